/*
 * Shows the tracking details of one leave form fetched from the server, lets the user page to the
 * previous or next form, cancel the shown form with a reason, and open a floating shortcut menu
 * configured by a second request. onCreate binds the views, and that step already starts
 * LoadTrackTask; it then reads the launching item and starts LoadSuspendTask. Track state is
 * shared through lResult, flag and the form code text shown on screen, which serves as the cursor
 * for paging. The prev, next and cancel buttons use their view tags as busy markers so that a
 * second request cannot start while one is running.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.adapter.LeaveTraceAdapter2;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.LeaveFormTrackingResult;
import com.zentaria.iportal.bean.LeaveSignLog;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.CancelTrackReasonDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyMODaysOffTrack extends AtyBase implements View.OnClickListener {

	private ProgressBar refresh_reward_progressbar;
	private LinearLayout ly_content;

	/**
	 * Tag 1 means a click is accepted and tag 2 means a request is still running; the async tasks
	 * and the cancel dialog set the tags back to 1.
	 */
	private Button btn_back, btn_cancel_track, btn_prev, btn_next;

	private GridViewItemInfo itemInfo;
	private TextView title;
	/**
	 * Holds the latest non-null reply from LoadTrackTask, whatever its status; setViewData reads
	 * it and CancelTrackTask takes the form code to cancel from it.
	 */
	private LeaveFormTrackingResult lResult;

	private TextView tv_form_code;// 申请单号
	private TextView tv_form_status;// 状态
	private TextView tv_start_time;// 开始时间
	private TextView tv_end_time;// 结束时间
	private TextView tv_leave_hours;// 请假时数
	private TextView tv_leave_reason;// 请假原因
	private ListView lv_track_list;
	private TextView tv_no_track;
	/**
	 * Decides how an isOk "0" or "3" reply is shown: on the initial load the content is replaced
	 * by the no-track view, while on paging only a toast appears and the current form stays
	 * visible.
	 */
	private String flag = "0";// 0:初次加载；1:上一条/下一条
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	private List<SuspendMenuBean> list;

	private DisplayImageOptions options;
	private boolean isShow = false;
	/**
	 * showType, isShow, bean and list are filled by LoadSuspendTask and read by toClass when a
	 * suspend control is clicked.
	 */
	private String showType = "";
	private SuspendBean bean = new SuspendBean();
	/**
	 * These keep the cancel button's and status text's original look, captured in initView before
	 * setViewData can recolor them, so that a later cancellable form can restore it.
	 */
	private Drawable cancelTrackBg;
	private ColorStateList cancelTrackTextColors;
	private ColorStateList formStatusTextColors;

	@TargetApi(14)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_mo_days_off_track_view);

		app = App.getInstance();
		app.registerActivity(this);

		// initView runs first and already starts the track request, which does not depend on
		// itemInfo; the suspend request below needs itemInfo's menu id.
		initView();
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra(
				"itemInfo");
		// Display options for the suspend icon: a default drawable for an empty URL or a failed
		// load, disk caching, RGB_565 bitmaps and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();
	}

	private void initData() {
		title.setText("调休单追踪");
		// An empty direction together with the still-empty form code asks for the initial form.
		new LoadTrackTask().execute("");
	}

	private void initDataMore() {
		try {
			// The pattern is filled with the encoded device id, version number, user uid and
			// encrypted menu id, each URL-encoded and in that order; any exception while building
			// it is printed, and the suspend controls then stay hidden.
			String url = String.format(
					new UrlConstants().suspendInfoUrl,
					URLEncoder
							.encode(CommonUtils
									.getEncodedDeviceId(AtyMODaysOffTrack.this)),
					URLEncoder
							.encode(CommonUtils
									.getEncodedVersionNumber(AtyMODaysOffTrack.this)),
					URLEncoder.encode(CommonUtils.encodeText(App
							.getInstance().getUserUid())), URLEncoder
							.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			// Without a network only the error dialog appears and no suspend request is made.
			if (getNetworkstate()) {
				new LoadSuspendTask().execute(url);
			} else {
				new NetworkErrorDialog(AtyMODaysOffTrack.this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);

		ly_content = (LinearLayout) findViewById(R.id.ly_content);
		refresh_reward_progressbar = (ProgressBar) findViewById(R.id.refresh_reward_progressbar);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_form_code = (TextView) findViewById(R.id.tv_form_code);
		tv_form_status = (TextView) findViewById(R.id.tv_form_status);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_leave_hours = (TextView) findViewById(R.id.tv_leave_hours);
		tv_leave_reason = (TextView) findViewById(R.id.tv_leave_reason);
		tv_no_track = (TextView) findViewById(R.id.tv_no_track);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_prev = (Button) findViewById(R.id.btn_prev);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_cancel_track = (Button) findViewById(R.id.btn_cancel_track);
		lv_track_list = (ListView) findViewById(R.id.lv_track_list);
		// The captures must happen before any setViewData call so that the saved values are the
		// layout's own styling.
		cancelTrackBg = btn_cancel_track.getBackground();
		cancelTrackTextColors = btn_cancel_track.getTextColors();
		formStatusTextColors = tv_form_status.getTextColors();

		btn_back.setOnClickListener(this);
		btn_prev.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		btn_cancel_track.setOnClickListener(this);

		// All three buttons start out accepting clicks.
		btn_prev.setTag(1);
		btn_next.setTag(1);
		btn_cancel_track.setTag(1);

		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_prev:
			// flag is set to "1" before the request so the reply is treated as paging; both tags
			// go to 2 together, so neither prev nor next is accepted until
			// LoadTrackTask.onPostExecute sets them back.
			if (btn_prev.getTag().equals(1)) {
				flag = "1";
				previous();
				btn_next.setTag(2);
				btn_prev.setTag(2);
			}
			break;
		case R.id.btn_next:
			if (btn_next.getTag().equals(1)) {
				flag = "1";
				next();
				btn_next.setTag(2);
				btn_prev.setTag(2);
			}
			break;
		case R.id.btn_cancel_track:
			// The cancel button stays at tag 2 until CancelTrackTask finishes or the reason
			// dialog is dismissed; either sets it back to 1.
			if (btn_cancel_track.getTag().equals(1)) {
				cancel();
				btn_cancel_track.setTag(2);
			}
			break;
		case R.id.tv_name_suspend:
			// Both suspend controls share one action; which of them is visible depends on the
			// suspend reply.
			toClass();
			break;
		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();
			break;
		default:
			break;
		}
	}

	// 上一个
	private void previous() {
		// "PRE" and "NEXT" are sent as the direction, together with the form code currently shown.
		new LoadTrackTask().execute("PRE");
	}

	// 下一个
	private void next() {
		new LoadTrackTask().execute("NEXT");
	}

	protected class LoadTrackTask extends
			AsyncTask<String, Integer, LeaveFormTrackingResult> {

		@Override
		protected LeaveFormTrackingResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			// The form code sent is whatever tv_form_code currently shows. It is empty on the
			// first load and after a successful cancel, so those requests carry an empty value and
			// PRE/NEXT move relative to the form on screen.
			String formCode = tv_form_code.getText().toString();
			// Without keyUrl the plain trackUrl gets the token, form code, direction, the constant
			// "1356" and the device id, each passed through encodeText. With keyUrl the URL is
			// keyUrl.getGetUrl() followed by trackEncryptedUrl filled with the same first four
			// values encoded with keyUrl.getKey(), and no device id.
			String url = keyUrl == null ? String.format(
					new UrlConstants().trackUrl, URLEncoder
							.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(formCode)),
					URLEncoder.encode(CommonUtils.encodeText(params[0])),
					URLEncoder.encode(CommonUtils
							.encodeText("1356")),
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyMODaysOffTrack.this)))
					: keyUrl.getGetUrl()
							+ String.format(
									new UrlConstants().trackEncryptedUrl,
									URLEncoder.encode(CommonUtils
											.encodeTextByMode(
													app.getUserToken(),
													keyUrl.getKey())),
									URLEncoder.encode(CommonUtils
											.encodeTextByMode(formCode,
													keyUrl.getKey())),
									URLEncoder.encode(CommonUtils
											.encodeTextByMode(params[0],
													keyUrl.getKey())),
									URLEncoder
											.encode(CommonUtils
													.encodeTextByMode(
															"1356",
															keyUrl.getKey())));
			// A null result is handled in onPostExecute as a network failure.
			LeaveFormTrackingResult result = parser
					.parseLeaveFormTracking(url);
			return result;
		}

		@Override
		protected void onPostExecute(LeaveFormTrackingResult result) {
			super.onPostExecute(result);

			// On a failed request the screen is left with neither content nor progress, only the
			// error dialog.
			if (result == null) {
				ly_content.setVisibility(View.GONE);
				refresh_reward_progressbar.setVisibility(View.GONE);
				new NetworkErrorDialog(AtyMODaysOffTrack.this).show();

			} else {
				lResult = result;
				// "1" shows the form, "2" always shows the no-track view, "0" and "3" depend on
				// flag, "5" offers logout, and any other value leaves the screen unchanged. For
				// example, a NEXT request answered with "0" while flag is "1" only toasts the
				// message and keeps the current form.
				if (result.getIsOk().equals("0")) {
					if (flag.equals("0")) {
						ly_content.setVisibility(View.GONE);
						refresh_reward_progressbar.setVisibility(View.GONE);
						tv_no_track.setVisibility(View.VISIBLE);
					} else if (flag.equals("1")) {
						CommonUtils.showToast(getApplicationContext(),
								result.getMsg());
					}

				} else if (result.getIsOk().equals("1")) {
					setViewData();
				} else if (result.getIsOk().equals("2")) {
					ly_content.setVisibility(View.GONE);
					refresh_reward_progressbar.setVisibility(View.GONE);
					tv_no_track.setVisibility(View.VISIBLE);
				} else if (result.getIsOk().equals("3")) {
					if (flag.equals("0")) {
						ly_content.setVisibility(View.GONE);
						refresh_reward_progressbar.setVisibility(View.GONE);
						tv_no_track.setVisibility(View.VISIBLE);
					} else if (flag.equals("1")) {
						CommonUtils.showToast(getApplicationContext(),
								result.getMsg());
					}
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyMODaysOffTrack.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									// Confirming finishes every activity registered with the app;
									// declining does nothing.
									app.finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				}
			}

			// The tags are reset after every outcome, including a null result, so paging is
			// re-enabled even after an error.
			btn_prev.setTag(1);
			btn_next.setTag(1);

		}
	}

	// 设置控件的值
	private void setViewData() {
		// Clears both the progress bar and the no-track view, which may still be showing from an
		// earlier reply.
		refresh_reward_progressbar.setVisibility(View.GONE);
		tv_no_track.setVisibility(View.GONE);
		ly_content.setVisibility(View.VISIBLE);

		// The form code set here is what the next PRE or NEXT request sends.
		tv_form_code.setText(lResult.getFormCode());
		tv_form_status.setText(lResult.getFormStatus());
		tv_start_time.setText(lResult.getStartTime());
		tv_end_time.setText(lResult.getEndTime());
		tv_leave_hours.setText(lResult.getLeaveHours());
		tv_leave_reason.setText(lResult.getLeaveReason());
		// A form whose status text equals the modaysoff_over or modaysoff_back string can no
		// longer be cancelled. The button is greyed and made non-clickable, and any other status
		// restores its original look and makes it clickable again.
		if (lResult
				.getFormStatus()
				.equals(AtyMODaysOffTrack.this.getResources().getString(
						R.string.modaysoff_over))
				|| lResult
						.getFormStatus()
						.equals(AtyMODaysOffTrack.this.getResources()
								.getString(R.string.modaysoff_back))) {
			tv_form_status.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
			btn_cancel_track.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.detail_bgColor));
			btn_cancel_track.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
			btn_cancel_track.setClickable(false);
		} else {
			tv_form_status.setTextColor(formStatusTextColors);
			btn_cancel_track.setBackgroundDrawable(cancelTrackBg);
			btn_cancel_track.setTextColor(cancelTrackTextColors);
			btn_cancel_track.setClickable(true);
		}
		List<LeaveFormTrackingResult> list = new ArrayList<LeaveFormTrackingResult>();
		List<LeaveSignLog> leaveSignLogList = lResult.getLeaveSignLogList();
		// The track list is rebuilt only when a sign-log list came back; it is then stretched to
		// full height so that the page scrolls as a whole instead of the list scrolling inside it.
		if (leaveSignLogList != null) {
			LeaveTraceAdapter2 adapter = new LeaveTraceAdapter2(this,
					R.layout.aty_leave_application_trace_item, leaveSignLogList);
			lv_track_list.setAdapter(adapter);
			setListViewHeightBasedOnChildren(lv_track_list);
		}
	}

	private void cancel() {
		// Submitting a reason starts CancelTrackTask; both the dialog's cancel callback and its
		// cancel listener set the tag back to 1, so closing the dialog without a reason re-enables
		// the button.
		CancelTrackReasonDialog dialog = new CancelTrackReasonDialog(
				AtyMODaysOffTrack.this);
		CancelTrackReasonDialog.ReasonCallback callback = new CancelTrackReasonDialog.ReasonCallback() {

			@Override
			public void onReasonSubmitted(String reason) {
				new CancelTrackTask().execute(reason);
			}
		};
		CancelTrackReasonDialog.CancelCallback cancelCallBack = new CancelTrackReasonDialog.CancelCallback() {

			@Override
			public void onCancel() {
				btn_cancel_track.setTag(1);
			}
		};
		dialog.setCallbacks(callback, cancelCallBack);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				btn_cancel_track.setTag(1);
			}
		});
		dialog.show();
	}

	private class CancelTrackTask extends
			AsyncTask<String, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... params) {
			// Without keyUrl the cancelTrackUrl gets the form code from lResult, "1356", the
			// token, the reason, "1342" and the device id, in that order. With keyUrl the first
			// five are encoded with keyUrl.getKey() and appended to keyUrl.getGetUrl(), and no
			// device id is sent.
			return new ResponseParser()
					.parseOptLeaveForm(keyUrl == null ? String
							.format(new UrlConstants().cancelTrackUrl,
									URLEncoder.encode(CommonUtils
											.encodeText(lResult.getFormCode())),
									URLEncoder.encode(CommonUtils
											.encodeText("1356")),
									URLEncoder.encode(CommonUtils
											.encodeText(app.getUserToken())),
									URLEncoder.encode(CommonUtils
											.encodeText(params[0])),
									URLEncoder.encode(CommonUtils
											.encodeText("1342")),
									URLEncoder.encode(CommonUtils
											.getEncodedDeviceId(AtyMODaysOffTrack.this))) : keyUrl
							.getGetUrl()
							+ String.format(
									new UrlConstants().cancelTrackEncryptedUrl,
									URLEncoder.encode(CommonUtils
											.encodeTextByMode(
													lResult.getFormCode(),
													keyUrl.getKey())),
									URLEncoder
											.encode(CommonUtils
													.encodeTextByMode(
															"1356",
															keyUrl.getKey())),
									URLEncoder.encode(CommonUtils
											.encodeTextByMode(app.getUserToken(),
													keyUrl.getKey())),
									URLEncoder.encode(CommonUtils
											.encodeTextByMode(params[0],
													keyUrl.getKey())),
									URLEncoder
											.encode(CommonUtils
													.encodeTextByMode(
															"1342",
															keyUrl.getKey()))));
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// A null result only shows the network error dialog; the tag is still reset below.
			if (result == null) {
				new NetworkErrorDialog(AtyMODaysOffTrack.this).show();

			} else if (result.getIsOk().equals("1")) {
				// Clearing the form code makes the reload ask for the first form again. flag is
				// reset here, so an isOk 0 or 3 reply shows the no-track view.
				tv_form_code.setText("");
				flag = "0";
				CommonUtils.showToast(
						AtyMODaysOffTrack.this,
						AtyMODaysOffTrack.this.mContext.getResources()
								.getString(R.string.canceled_successfully));
				// The reload sends an empty form code and empty direction, like the first load.
				initData();

			} else if (result.getIsOk().equals("0")) {
				CommonUtils.showToast(AtyMODaysOffTrack.this, result.getMsg());

			} else if (result.getIsOk().equals("5")) {
				LogoutDialog logoutDialog = new LogoutDialog(
						AtyMODaysOffTrack.this, result.getMsg());
				logoutDialog
						.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

							@Override
							public void onConfirm() {
								app.finishAllActivities();
							}

							@Override
							public void onCancel() {
							}
						});
				logoutDialog.show();
			}
			// Reset after every outcome, so the cancel button becomes clickable again once the
			// reply is handled.
			btn_cancel_track.setTag(1);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregistering happens after the default back handling has finished the activity.
		app.unregisterActivity(this);
	}

	/*
	 * 隐藏列表滑动
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		// Each item view is created without reuse and measured with unspecified (0, 0) specs, so
		// its natural height is summed.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between items, hence count minus one; for example 3 items of 100 px
		// with a 2 px divider give 300 + 2 × 2 = 304 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			// With an empty URL no request is made, and onPostExecute ignores the null result.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			SuspendBean bean = new ResponseParser().parseSuspendBean(url);
			return bean;
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// A reply with isOk "1" is stored in bean even when its isShow is not "Y", but only
			// "Y" makes the controls visible and sets isShow.
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					// The icon is preferred over the name, and only one of them is shown; the
					// shown control gets a 25 px right margin.
					if (!TextUtils.isEmpty(result.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								result.getIconName(), img_suspend, options);
						((RelativeLayout.LayoutParams) img_suspend
								.getLayoutParams()).rightMargin = 25;
					} else if (!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						((RelativeLayout.LayoutParams) tv_name_suspend
								.getLayoutParams()).rightMargin = 25;
					}
					// An empty or null menu list leaves list unchanged, and then toClass shows no
					// popup for "TabList".
					if (result.getList() != null && result.getList().size() > 0) {
						list = result.getList();
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}
	}

	@SuppressLint("NewApi")
	private void toClass() {
		// Nothing happens until a suspend reply has set isShow.
		if (isShow) {
			// "TabList" opens a popup menu anchored below whichever suspend control is visible;
			// clicking a menu item performs no action here.
			if (showType.equals("TabList")) {
				if (list != null && list.size() > 0) {
					SuspendMenuPopup popup = new SuspendMenuPopup(AtyMODaysOffTrack.this);
					popup.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}

						@Override
						public void onMenuClicked(int index) {
						}
					});

					if (img_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend),
								0, 0, Gravity.BOTTOM);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(
								findViewById(R.id.tv_name_suspend), 0, 0,
								Gravity.BOTTOM);
					}
				}
			} else if (showType.equals("ToInfo")) {
				// For "ToInfo", link type "W" opens AtyWebView with flag 1, the bean's name and
				// its link URL, and "N" starts the class given by the bean together with its menu
				// id; any other link type does nothing.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(AtyMODaysOffTrack.this,
							AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {
					// Without a class name, an "N" link does nothing.
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(AtyMODaysOffTrack.this, bean.getAndroidClassName());
						GridViewItemInfo itemInfo = new GridViewItemInfo();
						itemInfo.setFlag(1);
						itemInfo.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", itemInfo);
						startActivity(intent);
					}
				}
			}
		}
	}
}
