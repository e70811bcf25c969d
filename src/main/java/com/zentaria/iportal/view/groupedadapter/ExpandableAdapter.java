/*
 * Shows form-tracking data in a RecyclerView as collapsible groups, each with a header row and,
 * while expanded, one row per child entry, and never a footer. The group list given to the
 * constructor is shared with the caller. Each group's expanded flag is the only open/closed state:
 * getChildrenCount and onBindHeaderViewHolder both read it, and expandGroup/collapseGroup set it
 * and then notify the base adapter. Each child row is built at bind time by inflating one line per
 * key/value entry of its bean, showing six lines and adding a toggle row that reveals the rest.
 */
package com.zentaria.iportal.view.groupedadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.FormTrackFinishBean;
import com.zentaria.iportal.view.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.zentaria.iportal.view.groupedadapter.holder.BaseViewHolder;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description：一个可展开和可折叠的 RecyclerView
 */
public class ExpandableAdapter extends GroupedRecyclerViewAdapter {

    private FormTrackFinishBean formBean;
    /**
     * Holds the caller's list itself, not a copy, so the expanded flags set here are visible to
     * the caller and changes by the caller reach the adapter after a notify.
     */
    private ArrayList<ExpandableGroup> groups;

    public ExpandableAdapter(Context context, ArrayList<ExpandableGroup> groups, FormTrackFinishBean formBean) {
        super(context);
        this.groups = groups;
        this.formBean = formBean;
    }

    @Override
    public int getGroupCount() {
        // A null list is treated as having no groups.
        return groups == null ? 0 : groups.size();
    }

    /**
     * A collapsed group reports zero children, so the base adapter shows only its header; this is
     * how collapsing hides the rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        //判断组是否是展开状态
        if (!isExpanded(groupPosition))
            return 0;
        // A group whose child list is null counts as expanded but empty.
        ArrayList<ExpandableChild> children = groups.get(groupPosition).getChildren();
        return children != null ? children.size() : 0;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    /**
     * Every group gets a header, and the same layout is used for all of them; footers are turned
     * off through hasFooter.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.adapter_expandable_header_trace_form;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    /**
     * viewType is ignored, so every child row uses the same layout.
     */
    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_child_trace_form;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, int childPosition) {
        ExpandableChild childBean = ((ExpandableChild) groups.get(groupPosition).getChildren().get(childPosition));
        LinearLayout ll = holder.itemView.findViewById(R.id.ll_form_content);
        // Holders are recycled, so lines added by an earlier bind must be cleared first, or rows
        // from another child would pile up.
        ll.removeAllViews();
        FormTrackFinishBean.ListBeanXX.ListBeanX bean = childBean.getBean();
        // 超过六行的内容先隐藏，点击"显示更多"切换
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < bean.getList().size(); i++) {
            View item = null;
            // The key type picks the layout: "LineFeed" gets its own layout, while "Text" and any
            // other type use the standard line layout.
            if ("Text".equals(bean.getList().get(i).getKeyType())) {
                item = View.inflate(context, R.layout.item_trace_form_line, null);
            } else if ("LineFeed".equals(bean.getList().get(i).getKeyType())) {
                item = View.inflate(context, R.layout.item_trace_form_line_feed, null);
            } else {
                item = View.inflate(context, R.layout.item_trace_form_line, null);
            }
            TextView tvKey = item.findViewById(R.id.tv_key);
            tvKey.setText(bean.getList().get(i).getKey());
            // Values that contain a line break get a line-spacing multiplier of 2.
            if (bean.getList().get(i).getVal().contains("\n")) {
                TextView tvValue = item.findViewById(R.id.tv_value);
                tvValue.setLineSpacing(0, 2);
            }
            TextView tvValue = item.findViewById(R.id.tv_value);
            tvValue.setText(bean.getList().get(i).getVal());
            // When the flag is "0", the entry's own font colour string is parsed, and
            // Color.parseColor throws IllegalArgumentException if the string is not a valid
            // colour; any other flag uses the theme colour.
            tvValue.setTextColor(bean.getList().get(i).getIsItmeColor().equals("0") ? Color.parseColor(bean.getList().get(i).getFontColor()) : context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            // Indices 6 and above are hidden and kept for the toggle. With 9 entries, rows 0 to 5
            // show and rows 6, 7 and 8 start hidden.
            if (i > 5) {
                item.setVisibility(View.GONE);
                views.add(item);
            }
            ll.addView(item);
        }
        // The toggle row reuses the line layout with key and value hidden, and it is added only
        // when there are more than six entries, so exactly six entries means no hidden rows and no
        // toggle.
        if (bean.getList().size() > 6) {
            View item = View.inflate(context, R.layout.item_trace_form_line, null);
            TextView tvKey = item.findViewById(R.id.tv_key);
            tvKey.setVisibility(View.GONE);
            TextView tvValue = item.findViewById(R.id.tv_value);
            tvValue.setVisibility(View.GONE);
            RelativeLayout rlShowMore = item.findViewById(R.id.rl_show_more);
            rlShowMore.setVisibility(View.VISIBLE);
            ImageView ivShowMore = item.findViewById(R.id.iv_show_more);
            ivShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click flips every collected row: hidden rows become visible with the
                    // fold icon, and visible rows are hidden again with the spread icon.
                    for (int i = 0; i < views.size(); i++) {
                        if (views.get(i).getVisibility() == View.GONE) {
                            views.get(i).setVisibility(View.VISIBLE);
                            ((ImageView) v.findViewById(R.id.iv_show_more)).setBackgroundResource(R.drawable.icon_gray_fold);
                        } else {
                            views.get(i).setVisibility(View.GONE);
                            ((ImageView) v.findViewById(R.id.iv_show_more)).setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                }
            });
            ll.addView(item);
        }
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ExpandableGroup group = groups.get(groupPosition);
        holder.setText(R.id.tv_expandable_header, group.getHeader());
        ImageView bv = (ImageView) holder.get(R.id.iv_state);
        View view = holder.get(com.zentaria.dallas_mo.R.id.view_line);
        // An expanded group has its arrow rotated 90 degrees and its divider hidden; a collapsed
        // one has rotation 0 and a visible divider.
        if (group.isExpanded()) {
            bv.setRotation(90);
            view.setVisibility(View.GONE);
        } else {
            bv.setRotation(0);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展开指定group组
     *
     * @param groupPosition 要展开的组的索引
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * 展开指定group组
     *
     * @param groupPosition 要展开的组的索引
     * @param animate       true：展开动画，false：不会展开操作
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before the notify so that getChildrenCount already returns the new count
        // when the base adapter recounts.
        groups.get(groupPosition).setExpanded(true);
        // animate chooses between the base adapter's insert notification for this group's children
        // and a full data refresh.
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 收起指定group组
     *
     * @param groupPosition 要收起的组的索引
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 收起指定group组
     *
     * @param groupPosition 要收起的组的索引
     * @param animate       true：收起动画，false：不会收起动画
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        // As with expanding, the flag must change first so the removal notification sees zero
        // children.
        groups.get(groupPosition).setExpanded(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 根据索引判断当前分组是否打开
     */
    public boolean isExpanded(int groupPosition) {
        return groups.get(groupPosition).isExpanded();
    }

}
