/*
 * Backs a grid with a list of GridViewItemInfo. getCount sizes the grid, and getView inflates
 * item_grid_menu only for a cell that has no recycled view, then fills its icon and name from the
 * item at that position.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Menu grid of a group on the legacy home page: each cell shows the menu's icon and name.
 */
public class DragAdapter extends BaseAdapter {
    private final Context context;
    private final List<GridViewItemInfo> items;

    public DragAdapter(Context context, List<GridViewItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks getItem and getView for no position.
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
        // A recycled cell is reused as it is; both of its fields are overwritten below, so no
        // stale content from another item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_menu, parent, false);
        }
        GridViewItemInfo item = items.get(position);
        // The icon is looked up by its stored name through FileImageUtils rather than by a
        // resource id.
        FileImageUtils.loadImage(context, item.getIconName(), (ImageView) convertView.findViewById(R.id.iv_icon));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getMenuName());
        return convertView;
    }
}
