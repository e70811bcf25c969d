/*
 * Stores an item-click listener and hands it to the HeaderAndFooterAdapter it shows.
 * setOnItemClickListener and setAdapter each check whether the other half is already present, so
 * either call order ends with the adapter holding the listener.
 */
package com.zentaria.iportal.secondhandmarket.message.msgrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the market chat that passes its item-click listener on to the
 * HeaderAndFooterAdapter it shows, whichever of the two is set first.
 */
public class MsgRecyclerView extends RecyclerView {

    public interface ItemClickListener {
        void onItemClick(HeaderAndFooterAdapter adapter, int position, View itemView);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(HeaderAndFooterAdapter adapter, int position, View itemView);
    }

    /**
     * Kept here so an adapter set later still receives it from setAdapter.
     */
    private ItemClickListener itemClickListener;

    public MsgRecyclerView(Context context) {
        super(context);
    }

    public MsgRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        // With no adapter yet, or another adapter type, the listener only waits in the field.
        if (getAdapter() instanceof HeaderAndFooterAdapter) {
            ((HeaderAndFooterAdapter<?>) getAdapter()).setItemClickListener(listener);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // A null listener is not pushed here, so a new adapter keeps whatever it had; clearing
        // goes through setOnItemClickListener(null), which passes null on.
        if (itemClickListener != null && adapter instanceof HeaderAndFooterAdapter) {
            ((HeaderAndFooterAdapter<?>) adapter).setItemClickListener(itemClickListener);
        }
    }
}
