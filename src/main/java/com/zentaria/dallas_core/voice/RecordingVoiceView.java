package com.zentaria.dallas_core.voice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Overlay in the middle of the chat while a voice message is recorded: "recording" while the
 * finger is on the button, a cancel hint once it moves away.
 */
public class RecordingVoiceView extends LinearLayout {
    private final TextView hint;

    public RecordingVoiceView(Context context) {
        this(context, null);
    }

    public RecordingVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(16 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        addView(hint);
        setVisibility(GONE);
    }

    public void show() {
        hint.setText("手指上滑，取消发送");
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /** The finger left the button: releasing cancels. */
    public void showCancelState() {
        hint.setText("松开手指，取消发送");
        setVisibility(VISIBLE);
    }

    public void showCancelTip() {
        showCancelState();
    }
}
