package com.zentaria.ichat.view.indexstickyview.listener;

import android.view.View;

/** Click on a content row of an IndexStickyView list. */
public interface OnItemClickListener<T> {
    void onItemClick(View childView, int position, T item);
}
