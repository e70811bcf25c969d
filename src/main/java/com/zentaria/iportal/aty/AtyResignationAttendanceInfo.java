/*
 * Shows a departing employee's attendance for the month they leave and lets them confirm it. Each
 * resume runs ResignationAttendanceTask, which fetches the record in the background and then, on
 * the main thread, fills the employee number, name and key/value list and sets the confirm button
 * from the confirmation status. Pressing confirm either opens face verification with request code
 * 178 or starts the salary password login screen. Only a successful face check, reported through
 * onActivityResult, calls resignationAttendanceConfirm. That method sends the confirmation on
 * executorService and hands the parsed result to handler, which closes the screen when the server
 * accepts.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ResignationAttendance;
import com.zentaria.iportal.bean.ResignationAttendanceItem;
import com.zentaria.iportal.bean.ResignationHandoverItem;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;

public class AtyResignationAttendanceInfo extends AtyBase implements View.OnClickListener{

	/**
	 * Holds the activity itself; dialogs, toasts and the list adapter all use it.
	 */
	private Context context = this;
	private MyListView lv_detail;
	private Button btn_back;
	private Button btn_confirm;
	private TextView tv_userno;
	private TextView tv_name;
	private TextView title;
	private ProgressDialog dialog; // 加载框
	/**
	 * The message code handler checks; resignationAttendanceConfirm is the only sender shown here.
	 */
	private static final int RESIGNATION_ATTENDANCE_CONFIRM = 23;
	/**
	 * Kept separate from dialog: this one covers the confirmation request and dialog covers the
	 * load, so closing one never closes the other.
	 */
	private ProgressDialog progressDialog;
	private UrlConstants UrlUtil = new UrlConstants();
	/**
	 * Every message first dismisses progressDialog and records the current time as the last
	 * login-password use, before the code is checked. isOk "1" shows the server message and
	 * finishes the activity; "0" shows the message and stays; any other value shows nothing.
	 * progressDialog is always created before the request is submitted, so it is set when a
	 * message arrives.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			AppPrefs.setUseLoginPwdTime(AtyResignationAttendanceInfo.this, System.currentTimeMillis());
			if (msg.what == RESIGNATION_ATTENDANCE_CONFIRM) {
				CommonResult result = (CommonResult) msg.obj;
				if (result.getIsOk().equals("1")) {
					ToastUtils2.showShortTextToast(AtyResignationAttendanceInfo.this, result.getMsg());
					finish();
				} else if (result.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(AtyResignationAttendanceInfo.this, result.getMsg());
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_resignation_attendance);
		app = App.getInstance(); // 获取Application实例
		// Paired with unregisterActivity in onBackPressed.
		app.registerActivity(this);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refetches whenever the screen returns to the
		// foreground, for example after the face check or password screen closes, so the button
		// shows the latest confirmation status.
		initData();
	}
	
	private void initData() {
		title.setText("离职当月考勤信息");
		// With no connection no task starts, and the views keep whatever they already showed.
		if (this.getNetworkstate()) {
			new ResignationAttendanceTask().execute();
		} else {
			new NetworkErrorDialog(context).show();
		}
	}
	
	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_userno = (TextView) findViewById(R.id.tv_userno);
		tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		lv_detail = (MyListView) findViewById(R.id.lv_detail);
		btn_confirm.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_confirm:
			// Any "1" in the menu code selects face verification; for example "01" takes this
			// branch and "00" takes the password branch.
			if (AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString()).contains("1")) {// 人臉識別度
				Intent intent = new Intent();
				intent.putExtra("TYPEFACE", "F-LZKQXX");
				intent.setClass(this, AtyCheckFaceLiving.class);
				// 178 must match the request code tested in onActivityResult.
				startActivityForResult(intent, 178);
				overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
			} else {
				// This screen is started without a result request, so it never leads to
				// onActivityResult here.
				context.startActivity(new Intent(context, SalaryPwdLoginActivity.class).putExtra("FLAG", "AtyResignationAttendanceInfo"));
			} 
		break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, so the activity is unregistered whether it closes through the back key
		// or through btn_back.
		app.unregisterActivity(this);
	}
	
	private void resignationAttendanceConfirm() {
		// Created before any network work, so both the handler and the failure runnable below
		// always have a dialog to dismiss.
		progressDialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在确认...");
		progressDialog.show();
		String requestUrl;
		try {
			// 确认离职当月考勤信息
			requestUrl = String.format(UrlUtil.confirmAttendDataUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.encodeText(getSysUserID())));
			// The network call runs on the executor, off the main thread. A null parse result
			// closes the dialog and shows the network-abnormal toast on the main thread.
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					CommonResult result = null;
					ResponseParser parser = new ResponseParser();
					result = parser.parseSignCountResult(requestUrl, "ConfirmDimiAttendDataResult");
					if (result != null) {
						handler.sendMessage(handler.obtainMessage(RESIGNATION_ATTENDANCE_CONFIRM, result));
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
								ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
							}
						});
					}
				}
			});
		} catch (Exception e) {
			// Only failures while building the URL or submitting the job reach here, and they are
			// printed.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed face check does nothing here; the list still reloads in onResume.
		if (requestCode == 178 && resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
			resignationAttendanceConfirm();
		}
	}
	
	/**
	 * 加载离职当月考勤信息
	 */
	protected class ResignationAttendanceTask extends AsyncTask<Void, Integer, ResignationAttendance> {
		
		@Override
		protected ResignationAttendance doInBackground(Void... voids) {
			// This local instance shadows the activity's UrlUtil field.
			UrlConstants UrlUtil = new UrlConstants();
			// 考勤信息
			String requestUrl = String.format(UrlUtil.attendanceDataUrl, 
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(CommonUtils.encodeText(getSysUserID())));
			ResponseParser parser = new ResponseParser();
			// A null result reaches onPostExecute and shows the network-abnormal toast.
			ResignationAttendance curAttendance = parser.parseDimiAttendance(requestUrl);
			return curAttendance;
		}

		@Override
		@SuppressLint("NewApi") 
		protected void onCancelled(ResignationAttendance result) {
			super.onCancelled(result);
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(ResignationAttendance result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (result != null) {
				// "1" fills the screen, "5" asks the user to log out, and any other value shows
				// the server message.
				if (result.getIsOK().equals("1")) {
					tv_userno.setText(result.getEMPNO());
					tv_name.setText(result.getEMPNAME());
					// The adapter is set only for a non-empty list, so an empty list leaves the
					// previous adapter, if any, in place.
					if (result.getAttendanceData() != null && result.getAttendanceData().size() > 0) {
						lv_detail.setAdapter(new ResignationAttendanceAdapter(context, result.getAttendanceData()));
					}
					btn_confirm.setVisibility(View.VISIBLE);
					// "0" enables confirming; "1" shows the confirmation date and disables the
					// button. Any other status leaves the button's text and enabled state as they
					// were.
					if(result.getConfirmStatus().equals("0")){
						btn_confirm.setText(mContext.getResources().getString(com.yc.video.R.string.confirm));
						btn_confirm.setEnabled(true);
					}else if(result.getConfirmStatus().equals("1")){
						btn_confirm.setText("确认时间："+result.getConfirmDate());
						btn_confirm.setEnabled(false);
					}
				} else if (result.getIsOK().equals("5")) {
					// This local dialog shadows the loading dialog field, which was already
					// dismissed above.
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else {
					CommonUtils.showToast(context, result.getMsg());
				}
			} else {
				ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the main thread before doInBackground, so onPostExecute finds it set.
			dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("加载中……");
			dialog.show();
		}

		/**
		 * When the countdown ends, onFinish cancels the enclosing task, which then runs
		 * onCancelled and so onPostExecute.
		 */
		class CountdownLogTimer extends CountDownTimer {
			public CountdownLogTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				ResignationAttendanceTask.this.cancel(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 4500 ms remaining is logged as 4.
				long secondsRemaining = millisUntilFinished / 1000;
				AppLog.debugTagged(CountdownLogTimer.class, "left time : " + secondsRemaining);
			}
		}
	}
	
	/**
	 * Shows each attendance item as a key/value row.
	 */
	public class ResignationAttendanceAdapter extends BaseAdapter{

		private Context context;
		private List<ResignationAttendanceItem> items;
		private LayoutInflater inflater;
		
		public ResignationAttendanceAdapter(Context context,List<ResignationAttendanceItem> items){
			this.context = context;
			this.items = items;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			// items must be non-null; the activity passes only non-empty lists.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView keyView = null;
			TextView valueView = null;
			if (convertView == null) {
				// Inflating with a null parent means the row layout's root layout parameters are
				// not applied.
				convertView = inflater.inflate(R.layout.aty_resignation_attendance_item, null);
				keyView = (TextView) convertView.findViewById(R.id.tv_key);
				valueView = (TextView) convertView.findViewById(R.id.tv_value);
				// Storing the holder in the tag lets recycled rows skip findViewById.
				ItemViewHolder holder = new ItemViewHolder(keyView,valueView);
				convertView.setTag(holder);
			} else {
				ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
				keyView = holder.keyView;
				valueView = holder.valueView;
			}
			ResignationAttendanceItem item  = items.get(position);
			keyView.setText(item.getItemKey());
			valueView.setText(item.getItemValue());
			return convertView;
		}
		
		/**
		 * 离职交接信息项点击事件
		 *
		 */
		private class HandoverItemClickListener implements View.OnClickListener {

			ResignationHandoverItem item;

			public HandoverItemClickListener(ResignationHandoverItem item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				GridViewItemInfo itemInfo = new GridViewItemInfo();
				itemInfo.setFlag(1);
				Intent intent = new Intent(context, AtyWebView02.class);
				itemInfo.setWebURL(item.getItemURL());
				itemInfo.setMenuName(item.getItemName());
				intent.putExtra("itemInfo", itemInfo);
				context.startActivity(intent);
			}

		}
		
		/**
		 * Caches a row's two text views; getView reads it back from the row's tag.
		 */
		private class ItemViewHolder {
			TextView keyView = null;
			TextView valueView = null;

			public ItemViewHolder(TextView keyView, TextView valueView) {
				this.keyView = keyView;
				this.valueView = valueView;
			}

		}
		
	}
	
}
