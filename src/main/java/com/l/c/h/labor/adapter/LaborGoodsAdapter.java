/*
 * Renders a four-level nested list of labor-protection goods. Each good row shows a list of spec
 * entries, each entry shows its spec groups, and each group lays out its options in a horizontal
 * grid. Every bind builds fresh inner adapters from the bean's sub-lists, so the bean is the only
 * state. Most taps only report the good index and entry index to the GoodsActionListener. Option
 * taps instead change the select flags in the bean, refresh, and then notify the listener. The
 * shared firstLoad flag is cleared by the first option tap; after that, size groups reload their
 * options from the selected color.
 */
package com.l.c.h.labor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.common.labor.listener.GoodsActionListener;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.laborsupplies.bean.GetLabourProtectionListBean;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class LaborGoodsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and read on every getCount and getView, so changes to this list appear
     * after the next notifyDataSetChanged.
     */
    private List<GetLabourProtectionListBean.ListBeanXX> goods;
    /**
     * Receives the user actions from every nested level; it is never null-checked here, so it must
     * be non-null before any tap.
     */
    private GoodsActionListener listener;
    // Stays true until the user picks a spec for the first time
    private boolean firstLoad = true;

    public LaborGoodsAdapter(Context context, List<GetLabourProtectionListBean.ListBeanXX> goods, GoodsActionListener listener) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GoodsViewHolder();
            convertView = View.inflate(context, R.layout.item_labor_supplies_show_goods, null);
            viewHolder.pic = convertView.findViewById(R.id.iv_ProtectionPic);
            viewHolder.name = convertView.findViewById(R.id.tv_ProtectionName);
            viewHolder.price = convertView.findViewById(R.id.tv_Price);
            viewHolder.select = convertView.findViewById(R.id.tv_select);
            viewHolder.specList = convertView.findViewById(R.id.lv_item_goods);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }

        final GetLabourProtectionListBean.ListBeanXX data = goods.get(position);
        Glide.with(context).load(data.getProtectionPic()).into(viewHolder.pic);
        viewHolder.name.setText(data.getProtectionName());
        viewHolder.price.setText(data.getPrice());
        // Only a canUse of exactly "0" enables the spec button; any other value, null included,
        // gets the disabled background.
        if (TextUtils.equals(data.getCanUse(), "0")) {
            viewHolder.select.setBackground(context.getResources().getDrawable(R.drawable.round_labor_supplies_show_goods_spec));
        } else {
            viewHolder.select.setBackground(context.getResources().getDrawable(R.drawable.round_labor_supplies_show_goods_spec_no_click));
        }

        // A new SpecAdapter is built on every bind, so a recycled row never keeps the previous
        // good's entries; the captured position is the good index that inner taps report back.
        SpecAdapter adapter = new SpecAdapter(data.getSelectList(), position);
        viewHolder.select.setOnClickListener(v -> {
            // canUse is read again at tap time rather than reused from bind, so a changed bean is
            // honoured without rebinding; a disabled good shows its tipTxt as a toast instead of
            // calling the listener.
            if (TextUtils.equals(data.getCanUse(), "0")) {
                listener.onChooseSpec(position);
            } else {
                ToastUtils2.showShortTextToast(context, data.getTipTxt());
            }
        });
        viewHolder.specList.setAdapter(adapter);
        return convertView;
    }

    private static class GoodsViewHolder {
        private ImageView pic;
        private TextView name;
        private TextView price;
        private TextView select;
        private MyListView specList;
    }

    /**
     * Inner (non-static) class so it can use the outer context, listener and firstLoad; its
     * position field is the good index, which getView's own position parameter shadows, hence
     * this.position for the good and plain position for the entry.
     */
    class SpecAdapter extends BaseAdapter {
        private List<GetLabourProtectionListBean.ListBeanXX> specs;
        private int position;

        SpecAdapter(List<GetLabourProtectionListBean.ListBeanXX> selectList, int position) {
            this.specs = selectList;
            this.position = position;
        }

        @Override
        public int getCount() {
            // A null selectList gives an empty list instead of a crash; the deeper adapters do no
            // such check.
            if (specs != null)
                return specs.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return specs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpecViewHolder items;
            if (convertView == null) {
                items = new SpecViewHolder();
                convertView = View.inflate(context, R.layout.item_labor_supplies_show_goods_item, null);
                items.checkIcon = convertView.findViewById(R.id.iv_select);
                items.pic = convertView.findViewById(R.id.iv_ProtectionPic);
                items.price = convertView.findViewById(R.id.tv_Price);
                items.subButton = convertView.findViewById(R.id.iv_sub);
                items.numText = convertView.findViewById(R.id.tv_num);
                items.addButton = convertView.findViewById(R.id.iv_add);
                items.specList = convertView.findViewById(R.id.lv_spec);
                convertView.setTag(items);
            } else {
                items = (SpecViewHolder) convertView.getTag();
            }
            final GetLabourProtectionListBean.ListBeanXX item = specs.get(position);
            if (item.isSelect()) {
                items.checkIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.selected));
            } else {
                items.checkIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.selecte_default));
            }
            // Select, reduce and add all report (good index, entry index); the listener is
            // expected to update the bean and refresh the list.
            items.checkIcon.setOnClickListener(v -> listener.onSelectChanged(this.position, position));
            Glide.with(context).load(item.getProtectionPic()).into(items.pic);
            items.price.setText(item.getPrice());
            items.subButton.setOnClickListener(v -> listener.onReduce(this.position, position));
            items.numText.setText(item.getSelectNum());
            items.addButton.setOnClickListener(v -> listener.onAdd(this.position, position));
            // The third argument lands in the field named groupPosition, but it is this entry's
            // index, not a group index.
            SpecGroupAdapter adapter = new SpecGroupAdapter(item.getList(), this.position, position);
            items.specList.setAdapter(adapter);
            return convertView;
        }

        class SpecViewHolder {
            private ImageView checkIcon;
            private ImageView pic;
            private TextView price;
            private ImageView subButton;
            private TextView numText;
            private ImageView addButton;
            private MyListView specList;
        }

        /**
         * Lists the spec groups of one entry; goodsPosition and groupPosition are only passed on
         * to onSpecPicChanged.
         */
        class SpecGroupAdapter extends BaseAdapter {
            private List<GetLabourProtectionListBean.ListBeanXX.ListBeanX> groups;
            private int groupPosition;
            private int goodsPosition;

            SpecGroupAdapter(List<GetLabourProtectionListBean.ListBeanXX.ListBeanX> list, int goodsPosition, int groupPosition) {
                this.groups = list;
                this.goodsPosition = goodsPosition;
                this.groupPosition = groupPosition;
            }

            @Override
            public int getCount() {
                return groups.size();
            }

            @Override
            public Object getItem(int position) {
                return groups.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SpecGroupViewHolder items;
                if (convertView == null) {
                    items = new SpecGroupViewHolder();
                    convertView = View.inflate(context, R.layout.item_labor_supplies_show_goods_spec_item, null);
                    items.typeName = convertView.findViewById(R.id.tv_SmallTypeName);
                    items.grid = convertView.findViewById(R.id.gv_spec);
                    convertView.setTag(items);
                } else {
                    items = (SpecGroupViewHolder) convertView.getTag();
                }
                GetLabourProtectionListBean.ListBeanXX.ListBeanX item = groups.get(position);
                items.typeName.setText(item.getSmallTypeName());
                // Grid sizing example: 3 options give a grid dp2px(180) wide, 3 columns of 45dp,
                // and 15 pixels of spacing, since setHorizontalSpacing takes pixels, not dp.
                final int size = item.getList().size();
                int columnWidth = DensityUtils.dp2px(context, 45.0F);
                int totalSize = DensityUtils.dp2px(context, size * 60);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalSize, ViewGroup.LayoutParams.MATCH_PARENT);
                items.grid.setLayoutParams(params);
                items.grid.setColumnWidth(columnWidth);
                items.grid.setHorizontalSpacing(15);
                items.grid.setNumColumns(size);
                // Skipped until the first option tap, so the first display shows the size lists
                // exactly as delivered in the bean.
                if (!firstLoad) {
                    // The size options follow the list of the currently selected color
                    List<GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean> colorList = new ArrayList<>();
                    // Only a group whose name contains "码" starts the sync. It takes the nested
                    // list of the first selected option in a group named exactly "颜色". With no
                    // color selected, colorList stays empty and the size group ends up with no
                    // options. The break leaves only the inner loop, so when several color groups
                    // have a selection, the last one wins.
                    if (item.getSmallTypeName().contains("码")) {
                        for (int i = 0; i < groups.size(); i++) {
                            if (TextUtils.equals(groups.get(i).getSmallTypeName(), "颜色")) {
                                for (int j = 0; j < groups.get(i).getList().size(); j++) {
                                    if (groups.get(i).getList().get(j).isSelect()) {
                                        colorList = groups.get(i).getList().get(j).getList();
                                        break;
                                    }
                                }
                            }
                        }

                        // setList writes into the bean, so the first size group keeps the color's
                        // list even after this view is gone.
                        for (int i = 0; i < groups.size(); i++) {
                            if (groups.get(i).getSmallTypeName().contains("码")) {
                                groups.get(i).setList(colorList);
                                break;
                            }
                        }
                    }
                }
                // Layout and column count are applied again because the sync above may have
                // replaced item's list, leaving size from before out of date.
                items.grid.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(context, item.getList().size() * 60), ViewGroup.LayoutParams.MATCH_PARENT));
                items.grid.setNumColumns(item.getList().size());
                SpecItemAdapter adapter = new SpecItemAdapter(item.getList());
                items.grid.setAdapter(adapter);
                // Marks that the user has now picked a spec, which turns on the size sync for
                // every later bind.
                items.grid.setOnItemClickListener((adapterView, view, position1, id) -> {
                    firstLoad = false;
                    GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean data = item.getList().get(position1);
                    // Taps on a deleted option or on the already-selected one do nothing;
                    // getIsDelete must not be null, because equals is called on it.
                    if (data.getIsDelete().equals("0") && !data.isSelect()) {
                        // Clears only this group's options, so each group allows exactly one
                        // selection.
                        for (int i = 0; i < item.getList().size(); i++) {
                            item.getList().get(i).setSelect(false);
                        }
                        data.setSelect(true);
                        // A non-empty desc2 is passed as the new picture for this entry, tagged
                        // with the good index and entry index.
                        if (data.getDesc2() != null && data.getDesc2().length() != 0) {
                            listener.onSpecPicChanged(true, goodsPosition, groupPosition, data.getDesc2());
                        }
                        // Rebinds every group of this entry, so with firstLoad now false the size
                        // groups take their options from the newly selected color before the total
                        // is recomputed.
                        notifyDataSetChanged();
                        listener.onTotalChanged();
                    }
                });
                return convertView;
            }

            class SpecGroupViewHolder {
                private TextView typeName;
                private GridView grid;
            }

            /**
             * Shows the options of one group inside its grid, one text cell per option.
             */
            class SpecItemAdapter extends BaseAdapter {
                private List<GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean> specs;

                SpecItemAdapter(List<GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean> list) {
                    this.specs = list;
                }

                @Override
                public int getCount() {
                    return specs.size();
                }

                @Override
                public Object getItem(int position) {
                    return specs.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    SpecItemViewHolder items;
                    if (convertView == null) {
                        items = new SpecItemViewHolder();
                        convertView = View.inflate(context, R.layout.item_labor_supplies_show_goods_spec_details_item, null);
                        items.specText = convertView.findViewById(R.id.tv_spec);
                        convertView.setTag(items);
                    } else {
                        items = (SpecItemViewHolder) convertView.getTag();
                    }
                    GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean item = specs.get(position);
                    items.specText.setText(item.getDesc1());
                    // A deleted option ("1") is styled struck through and grey even if it is
                    // marked selected. Both other branches clear the strike flag explicitly,
                    // because a recycled view may still carry it.
                    if (item.getIsDelete().equals("1")) {
                        items.specText.setPaintFlags(items.specText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        items.specText.setTextColor(context.getResources().getColor(R.color.tx_mould_msg));
                        items.specText.setBackground(context.getResources().getDrawable(R.drawable.round_labor_supplies_address));
                    } else if (item.isSelect()) {
                        items.specText.setPaintFlags(items.specText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        items.specText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                        items.specText.setBackground(context.getResources().getDrawable(R.drawable.round_labor_supplies_dialog_spec));
                    } else {
                        items.specText.setPaintFlags(items.specText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        items.specText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.text_333));
                        items.specText.setBackground(context.getResources().getDrawable(R.drawable.round_labor_supplies_address));
                    }
                    return convertView;
                }

                class SpecItemViewHolder {
                    private TextView specText;
                }
            }
        }
    }
}
