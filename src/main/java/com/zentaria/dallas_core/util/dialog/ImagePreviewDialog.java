/*
 * Full-screen, borderless dialog that shows the image at imagePath with pinch-zoom. onCreate sets
 * up the window, then loadImage has Glide fetch the source into a local file in the background and
 * hands that file to the SubsamplingScaleImageView. A tap on the image or outside it closes the
 * dialog.
 */
package com.zentaria.dallas_core.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.util.BitmapUtils;

import java.io.File;

public class ImagePreviewDialog extends Dialog {
    private final Context context;
    private SubsamplingScaleImageView imageView;
    private String imagePath;
    public ImagePreviewDialog(@NonNull Context context, String imagePath) {
        super(context, R.style.dialog);
        this.context = context;
        this.imagePath = imagePath;
    }

    private void loadImage() {
        imageView = findViewById(R.id.imageView);
        // The download finishes asynchronously, so the view stays empty until onResourceReady
        // runs; the click listener below is attached right away and works in the meantime.
        Glide.with(context)
                .download(imagePath)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File bitmap, Transition<? super File> glideAnimation) {
                        // Starts with scale 0, centered at (0,0), using the orientation value that
                        // BitmapUtils.readExifRotation returns for the downloaded file.
                        imageView.setImage(ImageSource.uri(Uri.fromFile(bitmap)), new ImageViewState(0, new PointF(0, 0), BitmapUtils.readExifRotation(bitmap.getAbsolutePath())));
                    }
                });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat_show_msg_pic_dialog);
        setCancelable(false);
        // Called after setCancelable(false), this turns cancelling back on in the platform Dialog,
        // so both outside taps and the back key close it.
        setCanceledOnTouchOutside(true);

        // A transparent background and a MATCH_PARENT window let the image fill the whole screen
        // without the dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        loadImage();
    }

    @Override
    public void show() {
        super.show();
    }
}
