/*
 * Clips an image view's drawing to a rectangle with independently rounded corners. Each setter
 * stores a radius and invalidates. onDraw rebuilds the path from the current size and all four
 * radii on every draw, so size changes need no extra call.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose four corners are clipped with their own radius (px), set per corner.
 */
public class RadiuImageView extends AppCompatImageView {
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RadiuImageView(Context context) {
        super(context);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLeftTopRadius(int radius) {
        this.leftTopRadius = radius;
        invalidate();
    }

    public void setRightTopRadius(int radius) {
        this.rightTopRadius = radius;
        invalidate();
    }

    public void setRightBottomRadius(int radius) {
        this.rightBottomRadius = radius;
        invalidate();
    }

    public void setLeftBottomRadius(int radius) {
        this.leftBottomRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With all radii zero the clip is skipped and the image draws as usual.
        if (leftTopRadius == 0 && rightTopRadius == 0 && rightBottomRadius == 0 && leftBottomRadius == 0) {
            super.onDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // Eight values, an x and a y radius for each corner, clockwise from top-left; e.g. leftTop
        // 20 with the rest 0 rounds only the top-left corner, by 20 px.
        clipPath.addRoundRect(rect, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, Path.Direction.CW);
        // Saving and restoring to this count keeps the clip from reaching anything drawn after the
        // image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
