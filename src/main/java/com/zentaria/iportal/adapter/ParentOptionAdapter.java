/*
 * Shows each parent option as a name above a grid of its child options, and reports taps as a pair
 * of parent and child positions. getView builds a SideslipOptionAdapter over the current parent's
 * child list for the row's grid. It then installs an item click listener that forwards to the
 * OnOptionClickListener given to the constructor. setData swaps the list and refreshes the rows.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class ParentOptionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, but the constructor or setData may put null here. getCount then
     * reports 0.
     */
    private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> items = new ArrayList<>();
    private OnOptionClickListener listener;

    public List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> getItems() {
        return items;
    }

    public void setData(List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> items) {
        this.items = items;
        // Notifying after the swap makes the list view rebind its rows from the new list.
        notifyDataSetChanged();
    }

    public interface OnOptionClickListener {
        void onOptionClick(int parentPosition, int childPosition);
    }

    public ParentOptionAdapter(Context context, List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> items, OnOptionClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SideslipViewHolder holder;
        if (convertView == null) {
            holder = new SideslipViewHolder();
            // The row is inflated without a parent. The holder keeps the name view and the grid,
            // so recycled rows skip the lookups.
            convertView = View.inflate(context, R.layout.item_home_sideslip, null);
            holder.nameView = convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            holder.gridView = convertView.findViewById(R.id.gv_item);
            convertView.setTag(holder);
        } else {
            holder = (SideslipViewHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).getParentOptionName());

        // A new child adapter is made on every bind, recycled rows included, so the grid always
        // shows the current parent's children.
        SideslipOptionAdapter adapter = new SideslipOptionAdapter(context, items.get(position).getList());
        holder.gridView.setAdapter(adapter);

        // The click listener is replaced on each bind, so the captured position always matches the
        // row now shown.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                // listener must be non-null by the time a child is tapped. The parent index comes
                // from the enclosing getView, and the child index comes from the grid.
                listener.onOptionClick(position, childPosition);
            }
        });
        return convertView;
    }

    class SideslipViewHolder {
        private TextView nameView;
        private MyGridView gridView;
    }
}
