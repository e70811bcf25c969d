package com.zentaria.dallas_core.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * BaseQuickAdapter with plain BaseViewHolder rows of one layout; subclasses bind in convert.
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public QuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
