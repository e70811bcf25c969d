/*
 * Activity hosting the salary screen as two tabs, each tab showing one of the two fragments
 * declared in its layout. onCreate sets the layout, looks up the tab rows, labels, icons and both
 * fragments, and then opens on the detail tab. Clicking a tab row hides the other fragment and
 * shows its own. The selected tab gets an orange label and the pressed icon, while the other tab
 * turns grey with its normal icon.
 */
package com.zentaria.iportal.salary;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.R;
import com.zentaria.iportal.aty.AtyBaseLock;

public class SalaryPersonMain extends AtyBaseLock implements View.OnClickListener {

	LinearLayout persionInfo,persionDetail;
	TextView info_tv,detail_tv;
	Fragment salaryPersionInfo,salaryPersionDetail;
	ImageView salary_info,salary_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_salary_personmain); 
		// Must run before showSalaryPersionDetail, which uses the fragments and views looked up
		// here.
		initeView();
		showSalaryPersionDetail();
		// keep the salary screen out of screenshots and recent-app previews
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}

	private void initeView() { 
		persionInfo=(LinearLayout) findViewById(R.id.ll_info);
		persionDetail=(LinearLayout) findViewById(R.id.ll_detail);
		persionInfo.setOnClickListener(this);
		persionDetail.setOnClickListener(this);
		// Both fragments are found by id in the inflated layout, so they exist only after
		// setContentView has run.
		salaryPersionInfo=getSupportFragmentManager().findFragmentById(R.id.fragment_salary_personinfo);
		salaryPersionDetail=getSupportFragmentManager().findFragmentById(R.id.fragment_salary_personetail); 
		salary_info=(ImageView)findViewById(R.id.img_salary_info); 
		salary_detail=(ImageView)findViewById(R.id.img_salary_detail); 
		info_tv=(TextView)findViewById(R.id.tv_info);
		detail_tv=(TextView)findViewById(R.id.tv_detail);
	}

	private void showSalaryPersionDetail() {
		// Hide and show go in two separate commits. commit is asynchronous, so the swap takes
		// effect when the fragment manager executes the transactions.
		getSupportFragmentManager().beginTransaction().hide(salaryPersionInfo).commit();
		getSupportFragmentManager().beginTransaction().show(salaryPersionDetail).commit();
		info_tv.setTextColor(getResources().getColor(R.color.fontgrey));
		detail_tv.setTextColor(getResources().getColor(R.color.orangecolor));
		salary_info.setImageDrawable(getResources().getDrawable(R.drawable.img_salary_info_normol));
		salary_detail.setImageDrawable(getResources().getDrawable(R.drawable.img_salary_detail_pressed));
	}

	private void showSalaryPersionInfo() {
		getSupportFragmentManager().beginTransaction().hide(salaryPersionDetail).commit();
		getSupportFragmentManager().beginTransaction().show(salaryPersionInfo).commit();
		info_tv.setTextColor(getResources().getColor(R.color.orangecolor));
		detail_tv.setTextColor(getResources().getColor(R.color.fontgrey));
		salary_info.setImageDrawable(getResources().getDrawable(R.drawable.img_salary_info_pressed));
		salary_detail.setImageDrawable(getResources().getDrawable(R.drawable.img_salary_detail_normol));
	}

	
 
	@Override
	public void onmygc() { 
		
	}

	@Override
	public void onClick(View v) { 
		// Only the two tab rows register this listener. Any other id falls to default and is
		// ignored.
		switch (v.getId()) {
		case R.id.ll_info:
			showSalaryPersionInfo();
			break;
		case R.id.ll_detail:
			showSalaryPersionDetail();
			break;
		default:
			break;
		}
	} 
	

	
}
