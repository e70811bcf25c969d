/*
 * Wraps a plain ListView with a footer holding a load-more button, progress views and an
 * all-loaded message. An internal scroll listener forwards every event to the caller's listener
 * and reveals the footer with its button when the user scrolls to the end. A tap shows progress
 * and calls OnLoadMoreListener. finishLoadMore hides the whole footer and re-arms the trigger, and
 * showOver lets the caller switch the footer's children to the all-loaded text.
 */
package com.zentaria.lib.charon.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * 带有加载更多功能的ListView
 *
 */
public class LoadMoreListView extends ListView {

    protected static final String TAG = "LoadMoreListView";

    // 是否正在加载更多
    private boolean loading;

    // 底部加载更多view
    private View footerView;

    // 加载更多
    private Button loadMoreButton;

    // 进度条
    private ProgressBar progressBar;

    // 加载中提示文本
    private TextView loadingText;
    
    //已经全部加载的提示文本
    private TextView overText;

    // 加载更多监听
    private OnLoadMoreListener loadMoreListener;

    // 外部滚动监听
    private OnScrollListener externalScrollListener;

    /**
     * Latest scroll state; the button is only offered while the list is not idle.
     */
    private int scrollState;

    private OnScrollListener internalScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            LoadMoreListView.this.scrollState = scrollState;
            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (externalScrollListener != null) {
                externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            // All items fit on screen, so the footer is hidden and the end-of-list check is
            // skipped.
            if (visibleItemCount == totalItemCount) {
                hideFooter();
                return;
            }

            // Example: first 12, visible 8, total 20 gives 20 >= 20 and shows the button; loading
            // stays true until finishLoadMore, so later scroll events cannot show it again.
            if (loading == false && (firstVisibleItem + visibleItemCount >= totalItemCount)
                    && scrollState != SCROLL_STATE_IDLE) {
                showLoadMoreButton();
                loading = true;
            }
        }
    };

    public LoadMoreListView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void initFooter(Context context) {
        footerView = View.inflate(context, R.layout.load_more_footer, null);

        progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_pb);
        loadingText = (TextView) footerView.findViewById(R.id.load_more_tv);
        overText = (TextView) footerView.findViewById(R.id.textview_show_over);
        loadMoreButton = (Button) footerView.findViewById(R.id.load_more_btn);
        loadMoreButton.setOnClickListener(new FooterClickListener());

        addFooterView(footerView);

        // 先手动将footer隐藏，直到数据满一屏后显示
        hideFooter();

        // Calls super since the override below only records the external listener.
        super.setOnScrollListener(internalScrollListener);
    }

    /**
     * Switches only the children and leaves footerView's own visibility unchanged, so the text is
     * seen only while the footer itself is shown.
     */
    public void showOver(){
        loadMoreButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        overText.setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    /**
     * 加载更多完毕
     */
    public void finishLoadMore() {
        // Clearing loading re-arms the end-of-list check, so the next scroll to the bottom offers
        // the button again.
        loading = false;
        hideFooter();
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
     * 显示加载更多按钮
     */
    private void showLoadMoreButton() {
        // The footer must be made visible here because hideFooter hides it as a whole rather than
        // its children.
        footerView.setVisibility(View.VISIBLE);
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

    public class FooterClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Progress is shown before the callback so a listener that calls finishLoadMore
            // synchronously leaves the footer hidden.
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
