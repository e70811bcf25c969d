/*
 * Shows the tracking view of one leave form, lets the user page to earlier or later forms, and
 * lets them cancel the form shown. onCreate binds the views and starts the first tracking load
 * through initData and LoadVacateTrackTask. It then fetches the floating shortcut settings through
 * initDataMore and SuspendInfoTask. Paging taps set strPage and reload through initData, and the
 * tags on the paging and cancel buttons decide whether a tap is accepted. Cancelling asks for a
 * reason, sends it with vacateCode through submit and CancelVacateTask, and reloads the form on
 * success. The shortcut icon or label opens a popup menu or another screen, as the stored
 * SuspendBean says.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.LeaveFormTrackingResult;
import com.zentaria.iportal.bean.LeaveSignLog;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.CancelTrackReasonDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.view.VacateTrackListItem;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class AtyVacateTrack extends AtyBase implements OnClickListener {
	private TextView title;
	private Button btn_back;
	private TextView vacate_code, vacate_state, vacate_track_type, vacate_start_time, vacate_end_time, vacate_time,
			vacate_reason, vacate_show_result;
	private Button vacate_form_cancel, vacate_form_track_left, vacate_form_track_right;
	private LinearLayout vacate_form_layout, vacate_layout_v, vacate_layout_d;
	private ProgressBar vacate_progressbar;
	/**
	 * strPage is empty for the first load and then keeps the last paging direction, "PRE" or
	 * "NEXT", because nothing resets it. vacateCode is overwritten by each isOk "1" tracking
	 * result.
	 */
	private String strPage = "", vacateCode;
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	/**
	 * isShow and showType are set only by a suspend response whose isShow is "Y", and toClass does
	 * nothing while isShow is false.
	 */
	private boolean isShow = false;
	private DisplayImageOptions options;
	private GridViewItemInfo itemInfo;
	private String showType = "";
	/**
	 * Replaced only by a non-empty suspend menu list, so an empty or null list in a later response
	 * keeps the earlier one.
	 */
	private List<SuspendMenuBean> list;
	/**
	 * Starts as an empty instance and is replaced only by a suspend response with isOk "1".
	 * toClass reads its link fields.
	 */
	private SuspendBean bean = new SuspendBean();

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_vacate_form_track);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		this.options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// If the intent has no "itemInfo" extra, itemInfo is null and initDataMore's try block
		// catches the failure, so the shortcut stays hidden.
		initDataMore();
	}

	/**
	 * Rebuilds the sign-log rows from scratch, and only the final row gets the flag "1". For three
	 * logs the items receive "0", "0" and "1". For one log the single item receives "1", and an
	 * empty list just leaves the container cleared.
	 */
	private void addList(List<LeaveSignLog> leaveSignLogList) {
		vacate_form_layout.removeAllViews();
		String a = "0";
		for (int i = 0; i < leaveSignLogList.size(); i++) {
			// the last item is flagged with "1"
			if (i + 1 == leaveSignLogList.size()) {
				a = "1";
			}
			VacateTrackListItem item = new VacateTrackListItem(this, leaveSignLogList.get(i), a);
			vacate_form_layout.addView(item);
		}
	}

	/**
	 * The paging and cancel buttons start with tag 1, so all three accept taps before the first
	 * load finishes.
	 */
	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		this.btn_back = (Button) findViewById(R.id.btn_back);
		this.vacate_form_track_left = (Button) findViewById(R.id.vacate_form_track_left);
		this.vacate_form_track_right = (Button) findViewById(R.id.vacate_form_track_right);
		this.vacate_form_cancel = (Button) findViewById(R.id.vacate_form_cancel);
		this.title = (TextView) findViewById(butterknife.R.id.title);
		this.title.setText("请假单追踪");
		this.vacate_code = (TextView) findViewById(R.id.vacate_code);
		this.vacate_state = (TextView) findViewById(R.id.vacate_state);
		this.vacate_track_type = (TextView) findViewById(R.id.vacate_track_type);
		this.vacate_start_time = (TextView) findViewById(R.id.vacate_start_time);
		this.vacate_end_time = (TextView) findViewById(R.id.vacate_end_time);
		this.vacate_time = (TextView) findViewById(R.id.vacate_time);
		this.vacate_reason = (TextView) findViewById(R.id.vacate_reason);
		this.vacate_form_layout = (LinearLayout) findViewById(R.id.vacate_form_layout);
		this.vacate_layout_v = (LinearLayout) findViewById(R.id.vacate_layout_v);
		this.vacate_layout_d = (LinearLayout) findViewById(R.id.vacate_layout_d);
		this.vacate_show_result = (TextView) findViewById(R.id.vacate_show_result);
		this.vacate_progressbar = (ProgressBar) findViewById(R.id.vacate_progressbar);
		this.btn_back.setOnClickListener(this);
		this.vacate_form_track_left.setOnClickListener(this);
		this.vacate_form_track_right.setOnClickListener(this);
		this.vacate_form_track_left.setTag(1);
		this.vacate_form_track_right.setTag(1);
		this.vacate_form_cancel.setOnClickListener(this);
		this.vacate_form_cancel.setTag(1);
	}

	/**
	 * Builds the tracking URL from the token, the current text of vacate_start_time and strPage,
	 * and starts the load only when the network is up. The cancel flow clears vacate_start_time
	 * before calling this, so that value is sent empty after a cancellation.
	 */
	private void initData() {
		this.vacate_show_result.setVisibility(View.GONE);
		String state = this.vacate_start_time.getText().toString();
		String userToken = app.getUserToken();
		String getUrl = "";
		// The two URL formats take their values in different orders. The plain one takes token,
		// start-time text, page, "1358" and device id, each passed through encodeText. The keyed
		// one takes token, page, start-time text and "1358", encoded with keyUrl's key and
		// prefixed by keyUrl's base URL, with no device id.
		if (keyUrl == null) {
			getUrl = String.format(new UrlConstants().leaveFormTrackingUrl, URLEncoder.encode(AppUtils.encodeText(userToken)),
					URLEncoder.encode(AppUtils.encodeText(state)), URLEncoder.encode(AppUtils.encodeText(strPage)),
					URLEncoder.encode(AppUtils.encodeText("1358")),
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)));
		} else {
			getUrl = keyUrl.getGetUrl()
					+ String.format(new UrlConstants().leaveFormTrackingKeyUrl,
					URLEncoder.encode(AppUtils.encodeTextByMode(userToken, keyUrl.getKey())),
					URLEncoder.encode(AppUtils.encodeTextByMode(strPage, keyUrl.getKey())),
					URLEncoder.encode(AppUtils.encodeTextByMode(state, keyUrl.getKey())),
					URLEncoder.encode(AppUtils.encodeTextByMode("1358", keyUrl.getKey())));
		}
		if (getNetworkstate()) {
			new LoadVacateTrackTask().execute(getUrl);
		} else {
			// No task is started on this path, so the paging tags are reset here; otherwise a tap
			// that set them to 2 would lock both buttons.
			vacate_form_track_right.setTag(1);
			vacate_form_track_left.setTag(1);
			new NetworkErrorDialog(this).show();
			this.vacate_form_layout.setVisibility(View.GONE);
			this.vacate_layout_v.setVisibility(View.GONE);
			this.vacate_layout_d.setVisibility(View.GONE);
			this.vacate_progressbar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The shortcut icon and its text label do the same thing, and toClass picks which of
			// the two to anchor a popup under.
			case com.zentaria.dallas_mo.R.id.img_suspend:
				toClass();
				break;
			case R.id.tv_name_suspend:
				toClass();
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.vacate_form_track_left:
				// Tag 1 means idle and 2 means a page request is in flight. Both paging buttons go
				// to 2 together. Only this task's completion, cancellation or timeout, or no network,
				// puts them back to 1, so repeated taps cannot start overlapping loads.
				if (vacate_form_track_left.getTag().equals(1)) {
					strPage = "PRE";
					vacate_form_track_right.setTag(2);
					vacate_form_track_left.setTag(2);
					initData();
				}
				break;
			case R.id.vacate_form_track_right:
				if (vacate_form_track_right.getTag().equals(1)) {
					strPage = "NEXT";
					vacate_form_track_left.setTag(2);
					vacate_form_track_right.setTag(2);
					initData();
				}
				break;
			// Tag 2 is set by a tracking result whose status is the second or third status string,
			// so the cancel button then ignores taps.
			case R.id.vacate_form_cancel:
				if (vacate_form_cancel.getTag().equals(1)) {
					cancel();
				}
				break;
			default:
				break;

		}
	}

	/**
	 * Only a submitted reason leads to the server call through submit. Dismissing the dialog runs
	 * an empty callback and sends nothing.
	 */
	private void cancel() {
		CancelTrackReasonDialog dialog = new CancelTrackReasonDialog(this);
		dialog.setCallbacks(new CancelTrackReasonDialog.ReasonCallback() {
			@Override
			public void onReasonSubmitted(String reason) {
				submit(reason);
			}
		}, new CancelTrackReasonDialog.CancelCallback() {
			@Override
			public void onCancel() {
			}
		});
		dialog.show();
	}

	private void submit(String reason) {

		String userToken = app.getUserToken();
		String getUrl = "";
		// The order here is form code, "1358", token, reason and "1342", then device id in the
		// plain format only. vacateCode holds the code of the last form shown.
		if (keyUrl == null) {
			getUrl = String.format(new UrlConstants().cancelLeaveFormUrl, URLEncoder.encode(AppUtils.encodeText(vacateCode)),
					URLEncoder.encode(AppUtils.encodeText("1358")),
					URLEncoder.encode(AppUtils.encodeText(userToken)),
					URLEncoder.encode(AppUtils.encodeText(reason)),
					URLEncoder.encode(AppUtils.encodeText("1342")),
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)));
		} else {
			getUrl = keyUrl.getGetUrl() + String.format(new UrlConstants().cancelLeaveFormKeyUrl,
					URLEncoder.encode(AppUtils.encodeTextByMode(vacateCode, keyUrl.getKey())),
					URLEncoder.encode(AppUtils.encodeTextByMode("1358", keyUrl.getKey())),
					URLEncoder.encode(AppUtils.encodeTextByMode(userToken, keyUrl.getKey())),
					URLEncoder.encode(AppUtils.encodeTextByMode(reason, keyUrl.getKey())),
					URLEncoder.encode(AppUtils.encodeTextByMode("1342", keyUrl.getKey())));
		}
		if (getNetworkstate()) {
			// Unlike initData, this path starts no timer and changes no tag when the network is
			// down; it only shows the error dialog.
			new CancelVacateTask().execute(getUrl);

		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * Loads one tracking page. A timer started in onPreExecute cancels the task after ten minutes,
	 * and the result then arrives in onCancelled(result) instead of onPostExecute.
	 */
	class LoadVacateTrackTask extends AsyncTask<String, Void, LeaveFormTrackingResult> {

		LoadTimeoutTimer timer;

		class LoadTimeoutTimer extends CountDownTimer {
			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				vacate_form_track_right.setTag(1);
				vacate_form_track_left.setTag(1);
				LoadVacateTrackTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division gives whole seconds left; a tick with 599999 ms remaining logs
				// 599.
				long lft = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadTimeoutTimer.class, "left time : " + lft);
			}
		}

		@Override
		protected LeaveFormTrackingResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parseLeaveFormTracking(url);
		}

		@Override
		protected void onPostExecute(LeaveFormTrackingResult result) {
			super.onPostExecute(result);
			// The timer is stopped first, so a result that arrives in time cannot be followed by a
			// timeout cancel.
			timer.cancel();
			vacate_progressbar.setVisibility(View.GONE);
			if (result != null) {
				// isOk "1" fills the form. "2" and "0" show the server message in place of the
				// form sections, "3" only toasts the message, and "5" offers a logout dialog. Any
				// other code changes nothing but the progress bar and the tags.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					vacate_show_result.setVisibility(View.GONE);
					vacate_form_layout.setVisibility(View.VISIBLE);
					vacate_layout_v.setVisibility(View.VISIBLE);
					vacate_layout_d.setVisibility(View.VISIBLE);
					vacate_code.setText(result.getFormCode());
					vacateCode = result.getFormCode();
					// The first status string turns cancel on, with tag 1 and theme colours. The
					// second and third turn it off, with tag 2 and grey colours. Any other status
					// leaves the button as the previous result set it, and only the first branch
					// recolours the status text.
					if (result.getFormStatus().equals("簽核中")) {
						vacate_form_cancel.setTag(1);
						vacate_form_cancel
								.setBackgroundColor(AtyVacateTrack.this.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						vacate_form_cancel.setTextColor(AtyVacateTrack.this.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
						vacate_state.setTextColor(AtyVacateTrack.this.getResources().getColor(R.color.icon_base_3));
					} else if (result.getFormStatus().equals("簽核完成") || result.getFormStatus().equals("已取消")) {
						vacate_form_cancel
								.setBackgroundColor(AtyVacateTrack.this.getResources().getColor(com.zentaria.dallas_mo.R.color.detail_bgColor));
						vacate_form_cancel.setTextColor(AtyVacateTrack.this.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
						vacate_form_cancel.setTag(2);
					}
					vacate_state.setText(result.getFormStatus());
					vacate_track_type.setText(result.getLeaveType());
					vacate_start_time.setText(result.getStartTime());
					vacate_end_time.setText(result.getEndTime());
					vacate_time.setText(result.getLeaveHours());
					vacate_reason.setText(result.getLeaveReason());
					List<LeaveSignLog> leaveSignLogList = result.getLeaveSignLogList();
					// addList clears the rows of an earlier page, also for an empty sign log.
					addList(leaveSignLogList);
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					vacate_show_result.setVisibility(View.VISIBLE);
					vacate_show_result.setText(result.getMsg());
					vacate_layout_v.setVisibility(View.GONE);
					vacate_layout_d.setVisibility(View.GONE);
					vacate_form_layout.setVisibility(View.GONE);
				} else if (TextUtils.equals(result.getIsOk(), "3")) {
					AppUtils.showToast(AtyVacateTrack.this, result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					vacate_show_result.setVisibility(View.VISIBLE);
					vacate_show_result.setText(result.getMsg());
					vacate_layout_v.setVisibility(View.GONE);
					vacate_layout_d.setVisibility(View.GONE);
					vacate_form_layout.setVisibility(View.GONE);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog confirmCancelDialog = new LogoutDialog(AtyVacateTrack.this, result.getMsg());
					confirmCancelDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							// Confirming closes every activity registered with the App instance,
							// not only this one.
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					confirmCancelDialog.show();
				}
			} else {
				vacate_show_result.setVisibility(View.VISIBLE);
				vacate_show_result.setText(getString(R.string.network_connection_abnormal));
				vacate_layout_v.setVisibility(View.GONE);
				vacate_layout_d.setVisibility(View.GONE);
				vacate_form_layout.setVisibility(View.GONE);
			}
			// Every outcome, including null and unknown codes, ends by re-enabling both paging
			// buttons.
			vacate_form_track_right.setTag(1);
			vacate_form_track_left.setTag(1);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, so the timeout fires after ten minutes, with one tick
			// per second for logging.
			timer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Handles only isOk "1", "2" and "3". Other codes leave the views as they were, apart from
		 * the hidden progress bar. Like onPostExecute, it stores vacateCode.
		 */
		@Override
		protected void onCancelled(LeaveFormTrackingResult result) {
			// Same timer stop and progress-bar hide as in onPostExecute, since only one of the two
			// methods runs for a task.
			timer.cancel();
			vacate_progressbar.setVisibility(View.GONE);
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					vacate_show_result.setVisibility(View.GONE);
					vacate_form_layout.setVisibility(View.VISIBLE);
					vacate_layout_v.setVisibility(View.VISIBLE);
					vacate_layout_d.setVisibility(View.VISIBLE);
					vacate_code.setText(result.getFormCode());
					vacateCode = result.getFormCode();
					if (result.getFormStatus().equals("簽核中")) {
						vacate_form_cancel.setTag(1);
						vacate_form_cancel
								.setBackgroundColor(AtyVacateTrack.this.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						vacate_form_cancel.setTextColor(AtyVacateTrack.this.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
						vacate_state.setTextColor(AtyVacateTrack.this.getResources().getColor(R.color.icon_base_3));
					} else if (result.getFormStatus().equals("簽核完成") || result.getFormStatus().equals("已取消")) {
						vacate_form_cancel
								.setBackgroundColor(AtyVacateTrack.this.getResources().getColor(com.zentaria.dallas_mo.R.color.detail_bgColor));
						vacate_form_cancel.setTextColor(AtyVacateTrack.this.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
						vacate_form_cancel.setTag(2);
					}
					vacate_state.setText(result.getFormStatus());
					vacate_track_type.setText(result.getLeaveType());
					vacate_start_time.setText(result.getStartTime());
					vacate_end_time.setText(result.getEndTime());
					vacate_time.setText(result.getLeaveHours());
					vacate_reason.setText(result.getLeaveReason());
					List<LeaveSignLog> leaveSignLogList = result.getLeaveSignLogList();
					addList(leaveSignLogList);
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					vacate_show_result.setVisibility(View.VISIBLE);
					vacate_show_result.setText(result.getMsg());
					vacate_layout_v.setVisibility(View.GONE);
					vacate_layout_d.setVisibility(View.GONE);
					vacate_form_layout.setVisibility(View.GONE);
				} else if (TextUtils.equals(result.getIsOk(), "3")) {
					AppUtils.showToast(AtyVacateTrack.this, result.getMsg());
				}
			} else {
				vacate_show_result.setVisibility(View.VISIBLE);
				vacate_show_result.setText(getString(R.string.network_connection_abnormal));
				vacate_layout_v.setVisibility(View.GONE);
				vacate_layout_d.setVisibility(View.GONE);
				vacate_form_layout.setVisibility(View.GONE);
			}
			// Re-enabled here as well, though the timer's onFinish already set both tags to 1
			// before requesting the cancel.
			vacate_form_track_right.setTag(1);
			vacate_form_track_left.setTag(1);
		}
	}

	/**
	 * Fetches the floating shortcut settings once from onCreate, with no timeout, and stores them
	 * in bean, isShow, showType and list for toClass.
	 */
	class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {
		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parseSuspendBean(url);
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// A response is stored only when isOk is "1". isShow "Y" then turns the shortcut on,
			// and any other value keeps it hidden without changing showType.
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					// An icon URL takes precedence over a name, so at most one of the two views is
					// made visible. The right margin of 25 is set in pixels through the
					// RelativeLayout parameters.
					if (!TextUtils.isEmpty(result.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
						((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin = 25;
					} else if (!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin = 25;
					}
					if (result.getList() != null && result.getList().size() > 0) {
						list = result.getList();
					}
				}
			}
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Sends the cancel request built by submit. On success it clears vacate_start_time and calls
	 * initData to reload the form, which starts a new tracking task.
	 */
	class CancelVacateTask extends AsyncTask<String, Void, CommonResult> {

		LoadTimeoutTimer timer;

		class LoadTimeoutTimer extends CountDownTimer {
			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				CancelVacateTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long lft = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadTimeoutTimer.class, "left time : " + lft);
			}
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			ResponseParser parser = new ResponseParser();

			return parser.parseOptLeaveForm(url);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				// isOk "1" reloads and shows the success text, "5" offers the logout dialog, and
				// any other code shows the server's own message as a toast.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					vacate_start_time.setText("");
					initData();
					AppUtils.showToast(getApplicationContext(), getString(R.string.the_leave_application));
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog confirmCancelDialog = new LogoutDialog(AtyVacateTrack.this, result.getMsg());
					confirmCancelDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					confirmCancelDialog.show();
				} else {
					AppUtils.showToast(getApplicationContext(), result.getMsg());
				}

			} else {
				AppUtils.showToast(getApplicationContext(), getString(R.string.network_connection_abnormal));
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CommonResult result) {
			// Runs after a timeout once the parse has finished. It has no branch for "5", so that
			// code only shows its message as a toast here.
			timer.cancel();
			vacate_progressbar.setVisibility(View.GONE);
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					vacate_start_time.setText("");
					initData();
					AppUtils.showToast(getApplicationContext(), getString(R.string.the_leave_application));
				} else {
					AppUtils.showToast(getApplicationContext(), result.getMsg());
				}

			} else {
				AppUtils.showToast(getApplicationContext(), getString(R.string.network_connection_abnormal));
			}
		}

	}

	/**
	 * Does nothing until SuspendInfoTask has stored a shown shortcut. "TabList" opens the stored
	 * menu list, and "ToInfo" opens a screen chosen by the bean's link type; any other showType
	 * does nothing.
	 */
	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			if (showType.equals("TabList")) {
				// The popup opens only when a non-empty menu list was stored. Its item-click
				// callback is empty, so a tap on an item starts no action here.
				if (list != null && list.size() > 0) {
					SuspendMenuPopup suspendMenuPopup = new SuspendMenuPopup(AtyVacateTrack.this);
					suspendMenuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}

						@Override
						public void onMenuClicked(int position) {

						}
					});
					// The popup is anchored under the icon when it is visible and under the text
					// label otherwise, matching which view SuspendInfoTask made visible.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						suspendMenuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						suspendMenuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}
				}
			} else if (showType.equals("ToInfo")) {
				// Link type "W" opens AtyWebView with the bean's name and URL. "N" opens the class
				// named by the bean with its menu id, but only when that class is non-null. Both
				// pass flag 1 in a fresh GridViewItemInfo.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(AtyVacateTrack.this, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N") && bean.getAndroidClassName() != null) {
					Intent intent1 = new Intent(AtyVacateTrack.this, bean.getAndroidClassName());
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuID(bean.getMenuId());
					intent1.putExtra("itemInfo", itemInfo);
					startActivity(intent1);
				}
			}
		}
	}

	/**
	 * Builds the suspend URL from the encoded device id, version number, user uid and the
	 * AES-encrypted menu id of itemInfo. Any exception while doing so is printed and leaves the
	 * shortcut hidden.
	 */
	private void initDataMore() {
		try {
			UrlConstants urlConstants = new UrlConstants();
			String getUrl = String.format(urlConstants.suspendInfoUrl, URLEncoder.encode(AppUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AppUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(AppUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) {
				new SuspendInfoTask().execute(getUrl);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The activity is unregistered from App only after the default back handling, so a later
		// finishAllActivities no longer includes it.
		super.onBackPressed();
		app.unregisterActivity(this);
	}
}
