/*
 * Shows the detail of one apartment shuttle car, identified by the STRCARID intent extra. onCreate
 * sets the layout, registers with App, builds the image options and binds the views. It then posts
 * a request whose JSON body carries the app id, user token, encoded device id and car id. The
 * success handler parses the reply into LifeWalkBean1 and branches on isOK: "1" fills the text
 * views and picture, "5" offers a logout dialog, and anything else toasts the server message. The
 * nested DetailLoadTask applies the same branching to a LifeWalkDetailBean parsed off the main
 * thread, and a ten-minute countdown cancels it.
 */
package com.zentaria.iportal.life.aty;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeWalkBean1;
import com.zentaria.iportal.life.bean.LifeWalkDetailBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class AtyAreaLifeWalkDetailForApartment extends AtyBase implements
		View.OnClickListener {

	private Button btn_back;
	private TextView title;
	private ImageView img_pic;
	private TextView tv_station;
	private TextView tv_week;
	private TextView tv_time_span;
	private TextView tv_rule;
	private TextView tv_position;
	/**
	 * getStringExtra returns null when the extra is absent, so after onCreate this can be null
	 * rather than empty.
	 */
	private String strCarId="";
	/**
	 * Built once in onCreate and shared by both picture loads in this class.
	 */
	private DisplayImageOptions options;

	/**
	 * The page is unregistered from App after the back navigation has started.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/**
	 * Unregisters before super, so App drops this page even when it is closed without the back
	 * key.
	 */
	@Override
	protected void onDestroy() {
		app.unregisterActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first. Only the back button is handled here, and it goes
		// through onBackPressed so the unregister there also runs.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initView, or its findViewById calls would return null.
		setContentView(R.layout.aty_area_life_walk_detail_for_apartment);
		// The matching unregister is in onBackPressed() and onDestroy().
		app.registerActivity(this);
		strCarId = getIntent().getStringExtra("STRCARID");

		// Empty or failed picture URLs show life_default_bg. RGB_565 stores 2 bytes per pixel
		// instead of 4, EXIF orientation is honoured, and loaded images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// initView must run before initData, because the response handler writes straight into the
		// views it binds.
		initView();
		initData();
	}

	/**
	 * Posts the detail query for strCarId, and nothing is shown until the server answers. The
	 * error and failure callbacks only write a debug log, which leaves the fields empty.
	 */
	private void initData() {
		ArrayMap<String, String> map = new ArrayMap<String, String> ();
		map.put("appId", "1");
		map.put("userNo", App.getInstance().getUserToken());
		map.put("deviceNo", CommonUtils.getEncodedDeviceId(mContext));
		map.put("carId", strCarId);

		RestCall.builder()
				.url("https://gateway.example/api/gateway/v2/request")
				.authorization(
						"YOUR_API_KEY")
				.body(GsonUtils.toJson(map))
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						CommonUtils.parseResultText(response);
						Log.e("爱口袋班车详情页面-查询==", response);

						// A null parse result counts as a network problem. TextUtils.equals is
						// null-safe, so a missing isOK falls through to the message toast.
						LifeWalkBean1 myInfo = JSON.parseObject(response, LifeWalkBean1.class);
						if (null != myInfo) {
							// success
							if (TextUtils.equals(myInfo.getIsOK(), "1")) {
								tv_station.setText(myInfo.getStartStation()
										+ " - " + myInfo.getEndStation());
								tv_week.setText(myInfo.getWeek());
								tv_time_span.setText(myInfo.getTimeSpan());
								tv_rule.setText(myInfo.getCarRule());
								tv_position.setText(myInfo.getCarPosition());
								// With no picture URL, no load starts and the image view keeps its
								// layout content.
								if (myInfo.getCarPic() != null
										&& !myInfo.getCarPic().equals("")) {
									ImageLoader.getInstance().displayImage(
											myInfo.getCarPic(), img_pic,
											options);
								}

								// Height is the first entry of getSelectedIds() times 180/332, so
								// the list must hold at least one entry. Multiplying first keeps
								// precision in integer math: 1080 gives 194400, and 194400 / 332 =
								// 585, while dividing first would give 3 * 180 = 540.
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										App.getInstance().getSelectedIds().get(0) * 180 / 332);
								img_pic.setLayoutParams(lp);
							} else if (TextUtils.equals(myInfo.getIsOK(), "5")) {
								// Code 5 opens a LogoutDialog with the server message. Confirming
								// calls App.finishAllActivities(), and cancelling does nothing.
								LogoutDialog dialog = new LogoutDialog(
										mContext, myInfo.getMsg());
								dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
									@Override
									public void onConfirm() {
										App.getInstance()
												.finishAllActivities();
									}

									@Override
									public void onCancel() {

									}
								});
								dialog.show();
							} else {
								ToastUtils2.showTextToast(mContext,
										myInfo.getMsg(),
										Toast.LENGTH_SHORT);
							}
						} else {
							ToastUtils2.showTextToast(mContext,
									getString(R.string.network_connection_abnormal),
									Toast.LENGTH_SHORT);
						}
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						AppLog.debugWithTag("onError", code + msg);
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						AppLog.debugWithTag("onFailure", "onFailure");
					}
				})
				.createBytesCallback()
				.post();
	}

	private void initView() {
		// The title id comes from butterknife's R class rather than the app's own.
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_station = (TextView) findViewById(R.id.tv_station);
		tv_week = (TextView) findViewById(R.id.tv_week);
		tv_time_span = (TextView) findViewById(R.id.tv_time_span);
		tv_rule = (TextView) findViewById(R.id.tv_rule);
		tv_position = (TextView) findViewById(R.id.tv_position);
		btn_back = (Button) findViewById(R.id.btn_back);
		img_pic = (ImageView) findViewById(R.id.img_pic);

		title.setText(mContext.getResources().getString(R.string.apartment_shuttle_bus));
		btn_back.setOnClickListener(this);

	}

	/**
	 * Fetches the same detail as initData, but parses it off the main thread with ResponseParser.
	 * execute must be given the car id as its first argument.
	 */
	class DetailLoadTask extends AsyncTask<String, Void, LifeWalkDetailBean> {
		TimeoutTimer timer;

		@Override
		protected LifeWalkDetailBean doInBackground(String... arg0) {
			String carId = arg0[0];
			// A null or empty id skips the lookup, and the null result later shows the
			// network-error toast.
			if (TextUtils.isEmpty(carId)) {
				return null;
			}
			return new ResponseParser().parseCarDetail(carId);
		}

		/**
		 * Called instead of onPostExecute once the task is cancelled, including by the timer. It
		 * stops the countdown so no more ticks are logged.
		 */
		@Override
		protected void onCancelled(LifeWalkDetailBean result) {
			timer.cancel();
		}

		@Override
		protected void onPostExecute(LifeWalkDetailBean result) {
			super.onPostExecute(result);
			// Stops the countdown so the timer does not keep ticking and logging after the result
			// has arrived.
			timer.cancel();
			if (result != null) {
				// success
				if (TextUtils.equals(result.getIsOk(), "1")) {
					tv_station.setText(result.getStartStation() + " - "
							+ result.getEndStation());
					tv_week.setText(result.getWeek());
					tv_time_span.setText(result.getTimeSpan());
					tv_rule.setText(result.getCarRule());
					tv_position.setText(result.getCarPosition());
					if (result.getCarPic() != null
							&& !result.getCarPic().equals("")) {
						ImageLoader.getInstance().displayImage(
								result.getCarPic(), img_pic, options);
					}

					// Same sizing as in initData: the first getSelectedIds() value times 180 /
					// 332.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							App.getInstance().getSelectedIds().get(0) * 180 / 332);
					img_pic.setLayoutParams(lp);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyAreaLifeWalkDetailForApartment.this,
							result.getMsg());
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
				} else {
					ToastUtils2.showTextToast(
							AtyAreaLifeWalkDetailForApartment.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(
						AtyAreaLifeWalkDetailForApartment.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is ten minutes, with a tick every 1000 ms. The timer is created here on
			// the main thread before doInBackground starts, so onPostExecute and onCancelled find
			// it set.
			timer = new TimeoutTimer(600000L,
					1000L);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * cancel(false) does not interrupt a parse that is running. The task keeps going, but
			 * its result goes to onCancelled instead of onPostExecute.
			 */
			@Override
			public void onFinish() {
				// time is up: cancel the enclosing task
				DetailLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder, so 59999 ms left logs 59.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
			}

		}
	}
}
