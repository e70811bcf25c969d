/*
 * Lists the per-day entries of the DailySalaryResult received under "GetDailySalaryResult", above
 * a month-salary header. onCreate reads the extra, finds the views, and then fills the header and
 * list. The list adapter is also given the screen width.
 */
package com.zentaria.iportal.salary;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.DailyDetailAdapter;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.DailyDetailInfo;
import com.zentaria.iportal.bean.DailySalaryResult;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class SalaryDailyDetail extends AtyBase implements View.OnClickListener {

	private TextView title,tv_month_salary;
	private Button btn_back;
	private int width;
	private ListView listView1;
	private List<DailyDetailInfo> list;
	private DailySalaryResult dResult;
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_daily_detail);
		dResult = (DailySalaryResult) this.getIntent().getSerializableExtra(
				"GetDailySalaryResult");
		initView();
		initData();
	}
	
	
	private void initData() {
		title.setText("日结薪资明细");
		tv_month_salary.setText(dResult.getMonthSalary());
		// The default display's width in pixels is handed to DailyDetailAdapter together with the
		// rows.
		int curWith = SalaryDailyDetail.this.getWindowManager().getDefaultDisplay().getWidth();
		// The rows come straight from the passed result; this screen keeps no copy and does no
		// filtering.
		list = dResult.getDetail_list();
		
		this.listView1.setAdapter(new DailyDetailAdapter(this, list, R.layout.salary_detail_item,curWith));
		
	}
	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_month_salary = (TextView) findViewById(R.id.tv_month_salary);
		this.listView1 = (ListView) findViewById(R.id.listView1);
		btn_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Back calls onBackPressed and then finish, the same as on the summary screen.
			this.onBackPressed();
			this.finish();
		break;

		default:
			break;
		}
	}

	@Override
	public void onmygc() {
		
	}

}
