/*
 * Shows an expandable, grouped list of form records. Each group has a header with a title and an
 * arrow. Each child renders the key/value rows of one PocketMyFormBean.ListBeanX into a
 * LinearLayout. Expansion is stored on the group entities, and getChildrenCount returns 0 for a
 * collapsed group. The expand and collapse methods therefore flip that flag first and then notify.
 * Children with more than six rows hide the extra rows behind a show-more toggle.
 */
package com.zentaria.iportal.adapter.pocket;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.pocketManager.PocketChildEntity;
import com.zentaria.iportal.bean.pocketManager.PocketExpandableGroupEntity;
import com.zentaria.iportal.bean.pocketManager.PocketMyFormBean;
import com.zentaria.iportal.view.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.zentaria.iportal.view.groupedadapter.holder.BaseViewHolder;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class PocketExpandableAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The caller's list is kept as is, so changes to it appear after the next notify.
     */
    private ArrayList<PocketExpandableGroupEntity> groups;

    private PocketMyFormBean formBean;
    public PocketExpandableAdapter(Context context, ArrayList<PocketExpandableGroupEntity> groups, PocketMyFormBean formBean) {
        super(context);
        this.groups = groups;
        this.formBean = formBean;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports no children, which is how folding hides them.
        if (!isGroupExpanded(groupPosition)) return 0;

        ArrayList<PocketChildEntity> children = groups.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header and none gets a footer, so the footer binder has nothing to
        // do.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.pocket_adapter_expandable_header_trace_form;
    }

    public int getChildViewType(int groupPosition) {
        // All children share one view type and one layout.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.pocket_adapter_child_trace_form;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        PocketExpandableGroupEntity entity = groups.get(groupPosition);
        holder.setText(R.id.tv_expandable_header,
                entity.getHeader());
        ImageView ivArrow = (ImageView) holder.get(R.id.iv_state);
        View view = holder.get(com.zentaria.dallas_mo.R.id.view_line);
        // An expanded group turns the arrow 90 degrees and hides the divider line under the
        // header.
        if (entity.isExpand()){
            ivArrow.setRotation(90);
            view.setVisibility(View.GONE);
        }else{
            ivArrow.setRotation(0);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        PocketChildEntity formChildBean = groups.get(groupPosition).getChildren().get(childPosition);
        //整个表格内容布局
        LinearLayout llFormContent = (LinearLayout) holder.itemView.findViewById(R.id.ll_form_content);
        // Recycled holders keep the rows from their last child, so they are cleared before
        // rebuilding.
        llFormContent.removeAllViews();
        PocketMyFormBean.ListBeanX listBeanX = formChildBean.getListBeanX();
        final List<View> views = new ArrayList<>();
        for (int j = 0; j < listBeanX.getList().size(); j++) {
            View view;
            // "LineFeed" rows use the line-feed layout. "Text" and any other key type use the
            // single-line layout.
            if ("Text".equals(listBeanX.getList().get(j).getKeyType())) {
                view = View.inflate(context, R.layout.item_trace_form_line, null);
            } else if ("LineFeed".equals(listBeanX.getList().get(j).getKeyType())) {
                view = View.inflate(context, R.layout.item_trace_form_line_feed, null);
            } else {
                view = View.inflate(context, R.layout.item_trace_form_line, null);
            }
            ((TextView)view.findViewById(R.id.tv_key)).setText(listBeanX.getList().get(j).getKey());
            if (listBeanX.getList().get(j).getVal().contains("\n")) {
                ((TextView) view.findViewById(R.id.tv_value)).setLineSpacing(0,2);
            }
            TextView tv_value = (TextView)view.findViewById(R.id.tv_value);
            tv_value.setText(listBeanX.getList().get(j).getVal());
            // valColor must be a string Color.parseColor accepts, such as "#333333", or parseColor
            // throws IllegalArgumentException.
            tv_value.setTextColor(Color.parseColor(listBeanX.getList().get(j).getValColor()));
            //默认只显示前6项，多与6项隐藏，再次点击iv_show_more折叠标识显示全部项
            if (j > 5) {
                view.setVisibility(View.GONE);
                views.add(view);
            }
            llFormContent.addView(view);
        }
        // The show-more row is added only when there is something hidden. It reuses the line
        // layout with key and value hidden.
        if (listBeanX.getList().size() > 6) {
            View view = View.inflate(context, R.layout.item_trace_form_line, null);
            ((TextView) view.findViewById(R.id.tv_key)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_value)).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.rl_show_more)).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.iv_show_more)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Flips each collected row between GONE and VISIBLE and sets the icon on every
                    // pass. All rows share one state, so the icon ends as "fold" after showing and
                    // "spread" after hiding.
                    for (int i1 = 0; i1 < views.size(); i1++) {
                        if (views.get(i1).getVisibility() == View.GONE) {
                            views.get(i1).setVisibility(View.VISIBLE);
                            ((ImageView) v.findViewById(R.id.iv_show_more)).setBackgroundResource(R.drawable.icon_gray_fold);
                        } else {
                            views.get(i1).setVisibility(View.GONE);
                            ((ImageView) v.findViewById(R.id.iv_show_more)).setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                }
            });
            llFormContent.addView(view);
        }
    }


    /**
     * 折叠一个组
     */
    public void collapseGroup(int groupPosition) {
        // Collapses with a full refresh instead of a child-removal notification.
        collapseGroupAndNotify(groupPosition, false);
    }

    public void collapseGroupAndNotify(int groupPosition, boolean isShow) {
        // The flag is set before notifying because getChildrenCount reads it. With isShow true
        // only the group's children are reported removed, and otherwise the whole list refreshes.
        groups.get(groupPosition).setExpand(false);
        if (isShow) notifyChildrenRemoved(groupPosition);
        else notifyDataChanged();
    }

    /**
     * 展开一个组
     */
    public void expandGroup(int groupPosition) {
        // Expands with a full refresh instead of a child-insertion notification.
        expandGroupAndNotify(groupPosition, false);
    }

    public void expandGroupAndNotify(int groupPosition, boolean isShow) {
        // The flag is set first so the inserted children are counted. With isShow true only the
        // children are reported inserted, and otherwise everything refreshes.
        groups.get(groupPosition).setExpand(true);
        if (isShow) notifyChildrenInserted(groupPosition);
        else notifyDataChanged();
    }

    public boolean isGroupExpanded(int groupPosition) {
        return groups.get(groupPosition).isExpand();
    }
}
