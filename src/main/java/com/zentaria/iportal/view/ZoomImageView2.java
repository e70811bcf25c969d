/*
 * An ImageView that draws its drawable through its own Matrix. It supports pinch zoom, stepped
 * double-tap zoom and drag panning, and a single tap closes the host Activity when the view sits
 * directly in a ViewPager. The first global layout that finds a drawable fits the image to the
 * view width, derives the min, mid and max zoom levels from that fit, and centers the image.
 * onTouch passes events first to the GestureDetector, then to the ScaleGestureDetector, then to
 * its own panning logic. Every change to the matrix is followed by centerImage, which removes edge
 * gaps or centers the image. Double-tap zoom runs as a ZoomAnimator that reposts itself until it
 * reaches the target scale.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

@SuppressLint("AppCompatCustomView")
public class ZoomImageView2 extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    /**
     * Compared directly against the raw pixel distance between touch events; it is not scaled by
     * screen density.
     */
    private static final int touchSlop = 8;    //判定为移动的最小阀值
    private float initScale;    // 初始缩放倍数
    private float midScale;    // 双击缩放的中间值
    private float maxScale;    // 双击缩放的最大值


    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private Matrix matrix = new Matrix();
    /**
     * Set only once the first layout with a drawable has built the base matrix; later layouts just
     * refresh viewWidth and viewHeight.
     */
    private boolean initialized; // 标识图片加载完成，每张图片只进行一次裁剪为ImageView大小的初始化
    private int viewWidth, viewHeight;    //ImageView的宽和高
    private float lastFocusX, lastFocusY;
    /**
     * animating is true while a ZoomAnimator is stepping, and double taps are ignored during that
     * time.
     */
    private boolean hasMoved, animating;
    /**
     * Holds the pointer count from the previous event, so that a change in count can reset the pan
     * baseline.
     */
    private int pointerCount; // 当前触控点数，用于标记发生了point count变化

    private float minScale;

    public ZoomImageView2(Context context) {
        this(context, null);
    }

    public ZoomImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);    // 设置缩放类型为矩阵模式
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (animating) {
                    return true;
                }
                float x = e.getX(), y = e.getY();
                float scale = getScale();
                // Double-tap cycles through the zoom levels. With initScale 0.5 (mid 1, max 2):
                // 0.5 goes to 1, 1 goes to 2, and 2 goes back to 0.5.
                if (minScale <= scale && scale < midScale) {
                    postDelayed(new ZoomAnimator(midScale, x, y), 0);
                } else if (midScale <= scale && scale < maxScale) {
                    postDelayed(new ZoomAnimator(maxScale, x, y), 0);
                } else {
                    postDelayed(new ZoomAnimator(initScale, x, y), 0);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                ViewParent parent = getParent();
                // Only finishes the Activity when the direct parent is a ViewPager whose context
                // is an Activity.
                if (parent instanceof ViewPager) {
                    Context context = ((ViewPager) parent).getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
                return true;
            }

        });
    }

    @Override
    public void onGlobalLayout() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (!initialized) {
            // 初始化状态，只会进行一次
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return; // 如果还没设置图片，啥也别干
            }
            int dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
            // 1. 如果ImageView宽高都大于Drawable的原始尺寸，则放大Drawable，直至其匹配ImageView的宽高（只要一边匹配即可）
            // 2. 如果ImageView宽高都小于Drawable的原始尺寸，则插值法缩小Drawable，直至其匹配ImageView的宽高（只要一边匹配即可）
            // 综上，无论Drawable的宽高和ImageView的宽高如何，Drawable都被居中到ImageView的中央（缩放后，宽度可能变大，可能变小，总之
            //  最终要和ImageView的原始宽高一致），并与ImageView的宽度或者高度一边拉平贴合。

            // 1，确定初始的缩放值
            int bw = viewWidth, bh = viewHeight;
            // Fits by width only. For example, a 1080-wide view with a 540-wide drawable gives
            // 2.0; the height is ignored, so a tall image can overflow vertically.
            initScale = bw * 1.0f / dw;

            // 固定的缩放层级配置
            minScale = initScale * 0.8f;
            midScale = initScale * 2;
            maxScale = initScale * 4;

            // 2，确定绘制drawable，使其居中
            int dx = bw / 2 - dw / 2, dy = 0;
            if (bh > dh * initScale) {
                // 缩放后的高度小于ImageView，需要垂直居中
                dy = bh / 2 - dh / 2;
            }
            matrix.postTranslate(dx, dy);
            // 3，缩放到初始比例
            matrix.postScale(initScale, initScale, viewWidth / 2, bh > dh * initScale ? bh / 2 : 0);

            // 4，设置Matrix并刷新
            setImageMatrix(matrix);
            initialized = true;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor(); // 手势缩放的增量
        // Without a drawable the gesture is consumed but nothing changes.
        if (getDrawable() == null) {
            return true;
        }

        // 缩放范围控制
        if ((scale < maxScale && scaleFactor > 1.0f) ||
                (scale > minScale && scaleFactor < 1.0f)) {
            float nextScale = scale * scaleFactor;
            float standardScale = scaleFactor;
            if (nextScale < minScale) {
                standardScale = minScale / scale;
            } else if (nextScale > maxScale) {
                standardScale = maxScale / scale;
            }
            matrix.postScale(standardScale, standardScale, detector.getFocusX(), detector.getFocusY());
            centerImage();  // 缩放之中即时center一下
            setImageMatrix(matrix);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the GestureDetector reports an event handled, such as the second down of a double
        // tap, the event skips scaling and panning.
        if (gestureDetector.onTouchEvent(event)) {
            return true; // 双击优先
        }
        scaleDetector.onTouchEvent(event);  //缩放当然也要在手势管理下啦
        int pointerCount = event.getPointerCount();
        // Averages all pointers, so during a pinch moving the midpoint also pans the image.
        float focusX = 0, focusY = 0;
        for (int i = 0; i < pointerCount; ++i) {
            focusX += event.getX(i);
            focusY += event.getY(i);
        }
        focusX /= pointerCount;
        focusY /= pointerCount;
        // Resetting the baseline and requiring the slop again prevents a jump when a finger is
        // added or lifted.
        if (this.pointerCount != pointerCount) {
            // point变化，记录中心点，停止移动
            this.pointerCount = pointerCount;
            lastFocusX = focusX;
            lastFocusY = focusY;
            hasMoved = false;
        }
        RectF rect = getMatrixRectF();
        float imageWidth = rect.width();
        /**
         * MotionEvent.ACTION_DOWN: 按下事件
         * MotionEvent.ACTION_UP: 手指抬起事件
         * MotionEvent.ACTION_MOVE: 移动事件
         */
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                ViewParent parent = getParent();
                // While the image is wider than the view, the ViewPager is asked not to intercept,
                // so drags pan the image. Once an edge sits exactly on the view border,
                // interception is allowed again so the pager can page. The 0.01 margin absorbs
                // float error.
                if (imageWidth > viewWidth + 0.01 && (parent instanceof ViewPager)) { // 图片宽度无法完全显示区域
                    parent.requestDisallowInterceptTouchEvent(true);
                    if (rect.right == viewWidth || rect.left == 0) { // 图片已经滑动到最右边或者最左边
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }

                float dx = focusX - lastFocusX, dy = focusY - lastFocusY;
                // The first movement must exceed the slop, and that event's delta is not applied.
                // For example, dx = dy = 5 gives about 7.07, which is below 8.
                if (!hasMoved) {
                    hasMoved = isMovedBeyondSlop(dx, dy);
                } else {
                    if (getDrawable() != null) {
                        // An axis on which the image is smaller than the view is locked, so
                        // centerImage keeps it centered.
                        dx = rect.width() < viewWidth ? 0 : dx;    //图片在宽度或高度小于控件宽度或高度时不允许拖动
                        dy = rect.height() < viewHeight ? 0 : dy;
                    }
                    matrix.postTranslate(dx, dy);
                    centerImage();
                    setImageMatrix(matrix);
                }
                lastFocusX = focusX;
                lastFocusY = focusY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the count makes the next touch start a fresh baseline.
                this.pointerCount = 0;
                matrix.postScale(1.00001f, 1.000001f, viewWidth / 2, viewHeight / 2);
                setImageMatrix(matrix);
                break;
        }
        return true;
    }


    /**
     * Returns the drawable's intrinsic bounds mapped through the current matrix, or an empty rect
     * when there is no drawable.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = this.matrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * The matrix's X scale is used as the zoom level.
     */
    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * For each axis: if the image covers the view, gaps at the start or end edge are closed;
     * otherwise it is centered. Example: view 1080, image width 800 at left 100 and right 900
     * gives deltaX = (540 - 900) + 400 = 40, so both margins become 140. Only the matrix is
     * changed, so callers must call setImageMatrix afterwards.
     */
    private void centerImage() {
        RectF rect = getMatrixRectF();
        float deltaX = 0, deltaY = 0;
        float width = rect.width(), height = rect.height();
        // 如果宽或高大于屏幕，则控制范围
        if (width >= viewWidth) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        } else {
            deltaX = (viewWidth / 2 - rect.right) + width / 2;
        }

        if (height >= viewHeight) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        } else {
            deltaY = (viewHeight / 2 - rect.bottom) + height / 2;
        }

        matrix.postTranslate(deltaX, deltaY);
    }

    private boolean isMovedBeyondSlop(float dx, float dy) {
        return Math.sqrt(dx * dx + dy * dy) > touchSlop;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener is registered while the view is attached and removed on detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Each run multiplies the scale by 1.1 or 0.9 around the tap point and reposts until it passes
     * the target, then corrects by the exact ratio. Going from 1.0 to 2.0: step 7 reaches about
     * 1.949 and step 8 about 2.144, which is then corrected by about 0.933.
     */
    private class ZoomAnimator implements Runnable {
        private static final float SHRINK_FACTOR = 0.9f, GROW_FACTOR = 1.1f;

        private float targetScale;
        private float scaleStep = 1.0f;
        private float focusX, focusY;

        ZoomAnimator(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;

            float currentScale = getScale();
            // When the current scale already equals the target, shrinking is chosen; one 0.9 step
            // followed by the correction returns to the target.
            scaleStep = currentScale < this.targetScale ? GROW_FACTOR : SHRINK_FACTOR;
        }

        @Override
        public void run() {
            // animating is set on every step and is cleared only in the final correcting step.
            animating = true;
            matrix.postScale(scaleStep, scaleStep, focusX, focusY);
            centerImage();
            setImageMatrix(matrix);
            float currentScale = getScale();
            // 判断是否缩放超预期
            if ((scaleStep > 1.0f && targetScale > currentScale) || (scaleStep < 1.0f && targetScale < currentScale)) {
                postDelayed(this, 0);
            } else {
                float standardScale = targetScale / currentScale;
                matrix.postScale(standardScale, standardScale, focusX, focusY);
                centerImage();
                setImageMatrix(matrix);
                animating = false;
            }
        }
    }
}
