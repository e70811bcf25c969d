/*
 * Shows the current user's quiz-arena profile (avatar, name, star level, score, correct rate, win
 * rate) and a list of stages, loaded by two background requests started on every resume. onResume
 * rebuilds the image options, binds the views and, if the network check passes, starts
 * UserInfoTask and StageListTask. Each task starts a ten-minute CountDownTimer in onPreExecute and
 * stops it in onPostExecute; if the timer finishes first, it cancels the task. Both tasks branch
 * on the response's isOk code: "1" renders data, "5" offers a logout dialog, and anything else
 * shows the server message. Avatar taps open the detail screen for the current user.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.HappyTimeWisdomAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HappyTimeUserInfo;
import com.zentaria.iportal.bean.HappyTimeWisdomStageHomeBean;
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

/**
 * Activity registered with the shared App in onCreate and unregistered on back press; its views
 * are filled only by the inner task callbacks.
 */
public class AtyHappyTimeWisdomStageHome extends AtyBase implements
		OnClickListener {
	private TextView title, wisdom_home_p_name, wisdom_home_p_win_rate;
	private Button btn_back;
	/**
	 * wisdom_home_img_gone and the layout below start out hidden and are made visible only when
	 * the user-info response reports isOk "1".
	 */
	private ImageView wisdom_home_p_img, wisdom_home_p_level, wisdom_home_img_gone;
	private TextView wisdom_home_p_score, wisdom_home_p_rate;
	private LinearLayout wisdom_home_lay_gone;
	private ProgressBar wisdom_home_pro_bar;
	private ListView wisdom_stage_home_listview;
	/**
	 * Rebuilt on every onResume before either task starts, so the avatar load in the user-info
	 * callbacks always has options to use.
	 */
	private DisplayImageOptions options;
	
	/**
	 * Unregisters only after the superclass has handled the back press, so finishAllActivities in
	 * the logout dialogs no longer reaches this activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	
	/** 关闭返回 */
	@Override
	public void onClick(View v) {
		// Lets AtyBase handle its own clicks first; this switch then handles only the back button
		// and the avatar.
		super.onClick(v);
		switch (v.getId()) {// 点击事件
		case R.id.btn_back:// 返回
			onBackPressed();
			break;
		// Opens the detail screen with flag "1" and the current user token as the account, so the
		// detail screen shows this user's own record.
		case R.id.wisdom_home_p_img:
			String userID = app.getUserToken();
			Intent intent = new Intent(this, AtyHappyTimeWisdomStagePDetail.class);
			intent.putExtra("flag", "1");
			intent.putExtra("account", userID);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only sets the layout and registers with App; views and data are bound in onResume, so they
	 * are refreshed each time the screen returns to the foreground.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_wisdom_stage_home);
		app = App.getInstance();
		app.registerActivity(this);
	}
	
	
	/**
	 * Runs on every resume, including after returning from the detail screen, so both requests are
	 * sent again each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 利用nostra对ImageView进行优化
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						getResources().getDrawable(R.drawable.banner_default))
				.showImageForEmptyUri(R.drawable.banner1)
				.showImageOnFail(R.drawable.banner1).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// Must run before the tasks start, because both tasks' callbacks write into these view
		// fields.
		initView();
		// Without a network, neither task runs and the profile area stays hidden.
		if (getNetworkstate()) {
			initData();
			initDataStage();
		} else {
			new NetworkErrorDialog(AtyHappyTimeWisdomStageHome.this).show();
		}
	}
	
	/**
	 * Builds the user-info URL from the encrypted user token, the fixed value "1" and the encoded
	 * device id, then runs UserInfoTask with it.
	 */
	private void initData() {
		try {
			String userId = app.getUserToken();
			UrlConstants uc = new UrlConstants();
			// The encrypted token and the device id are URL-encoded so that characters such as
			// '+', '/' or '=' survive in the query string.
			String happyTimeUserUrl = String.format(uc.happyTimeUserUrl,
					URLEncoder.encode(AesUtils.encrypt(userId)), "1",
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)));
			new UserInfoTask().execute(happyTimeUserUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern as initData, but the id comes from getSysUserID() rather than the user token,
	 * and the stage-list URL takes two fixed "1" values.
	 */
	private void initDataStage() {
		try {
			String userId = AesUtils.encrypt(getSysUserID());
			UrlConstants uc = new UrlConstants();
			String ringStageUrl = String.format(uc.stageListUrl,
					URLEncoder.encode(userId), "1", "1",
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)));
			new StageListTask().execute(ringStageUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 初始化控件 */
	private void initView() {
		wisdom_home_p_name = (TextView)this.findViewById(R.id.wisdom_home_p_name);
		wisdom_home_p_win_rate = (TextView)this.findViewById(R.id.wisdom_home_p_win_rate);
		title = (TextView) findViewById(R.id.title);
		wisdom_home_p_name = (TextView) this.findViewById(R.id.wisdom_home_p_name);
		wisdom_home_p_score = (TextView) this.findViewById(R.id.wisdom_home_p_score);
		wisdom_home_p_rate = (TextView) this.findViewById(R.id.wisdom_home_p_rate);
		btn_back = (Button) findViewById(R.id.btn_back);
		wisdom_home_p_img = (ImageView) this.findViewById(R.id.wisdom_home_p_img);
		wisdom_home_p_level = (ImageView) this.findViewById(R.id.wisdom_home_p_level);
		wisdom_home_img_gone = (ImageView) this.findViewById(R.id.wisdom_home_img_gone);
		wisdom_home_lay_gone = (LinearLayout) this.findViewById(R.id.wisdom_home_lay_gone);
		wisdom_home_pro_bar = (ProgressBar) this.findViewById(R.id.wisdom_home_pro_bar);
		wisdom_stage_home_listview = (ListView) this.findViewById(R.id.wisdom_stage_home_listview);
		// Strips every space from the arena title string before showing it.
		title.setText(getResources().getString(R.string.happy_arena)
				.replace(" ", ""));
		// Kept hidden until UserInfoTask.onPreExecute shows it; the stage task never touches it.
		wisdom_home_pro_bar.setVisibility(View.GONE);
		btn_back.setOnClickListener(this);
		wisdom_home_p_img.setOnClickListener(this);
	}
	
	/** 用户信息异步查询 */
	class UserInfoTask extends AsyncTask<String, Void, HappyTimeUserInfo> {
		/**
		 * Created in onPreExecute and read in onPostExecute, so it is never null once the task has
		 * started through execute.
		 */
		UserInfoCountDownTimer timer;
		
		/**
		 * Runs off the UI thread; an empty URL returns null, which the callbacks report as a
		 * network error.
		 */
		@Override
		protected HappyTimeUserInfo doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url))
				return null;
			final ResponseParser parser = new ResponseParser();
			return parser.parseHappyTimeUser(url);
		}
		
		/**
		 * AsyncTask calls this instead of onPostExecute when the timer has cancelled the task, and
		 * only after doInBackground returns. The late result is still rendered exactly as in
		 * onPostExecute, except that the timer is not stopped because it has already finished.
		 */
		@Override
		protected void onCancelled(final HappyTimeUserInfo result) {
			wisdom_home_pro_bar.setVisibility(View.GONE);
			if (result != null) {
				// isOk "1" means success: it reveals the hidden profile views and list, then fills
				// in each field the response provides.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					wisdom_home_lay_gone.setVisibility(View.VISIBLE);
					wisdom_home_img_gone.setVisibility(View.VISIBLE);
					wisdom_stage_home_listview.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(result.getHeadUrl())) {
						ImageLoader.getInstance().displayImage(result.getHeadUrl(), wisdom_home_p_img, options);
					}
					if (result.getUserName() != null) {
						wisdom_home_p_name.setText(result.getUserName());
					}
					// Levels "1" to "15" each pick the matching star drawable; any other value,
					// including null, leaves the level image as it was.
					if (TextUtils.equals(result.getLevel(), "1")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_1);
					} else if (TextUtils.equals(result.getLevel(), "2")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_2);
					} else if (TextUtils.equals(result.getLevel(), "3")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_3);
					} else if (TextUtils.equals(result.getLevel(), "4")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_4);
					} else if (TextUtils.equals(result.getLevel(), "5")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_5);
					} else if (TextUtils.equals(result.getLevel(), "6")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_6);
					} else if (TextUtils.equals(result.getLevel(), "7")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_7);
					} else if (TextUtils.equals(result.getLevel(), "8")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_8);
					} else if (TextUtils.equals(result.getLevel(), "9")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_9);
					} else if (TextUtils.equals(result.getLevel(), "10")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_10);
					} else if (TextUtils.equals(result.getLevel(), "11")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_11);
					} else if (TextUtils.equals(result.getLevel(), "12")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_12);
					} else if (TextUtils.equals(result.getLevel(), "13")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_13);
					} else if (TextUtils.equals(result.getLevel(), "14")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_14);
					} else if (TextUtils.equals(result.getLevel(), "15")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_15);
					}
					if (result.getAllScore() != null) {
						wisdom_home_p_score.setText(result.getAllScore());
					}
					if (result.getRightRate() != null) {
						wisdom_home_p_rate.setText(result.getRightRate());
					}
					if (result.getWinRate() != null) {
						wisdom_home_p_win_rate.setText(result.getWinRate());
					}
				} else if (TextUtils.equals(result.getIsOk(), "2")) {// 失败
					// isOk "2" shows the server's message as a short toast.
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// isOk "5" shows the server message in a logout dialog; confirming finishes
					// every registered activity, and cancelling does nothing.
					LogoutDialog dialog = new LogoutDialog(
							AtyHappyTimeWisdomStageHome.this, result.getMsg());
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
				} else {// 其他情况
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		};
		
		/**
		 * Normal completion path: stops the timeout timer first so it cannot cancel a task that
		 * has already finished, then renders the result as described in onCancelled(result).
		 */
		@Override
		protected void onPostExecute(final HappyTimeUserInfo result) {
			super.onPostExecute(result);
			timer.cancel();
			wisdom_home_pro_bar.setVisibility(View.GONE);
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					wisdom_home_lay_gone.setVisibility(View.VISIBLE);
					wisdom_home_img_gone.setVisibility(View.VISIBLE);
					wisdom_stage_home_listview.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(result.getHeadUrl())) {
						ImageLoader.getInstance().displayImage(result.getHeadUrl(), wisdom_home_p_img, options);
					}
					if (result.getUserName() != null) {
						wisdom_home_p_name.setText(result.getUserName());
					}
					if (TextUtils.equals(result.getLevel(), "1")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_1);
					} else if (TextUtils.equals(result.getLevel(), "2")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_2);
					} else if (TextUtils.equals(result.getLevel(), "3")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_3);
					} else if (TextUtils.equals(result.getLevel(), "4")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_4);
					} else if (TextUtils.equals(result.getLevel(), "5")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_5);
					} else if (TextUtils.equals(result.getLevel(), "6")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_6);
					} else if (TextUtils.equals(result.getLevel(), "7")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_7);
					} else if (TextUtils.equals(result.getLevel(), "8")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_8);
					} else if (TextUtils.equals(result.getLevel(), "9")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_9);
					} else if (TextUtils.equals(result.getLevel(), "10")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_10);
					} else if (TextUtils.equals(result.getLevel(), "11")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_11);
					} else if (TextUtils.equals(result.getLevel(), "12")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_12);
					} else if (TextUtils.equals(result.getLevel(), "13")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_13);
					} else if (TextUtils.equals(result.getLevel(), "14")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_14);
					} else if (TextUtils.equals(result.getLevel(), "15")) {
						wisdom_home_p_level.setImageResource(R.drawable.fanxing_star_15);
					}
					if (result.getAllScore() != null) {
						wisdom_home_p_score.setText(result.getAllScore());
					}
					if (result.getRightRate() != null) {
						wisdom_home_p_rate.setText(result.getRightRate());
					}
					if (result.getWinRate() != null) {
						wisdom_home_p_win_rate.setText(result.getWinRate());
					}
				} else if (TextUtils.equals(result.getIsOk(), "2")) {// 失败
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyHappyTimeWisdomStageHome.this, result.getMsg());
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
				} else {// 其他情况
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		};
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 1000 * 60 * 10 = 600000 ms, a ten-minute limit with a tick each second; the timer
			// runs on the UI thread that calls onPreExecute.
			timer = new UserInfoCountDownTimer(1000 * 60 * 10, 1000);
			timer.start();
			// Shown while the request runs; both result callbacks hide it again before rendering.
			wisdom_home_pro_bar.setVisibility(View.VISIBLE);
		}
		
		/**
		 * The no-argument form only defers to AsyncTask; because onCancelled(result) is
		 * overridden, rendering after a cancel happens there.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		/** 定时器 */
		class UserInfoCountDownTimer extends CountDownTimer {
			
			public UserInfoCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			/**
			 * cancel(false) does not interrupt doInBackground; the request runs to the end and its
			 * result then goes to onCancelled(result).
			 */
			@Override
			public void onFinish() {
				UserInfoTask.this.cancel(false);
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				// Converts the remaining milliseconds to whole seconds for the debug log, e.g.
				// 599500 ms gives 599.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(UserInfoCountDownTimer.class, "left time : "
						+ left);
			}
		}
	}
	
	/** 题库列表异步查询 */
	class StageListTask extends
			AsyncTask<String, Void, HappyTimeWisdomStageHomeBean> {
		/**
		 * Same lifecycle as UserInfoTask's timer: set in onPreExecute and stopped in
		 * onPostExecute.
		 */
		StageCountDownTimer timer;
		
		/**
		 * Off the UI thread; an empty URL yields null and the "network connection abnormal" toast.
		 */
		@Override
		protected HappyTimeWisdomStageHomeBean doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url))
				return null;
			final ResponseParser parser = new ResponseParser();
			return parser.parseRingMain(url);
		}
		
		/**
		 * Reached only after a timeout cancel; renders the late result in the same way as
		 * onPostExecute, without touching the progress bar.
		 */
		@Override
		protected void onCancelled(final HappyTimeWisdomStageHomeBean result) {
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {// 成功
					// A success with a null or empty list shows the server message instead of a
					// list, and any adapter set by an earlier resume stays in place.
					if (result.getList() == null || result.getList().size() == 0) {
						ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
								result.getMsg(), Toast.LENGTH_SHORT);
					}else{
						// A new adapter is built from the returned list on each successful load,
						// replacing the previous one.
						wisdom_stage_home_listview.setAdapter(new HappyTimeWisdomAdapter(AtyHappyTimeWisdomStageHome.this, result.getList()));
					}
				} else if (TextUtils.equals(result.getIsOk(), "2")) {// 失败
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyHappyTimeWisdomStageHome.this, result.getMsg());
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
				} else {// 其他情况
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		};
		
		/**
		 * Stops the timer and then sorts by isOk: "1" fills the list, "2" and unknown codes toast
		 * the message, and "5" shows the logout dialog.
		 */
		@Override
		protected void onPostExecute(final HappyTimeWisdomStageHomeBean result) {
			super.onPostExecute(result);
			// Without this cancel, the timer would still fire ten minutes later and call cancel on
			// a task that has already finished.
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {// 成功
					if (result.getList() == null || result.getList().size() == 0) {
						ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
								result.getMsg(), Toast.LENGTH_SHORT);
					}else{
						wisdom_stage_home_listview.setAdapter(new HappyTimeWisdomAdapter(AtyHappyTimeWisdomStageHome.this, result.getList()));
					}
				} else if (TextUtils.equals(result.getIsOk(), "2")) {// 失败
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyHappyTimeWisdomStageHome.this, result.getMsg());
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
				} else {// 其他情况
					ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHappyTimeWisdomStageHome.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		};
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same ten-minute limit with one-second ticks as the user-info task, but no progress
			// bar is shown for the stage list.
			timer = new StageCountDownTimer(1000 * 60 * 10, 1000);
			timer.start();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		/** 定时器 */
		class StageCountDownTimer extends CountDownTimer {
			
			public StageCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				// Non-interrupting cancel: the stage request still completes, and its result is
				// routed to onCancelled(result).
				StageListTask.this.cancel(false);
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				// Logs the whole seconds left before the timeout, e.g. 1500 ms gives 1.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(StageCountDownTimer.class, "left time : "
						+ left);
			}
		}
	}
}
