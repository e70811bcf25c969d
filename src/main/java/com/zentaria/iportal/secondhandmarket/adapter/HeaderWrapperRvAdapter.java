/*
 * Wraps another RecyclerView adapter, putting header views before its items and at most one footer
 * view after them. A position maps to a header while it is below the header count, to inner item
 * position minus header count in the middle, and to the footer after that. Each header or footer
 * view type is its key in a SparseArrayCompat, 10000 plus index for headers and 20000 for the
 * footer, and onCreateViewHolder looks views up by that type, so inner view types must avoid those
 * keys. Header and footer rows are never bound; only inner rows are forwarded, with shifted
 * positions.
 */
package com.zentaria.iportal.secondhandmarket.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HeaderWrapperRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_HEADER_VIEW_TYPE = 10000;
    private static final int BASE_FOOTER_VIEW_TYPE = 20000;

    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    private RecyclerView.Adapter innerAdapter;

    public HeaderWrapperRvAdapter(RecyclerView.Adapter _innerAdapter) {
        this.innerAdapter = _innerAdapter;
    }

    /**
     * Returns null when no footer is set, since the only footer key ever used is 20000.
     */
    public View getFooterView() {
        return footerViews.get(BASE_FOOTER_VIEW_TYPE);
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    /**
     * Any position at or past headers plus inner items counts as the footer.
     */
    public boolean isFooterPosition(int position) {
        return position >= (getHeaderCount() + getInnerItemCount());
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    /**
     * Notifies removal at headers plus inner items, the index the footer held; with 2 headers and
     * 5 items that is position 7.
     */
    public void removeFooterView() {
        if (footerViews.size() == 0) {
            return;
        }
        footerViews.clear();
        int insertPostion = getHeaderCount() + getInnerItemCount(); //应当在的position
        notifyItemRemoved(insertPostion);
    }

    /**
     * 添加底部view
     *
     * @param view
     */
    public void addFooterView(View view) {
        // Adds only when no footer is present, so the key is always 20000 and a second call is
        // ignored; the inserted position is the new last index.
        if (footerViews.size() == 0) {
            footerViews.put(footerViews.size() + BASE_FOOTER_VIEW_TYPE, view);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 添加顶部view
     *
     * @param view v
     */
    public void addHeaderView(View view) {

        // Keys the header by 10000 plus the current header count, so the first is 10000 and the
        // second 10001; no notify call is made here.
        headerViews.put(headerViews.size() + BASE_HEADER_VIEW_TYPE, view);

    }

    @Override
    public int getItemCount() {
        /**
         * 注意这里加
         **/
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt(position) works because header keys are added in increasing order; with 2
            // headers, 5 inner items and a footer, positions 0 and 1 give 10000 and 10001, 2 to 6
            // give the inner types of 0 to 4, and 7 gives 20000.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Forwards the attach first, so the inner adapter also sees the RecyclerView.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The lookup already set before wrapping is kept and still decides inner rows; with
            // none, inner rows take one span.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    // Header and footer rows take every span, so each sits on a line of its own.
                    if (headerViews.get(viewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    } else if (footerViews.get(viewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    }
                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });

            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap fixed views, so there is nothing to bind for them.
        if (isHeaderPosition(position)) {
            return;
        } else if (isFooterPosition(position)) {
            return;
        }

        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            return ViewHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return ViewHolder.create(parent.getContext(), footerViews.get(viewType));
        }

        // Any type that is not a header or footer key goes to the inner adapter.
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Staggered grids read the span from each item's layout params, so header and footer rows
        // are marked full span on attach; other layout managers' params are left unchanged.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            //解决StaggeredGridLayoutManagerHeaderView和FooterView不占据一行的问题
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }
}
