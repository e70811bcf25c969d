/*
 * Sends an order status change to the server as soon as it is constructed, or shows a network
 * error dialog when offline. The background task builds the request URL from the device id, user
 * token, order number, next action and remark. On the UI thread, a progress dialog and a
 * ten-minute watchdog timer run around the request. The parsed result's isOk code picks the
 * follow-up dialog (success, plain message or forced logout), and a null result shows a
 * network-abnormal toast.
 */
package com.zentaria.iportal.food.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.yc.video.R;

import java.net.URLEncoder;

public class OrderStatusUpdater {

	private Context context;
	public static String orderNoKey = "ORDER_N0";
	public static String nextStatusKey = "NEXT_STATUS";
	UrlConstants apiUrls = new UrlConstants();

	public OrderStatusUpdater(Context context, String orderNo, String nextAction, String remark) {
		this.context = context;

		//Execute: Update order status
		if (NetworkUtils.isConnected(context)) {
			new OrderUpdateTask().execute(new String[]{orderNo, nextAction, remark});
		} else {
			new NetworkErrorDialog(context).show();
		}
	}

	class OrderUpdateTask extends AsyncTask<String, Void, CommonResult> {
		ProgressDialog progressDialog;
		LeftTimeCounter timer;
		String orderNo;

		@Override
		protected CommonResult doInBackground(String... args) {
			CommonResult ret = null;

			orderNo = args[0];

			// Each argument is passed through CommonUtils.encodeText and then URL-encoded. The
			// order here must match the placeholders of setOrderStatusUrl: device id, token, order
			// number, next action, remark.
			String url = String.format(apiUrls.setOrderStatusUrl, 
									URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), 
									URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())), 
									URLEncoder.encode(CommonUtils.encodeText(args[0])), 
									URLEncoder.encode(CommonUtils.encodeText(args[1])),
									URLEncoder.encode(CommonUtils.encodeText(args[2]))
									);

			ret = new ResponseParser().parseSetOrderStatus(url);

			return ret;
		}

		@Override
		protected void onCancelled(CommonResult result) {
			// When the watchdog cancels the task with cancel(false), AsyncTask calls this overload
			// instead of onPostExecute once doInBackground returns. Forwarding the result still
			// tears down the timer and progress dialog and shows the outcome.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// timer and progressDialog are assigned in onPreExecute, which runs before this
			// callback.
			timer.cancel();
			progressDialog.dismiss();

			if (result != null) {
				// Only "1", "0" and "5" produce a dialog; any other code just closes the progress
				// dialog.
				if (TextUtils.equals(result.getIsOk(), "1")) {

					SweetAlertDialog yesNoDialog = new SweetAlertDialog(context, 2);
					yesNoDialog.setTitleText(result.getMsg());
					yesNoDialog.setContentText("");
					yesNoDialog.setConfirmText(context.getResources().getString(R.string.confirm));
					yesNoDialog.setButtonClickListener(new SweetAlertDialog.OnButtonClickListener() {

						@Override
						public void onClickleft() {
						}

						@Override
						public void onClickRight() {
							// Confirming the success dialog opens AtyInitiatedOrders and then
							// finishes the current top activity.
							context.startActivity(new Intent(context, AtyInitiatedOrders.class).setFlags(Integer.valueOf("10").intValue()));
							App.getInstance().finishTopActivity();
						}
					});
					yesNoDialog.show();

				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					CommonUtils.showConfirmDialog(context, result.getMsg(), "");
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// Code "5" shows the server message in a LogoutDialog whose confirm button
					// calls finishAllActivities on App; cancel does nothing.
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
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
				}
			} else {
				ToastUtils2.showShortTextToast(context, context.getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The watchdog runs 600000 ms (10 minutes) and ticks every second. If it finishes
			// first, it cancels the task without interrupting the running request.
			timer = new LeftTimeCounter(1000 * 60 * 10, 1000);
			timer.start();

			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(com.zentaria.iportalandroid.R.string.loading1));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		class LeftTimeCounter extends CountDownTimer {

			public LeftTimeCounter(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				OrderUpdateTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Each tick only logs the whole seconds left, e.g. 59999 ms logs 59.
				long leftTime = millisUntilFinished / 1000;

				AppLog.debugTagged(LeftTimeCounter.class, "left time : " + leftTime);
			};
		}
	}
}
