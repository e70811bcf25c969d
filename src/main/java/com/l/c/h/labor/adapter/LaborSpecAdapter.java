/*
 * Shows spec groups, each a name over a grid of option cells, for choosing a product variant. On
 * every bind, the first group whose name contains 码 takes its options from the selected option of
 * the 颜色 group. Tapping an available option makes it the only selected one in its group and may
 * report a picture through onPicChanged. It then redraws every group and calls onSpecChanged.
 * SpecDetailAdapter draws the cells, struck through when deleted and highlighted when selected.
 */
package com.l.c.h.labor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.common.labor.listener.SpecSelectListener;
import com.zentaria.iportal.laborsupplies.bean.GetLabourProtectionListBean;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class LaborSpecAdapter extends BaseAdapter {

    private Context context;

    /**
     * Group beans whose option lists and select flags are changed in place by taps and by the list
     * replacement in getView.
     */
    private List<GetLabourProtectionListBean.ListBeanXX.ListBeanX> itemList;

    private SpecSelectListener callback;

    public LaborSpecAdapter(Context context, List<GetLabourProtectionListBean.ListBeanXX.ListBeanX> itemList, SpecSelectListener callback) {

        this.itemList = itemList;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount() { return itemList.size(); }

    @Override
    public Object getItem(int position) { return itemList.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SpecViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new SpecViewHolder();

            convertView = View.inflate(context, R.layout.dialog_item_labor_supplies_spec, null);

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_SmallTypeName);
            viewHolder.gridView = (MyGridView) convertView.findViewById(R.id.gv_spec);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpecViewHolder) convertView.getTag();
        }

        GetLabourProtectionListBean.ListBeanXX.ListBeanX entry = itemList.get(position);

        viewHolder.nameView.setText(entry.getSmallTypeName());

        // This local shadows the field, which is reached as this.itemList. It stays empty unless a
        // selected 颜色 option is found, so with nothing chosen there the 码 group gets an empty list
        // and shows no cells.
        List<GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean> itemList = new ArrayList<>();

        // size options follow the selected colour
        if (entry.getSmallTypeName().contains("码")) {

            for (int i = 0; i < this.itemList.size(); i++) {
                if (TextUtils.equals(this.itemList.get(i).getSmallTypeName(), "颜色")) {
                    // The break leaves only the inner loop, so if several groups are named 颜色, the
                    // last one with a selected option supplies the list.
                    for (int j = 0; j < this.itemList.get(i).getList().size(); j++) {
                        if (this.itemList.get(i).getList().get(j).isSelect()) {
                            itemList = this.itemList.get(i).getList().get(j).getList();
                            break;
                        }
                    }
                }
            }

            // Writes the list into the first group containing 码, which is not necessarily this
            // entry, before the grid below reads entry.getList().
            for (int i = 0; i < this.itemList.size(); i++) {
                if (this.itemList.get(i).getSmallTypeName().contains("码")) {
                    this.itemList.get(i).setList(itemList);
                    break;
                }
            }

        }

        // A new grid adapter is built on every bind over the entry's live option list.
        SpecDetailAdapter detailAdapter = new SpecDetailAdapter(entry.getList());
        viewHolder.gridView.setAdapter(detailAdapter);
        // Replaced on every bind, so it acts on the options of the group now shown.
        viewHolder.gridView.setOnItemClickListener((parent1, view, position1, id) -> {

            GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean hide = entry.getList().get(position1);

            // Only options whose isDelete is exactly "0" can be chosen; with "1" or any other
            // value the tap is ignored.
            if (!hide.getIsDelete().equals("0")) return;

            // Tapping the option already selected does nothing: no redraw and no callbacks.
            if (!hide.isSelect()) {

                for (int i = 0; i < entry.getList().size(); i++) {
                    entry.getList().get(i).setSelect(false);
                }

                hide.setSelect(true);

                // An option with a null or empty desc2 skips onPicChanged.
                if (hide.getDesc2() != null && hide.getDesc2().length() != 0) {
                    callback.onPicChanged(true, hide.getDesc2());
                }

                // Redraws every group, which reruns the 码 list replacement against the new
                // selection.
                notifyDataSetChanged();
                callback.onSpecChanged();
            }
        });

        return convertView;

    }

    private static class SpecViewHolder {
        private TextView nameView;
        private MyGridView gridView;
    }

    /**
     * Non-static so it can use the outer adapter's context.
     */
    class SpecDetailAdapter extends BaseAdapter {

        private List<GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean> detailList;

        SpecDetailAdapter(List<GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean> detailList) {
            this.detailList = detailList;
        }

        @Override
        public int getCount() { return detailList.size(); }

        @Override
        public Object getItem(int position) { return detailList.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SpecDetailHolder viewHolder;

            if (convertView == null) {
                viewHolder = new SpecDetailHolder();

                convertView = View.inflate(context, R.layout.item_labor_supplies_show_goods_spec_details_item, null);

                viewHolder.specView = (TextView) convertView.findViewById(R.id.tv_spec);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SpecDetailHolder) convertView.getTag();
            }

            GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean entry = detailList.get(position);

            viewHolder.specView.setText(entry.getDesc1());
            // Vertical padding of 10 dp, converted to pixels for the screen density.
            viewHolder.specView.setPadding(0, DensityUtils.dpToPx(context, 10.0F), 0, DensityUtils.dpToPx(context, 10.0F));

            // isDelete "1" marks an unavailable option; any other value falls through to the
            // selected or plain style.
            if (entry.getIsDelete().equals("1")) {
                viewHolder.specView.setPaintFlags(viewHolder.specView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.specView.setTextColor(context.getResources().getColor(R.color.tx_mould_msg));
                viewHolder.specView.setBackground(context.getResources().getDrawable(R.drawable.round_labor_supplies_address));
            } else {
                if (entry.isSelect()) {
                    // The strike-through flag is cleared explicitly because a recycled cell may
                    // still carry it from a deleted option.
                    viewHolder.specView.setPaintFlags(viewHolder.specView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    viewHolder.specView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    viewHolder.specView.setBackground(context.getResources().getDrawable(R.drawable.round_labor_supplies_dialog_spec));
                } else {
                    viewHolder.specView.setPaintFlags(viewHolder.specView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    viewHolder.specView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.text_333));
                    viewHolder.specView.setBackground(context.getResources().getDrawable(R.drawable.round_labor_supplies_address));
                }
            }


            return convertView;

        }

        class SpecDetailHolder {
            private TextView specView;
        }
    }
}
