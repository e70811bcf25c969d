/*
 * Shows a recommendation history as an expandable list. Each group is a numbered badge, coloured
 * by status ID, with name, phone and status; each child is a dated progress status. A line view in
 * every group and child row gets pixel margins, so the lines join into one vertical timeline that
 * starts below the first badge and ends after the last row. expandState links the expand callbacks
 * to drawing. onGroupExpanded and onGroupCollapsed record a change to the last group, and
 * getGroupView uses it for margins and skips recycled views while it is set. Drawing the last
 * group clears it.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.InternalRecommandDetailOneStatusEntity;
import com.zentaria.iportal.bean.InternalRecommandDetailTwoStatusEntity;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class InternalRecommendHistoryAdapter extends BaseExpandableListAdapter {
    private Context                                   context;
    private List<InternalRecommandDetailOneStatusEntity> groups;
    private LayoutInflater                            inflater;
    /**
     * 0 means no pending change, 1 means the last group was just expanded, and 2 means it was just
     * collapsed.
     */
    private int                                       expandState;
    View groupView;

    /**
     * Replaced on every getGroupView call and never stored in a row tag; it only holds the views
     * found for the row being drawn.
     */
    private GroupViewHolder  groupHolder;

    public InternalRecommendHistoryAdapter(Context context, List<InternalRecommandDetailOneStatusEntity> _groups)
    {
        this.groups = _groups;
        this.context = context;
        expandState = 0;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public InternalRecommandDetailTwoStatusEntity getChild(int groupPosition, int childPosition)
    {

        // Reads from the group's two list; the list asks only for child positions below
        // getChildrenCount.
        InternalRecommandDetailTwoStatusEntity childInfo = groups.get(groupPosition).getTwoList().get(childPosition);
        return childInfo;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        ChildViewHolder holer;

        InternalRecommandDetailTwoStatusEntity childInfo = getChild(groupPosition, childPosition);
        // A recycled child row gets back its holder from the tag set at the end of this method.
        if (convertView != null)
        {
            holer = (ChildViewHolder)convertView.getTag();
        }
        else
        {
            holer = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.aty_internal_recommend_history_child_item, null);
            holer.timeView = (TextView)convertView.findViewById(R.id.tv_internal_recommend_child_time);
            holer.statusView = (TextView)convertView.findViewById(R.id.tv_internal_recommend_child_status);

            // The line is a TextView whose layout params are cast to FrameLayout.LayoutParams, so
            // it must sit directly inside a FrameLayout.
            holer.lineView= (TextView)convertView.findViewById(R.id.tv_internal_recommand_detail_child_tiao);
        }

        holer.timeView.setText(childInfo.getProgressDate());
        holer.statusView.setText(childInfo.getStatus());

        //最后一组的最后一项
        if(groupPosition == (groups.size()-1)&&childPosition==(groups.get(groupPosition).getTwoList().size()-1))
        {
            // The final child of the final group ends the timeline with a 40 pixel bottom margin.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holer.lineView.getLayoutParams();
            params.setMargins(5,0,5,40);
            holer.lineView.setLayoutParams(params);
        }else
        {
            // Other children reset the bottom margin to zero, because a recycled row may still
            // carry the 40 from an earlier last child.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holer.lineView.getLayoutParams();
            params.setMargins(5,0,5,00);
            holer.lineView.setLayoutParams(params);
        }

        convertView.setTag(holer);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {

        // A group whose child list is null reports no children, so getChild is never asked for
        // them.
        if(groups.get(groupPosition).getTwoList()==null)return 0;

        return groups.get(groupPosition).getTwoList().size();
    }

    @Override
    public InternalRecommandDetailOneStatusEntity getGroup(int groupPosition)
    {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent)
    {

        groupHolder = new GroupViewHolder();
        // While a change is pending, the recycled view is dropped and a new row is inflated, so
        // its margins start from the layout's own values.
        if(expandState!=0)convertView=null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.aty_internal_recommend_history_group_item, null);
        }
        // Views are looked up on every call instead of being kept in the row tag.
        groupHolder.nameView = (TextView)convertView.findViewById(R.id.tv_internal_recommend_name);
        groupHolder.phoneView = (TextView)convertView.findViewById(R.id.tv_internal_recommend_phone);
        groupHolder.statusView = (TextView)convertView.findViewById(R.id.tv_internal_recommend_status);
        groupHolder.sequenceView = (TextView)convertView.findViewById(R.id.tv_internal_recommend_sequence);
        groupHolder.lineView = (TextView)convertView.findViewById(R.id.tv_internal_recommand_detail_group_tiao);
        // Throws NumberFormatException when the status ID is null or not a number. 0, 1 and 2 pick
        // yellow, green and red; any other value sets no badge background.
        int statusID=Integer.parseInt(groups.get(groupPosition).getStatusID());

        switch (statusID)
        {
            case 0:
                groupHolder.sequenceView.setBackgroundResource(R.drawable.track_yellow);
                break;
            case 1:
                groupHolder.sequenceView.setBackgroundResource(R.drawable.track_green);
                break;
            case 2:
                groupHolder.sequenceView.setBackgroundResource(R.drawable.track_red);
                break;
        }


        groupHolder.nameView.setText(groups.get(groupPosition).getName());
        groupHolder.phoneView.setText(groups.get(groupPosition).getTelephone());
        groupHolder.statusView.setText(groups.get(groupPosition).getStatus());
        // The sequence is one-based, so the first group shows 1.
        groupHolder.sequenceView.setText(""+(groupPosition+1));



        // With one group, the line margins depend on expandState, or on isExpanded when no change
        // is pending. With several groups, the
        // first starts 50 down, middle groups run full height, and the last group's bottom depends
        // on whether its children show.
        if(groups.size()==1)
        {
            switch (expandState)
            {
                case 0:
                {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)groupHolder.lineView.getLayoutParams();
                    // With no pending change, an expanded single group runs its line from 50 down
                    // to the bottom so it joins its children. A collapsed one keeps 100 at both
                    // ends.
                    params.setMargins(5,isExpanded?50:100,5,isExpanded?0:100);
                    groupHolder.lineView.setLayoutParams(params);
                }
                break;

                case 1:
                {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)groupHolder.lineView.getLayoutParams();
                    // A pending expand uses the expanded margins and a pending collapse uses the
                    // collapsed ones, taking the place of isExpanded.
                    params.setMargins(5,50,5,00);
                    groupHolder.lineView.setLayoutParams(params);
                }
                break;
                case 2:
                {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)groupHolder.lineView.getLayoutParams();
                    params.setMargins(5,100,5,100);
                    groupHolder.lineView.setLayoutParams(params);
                }
                break;
                default:
                    break;
            }


        }else
        {
            if(groupPosition == 0)
            {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)groupHolder.lineView.getLayoutParams();
                params.setMargins(5,50,5,00);
                groupHolder.lineView.setLayoutParams(params);

            }else if(groupPosition == groups.size()-1)
            {
                // The last group keeps its top open. Its bottom is closed by 50 when it is
                // collapsed or a collapse is pending, and left open when its children follow.
                switch (expandState)
                {
                    case 0:
                    {
                        if(isExpanded)
                        {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)groupHolder.lineView.getLayoutParams();
                            params.setMargins(5,00,5,00);
                            groupHolder.lineView.setLayoutParams(params);
                        }
                        else
                        {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)groupHolder.lineView.getLayoutParams();
                            params.setMargins(5,00,5,50);
                            groupHolder.lineView.setLayoutParams(params);

                        }
                    }
                    break;
                    case 1:
                    {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)groupHolder.lineView.getLayoutParams();
                        params.setMargins(5,00,5,00);
                        groupHolder.lineView.setLayoutParams(params);
                    }
                    break;
                    case 2:
                    {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)groupHolder.lineView.getLayoutParams();
                        params.setMargins(5,00,5,50);
                        groupHolder.lineView.setLayoutParams(params);
                    }
                    break;
                    default:
                        break;
                }

            }else
            {
                // Middle groups run the line edge to edge at top and bottom.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)groupHolder.lineView.getLayoutParams();
                params.setMargins(5,00,5,00);
                groupHolder.lineView.setLayoutParams(params);
            }

        }

        // The pending state is cleared only when the last group's view is built, so every group
        // drawn before then is also inflated fresh.
        if(groupPosition==groups.size()-1)
        {
            expandState=0;
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        // Ids are plain positions, so they do not stay attached to a record when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition)
    {
        // Only the last group's collapse is recorded; the first and middle groups' margins do not
        // depend on expansion.
        if(groupPosition==groups.size()-1)expandState=2;
    }

    @Override
    public void onGroupExpanded(int groupPosition)
    {
        if(groupPosition==groups.size()-1)expandState=1;
    }

    private class GroupViewHolder
    {
        public TextView  nameView;
        public TextView  phoneView;
        public TextView statusView;
        public TextView sequenceView;
        public TextView lineView;
    }

    private class ChildViewHolder
    {
        public TextView timeView;
        public TextView statusView;
        public TextView extraView;
        public TextView lineView;
    }

}
