package com.zentaria.ichat.view.indexstickyview.listener;

import android.view.View;

/** Long press on a content row of an IndexStickyView list. */
public interface OnItemLongClickListener<T> {
    void onItemLongClick(View childView, int position, T item);
}
