/*
 * Decides per gesture who handles the touch: moves are checked against the touch slop, and once a
 * drag is mostly sideways the rest of it skips the frame's pull handling until the finger lifts or
 * the gesture is cancelled. Each constructor reads the slop first and then installs a
 * PercentPtrHeader, which getHeader returns and which also gets the last-update-time key.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh frame that leaves clearly horizontal drags to its children (banners, pagers),
 * so that sideways swipes inside it do not start a refresh. Its header is a PercentPtrHeader, so
 * callers can follow the pull distance through getHeader().setCurrentPercent(..).
 */
public class MyPtrClassicFrameLayout extends PtrClassicFrameLayout {
    private float startX;
    private float startY;
    private boolean horizontalDrag;
    /**
     * System touch slop in pixels; a move must go further than this sideways before it counts as
     * horizontal.
     */
    private final int touchSlop;
    private PercentPtrHeader percentHeader;

    public MyPtrClassicFrameLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initPercentHeader();
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initPercentHeader();
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initPercentHeader();
    }

    private void initPercentHeader() {
        percentHeader = new PercentPtrHeader(getContext());
        // setHeaderView shows the percent header, and addPtrUIHandler makes it receive the
        // pull-position callbacks that it turns into percent reports.
        setHeaderView(percentHeader);
        addPtrUIHandler(percentHeader);
    }

    @Override
    public PercentPtrHeader getHeader() {
        return percentHeader;
    }

    @Override
    public void setLastUpdateTimeRelateObject(Object object) {
        super.setLastUpdateTimeRelateObject(object);
        // percentHeader stays null until initPercentHeader runs at the end of each constructor, so
        // this check covers calls made before then.
        if (percentHeader != null) {
            percentHeader.setLastUpdateTimeRelateObject(object);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = e.getX();
                startY = e.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is horizontal it stays so until ACTION_UP or ACTION_CANCEL, even
                // if it later turns vertical.
                if (horizontalDrag) {
                    return dispatchTouchEventSupper(e);
                }
                float dx = Math.abs(e.getX() - startX);
                float dy = Math.abs(e.getY() - startY);
                // Example with a slop of 8: dx 12 and dy 5 marks the drag horizontal; dx 12 and dy
                // 15 does not, and the next move is checked again.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return dispatchTouchEventSupper(e);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
