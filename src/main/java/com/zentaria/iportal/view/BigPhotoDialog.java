/*
 * Shows a list of images in a full-width dialog, using an auto-advancing ViewFlow carousel. The
 * constructor only stores the images and the start index. onCreate inflates the layout, records
 * the dialog in self and then calls initViews. initViews sizes the root view, attaches the adapter
 * and selects the start position. show() resizes and styles the window only after the dialog is on
 * screen. The inner ViewScaleListener pinch-scales whichever view it is given, and it keeps its
 * own scale state.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.adapter.BigImageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportalandroid.R;
import com.shizhefei.view.largeimage.LargeImageView;

import java.util.ArrayList;
import java.util.List;

public class BigPhotoDialog extends Dialog {
    private RequestOptions glideOptions = new RequestOptions().placeholder(R.drawable.loading_dialog_progress_bar_anim);
    private List<ImageInfo> images = new ArrayList<>();
    private int startPosition;
    private final Context context;
    private LinearLayout rootLayout;
    private ViewFlow viewFlow;
    private ImageView imgUp, imgNext;
    private LargeImageView largeImageView;
    /**
     * Points at this dialog, but only from onCreate onward; initViews hands it to the adapter, so
     * it must be assigned before initViews runs.
     */
    private BigPhotoDialog self;

    public BigPhotoDialog(@NonNull Context context, List<ImageInfo> images, int currentPosition) {
        super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
        this.context = context;
        this.images = images;
        this.startPosition = currentPosition;

    }

    private void initViews() {
        rootLayout = findViewById(com.zentaria.dallas_mo.R.id.root_view);

        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        // The height comes from the second element of the App's selected-ids list, cast to
        // Integer. A list shorter than two entries, or a non-Integer element there, throws at this
        // line.
        params.height = (Integer) App.getInstance().getSelectedIds().get(1);
        rootLayout.setLayoutParams(params);

        imgUp = findViewById(R.id.img_up);
        imgNext = findViewById(R.id.img_next);

        // 增加图集轮播
        viewFlow = findViewById(R.id.viewflow_fuli);
        viewFlow.setAdapter(new BigImageAdapter(self, context, images, new ImageInfo()));
        viewFlow.startAutoFlow();
        // The side buffer is set to the number of images, for example 5 images gives a buffer of
        // 5.
        viewFlow.setmSideBuffer(images.size());
        // 起始位置乘以1000
        viewFlow.setSelection(startPosition * 1000);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuli_more_big_photo_dialog);
        setCancelable(true);
        // This must stay before initViews(), otherwise the adapter would be given a null dialog.
        this.self = this;
        this.initViews();
    }


    @Override
    public void show() {
        // The window changes below are applied after super.show(), so they act on the window that
        // is already displayed.
        super.show();
        Window window = getWindow();

        if (window != null) {
            // Removing the decor padding, together with MATCH_PARENT width and a minimum width
            // equal to the display width, lets the content span the whole screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            if (wlp != null) {
                //设置宽度铺满屏幕
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.horizontalMargin = 0;
                wlp.y = 0;
                window.setAttributes(wlp);
                window.getDecorView().setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
                window.setBackgroundDrawableResource(com.zentaria.dallas_mo.R.color.transparent);
                window.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Multiplies the scale at gesture start (lastScale) by the detector factor and applies it to
     * both axes. The result is committed to lastScale only in onScaleEnd, so each new pinch
     * continues from the previous one.
     */
    public class ViewScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        private float scale = 1.0f;
        private float lastScale = 1.0f;
        private View view;
        /**
         * Only resetScale checks this flag; onScale scales whether it is set or not.
         */
        private boolean scaleEnabled = false;

        ViewScaleListener(View v) {
            view = v;
        }

        float getScale() {
            return scale;
        }

        public boolean isEnabled() {
            return scaleEnabled;
        }

        /**
         * Snaps back to 1x only when enabled and the committed scale is below 1. For example,
         * lastScale 0.6 becomes 1, while lastScale 1.5 is left alone.
         */
        void resetScale() {
            if (scaleEnabled && lastScale < 1f) {
                scale = 1f;
                view.setScaleX(1f);
                view.setScaleY(scale);
                lastScale = scale;
            }
        }

        void setEnabled(boolean enabled) {
            this.scaleEnabled = enabled;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: lastScale 1.5 and a factor of 1.2 give a view scale of 1.8.
            scale = lastScale * detector.getScaleFactor(); //detector 是一个 ScaleGestureDetector
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Returning false means the detector does not consume the event, so getScaleFactor
            // stays relative to the span at gesture start and lastScale * factor remains correct.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            lastScale = scale;
        }
    }

}
