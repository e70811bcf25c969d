package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin bar showing how far a banner/flipper has advanced: a grey track with a filled part of
 * progress percent (0..100). With a total count the filled part is one segment wide.
 */
public class ProgressBarIndicator extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private int totalNum;

    public ProgressBarIndicator(Context context) {
        this(context, null);
    }

    public ProgressBarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        barPaint.setColor(Color.parseColor("#3F87F5"));
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void updateProgress(float progress) {
        setProgress(progress);
    }

    /** Redraws after the size or total changed. */
    public void refreshLayout() {
        invalidate();
    }

    public void updateLayout() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        float end = w * progress / 100f;
        float start = totalNum > 0 ? Math.max(0f, end - w / totalNum) : 0f;
        rect.set(start, 0, end, h);
        canvas.drawRoundRect(rect, r, r, barPaint);
    }
}
