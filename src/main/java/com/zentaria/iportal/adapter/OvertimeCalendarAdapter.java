/*
 * Binds CalendarInfo entries to calendar cells that show a work date, overtime hours and three
 * icons, reusing cells through OvertimeViewHolder. Each bind makes all icons visible again. It
 * then hides icon2 after the first seven positions, and hides all three icons when both date and
 * hours are empty strings. A work-date type of "2" colors the date with my_idea_text_color, and
 * other types use black.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.CalendarInfo;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class OvertimeCalendarAdapter extends BaseAdapter {

	private Context context = null;
	private List<CalendarInfo> infos = null;
	private int layoutId;
	private LayoutInflater inflater;

	public OvertimeCalendarAdapter(Context context,List<CalendarInfo> infos, int layoutId){
		super();
		this.context = context;
		this.infos = infos;
		this.layoutId = layoutId;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// The list must be non-null. An empty list gives no cells.
		return infos.size();  
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView workDateText = null;
		TextView overtimeText = null;
		ImageView  icon1 =null;
		ImageView icon2 = null;
		ImageView icon4 = null;
		if (convertView == null) {   

			convertView = inflater.inflate(this.layoutId, null);

			workDateText = (TextView)convertView.findViewById(R.id.affirm_overtime_textview1);
			overtimeText = (TextView)convertView.findViewById(R.id.affirm_overtime_textview2);
			 icon1 = (ImageView)convertView.findViewById(R.id.imageView1);
			 icon2 = (ImageView)convertView.findViewById(R.id.imageView2);
			 icon4 = (ImageView)convertView.findViewById(R.id.imageView4);
			convertView.setTag(new OvertimeViewHolder(workDateText,overtimeText, icon1, icon2, icon4));		   
		} else {

			OvertimeViewHolder holder = (OvertimeViewHolder)convertView.getTag();
			workDateText = holder.getWorkDateText();
			overtimeText = holder.getOvertimeText();
			 icon1 = holder.getIcon1();
			 icon2 = holder.getIcon2();
			 icon4 = holder.getIcon4();
		}

		CalendarInfo info = infos.get(position);
		// Every icon is set back to VISIBLE first, so a recycled cell does not keep icons that
		// were hidden for an earlier position. The checks below then hide icons as needed.
		icon1.setVisibility(View.VISIBLE);
		icon2.setVisibility(View.VISIBLE);
		icon4.setVisibility(View.VISIBLE);
		// Positions 0 to 6 keep icon2. For example, position 7 hides it.
		if(position > 6)//前7项之后隐藏icon2
			icon2.setVisibility(View.GONE);
		// Only empty strings match here. A null date or null hours does not hide the icons.
		if("".equals(info.getWorkdate()) && "".equals(info.getOvertimeHours())){
			icon1.setVisibility(View.GONE);
			icon2.setVisibility(View.GONE);
			icon4.setVisibility(View.GONE);
		}
		
		// When a work date is present, its type must be non-null because equals is called on it.
		if (info.getWorkdate() != null){
			if(info.getWorkDateType().equals("2")){
				workDateText.setTextColor(context.getResources().getColor(R.color.my_idea_text_color));
			}else{
			workDateText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
			}
			workDateText.setText(info.getWorkdate());
		}
		// A null value sets no text, so the cell keeps the text from its last binding.
		if (info.getOvertimeHours() != null)
			overtimeText.setText(info.getOvertimeHours());
	
		return convertView;
	}

	/**
	 * Holds the five views of one inflated cell. The adapter reads them back through the getters.
	 */
	private class OvertimeViewHolder{
		private TextView workDateText = null;
		private TextView overtimeText = null;
		private ImageView icon1 = null;
		private ImageView icon2= null;
		private ImageView icon4 = null;
		/**
		 * The overtimeText2 parameter is stored as overtimeText.
		 */
		public OvertimeViewHolder(TextView workDateText,TextView overtimeText2, ImageView icon1,ImageView icon2, ImageView icon4){
			this.workDateText = workDateText;
			this.overtimeText = overtimeText2;
			this.icon1 = icon1;
			this.icon2 = icon2;
			this.icon4  = icon4;
		}
		
		public TextView getWorkDateText() {
			return workDateText;
		}
		public TextView getOvertimeText() {
			return overtimeText;
		}
		public ImageView getIcon1() {
			return icon1;
		}
		public ImageView getIcon2() {
			return icon2;
		}
		public ImageView getIcon4() {
			return icon4;
		}
		public void setWorkDateText(TextView workDateText) {
			this.workDateText = workDateText;
		}
		public void setOvertimeText(TextView overtimeText) {
			this.overtimeText = overtimeText;
		}
		public void setIcon1(ImageView icon1) {
			this.icon1 = icon1;
		}
		public void setIcon2(ImageView icon2) {
			this.icon2 = icon2;
		}
		public void setIcon4(ImageView icon4) {
			this.icon4 = icon4;
		}
		
	}

}
