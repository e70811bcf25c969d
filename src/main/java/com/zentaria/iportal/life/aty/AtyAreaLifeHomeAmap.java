/*
 * Shows a factory's life map screen. The header area shows either an animated GIF or a WebView
 * page that wraps an image, and below it sits a wrapping row of icon buttons, each of which swaps
 * the WebView to its own map image. onCreate reads the screen height and GIF size, builds the
 * views, then initHomeData starts HomeDataTask, whose onPostExecute fills the header and icon row
 * on the main thread. A GIF stream is opened on a plain thread and handed back through handler,
 * and flag stops a second load once one has been shown. A toggle button switches the header frame
 * between a screen-scaled height and wrap-content.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeHomeBean;
import com.zentaria.iportal.life.bean.LifeHomeItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.WarpLinearLayout;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyAreaLifeHomeAmap extends AtyBase implements View.OnClickListener {

	private static final int CONSUMER_SUCCESS = 1;
	private WebView webview_life;
	private WebSettings setting;
	private Context context;
	private FrameLayout frame_life_home, fl_gold_coin_life;
	private List<LifeHomeItemBean> list = new ArrayList<LifeHomeItemBean>();
	private WarpLinearLayout ly_sign_life;
	private GifView gif_life;
	/**
	 * Screen height divided by 1184, used to scale the collapsed header height of 75 units to the
	 * device.
	 */
	private float rateHeight;
	private ImageView img_home_life; 
	private DisplayImageOptions options;
	private TextView title;
	private Button btn_back;
	UrlConstants UrlUtil = new UrlConstants();
	/**
	 * Holds the GIF width at index 0 and height at index 1, read from App in onCreate.
	 */
	List<Integer> listGif = new ArrayList<Integer>();
	private int width,height;
	/**
	 * Stays true until the handler has set a GIF stream, so later results with a .gif URL do not
	 * open it again.
	 */
	private boolean flag = true;
	/**
	 * Taken from the "factoryId" intent extra; if the extra is absent it is null, and
	 * String.format then writes "null" into the request URL.
	 */
	private String factoryId = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_home_amap);
		
		context = this;
		app.registerActivity(this);
		
		factoryId = getIntent().getStringExtra("factoryId");
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int deviceHeight = wm.getDefaultDisplay().getHeight();
		// For example, a 1920-pixel-high screen gives 1920 / 1184 ≈ 1.62, so the collapsed header
		// is (int)(1.62 * 75) = 121 pixels, and a 1184-pixel screen gives exactly 75.
		rateHeight = (float)(deviceHeight / 1184.0);

		// Empty or failing icon URLs fall back to the default banner, images are cached on disk,
		// decoded as RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		
		
		// The list needs at least two entries or get throws; width and height must be set here
		// because initView passes them to the GIF view.
		listGif = App.getInstance().getSelectedIds();
		width=listGif.get(0);
		height=listGif.get(1);
		
		initView();
		initHomeData();
	}
	
	
	/**
	 * Inflates one icon cell per item, loads its icon through ImageLoader with the shared options,
	 * and makes the cell's inner layout load that item's map into the WebView when tapped.
	 */
	private View getSingItemView(final LifeHomeItemBean bean) {
		View viewSingItem = getLayoutInflater().inflate(
				R.layout.frg_area_life_home_item, null);
		viewSingItem.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout lySign = (LinearLayout) viewSingItem
				.findViewById(R.id.ly_sign);
		ImageView imgSign = (ImageView) viewSingItem
				.findViewById(R.id.img_sign);
		TextView tvSign = (TextView) viewSingItem
				.findViewById(R.id.tv_sign);

		ImageLoader.getInstance().displayImage(bean.getIconURL(), imgSign,
				options);
		tvSign.setText(bean.getIconName());
		lySign.setOnClickListener(new MapLinkClickListener(bean));

		return viewSingItem;
	}

	private class MapLinkClickListener implements View.OnClickListener {
		private LifeHomeItemBean bean;

		public MapLinkClickListener(LifeHomeItemBean bean) {
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			// Items with a null or empty map URL ignore the tap and leave the current page in
			// place.
			if (bean.getMapUrl() != null && !bean.getMapUrl().equals("")) {
				if(webview_life != null){
					webview_life.clearHistory();
					webview_life.clearCache(true);
				}
				// Wraps the image in a minimal page; htmlEncode escapes quotes and angle brackets
				// so the URL stays inside the src attribute.
				String web = "<html><body>"
						+ "<div style=\"width:100%;height:50%;margin-Top:25%;\"><img src=\""
						+ TextUtils.htmlEncode(bean.getMapUrl()) + "\"/></div>"
						+ "</body></html>";
				webview_life.loadDataWithBaseURL(null, web, "text/html",
						"UTF-8", null);
			}
		}
	}
	
	
	/**
	 * Opens the URL on a new thread and posts the open stream to handler with what = 1, so the GIF
	 * view is only touched on the main thread; on a bad URL or I/O error the trace is printed and
	 * the GIF stays blank.
	 */
	private void initGif(final String url){
		
		new Thread(new Runnable() {
			public void run() {
				URL u;
				try {
					u = new URL(url);

					InputStream is = u.openStream();
					
					handler.sendMessage(handler.obtainMessage(1, is));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	
	
	private void initHomeData() {
		
		try {
			// Fills the x4 template with the URL-encoded device id, the platform name, the
			// URL-encoded AES-encrypted user token, the user type and factoryId, in that order.
			String url_checkanim = String.format(UrlUtil.x4,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					AppPrefs.getUserType(context),factoryId);
			// The task starts only when the network is reported available; otherwise an error
			// dialog is shown and the screen stays empty. Any exception while building the URL is
			// printed and no task starts.
			if(getNetworkstate()){
				HomeDataTask task_checkanim = new HomeDataTask();
				task_checkanim.execute(url_checkanim);
			}else{
				NetworkErrorDialog dialog = new NetworkErrorDialog(context);
				dialog.show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	
	@SuppressLint("NewApi")
	private void initView() {
		btn_back=(Button)findViewById(R.id.btn_back);
		title=(TextView)findViewById(R.id.title);
        webview_life = (WebView) findViewById(R.id.webview_life);
        frame_life_home = (FrameLayout) findViewById(R.id.frame_life_home);
        ly_sign_life = (WarpLinearLayout) findViewById(R.id.ly_sign_life);
        img_home_life = (ImageView) findViewById(R.id.img_home_life);
        // Tag 0 marks the header as collapsed and 1 as expanded; onClick reads it to decide which
        // way to toggle.
        img_home_life.setTag(0);
        img_home_life.setBackgroundDrawable(getResources().getDrawable(R.drawable.life_home_down));
        int average = (int) (rateHeight * 75);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, average);
        frame_life_home.setLayoutParams(lp);
        
        title.setText(getResources().getString(R.string.life_park_life));
        
        img_home_life.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        gif_life = (GifView)findViewById(R.id.gif_life);
        gif_life.setShowDimension(width,height,width,height);
        gif_life.setGifImageType(GifView.GifImageType.COVER);
        
        
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing it to
        // another app.
        webview_life.setWebViewClient(new WebViewClient());

		setting = webview_life.getSettings();
		// 与js交互
		webview_life.setWebChromeClient(new ProgressWebChromeClient());
		setting.setJavaScriptEnabled(true);
		// 自适应屏幕
		setting.setBuiltInZoomControls(true);
		// Built-in pinch zoom stays active while the on-screen zoom buttons are hidden.
		setting.setDisplayZoomControls(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setSupportZoom(true);
		// Wide viewport together with overview mode scales the image page to fit the view's width.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);

		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 缓存
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// These named JavaScript interfaces are removed once, before any page is loaded.
		webview_life.removeJavascriptInterface("searchBoxJavaBridge_");
		webview_life
				.removeJavascriptInterface("accessibility");
		webview_life
				.removeJavascriptInterface("accessibilityTraversal");
        
        
	}
	
	public class ProgressWebChromeClient extends WebChromeClient {

		public ProgressWebChromeClient() {

		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

		}

	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Only messages with what = 1, as sent by initGif, carry an InputStream in obj.
			if (msg.what == 1) {
				
				InputStream is = (InputStream) msg.obj;
				gif_life.setGifImage(is);
				flag = false;
			}

		}

	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, so both the hardware back key and btn_back, which calls this method,
		// unregister the activity.
		app.unregisterActivity(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.img_home_life:
			// The Integer 0 set in initView matches here through equals, which means the header is
			// collapsed and should expand to wrap-content.
			if(img_home_life.getTag().equals(0)){
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				frame_life_home.setLayoutParams(lp);
				img_home_life.setTag(1);
				img_home_life.setBackgroundDrawable(getResources().getDrawable(R.drawable.life_home_up));
			}else{
			    int average = (int) (rateHeight * 75);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, average);
				frame_life_home.setLayoutParams(lp);
				img_home_life.setTag(0);
				img_home_life.setBackgroundDrawable(getResources().getDrawable(R.drawable.life_home_down));
			}
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		}
		
	}
	
	class HomeDataTask extends AsyncTask<String, Void, LifeHomeBean> {

		ProgressDialog progressDialog;
		LoadingCountDownTimer timer;

		protected void onPreExecute() {
			super.onPreExecute();
			// Ten minutes in total, ticking every second; if it runs out, the dialog is dismissed
			// and the task cancelled.
			timer = new LoadingCountDownTimer(600000, 1000);
			timer.start();
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected LifeHomeBean doInBackground(String... params) {
			// An empty string returns null, which onPostExecute reports as a network connection
			// error; otherwise the string goes to parseFactoryMap.
			String jsonResult = params[0];
			if (TextUtils.isEmpty(jsonResult)) {
				return null;
			}
			
			ResponseParser parser = new ResponseParser();

			return parser.parseFactoryMap(jsonResult);
		}

		@Override
		protected void onPostExecute(LifeHomeBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			gif_life.setVisibility(View.GONE);
			
			// Old icons are cleared before the result is checked, so a failed or logged-out
			// response leaves the row empty.
			list.clear();
			ly_sign_life.removeAllViews();
			
			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					
					// Takes the text from the last dot to the end, so ".../home.gif" gives ".gif";
					// the comparison is case-sensitive, so ".GIF" goes to the WebView branch.
					String string = result.getHomeURL().substring(result.getHomeURL().lastIndexOf("."), result.getHomeURL().length());
					if(string.equals(".gif")){
						gif_life.setVisibility(View.VISIBLE);
						// A GIF that has already been set is not fetched again, though the GIF
						// view is still made visible.
						if(flag){
							initGif(result.getHomeURL());
						}
					}else{
						if(webview_life != null){
							webview_life.clearHistory();
							webview_life.clearCache(true);
						}
						String web = "<html><body>"
								+ "<div style=\"width:100%;height:50%;margin-Top:25%;\"><img src=\""
								+ TextUtils.htmlEncode(result.getHomeURL()) + "\"/></div>"
								+ "</body></html>";
						webview_life.loadDataWithBaseURL(null, web, "text/html",
								"UTF-8", null);
						gif_life.setVisibility(View.GONE);
						img_home_life.setVisibility(View.VISIBLE);
					}
					
					
					list = result.getList();
					
					ly_sign_life.removeAllViews();
					// With no items the toggle button is hidden, because there is no icon row to
					// expand.
					if (list == null || list.size() <= 0) {
						img_home_life.setVisibility(View.GONE);
					}else{
						img_home_life.setVisibility(View.VISIBLE);
						for (int i = 0; i < list.size(); i++) {
							ly_sign_life.addView(getSingItemView(list.get(i)));
						}
					}
					
				}else if(TextUtils.equals(result.getIsOk(), "5")){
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
				} else {
					ToastUtils2.showTextToast(context, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(context,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(LifeHomeBean s) {
			// Reached through cancel(false) from the timer, which has usually already dismissed
			// the dialog, so isShowing guards a second dismiss.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		class LoadingCountDownTimer extends CountDownTimer {

			public LoadingCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				HomeDataTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Converts the remaining milliseconds to whole seconds for the debug log, e.g.
				// 599500 ms logs 599.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadingCountDownTimer.class, "left time : " + leftTime);
			}
		}
	}
	
	
}
