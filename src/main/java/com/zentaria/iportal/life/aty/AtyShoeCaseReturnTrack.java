/*
 * Shows the signed-in user's shoe-case return forms in a list and lets the user cancel any form
 * whose state id is "0". onCreate sets up the views, then initData builds the request URL from the
 * device id and the AES-encrypted user token, starts LoadReturnTask and binds ReturnListAdapter to
 * the shared returnList. Each row's cancel button calls cancelReturn with that row's position,
 * which runs CancelReturnTask; a successful cancel calls initData again so the list reloads. Both
 * tasks show a progress dialog and start a ten-minute CountDownTimer that cancels the task when it
 * runs out, and onDestroy cancels any task that has not finished.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.R;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;
import com.zentaria.iportal.life.bean.ShoeCaseReturnInfo;
import com.zentaria.iportal.life.bean.ShoeCaseReturnTrackResult;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AtyShoeCaseReturnTrack extends AtyBase
{
	private TextView title;
	private Button btn_back;
	private ListView lv_shoecase_records;
	private LinearLayout ll_container;
	
	private Context context;
	private UrlConstants urlUtil;
	private LoadReturnTask initTask;
	private CancelReturnTask cancelTask;
	/**
	 * The adapter holds this same list object, and LoadReturnTask clears and refills it instead of
	 * replacing it, so notifyDataSetChanged is enough to show new rows.
	 */
	private List<ShoeCaseReturnInfo> returnList = new ArrayList<ShoeCaseReturnInfo>();;
	private ReturnListAdapter adapter;
	
	/**
	 * 取消退單
	 * @param position 所點item的position
	 */
	private void cancelReturn(int position){
		String url = null;
		// position is the one captured by CancelClickListener when the row was last bound, so it
		// indexes the list as it stands at click time.
		String returnNo = returnList.get(position).getFormNo();
		try {
			// The format string gets three values in order: the encoded device id, the encrypted
			// user token and the encrypted form number, each URL-encoded. urlUtil is set by
			// initData, which onCreate runs before any row exists to be clicked.
			url = String.format(urlUtil.cancelShoeCaseReturnUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(AesUtils.encrypt(app.getUserToken())), URLEncoder.encode(AesUtils.encrypt(returnNo)));
		} catch (InvalidKeyException | UnsupportedEncodingException
				| NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException
				| BadPaddingException e) {
			e.printStackTrace();
		}
		// Unlike initData, no error dialog is shown here when offline; the click simply starts
		// nothing.
		if (NetworkUtils.isNetworkAvailable(context)) {
			cancelTask = new CancelReturnTask();
			cancelTask.execute(url);
		}
	}

	/**
	 * 加載數據源
	 */
	private void initData() {
		// initData runs both from onCreate and after every successful cancel, so each run starts a
		// new load and replaces initTask.
		urlUtil = new UrlConstants();
		String url = null;
		try {
			url = String.format(
					urlUtil.shoeCaseReturnTrackUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
		} catch (InvalidKeyException | UnsupportedEncodingException
				| NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException
				| BadPaddingException e) {
			e.printStackTrace();
		}
		if (NetworkUtils.isNetworkAvailable(context)) {
			initTask = new LoadReturnTask();
			initTask.execute(url);
		} else {
			new NetworkErrorDialog(context).show();
		}
		// A new adapter is set on each call, still wrapping returnList. This runs on the main
		// thread before the task's onPostExecute can run, so the adapter is always in place when
		// notifyDataSetChanged is called.
		adapter = new ReturnListAdapter(context, returnList);
		lv_shoecase_records.setAdapter(adapter);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		context = AtyShoeCaseReturnTrack.this;
		title = (TextView)findViewById(R.id.title);
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		lv_shoecase_records = (ListView) findViewById(com.zentaria.iportalandroid.R.id.lv_shoecase_records);
		ll_container = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_container);
		
		// The empty-state label is built in code, added to ll_container and registered as the
		// ListView's empty view, so it shows whenever the adapter reports zero rows, for example
		// while offline or before the first load returns.
		TextView emptyView = new TextView(context);
		emptyView.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.there_is_currently_no_data_available1));
		emptyView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.support_word_color));
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		emptyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// TableLayout.LayoutParams extends LinearLayout.LayoutParams, so it fits this variable.
		// The top margin of 50 is in pixels, not dp.
		LinearLayout.LayoutParams params = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 50;
		emptyView.setLayoutParams(params);
		ll_container.addView(emptyView);
		lv_shoecase_records.setEmptyView(emptyView);
		
		title.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.form_tracking));
		
		btn_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	@TargetApi(14)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_only_listview);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// cancel(true) also interrupts a running doInBackground. The task's onCancelled then
		// dismisses its dialog and stops its timer.
		if (initTask != null && !initTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			initTask.cancel(true);
			initTask = null;
		}
		if (cancelTask != null && !cancelTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			cancelTask.cancel(true);
			cancelTask = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Row views inflate the repair-item layout and are filled from ShoeCaseReturnInfo together
	 * with its nested ShoeCaseInfo.
	 */
	class ReturnListAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private List<ShoeCaseReturnInfo> items;
		
		public ReturnListAdapter(Context context, List<ShoeCaseReturnInfo> list){
			this.items = list;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// A null list is shown as zero rows, which makes the empty view appear.
			return items == null ? 0 : items.size();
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
			ReturnViewHolder holder = null;
			// A new row inflates the layout once and caches its child views in a ReturnViewHolder
			// tag; recycled rows reuse that tag instead of calling findViewById again.
			if (convertView == null) {
				holder = new ReturnViewHolder();
				convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.arealife_shoecase_repair_item, parent, false);
				holder.boxNo = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.box_no);
				holder.boxArea = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.box_area);
				holder.repairType = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.repair_type);
				holder.handleState = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.handle_state);
				holder.cancelButton = (Button) convertView.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
				holder.dynamicType = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.dynamic_type);
				holder.handleAdvice = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.handle_advice);
				convertView.setTag(holder);
			}else{
				holder = (ReturnViewHolder) convertView.getTag();
			}
			// The layout is shared with repair records, so the label next to the type is switched
			// to the return-type text on every bind.
			holder.dynamicType.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.return_type));
			ShoeCaseReturnInfo info = items.get(position);
			ShoeCaseInfo shoeInfo = info.getShoeCaseInfo();
			holder.boxNo.setText(shoeInfo.getShoeCaseNo());
			holder.boxArea.setText(shoeInfo.getShoeCaseArea());
			holder.repairType.setText(info.getReturnType());
			holder.handleState.setText(info.getHandleState());
			holder.handleAdvice.setText(info.getHandleAdvice());
			// 狀態為"0"時可取消退單
			if(info.getStateId().equals("0")){
				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.handleState.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			}else{
				holder.cancelButton.setVisibility(View.GONE);
				holder.handleState.setTextColor(getResources().getColor(com.zentaria.iportalandroid.R.color.light_notes_color));
			}
			// A fresh listener is attached on every bind so a recycled button cancels the row it
			// now shows, not the one it showed earlier.
			holder.cancelButton.setOnClickListener(new CancelClickListener(position));
			return convertView;
		}
		
	}
	
	static class ReturnViewHolder{
		TextView boxNo;
		TextView boxArea;
		TextView repairType;
		TextView handleState;
		TextView dynamicType;
		TextView handleAdvice;
		Button cancelButton;
	}
	
	/**
	 * Keeps the row position so the click can find the matching entry in returnList.
	 */
	class CancelClickListener implements View.OnClickListener{
		/** position */
		int position = 0;
		
		public CancelClickListener(int position){
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			cancelReturn(position);
		}
		
	}
	

	class CancelReturnTask extends AsyncTask<String, Integer, CommonResult> {
		
		ProgressDialog progressDialog = null;
		
		CancelReturnTimer timer = null;
		
		@Override
		protected CommonResult doInBackground(String...params) {
			ResponseParser parser = new ResponseParser();
			// The second argument names the result field the parser reads the cancel outcome from.
			// A null return is reported in onPostExecute as a network failure.
			return parser.parseSignCountResult(params[0], "CancelShoeBoxReturnResult");
		}
		
		@Override
		protected void onCancelled(CommonResult result) {
			// Runs instead of onPostExecute when the task was cancelled by onDestroy or by its
			// timer. It only tidies up and shows no message.
			progressDialog.dismiss();
			timer.cancel();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			timer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				// isOk "1" counts as success and triggers a full reload through initData; any
				// other value shows the server's message.
				if ("1".equals(result.getIsOk())) {
					initData();
					ToastUtils2.showShortTextToast(context, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.canceled_successfully));
				} else
					ToastUtils2.showShortTextToast(context, result.getMsg());
			} else {
				ToastUtils2.showShortTextToast(context, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			// 600000 ms is ten minutes, ticking every 1000 ms. The timer is created first but
			// started only after the dialog is showing.
			timer = new CancelReturnTimer(600000, 1000);
			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(com.zentaria.iportalandroid.R.string.loading_please_wait));
			progressDialog.show();
			timer.start();
		}
		
		class CancelReturnTimer extends CountDownTimer{

			public CancelReturnTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the request, but the task's result is dropped
				// and onCancelled runs in place of onPostExecute.
				CancelReturnTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds remaining, rounded down; for example, 599500 ms logs 599.
				long left = millisUntilFinished / 1000;
				AppLog.log(CancelReturnTimer.class.getSimpleName(),"left time : " + left);
			}
			
		}

	}

	/**
	 * Fetches the return-form list for the URL passed in and refreshes the list on success, using
	 * the same dialog and timeout pattern as CancelReturnTask.
	 */
	class LoadReturnTask extends AsyncTask<String, Integer, ShoeCaseReturnTrackResult> {

		ProgressDialog progressDialog = null;

		LoadReturnTimer timer;

		@Override
		protected ShoeCaseReturnTrackResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			return parser.parseShoeCaseReturnTrack(params[0]);
		}

		@Override
		protected void onCancelled(ShoeCaseReturnTrackResult result) {
			progressDialog.dismiss();
			timer.cancel();
		}

		@Override
		protected void onPostExecute(ShoeCaseReturnTrackResult result) {
			progressDialog.dismiss();
			timer.cancel();
			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					// Clearing first keeps a reload from showing duplicate rows, for example after
					// a successful cancel.
					returnList.clear();
					returnList.addAll(result.getReturnList());
					adapter.notifyDataSetChanged();
				} else
					ToastUtils2.showShortTextToast(context, result.getMsg());
			} else {
				ToastUtils2.showShortTextToast(context, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			timer = new LoadReturnTimer(600000, 1000);
			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(com.zentaria.iportalandroid.R.string.loading_please_wait));
			progressDialog.show();
			timer.start();
		}

		class LoadReturnTimer extends CountDownTimer {

			public LoadReturnTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				LoadReturnTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.log(LoadReturnTimer.class.getSimpleName(), "left time : " + left);
			}

		}

	}
}
