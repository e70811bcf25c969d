/*
 * Displays the daily-pay summary that arrives as a DailySalaryResult under the intent key
 * "GetDailySalaryResult". onCreate reads the extra, finds the views, then copies the result's
 * fields into the text views. Two watermark views show the user's token and account. Tapping the
 * total row opens SalaryDailyDetail with the same result object.
 */
package com.zentaria.iportal.salary;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.DailySalaryResult;
import com.zentaria.iportalandroid.R;

public class SalaryDailyAty extends AtyBase implements View.OnClickListener {

	private TextView title, tv_month_salary_jijian, tv_month_jijian,
			tv_pay_day_title, tv_work_date, tv_total_dsalary, tv_month_salary,
			tv_piece_bonus, tv_stand_dsalary, tv_overtime_salary,tv_water_mark1,tv_water_mark2;
	private Button btn_back;
	private RelativeLayout rl_total_dsalary;
	private DailySalaryResult dResult;

	@SuppressLint("ResourceAsColor")
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_daily_view);
		// The extra must be present: initData dereferences dResult without a check. initView has
		// to run first because initData writes into the views it finds.
		dResult = (DailySalaryResult) this.getIntent().getSerializableExtra(
				"GetDailySalaryResult");
		initView();
		initData();
	}

	private void initData() {
		title.setText("日结薪资");
		tv_pay_day_title.setText(dResult.getSalaryDate() + " " + "收入（元）");
		// The hint repeats the same date label as the total row's title, pointing the user to the
		// row that opens the detail screen.
		tv_work_date.setText("友情提示：点击“" + dResult.getSalaryDate()
				+ " 收入（元）”可查询日结薪资明细");
		tv_total_dsalary.setText(dResult.getTotal_dsalary());
		tv_month_salary.setText(dResult.getMonthSalary());
		tv_piece_bonus.setText(dResult.getPiece_bonus());
		tv_stand_dsalary.setText(dResult.getStand_dsalary());
		tv_overtime_salary.setText(dResult.getOvertime_salary());
		tv_month_jijian.setText(dResult.getMouthActualSalary());
		tv_month_salary_jijian.setText(dResult.getMonthSumSalary());
		// One string, token then account separated by a space, is written into both watermark
		// views.
		String watermask = this.app.getUserToken()+" "+this.app.getUserAccount();
		tv_water_mark1.setText(watermask);
		tv_water_mark2.setText(watermask);
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_month_jijian = (TextView) findViewById(R.id.tv_month_jijian);
		tv_month_salary_jijian = (TextView) findViewById(R.id.tv_month_salary_jijian);
		tv_pay_day_title = (TextView) findViewById(R.id.tv_pay_day_title);
		tv_work_date = (TextView) findViewById(R.id.tv_work_date);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_total_dsalary = (TextView) findViewById(R.id.tv_total_dsalary);
		tv_month_salary = (TextView) findViewById(R.id.tv_month_salary);
		tv_piece_bonus = (TextView) findViewById(R.id.tv_piece_bonus);
		tv_stand_dsalary = (TextView) findViewById(R.id.tv_stand_dsalary);
		tv_overtime_salary = (TextView) findViewById(R.id.tv_overtime_salary);
		tv_water_mark1 = (TextView) findViewById(R.id.tv_water_mark1);
		tv_water_mark2 = (TextView) findViewById(R.id.tv_water_mark2);
		this.rl_total_dsalary = (RelativeLayout) findViewById(R.id.rl_total_dsalary);
		this.rl_total_dsalary.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Back calls onBackPressed and then finish.
			this.onBackPressed();
			this.finish();
			break;
		case R.id.rl_total_dsalary:
			Intent intent = new Intent(SalaryDailyAty.this,
					SalaryDailyDetail.class);
			// Uses the same key the detail screen reads, so it gets the object this screen
			// received.
			intent.putExtra("GetDailySalaryResult", dResult);
			SalaryDailyAty.this.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onmygc() {
		
	}

}
