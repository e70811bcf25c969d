/*
 * Shows a non-cancellable dialog with an animated recording icon and a cancel text. Tapping the
 * cancel text notifies an optional listener and then closes the dialog. The layout is inflated in
 * onCreate, which then sizes the root to two thirds of the window width and starts loading the
 * icon with Glide, so setupView depends on the content view already being set.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

public class H5RecordingVoiceView extends DialDialog implements View.OnClickListener {
    private View cancelView2;
    /**
     * The constructor's context is kept because setupView runs later, from onCreate.
     */
    private Context context2;
    private OnRecordFinishListener recordFinishListener;

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    public H5RecordingVoiceView(Context context) {
        super(context);
        this.context2 = context;
    }

    private void setupView(Context context) {
        // Back presses and outside touches do not close the dialog, so within this class only the
        // cancel text dismisses it.
        setCancelable(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((CommonUtils.getWindowWidth(context) * 2) / 3, -2);
        findViewById(R.id.ll_root).setLayoutParams(layoutParams);
        this.cancelView2 = findViewById(R.id.cancel_recording_voice_text);
        this.cancelView2.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.recording_voice_icon);
        Glide.with(context).load(R.drawable.h5_record_voice).listener(new RequestListener<Drawable>() {
            @Override // com.bumptech.glide.request.RequestListener
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Only a GIF result gets a loop count. Returning false in both callbacks lets
                // Glide carry on with its normal handling of the image view target.
                if (drawable instanceof GifDrawable) {
                    ((GifDrawable) drawable).setLoopCount(100);
                    return false;
                }
                return false;
            }

            @Override // com.bumptech.glide.request.RequestListener
            public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }

    public void setRecordFinishListener(OnRecordFinishListener onRecordFinishListener) {
        this.recordFinishListener = onRecordFinishListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The listener fires for any click routed to this handler, before the id check, and may be
        // unset.
        OnRecordFinishListener onRecordFinishListener = this.recordFinishListener;
        if (onRecordFinishListener != null) {
            onRecordFinishListener.onRecordFinish();
        }
        if (view.getId() == R.id.cancel_recording_voice_text) {
            dismiss();
        }
    }

    @Override // com.zentaria.iportal.view.DialDialog, android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_recording_voice_layout);
        setupView(this.context2);
    }
}
