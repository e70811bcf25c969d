/*
 * A ListView with a pull-down header that moves through ORIGNAL, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING as the user drags from the top, plus a LOADMOREfinish state
 * that pins the header open with a no-more-history notice. onTouchEvent divides the raw vertical
 * drag by PULL_DIVISOR and turns it into state changes and header padding; updateHeaderByState
 * sets the views for each state and calls OnRefreshListener on entering REFRESHING. An internal
 * scroll listener allows pulling only while row 0 is first visible outside LOADMOREfinish, and
 * forwards events to the caller's listener. refreshComplete ends a refresh.
 */
package com.zentaria.lib.charon.pulltorefreshlistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

import java.util.Date;

public class PullToRefreshListView extends ListView {
    /**
     * Finger travel is divided by this: a 150 px drag gives a pullDistance of 30.
     */
    private static final int PULL_DIVISOR = 5;
    private View headerView;
    private ImageView arrowView;
    private ImageView progressView;
    private LinearLayout loadMoreFinishView;
    private TextView titleView, timeView, overView;

    /**
     * canPullToRefresh is rewritten on each scroll and gates every move; flipPending makes the
     * next PULL_TO_REFRESH update play the rotate-up animation and is set when a drag falls back
     * from release.
     */
    private boolean canPullToRefresh, flipPending;
    private int headerHeight;
    /**
     * Raw coordinates of the down event; pullDistance and deltaX are measured from them.
     */
    private int downRawX, downRawY;
    private int deltaX, pullDistance;
    private int rawX, rawY;

    private Animation rotateUpAnimation, rotateDownAnimation;
    private float lastRawY = -1f;
    private OnRefreshListener refreshListener;
    private AbsListView.OnScrollListener scrollListener;
    private State state;

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public PullToRefreshListView(Context context) {
        super(context);
        initHeader(context);
    }

    public static interface OnRefreshListener {
        public abstract void onRefresh();
    }

    /**
     * Touch handling never changes LOADMOREfinish; refreshComplete is what returns the header to
     * ORIGNAL.
     */
    public enum State {
        ORIGNAL, PULL_TO_REFRESH, REFRESHING, RELEASE_TO_REFRESH, LOADMOREfinish
    }

    /**
     * ORIGNAL hides the header by padding it up by its full height, LOADMOREfinish and REFRESHING
     * show it at full height, and the pull states leave the padding to onTouchEvent. Entering
     * REFRESHING calls the refresh listener, so setting the state and calling this is what starts
     * a refresh.
     */
    private void updateHeaderByState() {
        if (state == State.ORIGNAL) {
            arrowView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            arrowView.clearAnimation();
            headerView.setPadding(0, -headerHeight, 0, 0);
        } else if (state == State.LOADMOREfinish) {
            arrowView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            showNoMoreHistory();
            arrowView.clearAnimation();
            headerView.setPadding(0, 0, 0, 0);
        } else if (state == State.PULL_TO_REFRESH) {
            arrowView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            arrowView.clearAnimation();
            titleView.setText(getResources().getString(R.string.pull_refresh));
            loadMoreFinishView.setVisibility(View.GONE);
            // The arrow flips back only when returning from release, not when entering pull from
            // ORIGNAL.
            if (flipPending) {
                arrowView.startAnimation(rotateUpAnimation);
                flipPending = false;
            }

        } else if (state == State.RELEASE_TO_REFRESH) {
            arrowView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            arrowView.clearAnimation();
            titleView.setText(getResources()
                    .getString(R.string.release_to_refresh));
            // fillAfter keeps the arrow turned by -180 until clearAnimation resets it.
            arrowView.startAnimation(rotateDownAnimation);
            loadMoreFinishView.setVisibility(View.GONE);
        } else if (state == State.REFRESHING) {
            arrowView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            arrowView.clearAnimation();
            titleView.setText(getResources().getString(R.string.refreshing));
            loadMoreFinishView.setVisibility(View.GONE);
            headerView.setPadding(0, 0, 0, 0);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    private void initHeader(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater
                .inflate(R.layout.pull_to_refresh_header, null);
        arrowView = (ImageView) headerView.findViewById(R.id.iv_arrow);
        progressView = (ImageView) headerView.findViewById(R.id.pb_refresh);
        loadMoreFinishView = (LinearLayout) headerView
                .findViewById(R.id.lin_load_more_finish);
        // The progress animation starts once here and keeps running; each state only shows or
        // hides its view.
        progressView.setBackgroundResource(R.drawable.xx_progress_loding);
        AnimationDrawable loadingDrawable = (AnimationDrawable) progressView
                .getBackground();
        if (loadingDrawable != null && !loadingDrawable.isRunning()) {
            loadingDrawable.start();
        }
        titleView = (TextView) headerView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        overView = (TextView) headerView.findViewById(R.id.textview_show_over);
        // Measured before layout so headerHeight is known at once and the header can be hidden by
        // negative top padding.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        headerView.invalidate();
        addHeaderView(headerView);
        state = State.ORIGNAL;
        // Uses the superclass setter because this class's own setOnScrollListener only stores the
        // caller's listener for forwarding.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem,
                            visibleItemCount, totalItemCount);
                }
                if (firstVisibleItem == 0 && state != State.LOADMOREfinish) {
                    canPullToRefresh = true;
                } else {
                    canPullToRefresh = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        });
        // Both rotations turn about the arrow's center; the one back to 0 runs 250 ms and the one
        // to -180 runs 200 ms.
        rotateUpAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(250);
        rotateUpAnimation.setFillAfter(true);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(200);
        rotateDownAnimation.setFillAfter(true);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());

    }

    /**
     * Measures with no parent limit: exact height only for a fixed positive height, otherwise
     * unspecified so the view takes its content height; a view without params is treated as
     * match-width, wrap-height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public void showNoMoreHistory() {
        loadMoreFinishView.setVisibility(View.VISIBLE);
        overView.setText("< 已无更多历史对话 >");
    }

    /**
     * Collapses the header and stamps the update time with the current local date and time.
     */
    public void refreshComplete() {
        state = State.ORIGNAL;
        updateHeaderByState();
        timeView.setText(getResources().getString(R.string.update_time)
                + new Date().toLocaleString());
    }

    /**
     * Pins the header open with the notice; scrolling then keeps pulling disabled until
     * refreshComplete returns to ORIGNAL.
     */
    public void showLoadMoreFinished() {
        state = State.LOADMOREfinish;
        updateHeaderByState();
    }

    public void setCanPullToRefresh(boolean mark) {
        // The next onScroll overwrites this value.
        canPullToRefresh = mark;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates, so the measured drag is not affected by the list scrolling under
        // the finger.
        rawY = (int) event.getRawY();
        rawX = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = (int) event.getRawY();
                downRawX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPullToRefresh) {
                    pullDistance = rawY - downRawY;
                    deltaX = Math.abs(rawX - downRawX);
                    // A mostly horizontal drag asks the parent not to intercept and leaves the
                    // header alone; ACTION_CANCEL clears that request.
                    if (deltaX > Math.abs(pullDistance)) {
                        requestDisallowInterceptTouchEvent(true);
                    } else {
                        pullDistance = pullDistance / PULL_DIVISOR;
                        Log.e("小小下拉刷新的的高度", "pullDistance="
                                + pullDistance);
                        if (state != State.REFRESHING) {
                            // One step per move event. Example with headerHeight 80: a 200 px drag
                            // gives 40, past 30, so ORIGNAL becomes PULL_TO_REFRESH; a 450 px drag
                            // gives 90, past 80, so it becomes RELEASE_TO_REFRESH. Falling back
                            // below 80 returns to pull with the arrow flip pending, and below 0
                            // returns to ORIGNAL.
                            if (state == State.ORIGNAL && pullDistance > 30) {
                                state = State.PULL_TO_REFRESH;
                                updateHeaderByState();
                            } else if (state == State.PULL_TO_REFRESH
                                    && pullDistance > headerHeight) {
                                state = State.RELEASE_TO_REFRESH;
                                updateHeaderByState();
                            } else if (state == State.RELEASE_TO_REFRESH) {
                                if (pullDistance < 0) {
                                    state = State.ORIGNAL;
                                    updateHeaderByState();
                                } else if (pullDistance < headerHeight) {
                                    state = State.PULL_TO_REFRESH;
                                    flipPending = true;
                                    updateHeaderByState();
                                }
                            }
                            // Padding pullDistance - headerHeight makes the header grow with the
                            // drag; at pullDistance equal to headerHeight it is fully shown.
                            if (state != State.REFRESHING) {
                                headerView.setPadding(0, pullDistance
                                        - headerHeight, 0, 0);
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Releasing before the release threshold collapses the header; releasing in
                // RELEASE_TO_REFRESH enters REFRESHING, which shows the header at full height and
                // calls the listener.
                if (state != State.REFRESHING) {
                    if (state == State.PULL_TO_REFRESH || state == State.ORIGNAL) {
                        state = State.ORIGNAL;
                        updateHeaderByState();

                    } else if (state == State.RELEASE_TO_REFRESH) {
                        state = State.REFRESHING;
                        updateHeaderByState();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets the listener that updateHeaderByState calls on entering REFRESHING.
     */
    public void setOnLoadMoreListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only stores the listener; the internal listener set in initHeader forwards every scroll
        // event to it.
        this.scrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

}
