// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), which no registry serves.
// Wraps an adapter so the list seems endless: positions map onto the real items modulo their count.
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;

    public InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<T>(adapter);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        int n = wrapped.getItemCount();
        return n <= 1 ? n : Integer.MAX_VALUE;
    }

    public int getRealItemCount() {
        return wrapped.getItemCount();
    }

    public int getRealCurrentPosition(int adapterPosition) {
        return getRealPosition(adapterPosition);
    }

    public int getRealPosition(int position) {
        int n = wrapped.getItemCount();
        if (n <= 1) {
            return position;
        }
        int p = (position - CENTER) % n;
        return p < 0 ? p + n : p;
    }

    /** The adapter position of real item 0 near the middle, where scrolling starts. */
    public int getCenterPosition() {
        int n = wrapped.getItemCount();
        return n <= 1 ? 0 : CENTER;
    }
}
