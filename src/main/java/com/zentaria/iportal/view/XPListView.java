package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView with a "load more" footer and grouped rows. The adapter (an inner
 * BaseExpandableAdapter) gives groups and their children; a group with no children shows its
 * empty view. When the list is scrolled to the end with load enabled, the LoadMoreListener is
 * asked for the next page until stopLoadMore().
 */
public class XPListView extends ListView implements AbsListView.OnScrollListener {
    private LoadMoreListener listener;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable;
    private boolean loading;
    private ProgressBar footer;

    public XPListView(Context context) {
        super(context);
        init(context);
    }

    public XPListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XPListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footer.setLayoutParams(lp);
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    /** Re-applies the current load/refresh flags to the footer (after the adapter is set). */
    public void applyPullSettings() {
        footer.setVisibility(pullLoadEnable && loading ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        if (!enable) {
            loading = false;
        }
        applyPullSettings();
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setXListViewListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /** Hides the load-more footer for good: no further pages are asked for. */
    public void hideFooter() {
        setPullLoadEnable(false);
    }

    public void stopLoadMore() {
        loading = false;
        applyPullSettings();
    }

    public void stopRefresh() {
        loading = false;
        applyPullSettings();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && pullLoadEnable && !loading && listener != null
                && getLastVisiblePosition() >= getCount() - 1) {
            loading = true;
            applyPullSettings();
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface LoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Adapters that also supply a view for a group without children (none: an empty row) and the
     * header of the section being read (the last group header they bound).
     */
    public interface ExpandableAdapterListener {
        default View getEmptyView(int groupPosition, View convertView, ViewGroup parent) {
            return null;
        }

        default View getPinnedHeader() {
            return null;
        }
    }

    /**
     * Flattens groups into rows: for each group its header (getGroupView, none when it returns
     * null) then its children, or the empty view when it has none.
     */
    public abstract class BaseExpandableAdapter extends BaseAdapter {
        private static final int TYPE_GROUP = 0;
        private static final int TYPE_CHILD = 1;
        private static final int TYPE_EMPTY = 2;

        public abstract int getGroupCount();

        public abstract int getChildrenCount(int groupPosition);

        public abstract Object getChild(int groupPosition, int childPosition);

        public abstract long getChildId(int groupPosition, int childPosition);

        public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

        public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
            return null;
        }

        public int getChildTypeCount() {
            return 1;
        }

        /** {type, group, child} of a flat position. */
        private int[] locate(int position) {
            int p = position;
            for (int g = 0; g < getGroupCount(); g++) {
                int children = getChildrenCount(g);
                int rows = Math.max(children, 1) + 1;
                if (p < rows) {
                    if (p == 0) {
                        return new int[]{TYPE_GROUP, g, -1};
                    }
                    return children == 0 ? new int[]{TYPE_EMPTY, g, -1} : new int[]{TYPE_CHILD, g, p - 1};
                }
                p -= rows;
            }
            return new int[]{TYPE_EMPTY, 0, -1};
        }

        @Override
        public int getCount() {
            int count = 0;
            for (int g = 0; g < getGroupCount(); g++) {
                count += Math.max(getChildrenCount(g), 1) + 1;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            int[] loc = locate(position);
            return loc[0] == TYPE_CHILD ? getChild(loc[1], loc[2]) : null;
        }

        @Override
        public long getItemId(int position) {
            int[] loc = locate(position);
            return loc[0] == TYPE_CHILD ? getChildId(loc[1], loc[2]) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return 2 + getChildTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return locate(position)[0];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] loc = locate(position);
            View view;
            if (loc[0] == TYPE_GROUP) {
                view = getGroupView(loc[1], convertView, parent);
                if (view == null) {
                    view = new View(parent.getContext());
                    view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
                }
            } else if (loc[0] == TYPE_CHILD) {
                view = getChildView(loc[1], loc[2], convertView, parent);
            } else {
                view = this instanceof ExpandableAdapterListener
                        ? ((ExpandableAdapterListener) this).getEmptyView(loc[1], convertView, parent) : null;
                if (view == null) {
                    view = new View(parent.getContext());
                }
            }
            return view;
        }
    }
}
