package com.zentaria.dallas_core.ui.view.msgrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the chat module over a list of items. A subclass creates its rows in
 * onCreateItemViewHolder and binds them in one of the bind hooks, which get the item and the item
 * before it (null for the first row); getContentItemType gives the row type. A row click goes to
 * the OnItemClickListener.
 */
public abstract class HeaderAndFooterAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /** Row click of a HeaderAndFooterAdapter. */
    public interface OnItemClickListener {
        void onItemClick(HeaderAndFooterAdapter adapter, int position, View itemView);
    }

    protected List<T> mItems;
    private OnItemClickListener onItemClickListener;

    public HeaderAndFooterAdapter() {
        this(new ArrayList<T>());
    }

    public HeaderAndFooterAdapter(List<T> items) {
        this.mItems = items == null ? new ArrayList<T>() : items;
    }

    public abstract ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /** Binds a row; previous is the item before it, or null. */
    public void onBindItemViewHolder(ViewHolder holder, int position, T item, T previous) {
    }

    public void onBindViewHolder(ViewHolder holder, int position, T item, T previous) {
    }

    public void bindMessageViewHolder(ViewHolder holder, int position, T item, T previous) {
    }

    public int getContentItemType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        T item = getItem(position);
        T previous = position > 0 ? getItem(position - 1) : null;
        onBindItemViewHolder(holder, position, item, previous);
        onBindViewHolder(holder, position, item, previous);
        bindMessageViewHolder(holder, position, item, previous);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(HeaderAndFooterAdapter.this, pos, v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getContentItemType(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public List<T> getItems() {
        return mItems;
    }

    public List<T> getMessages() {
        return mItems;
    }

    public List<T> getData() {
        return mItems;
    }

    public List<T> getDataList() {
        return mItems;
    }

    public void setItems(List<T> items) {
        this.mItems = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
