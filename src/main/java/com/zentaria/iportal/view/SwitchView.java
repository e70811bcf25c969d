package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * iOS-style on/off switch. A tap flips it (when enabled) and then runs the click listener, which
 * reads isOpened(); setOpened sets the state without a click.
 */
public class SwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private boolean enable = true;
    private float thumbPosition;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        thumbPosition = opened ? 1f : 0f;
        invalidate();
    }

    public void setOpenedAnimated(boolean opened) {
        this.opened = opened;
        animateThumb();
    }

    /** Sets the state as if the user had switched it to open. */
    public void toggleSwitch(boolean open) {
        setOpenedAnimated(open);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        setAlpha(enable ? 1f : 0.5f);
    }

    public boolean isChecked() {
        return opened;
    }

    /** Switches with the thumb moving over the given time in ms. */
    public void setChecked(boolean checked, long duration) {
        this.opened = checked;
        animateThumb(duration);
    }

    private void animateThumb() {
        animateThumb(80);
    }

    /** Moves the thumb in 16 ms frames so that a whole run takes about duration ms. */
    private void animateThumb(long duration) {
        final float target = opened ? 1f : 0f;
        final float step = duration <= 16 ? 1f : 16f / duration;
        post(new Runnable() {
            @Override
            public void run() {
                if (Math.abs(thumbPosition - target) <= step) {
                    thumbPosition = target;
                } else {
                    thumbPosition += thumbPosition < target ? step : -step;
                    postDelayed(this, 16);
                }
                invalidate();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            opened = !opened;
            animateThumb();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(opened ? Color.parseColor("#4CD864") : Color.parseColor("#E5E5E5"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = r + (w - 2 * r) * thumbPosition;
        canvas.drawCircle(cx, r, r - 3, paint);
    }
}
