/*
 * Clips everything the layout draws, its transparent background and its children, to a rectangle
 * whose corners are rounded according to a round mode. The clip path is cached and rebuilt during
 * draw only when size, radius or mode has changed, and MODE_NONE skips clipping entirely.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zentaria.iportal.utils.DensityUtils2;

public class RoundRectLayout extends RelativeLayout{
	
    public static final int MODE_NONE = 0;
    public static final int MODE_ALL = 1;
    public static final int MODE_LEFT = 2;
    public static final int MODE_TOP = 3;
    public static final int MODE_RIGHT = 4;
    public static final int MODE_BOTTOM = 5;
    private Path clipPath;
    private int cornerRadius;
    private int lastWidth;
    private int lastHeight;
    private int lastCornerRadius;
    private int lastRoundMode;
    private int roundMode = MODE_ALL;

    public RoundRectLayout(Context context) {
        super(context);
        init();
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void updateClipPath() {
        // The path is rebuilt only when the width, height, radius or round mode differs from the
        // cached values.
        if (getWidth() != lastWidth || getHeight() != lastHeight || lastCornerRadius != cornerRadius
                || lastRoundMode != roundMode) {
            lastWidth = getWidth();
            lastHeight = getHeight();
            lastCornerRadius = cornerRadius;
            lastRoundMode = roundMode;
            // Path.reset clears the contours but keeps the fill type set in init.
            clipPath.reset();
            // Each radii array holds x and y radius pairs for top-left, top-right, bottom-right
            // and bottom-left in that order, so MODE_LEFT, for example, rounds only top-left and
            // bottom-left. A mode outside these cases leaves the reset path empty.
            switch (roundMode) {
            	case MODE_ALL:
            		clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), cornerRadius, cornerRadius, Path.Direction.CW);
            		break;
            	case MODE_LEFT:
            		clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{cornerRadius,cornerRadius,0,0,0,0,cornerRadius,cornerRadius},Path.Direction.CW);
            		break;
            	case MODE_TOP:
            		clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0,0,0},Path.Direction.CW);
            		break;
            	case MODE_RIGHT:
            		clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0}, Path.Direction.CW);
            		break;
            	case MODE_BOTTOM:
            		clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{0,0,0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius}, Path.Direction.CW);
            		break;
            }
        }
    }

    private void init() {
       setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
       clipPath = new Path();
       clipPath.setFillType(Path.FillType.EVEN_ODD);
       // The default radius is whatever DensityUtils2.dpToPx returns for 30.
       setCornerRadius(DensityUtils2.dpToPx(getContext(), 30));
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundMode == MODE_NONE) {
            super.draw(canvas);
        } else {
            // Saving before clipping and restoring to that count afterwards removes the clip once
            // the layout is drawn, so later drawing on the same canvas is unaffected.
            int checkPoint = canvas.save();
            updateClipPath();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(checkPoint);
        }
    }

    public void setCornerRadius(int pixel) {
        // Only stored; the new radius, like a new mode from setRoundMode, is used at the next draw
        // pass, since no redraw is requested here.
        cornerRadius = pixel;
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
    }
}
