/*
 * A popup with a text box and an OK button that passes trimmed, non-empty text to a
 * CommentSubmitListener and then closes. Nothing is inflated in the constructor. bindListener with
 * a non-null listener first runs initView, which inflates the layout and keeps the text field
 * mirrored into text, and then initPopup, which sizes the window and wires dismissal.
 * showAtLocation dims the host activity to alpha 0.6 before showing, and onDismiss sets it back to
 * 1, so those two calls share the activity window's state.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.microclass.bean.EnrollPopupItemBean;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;

@SuppressLint("InflateParams")
public class CommentPopupWindow extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {

    private Activity activity;
    private View contentView;
    private List<EnrollPopupItemBean> items;
    private CommentSubmitListener listener;
    private Drawable background;
    private float density;
    /**
     * Trimmed copy of the edit box, refreshed after every edit; it starts empty, so tapping OK
     * without typing shows the prompt toast.
     */
    private String text = "";
    private EditText editText;

    public CommentPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    private void initView(final Activity context) {
        contentView = context.getLayoutInflater().inflate(R.layout.aty_comment_popupwindow, null);
        editText = (EditText) contentView.findViewById(R.id.edit_content);
        Button ok = (Button) contentView.findViewById(R.id.btn_ok);
        //实时捕捉输入框的内容是如何改变，只需要监控输入框内容，做相应的操作即可
        editText.addTextChangedListener(new TextWatcher() {
            // 输入文本之前的状态
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // 输入文本中的状态
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            // 输入文本之后的状态
            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, input of only spaces such as "   " is stored as "" and is
                // rejected by the OK button.
                text = s.toString().trim();
            }
        });
        ok.setOnClickListener(this);
        setContentView(contentView);
    }

    private Drawable getCustomBackground() {
        return background;
    }

    @SuppressLint("WrongConstant")
    private void initPopup() {

        try {
            // The width is the first value of App.getInstance().getSelectedIds() less one density
            // unit in pixels, cast to int; 1080 with density 3.0 gives 1077. If reading the list
            // throws, the method returns here, and none of the later focus, touch, animation,
            // background or dismiss setup runs.
            int width = App.getInstance().getSelectedIds().get(0);
            int screenWidth = (int) (width - 1 * density);
            setWidth(screenWidth);
        } catch (Exception e) {

            return;
        }
        setFocusable(true);
        // Each setSoftInputMode call replaces the stored mode, so the popup ends up with
        // SOFT_INPUT_ADJUST_RESIZE.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);

        /*
         * 点击内容区域上方的空白处时关闭PopupWindow
         */
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Touch y is in contentView coordinates. A release above the top edge of ll_share
                // closes the popup, and returning true consumes every touch that reaches
                // contentView.
                int height = contentView.findViewById(R.id.ll_share).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);

        Drawable bg = new ColorDrawable(Color.TRANSPARENT);
        // A background set through setCustomBackground before bindListener is used; otherwise a
        // transparent drawable is.
        setBackgroundDrawable(getCustomBackground() != null ?
                getCustomBackground() : bg);

        setOnDismissListener(this);

    }

    /**
     * Focuses the view, then asks the input method service to show the keyboard for it; it does
     * nothing if the service is unavailable.
     */
    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            view.requestFocus();
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    public void setCustomBackground(Drawable background) {
        this.background = background;
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // An alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value, such as the 0.6 used by
        // showAtLocation, adds it before the attributes are applied.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void bindListener(CommentSubmitListener listener) {
        this.listener = listener;
        // Views exist only after this call with a non-null listener; a null listener leaves the
        // popup without content. Calling it again inflates and configures a fresh layout.
        if (this.listener != null) {
            initView(activity);
            initPopup();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_popup_close:
                dismiss();
                break;
            case R.id.btn_ok:
                // When the trimmed text is empty, OK shows a long toast and keeps the popup open;
                // otherwise the listener gets the text and the popup closes.
                if (TextUtils.isEmpty(text)) {
                    Resources resources = activity.getResources();
                    ToastUtils2.showTextToast(activity, resources.getString(R.string.please_enter_the_comment_content), Toast.LENGTH_LONG);
                    return;
                }
                listener.onCommentSubmit(text);
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim is applied before the window appears; the matching reset to 1 is in onDismiss.
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    public interface CommentSubmitListener {
        void onCommentSubmit(String text);
    }

}
