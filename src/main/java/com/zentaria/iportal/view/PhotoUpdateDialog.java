/*
 * A full-width dialog that shows a given Bitmap in a ZoomImageView. Tapping the close icon reports
 * onConfirm(true) to the optional listener and dismisses. A tap on the root layout, or a
 * photo-click from the zoom view, dismisses without a callback. onCreate sets the layout and wires
 * the views, and show then stretches the window to the screen width with a transparent background
 * and full dim.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportalandroid.R;

public class PhotoUpdateDialog extends Dialog implements View.OnClickListener{
    private final Context context;
    private ZoomImageView imageView;
    private RelativeLayout rootView;
    private RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.loading_dialog_progress_bar_anim);
    private ImageView closeButton;
    private Bitmap bitmap;
    public OnUpdateConfirmListener listener;

    public interface OnUpdateConfirmListener{
        void onConfirm(boolean confirm);
    }

    public OnUpdateConfirmListener getListener() {
        return listener;
    }

    public void setListener(OnUpdateConfirmListener listener) {
        this.listener = listener;
    }

    public PhotoUpdateDialog(@NonNull Context context, Bitmap bitmap) {
        super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
        this.context = context;
        // The bitmap is only kept here; it is placed into the view when onCreate runs initView.
        this.bitmap = bitmap;
    }

    private void initView() {
        rootView = findViewById(com.zentaria.dallas_mo.R.id.root_view);
        closeButton = findViewById(R.id.img_close);
        imageView = findViewById(com.zentaria.dallas_mo.R.id.iv);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(this);
        rootView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Dismissal from the image comes through this photo-click callback; a plain click on iv
        // matches neither branch in onClick.
        imageView.setOnPhotoClickListener(new ZoomImageView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick() {
                dismiss();
            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            // The listener is optional; with none set, the close icon still dismisses.
            if (listener != null){
                listener.onConfirm(true);
            }
            dismiss();
        } else if (id == com.zentaria.dallas_mo.R.id.root_view) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_photo_for_update_dialog);
        setCancelable(true);
        initView();
    }

    @Override
    public void show() {
        super.show();
        // Window settings are applied after super.show(), once the dialog has been created.
        // Removing the decor padding, using MATCH_PARENT width and setting a minimum width equal
        // to the screen's pixel width make the content span edge to edge.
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
                // A dim amount of 1 makes everything behind the dialog fully dark.
                window.setDimAmount(1);
            }
        }
    }
}
