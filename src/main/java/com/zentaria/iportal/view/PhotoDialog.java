/*
 * Full-width dialog that shows one image from a URL in a LargeImageView, loaded through Glide as a
 * Bitmap, and closes when the image is tapped. onCreate inflates the layout; loadImage then finds
 * its views, sizes the container and starts the load. show() adjusts the window only after
 * super.show(), once the window is set up. ScaleListener is a pinch-zoom helper that scales a
 * given view and keeps the committed scale between gestures.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.shizhefei.view.largeimage.LargeImageView;

public class PhotoDialog extends Dialog {

    private final String imageUrl;
    private final Context context;
    private LinearLayout rootView;

    private LargeImageView imageView;

    public PhotoDialog(@NonNull Context context, String imageUrl) {

        super(context,  R.style.Theme_CustomDialog);

        this.context = context;
        this.imageUrl = imageUrl;
    }

    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(com.zentaria.iportalandroid.R.drawable.loading_dialog_progress_bar_anim);

    /**
     * Must run after setContentView, since it finds root_view and iv in the inflated layout. The
     * container height comes from the second entry of App's getSelectedIds(), cast to int and used
     * as a pixel height.
     */
    private void loadImage() {

        rootView = findViewById(R.id.root_view);// 准备放图片的控件
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        int h = (int) App.getInstance().getSelectedIds().get(1);
        params.height = h;
        rootView.setLayoutParams(params);

        imageView = findViewById(R.id.iv);// 准备放图片的控件
        // The load is asynchronous: the bitmap reaches the view in onResourceReady, after
        // loadImage has already returned and the click listener is set.
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                        imageView.setImage(bitmap);// 往控件放位图，先设置大图
                    }
                });

        // 开启大图手势
        imageView.setEnabled(true);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(com.zentaria.iportalandroid.R.layout.photo_dialog);
        setCancelable(true);// support back

        loadImage();
    }

    /**
     * Window attributes are changed after super.show(). The dialog then fills the screen width
     * with no decor padding and sits at y 0, with a transparent background and a light 0.3 dim
     * behind it.
     */
    @Override
    public void show() {
        super.show();

        Window win = this.getWindow();
        if (win != null) {
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            if (lp != null) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.horizontalMargin = 0;
                lp.y=0;// dialog set the top position
                win.setAttributes(lp);
                win.getDecorView().setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
                win.setBackgroundDrawableResource(R.color.transparent);// remove the dialog background
                win.setDimAmount(0.3f);// set the dialog background and transparent
            }
        }
    }


    /**
     * Scales the target view uniformly in X and Y from pinch gestures; previousScale is the scale
     * committed when the last gesture ended, and currentScale is the live value.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        private float previousScale;
        private float currentScale;
        private View target = null;
        private boolean zoomEnabled;

        ScaleListener(View target) {
            this.target = target;
            previousScale = 1f;
            currentScale = 1f;
            zoomEnabled = false;
        }


        float getCurrentScale() {
            return currentScale;
        }

        public boolean isZoomEnabled() {
            return zoomEnabled;
        }

        /**
         * Acts only when zoom is enabled and the committed scale is below 1, snapping back to 1; a
         * zoom-in above 1 is left as is.
         */
        void resetScale() {
            if (zoomEnabled) {

                if (previousScale < 1f) {
                    currentScale = 1f;

                    target.setScaleX(currentScale);
                    target.setScaleY(currentScale);

                    previousScale = currentScale;
                }
            }
        }

        void setZoomEnabled(boolean zoomEnabled) {
            this.zoomEnabled = zoomEnabled;
        }

        /**
         * Example: with previousScale 1.5 and a gesture factor of 1.2, the view shows 1.8.
         * Returning false tells the detector the event was not handled, so getScaleFactor keeps
         * accumulating from the gesture start, which fits multiplying by the committed scale.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            currentScale = previousScale * detector.getScaleFactor();
            target.setScaleX(currentScale);
            target.setScaleY(currentScale);
            return false;
        }

        /**
         * Commits the gesture's final scale so the next gesture starts from it.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            previousScale = currentScale;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }
    }
}
