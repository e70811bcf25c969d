/*
 * Vertical list that asks its listener for the next page when the user scrolls to the end, and
 * shows a footer with a progress or status message. After initLoadMore installs a scroll listener,
 * a downward scroll that reaches the end calls startLoading. startLoading marks the list as
 * loading, schedules the footer and fires onLoadMore. The owner then reports the outcome through
 * finishLoading, showLoadFailed or showNoMore, and each of these sets state so that the next
 * scroll to the end can trigger again.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.livingcircle.adapter.HeaderWrapperRvAdapter;

public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Stays false until initLoadMore, so no load is triggered before a listener exists;
     * setCanLoadMore can switch triggering off or on later.
     */
    private boolean canLoadMore = false;
    private LoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView;
    /**
     * Values held by state; before the first load state is 0, which matches none of them. Only
     * stateLoading blocks a new trigger, so after failure, completion or no-more the next scroll
     * to the end loads again.
     */
    private final int stateLoading = 1;
    private final int stateFailed = 2;
    private final int stateComplete = 3;
    private final int stateNoMore = 4;
    private int state;
    /**
     * Taken from getAdapter() inside initLoadMore, so it stays null if no HeaderWrapperRvAdapter
     * was set before that call, and then the footer is not added.
     */
    private HeaderWrapperRvAdapter wrapperAdapter;

    public LoadMoreRecyclerView(Context context) {
        this(context,null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True while no load is in flight and loading is enabled; this keeps one gesture, which fires
     * many onScrolled calls, from requesting the same page repeatedly.
     */
    private boolean shouldLoadMore() {
        return state != stateLoading && canLoadMore;
    }

    private void setupScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i("LoadMoreRv","onScrollStateChanged 中 recyclerView的scrollState = "+recyclerView.getScrollState());
                Log.i("LoadMoreRv","newState = "+newState);
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING
                        && state != stateLoading
                        && canLoadMore
                        && recyclerView.computeVerticalScrollOffset() > 0
                        && ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >=
                        recyclerView.computeVerticalScrollRange())
                        ) {
                    if(loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i("LoadMoreRv","dy = "+dy);
                Log.i("LoadMoreRv","onScrolled 中 recyclerView的scrollState = "+recyclerView.getScrollState());
            }
        });
    }

    private void startLoading(@NonNull RecyclerView recyclerView) {
        // Set before anything else so that further onScrolled calls during the same gesture fail
        // shouldLoadMore.
        state = stateLoading;
        if(loadMoreView!= null) {
            loadMoreView.showLoading();
        }
        // The footer is added on a later pass of the message loop, not inside the scroll callback;
        // the state check skips it if finishLoading or showLoadFailed already ran.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (state == stateLoading){
                    //add footer
                    if(wrapperAdapter != null && loadMoreView != null) {
                        wrapperAdapter.addFooterView(loadMoreView);
                    }
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        });


        if(loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Example: offset 1200, extent 800 and range 2000 give 2000 >= 2000, so the list is at its
     * end. The offset must be above 0, so a list whose content fits without scrolling never counts
     * as at the end.
     */
    private boolean isAtBottom(@NonNull RecyclerView recyclerView) {
        return (recyclerView.computeVerticalScrollOffset() > 0)
                && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= (recyclerView.computeVerticalScrollRange());
    }

    /**
     * Returns one of the values 1 to 4 above, or 0 if no load has started yet.
     */
    public int getState() {
        return state;
    }

    /**
     * Call after setAdapter with a HeaderWrapperRvAdapter, and before finishLoading,
     * showLoadFailed or showNoMore, which use the LoadMoreView created here. Each call adds
     * another scroll listener.
     */
    public void initLoadMore(@NonNull LoadMoreListener listener) {
        canLoadMore = true;
        loadMoreListener = listener;
        loadMoreView = new LoadMoreView(getContext());
        if(getAdapter() instanceof HeaderWrapperRvAdapter) {
            wrapperAdapter = (HeaderWrapperRvAdapter) getAdapter();
        }

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy >= 0 admits downward scrolls and also the zero-distance calls RecyclerView
                // makes after a layout pass.
                if(shouldLoadMore()
                        &&dy >= 0
                        && isAtBottom(recyclerView)) {
                    startLoading(recyclerView);
                }
            }
        });
    }

    /*
    加载完成，隐藏底部视图
    * */
    public void finishLoading() {
        state = stateComplete;
        loadMoreView.setVisibility(View.GONE);
    }

    /*
    显示加载失败的提示语，隐藏加载指示器
     */
    public void showLoadFailed() {
        state = stateFailed;
        loadMoreView.setVisibility(View.VISIBLE);
        if(loadMoreView != null) {
            loadMoreView.showLoadFailed();
        }
        // The failure text stays visible for 500 ms before the footer is hidden again.
        loadMoreView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMoreView.setVisibility(View.GONE);

            }
        }, 500);
    }

    /*
    显示无更多数据的提示语，隐藏加载指示器
     */
    public void showNoMore() {
        // Unlike showLoadFailed, the no-more message stays visible until a later call changes it.
        state = stateNoMore;
        loadMoreView.setVisibility(View.VISIBLE);
        if(loadMoreView != null) {
            loadMoreView.showNoMore();
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
