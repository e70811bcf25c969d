package com.zentaria.iportal.customservice.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Title ：ViewHolder Base
 * <p>
 * type: BaseViewHolder
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Kept alongside the holder's own itemView so findCachedView always searches this row.
     */
    private View itemView;
    private SparseArray<View> viewCache = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public abstract void bindData(T data, int position, MultiTypeAdapter adapter);

    /**
     * a cache for the child views inside this ViewHolder
     *
     * @param id view id
     * @return a child view of the ViewHolder
     */
    public View findCachedView(int id) {
        // A miss, or an id whose earlier lookup gave null, falls through to findViewById; found
        // views are served from the cache afterwards.
        View v = viewCache.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }
}
