/*
 * Shows the approval trace of a resignation form and lets the user step to the previous or next
 * form. onCreate binds the views and starts TraceLoadTask to fetch the trace. It then starts
 * SuspendBeanLoadTask to fetch the settings of a floating shortcut button. Both navigation buttons
 * share a tag that is 1 when idle and 2 while a trace request is running, so clicks are dropped
 * until that request finishes, fails or times out. StrFormCode carries the code of the form on
 * screen into the next request, so PRE and NEXT move relative to it.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.adapter.LeaveTraceAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.LeaveApplicationTrace;
import com.zentaria.iportal.bean.LeaveApplicationTraceDetail;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyLeaveApplicationTrace extends AtyBase implements View.OnClickListener
{

	private ListView lv_leave_application_process_workflow; // 离职申请追踪流程列表
	private TextView tv_overtime_working_show_nomessage; // 离职申请追踪没有数据显示相关信息
	private ProgressBar refresh_leave_application_trace_progressbar; // 显示离职申请追踪列表刷新进度条
	private Button leave_application_track_left; // 离职申请追踪左拉
	private Button leave_application_track_right; // 离职申请追踪右拉
	private Button btn_back; // 返回
	private TextView tv_leave_application_trace_oddnums; // 离职申请追踪单号
	private TextView tv_leave_application_trace_status; // 离职申请追踪状态
	private TextView tv_leave_application_trace_detail; // 离职申请追踪详情
	private TextView title; // 离职申请追踪标题
	private LinearLayout ll_leave_application_trace; // 包裹离职追踪列表视图
	private LinearLayout ll_detail_info; // 包裹离职追踪详情区域视图
	/**
	 * Detail records of the form on screen, taken from the last successful trace. It is null when
	 * that response had none, and then the detail link shows a toast instead of opening the detail
	 * screen.
	 */
	private List<LeaveApplicationTraceDetail> lDetail;
	private DisplayImageOptions options;
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	// 功能编号ID
	private GridViewItemInfo itemInfo;
	/**
	 * Rebuilt by initData on every load, because it embeds the current page direction and form
	 * code.
	 */
	private String url;
	// 翻页方向（PRE/NEXT）
	private String StrPage = "";
	// 单据编号
	private String StrFormCode = "";
	/**
	 * Set once the shortcut settings say the floating button should show; toClass does nothing
	 * while this is false.
	 */
	private boolean isShow = false;
	/**
	 * "TabList" opens a popup menu and "ToInfo" follows a link; toClass ignores any other value.
	 */
	private String showType = "";
	/**
	 * Last accepted shortcut settings; the ToInfo branch of toClass reads its link fields.
	 */
	private SuspendBean bean = new SuspendBean();
	/**
	 * Popup menu entries, replaced only when a response carries a non-empty list.
	 */
	private List<SuspendMenuBean> list;

	private void initData()
	{

		// Without a key URL, the three parameters use the default encryption and fill the fixed
		// trace URL, with device info added. With one, they are encrypted with its key and
		// appended to its base URL, and no device info is sent.
		if (keyUrl == null)
		{
			url = String.format(new UrlConstants().leaveTraceUrlFormat, URLEncoder.encode(CommonUtils.encryptString(getSysUserID())), URLEncoder.encode(CommonUtils.encryptString(StrPage)), URLEncoder.encode(CommonUtils.encryptString(StrFormCode)), 
					URLEncoder.encode(CommonUtils.getDeviceInfo(AtyLeaveApplicationTrace.this)));
		}
		else
		{
			url = keyUrl.getGetUrl() + String.format(new UrlConstants().leaveTraceKeyUrlFormat, URLEncoder.encode(CommonUtils.encryptWithKey(getSysUserID(), keyUrl.getKey())), 
					URLEncoder.encode(CommonUtils.encryptWithKey(StrPage, keyUrl.getKey())), URLEncoder.encode(CommonUtils.encryptWithKey(StrFormCode, keyUrl.getKey())));
		}
		// When offline no task runs to release the navigation locks, so they are reset to idle
		// here.
		if (getNetworkstate())
		{
			new TraceLoadTask().execute(url);
		}
		else
		{
			new NetworkErrorDialog(AtyLeaveApplicationTrace.this).show();
			leave_application_track_left.setTag(1);
			leave_application_track_right.setTag(1);
			refresh_leave_application_trace_progressbar.setVisibility(View.GONE);
		}
	}
	
	private void initDataMore()
	{
		try {
			// Builds the shortcut settings request for this menu. itemInfo must already be read
			// from the intent; if it is null, the exception thrown here is caught below and only
			// printed.
			String url = String.format(new UrlConstants().dimissionTraceDetailUrlFormat, URLEncoder.encode(CommonUtils.getDeviceInfo(this)), URLEncoder.encode(CommonUtils.getClientId(this)),
					URLEncoder.encode(CommonUtils.encryptString(App.getInstance().getUserUid())), URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate())
			{
				new SuspendBeanLoadTask().execute(url);
			}
			else
			{
				new NetworkErrorDialog(AtyLeaveApplicationTrace.this).show();
				
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	class SuspendBeanLoadTask extends AsyncTask<String, Void, SuspendBean>
	{
		@Override
		protected SuspendBean doInBackground(String... params)
		{
			String url = params[0];
			// An empty URL yields null, which onPostExecute ignores.
			if (TextUtils.isEmpty(url))
			{
				return null;
			}
			return new ResponseParser().parseSuspendBean(url);
		}

		@Override
		protected void onPostExecute(SuspendBean result)
		{
			super.onPostExecute(result);
			// Only a response whose isOk is "1" is stored; any other response leaves the earlier
			// state as it was.
			if (result != null && TextUtils.equals(result.getIsOk(), "1"))
			{
				AtyLeaveApplicationTrace.this.bean = result;
				if (result.getIsShow().equals("Y"))
				{
					showType = result.getShowType();
					isShow = true;
					// An icon URL wins over the text name. Only one of the two views is made
					// visible and given a right margin of 25 pixels.
					if (!TextUtils.isEmpty(result.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
						((RelativeLayout.LayoutParams)img_suspend.getLayoutParams()).rightMargin = 25;
					}else if (!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						((RelativeLayout.LayoutParams)tv_name_suspend.getLayoutParams()).rightMargin = 25;
					}
					// An empty or missing list keeps the previous menu entries.
					if (result.getList() != null && result.getList().size() > 0) {
						list = result.getList();
					}
				}
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected void onCancelled(SuspendBean suspendBean)
		{

		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

	}

	private void initView()
	{
		
		tv_name_suspend = (TextView) this.findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) this.findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);

		btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		title = (TextView) this.findViewById(butterknife.R.id.title);
		title.setText("离职单追踪");

		tv_leave_application_trace_status = (TextView) this.findViewById(R.id.tv_leave_application_trace_status);

		refresh_leave_application_trace_progressbar = (ProgressBar) this.findViewById(R.id.refresh_leave_application_trace_progressbar);

		tv_leave_application_trace_oddnums = (TextView) this.findViewById(R.id.tv_leave_application_trace_oddnums);

		tv_leave_application_trace_detail = (TextView) this.findViewById(R.id.tv_leave_application_trace_detail);
		
		tv_leave_application_trace_detail.setOnClickListener(this);
		tv_leave_application_trace_detail.setBackgroundColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.theme_btn));
		
		lv_leave_application_process_workflow = (ListView) this.findViewById(R.id.lv_leave_application_process_workflow);

		tv_overtime_working_show_nomessage = (TextView) this.findViewById(R.id.tv_overtime_working_show_nomessage);

		ll_leave_application_trace = (LinearLayout) this.findViewById(R.id.ll_leave_application_trace);

		leave_application_track_left = (Button) this.findViewById(R.id.leave_application_track_left);

		leave_application_track_right = (Button) this.findViewById(R.id.leave_application_track_right);

		leave_application_track_left.setOnClickListener(this);

		leave_application_track_right.setOnClickListener(this);

		// Tag 1 marks both navigation buttons as idle, so the first click can start a request.
		leave_application_track_left.setTag(1);

		leave_application_track_right.setTag(1);

		ll_detail_info = (LinearLayout) this.findViewById(R.id.ll_detail_info);

		// The detail area stays hidden until a trace with at least one node arrives. Its
		// visibility later decides whether errors show as a toast or as the empty-state text.
		ll_detail_info.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			onBackPressed();
			break;

		case R.id.leave_application_track_left:

			// The tag check drops clicks while a request is pending. Both buttons are locked
			// together, so the other direction cannot start a second request.
			if (leave_application_track_left.getTag().equals(1))
			{
				StrPage = "PRE";
				leave_application_track_left.setTag(2);
				leave_application_track_right.setTag(2);
				initData(); // 上一单
			}
			break;

		case R.id.leave_application_track_right:

			if (leave_application_track_right.getTag().equals(1))
			{
				StrPage = "NEXT";
				leave_application_track_left.setTag(2);
				leave_application_track_right.setTag(2);
				initData(); // 下一单
			}
			break;
		case R.id.tv_leave_application_trace_detail:

			// The whole detail list is added as the single element of a parcelable list under
			// "arraryList_lDetail". That bundle is passed as "lDetail_bundle".
			if (lDetail != null && lDetail.size() > 0)
			{

				ArrayList arraryList_lDetail = new ArrayList();
				arraryList_lDetail.add(this.lDetail);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("arraryList_lDetail", arraryList_lDetail);
				intent.putExtra("lDetail_bundle", bundle);

				intent.setClass(this, AtyLeaveApplicationTraceDetail.class);
				startActivity(intent);

			}
			else
			{
				// With no details, a network error toast is shown instead of opening the detail
				// screen.
				ToastUtils2.showShortTextToast(this, getResources().getString(R.string.network_connection_abnormal));
			}

			break;

		case R.id.tv_name_suspend:
		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	private void toClass() {
		// Taps do nothing until the shortcut settings have loaded with isShow "Y".
		if (isShow) {
			if (showType.equals("TabList")) {

				// A TabList with no entries shows nothing. Clicks on menu items have no action
				// here.
				if (list != null && list.size() > 0) {

					SuspendMenuPopup menuPopup = new SuspendMenuPopup(AtyLeaveApplicationTrace.this);
					menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}

						@Override
						public void onMenuClicked(int position) {
						}
					});
					// The popup is anchored under whichever shortcut view is visible; if neither
					// is visible, it is never shown.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						menuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE)
						menuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);

				}
			} else if (showType.equals("ToInfo")) {
				// Link type "W" opens the link URL in the web view screen, titled with the
				// shortcut name. "N" opens the configured activity with the menu ID, but only when
				// a class is set.
				if (bean.getLinkType().equals("W")) {

					Intent intent = new Intent(AtyLeaveApplicationTrace.this, AtyWebView.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName(bean.getName());
					info.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", info);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {

					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(AtyLeaveApplicationTrace.this, bean.getAndroidClassName());
						GridViewItemInfo info = new GridViewItemInfo();
						info.setFlag(1);
						info.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", info);
						startActivity(intent);
					}
				}
			}			

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_leave_application_trace);
		app = App.getInstance();
		app.registerActivity(this);

		initView();
		// The trace URL does not use itemInfo, so loading starts before it is read. initDataMore
		// needs itemInfo and runs last, after options are built; its result handler uses options
		// to load the icon.
		initData();
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		options = new DisplayImageOptions.Builder() //
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();

	}

	private class TraceLoadTask extends AsyncTask<String, Integer, LeaveApplicationTrace>
	{
		/**
		 * Started in onPreExecute and cancelled in onPostExecute; it bounds how long a request may
		 * run.
		 */
		TraceTimeoutTimer countDownTimer;

		@Override
		protected LeaveApplicationTrace doInBackground(String... params)
		{
			return new ResponseParser().parseDimissionTrace(params[0]);
		}

		@Override
		protected void onCancelled(LeaveApplicationTrace result)
		{
			super.onCancelled(result);
			// Cancellation, which the timeout triggers, reuses the normal result handling and then
			// resets the locks to idle.
			onPostExecute(result);
			leave_application_track_left.setTag(1);
			leave_application_track_right.setTag(1);

		}

		@SuppressLint("NewApi") @Override
		protected void onPostExecute(LeaveApplicationTrace result)
		{

			super.onPostExecute(result);
			// Stops the timeout so it cannot fire after this result has been handled.
			countDownTimer.cancel();
			// Hides the first-load spinner whatever the result.
			refresh_leave_application_trace_progressbar.setVisibility(View.GONE);

			if (result != null)
			{
				// Codes: 1 means data, 0 means failure with a server message, 2 means no data, 3
				// means no further form, and 5 ends the session through a logout prompt. Any other
				// code only leads to the locks being released below.
				switch (Integer.parseInt(result.getIsOk()))
				{
				case 1: // 获取数据成功
					// A success with no nodes is treated like a network error.
					if (result.getNode() != null && result.getNode().size() > 0)
					{
						if (result.getlDetail() != null && result.getlDetail().size() > 0)
						{

							// Details come only from a response with nodes; a response with nodes
							// but no details clears them.
							lDetail = result.getlDetail();

						}
						else
						{

							lDetail = null;

						}

						tv_leave_application_trace_oddnums.setText(result.getNode().get(0).getFORM_CODE()); // 单号
						// Saving the first node's form code makes the next PRE or NEXT request
						// relative to the form now shown.
						StrFormCode = result.getNode().get(0).getFORM_CODE();
						tv_leave_application_trace_status.setText(result.getNode().get(0).getFORM_STATUS()); // 单据状态
						LeaveTraceAdapter leaveTraceAdapter = new LeaveTraceAdapter(AtyLeaveApplicationTrace.this, result.getNode(), R.layout.aty_leave_application_trace_item);
						lv_leave_application_process_workflow.setAdapter(leaveTraceAdapter);

						ll_leave_application_trace.setVisibility(View.VISIBLE);

						ll_detail_info.setVisibility(View.VISIBLE);
					}
					else if (ll_detail_info.getVisibility() != View.VISIBLE)
					{
						tv_overtime_working_show_nomessage.setText(getResources().getString(R.string.network_connection_abnormal));
						tv_overtime_working_show_nomessage.setVisibility(View.VISIBLE);
					}
					else
						ToastUtils2.showShortTextToast(AtyLeaveApplicationTrace.this, getResources().getString(R.string.network_connection_abnormal));
					break;
				case 0: // 获取数据失败
					ToastUtils2.showShortTextToast(AtyLeaveApplicationTrace.this, result.getMsg());
					break;
				case 3: // 最后一张单
					ToastUtils2.showShortTextToast(AtyLeaveApplicationTrace.this, "已经是最后一张离职单");
					break;
				case 2: // 没有数据
					tv_overtime_working_show_nomessage.setVisibility(View.VISIBLE);
					tv_overtime_working_show_nomessage.setText(result.getMsg());
					break;
				case 5:
					LogoutDialog LD = new LogoutDialog(AtyLeaveApplicationTrace.this, result.getMsg());
					LD.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
					{

						@Override
						public void onConfirm()
						{
							// Confirming closes every activity registered with the app; cancelling
							// leaves the screen open.
							app.finishAllActivities();

						}

						@Override
						public void onCancel()
						{

						}
					});
					LD.show();
					break;
				default:
					break;
				}
			}
			else
			{
				// With no result, a screen that has never shown a form gets the empty-state text.
				// Otherwise the form on screen stays and only a toast appears.
				if (ll_detail_info.getVisibility() != View.VISIBLE)
				{
					tv_overtime_working_show_nomessage.setText(getResources().getString(R.string.network_connection_abnormal));
					tv_overtime_working_show_nomessage.setVisibility(View.VISIBLE);
				}
				else
					ToastUtils2.showShortTextToast(AtyLeaveApplicationTrace.this, getResources().getString(R.string.network_connection_abnormal));
			}
			// Every handled result, whether success or error, releases both navigation buttons.
			leave_application_track_left.setTag(1);
			leave_application_track_right.setTag(1);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The timeout is 600000 ms, which is ten minutes. It ticks each second only to log the
			// seconds left; for example, 599999 ms left logs 599.
			countDownTimer = new TraceTimeoutTimer(600000L, 1000);
			countDownTimer.start();
			// Clears any earlier empty-state message before the new request.
			tv_overtime_working_show_nomessage.setVisibility(View.GONE);
			// The spinner shows only while no form has been displayed; later page turns keep the
			// current form visible.
			if (ll_detail_info.getVisibility() != View.VISIBLE)
				refresh_leave_application_trace_progressbar.setVisibility(View.VISIBLE);
		}

		class TraceTimeoutTimer extends CountDownTimer
		{

			public TraceTimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish()
			{
				// Reports the timeout the same way as a failed load: a toast if a form is shown,
				// otherwise the empty-state text.
				if (ll_detail_info.getVisibility() == View.VISIBLE)
					ToastUtils2.showShortTextToast(AtyLeaveApplicationTrace.this, getResources().getString(R.string.network_connection_abnormal));
				else
				{
					tv_overtime_working_show_nomessage.setText(getResources().getString(R.string.network_connection_abnormal));
					tv_overtime_working_show_nomessage.setVisibility(View.VISIBLE);
				}
				refresh_leave_application_trace_progressbar.setVisibility(View.GONE);
				leave_application_track_left.setTag(1);
				leave_application_track_right.setTag(1);
				// With cancel(true), onCancelled runs instead of onPostExecute once doInBackground
				// returns.
				TraceLoadTask.this.cancel(true);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				// Whole seconds left, rounded down.
				long leftSeconds = millisUntilFinished / 1000L;
				LogUtils2.debugTagged(TraceTimeoutTimer.class, "left time : " + leftSeconds);
			}

		}

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Removes this screen from the app's activity registry after the normal back handling.
		app.unregisterActivity(this);
	}

	@Override
	public void onmygc()
	{
	}

}
