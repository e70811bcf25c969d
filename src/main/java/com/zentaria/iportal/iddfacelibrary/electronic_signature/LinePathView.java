package com.zentaria.iportal.iddfacelibrary.electronic_signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hand-signature pad of the NDA screens: the finger draws smooth black strokes; clear empties the
 * pad; getTrimmedBitmap cuts a rendering of the pad down to the signed area.
 */
public class LinePathView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX;
    private float lastY;
    private boolean touched;
    private DrawLineListener drawLineListener;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(10);
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void setDrawLineListener(DrawLineListener drawLineListener) {
        this.drawLineListener = drawLineListener;
    }

    /** True once something has been drawn since the last clear. */
    public boolean getTouched() {
        return touched;
    }

    /** Removes every stroke. */
    public void clear() {
        path.reset();
        touched = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                if (!touched) {
                    touched = true;
                    if (drawLineListener != null) {
                        drawLineListener.onDrawStart(this);
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Quadratic segments through the mid points keep the stroke smooth.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * With clearBlank, cuts the rows and columns that only hold the background colour (the colour
     * of the bitmap's top-left pixel) off the bitmap, keeping blank pixels of margin; otherwise
     * returns the bitmap as it is.
     */
    public Bitmap getTrimmedBitmap(Bitmap bitmap, boolean clearBlank, int blank) {
        if (!clearBlank || bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return bitmap;
        }
        int background = bitmap.getPixel(0, 0);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int top = height;
        int bottom = -1;
        int left = width;
        int right = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (pixels[y * width + x] != background) {
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                    if (x < left) left = x;
                    if (x > right) right = x;
                }
            }
        }
        if (bottom < 0) {
            return bitmap;
        }
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(width - 1, right + blank);
        bottom = Math.min(height - 1, bottom + blank);
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    public interface DrawLineListener {
        /** Called on the first touch after creation or clear. */
        void onDrawStart(LinePathView view);
    }
}
