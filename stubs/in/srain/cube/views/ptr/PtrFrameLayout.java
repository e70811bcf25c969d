// Stand-in for the fork of ultra-ptr (in.srain.cube.views.ptr) that the app was built with: the served ultra-ptr
// lacks the fork's PtrClassicDefaultHeader.CurrentPercent. A working pull-to-refresh of the members the app calls.
// Holds a header (above) and the content. A downward drag that the handler allows moves both by the distance
// divided by the resistance; released beyond ratioOfHeaderHeightToRefresh x header height it starts a refresh
// (handler.onRefreshBegin), else it goes back. refreshComplete() ends the refresh and closes the header.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private final List<PtrUIHandler> uiHandlers = new ArrayList<PtrUIHandler>();
    private final PtrIndicator indicator = new PtrIndicator();
    private final int touchSlop;
    private View headerView;
    private View contentView;
    private PtrHandler ptrHandler;
    private byte status = PTR_STATUS_INIT;
    private float resistance = 1.7f;
    private boolean pullToRefresh;
    private boolean keepHeaderWhenRefresh = true;
    private boolean disableWhenHorizontalMove;
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean horizontalMove;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are passed on but never read here, so XML ptr_* settings such as resistance, ratio
     * or durations have no effect, unlike the library, which reads them in its constructor.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int n = getChildCount();
        // With more than two children this stub takes the first as header and the last as content,
        // while the library throws and also honours the header and content ids set in XML.
        if (n >= 2) {
            if (headerView == null) {
                headerView = getChildAt(0);
            }
            contentView = getChildAt(n - 1);
        } else if (n == 1) {
            contentView = getChildAt(0);
        }
        if (headerView != null) {
            headerView.bringToFront();
        }
    }

    public void setHeaderView(View header) {
        if (headerView != null && headerView != header) {
            removeView(headerView);
        }
        headerView = header;
        if (header.getParent() == null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    contentView = getChildAt(i);
                }
            }
        }
    }

    public View getHeaderView() { return headerView; }
    public View getContentView() { return contentView; }
    public void setPtrHandler(PtrHandler handler) { ptrHandler = handler; }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void removePtrUIHandler(PtrUIHandler handler) { uiHandlers.remove(handler); }
    public void setResistance(float resistance) { this.resistance = resistance; }
    public float getResistance() { return resistance; }
    public void setRatioOfHeaderHeightToRefresh(float ratio) { indicator.setRatioOfHeaderHeightToRefresh(ratio); }
    public void setPullToRefresh(boolean pullToRefresh) { this.pullToRefresh = pullToRefresh; }
    public boolean isPullToRefresh() { return pullToRefresh; }
    public void setKeepHeaderWhenRefresh(boolean keep) { keepHeaderWhenRefresh = keep; }
    public boolean isKeepHeaderWhenRefresh() { return keepHeaderWhenRefresh; }
    /**
     * Both durations are only stored here: every moveTo jumps at once, while the library animates
     * closing and the move to the refresh position over these durations.
     */
    public void setDurationToClose(int duration) { durationToClose = duration; }
    public void setDurationToCloseHeader(int duration) { durationToCloseHeader = duration; }
    public void disableWhenHorizontalMove(boolean disable) { disableWhenHorizontalMove = disable; }
    public boolean isRefreshing() { return status == PTR_STATUS_LOADING; }
    public byte getStatus() { return status; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                indicator.setHeaderHeight(child.getMeasuredHeight());
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(left, top + offset - h, left + headerView.getMeasuredWidth(), top + offset);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
            }
        }
    }

    /** Passes the event straight to the children, bypassing the pull handling. */
    public boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || contentView == null || headerView == null) {
            return dispatchTouchEventSupper(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                lastY = downY;
                dragging = false;
                horizontalMove = false;
                indicator.setUnderTouch(true);
                dispatchTouchEventSupper(e);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                if (!dragging && disableWhenHorizontalMove && !horizontalMove
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    horizontalMove = true;
                }
                if (horizontalMove) {
                    return dispatchTouchEventSupper(e);
                }
                float step = e.getY() - lastY;
                lastY = e.getY();
                boolean canPull = ptrHandler != null && ptrHandler.checkCanDoRefresh(this, contentView, headerView);
                if (!dragging && dy > touchSlop && canPull && status != PTR_STATUS_LOADING) {
                    dragging = true;
                    status = PTR_STATUS_PREPARE;
                    for (PtrUIHandler h : uiHandlers) {
                        h.onUIRefreshPrepare(this);
                    }
                }
                if (dragging) {
                    moveTo(Math.max(0, indicator.getCurrentPosY() + Math.round(step / resistance)));
                    if (pullToRefresh && indicator.isOverOffsetToRefresh() && status == PTR_STATUS_PREPARE) {
                        startRefresh();
                    }
                    return true;
                }
                return dispatchTouchEventSupper(e);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.setUnderTouch(false);
                if (dragging) {
                    dragging = false;
                    if (status == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
                        startRefresh();
                    } else if (status != PTR_STATUS_LOADING) {
                        close();
                    }
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    dispatchTouchEventSupper(cancel);
                    cancel.recycle();
                    return true;
                }
                return dispatchTouchEventSupper(e);
            default:
                return dispatchTouchEventSupper(e);
        }
    }

    /** Starts a refresh as if the user had pulled the header fully down. */
    public void autoRefresh() {
        if (status == PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshPrepare(this);
        }
        moveTo(indicator.getOffsetToRefresh());
        startRefresh();
    }

    /**
     * The atOnce argument is ignored here; in the library it decides whether the refresh starts at
     * once or only after the header has scrolled into place.
     */
    public void autoRefresh(boolean atOnce) {
        autoRefresh();
    }

    private void startRefresh() {
        status = PTR_STATUS_LOADING;
        moveTo(keepHeaderWhenRefresh ? indicator.getHeaderHeight() : 0);
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshComplete(this);
        }
        close();
    }

    private void close() {
        moveTo(0);
        status = PTR_STATUS_INIT;
        for (PtrUIHandler h : uiHandlers) {
            h.onUIReset(this);
        }
    }

    private void moveTo(int pos) {
        indicator.setCurrentPos(pos);
        for (PtrUIHandler h : uiHandlers) {
            h.onUIPositionChange(this, indicator.isUnderTouch(), status, indicator);
        }
        requestLayout();
    }
}
