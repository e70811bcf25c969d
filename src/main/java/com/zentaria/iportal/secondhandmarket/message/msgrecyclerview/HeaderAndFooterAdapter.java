package com.zentaria.iportal.secondhandmarket.message.msgrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the market chat (messages, keyboard tabs and panels) over a list of items.
 * Subclasses create and bind the rows; a bound row reports taps to the ItemClickListener that
 * its MsgRecyclerView was given. Each bind also gets the item before it (null for the first),
 * e.g. to decide whether a time label is needed.
 */
public abstract class HeaderAndFooterAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected List<T> mItems;
    private MsgRecyclerView.ItemClickListener itemClickListener;

    public HeaderAndFooterAdapter() {
        this(new ArrayList<T>());
    }

    public HeaderAndFooterAdapter(List<T> items) {
        this.mItems = items == null ? new ArrayList<T>() : items;
    }

    public abstract ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public void onBindDataViewHolder(ViewHolder holder, int position, T item, T previous) {
    }

    public int getDataItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        T previous = position > 0 ? mItems.get(position - 1) : null;
        onBindDataViewHolder(holder, position, mItems.get(position), previous);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) {
                        itemClickListener.onItemClick(HeaderAndFooterAdapter.this, adapterPosition, v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getDataItemViewType(position);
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

    /** The adapter's own list (changes to it show after a notify call). */
    public List<T> getDataList() {
        return mItems;
    }

    public void setItems(List<T> items) {
        this.mItems = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    /** Appends one item at the end and shows it. */
    public void addMessage(T item) {
        mItems.add(item);
        notifyItemInserted(mItems.size() - 1);
    }

    void setItemClickListener(MsgRecyclerView.ItemClickListener listener) {
        this.itemClickListener = listener;
        notifyDataSetChanged();
    }
}
