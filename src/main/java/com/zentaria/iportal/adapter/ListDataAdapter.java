package com.zentaria.iportal.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list that can be replaced with setItems; row ids are positions.
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {

    public abstract void setItems(List<T> items);

    @Override
    public long getItemId(int position) {
        return position;
    }
}
