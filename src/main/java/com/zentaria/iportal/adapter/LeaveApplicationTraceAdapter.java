/*
 * Draws a vertical timeline of LeaveApplicationTraceNode records, one row per node, each with a
 * bar segment, a status circle, a description and a time. Row views are inflated once and their
 * four TextViews kept in a DataWrapper tag for reuse. getView trims the bar's top margin on the
 * first row and its bottom margin on the last, so the joined segments start and end inside the end
 * rows. It also maps each node's ROUTE_FLAG to a circle drawable and a text colour.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.LeaveApplicationTraceNode;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class LeaveApplicationTraceAdapter extends BaseAdapter {
    private List<LeaveApplicationTraceNode> list;
    private Context context;
    private int item;
    private LayoutInflater inflater;

    public LeaveApplicationTraceAdapter(Context context, List<LeaveApplicationTraceNode> list, int item) {
        this.context = context;
        this.list = list;
        this.item = item;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null; getView also reads its size to find the last row.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_leave_application_tiao = null;
        TextView tv_leave_application_circle = null;
        TextView tv_leave_application_trace_node_content = null;
        TextView tv_leave_application_trace_node_time = null;
        // 获得记录集及其他控件
        if (convertView == null) {
            convertView = inflater.inflate(item, null);
            tv_leave_application_tiao = (TextView) convertView.findViewById(R.id.tv_leave_application_tiao);
            tv_leave_application_circle = (TextView) convertView.findViewById(R.id.tv_leave_application_circle);
            tv_leave_application_trace_node_content = (TextView) convertView.findViewById(R.id.tv_leave_application_trace_node_content);
            tv_leave_application_trace_node_time = (TextView) convertView.findViewById(R.id.tv_leave_application_trace_node_time);
            convertView.setTag(new DataWrapper(tv_leave_application_tiao, tv_leave_application_circle, tv_leave_application_trace_node_content, tv_leave_application_trace_node_time));
        } else {
            DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
            tv_leave_application_tiao = dataWrapper.tv_leave_application_tiao;
            tv_leave_application_circle = dataWrapper.tv_leave_application_circle;
            tv_leave_application_trace_node_content = dataWrapper.tv_leave_application_trace_node_content;
            tv_leave_application_trace_node_time = dataWrapper.tv_leave_application_trace_node_time;
        }
        LeaveApplicationTraceNode leaveApplicationTraceNode=list.get(position);
        // Margins are set on every bind, since a recycled row keeps the margins of the position it
        // last showed; the values are pixels, as setMargins takes them.
        if(position==0){
            // The cast needs the bar's parent in the row layout to be a FrameLayout; the params
            // are changed in place and set again so the view lays itself out anew.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_leave_application_tiao.getLayoutParams();
            layoutParams.setMargins(10,45,10,0);
            tv_leave_application_tiao.setLayoutParams(layoutParams);
        }
        // With a single node, position 0 is also the last, so this branch runs after the first and
        // wins: margins end as (10,0,10,45) and the top inset is lost.
        if(position==list.size()-1){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_leave_application_tiao.getLayoutParams();
            layoutParams.setMargins(10,0,10,45);
            tv_leave_application_tiao.setLayoutParams(layoutParams);
        }
        // Rows between the ends get no vertical margin, so their segments touch the neighbours
        // above and below.
        if(position!=0&&position!=list.size()-1){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_leave_application_tiao.getLayoutParams();
            layoutParams.setMargins(10,0,10,0);
            tv_leave_application_tiao.setLayoutParams(layoutParams);
        }
        tv_leave_application_trace_node_content.setText(leaveApplicationTraceNode.getROUTE_DESC());
        tv_leave_application_trace_node_time.setText(leaveApplicationTraceNode.getOPT_TIME());
        // ROUTE_FLAG must be a decimal integer string; null or other text makes parseInt throw
        // NumberFormatException while the row is built.
        switch (Integer.parseInt(leaveApplicationTraceNode.getROUTE_FLAG())){
            // Flags -1 and 0 render identically, with the green circle and green text.
            case -1:
                tv_leave_application_circle.setBackgroundResource(R.drawable.track_green);
                tv_leave_application_trace_node_content.setTextColor(context.getResources().getColor(R.color.webview_green));
                tv_leave_application_trace_node_time.setTextColor(context.getResources().getColor(R.color.webview_green));
                break;
            case 0:
                tv_leave_application_circle.setBackgroundResource(R.drawable.track_green);
                tv_leave_application_trace_node_content.setTextColor(context.getResources().getColor(R.color.webview_green));
                tv_leave_application_trace_node_time.setTextColor(context.getResources().getColor(R.color.webview_green));
                break;
            // Flag 1 gets the red circle and icon_base_3 text; flag 2 below gets the gray circle
            // and black text.
            case 1:
                tv_leave_application_circle.setBackgroundResource(R.drawable.track_red);
                tv_leave_application_trace_node_content.setTextColor(context.getResources().getColor(R.color.icon_base_3));
                tv_leave_application_trace_node_time.setTextColor(context.getResources().getColor(R.color.icon_base_3));
                break;
            case 2:
                tv_leave_application_circle.setBackgroundResource(R.drawable.track_gray);
                tv_leave_application_trace_node_content.setTextColor(context.getResources().getColor(R.color.black));
                tv_leave_application_trace_node_time.setTextColor(context.getResources().getColor(R.color.black));
                break;
        }
        // Any other flag matches no case, so the circle and text colours stay as they were: layout
        // defaults on a new row, the previous node's styling on a recycled one.
        return convertView;
    }

    /**
     * Holds the bar, circle, content and time TextViews found when a row is inflated.
     */
    private class DataWrapper {
        TextView tv_leave_application_tiao = null;
        TextView tv_leave_application_circle=null;
        TextView tv_leave_application_trace_node_content=null;
        TextView tv_leave_application_trace_node_time;
        public DataWrapper(TextView tv_leave_application_tiao,TextView tv_leave_application_circle,TextView tv_leave_application_trace_node_content,TextView tv_leave_application_trace_node_time) {
            this.tv_leave_application_tiao=tv_leave_application_tiao;
            this.tv_leave_application_circle=tv_leave_application_circle;
            this.tv_leave_application_trace_node_content=tv_leave_application_trace_node_content;
            this.tv_leave_application_trace_node_time=tv_leave_application_trace_node_time;

        }
    }

}
