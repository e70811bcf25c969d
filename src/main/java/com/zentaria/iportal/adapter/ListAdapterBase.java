package com.zentaria.iportal.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter base that keeps its own data set observers and works with view holders.
 */
public abstract class ListAdapterBase {

    /**
     * Get total number of items in ListAdapter
     * @return number of total items
     */
    public abstract int getCount();

    /**
     * Get the data item associated with an position.
     *
     * @param position The position of the item within the adapter's data set of the item whose data
     *        we want.
     *
     * @return The data at the specified position.
     */
    public abstract Object getItem(int position);

    /**
     * Get ID of item.
     *
     * @return item id
     */
    public abstract long getItemId();

    /**
     * Indicates whether the item ids are stable across changes to the
     * underlying data.
     *
     * @return True if the same id always refers to the same object.
     */
    public boolean hasStableIds() {
        // Subclasses return true only if an id keeps naming the same item across data changes.
        return false;
    }

    /**
     * Bind existing view holder to the item at the given position. The content of the view
     * should be modified to reflect the item at the given position.
     *
     * @param position The position of the item within the adapter's data set.
     * @param holder Old view to reuse.
     */
    public abstract void bindViewHolder(int position, BaseViewHolder2 holder);

    /**
     * Create a ViewHolder for the given parent
     * @return ViewHolder
     */
    public abstract BaseViewHolder2 createViewHolder(ViewGroup parent);

    public abstract void scrollToPosition(int position, int top, boolean animated);

    /////////////////////////////////////////////////////////////////////
    // Class for support base methods of ListAdapterBase for base view //
    /////////////////////////////////////////////////////////////////////

    public static class BaseViewHolder2 {
        /**
         * Root view of the row this holder was created for.
         */
        public View view;
        public BaseViewHolder2(View view) {
            this.view = view;
        }
    };

    /**
     * Observers live in this adapter itself. DataSetObservable throws IllegalStateException when
     * the same observer is registered twice or an unknown one is unregistered, and
     * IllegalArgumentException on null.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public void notifyDataChanged() {
        // Each registered observer gets onChanged(); notifyDataInvalidated sends onInvalidated()
        // instead.
        observable.notifyChanged();
    }

    public void notifyDataInvalidated() {
        observable.notifyInvalidated();
    }

    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }


}
