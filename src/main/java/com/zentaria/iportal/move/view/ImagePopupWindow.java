/*
 * Shows an image from a URL in a popup that dims the activity window while open and closes on any
 * touch. The constructor only stores the activity and the URL. setUrlProvider, given a non-null
 * provider, inflates the layout, starts the Glide load and applies the size, focus and dismiss
 * settings, so it must run before showAtLocation. showAtLocation lowers the activity window alpha
 * to 0.6, and onDismiss restores it to 1.
 */
package com.zentaria.iportal.move.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.view.ZoomImageView;
import com.zentaria.iportalandroid.R;

public class ImagePopupWindow extends PopupWindow implements
        View.OnClickListener, PopupWindow.OnDismissListener {

    private LinearLayout rootLayout;
    private ZoomImageView imageView;
    private Activity activity;
    private String imageUrl;
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.loading_dialog_progress_bar_anim);

    private float density;
    private View contentView;
    private UrlProvider listener;

    public interface UrlProvider {
        String getUrl();
    }

    public ImagePopupWindow(Activity activity, String imageUrl) {
        super(activity);

        this.activity = activity;
        this.imageUrl = imageUrl;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    @SuppressLint("InflateParams")
    private void initView(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        contentView = inflater.inflate(R.layout.image_popup_window,
                null);
        imageView = contentView.findViewById(com.zentaria.dallas_mo.R.id.iv);
        rootLayout = contentView.findViewById(com.zentaria.dallas_mo.R.id.root_view);

        Glide.with(activity)
                .load(imageUrl).apply(requestOptions)
                .into(imageView);

        rootLayout.setOnClickListener(this);
        setContentView(contentView);
    }

    // 弹窗的具体设置。
    private void applyPopupSettings() {
        // Entries 0 and 1 of App's getSelectedIds list become the width and the height. The height
        // keeps four fifths after integer division, so 1001 gives 200 * 4 = 800.
        int width = (int) App.getInstance().getSelectedIds().get(0);
        this.setWidth(width);
        int height = (int) App.getInstance().getSelectedIds().get(1);
        this.setHeight(height / 5 * 4);
        // Being focusable and outside-touchable lets the back key or a touch outside the popup
        // dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 触摸弹窗内容时关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                contentView.findViewById(R.id.ll_share).getTop();
                // Every touch event reaching the content view dismisses the popup and is consumed,
                // so the first ACTION_DOWN closes it before a click on rootLayout could fire.
                dismiss();
                return true;
            }
        });

        this.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        ColorDrawable dw = new ColorDrawable(0);
        // A background drawable, here fully transparent, is what lets PopupWindow dismiss on
        // outside touches.
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(this);
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The float is compared exactly: only 1 clears FLAG_DIM_BEHIND, and any other value, such
        // as 0.6, adds it along with the lowered alpha.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void setUrlProvider(UrlProvider listener) {
        this.listener = listener;
        if (this.listener != null) {
            initView(activity);
            applyPopupSettings();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zentaria.dallas_mo.R.id.root_view) {
            dismiss();
        }
    }

    /**
     * popwindow消失的监听方法
     */
    @Override
    public void onDismiss() {
        // 监听popwindow消失事件，窗口变亮
        setWindowAlpha(1f);
    }

    /**
     * popup展开的方法
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        //调整窗口透明度
        setWindowAlpha(0.6f);
        // The alpha is set before the popup is attached, so the activity dims as the popup
        // appears.
        super.showAtLocation(parent, gravity, x, y);
    }

}
