/*
 * Non-cancelable dialog that shows two photos, each loaded with Glide from the image base URL plus
 * a given path, and forwards its cancel and submit buttons to an OnPhotoActionListener. onCreate
 * sets the layout before initViews looks up the views. The listener has to be set before either
 * button is tapped, because the click handlers call it directly.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class CheckPhotoDialog extends Dialog {
    private ImageView frontImage, backImage;
    private Button cancelButton, submitButton;
    private Context context;
    private OnPhotoActionListener listener;
    private List<String> photoUrls;
    /**
     * Shows the loading animation in each ImageView until its photo arrives.
     */
    private RequestOptions requestOptions =
            new RequestOptions().placeholder(R.drawable.loading_dialog_progress_bar_anim);

    public CheckPhotoDialog(@NonNull Context context) {
        // This constructor leaves photoUrls null, so initViews loads no photos.
        super(context);
        this.context = context;
    }

    private void initViews() {
        // These ids must exist in check_photo_dialog.
        frontImage = findViewById(R.id.front);
        backImage = findViewById(R.id.back);
        cancelButton = findViewById(R.id.cancel);
        submitButton = findViewById(R.id.submit);
        if (photoUrls != null) {
            // The first path fills the front image and the second fills the back image, so a
            // non-null list needs at least two entries.
            Glide.with(context).load(UrlConstants.imageBaseUrl + photoUrls.get(0)).apply(requestOptions).into(frontImage);
            Glide.with(context).load(UrlConstants.imageBaseUrl + photoUrls.get(1)).apply(requestOptions).into(backImage);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.cancel();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSubmit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_photo_dialog);
        // Back presses and outside taps do not close the dialog.
        setCancelable(false);
        initViews();
    }

    public interface OnPhotoActionListener {
        void onSubmit();

        void cancel();
    }

    public void setOnClickListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the custom dialog theme from another package's resources and keeps the photo paths
     * for initViews.
     */
    public CheckPhotoDialog(Context context, List<String> photosUrls) {
        super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
        this.context = context;
        this.photoUrls = photosUrls;
    }
}
