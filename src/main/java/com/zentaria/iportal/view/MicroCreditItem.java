/*
 * Builds one row of the credit query list. The constructor inflates the item layout into this
 * LinearLayout and then copies four fields of the given CreditQueryList into its text views:
 * class, time, count and type.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.CreditQueryList;
import com.zentaria.iportalandroid.R;

/**
 *学分查询Item
 */
public class MicroCreditItem extends LinearLayout{
	private TextView credit_item_time,credit_item_credit,credit_item_date,credit_item_course;
	private Context context;
	private CreditQueryList creditQueryList;
	public MicroCreditItem(Context context,CreditQueryList creditQueryList) {
		super(context);
		this.context=context;
		this.creditQueryList = creditQueryList;
		initView();
		initData();
	}

	private void initView() {
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views to this layout, so the findViewById
		// calls below can find them.
		inflater.inflate(R.layout.aty_micro_my_credit_item, this);
		credit_item_course=(TextView)findViewById(R.id.credit_item_course);
		credit_item_date=(TextView)findViewById(R.id.credit_item_date);
		credit_item_credit=(TextView)findViewById(R.id.credit_item_credit);
		credit_item_time=(TextView)findViewById(R.id.credit_item_time);
	}

	private void initData() {
		credit_item_course.setText(creditQueryList.getCreditClass());
		credit_item_date.setText(creditQueryList.getCreditTime());
		credit_item_credit.setText(creditQueryList.getCreditCount());
		credit_item_time.setText(creditQueryList.getCreditType());
	}
}
