/*
 * Extends a pull-to-refresh list with a footer holding a load-more button, progress views and an
 * all-loaded message. An internal scroll listener gets every scroll event and forwards it to the
 * caller's listener. It shows the button once the user scrolls to the end while more data remains.
 * Tapping the button swaps in the progress views and calls OnLoadMoreListener; the caller then
 * sets hasMore and calls finishLoadMore, which resets the footer.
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
 * 带有加载更多功能的ListView
 */
public class EntranceLoadMore extends PullToRefreshListView {

    protected static final String TAG       = "LoadMoreListView";

    // 是否正在加载更多
    private boolean               loading;
    // 是否还有更多数据可以加载
    private boolean               hasMore;

    // 重置footer时是否显示已全部加载的提示文本
    private boolean               showOver;
    // 底部加载更多view
    private View                  footerView;

    // 加载更多
    private Button                loadMoreButton;

    // 进度条
    private ProgressBar           progressBar;

    // 加载中提示文本
    private TextView              loadingText;

    // 已经全部加载的提示文本
    private TextView              overText;

    // 加载更多监听
    private OnLoadMoreListener    loadMoreListener;

    // 外部滚动监听
    private OnScrollListener      externalScrollListener;

    /**
     * Latest state from onScrollStateChanged; onScroll only offers the button while the list is
     * not idle, so scroll callbacks that arrive while idle never show it.
     */
    private int                   scrollState;
    
    //提示view
    private View hintView;

    /**
     * Registered on the superclass in initFooter and stays the real listener; setOnScrollListener
     * only stores the external one this forwards to.
     */
    private OnScrollListener      internalScrollListener = new OnScrollListener() {

    	@Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            EntranceLoadMore.this.scrollState = scrollState;
            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (externalScrollListener != null) {
                externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // Every item fits on screen, so there is nothing to page: loading and the all-loaded
            // message are cleared and the footer's children hidden. Returning here skips the
            // end-of-list check, which would also be true in this case.
            if (visibleItemCount == totalItemCount) {
                loading = false;
                showOver = false;
                resetFooter();
                return;
            }

            // Example: first 10, visible 6, total 16 gives 16 >= 16, so while moving with hasMore
            // set the button appears; loading then blocks repeats until finishLoadMore or the
            // fits-on-screen branch clears it.
            if (loading == false && (firstVisibleItem + visibleItemCount >= totalItemCount)
                    && scrollState != SCROLL_STATE_IDLE && hasMore) {
                showLoadMoreButton();
                loading = true;
            }
        }
    };

    public EntranceLoadMore(Context context) {
        super(context);
        initFooter(context);
    }

    public EntranceLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public EntranceLoadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void initFooter(Context context) {
        footerView = View.inflate(context, R.layout.aty_entrance_load_more, null);

        progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_pb);
        loadingText = (TextView) footerView.findViewById(R.id.load_more_tv);
        overText = (TextView) footerView.findViewById(R.id.textview_show_over);
        loadMoreButton = (Button) footerView.findViewById(R.id.load_more_btn);
        loadMoreButton.setOnClickListener(new LoadMoreClickListener());

        addFooterView(footerView);

        // 先手动将footer隐藏，直到数据满一屏后显示
         resetFooter();

        // Calls super because this class's setOnScrollListener override only records an external
        // listener.
        super.setOnScrollListener(internalScrollListener);
    }

    /**
     * Hides the button, progress bar and loading text unconditionally; only the all-loaded text
     * depends on state, read from showOver.
     */
    private void resetFooter() {

        loadMoreButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        
        if (showOver) {
            overText.setVisibility(View.VISIBLE);
        } else {
            overText.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * 显示Hint
     */
    private void showHint(){
    	hintView.setVisibility(View.VISIBLE);
    }
    /**
     * 隐藏Hint
     */
    private void hideHint(){
    	hintView.setVisibility(View.GONE);
    }

    /**
     * finishLoadMore reads this flag, so set it before that call for the all-loaded text to match.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 设置加载更多回调
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置滚动监听
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.externalScrollListener = l;
    }

    /**
     * 加载更多完毕
     */
    public void finishLoadMore() {
        loading = false;
        // With hasMore false the reset footer shows the all-loaded text; otherwise every child is
        // left hidden.
        showOver = !hasMore;
        resetFooter();
    }

    /**
     * 显示加载更多按钮
     */
    public void showLoadMoreButton() {
        // showOver follows hasMore, so resetFooter shows the all-loaded text only when no more
        // data remains. The fits-one-screen path clears it.
        showOver = !hasMore;
        loadMoreButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        overText.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadMoreButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
    }

    public class LoadMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Progress is shown before the callback so that a listener calling finishLoadMore
            // synchronously ends with the footer reset, not stuck on progress.
            showLoading();
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
