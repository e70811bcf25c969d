/*
 * Binds one row per goods group in an order. Each row shows the group's protection name and holds
 * a nested MyListView whose rows come from a GoodsDetailAdapter built from that group's detail
 * list. Inflated rows are recycled through a holder kept in the view's tag, so views are looked up
 * by id only on first inflation.
 */
package com.l.c.h.labor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.laborsupplies.bean.GoodsBean;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsBean> goods;

    /**
     * The constructor is package-private, so rows are created from inside this package, as
     * OrderAdapter does for each order. The list must be non-null because getCount reads its size
     * directly.
     */
    GoodsAdapter(Context context,List<GoodsBean> goods){
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not follow its item if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null){
            holder = new GoodsViewHolder();
            convertView = View.inflate(context,R.layout.item_labor_supplies_order_goods,null);
            holder.detailList = convertView.findViewById(R.id.lv_goods_details);
            holder.protectionName = convertView.findViewById(R.id.tv_protection_name);
            convertView.setTag(holder);
        }else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        GoodsBean bean = goods.get(position);
        holder.protectionName.setText(bean.getProtectionName());
        // The detail adapter is rebuilt on each bind. A null or empty list clears the adapter.
        if (bean.getList()!=null && bean.getList().size() > 0){
            GoodsDetailAdapter adapter = new GoodsDetailAdapter(context,bean.getList());
            holder.detailList.setAdapter(adapter);
        }else {
            holder.detailList.setAdapter(null);
        }
        return convertView;
    }

    private static class GoodsViewHolder{
        private TextView protectionName;
        private MyListView detailList;
    }
}
