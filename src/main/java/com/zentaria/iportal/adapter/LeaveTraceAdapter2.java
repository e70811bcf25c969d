/*
 * Shows the sign-off trail of a leave request as a vertical timeline, where each LeaveSignLog row
 * gets a circle, a description, a time and a connecting line. getView reuses rows through
 * TraceHolder. It trims the line's top margin on the first row and its bottom margin on the last,
 * restores the inflated margins on middle rows, and hides the line when there is only one entry.
 * The route flag picks the circle drawable and the text colours.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.LeaveSignLog;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * 
 * @ClassName: LeaveTraceAdapter2
 * @Description: 离厂申请流程跟踪
 */
public class LeaveTraceAdapter2 extends android.widget.BaseAdapter {

	/**
	 * Read on every bind, so its size at call time decides which row counts as first or last.
	 */
	private List<LeaveSignLog> traces;
	private LayoutInflater inflater;
	private Context context;
	private int layoutRes;

	public LeaveTraceAdapter2(Context context, int layoutRes, List<LeaveSignLog> traces) {
		super();
		this.context = context;
		this.layoutRes = layoutRes;
		this.traces = traces;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return traces.size();
	}

	@Override
	public Object getItem(int position) {
		return traces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected class TraceHolder {
		TextView circleView = null;
		TextView contentView = null;
		TextView timeView = null;
		TextView lineView = null;
		/**
		 * Margins of the line as inflated (left, top, right, bottom). They are captured before any
		 * change, so a middle row can be restored after its view was used for the first or last
		 * row.
		 */
		int[] lineMargins = null;

		public TraceHolder(TextView circleView, TextView contentView, TextView timeView, TextView lineView) {
			this.circleView = circleView;
			this.contentView = contentView;
			this.timeView = timeView;
			this.lineView = lineView;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		TextView circleView = null;
		TextView contentView = null;
		TextView timeView = null;
		TextView lineView = null;
		if (convertView == null) {
			v = inflater.inflate(layoutRes, null);
			circleView = (TextView) v.findViewById(R.id.tv_leave_application_circle);
			contentView = (TextView) v.findViewById(R.id.tv_leave_application_trace_node_content);
			lineView = (TextView) v.findViewById(R.id.tv_leave_application_tiao);
			timeView = (TextView) v.findViewById(R.id.tv_leave_application_trace_node_time);
			TraceHolder holder = new TraceHolder(circleView, contentView, timeView, lineView);
			// The cast assumes the line's parent in this layout is a FrameLayout.
			FrameLayout.LayoutParams lineLp = (FrameLayout.LayoutParams) lineView.getLayoutParams();
			holder.lineMargins = new int[] { lineLp.leftMargin, lineLp.topMargin, lineLp.rightMargin, lineLp.bottomMargin };
			v.setTag(holder);
		} else {
			v = convertView;
			TraceHolder holder = (TraceHolder) v.getTag();
			circleView = holder.circleView;
			contentView = holder.contentView;
			lineView = holder.lineView;
			timeView = holder.timeView;
		}

		// 设置跟踪信息显示
		if (position == 0 && traces.size() != 1) {// 设置第一条竖线的上边距
			// Margins are in pixels. With three entries, row 0 gets (10, 40, 10, 0), row 2 gets
			// (10, 0, 10, 40), and row 1 falls to the restore branch below.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lineView.getLayoutParams();
			lp.setMargins(10, 40, 10, 0);
			lineView.setLayoutParams(lp);
		}

		if (position == traces.size() - 1 && traces.size() != 1) {// 设置最后一条竖线的下边距
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lineView.getLayoutParams();
			lp.setMargins(10, 0, 10, 40);
			lineView.setLayoutParams(lp);
		}

		// With a single entry, position 0 is also the last position, so none of the three margin
		// branches run and the line is simply hidden next.
		if (position != 0 && position != traces.size() - 1) {// 中间竖线恢复原始边距
			int[] m = ((TraceHolder) v.getTag()).lineMargins;
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lineView.getLayoutParams();
			lp.setMargins(m[0], m[1], m[2], m[3]);
			lineView.setLayoutParams(lp);
		}
		if (traces.size() == 1) {// 只有一条信息则不显示竖线
			lineView.setVisibility(View.GONE);
		} else {
			lineView.setVisibility(View.VISIBLE);
		}
	

		// Flags 0 and -1 draw green with the theme colour, 1 draws red, and 2 draws gray with a
		// separate colour for the time. Any other flag leaves the drawable and colours from the
		// row's previous use.
		if (traces.get(position).getRouteFlag().equals("0") || traces.get(position).getRouteFlag().equals("-1")) {
			circleView.setBackgroundResource(R.drawable.track_green);
			contentView.setText(traces.get(position).getRouteDesc());
			contentView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			timeView.setText(traces.get(position).getOptTime());
			timeView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
		} else if (traces.get(position).getRouteFlag().equals("1")) {
			circleView.setBackgroundResource(R.drawable.track_red);
			contentView.setText(traces.get(position).getRouteDesc());
			contentView.setTextColor(context.getResources().getColor(R.color.icon_base_3));
			timeView.setText(traces.get(position).getOptTime());
			timeView.setTextColor(context.getResources().getColor(R.color.icon_base_3));
		} else if (traces.get(position).getRouteFlag().equals("2")) {
			circleView.setBackgroundResource(R.drawable.track_gray);
			contentView.setText(traces.get(position).getRouteDesc());
			contentView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
			timeView.setText(traces.get(position).getOptTime());
			timeView.setTextColor(context.getResources().getColor(R.color.default_line_indicator_unselected_color));
		}
		
		return v;
	}

}
