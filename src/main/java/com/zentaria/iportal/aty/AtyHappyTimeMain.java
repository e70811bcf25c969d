/*
 * Hub screen for the happy-time section: four buttons open its sub-screens, with the prize screen
 * behind a login check, and a floating shortcut is configured by a server request. After the views
 * are bound, the menu item from the intent supplies the menu id for that request, which a
 * background task parses. On a success reply that asks for display, the task shows either an icon
 * or a text label and records the show type, link data and menu list. Tapping either shortcut view
 * calls toClass, which reads that recorded state to open a popup list, a web page or another
 * screen.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GridViewItemInfo;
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
import java.util.List;

public class AtyHappyTimeMain extends AtyBase implements android.view.View.OnClickListener {

	private TextView title;
	private Button btn_back;
	private Button aty_htt_top_left_btn;
	private Button aty_htt_buttom_left_btn;
	private Button aty_htt_my_prize_btn;
	private Button aty_htt_rule_btn;
	private DisplayImageOptions options;
	private ImageView img_suspend;
	private TextView tv_name_suspend;
	/**
	 * isShow, showType, bean and list keep these defaults until SuspendLoadTask's onPostExecute
	 * fills them, so toClass does nothing while isShow is false.
	 */
	private boolean isShow = false;
	private GridViewItemInfo itemInfo;
	private String showType = "";
	private List<SuspendMenuBean> list;
	private SuspendBean bean = new SuspendBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_main);
		initView();
		initData();
		// Must be read before initDataMore, which takes the menu ID from it; initView and the
		// empty initData do not use it.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		// A missing or failed icon falls back to the default background; images are cached on
		// disk, decoded as RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
		// Runs after options is built, since the task's onPostExecute passes options to the image
		// loader.
		initDataMore();
	}

	private void initData() {

	}

	private void initDataMore() {
		try {
			String str = new UrlConstants().suspendMenuUrl;
			// Each value is encoded or encrypted and then URL-encoded; the format order is device
			// id, version number, user id, menu ID.
			String encryptDeviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyHappyTimeMain.this));
			String encryptVeisonNumber = URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyHappyTimeMain.this));
			String encryptUserId = URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid()));
			String encryptMenuID = URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID()));
			String url = String.format(str, encryptDeviceId, encryptVeisonNumber, encryptUserId, encryptMenuID);
			if (getNetworkstate()) {
				SuspendLoadTask task = new SuspendLoadTask();
				task.execute(url);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(AtyHappyTimeMain.this);
				dialog.show();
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
		btn_back = (Button) findViewById(R.id.btn_back);
		aty_htt_top_left_btn = (Button) findViewById(R.id.aty_htt_top_left_btn);
		aty_htt_buttom_left_btn = (Button) findViewById(R.id.aty_htt_buttom_left_btn);
		aty_htt_my_prize_btn = (Button) findViewById(R.id.aty_htt_my_prize_btn);
		aty_htt_rule_btn = (Button) findViewById(R.id.aty_htt_rule_btn);
		title = (TextView) findViewById(butterknife.R.id.title);
		// The title comes from a string resource, not from the intent's item info.
		title.setText(getResources().getString(R.string.happy_times));

		btn_back.setOnClickListener(this);
		aty_htt_top_left_btn.setOnClickListener(this);
		aty_htt_buttom_left_btn.setOnClickListener(this);
		aty_htt_my_prize_btn.setOnClickListener(this);
		aty_htt_rule_btn.setOnClickListener(this);
	}

	/**
	 * 
	 * isShow：是否显示悬浮按钮 showType：显示的表现形式： TabList：弹出列表；
	 * ToInfo：直接跳转到内容模块 linkType：W 网页，跳转到 linkUrl；
	 * N 应用，跳转到 androidClassName 对应的模块
	 * 
	 */
	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			// The popup list opens only when the reply carried a non-empty menu list.
			if (showType.equals("TabList")) {
				if (list != null) {
					if (list.size() > 0) {
						SuspendMenuPopup popup = new SuspendMenuPopup(this);
						popup.setupMenu(new SuspendMenuPopup.MenuCallback() {

							@Override
							public void onMenuClicked(int menuId) {

							}

							@Override
							public List<SuspendMenuBean> getMenuItems() {
								return list;
							}
						});
						// The popup anchors to the icon when it is visible, else to the text
						// label; with neither visible nothing is shown.
						if (img_suspend.getVisibility() == View.VISIBLE)
							popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
						else if (tv_name_suspend.getVisibility() == View.VISIBLE)
							popup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}
				}
			} else if (showType.equals("ToInfo")) {
				// "W" opens the link URL in AtyWebView under the shortcut's name, with flag 1 on
				// the item info.
				if (bean.getLinkType().equals("W")) {
					Intent intent41 = new Intent(AtyHappyTimeMain.this, AtyWebView.class);
					GridViewItemInfo itemInfo41 = new GridViewItemInfo();
					itemInfo41.setFlag(1);
					itemInfo41.setMenuName(bean.getName());
					itemInfo41.setWebURL(bean.getLinkUrl());
					intent41.putExtra("itemInfo", itemInfo41);
					startActivity(intent41);
				} else if (bean.getLinkType().equals("N")) {
					// For "N" the target screen is the class supplied by the bean, started with
					// its menu ID; when no class is given nothing happens.
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(AtyHappyTimeMain.this, bean.getAndroidClassName());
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
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// onBackPressed is followed by an explicit finish().
			onBackPressed();
			finish();
			break;
		case R.id.aty_htt_top_left_btn:
			Intent topLeft = new Intent(AtyHappyTimeMain.this, AtyHappyTimeTitleList.class);
			startActivity(topLeft);
			break;
		case R.id.aty_htt_buttom_left_btn:
			Intent bottomLeft = new Intent(AtyHappyTimeMain.this, AtyHappyTimeWisdomStageHome.class);
			startActivity(bottomLeft);
			break;
		case R.id.aty_htt_my_prize_btn:
			Intent intent = new Intent();
			// Users who are not logged in are sent to the login selection screen instead of the
			// prize screen.
			if(AppPrefs.isLogin(this))
				intent.setClass(AtyHappyTimeMain.this, AtyHappyTimePrize.class);
			else
				intent.setClass(AtyHappyTimeMain.this, AtyLoginSelect.class);
			startActivity(intent);
			break;
		case R.id.aty_htt_rule_btn:
			Intent rule = new Intent(AtyHappyTimeMain.this, AtyHappyTimeRule.class);
			startActivity(rule);
			break;
		// The icon and the text label both lead to toClass, so either view opens the same
		// shortcut.
		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		}
	}

	/**
	 * Hands the request URL to ResponseParser in the background, then applies the parsed shortcut
	 * settings on the main thread.
	 */
	class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {
		@Override
		protected SuspendBean doInBackground(String... params) {
			String result = params[0];
			// An empty URL skips parsing and yields null, which onPostExecute ignores.
			if (TextUtils.isEmpty(result)) {
				return null;
			} else {
				ResponseParser jsonParser = new ResponseParser();
				return jsonParser.parseSuspendBean(result);
			}
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// The bean is stored on any success code, even when the reply does not ask for
					// the shortcut to be shown.
					bean = result;
					if (result.getIsShow().equals("Y")) {
						showType = result.getShowType();
						isShow = true;
						// An icon takes precedence over the text label; with neither an icon nor a
						// name, isShow is still set but no view becomes visible.
						if (!TextUtils.isEmpty(result.getIconName())) {
							img_suspend.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
							RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
							// The 25-pixel right margin is written into the view's existing layout
							// params object.
							param.rightMargin = 25;
						} else if (!TextUtils.isEmpty(result.getName())){
							tv_name_suspend.setVisibility(View.VISIBLE);
							tv_name_suspend.setText(result.getName());
							RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
							param.rightMargin = 25;
						}
						// An empty or missing list leaves the field as it was, null at first, so
						// the TabList popup stays closed.
						if (result.getList() != null) {
							if (result.getList().size() > 0)
								list = result.getList();
						}
					}
				}
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
		};

		@Override
		protected void onCancelled(SuspendBean result) {
		}
	}

}
