/*
 * Shows the signed-in user's personnel change records, fetched from a server, and an optional
 * corner button whose setup comes from a second request. onCreate builds the views, starts
 * PersonnelChangesTask for the records, reads the "itemInfo" extra and then starts SuspendTask for
 * the corner button. PersonnelChangesTask's callbacks switch the screen between the progress bar,
 * the list and a message view. SuspendTask stores its response in bean, showType, isShow and list,
 * and toClass reads those fields when the corner icon or label is tapped. A ten-minute
 * CountDownTimer cancels the records task if it has not finished by then.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PersonnelChangesDetail;
import com.zentaria.iportal.bean.PersonnelChangesInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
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
import java.util.HashMap;
import java.util.List;

public class AtyPersonnelChanges extends AtyBase implements View.OnClickListener{
	private Button btn_back;
	private ProgressBar refresh_personnel_changes_progressbar;
	private ListView lv_personnel_changes_query;
	private TextView title;
	private GridViewItemInfo itemInfo;
	/**
	 * Rows for the SimpleAdapter, one map per change record, keyed MOVE_TYPE, MOVE_DATE,
	 * EFFECTIVE_DATE, MOVE_BEFORE, MOVE_AFTER and MOVE_REASON; rebuilt on each successful
	 * response.
	 */
	ArrayList<HashMap<String,Object>> mData;
	private PersonnelChangesInfo personnelChangesInfo;
	private ResponseParser jsonAccount;
	private String url;
	private TextView tv_personnel_changes_show_nomessage;
	/**角落更多
	 */
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	/**
	 * Set to true only by a successful suspend response whose isShow is "Y"; toClass does nothing
	 * while it is false.
	 */
	private boolean isShow = false;
	/**
	 * toClass checks this for "TabList" or "ToInfo"; the empty default matches neither branch.
	 */
	private String showType = "";
	private List<SuspendMenuBean> list;
	/**
	 * Starts as an empty object and is replaced only by a response whose isOk is "1"; toClass
	 * reads its link fields in the ToInfo branch.
	 */
	private SuspendBean bean = new SuspendBean();
	private DisplayImageOptions options;
	/**
	 * First time to load
	 */
	private void initData() {
		// Hides any message left over from an earlier load before the new request starts.
		tv_personnel_changes_show_nomessage.setVisibility(View.GONE);
		PersonnelChangesTask task = new PersonnelChangesTask();
		try {
			// Each value is URL-encoded before it goes into the format string, in the order user
			// ID, key, org ID, device ID.
			String key=CommonUtils.getCurrentDateTimeEncoded();
			String sysUserID = AesUtils.encrypt(getSysUserID());
			// Fixed org ID, passed without URL encoding.
			String orgId = "1";
			String orgUnitId = CommonUtils.getEncodedDeviceId(this);
			UrlConstants urlConstants = new UrlConstants();
			url = String.format(urlConstants.personnelChangesUrl,URLEncoder.encode(sysUserID),
					URLEncoder.encode(key),orgId,URLEncoder.encode(orgUnitId));
		} catch (Exception e) {
			// If any step above throws, url keeps its previous value (null on the first call) and
			// the task below still runs with it.
			e.printStackTrace();
		}
		// Without a network the task never runs, so onPreExecute does not show the progress bar
		// and only the error dialog appears.
		if (getNetworkstate()) {
			task.execute(url);
		} else {
			NetworkErrorDialog dialog = new NetworkErrorDialog(AtyPersonnelChanges.this);
			dialog.show();
		}
	}

	private void initDataMore(){
		try {
			String pwdResetURL = new UrlConstants().suspendInfoUrl;
			// Format arguments go in the order device ID, version name, encoded user ID, encrypted
			// menu ID. itemInfo must already be set; if it is null, the exception is caught below
			// and no request is sent.
			String url = String.format(pwdResetURL,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),URLEncoder.encode(CommonUtils.getVersionName(this)),URLEncoder.encode(CommonUtils.encodeUid(App.getInstance().getUserUid())),URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) {
				new SuspendTask().execute(url);
			} else {
				new NetworkErrorDialog(AtyPersonnelChanges.this).show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("人事异动");
		tv_personnel_changes_show_nomessage = (TextView) findViewById(R.id.tv_personnel_changes_show_nomessage);
		
		lv_personnel_changes_query = (ListView) findViewById(R.id.lv_personnel_changes_query);
		
		refresh_personnel_changes_progressbar = (ProgressBar) findViewById(R.id.refresh_personnel_changes_progressbar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_personnel_changes);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
		// initData does not use itemInfo, but initDataMore does, so this read must stay before the
		// initDataMore call below.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		/**
		 *圖片加載
		 */
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removes this activity from the app's registry after the default back handling has
		// finished it.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.img_suspend:
				toClass();
				break;
			case R.id.tv_name_suspend:
				toClass();
				break;
			default:
				break;
		}
	}
	/**
	 * Fetches and parses the corner-button setup off the main thread, then applies it on the main
	 * thread.
	 */
	class SuspendTask extends AsyncTask<String,Void,SuspendBean>{

		@Override
		protected SuspendBean doInBackground(String... params) {
			String stringUrl = params[0];
			SuspendBean bean = null;
			// An empty URL yields null, which onPostExecute ignores.
			if (!TextUtils.isEmpty(stringUrl)) {
				ResponseParser parser = new ResponseParser();
				bean = parser.parseSuspendBean(stringUrl);
			}
			return bean;
		}

		@Override
		protected void onPostExecute(SuspendBean bean) {
			super.onPostExecute(bean);
			if (bean != null) {
				// Only isOk "1" replaces the stored bean; any other response leaves both corner
				// views hidden.
				if (TextUtils.equals(bean.getIsOk(), "1")) {
					AtyPersonnelChanges.this.bean = bean;
					if (bean.getIsShow().equals("Y")){
						showType = bean.getShowType();
						isShow = true;
						// An icon URL takes precedence: when both an icon and a name are present,
						// only the image is shown.
						if (!TextUtils.isEmpty(bean.getIconName())){
							img_suspend.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(bean.getIconName(), img_suspend, options);
							((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin = 25;
						}else if (!TextUtils.isEmpty(bean.getName())){
							tv_name_suspend.setVisibility(View.VISIBLE);
							tv_name_suspend.setText(bean.getName());
							((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin = 25;
						}
						// A null or empty menu list leaves the field unchanged, so the TabList
						// popup stays disabled.
						if (bean.getList() != null && bean.getList().size() > 0) {
							list = bean.getList();
						}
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

		/**
		 * The empty body skips the default forwarding to onCancelled(), so a cancelled fetch is
		 * dropped silently.
		 */
		@Override
		protected void onCancelled(SuspendBean bean) {
		}
	}

	@SuppressLint("NewApi")
	private void toClass(){
		if (isShow){
			if (showType.equals("TabList")){
				if (list != null && list.size() > 0){
					SuspendMenuPopup menu = new SuspendMenuPopup(this);
					menu.setupMenu(new SuspendMenuPopup.MenuCallback() {
						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}

						@Override
						public void onMenuClicked(int item) {
						}
					});
					if (img_suspend.getVisibility() == View.VISIBLE) {
						menu.showAsDropDown(findViewById(R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					}else if (tv_name_suspend.getVisibility() == View.VISIBLE){
						menu.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}
				}
			}else if (showType.equals("ToInfo")){
				if (bean.getLinkType().equals("W")){
					Intent intent = new Intent(this, AtyWebView.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName(bean.getName());
					info.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", info);
					startActivity(intent);
				}else if (bean.getLinkType().equals("N")){
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(AtyPersonnelChanges.this, bean.getAndroidClassName());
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
	
	
	
	/**
	 * 人事異動
	 *
	 */
	private class PersonnelChangesTask extends AsyncTask<String, Integer, PersonnelChangesInfo> {
		/**
		 * Created in onPreExecute and stopped in onPostExecute.
		 */
		TimeoutTimer timer ;
		@Override
		protected PersonnelChangesInfo doInBackground(String... params) {
			String stringUrl = params[0];
			jsonAccount = new ResponseParser();
			// The parsed result is also kept in the personnelChangesInfo field.
			personnelChangesInfo = jsonAccount.parseMoveInfo(stringUrl);
			return personnelChangesInfo;
		}
		
		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(PersonnelChangesInfo result) {
			super.onCancelled(result);
			// After a timeout cancel, AsyncTask delivers the finished result here instead of to
			// onPostExecute. Forwarding it still takes the screen out of the loading state,
			// including when the result is null.
			onPostExecute(result);
		}
		
		@Override
		protected void onPostExecute(PersonnelChangesInfo result) {
			// Stops the countdown so it cannot cancel a task that has already completed.
			timer.cancel();
			super.onPostExecute(result);
			if (result != null) {
				// isOk "1" fills the list, "5" shows the logout dialog, and any other value shows
				// the server's message.
				if (result.getIsOk().equals("1")) {
					mData = new ArrayList<HashMap<String,Object>>();
					List<PersonnelChangesDetail> mDetail = result
							.getPersonneChangesDetail();
					// For example, three details build three maps and give three list rows; zero
					// details show the "no records" text instead.
					if (mDetail != null && mDetail.size() > 0) {
						int size = mDetail.size();
						for (int i = 0; i < size; i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("MOVE_TYPE", result.getPersonneChangesDetail()
									.get(i).getMove_type());
							map.put("MOVE_DATE", result.getPersonneChangesDetail()
									.get(i).getMove_date());
							map.put("EFFECTIVE_DATE", result
									.getPersonneChangesDetail().get(i)
									.getEffective_date());
							map.put("MOVE_BEFORE", result.getPersonneChangesDetail()
									.get(i).getMove_before());
							map.put("MOVE_AFTER", result.getPersonneChangesDetail()
									.get(i).getMove_after());
							map.put("MOVE_REASON", result.getPersonneChangesDetail()
									.get(i).getMove_reason());
							mData.add(map);
						}
						
						// The keys map to the text views by position, so MOVE_TYPE goes to
						// tv_person_changes_type and so on; both arrays must keep the same order.
						SimpleAdapter adapter = new SimpleAdapter(
								AtyPersonnelChanges.this, mData,
								R.layout.aty_personnel_changes_item, new String[] {
										"MOVE_TYPE", "MOVE_DATE",
										"EFFECTIVE_DATE", "MOVE_BEFORE",
										"MOVE_AFTER", "MOVE_REASON", }, new int[] {
										R.id.tv_person_changes_type,
										R.id.tv_person_changes_date,
										R.id.tv_person_changes_effective_date,
										R.id.tv_person_changes_before,
										R.id.tv_person_changes_after,
										R.id.tv_person_changes_reason });
						
						lv_personnel_changes_query.setAdapter(adapter);
						refresh_personnel_changes_progressbar
										.setVisibility(View.GONE);
						lv_personnel_changes_query.setVisibility(View.VISIBLE);
					} else {
						refresh_personnel_changes_progressbar
								.setVisibility(View.GONE);
						tv_personnel_changes_show_nomessage
								.setVisibility(View.VISIBLE);
						tv_personnel_changes_show_nomessage
								.setText(getString(R.string.you_do_not_have));
						lv_personnel_changes_query.setVisibility(View.GONE);
					}
				} else { // 服务器处理失败
					// Confirming finishes every registered activity. In this branch the progress
					// bar is left visible behind the dialog.
					if (result.getIsOk().equals("5")) {
						LogoutDialog dialog = new LogoutDialog(AtyPersonnelChanges.this, result.getMsg());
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
						refresh_personnel_changes_progressbar.setVisibility(View.GONE);
						lv_personnel_changes_query.setVisibility(View.GONE);
						tv_personnel_changes_show_nomessage.setText(result.getMsg());
						tv_personnel_changes_show_nomessage.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// A null result, for example from a failed fetch or parse, is shown as a network
				// error.
				refresh_personnel_changes_progressbar.setVisibility(View.GONE);
				tv_personnel_changes_show_nomessage.setVisibility(View.VISIBLE);
				tv_personnel_changes_show_nomessage.setText(getString(R.string.network_connection_abnormal));
				lv_personnel_changes_query.setVisibility(View.GONE);
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lv_personnel_changes_query.setVisibility(View.GONE);
			refresh_personnel_changes_progressbar.setVisibility(View.VISIBLE);
			// 600 × 1000 ms is 600 s, ten minutes, with a tick every second.
			timer = new TimeoutTimer(600 * 1000, 1 * 1000);
			timer.start();

		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			public void onFinish() {
				// cancel(false) does not interrupt doInBackground. The work runs to its end and
				// its result goes to onCancelled.
				PersonnelChangesTask.this.cancel(false);
			}

			public void onTick(long millisUntilFinished) {
				// Converts the remaining time to whole seconds for the log, for example 599500 ms
				// logs as 599.
				millisUntilFinished /= 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + millisUntilFinished);
			}

		}
	}

	@Override
	public void onmygc() {

	}
}
