/*
 * Builds its views in code when first shown: a full-screen black frame with the picture centred in
 * it, loaded from url by Glide. Each tap dismisses the dialog before calling the listener, and the
 * listener may be absent.
 */
package com.zentaria.iportal.view.xiaoxiao;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Full-screen view of a picture from a chat HTML message. Tapping the picture calls
 * onImageClick, tapping outside it calls onClose; both close the dialog.
 */
public class IchatShowHtmlImgDialog extends Dialog {
    private final Context context;
    private final String url;
    private ImageDialogListener listener;

    public IchatShowHtmlImgDialog(Context context, String url) {
        // A full-screen theme with no title bar, so the root frame fills the screen and catches
        // taps around the picture.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        this.url = url;
    }

    public void setListener(ImageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.widget.FrameLayout root = new android.widget.FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        // Wrapped and centred, so the frame around the picture stays exposed as the tap-to-close
        // area.
        root.addView(imageView, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
        Glide.with(context).load(url).into(imageView);
        // The image consumes its own taps, so a tap on it calls onImageClick only and never
        // onClose as well.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public interface ImageDialogListener {
        void onClose();

        void onImageClick();
    }
}
