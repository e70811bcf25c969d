/*
 * Shows a small result popup over an activity, with a success or failure icon picked from a status
 * string and a title read from a caller-supplied text source. The constructor only stores its
 * arguments, so setTextSource must be called with a non-null source before the popup is shown: it
 * reads the text, inflates the layout and configures the window in that order. Showing dims the
 * host activity window to 0.6 alpha. Dismissing restores full opacity or keeps the dim according
 * to mode, and posts a "renew" event on the EventBus when status is "1".
 */
package com.zentaria.iportal.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;

public class CommitResultPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private View contentView;
    private TextSource textSource;
    /**
     * status is compared against "1" and "0", and mode against "activity" and "window"; text is
     * filled from the text source before the layout is inflated.
     */
    private String status, mode, text = "";
    private Activity activity;
    private float density;

    public CommitResultPopup(Activity activity, String status, String mode) {//mode  activity  window
        super(activity);
        this.activity = activity;
        this.status = status;
        this.mode = mode;
        density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initView(Activity activity) {
        contentView = activity.getLayoutInflater().inflate(R.layout.pocket_pop_commitsuccess, null);
        ImageView imgCommitsucess = (ImageView) contentView.findViewById(R.id.img);
        TextView tvTitle = (TextView) contentView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);

        // "1" picks the success icon and "0" the failure icon; any other status leaves the image
        // as the layout inflated it.
        if (status.equals("1")) {
            imgCommitsucess.setImageResource(R.drawable.icon_pocketcommitsucess);
        } else if (status.equals("0")) {
            imgCommitsucess.setImageResource(R.drawable.icon_pocketcommitfailed);
        }

        tvTitle.setText(text);

        setContentView(contentView);
    }

    private void configWindow() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because setWidth takes an int, the stored value is integral and the division truncates
        // before the multiply: 1082 / 5 = 216, times 3 = 648 pixels.
        setWidth(App.getInstance().getSelectedIds().get(0) / 5 * 3);
        setFocusable(true);
        setOutsideTouchable(true);
        // A release above the top edge of ll_share dismisses the popup; returning true consumes
        // every touch on the content view, so none reach the views underneath.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {//overwrite the outside of 'll_share'
                int top = contentView.findViewById(R.id.ll_share).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getY() < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        // 0x000000 has a zero alpha byte, so the background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x000000));
        setOnDismissListener(this);
    }

    public interface TextSource {
        String getText();
    }

    //表单上传结果弹出框
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * The text is read once here, so later changes in the source are not picked up. Each non-null
     * call re-inflates and replaces the content view; null leaves the popup without content.
     */
    public void setTextSource(TextSource textSource) {
        this.textSource = textSource;
        if (textSource != null) {
            this.text = textSource.getText();
            initView(activity);
            configWindow();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // "window" keeps the activity at the 0.6 level set by showAtLocation; WebPopup opens this
        // popup in that mode while its own popup, which dimmed the window to that same level, is
        // still showing.
        if (mode.equals("activity")) {
            setWindowAlpha(1f);
        } else if (mode.equals("window")) {//window畫面就是model = window
            setWindowAlpha(0.6f);
        }
        // Only a success result posts "renew"; a failure result just closes.
        if (status.equals("1")) {
            EventBus.getDefault().post(new MessageEvent2("renew"));
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }
}
