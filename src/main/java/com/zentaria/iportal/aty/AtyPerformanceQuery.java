/*
 * Shows a user's performance records, passed in through the "dResultPerformance" intent extra, in
 * a list, and separately loads the settings for a floating shortcut shown as an icon or a text
 * label. onCreate binds the views in initView before initData fills them, and builds the image
 * options before initDataMore starts the background request whose result may display an icon with
 * them. SuspendInfoTask writes bean, isShow, showType and listSuspend on the UI thread, and
 * toClass reads them when the shortcut is tapped, so a tap before the task finishes does nothing.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PerformanceInfo;
import com.zentaria.iportal.bean.PerformanceInfoList;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtyPerformanceQuery extends AtyBase implements OnClickListener {

	private Button btn_back;

	private TextView tv_name_suspend;
	private ImageView img_suspend;

	private TextView title;

	private ListView lv_performance_query;
	/** 无数据的提示 **/
	private TextView tv_performance_show_nomessage;

	/**
	 * One map per PerformanceInfo with the keys "year", "assess_level" and "year_period", rebuilt
	 * on each initData call when the data is OK; two records give two rows.
	 */
	ArrayList<HashMap<String, Object>> mData;

	private ProgressBar refresh_performance_query_progressbar;

	private PerformanceInfoList performanceInfoList;

	private GridViewItemInfo itemInfo;

	private List<SuspendMenuBean> listSuspend;

	/**
	 * Stays false until the server reply says to show the shortcut; toClass ignores taps while it
	 * is false.
	 */
	private boolean isShow = false;

	private String showType = "";

	private DisplayImageOptions options;

	/**
	 * Starts as an empty bean and is replaced only by a reply whose isOk is "1"; toClass reads it
	 * only after isShow is set, which happens after that replacement.
	 */
	private SuspendBean bean = new SuspendBean();

	/**
	 * Fetches and parses the shortcut settings off the UI thread, then applies them to the views
	 * and fields in onPostExecute.
	 */
	class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL yields null, which onPostExecute ignores, leaving the shortcut hidden.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			SuspendBean bean = parser.parseSuspendBean(url);
			return bean;
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only a non-null reply with isOk "1" is kept, and its isShow must be "Y" before
			// anything becomes visible.
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					// The icon wins over the text label: when an icon name is present the label
					// stays hidden even if a name is also given. The right margin of 25 is written
					// into the view's existing layout parameters object.
					if (!TextUtils.isEmpty(result.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
						lp.rightMargin = 25;
					} else if (!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams(); // 取控件textView当前的布局参数
						lp.rightMargin = 25;

					}
					// A null or empty menu list leaves listSuspend as it was, so the TabList popup
					// will not open.
					if (result.getList() != null && result.getList().size() > 0) {
						listSuspend = result.getList();
					}
				}
			}
		}

	}

	/** 初始化数据 **/
	private void initData() {
		tv_performance_show_nomessage.setVisibility(View.GONE);
		if (performanceInfoList != null || getNetworkstate()) {
			if (performanceInfoList != null) {
				if (performanceInfoList.getIsOk().equals("1")) {

					mData = new ArrayList<HashMap<String, Object>>();
					List<PerformanceInfo> lsList = performanceInfoList.getPerformanceInfolist();
					if (lsList != null && lsList.size() > 0) {
						int count = lsList.size();
						for (int i = 0; i < count; i++) {
							HashMap<String, Object> map1 = new HashMap<String, Object>();
							map1.put("year", performanceInfoList.getPerformanceInfolist().get(i).getYear());
							map1.put("assess_level", performanceInfoList.getPerformanceInfolist().get(i).getAssessLevel());
							map1.put("year_period", performanceInfoList.getPerformanceInfolist().get(i).getYearPeriod());
							mData.add(map1);
						}

						// Binds the keys by position: year to tv_performance_year, assess_level to
						// tv_performance_yearend, year_period to tv_performance_yearmiddle.
						SimpleAdapter simple = new SimpleAdapter(this, mData, R.layout.aty_performance_query_item, new String[] { "year", "assess_level", "year_period" }, new int[] {
								R.id.tv_performance_year, R.id.tv_performance_yearend, R.id.tv_performance_yearmiddle });
						lv_performance_query.setAdapter(simple);
						refresh_performance_query_progressbar.setVisibility(View.GONE);
						lv_performance_query.setVisibility(View.VISIBLE);
					} else {
						refresh_performance_query_progressbar.setVisibility(View.GONE);
						tv_performance_show_nomessage.setVisibility(View.VISIBLE);
						tv_performance_show_nomessage.setText(getString(R.string.you_currently_do1));
						lv_performance_query.setVisibility(View.GONE);
					}

				} else {
					refresh_performance_query_progressbar.setVisibility(View.GONE);
					lv_performance_query.setVisibility(View.GONE);
					tv_performance_show_nomessage.setText(performanceInfoList.getMsg());
					tv_performance_show_nomessage.setVisibility(View.VISIBLE);
				}
			} else {
				refresh_performance_query_progressbar.setVisibility(View.GONE);
				tv_performance_show_nomessage.setVisibility(View.VISIBLE);
				tv_performance_show_nomessage.setText(getString(R.string.network_connection_abnormal));
				lv_performance_query.setVisibility(View.GONE);
			}

		} else {
			// With no network and no data, only the dialog is shown. The views are left as they are, including
			// the progress bar.
			NetworkErrorDialog neDialog = new NetworkErrorDialog(AtyPerformanceQuery.this);
			neDialog.show();
		}

	}

	/**
	 * Builds the request URL by using urlConstants.w8 as a format pattern filled, in order, with
	 * the encoded device id, version number, user uid and the encrypted menu id "215", each
	 * URL-encoded with the platform default charset. Any exception while building it is printed
	 * and no request is sent.
	 */
	private void initDataMore() {
		try {
			StringBuffer sb = new StringBuffer();
			UrlConstants urlConstants = new UrlConstants();
			sb.append(urlConstants.w8);
			String url_query_device_id = URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyPerformanceQuery.this)); // device_id
			String url_query_version_info = URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyPerformanceQuery.this)); // version_info
			String uid = App.getInstance().getUserUid();
			String url_query_uid = URLEncoder.encode(CommonUtils.encodeText(uid)); // uid
			String url_query_menu_id = URLEncoder.encode(AesUtils.encrypt("215"));
			String url = String.format(sb.toString(), url_query_device_id, url_query_version_info, url_query_uid, url_query_menu_id);
			// Without a network the task is not started and a network error dialog is shown
			// instead.
			if (getNetworkstate()) {
				new SuspendInfoTask().execute(url);
			} else {
				NetworkErrorDialog neDialog = new NetworkErrorDialog(AtyPerformanceQuery.this);
				neDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs before initData and before any click can arrive, since both use these views; the two
	 * shortcut views share this activity as their click listener.
	 */
	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);

		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("绩效查询");

		tv_performance_show_nomessage = (TextView) findViewById(R.id.tv_performance_show_nomessage);

		lv_performance_query = (ListView) findViewById(R.id.lv_performance_query);

		refresh_performance_query_progressbar = (ProgressBar) findViewById(R.id.refresh_performance_query_progressbar);

	}

	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			if (showType.equals("TabList")) {
				if (listSuspend == null || listSuspend.size() <= 0) {
					return;
				}
				SuspendMenuPopup menuPopup = new SuspendMenuPopup(AtyPerformanceQuery.this);
				menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
					@Override
					public void onMenuClicked(int position) {
					}

					@Override
					public List<SuspendMenuBean> getMenuItems() {
						return listSuspend;
					}
				});
				menuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
			} else if (showType.equals("ToInfo")) {
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(AtyPerformanceQuery.this, AtyWebView.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName(bean.getName());
					info.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", info);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {
					// A null class name skips navigation entirely.
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(AtyPerformanceQuery.this, bean.getAndroidClassName());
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
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			onBackPressed();
			AtyPerformanceQuery.this.finish();
		} else if (id == com.zentaria.dallas_mo.R.id.img_suspend) {
			toClass();
		} else if (id == R.id.tv_name_suspend) {
			toClass();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_performance_query);
		performanceInfoList = (PerformanceInfoList) getIntent().getSerializableExtra("dResultPerformance");
		initView();
		initData();
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		// Empty or failed image URIs fall back to the default background; images are cached on
		// disk, decoded as RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg) // resource or drawable
				.showImageOnFail(R.drawable.life_default_bg) // resource or drawable
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		initDataMore();
	}

}
