/*
 * Shows the e-wallet result screen for the account passed in as the PRO_ACCOUNT extra. From here
 * the user can go to the photo upload screen with that account, or ask the server again. The query
 * URL carries the client id, the encrypted bank-free user number (in two slots) and the encrypted
 * account. It runs on an AsyncTask with a progress dialog and a ten-minute countdown that cancels
 * it. Back on the UI thread, the result code decides the next step: "1" opens the returned H5
 * address in the web view, "5" offers a re-login dialog, and any other code shows the server
 * message.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/**
 * 电子钱包领取结果
 */
public class AtyEWalletResult extends AtyBase implements View.OnClickListener {
	private Button btn_back;
	private TextView tv_title;
	private Button btn_upload;
	/**
	 * Read from the PRO_ACCOUNT extra in onCreate. It is encrypted into the query and forwarded to
	 * the upload screen; it is null if the extra was not supplied.
	 */
	private String proAccount;
	private Button btn_go;

	private void initData() {

		try
		{
		ServerConfig conf = new ServerConfig();

		// The format arguments, in order, are the client id, the encrypted user number twice, then
		// the encrypted account. Each one is URL-encoded before it is placed in the query.
		String url = String.format(conf.eWalletQueryUrl,URLEncoder.encode(AppUtils.getClientId(this)),URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserNoBank(this))),URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserNoBank(this))),URLEncoder.encode(AesUtils.encrypt(proAccount)));

			// When offline, only the network error dialog is shown and no task is started.
			if (getNetworkstate()) {
				new EWalletQueryTask().execute(url);
			} else {
				(new NetworkErrorDialog(this)).show();
			}
		} catch (Exception e){
			e.printStackTrace();
			// Any exception while building the URL, including one from encryption, ends here with
			// a generic connection toast, and no request is sent.
			ToastUtils2.showTextToast(this, getString(R.string.network_connection_abnormal), 0);
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		tv_title = (TextView) findViewById(butterknife.R.id.title);
		tv_title.setText(getResources().getString(R.string.electronic_wallet));
		btn_upload = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_upload);
		btn_go = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_go);
		btn_back.setOnClickListener(this);
		btn_upload.setOnClickListener(this);
		btn_go.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
		case com.zentaria.iportalandroid.R.id.btn_upload:
		// 跳转到提交照片页面
			Intent intent = new Intent(AtyEWalletResult.this, AtyEWalletCardPic.class);
			intent.putExtra("PRO_ACCOUNT", proAccount);
			startActivity(intent);
			// This screen is closed, so leaving the upload screen does not come back to it.
			finish();
			break;

		case com.zentaria.iportalandroid.R.id.btn_go:
			// Each click starts a new task, with its own timer and progress dialog.
			initData();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_e_wallet_result);
		proAccount = getIntent().getStringExtra("PRO_ACCOUNT");
		// No query runs on creation; the server is asked only when btn_go is pressed.
		initView();
	}

	class EWalletQueryTask extends AsyncTask<String, Void, CommonResult>
	{
	
		QueryTimeoutTimer timer;
	
		ProgressDialog progressDialog;
		@Override
			protected CommonResult doInBackground(String... params) {
				String url = params[0];
				if(TextUtils.isEmpty(url)){
					// A null result reaches onPostExecute and is reported there as a connection
					// failure.
					return null;
				}
			
				// The network call runs here, off the UI thread, with "JumpToH5FromPhotoResult"
				// naming the result to parse. A null return is treated like the empty-URL case.
				CommonResult result = new ResponseParser().parseSignCountResult(url,"JumpToH5FromPhotoResult");
			
				return result;
			}
	
		/**
		 * Runs instead of onPostExecute once the timer has cancelled the task. It only stops the
		 * timer and closes the dialog, so the user gets no message.
		 */
		protected void onCancelled(CommonResult result) {
			timer.cancel();
			if(progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	
		@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				// The timer is stopped so its onFinish does not later cancel a task that has
				// already completed.
				timer.cancel();
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			
				if(result!=null){
					if(TextUtils.equals(result.getIsOk(),"1")){ // 领取成功
						if(!TextUtils.isEmpty(result.getMsg())) {
							Intent intent = new Intent(AtyEWalletResult.this,AtyWebView.class);
							GridViewItemInfo item = new GridViewItemInfo();
							item.setFlag(1);// h5标志
							item.setMenuName(getResources().getString(R.string.electronic_wallet));
							item.setWebURL(result.getMsg());
							intent.putExtra("itemInfo",item);
							startActivity(intent);
						}
						// Reached for code "1" whether or not an address came back. When one did,
						// the web view has already been started and sits above the closed screen.
						onBackPressed();
				      } else if(TextUtils.equals(result.getIsOk(),"5")){ // 弹出重新登录界面
					      // The dialog shows the server message. Confirming closes every activity
					      // through App, and cancelling leaves the screen as it is.
					      LogoutDialog dialog = new LogoutDialog(AtyEWalletResult.this,result.getMsg());
					      dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
					   
						      @Override
						      public void onConfirm() {
							      App.getInstance().finishAllActivities();
						      }
					   
						      @Override
						      public void onCancel() {
					   
						      }
					      });
					      dialog.show();
				      }else if(TextUtils.equals(result.getIsOk(), "2")){ // ---失败
				      ToastUtils2.showTextToast(AtyEWalletResult.this, result.getMsg(), 0);
     				} else{
					      ToastUtils2.showTextToast(AtyEWalletResult.this, result.getMsg(), 0);
				       }
				} else {
					ToastUtils2.showTextToast(AtyEWalletResult.this, AtyEWalletResult.this.getString(R.string.network_connection_abnormal), 0);
				}
			}
	
		protected void onPreExecute() {
			super.onPreExecute();
			// 10*60*1000 = 600000 ms, or ten minutes, with a tick every second.
			timer = new QueryTimeoutTimer(10*60*1000,1000);
			timer.start();
			progressDialog = new ProgressDialog(AtyEWalletResult.this,ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// The user can dismiss the dialog with back, but the task keeps running.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	
		protected void onCancelled() {
			super.onCancelled();
		}
	
		class QueryTimeoutTimer extends CountDownTimer
		{
	
			public QueryTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
	
			@Override
				public void onFinish() {
					// cancel(false) does not interrupt the network call. When it ends,
					// onCancelled(result) is delivered in place of onPostExecute.
					EWalletQueryTask.this.cancel(false);
	
				}
	
			@Override
				public void onTick(long millisUntilFinished) {
					// For example, 59500 ms left is logged as 59 seconds.
					long leftSecond = millisUntilFinished/1000;
					AppLog.debugTagged(QueryTimeoutTimer.class, "left time : "+leftSecond);
				}
	
		}
	
	
		}
	}
