/*
 * A RelativeLayout that adds itself to the screen as its own window through WindowManager and can
 * be dragged anywhere by touch. dispatchTouchEvent tracks raw screen coordinates and moves the
 * window on each move event. When a real drag ends, it animates the window to the left or right
 * edge. addToWindow must run before any touch arrives, because it creates the layoutParams that
 * updatePosition and snapToEdge write into. The view's own size is captured at the first layout.
 */
package com.zentaria.iportal.quickstart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class DragViewLayout extends RelativeLayout {

    /**
     * Measured size of this view. It stays 0 until onLayout first sees a non-zero width, and the Y
     * clamp and the right-edge target both depend on it.
     */
    int width;
    int height;
    /**
     * Read once in the constructor, so later changes to the display size are not picked up.
     */
    int screenWidth;

    int screenHeight;

    private float rawTouchX, rawTouchY; // 记录触点的绝对坐标
    private float touchOffsetX; // 记录触点与视图左上角的相对坐标差
    public float touchOffsetY;

    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;

    /**
     * Set only when a single move step goes beyond touchSlop, and cleared on release.
     */
    boolean isDragging = false;
    int touchSlop = 0;//最小拖动像素

    /**
     * Raw position of the previous event, updated on every move. dx and dy therefore measure one
     * step, not the distance from the down point. A slow drag whose every step stays within
     * touchSlop still moves the window, but it is not counted as a drag, so there is no snap.
     */
    int lastX, lastY;

    public DragViewLayout(Context context) {
        this(context, null);
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Animates only the X position over 200 ms, pushing each frame to the window manager. For
     * example, with a screen width of 1080 and a view width of 200, x=400 slides to 0, while x=700
     * slides to 880.
     */
    private void snapToEdge() {
        ValueAnimator anim;
        int currentX = layoutParams.x;

        // Compares the window's left edge, not its centre, against half the screen width.
        if (currentX < screenWidth / 2) {
            // 移动到左侧
            anim = ValueAnimator.ofInt(currentX, 0);
        } else {
            // 移动到右侧
            anim = ValueAnimator.ofInt(currentX, screenWidth - width);
        }

        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (int) animation.getAnimatedValue();
                windowManager.updateViewLayout(DragViewLayout.this, layoutParams);
            }
        });
        anim.start();
    }

    /**
     * Places the window so the point grabbed at touch-down stays under the finger. For example, a
     * raw X of 500 with an offset of 30 gives a left of 470. X is not clamped.
     */
    private void updatePosition(boolean isNeedSnapToEdge) {
        int left = (int) (rawTouchX - touchOffsetX);
        int top = (int) (rawTouchY - touchOffsetY);
        // 如果当前X坐标靠近屏幕右侧，则直接停靠右侧边缘
        if (isNeedSnapToEdge) {
            left = isOnRightHalf() ? screenWidth : 0;
        }
        // 限制Y坐标在屏幕内
        if (top < 0) top = 0;
        // Keeps the whole view on screen vertically. For example, with a screen height of 2000 and
        // a view height of 150, a top of 1900 becomes 1850.
        if (top > screenHeight - height) top = screenHeight - height;
        layoutParams.x = left;
        layoutParams.y = top;
        windowManager.updateViewLayout(DragViewLayout.this, layoutParams);
    }

    /**
     * Decides by the finger's raw X, not by the window position that snapToEdge uses.
     */
    boolean isOnRightHalf() {
        return rawTouchX > screenWidth / 2;
    }

    public void addToWindow() {
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, 552, PixelFormat.RGBA_8888);
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which matches
        // the raw coordinates used in updatePosition.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;// 初始位置
        // Starts at the left edge, 40% down. For a screen height of 2000, that is y=800.
        layoutParams.y = (int) (screenHeight * .4); //Y 轴与父容器边界；正值向下偏移；负值向上偏移
        windowManager.addView(DragViewLayout.this, layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is still passed to super at the end, so child views keep receiving touches
        // while the window moves.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录初始触点位置
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                // getX and getY are relative to this view, which gives the grab point inside it.
                touchOffsetY = ev.getY();
                touchOffsetX = ev.getX();
                rawTouchX = ev.getRawX();
                rawTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断用户是拖动还是点击
                int dx = (int) ev.getRawX() - lastX;
                int dy = (int) ev.getRawY() - lastY;
                // Movement on either axis alone is enough to count as a drag.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {//超过最小移动像素，则为拖动事件
                    isDragging = true;
                }
                // 更新拖动位置
                rawTouchX = ev.getRawX();
                rawTouchY = ev.getRawY();
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                updatePosition(false);
                break;
            case MotionEvent.ACTION_UP:
                // 如果是拖动结束，则自动贴边
                if (isDragging) {
                    snapToEdge();
                    isDragging = false;
                    // Turning the release into a cancel before it reaches the children stops the
                    // end of a drag from being taken as a click on a child view.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Captured only once. Later size changes are not picked up, and a layout with zero width
        // leaves it to be retried on the next layout.
        if (width == 0) {
            width = getWidth();
            height = getHeight();
        }
    }
}
