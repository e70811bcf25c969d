/*
 * Shows ServiceTipsItemBean entries as key/value text rows, inflating each row once and reusing it
 * through a holder kept in the view's tag. The adapter reads the caller's list directly, so
 * changes to that list appear only after its owner calls notifyDataSetChanged.
 */
package com.zentaria.dallas_mo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.bean.ServiceTipsItemBean;

import java.util.List;

public class TipsAdapter extends BaseAdapter {

    List<ServiceTipsItemBean> items;

    private Context context;

    public TipsAdapter(List<ServiceTipsItemBean> items, Context context) {
        this.items = items;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        TipsViewHolder holder;
        ServiceTipsItemBean bean = items.get(position);

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.tips_item, null);

            holder = new TipsViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder stored when it was first inflated above,
            // so no lookup is repeated.
            holder = (TipsViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind so that a recycled row never keeps the previous item's
        // key or value.
        holder.keyView.setText(bean.getKey());
        holder.valueView.setText(bean.getValue());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the two text views of one row so getView only sets text on them.
     */
    class TipsViewHolder {

        TextView keyView, valueView;

        public TipsViewHolder(View convertView) {

            keyView = convertView.findViewById(R.id.tv_item_key);
            valueView = convertView.findViewById(R.id.tv_item_value);
        }
    }
}
