/*
 * A centred, title-less dialog that switches between a listening state and a recognizing state,
 * each shown with its own animated microphone image and a tip text. onCreate inflates the layout
 * and fetches both AnimationDrawables, so the three show methods only work after the dialog has
 * been created, for example after show(). Each show method makes one image visible, stops the
 * other animation and starts its own. dismiss stops both animations and notifies the listener.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.zentaria.iportalandroid.R;

public class IatRecognizeDialog extends Dialog{
    private ImageView micRecordView;
    private ImageView micRecognizeView;
    private TextView tipView;
    /**
     * Notified from dismiss, so it fires on every dismissal, including cancel and outside touches,
     * not only on a user cancel.
     */
    private DismissListener dismissListener;
    private AnimationDrawable recordAnimation;
    private AnimationDrawable recognizeAnimation;

    public IatRecognizeDialog(@NonNull Context context) {
        super(context);
    }

    public IatRecognizeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected IatRecognizeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void showRecognizing() {
        tipView.setText("正在识别...");
        micRecordView.setVisibility(View.GONE);
        micRecognizeView.setVisibility(View.VISIBLE);
        // The other animation is stopped so that only the visible image keeps animating.
        recordAnimation.stop();
        recognizeAnimation.start();
    }

    /**
     * Same as showRecording except for a tip text that also mentions swiping up to cancel.
     */
    public void showRecordingWithCancel() {
        tipView.setText("正在倾听 手势上划取消");
        micRecordView.setVisibility(View.VISIBLE);
        micRecognizeView.setVisibility(View.GONE);
        recognizeAnimation.stop();
        recordAnimation.start();
    }

    public void showRecording() {
        tipView.setText("正在倾听");
        micRecordView.setVisibility(View.VISIBLE);
        micRecognizeView.setVisibility(View.GONE);
        recognizeAnimation.stop();
        recordAnimation.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // These checks cover a dismiss before onCreate has run, when the animations have not been
        // fetched yet.
        if(null != recordAnimation) {
            recordAnimation.stop();
        }
        if(null != recognizeAnimation) {
            recognizeAnimation.stop();
        }

        if(null != dismissListener) {
            dismissListener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.iat_recognize_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);

        micRecordView = (ImageView) findViewById(R.id.mic_record_view);
        micRecognizeView = (ImageView) findViewById(R.id.mic_recognize_view);
        tipView = (TextView) findViewById(R.id.tip);

        // The casts require both ImageViews in the layout to hold AnimationDrawable sources; any
        // other drawable throws ClassCastException here.
        recordAnimation = (AnimationDrawable) micRecordView.getDrawable();
        recognizeAnimation = (AnimationDrawable) micRecognizeView.getDrawable();
    }


    /**
     * An overload taking this class's own DismissListener, separate from Dialog's
     * setOnDismissListener(OnDismissListener); it registers nothing with the platform.
     */
    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public interface DismissListener {
        void onCancel();
    }
}
