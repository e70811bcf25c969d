/*
 * Fills a list of FunctionItem rows in a layout chosen by the caller. A row view is inflated once,
 * then reused, and its icon, name and subtitle are set from the item at its position on each
 * getView.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.FunctionItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Rows of the all-functions panel: icon, name and subtitle of each FunctionItem, in the given
 * row layout.
 */
public class FunctionListAdapter extends BaseAdapter {
    private final Context context;
    private final List<FunctionItem> items;
    /**
     * The layout passed in must contain iv_icon, tv_name and tv_subtitle, since all three are
     * looked up on every bind.
     */
    private final int layoutId;

    public FunctionListAdapter(Context context, List<FunctionItem> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem and getView are never asked for a position.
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
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        FunctionItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(item.getIconRes());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_subtitle)).setText(item.getSubtitle());
        return convertView;
    }
}
