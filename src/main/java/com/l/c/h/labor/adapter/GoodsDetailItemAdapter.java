/*
 * Lists the type attributes of one goods detail as key and value text pairs, one row each, and
 * reuses inflated rows through a holder kept in the view tag. GoodsDetailAdapter creates one of
 * these for each detail that has a non-empty type list.
 */
package com.l.c.h.labor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.laborsupplies.bean.GoodsDetailItemBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class GoodsDetailItemAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsDetailItemBean> items;

    /**
     * The list is read directly by getCount and getView, so it must be non-null. Callers in this
     * package only pass a non-empty one.
     */
    GoodsDetailItemAdapter(Context context, List<GoodsDetailItemBean> items){
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsDetailItemViewHolder holder;
        if (convertView == null){
            holder = new GoodsDetailItemViewHolder();
            convertView = View.inflate(context,R.layout.item_labor_supplies_order_goods_details_list,null);
            holder.keyView = convertView.findViewById(R.id.tv_key);
            holder.valueView = convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        }else {
            holder = (GoodsDetailItemViewHolder) convertView.getTag();
        }
        // Both texts are overwritten on every bind, so a recycled row never shows the previous
        // item's pair.
        GoodsDetailItemBean bean = items.get(position);
        holder.keyView.setText(bean.getKey());
        holder.valueView.setText(bean.getValue());
        return convertView;
    }

    private static class GoodsDetailItemViewHolder {
        private TextView keyView;
        private TextView valueView;
    }
}
