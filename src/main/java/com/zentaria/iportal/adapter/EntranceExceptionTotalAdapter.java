/*
 * Binds EntranceExceptionItem rows into a layout chosen by the caller. Each row view is inflated
 * once, then reused and refilled with the title and value of the item at its position.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.EntranceExceptionItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Summary rows of the entrance-exception list: one title and value per EntranceExceptionItem.
 */
public class EntranceExceptionTotalAdapter extends BaseAdapter {
    private final Context context;
    private final List<EntranceExceptionItem> items;
    /**
     * Any layout passed here must contain tv_title and tv_value text views, because getView looks
     * both up on every bind.
     */
    private final int layoutId;

    public EntranceExceptionTotalAdapter(Context context, List<EntranceExceptionItem> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no position is ever requested.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but without attaching lets the list apply the row's layout
            // params and add the view itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        EntranceExceptionItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(item.getValue());
        return convertView;
    }
}
