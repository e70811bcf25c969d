/*
 * Shows one area's detail screen. It builds a request URL from the device id, the encrypted user
 * token, the user type and the two intent extras, then loads it in LoadDetailTask off the main
 * thread behind a progress dialog and a ten-minute timeout timer. On success it draws the area map
 * image in the web view, sets the area name, sizes view_01 to that name and fills a grid of sites.
 * Each grid cell opens AtyAreaLifeHomeNewSmoll_S. Touching the web view toggles ly_01.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeHomeDetail;
import com.zentaria.iportal.life.bean.LifeHomeDetailItem;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyWebView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class AtyAreaLifeHomeNewBig_S extends AtyBase implements
        View.OnClickListener {
	private LinearLayout ly_01;
	private ImageView img_show;
	private View view_01;
	private MyWebView webview_life;
	private WebSettings setting;
	private Button btn_back;
	private TextView title, tv_big;
	private MyGridView gridview_big;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_home_new_big_s);
		app.registerActivity(this);
		// These extras are read before initData, which formats them into the URL. getStringExtra
		// returns null for a missing extra, and that null replaces the "" defaults.
		id = this.getIntent().getStringExtra("ID");
		factoryId = this.getIntent().getStringExtra("FACTORYID");
		initView();
		initData();
	}

	private String id = "";
	private String factoryId = "";
	private LoadDetailTask loadTask;

	UrlConstants UrlUtil = new UrlConstants();

	/**
	 * Builds the detail URL and starts the task. Any exception from encoding or encryption ends in
	 * the network-abnormal toast, and no request is made.
	 */
	private void initData() {
		try {
			// The arguments fill the placeholders of lifeHomeDetailUrl in this order: encoded
			// device id, "Android", the URL-encoded AES-encrypted token, user type, factoryId, id.
			String url = String
					.format(UrlUtil.lifeHomeDetailUrl, URLEncoder
							.encode(CommonUtils.getEncodedDeviceId(AtyAreaLifeHomeNewBig_S.this)),
							"Android", URLEncoder
									.encode(AesUtils.encrypt(App
											.getInstance()
											.getUserToken())),
							AppPrefs.getUserType(AtyAreaLifeHomeNewBig_S.this), factoryId, id);
			// When getNetworkstate returns false, loadTask stays null, and onDestroy checks for
			// that.
			if (getNetworkstate())
				loadTask = (LoadDetailTask) new LoadDetailTask().execute(url);
			else {
				new NetworkErrorDialog(AtyAreaLifeHomeNewBig_S.this).show();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			ToastUtils2.showTextToast(AtyAreaLifeHomeNewBig_S.this,
					getString(R.string.network_connection_abnormal),
					Toast.LENGTH_SHORT);
		}
	}

	@SuppressLint("NewApi")
	private void initView() {
		ly_01 = (LinearLayout) findViewById(R.id.ly_01);
		img_show = (ImageView) findViewById(R.id.img_show);
		view_01 = (View) findViewById(R.id.view_01);
		webview_life = (MyWebView) findViewById(R.id.webview_life);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_big = (TextView) findViewById(R.id.tv_big);
		gridview_big = (MyGridView) findViewById(R.id.gridview_big);
		// The AppPrefs flag decides whether img_show starts visible; tapping it clears the flag in
		// onClick.
		if (AppPrefs.isLifeNew(AtyAreaLifeHomeNewBig_S.this))
			img_show.setVisibility(View.VISIBLE);
		else
			img_show.setVisibility(View.GONE);
		title.setText(getResources().getString(
				R.string.life_factory_appearance));
		btn_back.setOnClickListener(this);
		img_show.setOnClickListener(this);
		// The tag holds the state for ly_01: 1 means shown and 2 means hidden. onTouchScreen reads
		// and flips it.
		webview_life.setTag(1);
		webview_life.setWebViewClient(new WebViewClient());
		setting = webview_life.getSettings(); // 获取设置
		webview_life.setWebChromeClient(new ProgressWebChromeClient());
		setting.setJavaScriptEnabled(true); // 支持js
		setting.setBuiltInZoomControls(true);
		setting.setDisplayZoomControls(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setSupportZoom(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// No-cache loading pairs with clearHistory and clearCache in onPostExecute, so each visit
		// loads the map fresh.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview_life.setOnTouchScreenListener(new MyWebView.OnTouchScreenListener() {

			@Override
			public void onReleaseScreen() {

			}

			@Override
			public void onTouchScreen() {
				// Each touch flips the state. From tag 1 the next touch hides ly_01 and sets 2,
				// and the touch after that shows it and sets 1.
				if (webview_life.getTag().equals(1)) {
					webview_life.setTag(2);
					ly_01.setVisibility(View.GONE);
				} else {
					webview_life.setTag(1);
					ly_01.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// btn_back also ends here through onClick, so both ways out unregister the activity.
		app.unregisterActivity(this);
	}

	@Override
	protected void onDestroy() {
		// cancel(false) does not interrupt doInBackground. The timer and dialog are closed here
		// directly so neither outlives the activity.
		if (loadTask != null) {
			loadTask.cancel(false);
			if (loadTask.timer != null)
				loadTask.timer.cancel();
			if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing())
				loadTask.progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			this.onBackPressed();
			break;
		case R.id.img_show:
			AppPrefs.setLifeNew(AtyAreaLifeHomeNewBig_S.this, false);
			img_show.setVisibility(View.GONE);
		default:
			break;
		}
	}

	/**
	 * Runs the detail request. onPreExecute creates timer and progressDialog, and every later
	 * callback uses them, so they must exist before any other callback runs.
	 */
	class LoadDetailTask extends AsyncTask<String, Void, LifeHomeDetail> {

		TimeoutTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected LifeHomeDetail doInBackground(String... params) {
			String url = params[0];
			// An empty URL yields null, which onPostExecute shows as the network-abnormal toast.
			if (TextUtils.isEmpty(url))
				return null;

			ResponseParser parser = new ResponseParser();
			return parser.parseAreaDetail(url);
		}

		@Override
		protected void onCancelled(LifeHomeDetail result) {
			// Runs instead of onPostExecute after any cancel, including a timeout. It only closes
			// the timer and dialog, with no toast and no UI update.
			timer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}

		@Override
		protected void onPostExecute(LifeHomeDetail result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			if (result != null) {
				// Result codes: "1" renders the data, "5" shows a logout dialog with the server
				// message, "2" does nothing, and any other code toasts the message.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (webview_life != null) {
						webview_life.clearHistory();
						webview_life.clearCache(true);
					}

					// Wraps the map URL in a minimal page: full width, half height, with a 25% top
					// margin.
					String imgName = "<html><body><div><img style=\"width:100%;height:50%;margin-Top:25%;\""
							+ " src=\""
							+ result.getAreaMapUrl()
							+ "\""
							+ "/></div></body></html>";

					webview_life.loadDataWithBaseURL(null, imgName, "text/html", "UTF-8", null);
					tv_big.setText(result.getAreaMapName());
					tv_big.setTextSize(14);
					// tv_big is measured with unspecified width after the size change, so the
					// width is the natural text width. For example, 120 px of text gives view_01 a
					// 130 by 2 px bar.
					int w = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
				    tv_big.measure(w, 0);
				    int width=tv_big.getMeasuredWidth();
				    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width+10, 2);
				    view_01.setLayoutParams(p);
					// A null or empty list leaves the grid untouched.
					if (result.getList() != null
							&& result.getList().size() > 0) {
						// The column count comes from areaShowNum. "" or "null" gives 3, and "4"
						// gives 4.
						gridview_big
								.setNumColumns(!result.getAreaShowNum().equals("")&& !result.getAreaShowNum().equals("null") ? Integer
										.parseInt(result.getAreaShowNum()) : 3);
						gridview_big
								.setAdapter(new LifeHomeDetailAdapter(
										AtyAreaLifeHomeNewBig_S.this, result
												.getList()));
					}

				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog ld = new LogoutDialog(
							AtyAreaLifeHomeNewBig_S.this, result.getMsg());
					ld.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							// Only confirming finishes every registered activity; cancel only
							// closes the dialog.
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					ld.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
				} else {
					ToastUtils2.showTextToast(AtyAreaLifeHomeNewBig_S.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeHomeNewBig_S.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, so the timeout is ten minutes, ticking every second.
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
			progressDialog = new ProgressDialog(AtyAreaLifeHomeNewBig_S.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.loading_please_wait));
			// Not cancellable, so the dialog closes only on completion, cancellation or onDestroy.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);

			}

			@Override
			public void onFinish() {
				// On timeout the request keeps running, but its result goes to onCancelled(result)
				// rather than onPostExecute.
				LoadDetailTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division gives whole seconds: 599999 ms logs 599.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : "
						+ leftTime);
			}

		}
	}

	/**
	 * Only forwards to the base class; progress is not shown anywhere.
	 */
	public class ProgressWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * Binds the site list to grid cells. The list is held by reference from the parsed result.
	 */
	protected class LifeHomeDetailAdapter extends BaseAdapter {
		private Context context = null;
		private LayoutInflater inflater = null;
		private List<LifeHomeDetailItem> items = null;
		private DisplayImageOptions options = null;

		public LifeHomeDetailAdapter(Context context,
				List<LifeHomeDetailItem> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
			// Empty URIs and failed loads fall back to life_default_bg. Images are cached on disk,
			// decoded as RGB_565 and faded in over 300 ms.
			this.options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.life_default_bg)
					.showImageOnFail(R.drawable.life_default_bg)
					.resetViewBeforeLoading(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id; the items carry no stable key used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			ImageView icon = null;
			TextView title = null;
			LinearLayout layout = null;
			// Holder pattern: views are found once per inflated cell, and recycled cells reuse the
			// cached references from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.frg_area_life_home_new_big_item, null);
				icon = (ImageView) convertView
						.findViewById(R.id.img_icon);
				title = (TextView) convertView
						.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				layout = (LinearLayout) convertView
						.findViewById(R.id.ly_big);
				holder = new ItemViewHolder(layout, icon, title);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
				layout = holder.layout;
				icon = holder.icon;
				title = holder.title;
			}

			LifeHomeDetailItem item = items.get(position);

			// The loader is called only for a non-null, non-empty icon URL.
			if (item.getSiteIcon() != null && !item.getSiteIcon().equals(""))
				ImageLoader.getInstance().displayImage(item.getSiteIcon(),
						icon, options);
			title.setText(item.getSiteName());
			// A new listener is attached on every bind, so a recycled cell opens the item it now
			// shows.
			layout.setOnClickListener(new ItemClickListener(item));
			return convertView;
		}

		/**
		 * Captures one item. Its click passes the activity's id and factoryId plus that item's
		 * site id.
		 */
		private class ItemClickListener implements View.OnClickListener {
			private LifeHomeDetailItem item;

			public ItemClickListener(LifeHomeDetailItem item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						AtyAreaLifeHomeNewSmoll_S.class);
				intent.putExtra("ID", id);
				intent.putExtra("FACTORYID", factoryId);
				intent.putExtra("SITEID", item.getSiteId());
				context.startActivity(intent);
			}

		}

		/**
		 * Caches the three child views of one cell layout.
		 */
		class ItemViewHolder {
			LinearLayout layout = null;
			ImageView icon = null;
			TextView title = null;

			public ItemViewHolder(LinearLayout layout, ImageView icon,
					TextView title) {
				this.layout = layout;
				this.icon = icon;
				this.title = title;
			}
		}
	}

}
