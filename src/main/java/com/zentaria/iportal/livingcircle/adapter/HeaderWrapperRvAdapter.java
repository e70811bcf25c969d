/*
 * Wraps another RecyclerView adapter and shows header views before its items and at most one
 * footer view after them. Headers and the footer are kept in sparse arrays keyed by view type:
 * headers from 10000 upward in insertion order, the footer at 20000. This lets onCreateViewHolder
 * tell them apart from inner rows by type alone. Positions in the middle range are shifted by the
 * header count and handed to the inner adapter for type lookup and binding. On attach, grid and
 * staggered-grid layouts are set so that headers and the footer take a full row.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HeaderWrapperRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Header n uses view type 10000 + n and the footer uses 20000. Inner view types must avoid
         * these values, because onCreateViewHolder checks the header and footer maps before
         * delegating.
         */
        private static final int HEADER_TYPE_BASE = 10000;
        private static final int FOOTER_TYPE_BASE = 20000;
        private RecyclerView.Adapter innerAdapter;
        /**
         * Keys are added in increasing order and never removed, so keyAt(i) is the view type of
         * the i-th header.
         */
        private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
        private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

        public HeaderWrapperRvAdapter(RecyclerView.Adapter innerAdapter) {
                this.innerAdapter = innerAdapter;
        }

        /**
         * Returns the single footer, or null when none has been added.
         */
        public View getFooterView(){
                return footerViews.get(FOOTER_TYPE_BASE);
        }
        public int getFooterCount(){
                return footerViews.size();
        }
        public int getHeaderCount(){
                return headerViews.size();
        }
        public int getInnerItemCount(){
                return this.innerAdapter.getItemCount();
        }
        public boolean isFooterPosition(int position){
               // Example: 2 headers, 5 inner items and 1 footer make 8 rows. Position 7 is the
               // footer, and positions 2 to 6 are inner items 0 to 4.
               return position >= getHeaderCount() + getInnerItemCount();
        }
        public boolean isHeaderPosition(int position){
                return position < getHeaderCount();
        }

        //删除底部视图
        public void removeFooterView(){
                // Clears the one footer and reports its old position, headers plus inner items,
                // which is where it sat.
                if (footerViews.size() == 0){
                        return;
                }
                footerViews.clear();
                notifyItemRemoved(getHeaderCount() + getInnerItemCount());
        }

        //添加底层视图
        public void addFooterView(View view){
                // Only one footer is kept, so a call while one exists is ignored. The new footer
                // takes key 20000 and is reported at the last position of the new count.
                if (footerViews.size() == 0){
                        footerViews.put(FOOTER_TYPE_BASE + footerViews.size(),view);
                        notifyItemInserted(getItemCount() - 1);
                }
        }

        //添加头部视图
        public void addHeaderView(View view){
                // No change notification is sent here, so a header added after the list is shown
                // needs a notify call from the caller before it appears.
                headerViews.put(HEADER_TYPE_BASE + headerViews.size(),view);
        }

        @Override
        public int getItemCount() {
                return getHeaderCount() + getFooterCount() + getInnerItemCount();
        }

        @Override
        public int getItemViewType(int position) {
                if (isHeaderPosition(position)){
                        // Header types come straight from key order. Inner types are looked up at
                        // the position minus the header count; with 2 headers, position 3 asks the
                        // inner adapter about item 1.
                        return headerViews.keyAt(position);
                }else if (isFooterPosition(position)){
                        return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
                }else {
                        return this.innerAdapter.getItemViewType(position - getHeaderCount());
                }
        }

        @Override
        public void onAttachedToRecyclerView(final RecyclerView recyclerView) {

                // The inner adapter is told about the attach before the grid span lookup is
                // wrapped.
                this.innerAdapter.onAttachedToRecyclerView(recyclerView);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager){
                        final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        // Keeps any lookup already installed, so inner rows still get their own
                        // span sizes.
                        final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                        // Header and footer rows take all spans. Other rows use
                                        // the earlier lookup, or one span if there was none.
                                        int viewType = getItemViewType(position);
                                        if (headerViews.get(viewType) != null){
                                                return gridLayoutManager.getSpanCount();
                                        }else if (footerViews.get(viewType) != null){
                                                return gridLayoutManager.getSpanCount();
                                        }

                                        if (spanSizeLookup != null){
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
                // Header and footer holders wrap stored views that are already filled, so there is
                // nothing to bind.
                if (isHeaderPosition(position)){
                        return;
                }
                if (isFooterPosition(position)){
                        return;
                }

                position = position - getHeaderCount();
                this.innerAdapter.onBindViewHolder(holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Stored header or footer views are wrapped in a holder through
                // ViewHolder.fromView; every other type is created by the inner adapter.
                if (headerViews.get(viewType) != null){
                        ViewHolder holder = ViewHolder.fromView(parent.getContext(),headerViews.get(viewType));
                        return holder;
                }else if (footerViews.get(viewType) != null){
                        ViewHolder holder = ViewHolder.fromView(parent.getContext(),footerViews.get(viewType));
                        return holder;
                }
                return  this.innerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

                this.innerAdapter.onViewAttachedToWindow(holder);

                // Staggered grids have no span lookup, so headers and the footer are widened
                // through their layout params each time their holder is attached.
                int position = holder.getLayoutPosition();
                if (isHeaderPosition(position) || isFooterPosition(position)){
                        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams){
                                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);//true: 整行为一个item
                        }
                }
        }
}
