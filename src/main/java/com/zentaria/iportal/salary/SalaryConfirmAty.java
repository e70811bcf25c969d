/*
 * Shows one year of salary-confirmation records and lets the user step back a year at a time, or
 * forward up to the current year. Each onResume builds the views, then starts a SalaryConfirmTask
 * for the current year. The task fetches in the background and posts the outcome to the handler.
 * The handler stores the records, shows either the list or the no-record layout, and unlocks the
 * year buttons. The button tags (1 or 2) block a second fetch while one is still running.
 */
package com.zentaria.iportal.salary;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.SalaryConfirmAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.SalaryConfirmResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SalaryConfirmAty extends AtyBase implements View.OnClickListener {

	private Button btn_back, btn_previous, btn_next;
	private TextView title, tv_show_message,tv_year;
	private ListView lv_confirm;
	private RelativeLayout rl_no_record;

	/**
	 * showYear is the year shown and requested. currentYear is fixed when initData runs and caps
	 * forward navigation.
	 */
	private int showYear, currentYear;
	private long mExitTime;
	/**
	 * Replaced as a whole by the handler on each successful fetch; getStatus and the adapter both
	 * read it.
	 */
	private List<SalaryConfirmResult> list = new ArrayList<SalaryConfirmResult>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_confirm_view);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views and data are rebuilt on every resume, so coming back to this screen resets it to
		// the current year and fetches again.
		this.app = App.getInstance();
		this.app.registerActivity(this);
		initView();
		initData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/**
	 * Joins the getPro1 values of records whose getPro4 is "待确认" with commas. For records A (待确认),
	 * B (other) and C (待确认) it returns "A,C"; an empty list gives "".
	 */
	private String getStatus() {
		String status_list = "";
		for (int j = 0; j < list.size(); j++) {
			SalaryConfirmResult sResult = new SalaryConfirmResult();
			sResult = list.get(j);
			if (sResult.getPro4().equals("待确认")) {
				status_list += sResult.getPro1() + ",";
			}
		}

		// Drops the trailing comma, but only when at least one value was appended.
		if (!TextUtils.isEmpty(status_list))
			status_list = status_list.substring(0, status_list.length() - 1);

		return status_list;
	}

	private void initData() {
		Calendar instance = Calendar.getInstance();
		showYear = instance.get(Calendar.YEAR);
		currentYear = showYear;
		// Because showYear equals currentYear here, "next" is refused until "previous" has been
		// used.
		tv_year.setText(showYear + "");
		title.setText(itemInfo.getMenuName());
		// When offline only the dialog is shown: no fetch runs and both tags stay 1.
		if (getNetworkstate()) {
			SalaryConfirmTask saConfirmTask = new SalaryConfirmTask();
			saConfirmTask.execute(String.valueOf(showYear));
		} else {
			NetworkErrorDialog mDialog = new NetworkErrorDialog(this);
			mDialog.show();
		}

	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_show_message = (TextView) findViewById(R.id.tv_show_message);
		tv_year = (TextView) findViewById(R.id.tv_year);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_previous = (Button) findViewById(R.id.btn_previous);
		btn_next = (Button) findViewById(R.id.btn_next);
		lv_confirm = (ListView) findViewById(R.id.lv_confirm);
		rl_no_record = (RelativeLayout) findViewById(R.id.rl_no_record);

		btn_next.setOnClickListener(this);
		btn_previous.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		// 标记 1 表示可切换年份，2 表示正在加载
		btn_previous.setTag(1);
		btn_next.setTag(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			if (btn_next.getTag().equals(1)) {
				// When showYear has reached currentYear, a toast is shown and nothing is fetched;
				// showYear is never pushed past currentYear.
				if (showYear >= currentYear) {
					Toast.makeText(
							SalaryConfirmAty.this,
							mContext.getResources().getString(
									R.string.it_not_time_yet),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// showYear changes before the fetch, and tv_year follows it at once.
				showYear += 1;
				tv_year.setText(showYear + "");
				SalaryConfirmTask saConfirmTask = new SalaryConfirmTask();
				saConfirmTask.execute(String.valueOf(showYear));
				// Both buttons stay locked until the handler sets their tags back to 1, which it
				// does after every message.
				btn_next.setTag(2);
				btn_previous.setTag(2);
			}
			break;
		case R.id.btn_previous:
			if (btn_previous.getTag().equals(1)) {
				// There is no lower bound: each tap goes back one more year once the previous
				// fetch has finished.
				showYear -= 1;
				tv_year.setText(showYear + "");
				SalaryConfirmTask saConfirmTask = new SalaryConfirmTask();
				saConfirmTask.execute(String.valueOf(showYear));
				btn_previous.setTag(2);
				btn_next.setTag(2);
			}

			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}

	}

	protected class SalaryConfirmTask extends
			AsyncTask<String, Integer, List<SalaryConfirmResult>> {

		@Override
		protected List<SalaryConfirmResult> doInBackground(String... params) {

			ResponseParser parser = new ResponseParser();
			List<SalaryConfirmResult> result = new ArrayList<SalaryConfirmResult>();
			String year = params[0];
			// Sends the requested year and the URL-encoded device id. The parser's list, or null,
			// goes straight to onPostExecute.
			result = parser.fetchSalaryConfirm(year,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(SalaryConfirmAty.this)));

			return result;
		}

		@Override
		protected void onPostExecute(List<SalaryConfirmResult> result) {
			super.onPostExecute(result);
			// A null result becomes message 1 (network error). Any non-null list, even an empty
			// one, becomes message 0.
			if (result != null) {
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = result;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// On message 0 the list is replaced. If it is non-empty and its first record's
				// getIsOk is "1", the list is shown; otherwise the no-record layout is shown. An
				// empty list gives the network-error toast instead.
				list = (List<SalaryConfirmResult>) msg.obj;

				if (list != null && list.size() > 0) {
					if(list.get(0).getIsOk().equals("1")){
						initListView();
					}else{
						rl_no_record.setVisibility(View.VISIBLE);
					}
					
				} else {
					ToastUtils2.showShortResToast(SalaryConfirmAty.this, R.string.network_connection_abnormal);
				}

				break;
			case 1:
				ToastUtils2.showShortResToast(SalaryConfirmAty.this, R.string.network_connection_abnormal);
				break;
			// Message 2 carries no data and only shows the can_only_view text; the handler is also
			// passed to the adapter.
			case 2:
				ToastUtils2.showShortTextToast(SalaryConfirmAty.this, getResources().getString(R.string.can_only_view));
				break;
			default:
				break;
			}
			// Runs after every message type, so any reply unlocks year switching again.
			btn_next.setTag(1);
			btn_previous.setTag(1);
		}

	};

	@Override
	public void onmygc() {
		
	}

	/**
	 * 初始化 listview
	 */
	private void initListView() {
		// Hides the no-record layout, since a year shown earlier may have made it visible.
		rl_no_record.setVisibility(View.GONE);
		tv_year.setText(showYear + "");
		// The adapter gets the handler and getStatus's comma-joined values, computed from the list
		// just stored.
		lv_confirm.setAdapter(new SalaryConfirmAdapter(this, list,
				R.layout.salary_confirm_item, getStatus(), handler, itemInfo));
	}
}
