/*
 * Builds one attendance row by inflating a layout into this LinearLayout and filling its two text
 * views from the given Attendance, which supplies the time and position.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.Attendance;
import com.zentaria.iportalandroid.R;

public class AttendanceListItem extends LinearLayout {

    private TextView timeText;
    private TextView positionText;


    private Context context;
    private Attendance attendance;

    public AttendanceListItem(Context context, Attendance attendance) {
        super(context);
        this.context = context;
        this.attendance = attendance;
        // initViews must run before bindData, because bindData writes into the text views that
        // initViews looks up.
        initViews();
        bindData();

    }

    private void bindData() {

        timeText.setText(attendance.getCard_Time());
        positionText.setText(attendance.getCard_Position());
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated row directly inside this LinearLayout.
        layoutInflater.inflate(R.layout.aty_attendance_item, this);
        timeText = findViewById(R.id.attendance_item_list1);
        positionText = findViewById(R.id.attendance_item_list2);
    }
}
