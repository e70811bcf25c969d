/*
 * Shows an employee's personnel data as a list of groups. On create it sets up the views, hiding
 * the modify button when keyUrl is set, and when online starts EmpDataLoadTask and a thread that
 * fetches the head icon. The task shows a progress dialog that cannot be cancelled and starts a
 * ten-minute timer, builds one of two URLs depending on keyUrl, and parses the response. On
 * success it stores the group list in egll and posts message 0 to handler1, which builds an
 * EmpGroupAdapter over it. The icon thread reports through handler with 2 (a path) or 3 (default
 * image).
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.EmpGroupAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.EmpBaseDataResult;
import com.zentaria.iportal.bean.EmpGroupList;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

public class AtyUserInfoDynamic extends AtyBase implements View.OnClickListener{
	private EmpBaseDataResult empBaseDataResult;
	private EmpGroupAdapter adapter;

	private Button btn_back;
	private TextView title;
	private Button btn_modify;

	private MyListView listView;
	/**
	 * Set in onPostExecute before message 0 is sent; handler1 reads it when that message runs, so
	 * the assignment must come first.
	 */
	private List<EmpGroupList> egll;
	
	private ImageView img_head_icon;

	@SuppressLint("HandlerLeak")
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter = new EmpGroupAdapter(AtyUserInfoDynamic.this, egll);
				listView.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Same icon handling as the user-info screen: message 2 carries a file path that is
			// checked again, and 3 or a null path shows the default drawable.
			switch (msg.what) {
			case 2:
				if (msg.obj == null) {
					img_head_icon.setBackgroundResource(R.drawable.a000063);
					break;
				}else{
					File f = new File((String) msg.obj);
					if(f.exists()){
						BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapUtils2.processBitmap(BitmapFactory.decodeFile((String) msg.obj)));
						img_head_icon.setBackgroundDrawable(bitmapDrawable);
						img_head_icon.getBackground().setAlpha(0);
						img_head_icon.setImageBitmap(BitmapUtils2.processBitmap(BitmapFactory.decodeFile((String) msg.obj)));
					}else{
						img_head_icon.setBackgroundResource(R.drawable.a000063);
					}
				}
				break;
			case 3:
				img_head_icon.setBackgroundResource(R.drawable.a000063);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Runs off the main thread and only posts messages to handler: 2 with the path when it is
	 * non-empty and the file exists, otherwise 3.
	 */
	private class DynamicHeadIconLoader implements Runnable {
		@Override
		public void run() {
			String token = App.getInstance().getUserToken();
			ResponseParser responseParser = new ResponseParser();
			String path = responseParser.downloadAndCacheImage(token);
			if(!TextUtils.isEmpty(path)&&new File(path).exists()){
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = path;
				handler.sendMessage(msg);
			}else{
				handler.sendEmptyMessage(3);
			}
		}
	}
	
	private void initData() {
		if (getNetworkstate()) {  //获取用户基本信息
			new EmpDataLoadTask().execute();
		} else {
			new NetworkErrorDialog(this).show();
		}
		if (getNetworkstate()) {    //获取当前员工头像
			new Thread(new DynamicHeadIconLoader()).start();
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_modify = (Button) findViewById(R.id.btn_modify);
		img_head_icon = (ImageView) findViewById(R.id.img_head_icon);

		listView = (MyListView) findViewById(com.zentaria.dallas_mo.R.id.listView);

		title.setText("人事信息");

		btn_back.setOnClickListener(this);
		btn_modify.setOnClickListener(this);
		// A null keyUrl means the signed-in user's own data, which may be edited; with a keyUrl
		// the keyed URL is used and the button is hidden.
		if (keyUrl == null) {
			btn_modify.setVisibility(View.VISIBLE);
		} else {
			btn_modify.setVisibility(View.GONE);
		}
	}
	
	private void load(){
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.btn_back) {
			this.onBackPressed();
			this.finish();
		} else if (vId == R.id.btn_modify) {
			Intent intent = new Intent(this, AtyUserInfoModify.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aty_user_info_new);
		load();
	}

	private class EmpDataLoadTask extends AsyncTask<Void, Integer, EmpBaseDataResult> {

		ProgressDialog progressDialog;
		CountdownTimer countdownTimer;
		/**
		 * On finish it calls cancel(false), which does not interrupt doInBackground. A cancelled
		 * AsyncTask gets onCancelled instead of onPostExecute, so the dismiss here is what closes
		 * the dialog after a timeout.
		 */
		class CountdownTimer extends CountDownTimer {

			public CountdownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				EmpDataLoadTask.this.cancel(false);
				progressDialog.dismiss();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Converts to whole seconds for the log, e.g. 599,400 ms gives 599.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(CountdownTimer.class, "left time : " + leftTime);
			}
		}

		@Override
		protected EmpBaseDataResult doInBackground(Void... arg0) {
			String url = "";
			UrlConstants u = new UrlConstants();
			// Own data: the encoded user ID and device ID fill empBaseDataUrl. Keyed data: the
			// user ID is encoded with keyUrl's key, URL-encoded into keyedEmpDataUrl, and appended
			// to keyUrl.getGetUrl().
			if (keyUrl == null) {	
					url = String.format(u.empBaseDataUrl, URLEncoder.encode(CommonUtils.encodeText(getSysUserID())), URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyUserInfoDynamic.this)));				
			} else {
				url = keyUrl.getGetUrl()
						+ String.format(
								u.keyedEmpDataUrl,
								URLEncoder.encode(CommonUtils.encodeTextByMode(
										getSysUserID(), keyUrl.getKey())));
			}

			ResponseParser resp = new ResponseParser();
			return resp.parseEmpBaseData(url);
		}

		@Override
		protected void onPostExecute(EmpBaseDataResult result) {
			super.onPostExecute(result);
			// Stops the timer so it cannot fire onFinish later and cancel a task that has already
			// finished.
			countdownTimer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				egll=result.getEmpGroupList_list();
				// onPostExecute already runs on the main thread; the message defers the adapter
				// setup until this method has returned.
				Message msg1 = handler1.obtainMessage();
				msg1.what = 0;
				handler1.sendMessage(msg1);
			} else {
				handler1.sendEmptyMessage(1);
				ToastUtils2.showShortTextToast(AtyUserInfoDynamic.this, getResources().getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Ten minutes is 600,000 ms, with a tick every 1,000 ms.
			countdownTimer = new CountdownTimer(10 * 60 * 1000, 1000);
			countdownTimer.start();

			// API level 11 and above gets the Holo light dialog theme; older versions use the
			// default constructor.
			if (Build.VERSION.SDK_INT >= 11) {
				progressDialog = new ProgressDialog(AtyUserInfoDynamic.this,ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				progressDialog = new ProgressDialog(AtyUserInfoDynamic.this);
			}
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
			// Neither back nor an outside touch closes the dialog, so only onPostExecute or the
			// timeout removes it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}
}
