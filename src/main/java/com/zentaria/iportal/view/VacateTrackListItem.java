/*
 * Builds one row of a sign-off timeline from a LeaveSignLog. The constructor inflates a fixed row
 * layout into this LinearLayout and finds the circle, connector line and two text views. It then
 * fills them from the log. The log's route flag picks the circle image and colours, and a separate
 * string flag decides whether the connector line is shown.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.LeaveSignLog;
import com.zentaria.iportalandroid.R;

public class VacateTrackListItem extends LinearLayout {
	
	private Context context;
	private LeaveSignLog signLog;
	/**
	 * Only the exact string "1" hides the connector line, and every other value shows it. It must
	 * be non-null, because bindData calls equals on it.
	 */
	private String hideLineFlag;
	
	private ImageView circleView;
	private ImageView lineView;
	private TextView whoView;
	private TextView signTimeView;

	public VacateTrackListItem(Context context, LeaveSignLog signLog, String hideLineFlag) {
		super(context);
		
		this.context = context;
		this.signLog = signLog;
		this.hideLineFlag = hideLineFlag;
		
		initViews();
		// initViews has to run first, since bindData writes into the view fields that it assigns.
		bindData();
	}

	private void bindData() {
		if (hideLineFlag.equals("1")) {
			lineView.setVisibility(View.GONE);
		}
		else {
			lineView.setVisibility(View.VISIBLE);
		}
		
		// A null description or time leaves the text from the inflated layout in place.
		if (signLog.getRouteDesc() != null) {
			whoView.setText(signLog.getRouteDesc());
		}
		if (signLog.getOptTime() != null) {
			signTimeView.setText(signLog.getOptTime());
		}
		
		// The flag must not be null, because equals is called on it. "-1" and "0" get the same
		// green circle with a theme-coloured line and text. "1" gets a red circle with icon_base_3
		// text. Any other value keeps the layout's own styling.
		if (signLog.getRouteFlag().equals("-1")) {//waitting
			circleView.setImageDrawable(context.getResources().getDrawable(R.drawable.track_green));
			lineView.setBackgroundColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			whoView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			signTimeView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
		}
		
		if (signLog.getRouteFlag().equals("0")) {//sign \u5df2\u7b7e\u6838
			circleView.setImageDrawable(context.getResources().getDrawable(R.drawable.track_green));
			lineView.setBackgroundColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			whoView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			signTimeView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
		}
		
		if (signLog.getRouteFlag().equals("1")) {//sign\u62d2\u7b7e
			circleView.setImageDrawable(context.getResources().getDrawable(R.drawable.track_red));
			lineView.setBackgroundColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			whoView.setTextColor(context.getResources().getColor(R.color.icon_base_3));
			signTimeView.setTextColor(context.getResources().getColor(R.color.icon_base_3));
		}
		
		if (signLog.getRouteFlag().equals("2")) {//sign\u6682\u7f13
			
		}
	}

	private void initViews() {
		LayoutInflater inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views as children, which is why
		// findViewById on this finds them below.
		inflater.inflate(R.layout.aty_vacate_form_track_item, this);
		
		circleView = (ImageView)this.findViewById(R.id.vacate_circle);
		lineView = (ImageView)this.findViewById(R.id.vacate_line);
		whoView = (TextView)this.findViewById(R.id.vacate_who);
		signTimeView = (TextView)this.findViewById(R.id.vacate_sign_time);
	}

}
