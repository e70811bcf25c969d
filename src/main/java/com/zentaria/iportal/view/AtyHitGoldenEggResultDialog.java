/*
 * Shows the result of one golden-egg hit. On creation it requests the result from the server in an
 * AsyncTask while a progress bar is visible, then swaps in the result area. A countdown timer
 * started with the task cancels it if time runs out, and that cancelled path still runs the same
 * display code. The exit button closes the dialog, stops the timer and notifies
 * OnCancelDialogListener.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HitEggResult;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;

public class AtyHitGoldenEggResultDialog extends Dialog implements
		android.view.View.OnClickListener {

	private ImageView iv_hit_egg_result;
	private TextView tv_hit_egg_result;
	private Button btn_exit;
	private Context context;
	private String userId, actId;
	private ProgressBar progressBar;
	private LinearLayout ll_hit_egg_result;
	private ImageView iv_egg_title;
	private DisplayImageOptions options;
	/**
	 * Belongs to the caller. Only its remaining-times value is written, and only after a
	 * successful hit.
	 */
	private HitEggResult hitEggResult;
	private GetHitEggResult getHitEggResult;

	public AtyHitGoldenEggResultDialog(Context context,
			HitEggResult hitEggResult, String userId, String actId,
			DisplayImageOptions options) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.hitEggResult = hitEggResult;
		this.userId = userId;
		this.actId = actId;
		this.options = options;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_hit_golden_egg_result);
		// An empty BitmapDrawable draws nothing, so the window shows no background of its own
		// behind the layout.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		initView();
		initData();
	}

	private void initView() {
		tv_hit_egg_result = (TextView) findViewById(R.id.tv_hit_egg_result);
		iv_hit_egg_result = (ImageView) findViewById(R.id.iv_hit_egg_result);
		iv_egg_title = (ImageView) findViewById(R.id.iv_egg_title);
		progressBar = (ProgressBar) findViewById(R.id.refresh_overtime_working_progressbar);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		ll_hit_egg_result = (LinearLayout) findViewById(R.id.ll_hit_egg_result);
		btn_exit.setOnClickListener(this);
		// The back key and outside taps cannot close the dialog, so within this class the exit
		// button is the only way out.
		setCancelable(false);
	}

	private void initData() {
		// userId and the IMEI pass through AppUtil.getStrByAES and getIMEIByAes and are then
		// URL-encoded. actId goes into the format unchanged.
		String url = String.format(new UrlUtil().HIT_EGG_RESULT,
				URLEncoder.encode(AppUtil.getStrByAES(userId)), actId,URLEncoder.encode(AppUtil
				.getIMEIByAes(context)));
		getHitEggResult = new GetHitEggResult();
		getHitEggResult.execute(url);
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void cancel() {
		// Stopping the timer keeps its onFinish from cancelling the task after the dialog is gone.
		// The listener is told only after the dialog has closed.
		super.cancel();
		if (getHitEggResult != null && getHitEggResult.connectTimeOut != null) {
			getHitEggResult.connectTimeOut.cancel();
		}
		if (onCancelDialogListener != null) {
			this.onCancelDialogListener.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exit:
			this.cancel();

			break;

		default:
			break;
		}

	}

	private OnCancelDialogListener onCancelDialogListener;

	public void setCancelDialogListener(OnCancelDialogListener onCancelDialogListener) {
		this.onCancelDialogListener = onCancelDialogListener;
	}

	public interface OnCancelDialogListener {
		void cancel();
	}

	public class GetHitEggResult extends AsyncTask<String, Integer, HitEggResult> {

		ConnectTimeOut connectTimeOut;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 60 * 10000 ms is 600,000 ms, or ten minutes before onFinish cancels the task, with a
			// tick each second.
			connectTimeOut = new ConnectTimeOut(60 * 10000, 1000);
			connectTimeOut.start();
		}
		
		@Override
		protected HitEggResult doInBackground(String... params) {
			JsonAccount jsonAccount = new JsonAccount();
			HitEggResult result = jsonAccount.gethitEggResult(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(HitEggResult result) {
			super.onPostExecute(result);
			connectTimeOut.cancel();
			progressBar.setVisibility(View.GONE);
			ll_hit_egg_result.setVisibility(View.VISIBLE);
			if (result != null) {
				// For "1" it shows the prize picture and text and copies the remaining count. For
				// "0" it shows the server message. For "5" it opens an ExitDialog whose confirm
				// calls closeAty. Any other code, or a null isOk, leaves the result area empty but
				// visible.
				if (result.getIsOk() != null) {
					String isok = result.getIsOk();
					if (isok.equals("1")) {
						ImageLoader.getInstance()
							.displayImage(result.getPicUrl(), iv_hit_egg_result,options);
						tv_hit_egg_result.setText(result.getWinresult());

						hitEggResult.setResttimes(result.getResttimes());

					} else if (isok.equals("0")) {

						tv_hit_egg_result.setText(result.getMsg());
					} else if (isok.equals("5")) {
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
				}
			} else {
				// A null result shows the generic server error text instead.
				tv_hit_egg_result.setText(context.getResources()
						.getString(R.string.server_error));
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(HitEggResult result) {
			super.onCancelled(result);
			onPostExecute(result);
		}
		class ConnectTimeOut extends CountDownTimer {

			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {// 计时过程显示
				// Logs whole seconds left, e.g. 59,500 ms logs 59.
				L.d(getClass(), "left time : " + millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {// 计时完成时触发
				GetHitEggResult.this.cancel(false);
			}
		}
	}

}
