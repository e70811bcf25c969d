/*
 * Extends PullToRefreshListView with a footer that shows a load-more button when the user scrolls
 * to the end while more data exists. Its scroll listener is handed to the base class, which calls
 * it on every scroll and forwards events to the listener given to setOnScrollListener. The footer
 * cycles through idle, button and loading views: reaching the end shows the button, a click shows
 * progress and calls OnLoadMoreListener, and finishLoadMore returns to idle, showing the no-more
 * text when setHasMore(false) was set.
 */
package com.zentaria.lib.charon.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * 此类用于动态加载更多的情况
 */
public class PullRefreshAndLoadMoreListView extends PullToRefreshListView {
    protected static final String TAG = "LoadMoreListView";
    private View footerView;
    private View footerPadding;
    private Button loadMoreButton;
    private ProgressBar loadMoreProgress;
    private AbsListView.OnScrollListener outerScrollListener;
    /**
     * Latest scroll state; the button only appears while the list is moving, never while it is
     * idle.
     */
    private int scrollState;
    private TextView loadMoreText, noMoreText;
    private OnLoadMoreListener loadMoreListener;
    /**
     * loading blocks another button reveal until finishLoadMore or a fully visible list resets it;
     * noMore decides whether the idle footer shows the no-more text.
     */
    private boolean loading, hasMore, noMore;

    public PullRefreshAndLoadMoreListView(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void showIdleFooter() {
        loadMoreButton.setVisibility(GONE);
        loadMoreProgress.setVisibility(GONE);
        loadMoreText.setVisibility(GONE);
        if (noMore) {
            noMoreText.setVisibility(View.VISIBLE);
        } else {
            noMoreText.setVisibility(GONE);
        }
    }

    private void showLoadingFooter() {
        loadMoreButton.setVisibility(GONE);
        loadMoreProgress.setVisibility(VISIBLE);
        loadMoreText.setVisibility(VISIBLE);
    }

    private void hideFooterPadding() {
        footerPadding.setVisibility(GONE);
    }

    private void showFooterPadding() {
        footerPadding.setVisibility(VISIBLE);
    }

    private void initFooter(Context context) {
        footerView = View.inflate(context, R.layout.load_more_footer, null);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.load_more_pb);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more_tv);
        noMoreText = (TextView) footerView.findViewById(R.id.textview_show_over);
        loadMoreButton = (Button) footerView.findViewById(R.id.load_more_btn);
        loadMoreButton.setOnClickListener(new LoadMoreClickListener());
        addFooterView(footerView);
        showIdleFooter();
        // super.setOnScrollListener reaches the base class's listener slot, since this class's own
        // override only stores an outer listener.
        super.setOnScrollListener(internalScrollListener);
    }

    /**
     * 内部类实现ScrollListenser
     */
    private AbsListView.OnScrollListener internalScrollListener = new AbsListView.OnScrollListener() {
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (outerScrollListener != null) {
                outerScrollListener.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }

            // 当ListView的visibleItemCount等于totalItemCount时，重置状态
            if (visibleItemCount == totalItemCount) {
                // Nothing is left to load when every row fits, so the footer goes idle without the
                // no-more text.
                loading = false;
                noMore = false;
                showIdleFooter();
            } else {
                // 当不在加载、已滑到底部、正在滚动并且hasMore为true时显示加载更多按钮
                if (!loading
                        && (firstVisibleItem + visibleItemCount >= totalItemCount)
                        && scrollState != SCROLL_STATE_IDLE && hasMore) {
                    showLoadMoreButton();
                    // loading stays true after the button shows, so it is revealed once per visit
                    // to the end of the list.
                    loading = true;
                }
            }
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            PullRefreshAndLoadMoreListView.this.scrollState = scrollState;
            if (outerScrollListener != null) {
                outerScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

    };

    public void finishLoadMore() {
        loading = false;
        // noMore copies !hasMore, so setHasMore must be called before this for the no-more text to
        // appear at the end of the data.
        noMore = !hasMore;
        showIdleFooter();
    }

    /**
     * noMore follows hasMore, so the next showIdleFooter shows noMoreText only when no more data remains.
     */
    public void showLoadMoreButton() {
        noMore = !hasMore;
        loadMoreButton.setVisibility(VISIBLE);
        loadMoreProgress.setVisibility(GONE);
        loadMoreText.setVisibility(GONE);
        noMoreText.setVisibility(GONE);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only stores the listener; it receives events through internalScrollListener, which stays
        // installed.
        this.outerScrollListener = l;
    }

    public class LoadMoreClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Progress shows before the listener runs, and only finishLoadMore leaves this view.
            showLoadingFooter();
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }

    }

    public PullRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public PullRefreshAndLoadMoreListView(Context context) {
        super(context);
        initFooter(context);
    }

}
