/*
 * Base for list adapters that inflate one layout resource per row and leave filling it to a
 * subclass's bindView. New rows are inflated from layoutRes and scaled once with
 * AutoUtils.autoSize; recycled rows go straight to bindView with their item.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends ListDataAdapter<T> {
    protected List<T> items = new ArrayList<T>();
    protected Context context;
    protected int layoutRes;

    public CommonAdapter(Context context, int layoutRes, List<T> items) {
        this(context, layoutRes);
        this.items = items;
    }

    public CommonAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }


    @Override
    public void setItems(List<T> mItems) {
        this.items = mItems;
    }

    @Override
    public int getCount() {
        // A null list, for example after setItems(null), reads as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, layoutRes, null);
            AutoUtils.autoSize(convertView);
        }
        bindView(position, convertView, items.get(position));
        return convertView;
    }

    /**
     * Called for every row shown. Since convertView may come from another position,
     * implementations must reset any view state they set.
     */
    public abstract void bindView(int position, View convertView, T item);
}
