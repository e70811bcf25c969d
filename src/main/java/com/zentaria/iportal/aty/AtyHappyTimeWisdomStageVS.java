/*
 * Shows a face-off screen that puts the stage-side player, whose details arrive as intent extras,
 * beside the current user, whose details are fetched from the server, then moves on to
 * AtyHappyTimeWisdomStagePK after a short countdown. onCreate builds the image options, reads the
 * extras, fills the stage-side views in initView, starts UserInfoTask through initDataUserMessage
 * and finally starts the countdown in initData. UserInfoTask fills the user-side views from the
 * parsed response, while its own timer cancels it if it has not finished after ten minutes. The
 * image options must exist before initView and the task run, since both pass them to ImageLoader.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HappyTimeUserInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;

public class AtyHappyTimeWisdomStageVS extends AtyBase implements View.OnClickListener {
	private Button btn_back;
	private DisplayImageOptions options;
	/**
	 * Kept as a field so onDestroy can cancel it; otherwise onFinish could still open the next
	 * screen after this one is gone.
	 */
	private VsCountDownTimer connectTimeOut = null;

	private ImageView widdom_vs_stage_head_url;
	private TextView widdom_vs_stage_dept;
	private TextView widdom_vs_stage_name;
	private TextView widdom_vs_stage_rate;

	/**
	 * Filled from intent extras in onCreate; any of these may be null when the extra was not
	 * supplied.
	 */
	private String headUrl;
	private String userDept;
	private String userName;
	private String winRate;
	
	private String typeId;
	private String level;
	private String allScore;
	private String time;

	private ImageView wisdom_vs_user_head_url;
	private TextView widdom_vs_user_dept;
	private TextView widdom_vs_user_name;
	private TextView widdom_vs_user_rate;
	private TextView title;
	private TextView wisdom_stage_count_down_vs_tv;

	private void initData() {
		// 3000 ms in 1000 ms steps gives about three ticks before onFinish opens the next screen.
		connectTimeOut = new VsCountDownTimer(3000, 1000);
		connectTimeOut.start();
	}

	private void initDataUserMessage() {
		try {
			String token = app.getUserToken();
			UrlConstants urlClass = new UrlConstants();
			// The token is AES-encrypted and then URL-encoded, like the device ID, so the values
			// can be placed in the query string filled by the format placeholders.
			String url = String.format(
					urlClass.happyTimeUserInfoUrl,
					URLEncoder.encode(AesUtils.encrypt(token)),
					"1",
					URLEncoder.encode(AppUtils
							.getEncodedDeviceId(AtyHappyTimeWisdomStageVS.this)));
			boolean isNetworkAvailable = getNetworkstate();
			if (isNetworkAvailable) {
				// The task finishes asynchronously, so the countdown started right after this may
				// reach onFinish before the user-side views are filled.
				new UserInfoTask().execute(url);
			} else {
				// Without a network no request is sent and the user-side views keep their layout
				// defaults, but the countdown still runs.
				NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(
						AtyHappyTimeWisdomStageVS.this);
				networkErrorDialog.show();
			}

		} catch (Exception e) {
			// Any failure while building the URL is only printed; no task starts and the screen
			// continues to the countdown.
			e.printStackTrace();
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		wisdom_vs_user_head_url = (ImageView) findViewById(R.id.wisdom_vs_user_head_url);
		widdom_vs_stage_head_url = (ImageView) findViewById(R.id.widdom_vs_stage_head_url);

		widdom_vs_user_dept = (TextView) findViewById(R.id.widdom_vs_user_dept);
		widdom_vs_stage_dept = (TextView) findViewById(R.id.widdom_vs_stage_dept);

		widdom_vs_user_name = (TextView) findViewById(R.id.widdom_vs_user_name);
		widdom_vs_user_rate = (TextView) findViewById(R.id.widdom_vs_user_rate);

		widdom_vs_stage_name = (TextView) findViewById(R.id.widdom_vs_stage_name);
		widdom_vs_stage_rate = (TextView) findViewById(R.id.widdom_vs_stage_rate);

		title = (TextView) findViewById(butterknife.R.id.title);
		wisdom_stage_count_down_vs_tv = (TextView) findViewById(R.id.wisdom_stage_count_down_vs_tv);
		title.setText(getResources().getString(R.string.happy_arena));
		// TextUtils.isEmpty covers both null and "", so the image view keeps its layout content
		// when no URL was passed.
		if(!TextUtils.isEmpty(headUrl)){
			ImageLoader.getInstance().displayImage(headUrl, widdom_vs_stage_head_url, options);
		}
		// Plain null checks: an empty string still replaces the layout text.
		if (userName != null) {
			widdom_vs_stage_name.setText(userName);
		}
		if (userDept != null) {
			widdom_vs_stage_dept.setText(userDept);
		}
		if (winRate != null) {
			widdom_vs_stage_rate.setText(winRate);
		}
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed, so the activity is unregistered from the app only once
		// finishing has begun.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_wisdom_stage_vs);
		// app is assigned here before registerActivity and before the task, which reads the user
		// token from it.
		app = App.getInstance();
		app.registerActivity(this);
		// Built before initView, which already loads the stage-side head image with these options.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(getResources().getDrawable(R.drawable.banner_default)) // resource or drawable
				.showImageForEmptyUri(R.drawable.banner1) // resource or
															// drawable
				.showImageOnFail(R.drawable.banner1) // resource or drawable
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		Intent intent = getIntent();
		typeId = intent.getStringExtra("TYPEID");
		userName = intent.getStringExtra("USERNAME");
		level = intent.getStringExtra("LEVEL");
		allScore = intent.getStringExtra("ALLSCORE");
		headUrl = intent.getStringExtra("HEADURL");
		winRate = intent.getStringExtra("WINRATE");
		userDept = intent.getStringExtra("USERDEPT");
		time = intent.getStringExtra("TIME");
		initView();
		initDataUserMessage();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null check covers a destroy that happens before initData has created the timer.
		if (connectTimeOut != null) {
			connectTimeOut.cancel();
		}
	}

	class VsCountDownTimer extends CountDownTimer {
		public VsCountDownTimer(final long millisInFuture, final long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Finishing first removes this screen from the back stack, so going back from the next
			// screen skips it.
			AtyHappyTimeWisdomStageVS.this.finish();
			Intent intent = new Intent(AtyHappyTimeWisdomStageVS.this,
					AtyHappyTimeWisdomStagePK.class);
			// Six extras are forwarded; WINRATE and USERDEPT are read in onCreate but not passed
			// on.
			intent.putExtra("TYPEID", typeId);
			intent.putExtra("USERNAME", userName);
			intent.putExtra("LEVEL", level);
			intent.putExtra("ALLSCORE", allScore);
			intent.putExtra("HEADURL", headUrl);
			intent.putExtra("TIME", time);
			startActivity(intent);
		}

		@Override
		public void onTick(final long millisUntilFinished) {
			// Integer division truncates, so for example 1999 ms left gives 1.
			long left = millisUntilFinished / 1000;
			int leftInt = (int) left;
			if (leftInt == 4) {
				wisdom_stage_count_down_vs_tv.setText("VS");
			} else {
				wisdom_stage_count_down_vs_tv.setText(leftInt + "");
			}
			AppLog.debugTagged(VsCountDownTimer.class, "left time : " + left);
		}
	}

	class UserInfoTask extends AsyncTask<String, Void, HappyTimeUserInfo> {
		TaskTimeoutTimer timeoutTimer;

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(HappyTimeUserInfo result) {
			if(result != null){
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if(!TextUtils.isEmpty(result.getHeadUrl())){
						ImageLoader.getInstance().displayImage(result.getHeadUrl(), wisdom_vs_user_head_url, options);
					}
					if (result.getUserName() != null) {
						widdom_vs_user_name.setText(result.getUserName());
					}
					if (result.getDept() != null) {
						widdom_vs_user_dept.setText(result.getDept());
					}
					if (result.getRightRate() != null) {
						widdom_vs_user_rate.setText(result.getRightRate());
					}
					
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageVS.this, result.getMsg(), Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageVS.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			}else{
				ToastUtils2.showTextToast(AtyHappyTimeWisdomStageVS.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPostExecute(HappyTimeUserInfo result) {
			super.onPostExecute(result);
			// Stops the ten-minute timer so it cannot cancel a task that has already completed.
			timeoutTimer.cancel();
			if(result != null){
				// Status "1" fills the user side, each field only when non-null; "2" and unknown
				// codes show the server message as a toast.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if(!TextUtils.isEmpty(result.getHeadUrl())){
						ImageLoader.getInstance().displayImage(result.getHeadUrl(), wisdom_vs_user_head_url, options);
					}
					if (result.getUserName() != null) {
						widdom_vs_user_name.setText(result.getUserName());
					}
					if (result.getDept() != null) {
						widdom_vs_user_dept.setText(result.getDept());
					}
					if (result.getRightRate() != null) {
						widdom_vs_user_rate.setText(result.getRightRate());
					}
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageVS.this, result.getMsg(), Toast.LENGTH_SHORT);
				}  else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyHappyTimeWisdomStageVS.this, result.getMsg());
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
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageVS.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			}else{
				// A null result, from an empty URL or from the parser returning null, is reported
				// as a network error.
				ToastUtils2.showTextToast(AtyHappyTimeWisdomStageVS.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is 600 seconds; it runs on the main thread alongside the background
			// request.
			timeoutTimer = new TaskTimeoutTimer(600000, 1000);
			timeoutTimer.start();
		}

		@Override
		protected HappyTimeUserInfo doInBackground(String... params) {
			String url = params[0];
			// Returns null for a missing or empty URL, which onPostExecute turns into the network
			// error toast.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().parseHappyTimeUser(url);
		}

		// Cancels the request when it has not finished in time
		class TaskTimeoutTimer extends CountDownTimer {

			/**
			 * Constructed in onPreExecute with a ten-minute span and one-second ticks.
			 */
			public TaskTimeoutTimer(final long millisInFuture,
					final long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// false means the running request is not interrupted, only flagged, so delivery
				// switches from onPostExecute to onCancelled(result).
				UserInfoTask.this.cancel(false);
			}

			@Override
			public void onTick(final long millisUntilFinished) {
				// Each tick only logs the remaining whole seconds.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TaskTimeoutTimer.class,
						"left time : " + left);
			}

		}

	}

}
