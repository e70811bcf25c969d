/*
 * Lists attendance card records, each row showing a card time and a card position behind fixed
 * labels. getView inflates the constructor's layout once per row, caches both text views in a
 * DataWrapper tag, and rewrites them on every bind so recycled rows show no stale text.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.Attendance;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AttendanceAdapter extends BaseAdapter{

	private List<Attendance> list;
	private Context context;
	/**
	 * Layout id inflated for each new row; it must hold attendance_item_list1 and
	 * attendance_item_list2.
	 */
	private int item;
	private LayoutInflater inflater;
    
	
    public AttendanceAdapter(Context context, List<Attendance> list, int item) {
    	this.context = context;
        this.list = list;
        this.item =item;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView attendance_item_list1, attendance_item_list2;
		// Only a fresh row looks up its views; the tag then serves every later recycle of that
		// row.
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			attendance_item_list1 = (TextView) convertView.findViewById(R.id.attendance_item_list1);
			attendance_item_list2 = (TextView) convertView.findViewById(R.id.attendance_item_list2);
			convertView.setTag(new DataWrapper(attendance_item_list1,attendance_item_list2));
		} else {
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			attendance_item_list1 = dataWrapper.getAttendance_item_list1() ;
			attendance_item_list2 = dataWrapper.getAttendance_item_list2() ;
		}
		
		// Each field gets its label prefix only when present; null blanks the view so a recycled
		// row does not keep the last record's text.
		if (list.get(position).getCard_Time() != null) {
			attendance_item_list1.setText("时间：" + list.get(position).getCard_Time());
		} else {
			attendance_item_list1.setText("");
		}
		
		// The same rule holds for the position: the stored value follows the fixed label
		// unchanged.
		if (list.get(position).getCard_Position() != null) {
			attendance_item_list2.setText("位置：" + list.get(position).getCard_Position());
		} else {
			attendance_item_list2.setText("");
		}
		
		return convertView;
	}

	/**
	 * View holder kept as a row's tag; the constructor fills it through its setters.
	 */
	private class DataWrapper {  
		private TextView attendance_item_list1,attendance_item_list2;
        public DataWrapper( TextView attendance_item_list1, TextView attendance_item_list2) {
             setAttendance_item_list1(attendance_item_list1);
             setAttendance_item_list2(attendance_item_list2);
        }
		public TextView getAttendance_item_list1() {
			return attendance_item_list1;
		}
		public void setAttendance_item_list1(TextView attendance_item_list1) {
			this.attendance_item_list1 = attendance_item_list1;
		}
		public TextView getAttendance_item_list2() {
			return attendance_item_list2;
		}
		public void setAttendance_item_list2(TextView attendance_item_list2) {
			this.attendance_item_list2 = attendance_item_list2;
		}
    }

}
