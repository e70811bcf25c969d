// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (2.x has other packages).
// A frame around the content: autoRefresh()/autoLoadMore() start a refresh/load and call the listener;
// finishRefresh()/finishLoadMore() end it. No pull gesture is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener l) { refreshListener = l; return this; }
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener l) { loadMoreListener = l; return this; }
    public RefreshLayout setEnableRefresh(boolean enable) { enableRefresh = enable; return this; }
    public RefreshLayout setEnableLoadMore(boolean enable) { enableLoadMore = enable; return this; }

    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            // The listener runs synchronously inside autoRefresh() in this stub, while the real
            // layout calls it later, once its header animation has run.
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadMore() {
        if (!enableLoadMore || loading) {
            return false;
        }
        loading = true;
        if (loadMoreListener != null) {
            // As with refresh, onLoadMore is called at once here instead of after the footer
            // animation.
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }
}
