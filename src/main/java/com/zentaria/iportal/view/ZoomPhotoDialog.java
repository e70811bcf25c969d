/*
 * A full-width dialog that loads an image from a URL with Glide into a ZoomImageView and shows a
 * loading placeholder first. Any click on the image or the root layout, or a photo-click from the
 * zoom view, dismisses it. onCreate sets the layout and wires the views; show then stretches the
 * window edge to edge with a transparent background and full dim.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

public class ZoomPhotoDialog extends Dialog implements View.OnClickListener{
    private final Context context;
    private ZoomImageView imageView;
    private LinearLayout rootView;
    private RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.loading_dialog_progress_bar_anim);
    private final String url;


    public ZoomPhotoDialog(@NonNull Context context, String url) {
        super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
        this.context = context;
        this.url = url;
    }

    private void initView() {
        rootView = findViewById(com.zentaria.dallas_mo.R.id.root_view);
        ViewGroup.LayoutParams para = rootView.getLayoutParams();
        // The root layout's height is set to the second value of
        // App.getInstance().getSelectedIds(), used as a pixel size.
        para.height = App.getInstance().getSelectedIds().get(1);
        rootView.setLayoutParams(para);
        imageView = findViewById(com.zentaria.dallas_mo.R.id.iv);

        // The placeholder drawable shows until the load completes.
        Glide.with(context).load(url).apply(options).into(imageView);
        imageView.setOnClickListener(this);
        rootView.setOnClickListener(this);
        imageView.setOnPhotoClickListener(new ZoomImageView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick() {
                dismiss();
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Every registered click, whatever its view, just dismisses.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_photo_dialog);
        setCancelable(true);
        initView();
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(): no decor padding, MATCH_PARENT width with a minimum of the
        // screen's pixel width, wrap-content height, a transparent window background, and a dim
        // amount of 1 that fully darkens what lies behind.
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.horizontalMargin = 0;
                lp.y = 0;
                window.setAttributes(lp);
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                window.getDecorView().setMinimumWidth(metrics.widthPixels);
                window.setBackgroundDrawableResource(com.zentaria.dallas_mo.R.color.transparent);
                window.setDimAmount(1);
            }
        }
    }
}
