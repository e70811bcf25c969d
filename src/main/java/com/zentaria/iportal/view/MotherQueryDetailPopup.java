/*
 * Shows a detail popup with agree and close buttons at four fifths of the screen width, and dims
 * the host activity while it is open. Its content is built only when setActionListener receives a
 * non-null listener, so that call must come before showAtLocation. A button tap reports true or
 * false to the listener and dismisses the popup. showAtLocation lowers the window alpha to 0.6
 * before showing, and onDismiss restores it to 1 whichever way the popup is closed.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

public class MotherQueryDetailPopup extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener {

    private Activity activity;
    private View contentView;
    private Button closeButton, agreeButton;

    private float density;
    private DetailActionListener actionListener;

    public MotherQueryDetailPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initViews(Activity activity) {

        // The view is inflated with a null parent, so the root's XML layout params are not
        // applied; the width is set in setupPopup instead.
        contentView = activity.getLayoutInflater().inflate(
                R.layout.aty_mother_query_detail_popup_window, null);
        closeButton = contentView.findViewById(R.id.btn_close);
        agreeButton = contentView.findViewById(R.id.btn_agree);
        closeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        setContentView(contentView);

    }

    private void setupPopup() {
        // Integer division runs before the multiply, so 1080 gives 864 and 1082 also gives 864.
        // The width is taken from the host activity's display metrics.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels / 5 * 4;
        this.setWidth(screenWidth);
        // Together with the background drawable set below, focusable and outside-touchable let a
        // tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Every touch on the content is consumed. An ACTION_UP above the top of ll_share dismisses
        // the popup, so the area above that section acts as a close zone.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                View llShare = contentView.findViewById(R.id.ll_share);
                int top = llShare.getTop();

                // 点击内容区域上方时关闭
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getY() < top) {
                        MotherQueryDetailPopup.this.dismiss();
                    }
                }
                return true;
            }
        });
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(this);
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Exactly 1f clears the dim flag and returns the window to normal. Any other value, such
        // as the 0.6f used when showing, adds the flag.
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void setActionListener(DetailActionListener actionListener) {
        this.actionListener = actionListener;

        // A null listener leaves the popup without content and without the width and touch setup.
        // Each call with a non-null listener inflates a fresh content view.
        if (actionListener != null) {
            initViews(activity);
            setupPopup();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_agree) {
            // Agree reports true and close reports false, each before dismissing, and the
            // dismissal then restores the window alpha.
            actionListener.onAction(true);
            this.dismiss();
        } else if (id == R.id.btn_close) {
            actionListener.onAction(false);
            this.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming is applied before the popup appears.
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface DetailActionListener {
        void onAction(boolean isAgree);
    }

}
