/*
 * Shows one image, loaded from a URL by Glide, in a full-width dimmed dialog; tapping the image or
 * the area around it closes the dialog. onCreate inflates the layout and calls setupViews, which
 * sizes the root from the app-wide getSelectedIds list and wires up the taps. show then reshapes
 * the window once the base show has created it. ScaleListener holds a pinch-zoom factor that a
 * caller would attach to a ScaleGestureDetector for a target view.
 */
package com.zentaria.iportal.move.view;

import android.app.Dialog;
import android.content.Context;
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
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.view.ZoomImageView;
import com.zentaria.iportalandroid.R;

public class FacePhotoDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final String imageUrl;
    private ZoomImageView photoView;
    private LinearLayout rootLayout;
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.loading_dialog_progress_bar_anim);

    public FacePhotoDialog(@NonNull Context context, String imageUrl) {
        super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
        this.context = context;
        this.imageUrl = imageUrl;
    }

    private void setupViews() {
        rootLayout = findViewById(com.zentaria.dallas_mo.R.id.root_view);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        // The second entry of App's getSelectedIds list, cast to int, becomes the root height in
        // pixels. The list must hold at least two entries, or get(1) throws.
        int height = (int) App.getInstance().getSelectedIds().get(1);
        params.height = height;
        rootLayout.setLayoutParams(params);

        photoView = findViewById(com.zentaria.dallas_mo.R.id.iv);
        // Glide loads asynchronously, so the placeholder animation from requestOptions shows until
        // the image arrives.
        Glide.with(context)
                .load(imageUrl).apply(requestOptions)
                .into(photoView);

        photoView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        photoView.setOnPhotoClickListener(new ZoomImageView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick() {
                FacePhotoDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_photo_dialog);
        setCancelable(true);
        setupViews();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, so the views and the window exist before the
        // attributes below are changed.
        super.show();
        Window window = this.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.horizontalMargin = 0.0f;
                params.y = 0;
                window.setAttributes(params);
                // Zero decor padding, MATCH_PARENT width and a minimum width equal to the screen
                // width make the dialog span edge to edge. A dim of 0.3 keeps the screen behind it
                // visible.
                decorView.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
                window.setBackgroundDrawableResource(com.zentaria.dallas_mo.R.color.transparent);
                window.setDimAmount(0.3f);
            }
        }
    }

    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private View target;              //需要缩放的视图

        private float scale = 1.0f;       //缩放因子
        private float lastScale = 1.0f;   //上次缩放的因子

        /**
         * Read only by resetScale; onScale applies pinches whether or not this flag is set.
         */
        private boolean scaleEnabled = false;    //控制视图的缩放(默认不可缩放)

        ScaleListener(View target) {
            this.target = target;
        }

        float getScale() {
            return scale;
        }

        public boolean isScaleEnabled() {
            return scaleEnabled;
        }

        void resetScale() {
            // Only shrunken views snap back. With scaling enabled and lastScale 0.75, both axes
            // return to 1.0, while a view at 1.5 keeps its size.
            if (scaleEnabled) {
                if (lastScale < 1.0f) {
                    scale = 1.0f;
                    target.setScaleX(scale);
                    target.setScaleY(scale);
                    lastScale = scale;
                }
            }
        }

        void setScaleEnabled(boolean scaleEnabled) {
            this.scaleEnabled = scaleEnabled;
        }

        @Override
        //缩放
        public boolean onScale(ScaleGestureDetector detector) {
            // Because onScale returns false, the detector never resets and reports its factor
            // relative to the start of the gesture. Multiplying by lastScale, the value saved when
            // the previous gesture ended, stacks gestures: lastScale 1.5 and a factor of 0.5 give
            // 0.75.
            scale = lastScale * detector.getScaleFactor();
            target.setScaleX(scale);
            target.setScaleY(scale);
            return false;
        }

        @Override
        //检测到一个缩放手势开始
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        //缩放结束的时候记录最后一次缩放的因子值
        public void onScaleEnd(ScaleGestureDetector detector) {
            lastScale = scale;
        }
    }
}
