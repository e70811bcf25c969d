/*
 * Shows a leave request's approval trail as a vertical timeline, one row per LeaveSignLog, each
 * with a dot, a description, a time and a connecting line. getView inflates the row layout only
 * when no recycled row is given, and keeps the four TextViews in a DataWrapper through setTag. It
 * then sets the connector's margins from the row's position and picks colours from the log's route
 * flag. The list given to the constructor is kept by reference and read on every getCount and
 * getView call.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.LeaveSignLog;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * 待签请假单流程界面适配器
 * 单据流程
 */
public class MODaysOffTrackAdapter extends BaseAdapter
{

	/**
	 * 上下文
	 */
	private Context							context;

	/**
	 * 加载xml文件解析器
	 */
	private LayoutInflater					inflater;

	/**
	 * 被适配的资源
	 */
	private int								item;

	/**
	 * 数据集合
	 */
	private List<LeaveSignLog>	        		list;

	/**
	 * 缓存列表项中的视图
	 * 
	 */
	protected class DataWrapper
	{

		/**
		 * Views of one inflated row, kept so a reused row skips findViewById; the constructor
		 * takes the time view third and the connector fourth.
		 */
		TextView	tv_leave_application_circle			= null;
		TextView	tv_leave_application_content		= null;
		TextView	tv_leave_application_trace_node_time			= null;
		TextView	tv_leave_application_tiao			= null;

		public DataWrapper(TextView tv_leave_application_circle,
				TextView tv_leave_application_content, TextView tv_leave_application_trace_node_time,TextView tv_leave_application_tiao)
		{
			this.tv_leave_application_circle = tv_leave_application_circle;
			this.tv_leave_application_content = tv_leave_application_content;
			this.tv_leave_application_trace_node_time = tv_leave_application_trace_node_time;
			this.tv_leave_application_tiao=tv_leave_application_tiao;
		}
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param item
	 * @param signlist
	 */
	public MODaysOffTrackAdapter(Context context, int item,List<LeaveSignLog> signlist)
	{
		this.context = context;
		this.item = item;
		this.list = signlist;
		// The inflater is taken once from the given context and used for every row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount()
	{
		return this.list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.list.get(position) ;
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tv_leave_application_circle;
		TextView tv_leave_application_content;
		TextView tv_leave_application_tiao;
		TextView tv_leave_application_trace_node_time;
		// A null convertView means there is no row to reuse, so the layout given at construction
		// is inflated and tagged with its views. Otherwise the tag is read back, so every
		// convertView must come from this adapter.
		if (null == convertView)
		{
			convertView=inflater.inflate(item, null);
			//小黄点显示
			tv_leave_application_circle=(TextView) convertView.findViewById(R.id.tv_leave_application_circle);
			//文字描述
			tv_leave_application_content=(TextView) convertView.findViewById(R.id.tv_leave_application_trace_node_content);
			//连接线
			tv_leave_application_tiao=(TextView) convertView.findViewById(R.id.tv_leave_application_tiao);
			//节点时间
			tv_leave_application_trace_node_time=(TextView) convertView.findViewById(R.id.tv_leave_application_trace_node_time);
			convertView.setTag(new DataWrapper(tv_leave_application_circle,tv_leave_application_content,tv_leave_application_trace_node_time,tv_leave_application_tiao));
		}
		else
		{
			DataWrapper wrapper = (DataWrapper) convertView.getTag();
			tv_leave_application_circle=wrapper.tv_leave_application_circle;
			tv_leave_application_content=wrapper.tv_leave_application_content;
			tv_leave_application_tiao=wrapper.tv_leave_application_tiao;
			tv_leave_application_trace_node_time=wrapper.tv_leave_application_trace_node_time;
		}
           
      //第一个视图设置与顶端的边距
      if(position==0&&list.size()!=1){
	      // Each margin branch writes both top and bottom, so a reused row loses the gap it had at
	      // its earlier position. With three entries, row 0 gets top 40, row 2 bottom 40 and row 1
	      // both 0, so the line starts and ends 40 pixels inside the outer rows. With one entry
	      // none of the three branches applies, because position 0 is both first and last.
	      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv_leave_application_tiao.getLayoutParams();
	      lp.setMargins(10, 40, 10, 0);
	      tv_leave_application_tiao.setLayoutParams(lp);
        }
      //最后一个视图设置与底部的边距
      if(position==list.size()-1&&list.size()!=1){
	      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv_leave_application_tiao.getLayoutParams();
	      lp.setMargins(10, 0, 10, 40);
	      tv_leave_application_tiao.setLayoutParams(lp);
      }
      //中间视图清除上下边距
      if(position>0&&position<list.size()-1){
	      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv_leave_application_tiao.getLayoutParams();
	      lp.setMargins(lp.leftMargin, 0, lp.rightMargin, 0);
	      tv_leave_application_tiao.setLayoutParams(lp);
      }
       //仅有一条数据时将tiao隐藏起来
       if(list.size()==1){
    	
    	   // A single entry has nothing to connect, so its line is removed from the layout.
    	   tv_leave_application_tiao.setVisibility(View.GONE);
       }
      
      //设置数据显示
      if (list.get(position).getRouteFlag().equals("0")||list.get(position).getRouteFlag().equals("-1"))
		{
    	  // Flags "0" and "-1" both give the green dot and green text and time. "1" gives the red
    	  // dot and the icon_base_3 colour. "2" gives the gray dot, gray text and a separate
    	  // colour for the time. Any other flag leaves the row's views as they were.
    	  tv_leave_application_circle.setBackgroundResource(R.drawable.track_green);
    	  tv_leave_application_content.setText(list.get(position).getRouteDesc());
    	  tv_leave_application_content.setTextColor(context.getResources().getColor(R.color.webview_green));
          tv_leave_application_trace_node_time.setText(list.get(position).getOptTime());
          tv_leave_application_trace_node_time.setTextColor(context.getResources().getColor(R.color.webview_green));

		}
      else if(list.get(position).getRouteFlag().equals("1"))
		{
    	  tv_leave_application_circle.setBackgroundResource(R.drawable.track_red);
    	  tv_leave_application_content.setText(list.get(position).getRouteDesc());
    	  tv_leave_application_content.setTextColor(context.getResources().getColor(R.color.icon_base_3));
          tv_leave_application_trace_node_time.setText(list.get(position).getOptTime());
          tv_leave_application_trace_node_time.setTextColor(context.getResources().getColor(R.color.icon_base_3));

		}
      else if(list.get(position).getRouteFlag().equals("2"))
		{
    	  tv_leave_application_circle.setBackgroundResource(R.drawable.track_gray);
    	  tv_leave_application_content.setText(list.get(position).getRouteDesc());
    	  tv_leave_application_content.setTextColor(context.getResources().getColor(R.color.gray));
          tv_leave_application_trace_node_time.setText(list.get(position).getOptTime());
          tv_leave_application_trace_node_time.setTextColor(context.getResources().getColor(R.color.default_line_indicator_unselected_color));

		}
		
		
		return convertView;
	}

	
}
