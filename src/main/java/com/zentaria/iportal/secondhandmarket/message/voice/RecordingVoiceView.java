/*
 * Shows an overlay with two mutually exclusive panels, one for active voice recording and one for
 * cancelling, inflated from a layout into this FrameLayout. Each constructor runs the same setup,
 * which looks up both panels and starts Glide loading an animated drawable into the recording
 * icon. Callers switch states with showRecording, showCancelling and hide. The show methods also
 * make the whole view visible, so they can be called from the hidden state in any order.
 */
package com.zentaria.iportal.secondhandmarket.message.voice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zentaria.dallas_mo.R;

public class RecordingVoiceView extends FrameLayout {

    /**
     * Field initializers run after the super constructor and before the rest of each constructor
     * body, so these options are already built when initView uses them. The same drawable serves
     * as placeholder, error and fallback image, so the icon never shows empty while loading or
     * after a failed load.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .centerCrop()
            .error(R.drawable.card_white_corner)
            .fallback(R.drawable.card_white_corner)
            .placeholder(R.drawable.card_white_corner);

    public RecordingVoiceView(Context context) {
        super(context);
        initView(context);
    }

    public RecordingVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordingVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RecordingVoiceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.keyboard_recording_voice_layout, this);
        recordingContainer = findViewById(R.id.recording_voice_container);
        cancelContainer = findViewById(R.id.cancel_recording_voice_container);
        ImageView image = (ImageView) findViewById(R.id.recording_voice_icon);
        // Returning false from both callbacks lets Glide go on to set the result, or the error
        // drawable, into the image view itself.
        Glide.with(context).load(R.drawable.speeching).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Only an animated GIF result has a loop count; setLoopCount(100) makes the
                // animation play 100 times instead of its encoded loop count.
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(100);
                }
                return false;
            }
        }).into(image);
    }

    /**
     * Assigned in initView, which every constructor calls, so the show methods can use them
     * without null checks.
     */
    View recordingContainer;
    View cancelContainer;

    /**
     * GONE rather than INVISIBLE, so the overlay takes no layout space while hidden.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Each check makes repeated calls no-ops. Leaves only the cancel container shown.
     */
    public void showCancelling() {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        if (recordingContainer.getVisibility() == VISIBLE) {
            recordingContainer.setVisibility(GONE);
        }
        if (cancelContainer.getVisibility() == GONE) {
            cancelContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Mirror of showCancelling that leaves only the recording panel shown. The checks compare only
     * against GONE and VISIBLE, so a panel set to INVISIBLE elsewhere is not changed here.
     */
    public void showRecording() {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        if (recordingContainer.getVisibility() == GONE) {
            recordingContainer.setVisibility(VISIBLE);
        }
        if (cancelContainer.getVisibility() == VISIBLE) {
            cancelContainer.setVisibility(GONE);
        }
    }
}
