/*
 * Shows a list of address beans as one text view each, with the selected one styled differently.
 * Selection lives in each bean's own select flag, so the caller sees it through getList. Clicking
 * an address makes it the only selected one, redraws the list and calls the listener's onRefresh.
 */
package com.l.c.h.labor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.core.helper.listener.AddressSelectListener;
import com.zentaria.iportal.laborsupplies.bean.GetLabourProtectionListBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Context context;

    private List<GetLabourProtectionListBean.List2Bean> list;

    private AddressSelectListener callback;

    /**
     * Returns the same list the adapter renders and mutates, not a copy.
     */
    public List<GetLabourProtectionListBean.List2Bean> getList() {
        return list;
    }

    public AddressAdapter(Context context, List<GetLabourProtectionListBean.List2Bean> list, AddressSelectListener callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getCount() { return list.size(); }

    @Override
    public Object getItem(int position) { return list.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddressViewHolder viewHolder;

        // Inflates the row only for a new view; recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            viewHolder = new AddressViewHolder();

            convertView = View.inflate(context, R.layout.item_labor_supplies_address, null);

            viewHolder.addressView = (TextView) convertView.findViewById(R.id.tv_address);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        GetLabourProtectionListBean.List2Bean address = list.get(position);

        // Both branches set background and text color, so a recycled row never keeps the previous
        // item's styling.
        if (address.isSelect()) {
            viewHolder.addressView.setBackground(context.getResources().getDrawable(R.drawable.round_labor_supplies_dialog_spec));
            viewHolder.addressView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        } else {
            viewHolder.addressView.setBackground(context.getResources().getDrawable(R.drawable.round_labor_supplies_address));
            viewHolder.addressView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.text_333));
        }

        viewHolder.addressView.setText(address.getAddress());

        // Set on every bind, replacing the old listener, so it always refers to the bean now
        // shown.
        viewHolder.addressView.setOnClickListener(v -> {

            // Clicking the already selected address changes nothing but still redraws and calls
            // onRefresh.
            if (!address.isSelect()) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
                address.setSelect(true);
            }

            notifyDataSetChanged();
            callback.onRefresh();
        });

        return convertView;

    }

    private static class AddressViewHolder {
        private TextView addressView;
    }

}
