/*
 * Lists the user's shoe-case exchange requests and lets any that are still pending be cancelled.
 * On create, the list gets an empty-state text and LoadTrackTask fetches the records from a URL
 * built from the device id and the encrypted token. It then replaces the shared datas list and
 * refreshes the adapter. Each row shows the original case, the new case, the handling state and
 * the advice; rows whose state code is "0" show a cancel button. That button passes its row
 * position to cancelExchange, which encrypts the row's form number into a second URL and runs
 * CancelExchangeTask. Both tasks show a progress dialog and start a ten-minute timer that cancels
 * them, and onDestroy cancels any task that has not finished.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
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
import com.zentaria.iportal.life.bean.ShoeCaseExchangeTrack;
import com.zentaria.iportal.life.bean.ShoeCaseExchangeTrackResult;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;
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

public class AtyShoeCaseExchangeTrack extends AtyBase {
	private Button btn_back;
	private TextView title;
	private ListView lv_shoecase_records;
	private LinearLayout ll_container;
	private ExchangeTrackAdapter adapter;
	/**
	 * The adapter holds this same list instance, so clearing and refilling it and then calling
	 * notifyDataSetChanged updates the screen; cancelExchange also reads rows from it by position.
	 */
	private ArrayList<ShoeCaseExchangeTrack> datas = new ArrayList<ShoeCaseExchangeTrack>();
	private LoadTrackTask initTask;
	private CancelExchangeTask cancelTask;
	/**
	 * Assigned in initData and read again in cancelExchange for the cancel URL template.
	 */
	private UrlConstants urlUtil;
	/**
	 * Set at the start of initView, before anything uses it, which is why initView must run before
	 * initData and before either task.
	 */
	private Context context;

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_only_listview);
		initView();
		initData();
	}

	private void initView() {
		context = this;
		title = (TextView) findViewById(R.id.title);
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);

		lv_shoecase_records = (ListView) findViewById(com.zentaria.iportalandroid.R.id.lv_shoecase_records);
		ll_container = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_container);
		// The empty view is built in code, added to the container and registered with
		// setEmptyView, so it shows whenever datas is empty: before loading, when offline, or
		// after a failed load.
		TextView emptyView = new TextView(context);
		emptyView.setText(mContext.getResources()
				.getString(com.zentaria.iportalandroid.R.string.there_is_currently_no_data_available1));
		emptyView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.support_word_color));
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		emptyView.setGravity(Gravity.CENTER);
		// TableLayout.LayoutParams extends LinearLayout.LayoutParams, so this assignment compiles;
		// the top margin of 50 is in raw pixels.
		LinearLayout.LayoutParams params2 = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.topMargin = 50;
		emptyView.setLayoutParams(params2);
		ll_container.addView(emptyView);
		lv_shoecase_records.setEmptyView(emptyView);
		title.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.form_tracking));
		btn_back.setOnClickListener(this);
		// The adapter is attached with the still-empty datas list, so later loads only need to
		// change the list's contents.
		adapter = new ExchangeTrackAdapter(context, datas);
		lv_shoecase_records.setAdapter(adapter);
	}

	private void initData() {
		urlUtil = new UrlConstants();
		String h8 = null;
		try {
			// The h8 template takes the URL-encoded device id and the URL-encoded AES-encrypted
			// token.
			h8 = String.format(urlUtil.h8,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
		} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException
				| NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException
				| BadPaddingException e) {
			e.printStackTrace();
		}
		// When offline, a dialog is shown and nothing is loaded, so the empty view stays visible.
		if (NetworkUtils.isNetworkAvailable(context)) {
			initTask = new LoadTrackTask();
			initTask.execute(h8);
		} else {
			NetworkErrorDialog errorDialog = new NetworkErrorDialog(context);
			errorDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Only unfinished tasks are cancelled; cancel(true) also interrupts the background thread,
		// and the task's onCancelled(result) then dismisses its dialog and stops its timer.
		if (initTask != null
				&& !initTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			initTask.cancel(true);
			initTask = null;
		}
		if (cancelTask != null
				&& !cancelTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			cancelTask.cancel(true);
			cancelTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here.
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
		}
	}

	class LoadTrackTask extends
			AsyncTask<String, Integer, ShoeCaseExchangeTrackResult> {
		ProgressDialog progressDialog = null;
		LoadTimeoutTimer timer;

		@Override
		protected ShoeCaseExchangeTrackResult doInBackground(String... params) {
			String url = params[0];
			// The network request and parsing run here, on the background thread.
			ShoeCaseExchangeTrackResult result = new ResponseParser().parseRelocationTrace(url);
			return result;
		}

		@Override
		protected void onCancelled(ShoeCaseExchangeTrackResult result) {
			// The dialog and timer were both created in onPreExecute, which always runs before
			// this callback.
			timer.cancel();
			progressDialog.dismiss();
		}

		@Override
		protected void onPostExecute(ShoeCaseExchangeTrackResult result) {
			progressDialog.dismiss();
			timer.cancel();
			if (result != null) {
				String isOk = result.getIsOk();
				if ("1".equals(isOk)) {
					// Replaces the whole list rather than appending, so reloading never duplicates
					// rows.
					datas.clear();
					datas.addAll(result.getTrackList());
					adapter.notifyDataSetChanged();
				} else {
					// When the code is not "1", the server message is shown and the rows already
					// on screen are kept.
					ToastUtils2.showShortTextToast(context,result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(context,getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));		
			}
		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			// The timeout is 600000 ms (ten minutes), ticking each second for debug logging.
			timer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(
					com.zentaria.iportalandroid.R.string.loading1));
			progressDialog.show();
			timer.start();
		}

		class LoadTimeoutTimer extends CountDownTimer {

			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				LoadTrackTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : "
						+ left);
			}
		}
	}

	class ExchangeTrackAdapter extends BaseAdapter {
		private List<ShoeCaseExchangeTrack> tracks;
		private LayoutInflater inflater;

		public ExchangeTrackAdapter(Context context,
				List<ShoeCaseExchangeTrack> tracks) {
			this.tracks = tracks;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return tracks == null ? 0 : tracks.size();
		}

		@Override
		public Object getItem(int arg0) {
			return tracks.get(arg0);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ExchangeTrackHolder holder = null;
			ShoeCaseInfo originalCase = null;
			ShoeCaseInfo newCase = null;
			ShoeCaseExchangeTrack track = null;
			View v = convertView;

			if (v == null) {
				holder = new ExchangeTrackHolder();
				// Passing the parent with attachToRoot false gives the row the parent's layout
				// params without adding it to the parent.
				v = inflater.inflate(com.zentaria.iportalandroid.R.layout.arealife_shoecase_exchange_item,
						parent, false);
				holder.handleStateView = (TextView) v
						.findViewById(com.zentaria.iportalandroid.R.id.handle_state);
				holder.originalNoView = (TextView) v
						.findViewById(com.zentaria.iportalandroid.R.id.original_box_no);
				holder.originalAreaView = (TextView) v
						.findViewById(com.zentaria.iportalandroid.R.id.original_box_area);
				holder.originalLocView = (TextView) v
						.findViewById(com.zentaria.iportalandroid.R.id.original_box_loc);
				holder.newNoView = (TextView) v
						.findViewById(com.zentaria.iportalandroid.R.id.new_box_no);
				holder.newAreaView = (TextView) v
						.findViewById(com.zentaria.iportalandroid.R.id.new_box_area);
				holder.newLocView = (TextView) v
						.findViewById(com.zentaria.iportalandroid.R.id.new_box_loc);
				holder.adviceView = (TextView) v
						.findViewById(com.zentaria.iportalandroid.R.id.handle_advice);
				holder.cancelButton = (Button) v
						.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
				v.setTag(holder);
			} else {
				holder = (ExchangeTrackHolder) v.getTag();
			}

			// All fields are rebound on each call because recycled rows still hold another track's
			// text and colours.
			track = tracks.get(position);
			originalCase = track.getOriginalCase();
			newCase = track.getNewCase();

			holder.handleStateView.setText(track.getHandleState());
			holder.originalNoView.setText(originalCase.getShoeCaseNo());
			holder.originalAreaView.setText(originalCase.getShoeCaseArea());
			holder.originalLocView.setText(originalCase.getShoeCaseLoc());

			holder.newNoView.setText(newCase.getShoeCaseNo());
			holder.newAreaView.setText(newCase.getShoeCaseArea());
			holder.newLocView.setText(newCase.getShoeCaseLoc());
			holder.adviceView.setText(track.getHandleAdvice());

			// 更换状态码，0
			if (track.getStateCode().equals("0")) {
				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.handleStateView.setTextColor(getResources().getColor(
						com.zentaria.dallas_mo.R.color.theme));
			} else {
				holder.cancelButton.setVisibility(View.GONE);
				holder.handleStateView.setTextColor(getResources().getColor(
						com.zentaria.dallas_mo.R.color.gray));
			}

			// The listener is replaced on every bind so that a recycled button cancels the row now
			// shown, not the row it was first created for.
			holder.cancelButton
					.setOnClickListener(new CancelClickListener(position));

			return v;
		}
	}

	/**
	 * Reads the form number of the row at this position, encrypts and URL-encodes it together with
	 * the device id and token into the k8 template, and starts CancelExchangeTask; when offline it
	 * does nothing and shows no message.
	 */
	private void cancelExchange(int position) {
		String no = datas.get(position).getFormNo();
		String k8 = null;
		try {
			k8 = String.format(urlUtil.k8,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
					URLEncoder.encode(AesUtils.encrypt(no)));
		} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
			e.printStackTrace();
		}
		if (NetworkUtils.isNetworkAvailable(context)) {
			cancelTask = new CancelExchangeTask();
			cancelTask.execute(k8);
		}
	}

	class CancelExchangeTask extends AsyncTask<String, Integer, CommonResult> {
		ProgressDialog progressDialog = null;
		CancelTimeoutTimer timer = null;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			// The response is parsed as a CommonResult, read from the field named
			// CancelShoeBoxApplyForRelocationResult.
			CommonResult result = new ResponseParser().parseSignCountResult(url, "CancelShoeBoxApplyForRelocationResult");
			return result;
		}

		@Override
		protected void onCancelled(CommonResult result) {
			progressDialog.dismiss();
			timer.cancel();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			timer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				String isOk = result.getIsOk();
				// Code "1" shows a success toast; any other code shows the server's message.
				if ("1".equals(isOk)) {
					ToastUtils2.showShortTextToast(context,mContext.getResources().getString(com.zentaria.iportalandroid.R.string.canceled_successfully));
				} else {
					ToastUtils2.showShortTextToast(context,result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(context,getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			// This uses the same ten-minute timeout and one-second tick as the load task.
			timer = new CancelTimeoutTimer(10 * 60 * 1000, 1000);
			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(com.zentaria.iportalandroid.R.string.loading_please_wait));
			progressDialog.show();
			timer.start();
		}

		class CancelTimeoutTimer extends CountDownTimer {

			public CancelTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Marks the task cancelled, so its eventual result goes to onCancelled(result),
				// which closes the dialog.
				CancelExchangeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(CancelTimeoutTimer.class, "left time : " + left);
			}
		}
	}

	/**
	 * One holder per inflated row, stored in its tag so recycled rows skip the findViewById calls.
	 */
	static class ExchangeTrackHolder {
		TextView handleStateView;
		TextView originalNoView;
		TextView originalAreaView;
		TextView originalLocView;
		TextView newNoView;
		TextView newAreaView;
		TextView newLocView;
		TextView adviceView;
		Button cancelButton;
	}

	/**
	 * Holds the row position given at bind time and, when clicked, passes it to cancelExchange,
	 * which reads the matching entry from datas.
	 */
	class CancelClickListener implements View.OnClickListener {
		int position;

		public CancelClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			cancelExchange(position);
		}

	}
}
