/*
 * Builds one row of a credit score table by inflating a row layout into this LinearLayout and
 * filling five text columns from a CreditTargetList. The constructor runs initView and then
 * initData, so the views exist before data is written. No method refills the row later. A row
 * whose class type is "TTL" gets a colored background and bold text in every column.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.CreditTargetList;
import com.zentaria.iportalandroid.R;

public class CreditQueryListItem extends LinearLayout {

	private Context context;
	private CreditTargetList creditTargetList;
	private TextView credit_class_type;
	private TextView credit_plan_score;
	private TextView credit_actual_score;
	private TextView credit_min_score;
	private TextView credit_achieve_rate;
	private LinearLayout credit_query_item1_ll;

	public CreditQueryListItem(Context context, CreditTargetList creditTargetList) {
		super(context);
		this.context = context;
		this.creditTargetList = creditTargetList;
		initView();
		initData();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views as children, which is why the
		// findViewById calls on this view that follow can find them.
		inflater.inflate(R.layout.aty_credit_query_item1, this);
		credit_class_type = (TextView) findViewById(R.id.credit_class_type);
		credit_plan_score = (TextView) findViewById(R.id.credit_plan_score);
		credit_actual_score = (TextView) findViewById(R.id.credit_actual_score);
		credit_min_score = (TextView) findViewById(R.id.credit_min_score);
		credit_achieve_rate = (TextView) findViewById(R.id.credit_achieve_rate);
		credit_query_item1_ll=(LinearLayout)findViewById(R.id.credit_query_item1_ll);
	}

	private void initData() {
		// getClassType must not be null, because equals is called on it; the match is
		// case-sensitive.
		if(creditTargetList.getClassType().equals("TTL")){
			credit_query_item1_ll.setBackgroundColor(context.getResources().getColor(R.color.salary_button_bg));
			// Each TextView owns its paint, so synthetic bold applies to this row's five columns,
			// and other rows keep the layout's default weight.
			TextPaint tp1=credit_class_type.getPaint();
			tp1.setFakeBoldText(true);
			TextPaint tp2=credit_plan_score.getPaint();
			tp2.setFakeBoldText(true);
			TextPaint tp3=credit_actual_score.getPaint();
			tp3.setFakeBoldText(true);
			TextPaint tp4=credit_min_score.getPaint();
			tp4.setFakeBoldText(true);
			TextPaint tp5=credit_achieve_rate.getPaint();
			tp5.setFakeBoldText(true);
		}
		credit_class_type.setText(creditTargetList.getClassType());
		credit_plan_score.setText(creditTargetList.getPlanScore());
		credit_actual_score.setText(creditTargetList.getActualScore());
		credit_min_score.setText(creditTargetList.getMinScore());
		credit_achieve_rate.setText(creditTargetList.getAchieveRate());
	}

}
