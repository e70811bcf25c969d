/*
 * Draws an approval trace as a vertical timeline in which each node gets a connecting line, a
 * status dot, its description and its time. The line is trimmed at the top of the first row and at
 * the bottom of the last row. The node's route flag picks the dot drawable and the text colour.
 * Views are found once per inflated row and kept in a TraceViewHolder tag for reuse.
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

public class LeaveTraceAdapter extends BaseAdapter{
	
	private Context context;
	
	private List<LeaveApplicationTraceNode> nodes;
	
	private LayoutInflater inflater;
	
	/**
	 * Row layout supplied by the caller. It must contain the four view ids looked up in getView,
	 * and the line view's parent must be a FrameLayout for the margin casts to succeed.
	 */
	private int layoutResId;

	public LeaveTraceAdapter(Context context, List<LeaveApplicationTraceNode> nodes,int layoutResId) {
		super();
		this.context = context;
		this.nodes = nodes;
		this.layoutResId = layoutResId;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return nodes.size();
	}

	@Override
	public Object getItem(int position) {
		return nodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView lineView,circleView,contentView,timeView;
		
		if (null == convertView) {
			
			// No parent is passed, so layout params on the XML root are not applied.
			convertView = inflater.inflate(layoutResId, null);
			
			lineView = (TextView) convertView.findViewById(R.id.tv_leave_application_tiao);
			circleView = (TextView) convertView.findViewById(R.id.tv_leave_application_circle);
			contentView = (TextView) convertView.findViewById(R.id.tv_leave_application_trace_node_content);
			timeView = (TextView) convertView.findViewById(R.id.tv_leave_application_trace_node_time);
			
			// Caching the four views in the tag lets recycled rows skip the lookups on later
			// binds.
			convertView.setTag(new TraceViewHolder(lineView, circleView, contentView, timeView));
		
		} else {
			
			TraceViewHolder traceViewHolder = (TraceViewHolder)convertView.getTag();
			
			lineView = traceViewHolder.lineView;
			circleView = traceViewHolder.circleView;
			contentView = traceViewHolder.contentView;
			timeView = traceViewHolder.timeView;
		}
		
		LeaveApplicationTraceNode node = nodes.get(position);
		
		// Top and bottom margins are cleared first because a recycled row may still carry the
		// trimmed margins of an earlier first or last row.
		FrameLayout.LayoutParams resetParams = (FrameLayout.LayoutParams) lineView.getLayoutParams();
		resetParams.setMargins(resetParams.leftMargin, 0, resetParams.rightMargin, 0);
		lineView.setLayoutParams(resetParams);
		// For the first row, a 45-pixel top margin moves the start of the line down, and left and
		// right become 10.
		if (0 == position) {
			
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lineView.getLayoutParams();
			params.setMargins(10, 45, 10, 0);
			lineView.setLayoutParams(params);
			
		}
		
		// For the last row, a 45-pixel bottom margin ends the line early. With a single node both
		// branches run and this one wins, because setMargins replaces all four values, leaving top
		// 0 and bottom 45.
		if (position == (nodes.size() -1)) {
			
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lineView.getLayoutParams();
			
			params.setMargins(10, 0, 10, 45);
			
			lineView.setLayoutParams(params);
			
		}
		
		contentView.setText(node.getROUTE_DESC());
		
		timeView.setText(node.getOPT_TIME());
		
		// ROUTE_FLAG must be a numeric string, since null or other text throws
		// NumberFormatException here. Flags other than -1, 0, 1 and 2 match no case, so the dot
		// and colours keep whatever the row last had.
		switch (Integer.parseInt(node.getROUTE_FLAG())) {
		
			case -1:
				
				circleView.setBackgroundResource(R.drawable.track_green);
				// theme and black come from the com.zentaria.dallas_mo R class, while icon_base_3
				// comes from this app's R class.
				contentView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
				timeView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
				break;
				
			// Flag 0 is styled exactly like -1.
			case 0:
				
				circleView.setBackgroundResource(R.drawable.track_green);
				contentView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
				timeView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
				break;
				
			// Flag 1 uses the red dot and a text colour from this app's own resources.
			case 1:
				
				circleView.setBackgroundResource(R.drawable.track_red);
				contentView.setTextColor(context.getResources().getColor(R.color.icon_base_3));
				timeView.setTextColor(context.getResources().getColor(R.color.icon_base_3));
				break;
				
			// Flag 2 uses the gray dot with black text.
			case 2:
				
				circleView.setBackgroundResource(R.drawable.track_gray);
				contentView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
				timeView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
				break;
				
		}
		
		return convertView;
	}
	
	/**
	 * Keeps the row's four TextViews, including the line and dot, which are TextViews only so they
	 * can take margins and backgrounds.
	 */
	private class TraceViewHolder{
		
		TextView lineView = null;
		TextView circleView = null;
		TextView contentView = null;
		TextView timeView;
		public TraceViewHolder(TextView lineView, TextView circleView,TextView contentView, TextView timeView) {
			super();
			this.lineView = lineView;
			this.circleView = circleView;
			this.contentView = contentView;
			this.timeView = timeView;
		}
		
	}
}
