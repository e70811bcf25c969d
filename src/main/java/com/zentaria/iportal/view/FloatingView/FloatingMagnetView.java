/*
 * Follows the finger while dragged, then animates to the left or right edge of its container and
 * notifies a listener. ACTION_DOWN records the start positions and refreshes the movement bounds
 * with updateSize. Each move offsets the view by the finger's travel while keeping it vertically
 * inside the bounds. ACTION_UP or CANCEL checks for a tap and then always calls moveToEdge. The
 * handler carries only the delayed docking notice, which onRemove and detachment cancel.
 */
package com.zentaria.iportal.view.FloatingView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Floating button that the user drags anywhere on the screen; on release it slides to the
 * nearest left or right edge. A tap (no real move) goes to MagnetViewListener.onMagnetClick and
 * every docking to onMagnetUpdate. Its edge background follows the side it docks on.
 */
public class FloatingMagnetView extends FrameLayout {
    private static final int TOUCH_TIME_THRESHOLD = 150;
    /**
     * Used only as the tap slop: the finger must travel less than this many pixels on both axes.
     */
    private static final int MARGIN_EDGE = 13;

    private float originalRawX;
    private float originalRawY;
    private float originalX;
    private float originalY;
    private long lastTouchDownTime;
    /**
     * The largest x the view can take, which is the container width minus the view's own width,
     * not the full width.
     */
    private int screenWidth;
    /**
     * Full container height; moves keep y within 0 and this height minus the view's height.
     */
    private int screenHeight;
    private boolean isNearestLeft = true;
    private MagnetViewListener magnetViewListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FloatingMagnetView(@NonNull Context context) {
        this(context, null);
    }

    public FloatingMagnetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Before attachment there is no parent, so the first bounds come from the display size.
        updateSize();
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }

    /** Marks the floating view selected while audio plays, so its drawable state shows the play state. */
    public void updatePlayState(EnFloatingView view, boolean playing) {
        if (view == null) {
            return;
        }
        view.setSelected(playing);
    }

    public boolean isNearestLeft() {
        return isNearestLeft;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                originalX = getX();
                originalY = getY();
                originalRawX = event.getRawX();
                originalRawY = event.getRawY();
                lastTouchDownTime = System.currentTimeMillis();
                // Bounds are refreshed on each press, so a resized or different parent is picked
                // up.
                updateSize();
                break;
            case MotionEvent.ACTION_MOVE:
                float desX = originalX + event.getRawX() - originalRawX;
                float desY = originalY + event.getRawY() - originalRawY;
                // Only y is clamped; x may go past the edges until moveToEdge brings the view
                // back.
                desY = Math.max(0, Math.min(desY, screenHeight - getHeight()));
                setX(desX);
                setY(desY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap is under 150 ms with less than 13 px of travel on both axes. The view
                // still docks afterwards, so tapping a view that sits away from the edge also
                // moves it.
                if (System.currentTimeMillis() - lastTouchDownTime < TOUCH_TIME_THRESHOLD
                        && Math.abs(event.getRawX() - originalRawX) < MARGIN_EDGE
                        && Math.abs(event.getRawY() - originalRawY) < MARGIN_EDGE) {
                    if (magnetViewListener != null) {
                        magnetViewListener.onMagnetClick();
                    }
                }
                moveToEdge();
                break;
            default:
                break;
        }
        return true;
    }

    protected void updateSize() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            screenWidth = parent.getWidth() - getWidth();
            screenHeight = parent.getHeight();
        } else {
            screenWidth = getResources().getDisplayMetrics().widthPixels - getWidth();
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
    }

    /** Slides to the nearer side edge and tells the listener. */
    public void moveToEdge() {
        // Compares the view's centre with the container's centre. Example: container 1080 and view
        // 120 give screenWidth 960; a view at x 400 has centre 460, below 540, so it docks at x 0.
        isNearestLeft = getX() + getWidth() / 2f < (screenWidth + getWidth()) / 2f;
        float targetX = isNearestLeft ? 0 : screenWidth;
        animate().x(targetX).setDuration(200).start();
        // Runs once the 200 ms slide has finished, so the listener sees the docked position and
        // side.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (magnetViewListener != null) {
                    magnetViewListener.onMagnetUpdate();
                }
            }
        }, 200);
    }

    public void onRemove() {
        // Drops a pending docking notice so the listener is not called after removal.
        handler.removeCallbacksAndMessages(null);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }
}
