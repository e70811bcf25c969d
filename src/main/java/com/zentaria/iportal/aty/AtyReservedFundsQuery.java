/*
 * Shows one record of fund details for the current user and can add a floating entry to the title
 * bar. onCreate reads the menu item from the Intent, binds the views (the title comes from the
 * menu name), then starts two independent requests. A RestCall POST fills eleven text views from
 * the first element of the returned list, or shows a no-data panel with a message instead. A
 * SuspendInfoTask fetches a separate URL and stores a SuspendBean, a show type, a flag and a menu
 * list. When the icon or name is tapped, toClass uses that stored state to show a popup menu, open
 * a web page or start a native activity.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AtyReservedFundsQueryBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ReservedFunds;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.List;

public class AtyReservedFundsQuery extends AtyBase implements android.view.View.OnClickListener {
	private TextView title, tv_name_suspend;
	private Button btn_back;
	private TextView tv_01_funds;
	private TextView tv_02_funds;
	private TextView tv_03_funds;
	private TextView tv_04_funds;
	private TextView tv_05_funds;
	private TextView tv_06_funds;
	private TextView tv_07_funds;
	private TextView tv_08_funds;
	private TextView tv_09_funds;
	private TextView tv_10_funds;
	private TextView tv_11_funds;
	private GridViewItemInfo itemInfo;
	private ImageView img_suspend;
	private DisplayImageOptions options;
	/**
	 * These defaults (not shown, empty type, null list) make toClass do nothing until
	 * SuspendInfoTask delivers an accepted result.
	 */
	private boolean isShow = false;
	private String showType = "";
	private List<SuspendMenuBean> list;
	private SuspendBean bean = new SuspendBean();
	private ScrollView svValue;
	private RelativeLayout rlNoValue;
	private TextView tvNoValue;

	private void initData() {
		// Posts Func "Fund-GetAppFundInfo" with the user token as EmpNo and AppId "1".
		RestCall.builder()
			.addParam("Func", "Fund-GetAppFundInfo")
			.addParam("EmpNo", app.getUserToken())
			.addParam("AppId", "1")
			.setSuccessCallback(new SuccessCallback() {
				@Override
				public void onSuccess(String data) {
					// The raw text goes through parseResultText before fastjson maps it onto the
					// bean; a null bean shows the network-abnormal message.
					data = CommonUtils.parseResultText(data);
					AtyReservedFundsQueryBean fundsBean = JSON.parseObject(data, AtyReservedFundsQueryBean.class);
					if (fundsBean != null) {
						// Values are shown only when isOk is "1" and the list has at least one
						// element; for example isOk "0" puts the server's msg into the no-data
						// panel.
						if (TextUtils.equals(fundsBean.getIsOk(), "1") && fundsBean.getList().size() > 0) {
							// Only the first list element is displayed, and it is cast to
							// ReservedFunds.
							ReservedFunds reservedFunds = (ReservedFunds) fundsBean.getList().get(0);
							rlNoValue.setVisibility(View.GONE);
							svValue.setVisibility(View.VISIBLE);
							tv_01_funds.setText(reservedFunds.getFundStatus());
							tv_02_funds.setText(reservedFunds.getHousingFund());
							tv_03_funds.setText(reservedFunds.getFundNo());
							tv_04_funds.setText(reservedFunds.getFundInDate());
							tv_05_funds.setText(reservedFunds.getExceptionDesc());
							tv_06_funds.setText(reservedFunds.getCommentDesc2());
							tv_07_funds.setText(reservedFunds.getIsCard());
							tv_08_funds.setText(reservedFunds.getCardDesc());
							tv_09_funds.setText(reservedFunds.getCardBank());
							tv_10_funds.setText(reservedFunds.getBankCardNo());
							tv_11_funds.setText(reservedFunds.getCardDesc2());
						} else {
							rlNoValue.setVisibility(View.VISIBLE);
							svValue.setVisibility(View.GONE);
							tvNoValue.setText(fundsBean.getMsg());
						}
					} else {
						rlNoValue.setVisibility(View.VISIBLE);
						svValue.setVisibility(View.GONE);
						tvNoValue.setText(getResources().getString(R.string.network_connection_abnormal));
					}
				}
			})
			.setFailureCallback(new FailureCallback() {
				@Override
				public void onFailure() {
					// The failure and error handlers change only the text of tvNoValue, not which
					// panel is visible.
					tvNoValue.setText(getResources().getString(R.string.network_connection_abnormal));
				}
			})
			.setErrorCallback(new ErrorCallback() {
				@Override
				public void onError(int code, String msg) {
					tvNoValue.setText(msg);
				}
			})
			.createBytesCallback()
			.post();

	}

	private void initDataMore() {
		UrlConstants constants = new UrlConstants();
		// The w8 template is filled by String.format with four arguments in order: device id,
		// version number, user uid and menu id, each encoded by CommonUtils and then URL-encoded.
		String url = constants.w8;
		SuspendInfoTask suspendInfoTask = new SuspendInfoTask();
		String urlF = String.format(url, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)), URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())), URLEncoder.encode(CommonUtils.encodeText(itemInfo.getMenuID())));
		suspendInfoTask.execute(urlF);
	}

	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		// This id comes from another module's R class, and onClick matches against that same id.
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_01_funds = (TextView) findViewById(R.id.tv_01_funds);
		tv_02_funds = (TextView) findViewById(R.id.tv_02_funds);
		tv_03_funds = (TextView) findViewById(R.id.tv_03_funds);
		tv_04_funds = (TextView) findViewById(R.id.tv_04_funds);
		tv_05_funds = (TextView) findViewById(R.id.tv_05_funds);
		tv_06_funds = (TextView) findViewById(R.id.tv_06_funds);
		tv_07_funds = (TextView) findViewById(R.id.tv_07_funds);
		tv_08_funds = (TextView) findViewById(R.id.tv_08_funds);
		tv_09_funds = (TextView) findViewById(R.id.tv_09_funds);
		tv_10_funds = (TextView) findViewById(R.id.tv_10_funds);
		tv_11_funds = (TextView) findViewById(R.id.tv_11_funds);
		svValue = (ScrollView) findViewById(R.id.sv_value);
		rlNoValue = (RelativeLayout) findViewById(R.id.rl_no_value);
		tvNoValue = (TextView) findViewById(R.id.tv_no_value);
		// itemInfo must already be set here, which is why onCreate reads it from the Intent before
		// calling initView.
		title.setText(itemInfo.getMenuName());
		btn_back.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void toClass() {
		// isShow becomes true only in onPostExecute, so taps before the side request succeeds do
		// nothing.
		if (isShow) {
			if (showType.equals("TabList")) {
				// The popup is shown only for a non-empty list; getMenuItems returns the
				// activity's current list, and onMenuClicked takes no action.
				if (list != null && list.size() > 0) {
					SuspendMenuPopup popMenu = new SuspendMenuPopup(this);

					popMenu.setupMenu(new SuspendMenuPopup.MenuCallback() {
						@Override
						public void onMenuClicked(int which) {

						}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return AtyReservedFundsQuery.this.list;
						}
					});

					// The popup is anchored to the icon if it is visible, otherwise to the name;
					// if neither is visible, nothing appears.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						popMenu.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						popMenu.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}
				}
			} else if (showType.equals("ToInfo")) {
				// LinkType "W" opens AtyWebView with a flag-1 item carrying the name and link URL;
				// "N" starts the class from getAndroidClassName with the menu id; any other value
				// does nothing.
				if (bean.getLinkType().equals("W")) {// to web
					Intent intent = new Intent(AtyReservedFundsQuery.this, AtyWebView.class);
					GridViewItemInfo webViewMenuItemInfo = new GridViewItemInfo();
					//加载URL标记为1
					webViewMenuItemInfo.setFlag(1);
					webViewMenuItemInfo.setMenuName(bean.getName());
					webViewMenuItemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", webViewMenuItemInfo);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {// to native
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(AtyReservedFundsQuery.this, bean.getAndroidClassName());
						GridViewItemInfo webViewMenuItemInfo = new GridViewItemInfo();
						webViewMenuItemInfo.setFlag(1);
						webViewMenuItemInfo.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", webViewMenuItemInfo);
						startActivity(intent);
					}
				}
			}
		}
	}

	class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SuspendBean doInBackground(String... params) {
			// An empty URL yields null, which onPostExecute treats as nothing to show.
			String url = params[0];
			if (TextUtils.isEmpty(url))
				return null;

			// Fetching and parsing run on the background thread; the result is applied to the
			// views in onPostExecute.
			return new ResponseParser().parseSuspendBean(url);
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// The stored bean is replaced only when isOk is "1", and the entry is enabled only
			// when IsShow is exactly "Y".
			if (result != null && TextUtils.equals("1", result.getIsOk())) {
				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					// An icon takes precedence over a text name, and whichever is shown gets a
					// right margin of 25, which LayoutParams counts in pixels.
					if (!TextUtils.isEmpty(result.getIconName())) {// icon
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
						RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
						layout.rightMargin = 25;
					} else if (!TextUtils.isEmpty(result.getName())) {// name
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
						layout.rightMargin = 25;
					}
					// The list is replaced only when the new one is non-empty; otherwise the
					// previous value, initially null, is kept.
					if (result.getList() != null && result.getList().size() > 0) {// list
						list = result.getList();
					}
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}
	}

	@Override
	public void onBackPressed() {
		// Runs the superclass's back handling first, then removes this activity from the app
		// registry that onCreate added it to.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			// Tapping the icon or the name both route to toClass.
			case com.zentaria.dallas_mo.R.id.img_suspend:
				toClass();
				break;
			case R.id.tv_name_suspend:
				toClass();
				break;
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_reserved_funds_query);
		app = App.getInstance();
		app.registerActivity(this);
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		// initView comes before both requests so their handlers find bound views, and initDataMore
		// needs itemInfo for the menu id.
		initView();
		initData();
		initDataMore();
	}
}
