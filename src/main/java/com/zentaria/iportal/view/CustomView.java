/*
 * A View that fills its whole area with white, then outlines in black a path along the top edge
 * that ends in a small arc at the top-right corner. init sets up one shared Paint and a radius of
 * 50 px. onDraw recolours and restyles that Paint before each of its two draws.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomView extends View {

    private Paint paint;
    private float radius;

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomView(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        radius = 50;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same Paint ends each draw in black stroke mode, so fill and white must be set again
        // here.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), paint);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        // The oval bounds are a radius-wide square in the top-right corner. The arc starts at 90°
        // (its bottom point), sweeps 180° clockwise through the left point to the top point, and a
        // line joins it from the current point. With radius 50 it runs from (W-25, 50) through
        // (W-50, 25) to (W-25, 0).
        path.arcTo(getWidth() - radius, 0, getWidth(), radius, 90, 180, false);
        // Closing adds the straight edge back to (0, 0).
        path.close();

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }
}
