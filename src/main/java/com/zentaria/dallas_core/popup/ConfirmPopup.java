/*
 * A confirmation popup over an Activity that reports the user's choice to a ConfirmCallback.
 * bindCallback must run before the popup is shown: given a non-null callback, it inflates the
 * layout, shows the callback's getType text as the message, labels the OK button from a string
 * resource and sets size, focus, animation and the dismiss listener. Showing dims the Activity
 * window to alpha 0.6, and every dismissal, whether by button, outside touch or a touch on the
 * popup, restores alpha 1 through onDismiss.
 */
package com.zentaria.dallas_core.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.dallas_core.R;

public class ConfirmPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Button okButton;
    private Button cancelButton;
    private TextView contentText;
    private Activity activity;
    private ConfirmCallback callback;
    private String type;
    private String title;
    private String subtitle;
    private float density;


    private View popupView;


    public ConfirmPopup(Activity context) {
        this.activity = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initViews(Activity activity) {
        popupView = activity.getLayoutInflater().inflate(R.layout.multi_over_popup_window1, null);
        okButton = (Button) popupView.findViewById(R.id.btn_ok);
        cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
        contentText = (TextView) popupView.findViewById(R.id.tv_content);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setContentView(popupView);
    }

    /**
     * 设置显示参数
     */
    private void setupPopup() {
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Touches that the buttons do not consume reach this listener, which dismisses and
        // consumes them, so tapping the message text closes the popup.
        this.popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        this.setAnimationStyle(R.style.take_photo_anim);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOnDismissListener(this);
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        // The exact comparison works because onDismiss passes 1f; any other value, including the
        // 0.6f from showAtLocation, adds the dim flag.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }


    public void bindCallback(ConfirmCallback callback) {

        this.callback = callback;
        // With null, the callback is cleared but no views are built or configured.
        if (callback != null) {
            initViews(activity);
            this.type = this.callback.getType();
            contentText.setText(type);
            okButton.setText(activity.getResources().getString(R.string.edit_fastreplay_delete_content));
            setupPopup();
        }
    }

    @Override
    public void onClick(View v) {
        // With a null callback a click neither reports nor dismisses; otherwise the choice is
        // reported before dismiss, so the callback runs while the popup is still showing.
        if (v.getId() == R.id.btn_cancel) {
            if (callback != null) {
                callback.onConfirm(false);
                dismiss();
            }
        } else if (v.getId() == R.id.btn_ok) {
            if (callback != null) {
                callback.onConfirm(true);
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim is applied before the window appears, and onDismiss undoes it.
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * getType supplies the message text; onConfirm receives true from OK and false from Cancel.
     */
    public interface ConfirmCallback {
        String getType();

        void onConfirm(boolean flag);
    }
}
