/*
 * A dialog that shows one image from an IMMessage, loaded with Glide, and closes when the image is
 * tapped. Views are bound in onCreate after setContentView, so imgView is null until the dialog is
 * first created.
 */
package com.zentaria.iportal.circle.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.circle.bean.IMMessage;
import com.zentaria.iportalandroid.R;

public class ShowImgDialog extends Dialog {

    @BindView(R.id.imgView)
    ImageView imgView;

    private Context context;
    private IMMessage message;

    public ShowImgDialog(@NonNull Context context, IMMessage message) {
        super(context, R.style.dialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.image_item);
        ButterKnife.bind(this);
        // The cast requires imgView's parent in image_item to be a LinearLayout; wrap content with
        // FIT_CENTER keeps the image's aspect ratio.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An empty content string falls back to the file field as the image source.
        Glide.with(context)
                .load(message.getContent().isEmpty() ? message.getFile() : message.getContent())
                .into(imgView);
    }

    @OnClick(R.id.imgView)
    void onDismiss() {
        dismiss();
    }
}
