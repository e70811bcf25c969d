/*
 * A RecyclerView that asks a listener for the next page when the user scrolls to the end, and
 * shows a footer view that reflects the load's progress. setLoadMore wires this up: it stores the
 * footer and the listener, picks up a HeaderWrapperRvAdapter if one is already set, and adds a
 * scroll listener that calls triggerLoadMore at the bottom. The state field stops repeat requests:
 * triggerLoadMore sets STATE_LOADING, which blocks further triggers until the caller reports an
 * outcome through showHidden, showLoadFailed or showNoMore.
 */
package com.zentaria.iportal.secondhandmarket.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.secondhandmarket.adapter.Base.BaseLoadMoreView;

public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Off until setLoadMore or setCanLoadMore(true) turns it on. showNoMore leaves it as it is, so
     * callers must turn it off themselves to stop further requests.
     */
    private boolean canLoadMore = false;
    /**
     * Starts at 0, which matches none of the constants below, so getState returns 0 before the
     * first load.
     */
    private int state;
    private final int STATE_LOADING = 1;
    private final int STATE_FAILED = 2;
    private final int STATE_HIDDEN = 3;
    private final int STATE_NO_MORE = 4;
    private BaseLoadMoreView loadMoreView;
    private OnLoadMoreListener loadMoreListener;
    private HeaderWrapperRvAdapter headerAdapter;

    /**
     * Any state other than loading allows a new request, including failed and no-more. onScrolled
     * fires many times per gesture, so this check keeps only one load in flight.
     */
    private boolean shouldLoadMore() {
        return (state != STATE_LOADING) && canLoadMore;
    }

    private void triggerLoadMore(RecyclerView recyclerView) {
        state = STATE_LOADING;
        if (loadMoreView != null) loadMoreView.showLoadEnd();

        // The footer is added on a later message because RecyclerView rejects adapter changes made
        // while it is scrolling or laying out. The state check skips the add if an outcome was
        // reported before the post ran.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if ((state == STATE_LOADING)) {
                    if (headerAdapter != null&& loadMoreView != null) { headerAdapter.addFooterView(loadMoreView); }
                    loadMoreView.setVisibility(VISIBLE);
                }
            }
        });

        // The listener runs synchronously after the post is queued, so it may report an outcome
        // before the footer is added.
        if (loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    private boolean isAtBottom(RecyclerView recyclerView) {
        // Requiring an offset above zero keeps a list that sits at its top, including one shorter
        // than the screen, from counting as the bottom. For example, an extent of 800 plus an
        // offset of 1200 meets a range of 2000, so that position is the bottom.
        boolean b = recyclerView.computeVerticalScrollOffset() > 0 &&
                (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset())
                        >= recyclerView.computeVerticalScrollRange();
        return b;
    }

    public void showHidden() {
        state = STATE_HIDDEN;
        loadMoreView.setVisibility(GONE);

    }

    /**
     * The state stays failed after the footer hides 500 ms later, so the next scroll that reaches
     * the bottom retries the load.
     */
    public void showLoadFailed() {
        state = STATE_FAILED;
        loadMoreView.setVisibility(VISIBLE);
        if (loadMoreView != null) loadMoreView.showLoadFailed();
        loadMoreView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMoreView.setVisibility(GONE);
            }
        }, 500);
    }


    public void showNoMore() {
        state = STATE_NO_MORE;
        loadMoreView.setVisibility(VISIBLE);
        if (loadMoreView != null) loadMoreView.showLoadComplete();
    }

    public void setCanLoadMore(boolean canLoadMore){
        this.canLoadMore = canLoadMore;
    }

    public int getState() {
        return state;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i("Tamsin", "onScrollStateChanged 中 recyclerView的scrollState = " + recyclerView.getScrollState());
                Log.i("Tamsin", "newState = " + newState);
                if (newState == SCROLL_STATE_DRAGGING) {
                    if (shouldLoadMore() && recyclerView.computeVerticalScrollOffset() > 0) {
                        boolean isAtBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                                >= recyclerView.computeVerticalScrollRange();
                        if (isAtBottom) {
                            if (loadMoreListener != null) loadMoreListener.onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i("Tamsin", "dy = " + dy);
                Log.i("Tamsin", "onScrolled 中 recyclerView的scrollState = " + recyclerView.getScrollState());

            }
        });
    }

    /**
     * Set the adapter before calling this, because headerAdapter is read only here; without it the
     * footer is never added to the list. Each call adds one more scroll listener.
     */
    public void setLoadMore(BaseLoadMoreView loadMoreView, @NonNull OnLoadMoreListener loadMoreListener) {
        this.canLoadMore = true;
        this.loadMoreListener = loadMoreListener;
        this.loadMoreView = loadMoreView;
        if (getAdapter() instanceof HeaderWrapperRvAdapter) {
            headerAdapter = (HeaderWrapperRvAdapter) getAdapter();
        }
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy >= 0 accepts downward scrolls and layout passes with no movement, but not
                // upward scrolls.
                if (shouldLoadMore() && dy >= 0 && isAtBottom(recyclerView)) {
                    triggerLoadMore(recyclerView);
                }
            }
        });
    }
}
