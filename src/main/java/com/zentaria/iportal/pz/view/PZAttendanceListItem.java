/*
 * Builds a row view for one attendance record showing its card time and card position. The layout
 * is inflated into this LinearLayout itself, and the record is bound once in the constructor, so
 * each record needs its own instance.
 */
package com.zentaria.iportal.pz.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.pz.bean.PZAttendance;
import com.zentaria.iportalandroid.R;

public class PZAttendanceListItem extends LinearLayout {
	private Context context;
	private PZAttendance attendance;
	private TextView timeView, positionView;

	public PZAttendanceListItem(Context context, PZAttendance attendance) {
		super(context);
		this.context = context;
		this.attendance = attendance;
		initViews();
		bindData();
	}

	private void bindData() {
		this.timeView.setText(attendance.getCard_Time());
		this.positionView.setText(attendance.getCard_Position());

	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true puts the inflated views inside this layout, which lets the
		// findViewById calls below find them.
		inflater.inflate(R.layout.aty_pz_attendance_item, this, true);
		timeView = (TextView) findViewById(R.id.attendance_item_list1);
		positionView = (TextView) findViewById(R.id.attendance_item_list2);
	}

}
