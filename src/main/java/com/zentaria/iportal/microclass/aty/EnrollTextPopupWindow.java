/*
 * Shows one text field in a dimmed popup and hands the trimmed entry to a TextInputListener when
 * btn_go is pressed. setCallback inflates and configures the window only for a non-null callback,
 * so it must come before showAtLocation. A TextWatcher copies the field into text on every edit.
 * Showing sets the activity alpha to 0.6 and dismissal restores it to 1.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

/**
 * 输入开课信息类
 */
public class EnrollTextPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private View contentView;
    private TextInputListener callback;
    private Activity activity;
    /**
     * Latest trimmed contents of edt_content. It is empty until the first edit, so pressing go
     * without typing sends an empty string.
     */
    private String text = "";
    private float density;

    public EnrollTextPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initView(Activity context) {
        contentView = context.getLayoutInflater().inflate(R.layout.aty_enroll_text_popupwindow, null);
        EditText etContent = (EditText)contentView.findViewById(R.id.edt_content);
        Button btnGo = (Button)contentView.findViewById(R.id.btn_go);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming here keeps leading and trailing whitespace from reaching the callback.
                // For example, "  abc " becomes "abc".
                text = s.toString().trim();
            }
        });
        btnGo.setOnClickListener(this);
        setContentView(contentView);
    }

    private void setupWindow() {
        try {
            // Same width rule as the option popup: the first element of getSelectedIds() minus one
            // dp. For example, 720 at density 2.0 gives 718 pixels.
            int screenWidth = App.getInstance().getSelectedIds().get(0);
            int width = (int) (screenWidth - 1 * density);
            setWidth(width);
        } catch (Exception e) {
            return;
        }
        setFocusable(true);
        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release above ll_share's top dismisses. Returning true consumes touches that
                // reach the content root.
                int top = contentView.findViewById(R.id.ll_share).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                return true;
            }
        });
        //进入退出的动画
        setAnimationStyle(com.zentaria.dallas_mo.R.style.suspend_anim);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(this);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        // Only exactly 1 removes the dim flag.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public interface TextInputListener{
        void onTextConfirmed(String text);
    }

    public void setCallback(TextInputListener callback) {
        // With null, no view is built. Each non-null call inflates a fresh field, but text keeps
        // its previous value until the new field is edited.
        this.callback = callback;
        if(null != callback) {
            initView(activity);
            setupWindow();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_go) {
            // Sends whatever the watcher stored last, then closes. onDismiss here only restores
            // alpha and does not call the callback.
            callback.onTextConfirmed(text);
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setBackgroundAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }
}
