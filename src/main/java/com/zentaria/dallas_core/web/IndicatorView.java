/*
 * Draws a loading bar as a left-to-right gradient rectangle whose width is the given percentage of
 * the view's width. ExtendedWebView feeds it page progress through setProgress. A value of exactly
 * 100 is drawn as an empty bar.
 */
package com.zentaria.dallas_core.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private Paint paint = null;

    /**
     * Percentage from 0 to 100. It starts at 50 until setProgress is first called.
     */
    private int progress = 50;

    private int width;

    private int height;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.save();
        width = getWidth();
        height = getHeight();

        // A finished load resets the bar
        if (progress == 100) {
            progress = 0;
        }
        // Example: a width of 1080 px at progress 40 gives a ratio of 0.4 and a bar ending at 432
        // px.
        float ratio = progress / (float) 100;
        float endPosition = width * ratio;

        LinearGradient rlg = new LinearGradient(0, 0, endPosition, height, new int[] { Color.parseColor("#07ed3e"), Color.parseColor("#0A9E2D") }, null, Shader.TileMode.REPEAT);
        paint.setShader(rlg);
        canvas.drawRect(0, 0, endPosition, height, paint);

        // Requests another draw from inside onDraw, so the bar keeps redrawing while the view is
        // shown.
        invalidate();

        canvas.restore();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        width = getWidth();
        height = getHeight();
    }

    public void setProgress(int progress) {
        this.progress = progress;

        invalidate();
    }
}
