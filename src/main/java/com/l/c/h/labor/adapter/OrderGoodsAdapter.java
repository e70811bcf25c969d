/*
 * Builds an order summary from three nested list adapters. Each outer row shows a category's
 * protection name and a MyListView of the goods in its getSelectList. GoodsDetailAdapter shows
 * each good's picture, price and "x" count with a nested list of its spec groups. SpecRowAdapter
 * shows each group's name beside its first selected option. Every bind creates the child adapter
 * anew over the bean's own list, so each row shows the current bean data, and none of the adapters
 * sets a click listener.
 */
package com.l.c.h.labor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.laborsupplies.bean.GetLabourProtectionListBean;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

    /**
     * Categories, each carrying the goods chosen under it in getSelectList.
     */
    private List<GetLabourProtectionListBean.ListBeanXX> itemList;
    private Context context;

    public OrderGoodsAdapter(Context context, List<GetLabourProtectionListBean.ListBeanXX> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public int getCount() { return itemList.size(); }

    @Override
    public Object getItem(int position) { return itemList.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderHeaderHolder viewHolder;

        if (convertView == null) {
            viewHolder = new OrderHeaderHolder();

            // Inflated only for a new view; a recycled row reuses the holder kept in its tag.
            convertView = View.inflate(context, R.layout.item_labor_supplies_order_goods, null);

            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_order_details);

            viewHolder.goodsList = (MyListView) convertView.findViewById(R.id.lv_goods_details);

            viewHolder.protectionName = (TextView) convertView.findViewById(R.id.tv_protection_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderHeaderHolder) convertView.getTag();
        }

        GetLabourProtectionListBean.ListBeanXX entry = itemList.get(position);

        viewHolder.protectionName.setText(entry.getProtectionName());

        // 15 dp of padding on every side, converted to pixels for the screen density and reapplied
        // on each bind.
        viewHolder.container.setPadding(DensityUtils.dpToPx(context, 15.0F), DensityUtils.dpToPx(context, 15.0F), DensityUtils.dpToPx(context, 15.0F), DensityUtils.dpToPx(context, 15.0F));

        // getSelectList holds beans of the same type as the categories, so one bean type serves
        // both levels.
        GoodsDetailAdapter detailAdapter = new GoodsDetailAdapter(entry.getSelectList());
        viewHolder.goodsList.setAdapter(detailAdapter);

        return convertView;

    }

    /**
     * Caches the three views of a category row so recycled rows skip findViewById.
     */
    private static class OrderHeaderHolder {

        private LinearLayout container;

        private MyListView goodsList;

        private TextView protectionName;

    }

    /**
     * Non-static, like its nested SpecRowAdapter, so both can inflate with the outer adapter's
     * context.
     */
    class GoodsDetailAdapter extends BaseAdapter {

        private List<GetLabourProtectionListBean.ListBeanXX> detailList;

        GoodsDetailAdapter(List<GetLabourProtectionListBean.ListBeanXX> detailList) {
            this.detailList = detailList;
        }

        @Override
        public int getCount() { return detailList.size(); }

        @Override
        public Object getItem(int position) { return detailList.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        /**
         * Lint's warning about concatenated text in setText is silenced for the count label below.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GoodsDetailHolder viewHolder;

            if (convertView == null) {
                viewHolder = new GoodsDetailHolder();

                convertView = View.inflate(context, R.layout.item_labor_supplies_order_goods_details, null);

                // The holder keeps the nested spec list, the picture and the price and count
                // labels for reuse.
                viewHolder.detailList = (MyListView) convertView.findViewById(R.id.lv_listview);
                viewHolder.picture = (ImageView) convertView.findViewById(R.id.img_pic);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.numView = (TextView) convertView.findViewById(R.id.tv_num);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GoodsDetailHolder) convertView.getTag();
            }

            GetLabourProtectionListBean.ListBeanXX entry = detailList.get(position);

            // Glide loads the picture asynchronously and, on a recycled ImageView, replaces the
            // request left by the previous good.
            Glide.with(context).load(entry.getProtectionPic()).into(viewHolder.picture);

            viewHolder.priceView.setText(entry.getPrice());

            // A selectNum of 3 shows as "x3".
            viewHolder.numView.setText("x" + entry.getSelectNum());

            // The spec groups of this good, each with its own option list and select flags.
            SpecRowAdapter rowAdapter = new SpecRowAdapter(entry.getList());
            viewHolder.detailList.setAdapter(rowAdapter);

            return convertView;

        }

        class GoodsDetailHolder {
            private MyListView detailList;
            private ImageView picture;

            private TextView priceView;
            private TextView numView;
        }

        /**
         * Renders one row per spec group, showing the group name beside its selected option's
         * desc1.
         */
        class SpecRowAdapter extends BaseAdapter {

            List<GetLabourProtectionListBean.ListBeanXX.ListBeanX> rowList;

            SpecRowAdapter(List<GetLabourProtectionListBean.ListBeanXX.ListBeanX> rowList) {
                this.rowList = rowList;
            }

            @Override
            public int getCount() { return rowList.size(); }

            @Override
            public Object getItem(int position) { return rowList.get(position); }

            @Override
            public long getItemId(int position) { return position; }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {


                SpecRowHolder viewHolder;

                if (convertView == null) {
                    viewHolder = new SpecRowHolder();

                    // Inflated only when no recycled row is passed in.
                    convertView = View.inflate(context, R.layout.item_labor_supplies_order_goods_details_list, null);

                    viewHolder.keyView = (TextView) convertView.findViewById(R.id.tv_key);
                    viewHolder.valueView = (TextView) convertView.findViewById(R.id.tv_value);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (SpecRowHolder) convertView.getTag();
                }

                GetLabourProtectionListBean.ListBeanXX.ListBeanX entry = rowList.get(position);

                viewHolder.keyView.setText(entry.getSmallTypeName());

                // Only the first selected option is shown. With none selected, the value view is
                // left empty.
                viewHolder.valueView.setText("");
                // With options A unselected, B selected and C selected, the value shows B's desc1.
                for (int i = 0; i < entry.getList().size(); i++) {
                    if (entry.getList().get(i).isSelect()) {
                        viewHolder.valueView.setText(entry.getList().get(i).getDesc1());
                        break;
                    }
                }

                return convertView;

            }

            class SpecRowHolder {
                private TextView keyView;
                private TextView valueView;
            }
        }
    }
}
