/*
 * A screen that shows one month of the user's ride records. It builds a request URL for the month
 * held in newCalendar, fetches a LifeMyRecordBean off the UI thread with RecordTask, and then
 * fills the summary text views and the shared list that the adapter draws. The left and right
 * buttons move newCalendar by one month and call initData again. Their view tags start at 0 and
 * are set to 1 only when a request finishes or is cancelled, so month steps are ignored until the
 * first response arrives. A ten-minute countdown cancels a request that has not returned.
 */
package com.zentaria.iportal.life.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeMyRecordBean;
import com.zentaria.iportal.life.bean.LifeMyRecordItemBean;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.DateUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyAreaLifeCarRecord extends AtyBase implements View.OnClickListener {
	private TextView tv_show_car_list;
	private MyListView listview_car;
	private TextView title;
	private Button btn_back;
	private TextView tv_car_type;
	private TextView tv_car_route;
	private TextView tv_car_station;
	private TextView tv_now_time_car;
	private TextView tv_car_ttl_times;
	private Button btn_left_car;
	private Button btn_right_car;
	private RecordAdapter adapter = null;
	/**
	 * Shared with RecordAdapter by reference, so clearing or filling it and then calling
	 * notifyDataSetChanged is enough to redraw the rows.
	 */
	private List<LifeMyRecordItemBean> list = new ArrayList<>();
	/**
	 * The month being viewed, moved one month at a time by the left and right buttons. nowCalendar
	 * below stays at the creation time and caps forward steps.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	private Calendar nowCalendar = Calendar.getInstance();
	UrlUtil UrlUtil = new UrlUtil();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_car_record);
		// Registers this screen in the app's activity list; onBackPressed removes it again.
		app.addActivityList(AtyAreaLifeCarRecord.this);
		initView();
		initData();
	}

	private void initView() {
		tv_show_car_list = (TextView)findViewById(R.id.tv_show_car_list);
		title = (TextView) findViewById(R.id.title);
		tv_car_type = (TextView)findViewById(R.id.tv_car_type);
		tv_car_route = (TextView)findViewById(R.id.tv_car_route);
		tv_car_station = (TextView)findViewById(R.id.tv_car_station);
		tv_now_time_car = (TextView)findViewById(R.id.tv_now_time_car);
		tv_car_ttl_times = (TextView)findViewById(R.id.tv_car_ttl_times);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_left_car = (Button)findViewById(R.id.btn_left_car);
		btn_right_car = (Button)findViewById(R.id.btn_right_car);
		listview_car = (MyListView)findViewById(R.id.listview_car);

		// A tag of 0 blocks month navigation until RecordTask sets both tags to 1 in onPostExecute
		// or onCancelled.
		btn_left_car.setTag(0);
		btn_right_car.setTag(0);

		title.setText("乘车记录");
		btn_back.setOnClickListener(this);
		btn_left_car.setOnClickListener(this);
		btn_right_car.setOnClickListener(this);

	}

	private void initData() {
		listview_car.setFocusable(false);
		// The month label doubles as the query value: the same "yyyy/MM" string is shown and, once
		// encrypted, sent to the server.
		String nowTime = DateUtil.toTime(newCalendar.getTimeInMillis(), "yyyy/MM");
		tv_now_time_car.setText(nowTime);
		String url = "";
		try {
			// The format arguments go in this order: encrypted device ID, the platform "Android",
			// encrypted user ID, user type, and encrypted month. Encrypted values are URL-encoded
			// so they can sit in the query. If encryption or encoding throws, the catch below only
			// prints the trace, and no request is sent.
			url = String.format(UrlUtil.LIFE_CAR_RECORD,
					URLEncoder.encode(AppUtil.getIMEIByAes(AtyAreaLifeCarRecord.this)),
					"Android", URLEncoder.encode(AES256Cipher.AES_Encode(App.getInstance().getSysUserID())),
					AppSharedPreference.getUserType(AtyAreaLifeCarRecord.this),
					URLEncoder.encode(AES256Cipher.AES_Encode(nowTime)));
			// When offline, only a dialog is shown; the label already shows the new month, but the
			// list and the button tags stay as they were.
			if (getNetworkstate()) {
				RecordTask recordTask = new RecordTask();
				recordTask.execute(url);
			} else {
				new NetworkErrorDialog(AtyAreaLifeCarRecord.this).show();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.removeAtyList(AtyAreaLifeCarRecord.this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.btn_left_car:
				// The tag holds a boxed Integer, so equals(1) compares it with an autoboxed 1 and
				// is true only after a request has ended.
				if (btn_left_car.getTag().equals(1)) {
					newCalendar = DateUtil.minusMonth(newCalendar);
					initData();
				}
				break;
			case R.id.btn_right_car:
				if (btn_right_car.getTag().equals(1)) {
					// A forward step runs only while the viewed month's timestamp is earlier than
					// the creation-time timestamp; otherwise a toast says later records cannot be
					// viewed yet.
					if (nowCalendar.getTimeInMillis() > newCalendar.getTimeInMillis()) {
						newCalendar = DateUtil.addMonth(newCalendar);
						initData();
					} else {
						T.showShort(AtyAreaLifeCarRecord.this, "您还查看不到以后的资讯");
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Draws each LifeMyRecordItemBean as one row showing its ride times and date, reading the list
	 * owned by the activity.
	 */
	protected class RecordAdapter extends BaseAdapter {
		private Context context;
		private List<LifeMyRecordItemBean> list;
		private LayoutInflater inflater;

		public RecordAdapter(Context context, List<LifeMyRecordItemBean> list) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(context);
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
			TextView tv_car_times;
			TextView tv_car_date;
			DataWrapper dataWrapper;
			// A fresh row is inflated and given a DataWrapper in its tag; a recycled row reuses
			// the two TextViews stored in that tag, which avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_area_life_car_record_item, null);
				tv_car_times = (TextView) convertView.findViewById(R.id.tv_car_times);
				tv_car_date = (TextView) convertView.findViewById(R.id.tv_car_date);
				convertView.setTag(new DataWrapper(tv_car_times, tv_car_date));
			} else {
				dataWrapper = (DataWrapper) convertView.getTag();
				tv_car_times = dataWrapper.tv_car_times;
				tv_car_date = dataWrapper.tv_car_date;
			}

			LifeMyRecordItemBean myRecordItemBean = list.get(position);
			tv_car_times.setText(myRecordItemBean.getCarTimes());
			tv_car_date.setText(myRecordItemBean.getCarDate());
			return convertView;
		}

		class DataWrapper {
			TextView tv_car_times = null;
			TextView tv_car_date = null;

			public DataWrapper(TextView tv_car_times, TextView tv_car_date) {
				this.tv_car_times = tv_car_times;
				this.tv_car_date = tv_car_date;
			}
		}
	}

	/**
	 * Runs a single record request. onPreExecute starts the timeout and a progress dialog,
	 * doInBackground fetches and parses, and then either onPostExecute or onCancelled updates the
	 * screen.
	 */
	class RecordTask extends AsyncTask<String, Void, LifeMyRecordBean> {
		ProgressDialog progressDialog;
		ConnectTimeOut connectTimeOut;

		class ConnectTimeOut extends CountDownTimer {

			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs the seconds left once per tick, for example 599 shortly after the start.
				L.d(getClass(), "left time : " + (millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the fetch that is in progress. It marks the
				// task cancelled, so once doInBackground returns, onCancelled(result) runs instead
				// of onPostExecute.
				RecordTask.this.cancel(false);
			}

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// connectTimeOut 10min
			connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
			connectTimeOut.start();

			progressDialog = new ProgressDialog(AtyAreaLifeCarRecord.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在加载，请稍候……");
			// The dialog cannot be dismissed by the user, so the screen stays blocked until the
			// task ends or times out.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected LifeMyRecordBean doInBackground(String... params) {
			String url = params[0];
			LifeMyRecordBean myRecordBean;
			// An empty URL produces a null result, which onPostExecute reports as a server error.
			if (TextUtils.isEmpty(url)) {
				myRecordBean = null;
			} else {
				JsonAccount jsonAccount = new JsonAccount();
				myRecordBean = jsonAccount.getRecordResult(url);
			}
			return myRecordBean;
		}

		@Override
		protected void onPostExecute(LifeMyRecordBean result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Stops the timer so it cannot cancel a task that has already finished.
			connectTimeOut.cancel();
			btn_left_car.setTag(1);
			btn_right_car.setTag(1);
			tv_show_car_list.setVisibility(View.GONE);
			// The previous month's rows and summary are cleared before the outcome is checked, so
			// no earlier data stays on screen whatever the response is.
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			tv_car_type.setText("");
			tv_car_route.setText("");
			tv_car_station.setText("");
			tv_car_ttl_times.setText("");
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					tv_car_type.setText(result.getCarType());
					tv_car_route.setText(result.getCarRoute());
					tv_car_station.setText(result.getCarStation());
					tv_car_ttl_times.setText(result.getTtlTimes());
					if (result.getList() != null && result.getList().size() != 0) {
						list.addAll(result.getList());
						// The adapter is created the first time a non-empty list arrives; later
						// results reuse it through notifyDataSetChanged.
						if (adapter == null) {
							adapter = new RecordAdapter(AtyAreaLifeCarRecord.this, list);
							listview_car.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						tv_show_car_list.setVisibility(View.VISIBLE);
						tv_show_car_list.setText("无乘车记录");
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					ExitDialog exitDialog = new ExitDialog(AtyAreaLifeCarRecord.this,result.getMsg());
					exitDialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}

						@Override
						public void cancel_Confirm() {

						}
					});
					exitDialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					tv_show_car_list.setVisibility(View.VISIBLE);
					tv_show_car_list.setText("无乘车记录");
				} else {
					// Any other code shows the server's own message.
					T.show(AtyAreaLifeCarRecord.this, result.getMsg(), 0);
				}
			} else {
				T.show(AtyAreaLifeCarRecord.this, getString(R.string.server_error), 0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(LifeMyRecordBean result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			connectTimeOut.cancel();
			btn_left_car.setTag(1);
			btn_right_car.setTag(1);
			T.show(AtyAreaLifeCarRecord.this, getString(R.string.server_error), 0);
		}
	}
}
