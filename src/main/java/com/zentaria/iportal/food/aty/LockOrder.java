/*
 * Sends a lock or unlock request for one order as soon as it is constructed, and reports a
 * successful lock through LockSucceed. The constructor starts LockOrderTask only when the network
 * is available; otherwise it shows a network error dialog and makes no request. The task shows a
 * non-cancelable progress dialog and starts a ten-minute timer. It builds and sends the request on
 * a background thread, then on the main thread dismisses both and branches on the result's isOk
 * code.
 */
package com.zentaria.iportal.food.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.tools.NetWorkTools;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class LockOrder {

	private Context context;
	private LockSucceed lockSucceed;
	UrlUtil urlUtil = new UrlUtil();
	/**
	 * Kept for onPostExecute, which fires the success callback only when this equals "Y"; it must
	 * be non-null once a "1" result arrives with a listener set.
	 */
	private String strLockFlag;
	public LockOrder(Context context,String strOrderNo,String strLockFlag) {
		this.context = context;
		this.strLockFlag = strLockFlag;
		if (NetWorkTools.isNetworkAvailable(context)) {
			LockOrderTask LockOrderTask = new LockOrderTask();
			LockOrderTask.execute(new String[] { strOrderNo,strLockFlag });
		} else {
			new NetworkErrorDialog(context).show();
		}
	}

	/**
	 * The task is already running when this is called, but its result is read on the main thread
	 * in onPostExecute, so a listener set on the main thread right after construction is in place
	 * before the callback check.
	 */
	public void setOnLockSucceedListener(LockSucceed lockSucceed){
		this.lockSucceed = lockSucceed;
	}
	
	class LockOrderTask extends AsyncTask<String, Void, CommonResult> {

		String nextStatus;
		ConnectTimeOut connectTimeOut;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs 600000 ms (10 × 60 × 1000) and ticks every 1000 ms; if it runs out before the
			// request returns, ConnectTimeOut.onFinish cancels the task.
			connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
			connectTimeOut.start();

			progressDialog = new ProgressDialog(context, 3);
			progressDialog.setMessage("加载中...");
			// Neither back nor an outside touch can close the dialog, so only onPostExecute,
			// onCancelled or the timer's onFinish dismiss it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			nextStatus = params[0];
			// Each value is AES-encrypted and then URL-encoded before filling LOCK_ORDER in this
			// order: device ID, user ID, order number, lock flag.
			String url = String.format(urlUtil.LOCK_ORDER,
					URLEncoder.encode(AppUtil.getIMEIByAes(context)),
					URLEncoder.encode(AppUtil.getStrByAES(App.getInstance().getSysUserID())), 
					URLEncoder.encode(AppUtil.getStrByAES(params[0])),
					URLEncoder.encode(AppUtil.getStrByAES(params[1])));
			JsonAccount jsonAccount = new JsonAccount();
			return jsonAccount.lockOrder(url);

		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// Stopping the timer first keeps onFinish from cancelling a task that has already
			// finished.
			connectTimeOut.cancel();
			progressDialog.dismiss();
			if(result != null){
				// Only "1" is success, and the listener gets the server's next action only for a
				// lock ("Y"). "0" and "2" show the server message, "5" offers to close the app's
				// activities, and any other code is ignored.
				if(TextUtils.equals(result.getIsOk(), "1")){
					if(lockSucceed != null && strLockFlag.equals("Y")){
						lockSucceed.onLockSucceed(result.getNextAction());
					}
				}else if(TextUtils.equals(result.getIsOk(), "0")){
					AppUtil.showErrorDialog(context, result.getMsg(), "");
				}else if(TextUtils.equals(result.getIsOk(), "2")){
					AppUtil.showErrorDialog(context, result.getMsg(), "");
				}else if(TextUtils.equals(result.getIsOk(), "5")){
					ExitDialog dialog = new ExitDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
						
						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}
						
						@Override
						public void cancel_Confirm() {
						}
					});
					dialog.show();
				}
			}else{
				// A null result means the request or its parsing produced nothing usable.
				T.showShort(context, context.getString(R.string.server_error));
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CommonResult result) {
			// Reached after cancel(true) in onFinish; the timer and dialog are cleaned up here as
			// well, and no callback or result handling runs.
			connectTimeOut.cancel();
			progressDialog.dismiss();
		}

		class ConnectTimeOut extends CountDownTimer {
			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				L.d(this.getClass(), "left time : "+ millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				// cancel(true) may interrupt the background request; the toast is shown here
				// because onCancelled does not show one.
				LockOrderTask.this.cancel(true);
				progressDialog.dismiss();
				T.showShort(context, context.getString(R.string.server_error));
			}
		}

	}

	public interface LockSucceed{
		void onLockSucceed(String nextStatus);
	}
}
