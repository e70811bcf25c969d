/*
 * Renders the detail entries of one goods group. Each row loads a picture with Glide, shows price
 * and quantity, and nests a MyListView of key and value type lines fed by a
 * GoodsDetailItemAdapter. This adapter is the middle level of the nesting that OrderAdapter starts
 * through GoodsAdapter. Rows are reused through a holder stored in the view tag.
 */
package com.l.c.h.labor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.laborsupplies.bean.GoodsDetailBean;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class GoodsDetailAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsDetailBean> details;
    /**
     * One options object is shared by every row. The image is center-cropped to the view's bounds
     * first, and then its corners are rounded with a radius of 10 pixels. Glide applies the
     * transforms in this order, so the rounded corners are not cut away by the crop.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(10));

    /**
     * The details list is read directly by getCount and getView, so it must be non-null.
     * GoodsAdapter only passes a non-empty one.
     */
    GoodsDetailAdapter(Context context,List<GoodsDetailBean> details){
        this.context = context;
        this.details = details;
    }
    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsDetailViewHolder holder;
        if (convertView == null){
            holder = new GoodsDetailViewHolder();
            convertView = View.inflate(context, R.layout.item_labor_supplies_order_goods_details,null);
            holder.picture = convertView.findViewById(R.id.img_pic);
            holder.typeList = convertView.findViewById(R.id.lv_listview);
            holder.price = convertView.findViewById(R.id.tv_price);
            holder.num = convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        }else {
            holder = (GoodsDetailViewHolder) convertView.getTag();
        }
        GoodsDetailBean bean = details.get(position);
        // Glide ties the load to the given context's lifecycle. Loading into the reused ImageView
        // replaces any request still pending for the row's previous item.
        Glide.with(context).load(bean.getColorPic())
                .apply(requestOptions)
                .into(holder.picture);
        holder.price.setText(bean.getPrice());
        holder.num.setText(bean.getNum());
        // A null or empty type list clears the adapter.
        if (bean.getTypeContent()!=null && bean.getTypeContent().size() > 0){
            GoodsDetailItemAdapter adapter = new GoodsDetailItemAdapter(context,bean.getTypeContent());
            holder.typeList.setAdapter(adapter);
        } else {
            holder.typeList.setAdapter(null);
        }
        return convertView;
    }
    private static class GoodsDetailViewHolder{
        private ImageView picture;
        private MyListView typeList;
        private TextView price,num;
    }
}
