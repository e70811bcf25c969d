/*
 * Runs a network diagnosis screen: it asks the server for a list of named addresses to check,
 * caches a usable reply in preferences under NETTEST, and fills the list from that cache or from a
 * built-in default list. The first list entry is a header row, so data rows start at index 1. The
 * start button launches a timer that probes each address off the main thread, stores "1" or "0" in
 * the row and redraws on the UI thread; stop, back and destroy all cancel that timer.
 */
package com.zentaria.iportal.nettest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlChecker;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AtyNetConnectTest extends AtyBase {

	private Button btn_back, btn_start, btn_stop;
	private TextView title, tv_isstart;
	private ListView lv_net;

	private NetTestAdapter listAdapter;
	/**
	 * Rows shown by the adapter and probed by the timer; index 0 is the header row from setData,
	 * and the timer thread writes statuses that the UI thread reads.
	 */
	private List<NetTestBean> list = new ArrayList<>();
	/**
	 * Current probe timer, or null when no probing runs; each start replaces it and each stop path
	 * cancels it.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_net_connect_test);

		initBar();

		initView();

		getServerData();
	}

	/**
	 * Each of the success, failure and error callbacks ends in setData, so the list is filled from
	 * the cache or the defaults however the request ends.
	 */
	private void getServerData() {
		RestCall.builder()
				.addParam("Func", "SocketCheck-GetCheckList")
				.setTimeout(1000)
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String data) {
						NetTestList obj = JSON.parseObject(
								CommonUtils.parseResultText(data),
								NetTestList.class);
						// The cache is replaced only by a reply with IsOk "1" and at least one
						// entry; a rejected or empty reply keeps the earlier cached list.
						if (obj != null) {
							if (obj.getIsOk().equals("1")
									&& obj.getList().size() > 0) {
								AppPrefs.putStringNoClean("NETTEST", CommonUtils
										.parseResultText(data));
							}
						}
						setData();
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						setData();
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int errorCode, String errorMessage) {
						setData();
					}
				}).createBytesCallback().post();
	}

	private void setData() {
		// Header row whose texts label the columns; the adapter draws row 0 differently and the
		// probe loop skips it.
		NetTestBean bean = new NetTestBean();
		bean.setProject("项目");
		bean.setAddress("域名");
		bean.setStatus("诊断结果");
		list.add(bean);

		// Seeds the cache with a fixed default list when nothing is cached yet, so the parse below
		// has entries to read.
		if (TextUtils.isEmpty(AppPrefs.getNoCleanString("NETTEST"))) {
			AppPrefs.putStringNoClean(
					"NETTEST",
					"{\"IsOK\":\"1\","
							+ "\"Msg\":\"\","
							+ "\"List\":"
							+ "[{\"Project\":\"百度2\",\"Address\":\"https://www.baidu.com\"},"
							+ "{\"Project\":\"腾讯\",\"Address\":\"https://www.qq.com\"},"
							+ "{\"Project\":\"相信\",\"Address\":\"https://admin.portal.example/Believe/account\"},"
							+ "{\"Project\":\"攻略\",\"Address\":\"https://guide.portal.example/gonglve//user/oneAccountLogin\"},"
							+ "{\"Project\":\"V-Work\",\"Address\":\"https://vision.portal.example:443/vision/s/login\"},"
							+ "{\"Project\":\"www.ec\",\"Address\":\"https://www.ec.portal.example\"},"
							+ "{\"Project\":\"51ipn\",\"Address\":\"https://api.pin.portal.example\"},"
							+ "{\"Project\":\"cdn\",\"Address\":\"https://cdn.portal.example/Notice/128_Announcement/2024/12/9f18c35a73154fce84d596a5ecaa4922.jpg\"},"
							+ "{\"Project\":\"iwx\",\"Address\":\"https://microservice.portal.example\"},"
							+ "{\"Project\":\"iwx_akd\",\"Address\":\"https://gateway.portal.example\"}"
							+ "]}");
		}

		NetTestList obj = JSON.parseObject(AppPrefs.getNoCleanString("NETTEST"),
				NetTestList.class);
		list.addAll(obj.getList());

		// Created on the first fill and only refreshed after that.
		if (listAdapter == null) {
			listAdapter = new NetTestAdapter();
			lv_net.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Probes every data row right away and again every 3000 ms at a fixed rate, on the Timer's own
	 * thread so the blocking reachability checks stay off the UI thread; the loop starts at 1 to
	 * skip the header.
	 */
	private void startPing() {
		// Cancels any running timer first so two timers never probe the rows at once.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				for (int i = 1; i < list.size(); i++) {

					NetTestBean obj = list.get(i);
					boolean address = UrlChecker.isUrlReachable(obj
							.getAddress());
					AppLog.debugWithTag("======123", obj.getAddress()
							+ " status " + address);
					// The adapter colours the row's icon from this value.
					obj.setStatus(address ? "1" : "0");

					// The refresh must run on the UI thread, so it is posted; it runs after each
					// row, so results appear one by one.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							listAdapter.notifyDataSetChanged();
						}
					});

				}
			}
		};

		timer.scheduleAtFixedRate(task, 0, 3000);
	}

	private void initBar() {
		title = (TextView) findViewById(R.id.title);
		title.setText("网络诊断");
	}

	private void initView() {
		tv_isstart = (TextView) findViewById(R.id.tv_isstart);
		lv_net = (ListView) findViewById(R.id.lv_net);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_stop = (Button) findViewById(R.id.btn_stop);
		btn_back.setOnClickListener(this);
		btn_start.setOnClickListener(this);
		btn_stop.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Stops probing when the screen goes away so the timer thread does not outlive it.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_back) {
			onBackPressed();
		} else if (id == R.id.btn_start) {
			tv_isstart.setText("检测中...");
			startPing();
		} else if (id == R.id.btn_stop) {
			tv_isstart.setText("已停止");
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}

	}

	protected class NetTestAdapter extends BaseAdapter {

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
			convertView = View.inflate(AtyNetConnectTest.this,
					R.layout.net_connect_test_item, null);
			TextView tv_project = (TextView) convertView
					.findViewById(R.id.tv_project);
			TextView tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			TextView tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			ImageView img_status = (ImageView) convertView
					.findViewById(R.id.img_status);

			tv_project.setText(list.get(position).getProject());
			tv_address.setText(list.get(position).getAddress());
			// Row 0 is the header: its address text is centred and its status text shown as a
			// column label.
			if (position == 0) {
				tv_address.setGravity(Gravity.CENTER);
				tv_status.setVisibility(View.VISIBLE);
				tv_status.setText(list.get(position).getStatus());
			} else {
				// Before the first probe a data row's status is empty and no icon shows;
				// afterwards the icon takes the theme colour for "1" and red for any other value.
				if (!TextUtils.isEmpty(list.get(position).getStatus())) {
					img_status.setVisibility(View.VISIBLE);

					if (list.get(position).getStatus().equals("1")) {
						// 地址可访问
						img_status.setColorFilter(getColor(R.color.theme));
					} else {
						img_status.setColorFilter(getColor(R.color.red));
					}
				}
			}

			return convertView;
		}
	}

}
