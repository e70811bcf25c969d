/*
 * Custom view that draws a round add button straight onto the canvas, with no child views; the
 * blue default fill can be replaced through setBgColor.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Round "add" button: a filled circle in the background colour with a white plus sign. */
public class PlusView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlusView(Context context) {
        this(context, null);
    }

    public PlusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#3F87F5"));
        plusPaint.setColor(Color.WHITE);
        plusPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side, so the circle fits any aspect ratio; e.g. 48x40 px
        // gives r = 20.
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, bgPaint);
        // Stroke and arm length scale with the radius: r = 24 gives a 4 px stroke and arms of 12
        // px, so the plus spans 24 px plus the round caps.
        plusPaint.setStrokeWidth(r / 6f);
        float arm = r / 2f;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, plusPaint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, plusPaint);
    }
}
