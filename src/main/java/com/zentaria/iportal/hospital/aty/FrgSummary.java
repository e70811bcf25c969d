/*
 * Builds a factory tab bar over a WebView from frg_summary, and fills the WebView with a page
 * chosen by a server reply for the active tab. onCreateView calls initWebView to find the tab bar
 * and configure the WebView, then loadFactoryItems reads the host AtyHospital's list, adds a tab
 * for each entry and loads data for the first. When a tab is tapped, its id goes into
 * SelectedFactoryID, loadHospitalData launches a HospitalLoadTask, and the bar is rebuilt so
 * currentIndex decides the highlight. The task opens the first URL in a successful reply.
 */
package com.zentaria.iportal.hospital.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.hospital.bean.HospitalBean;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgSummary extends FrgBase {

	/**
	 * Assigned the host's list in loadFactoryItems; tab positions below factoryCount index into
	 * it.
	 */
	private List<FactoryItemBean> factoryItems = new ArrayList<FactoryItemBean>();
	/**
	 * Factory id for the next request; set before every loadHospitalData call because that method
	 * reads it.
	 */
	private String SelectedFactoryID = "";
	/**
	 * How many tabs exist; 0 when the host has no items, leaving the redraw loop empty.
	 */
	private int factoryCount = 0;
	private View rootView;
	/**
	 * Highlighted tab position, starting at 0 like the default selection of the first entry.
	 */
	private int currentIndex = 0;
	private WebView webView;
	private WebSettings webSettings;
	private Context context;
	private LinearLayout lyFactory;
	/**
	 * The TextView width is the first value of getSelectedIds() minus 20, divided by the item
	 * count when there are 1 to 3 items and by 4 when there are more. For example, 1000 with 1
	 * item gives 980, and 1000 with 4 items gives 980 / 4 = 245. Colours are set only at creation,
	 * from currentIndex.
	 */
	private View createFactoryItemView(FactoryItemBean factoryItem, int layoutCount, int index) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.frg_area_life_factory_item, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (layoutCount == 1) {
			layoutParams.width = App.getInstance().getSelectedIds().get(0) - 20;
		}
		else if (layoutCount == 2) {
			layoutParams.width = (int) ((App.getInstance().getSelectedIds().get(0) - 20) / 2);
		}
		else if (layoutCount == 3) {
			layoutParams.width = (int) ((App.getInstance().getSelectedIds().get(0) - 20) / 3);
		}
		else {
			layoutParams.width = (int) ((App.getInstance().getSelectedIds().get(0) - 20) / 4);
		}
		// The outer view sizes to its content; the width computed above applies to the TextView.
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView factoryText = (TextView) view.findViewById(R.id.tv_factory_item);
		factoryText.setLayoutParams(layoutParams);
		factoryText.setText(factoryItem.getFactoryName());
		// The active tab shows the theme colour with white text; inactive tabs show white with
		// black text.
		if (currentIndex == index) {
			factoryText.setBackgroundColor(getResources().getColor(R.color.hospital_theme));
			factoryText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		}
		else {
			factoryText.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			factoryText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
		}

		view.setOnClickListener(new FactoryClickListener(factoryItem, index));
		return view;
	}

	/**
	 * Holds the item and position that a tap on this tab selects.
	 */
	private class FactoryClickListener implements android.view.View.OnClickListener {
		private FactoryItemBean factoryItem;
		private int index;

		public FactoryClickListener(FactoryItemBean factoryItem, int index) {
			this.factoryItem = factoryItem;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Assigned first, because loadHospitalData puts this id into the request URL.
			SelectedFactoryID = factoryItem.getFactoryID();
			loadHospitalData();
			// Updated before the rebuild so the redrawn tabs highlight the tapped one; tabs
			// already on screen never recolour themselves.
			currentIndex = index;
			lyFactory.removeAllViews();
			for (int j = 0; j < factoryCount; j++) {
				lyFactory.addView(createFactoryItemView(factoryItems.get(j), factoryCount, j));
			}
		}

	}

	private void loadFactoryItems() {
		// Works only when the host is an AtyHospital; otherwise the cast throws.
		factoryItems = ((AtyHospital) getActivity()).getFactoryList();

		// A null or empty list means no tabs, no request and an empty WebView.
		if (factoryItems != null && factoryItems.size() > 0) {
			factoryCount = factoryItems.size();
			for(int j = 0; j < factoryCount; j++) {
				lyFactory.addView(createFactoryItemView(factoryItems.get(j), factoryCount, j));
			}
			SelectedFactoryID = factoryItems.get(0).getFactoryID();
			loadHospitalData();
		}
	}

	private void loadHospitalData() {

		String typeId = ((AtyHospital) getActivity()).getMenuId();
		try {
			UrlConstants urlConstants = new UrlConstants();
			// Format arguments in order: URL-encoded device id, selected factory id, URL-encoded
			// AES-encrypted user token, then the host's menu id.
			String url = String.format(urlConstants.hospitalInfoUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), this.SelectedFactoryID, URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), typeId);
			// If no network is available, a NetworkErrorDialog is shown and no task runs.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				HospitalLoadTask loadTask = new HospitalLoadTask();
				loadTask.execute(url);
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			// Exceptions while building the URL, such as from encryption, are printed and the
			// request is skipped.
			e.printStackTrace();
		}
	}

	/**
	 * Calls parseHospitalIcons in the background and then updates the UI on the main thread with a
	 * page load, dialog or toast; every load uses a fresh task.
	 */
	class HospitalLoadTask extends AsyncTask<String, Void, HospitalBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected HospitalBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL returns null, which leads to the connection-problem toast.
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			ResponseParser responseParser = new ResponseParser();
			HospitalBean hospitalBean = responseParser.parseHospitalIcons(url);
			return hospitalBean;
		}

		@Override
		protected void onPostExecute(HospitalBean result) {
			super.onPostExecute(result);
			if (result != null) {
				// Status "1" opens only the first entry's URL; a null or empty list changes
				// nothing.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (result.getList() != null && result.getList().size() > 0) {
						String url = result.getList().get(0).getUrl();
						webView.loadUrl(url);
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// Status "5" displays the server message; confirming closes all activities
					// through App, and cancelling is a no-op.
					LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}

					});
					logoutDialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {

				} else {
					// Status "2" is handled silently; any other status shows the server message as
					// a toast.
					ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// Shown when the URL was empty or parseHospitalIcons returned null.
				ToastUtils2.showTextRes(context, R.string.network_connection_abnormal, Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * A cancelled load leaves the UI untouched.
		 */
		@Override
		protected void onCancelled(HospitalBean result) {

		}

	}

	@SuppressLint("NewApi")
	private void initWebView() {
		// Also looks up the tab bar, so this method has to run before loadFactoryItems adds tabs.
		lyFactory = (LinearLayout) rootView.findViewById(R.id.ly_factory_list);
		webView = (WebView) rootView.findViewById(R.id.webview_hospital);
		// With a WebViewClient set, link navigation stays in this WebView rather than opening
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webSettings = webView.getSettings();

		webView.setWebChromeClient(new ProgressChromeClient());
		webSettings.setJavaScriptEnabled(true);// 可用JS
		webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
		webSettings.setDisplayZoomControls(false); // 缩放按钮不显示出来
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setSupportZoom(true); // 支持缩放
		// Wide viewport and overview mode make pages start zoomed out to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(false); // 不支持多窗口
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
		
		// WebView的缓存模式
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 移除系统注入的JS接口
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frg_summary, container, false);
		// Set before loadFactoryItems, since the request, dialogs and toasts all use it.
		context = getActivity();
		initWebView();
		loadFactoryItems();

		return rootView;
	}

	/**
	 * Just delegates progress updates to the default implementation.
	 */
	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
}
