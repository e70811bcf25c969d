/*
 * Draws the drawable through one Matrix that is rebuilt to a centred fit on a size or image
 * change, then changed in place by the pinch, double-tap and scroll callbacks. Every change runs
 * fixTranslation before setImageMatrix, so the picture stays centred or fills the view edge to
 * edge. currentScale is kept relative to the fitted size, so 1 means fitted and 4 is the limit.
 * onTouchEvent feeds both detectors and, while zoomed, keeps the parent from taking the touch.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose picture fits the view at first and can be zoomed by pinch (1x to 4x) or double
 * tap, and panned while zoomed. A single tap goes to the OnPhotoClickListener.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    /**
     * Fit scale from drawable pixels to view pixels, set by resetZoom.
     */
    private float baseScale = 1f;
    private float currentScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnPhotoClickListener photoClickListener;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the new relative scale to the range 1 to MAX_SCALE and rescales the step
                // to match. Example: at 3, a factor of 1.5 asks for 4.5, which is clamped to 4, so
                // the step becomes 4/3.
                float target = Math.max(1f, Math.min(currentScale * factor, MAX_SCALE));
                factor = target / currentScale;
                currentScale = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoClickListener != null) {
                    photoClickListener.onPhotoClick();
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    resetZoom();
                } else {
                    // Doubles the fitted size about the tap point; this branch only runs at about
                    // 1x.
                    currentScale = 2f;
                    matrix.postScale(2f, 2f, e.getX(), e.getY());
                    fixTranslation();
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!isZoomed()) {
                    return false;
                }
                // Scroll distances are the previous minus the current position, so negating them
                // moves the picture with the finger.
                matrix.postTranslate(-dx, -dy);
                fixTranslation();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    /** Back to the picture fitted and centred in the view. */
    public void resetZoom() {
        Drawable d = getDrawable();
        // There is nothing to fit before layout, or without a drawable that has a real width.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Example: a 2160x1080 picture in a 1080x1920 view gets min(0.5, 1.78) = 0.5, is drawn
        // 1080x540 and is shifted down (1920 - 540) / 2 = 690.
        baseScale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - dw * baseScale) / 2f, (getHeight() - dh * baseScale) / 2f);
        currentScale = 1f;
        setImageMatrix(matrix);
    }

    public boolean isZoomed() {
        // A small margin above 1, so float rounding after pinching back still counts as fitted.
        return currentScale > 1.01f;
    }

    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Maps the drawable bounds through the matrix to find where the picture lies on screen.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Per axis, a picture no wider than the view is centred, and a wider one is pulled back so
        // no gap shows at either edge. Example: a view 1000 wide and a picture 1500 wide whose
        // left edge is at 50 give dx = -50.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent must not take drags meant for panning; the request lasts until
        // the gesture ends.
        if (isZoomed() && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consumed, so the view keeps receiving the rest of each gesture.
        return true;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick();
    }
}
