/*
 * Abstract base over BaseQuickAdapter that takes a layout id and a data list and makes every row
 * holder an ItemViewHolder, a plain BaseViewHolder subclass. Subclasses supply how each item is
 * bound.
 */
package com.zentaria.iportal.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public QuickAdapter(int layout, List<T> data) {
        super(layout, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ItemViewHolder(view);
    }


    class ItemViewHolder extends BaseViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
