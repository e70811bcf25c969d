/*
 * Shows a per-factory home page: a row of factory tabs, a banner that is either an animated GIF or
 * an image inside a WebView, and a layout of icon items that load map images into the same
 * WebView. onCreateView sizes views from the screen, then loadFactories takes the factory list
 * from the host AtyAreaLife, draws the tabs and starts a LifeHomeTask for the first factory.
 * Tapping a tab stores its id and index, starts a new LifeHomeTask and redraws every tab so the
 * highlight follows; LifeHomeTask.onPostExecute then rebuilds the icon items. The AsyncTasks share
 * the fragment's factoryId, lastId, selectedFactoryIndex and view fields, each runs under a
 * ten-minute CountDownTimer that cancels it, and onDestroy closes dialogs and cancels the latest
 * home task.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.life.bean.FactoryBean;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.life.bean.LifeHomeBaseBean;
import com.zentaria.iportal.life.bean.LifeHomeBean;
import com.zentaria.iportal.life.bean.LifeHomeItemBean;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.WarpLinearLayout;
import com.zentaria.iportal.view.LogoutDialog;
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

/**
 * 家园fragment
 */
public class FrgAreaLifeHome extends FrgBase{

	private View rootView;

	private Context context;

	/**
	 * Factories shown as tabs; replaced by the host activity's list in loadFactories or by
	 * FactoryListTask, and read by position when tabs are rebuilt, so it must stay in step with
	 * factoryCount.
	 */
	private List<FactoryItemBean> factoryList = new ArrayList<FactoryItemBean>();
	private List<LifeHomeItemBean> homeItems = new ArrayList<LifeHomeItemBean>();
	/**
	 * Number of tab views drawn; the tab click handler rebuilds exactly this many tabs from
	 * factoryList.
	 */
	private int factoryCount = 0;

	private LinearLayout factoryListLayout;
	private WarpLinearLayout signLayout;
	private ImageView homeImage;
	private FrameLayout homeFrame;
	private FrameLayout goldCoinFrame;
	private GifView gifView;
	private WebView webView;
	private WebSettings webSettings;
	private MyListView listView;
	private int screenWidth;
	private int screenHeight;

	private DisplayImageOptions imageOptions;

	/**
	 * Position of the highlighted tab; createFactoryView compares each tab index with it, so it
	 * must be set before tabs are redrawn. A value of -1 highlights none.
	 */
	private int selectedFactoryIndex = 0;

	UrlConstants apiUrls = new UrlConstants();
	/**
	 * Screen size as a two-entry list, width at index 0 and height at index 1, filled in
	 * onCreateView.
	 */
	List<Integer> screenSize = new ArrayList<Integer>();

	/**
	 * True until a GIF stream has been handed to gifView; while true each GIF home result starts a
	 * download, afterwards later GIF results only make the existing animation visible again.
	 */
	private boolean gifPending = true;

	/**
	 * 用户选择的厂区ID
	 */
	private String factoryId = "";

	/**
	 * 列表中最后一个元素的ID号
	 */
	private String lastId = "0";

	/**
	 * Backing list for walkAdapter; LifeWalkTask clears and refills it only for a first-page
	 * result (lastId "0").
	 */
	private List<LifeWalkBaseBean> walkList = new ArrayList<LifeWalkBaseBean>();
	private LifeWalkAdapter walkAdapter = null;

	/**
	 * Collapsed height of homeFrame, set in onCreateView; onClick switches the frame between this
	 * height and wrap_content.
	 */
	private int collapsedHeight;

	/**
	 * Dialog shown by LifeWalkTask, kept here so onDestroy can close it; each LifeWalkTask start
	 * overwrites the reference. LifeHomeTask keeps its own dialog in a field of the same name.
	 */
	ProgressDialog progressDialog;

	/**
	 * Most recently started home task; onDestroy cancels only this one, so earlier tasks started
	 * by quick tab taps are not reached.
	 */
	private LifeHomeTask homeTask;

	/**
	 * Message code posted by downloadGif when a GIF stream is open.
	 */
	private static final int MSG_GIF_READY = 1;

    /**
     * Builds the view tree and starts the first load. If getScreenSizeList gives an empty list the
     * bare layout is returned without binding views or loading data, so every later method that
     * touches the view fields depends on the non-empty path having run.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_area_life_home, container, false);
		context = getActivity();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();

		// 收缩时的高度值
		collapsedHeight = CommonUtils.dpToPx(context,35);

		// Options for icon loading: a missing or failed URL shows banner_default, the view is
		// reset before each load, images are cached on disk, and RGB_565 uses two bytes per pixel
		// instead of four.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

		screenSize = CommonUtils.getScreenSizeList(getActivity());
		// An empty list means no size is known; stop here instead of calling get(0) and get(1) on
		// it.
		if (ListUtils.isEmpty(screenSize)) return rootView;
		screenWidth = screenSize.get(0);
		screenHeight = screenSize.get(1);

		// initViews must run first because loadFactories adds tab views into factoryListLayout.
		initViews();
		loadFactories();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The dialog stored in this field and the latest home task's dialog are dismissed here.
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		if (homeTask != null){
			// cancel(false) lets a running doInBackground finish; onCancelled(result) then runs
			// instead of onPostExecute, so the result is not drawn into the destroyed views.
			homeTask.cancel(false);
			// Stop the timer now rather than waiting for onCancelled, which runs only after
			// doInBackground returns.
			if (homeTask.timer != null){
				homeTask.timer.cancel();
			}
			if (homeTask.progressDialog != null && homeTask.progressDialog.isShowing()){
				homeTask.progressDialog.dismiss();
			}
		}
	}

	/**
	 * Binds views, sizes the GIF frame to the full screen and starts homeFrame collapsed to
	 * collapsedHeight with tag 0 and the down arrow, the pairing onClick relies on. Also
	 * configures the WebView that shows banner and map images, with zoom enabled and caching off.
	 */
	@SuppressLint("NewApi") private void initViews(){
		listView = (MyListView) rootView.findViewById(R.id.listview_home_life);
		webView = (WebView)rootView.findViewById(R.id.webview_life);
		homeFrame = (FrameLayout)rootView.findViewById(R.id.frame_life_home);
		factoryListLayout = (LinearLayout)rootView.findViewById(R.id.ly_factory_list);
		signLayout = (WarpLinearLayout)rootView.findViewById(R.id.ly_sign_life);
		goldCoinFrame = (FrameLayout)rootView.findViewById(R.id.fl_gold_coin_life);

		LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(screenWidth ,screenHeight);
		goldCoinFrame.setLayoutParams(cparams);

		homeImage = (ImageView)rootView.findViewById(R.id.img_home_life);
		// Tag 0 marks the frame collapsed, 1 expanded; onClick reads it to decide which way to
		// toggle.
		homeImage.setTag(0);
		homeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.life_home_down));

		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, collapsedHeight);

		homeFrame.setLayoutParams(frameParams);
		homeImage.setOnClickListener(this);

		gifView = (GifView)rootView.findViewById(R.id.gif_life);
		gifView.setShowDimension(screenWidth, screenHeight, screenWidth, screenHeight);
		gifView.setGifImageType(GifView.GifImageType.COVER);

		webView.setWebViewClient(new WebViewClient());
		webSettings = webView.getSettings();

		webView.setWebChromeClient(new LifeWebChromeClient());
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		//不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Removes these named objects from the JavaScript scope of pages loaded in this WebView.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
	}

	/**
	 * Takes factories from the host activity, so the fragment must be attached to an AtyAreaLife.
	 * The field is replaced even when the list is null; then no tabs are drawn and no request is
	 * made. Otherwise one tab per factory is added, the first factory is chosen (matching the
	 * default selectedFactoryIndex 0) and lastId is reset to "0" before its home info is
	 * requested.
	 */
	private void loadFactories(){
		List<FactoryItemBean> factoryList = ((AtyAreaLife)getActivity()).getFactoryList();
		this.factoryList = factoryList;
		if (factoryList!= null && factoryList.size() > 0){
			factoryCount = this.factoryList.size();
			for (int i = 0;i < factoryCount;i ++){
				factoryListLayout.addView(createFactoryView(this.factoryList.get(i), factoryCount, i));
			}

			factoryId = this.factoryList.get(0).getFactoryID();
			lastId = "0";
			loadHomeInfo(factoryId);
		}
	}

	/**
	 * Builds the walk-list request from the device id, platform name, AES-encrypted user token,
	 * user type, current factoryId and lastId, then starts a LifeWalkTask, or shows
	 * NetworkErrorDialog when offline. An exception while building the URL is only printed, so the
	 * user sees neither data nor a message.
	 */
	private void loadWalkList(){
		try{
			String url = String.format(apiUrls.lifeWalkUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					AppPrefs.getUserType(context),
					factoryId,
					lastId
			);

			if (NetworkUtils.isNetworkAvailable(getActivity())){
				new LifeWalkTask().execute(url);
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Same request building as loadWalkList but without lastId; the parameter, not the field,
	 * fills the factory slot. Each call replaces homeTask, so only the newest task is reachable
	 * from onDestroy.
	 */
	private void loadHomeInfo(String factoryId){
		try{
			String url = String.format(apiUrls.lifeHomeUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					AppPrefs.getUserType(context),
					factoryId
			);

			if (NetworkUtils.isNetworkAvailable(getActivity())){
				homeTask = new LifeHomeTask();
				homeTask.execute(url);
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Inflates one icon item; the icon loads asynchronously through ImageLoader with imageOptions,
	 * and tapping the item's ly_sign layout shows its map through MapClickListener.
	 */
	private View createHomeItemView(LifeHomeItemBean itemInfo){
		View convertView = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_home_item, null);
		convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.ly_sign);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.img_sign);
		TextView textView = (TextView)convertView.findViewById(R.id.tv_sign);

		ImageLoader.getInstance().displayImage(itemInfo.getIconURL(), imageView, imageOptions);
		textView.setText(itemInfo.getIconName());
		layout.setOnClickListener(new MapClickListener(itemInfo));

		return convertView;
	}

	/**
	 * Builds one tab whose width splits the value from App's getSelectedIds().get(0), minus a 10px
	 * margin on each side, among up to four tabs. With that value at 1080 and total 3, each tab is
	 * (1080 - 20) / 3 = 353 wide; with five or more tabs each still gets a quarter, 265. The tab
	 * at selectedFactoryIndex gets the theme background with white text, every other tab white
	 * with black text.
	 */
	private View createFactoryView(FactoryItemBean itemInfo, int total, int index){
		View convertView = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null);
		convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView textView = (TextView)convertView.findViewById(R.id.tv_factory_item);

		int itemMargin = 10;
		int itemWidth;
		if (total == 1) {
			itemWidth = App.getInstance().getSelectedIds().get(0) - itemMargin * 2;

		} else if (total == 2) {
			itemWidth = (App.getInstance().getSelectedIds().get(0) - itemMargin * 2) / 2;

		} else if (total == 3) {
			itemWidth = (App.getInstance().getSelectedIds().get(0) - itemMargin * 2)/ 3;

		} else {
			itemWidth = (App.getInstance().getSelectedIds().get(0) - itemMargin * 2)/ 4;

		}

		textView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setText(itemInfo.getFactoryName());
		if (selectedFactoryIndex == index){
			textView.setBackgroundColor(getResources().getColor(R.color.arealife_theme));
			textView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		} else {
			textView.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			textView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
		}

         // Each tab carries its own position so a tap can set selectedFactoryIndex before the tabs
         // are rebuilt.
         convertView.setOnClickListener(new FactoryClickListener(itemInfo, index));

		return convertView;
	}

	/**
	 * Loads one factory's home data and redraws the banner and icon items. Started by
	 * loadHomeInfo, it shows a non-cancelable dialog and starts a ten-minute timer in
	 * onPreExecute; onPostExecute, onCancelled(result) and the timer's finish each close that
	 * dialog.
	 */
	class LifeHomeTask extends AsyncTask<String, Void, LifeHomeBean>
	{
		LifeHomeTimeoutTimer timer;
		/**
		 * This dialog shadows the fragment's progressDialog field. This task's own callbacks close
		 * it, and onDestroy closes it for the latest home task.
		 */
		ProgressDialog progressDialog;

		@Override
		protected LifeHomeBean doInBackground(String... params)
		{
			// The string given to execute is passed straight to the parser; an empty one gives
			// null, which onPostExecute turns into the network-error toast.
			String response = params[0];
			if (TextUtils.isEmpty(response)){
				return null;
			}

			return new ResponseParser().parseFactoryMap(response);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, ten minutes, ticking once per second; when it finishes
			// it cancels this task.
			timer = new LifeHomeTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();

			progressDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled(LifeHomeBean result) {
			// Runs instead of onPostExecute after cancel from the timer or onDestroy; it only
			// tidies up and leaves the views as they were.
			timer.cancel();
			if (progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(LifeHomeBean result)
		{
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}

			// Everything from the previous factory is cleared first, so a failed or non-"1" result
			// leaves the GIF hidden and the icon area empty.
			gifView.setVisibility(View.GONE);

			// homeItems can be null here when the previous result carried no list.
			if (homeItems != null) homeItems.clear();
			signLayout.removeAllViews();

			if (result != null)
			{
				if("1".equals(result.getIsOk()))
				{
					// The suffix runs from the last dot to the end, so ".../a.gif" gives ".gif"
					// and takes the GIF path; the comparison is case-sensitive, so ".GIF" or
					// ".png" goes to the WebView path.
					if(result.getHomeURL().substring(result.getHomeURL().lastIndexOf("."),result.getHomeURL().length()).equals(".gif"))
					{
						gifView.setVisibility(View.VISIBLE);
						// Once a GIF has loaded, gifPending is false and the existing animation is
						// shown again without downloading, even if this result names a different
						// GIF.
						if (gifPending){
							downloadGif(result.getHomeURL());
						}
					}
					else
					{
						if( webView != null){
				            webView.clearHistory();
				            webView.clearCache(true);
				        }
				        // The URL is HTML-escaped before it goes into the src attribute, so quotes
				        // or angle brackets in it stay inside the attribute value.
				        String html= "<html><body><div style=\"width:100%;height:50%;margin-Top:25%;\"><img src=\""+TextUtils.htmlEncode(result.getHomeURL())+"\"/></div></body></html>";
				        // With a null base URL the page has no real origin, so the image URL must
				        // be absolute to load.
				        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

				        gifView.setVisibility(View.GONE);
				        homeImage.setVisibility(View.VISIBLE);
					}

		            // homeItems now refers to the result's list; a null or empty list hides both
		            // the frame and the arrow below.
		            homeItems = result.getList();

		            //添加图标项 view
		            signLayout.removeAllViews();
		            if (homeItems != null && homeItems.size() > 0){
		    			homeFrame.setVisibility(View.VISIBLE);
		            	homeImage.setVisibility(View.VISIBLE);
		            	for (int i = 0;i < homeItems.size();i ++){
		    				signLayout.addView(createHomeItemView(homeItems.get(i)));
		    			}
		    		}
		    		else
		    		{
		    			homeFrame.setVisibility(View.GONE);
		    			homeImage.setVisibility(View.GONE);
		    		}

				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					final LogoutDialog logoutDialog = new LogoutDialog(context,result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							//退出应用程序
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else {
					// Any other status shows the server message as a short toast.
					ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else  {
				ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		/**
		 * Ten-minute guard for the home task; onTick only logs whole seconds left, e.g. 599400 ms
		 * logs 599 because the division truncates. On finish it closes this task's own dialog, not
		 * the fragment's field, then cancels the task without interrupting its thread.
		 */
		class LifeHomeTimeoutTimer extends CountDownTimer
		{
			public LifeHomeTimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				long i = millisUntilFinished/1000;
				LogUtils2.debugTagged(LifeHomeTimeoutTimer.class, "left time : " + i);
			}

			@Override
			public void onFinish()
			{
				if (progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				LifeHomeTask.this.cancel(false);
			}
		}
	}

	/**
	 * Fetches the factory list itself instead of taking it from the host activity, under a
	 * ten-minute timer but with no dialog. On a "1" result with a list it selects the first
	 * factory, starts a home load for it, then adds one tab per factory, highlighting the one
	 * whose id matches factoryId.
	 */
	class FactoryListTask extends AsyncTask<String, Void, FactoryBean>
	{
		FactoryTimeoutTimer timer;

		@Override
		protected FactoryBean doInBackground(String... params)
		{
			String response = params[0];
			if (TextUtils.isEmpty(response)){
				return null;
			}

			return new ResponseParser().parseFactoryInfo(response);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new FactoryTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled(FactoryBean result) {
			timer.cancel();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(FactoryBean result)
		{
			super.onPostExecute(result);
			timer.cancel();

			if (result != null)
			{
				if("1".equals(result.getIsOk()))
				{
					// The list must hold at least one factory here, since get(0) is read without a
					// size check.
					if (result.getList() != null){
						factoryList = result.getList();
					    factoryCount = result.getList().size();
					    factoryId = result.getList().get(0).getFactoryID();


				        // Both branches load the first factory; the non-empty branch also clears
				        // the highlight so the loop can set it to the matching id, e.g. ids ["7",
				        // "9"] give factoryId "7" and selectedFactoryIndex 0.
				        if (TextUtils.isEmpty(factoryId)){
							loadHomeInfo(result.getList().get(0).getFactoryID());
				        } else {
				        	selectedFactoryIndex = -1;
				        	loadHomeInfo(factoryId);
				        }

						// Each tab is created right after its index is checked, so the matching
						// tab is already highlighted when it is drawn.
						for (int i = 0;i < factoryCount;i ++){
							if (factoryList.get(i).getFactoryID().equals(factoryId)
									){
								selectedFactoryIndex = i;
							}

							factoryListLayout.addView(createFactoryView(factoryList.get(i), factoryCount, i));
						}
				    }
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					final LogoutDialog logoutDialog = new LogoutDialog(context,result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							//退出应用程序
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		class FactoryTimeoutTimer extends CountDownTimer
		{
			public FactoryTimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				long i = millisUntilFinished/1000;
				LogUtils2.debugTagged(FactoryTimeoutTimer.class, "left time : " + i);
			}

			@Override
			public void onFinish()
			{
				FactoryListTask.this.cancel(false);
			}
		}
	}

	/**
	 * Loads the walk list for factoryId and lastId into listView. It uses the fragment's
	 * progressDialog field, so onDestroy can close it, and handles statuses "1" and "2" the same
	 * way.
	 */
	class LifeWalkTask extends AsyncTask<String, Void, LifeHomeBaseBean>
	{
		LifeWalkTimeoutTimer timer;

		@Override
		protected LifeHomeBaseBean doInBackground(String... params)
		{
			String response = params[0];
			if (TextUtils.isEmpty(response)){
				return null;
			}

			return new ResponseParser().parseWorkClothes(response);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new LifeWalkTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();

			// Assigns the fragment field, replacing the reference to any dialog from an earlier
			// walk task.
			progressDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled(LifeHomeBaseBean result) {
			timer.cancel();
			if (progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(LifeHomeBaseBean result)
		{
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			if (result != null)
			{
				if("1".equals(result.getIsOk()))
				{
					// Only a first-page result (lastId "0") is applied, by clearing and refilling
					// walkList; with any other lastId a successful result changes nothing.
					if (lastId.equals("0")){
						walkList.clear();

						if (result.getBaseList() != null && result.getBaseList().size() != 0){
							walkList.addAll(result.getBaseList());

							// The adapter is created on the first non-empty result and reused
							// afterwards, with its factory id updated and its views refreshed.
							if (walkAdapter == null) {
								walkAdapter = new LifeWalkAdapter(context, walkList,factoryId, null);
								listView.setAdapter(walkAdapter);
							} else {
								walkAdapter.setFactoryId(factoryId);
								walkAdapter.notifyDataSetChanged();
							}
						} else if (walkAdapter != null){
							walkAdapter.setFactoryId(factoryId);
							walkAdapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					final LogoutDialog logoutDialog = new LogoutDialog(context,result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							//退出应用程序
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else if ("2".equals(result.getIsOk())) {
					if (lastId.equals("0")){
						walkList.clear();
						if (result.getBaseList() != null && result.getBaseList().size() != 0){
							walkList.addAll(result.getBaseList());

							if (walkAdapter == null) {
								walkAdapter = new LifeWalkAdapter(context, walkList,factoryId, null);
								listView.setAdapter(walkAdapter);
							} else {
								walkAdapter.setFactoryId(factoryId);
								walkAdapter.notifyDataSetChanged();
							}
						} else if (walkAdapter != null){
							walkAdapter.setFactoryId(factoryId);
							walkAdapter.notifyDataSetChanged();
						}
					}


				} else {
					ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else  {
				ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		/**
		 * Same ten-minute guard; on finish it closes whatever dialog the fragment's progressDialog
		 * field holds, which may belong to a newer walk task started since.
		 */
		class LifeWalkTimeoutTimer extends CountDownTimer
		{
			public LifeWalkTimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				long i = millisUntilFinished/1000;
				LogUtils2.debugTagged(LifeWalkTimeoutTimer.class, "left time : " + i);
			}

			@Override
			public void onFinish()
			{
				if (progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				LifeWalkTask.this.cancel(false);
			}
		}
	}

	/**
	 * Switches to the tapped factory: stores its id, starts a new home load and redraws all
	 * factoryCount tabs from factoryList. selectedFactoryIndex is set before the redraw because
	 * createFactoryView reads it to pick the highlighted tab.
	 */
	private class FactoryClickListener implements View.OnClickListener {

		private FactoryItemBean factory;
		private int index;

		public FactoryClickListener(FactoryItemBean itemInfo, int selectedIndex){
			factory = itemInfo;
			index = selectedIndex;
		}

		@Override
		public void onClick(View v) {
			factoryId = factory.getFactoryID();
			loadHomeInfo(factory.getFactoryID());
			selectedFactoryIndex = index;
			// Old tabs are removed before re-adding so the row keeps one view per factory.
			factoryListLayout.removeAllViews();
			for (int i = 0;i < factoryCount;i ++){
				factoryListLayout.addView(createFactoryView(factoryList.get(i), factoryCount, i));
			}

		}

	}

	/**
	 * Shows one icon item's map image in the shared WebView, replacing the banner; a null or empty
	 * map URL leaves the WebView unchanged.
	 */
	private class MapClickListener implements View.OnClickListener {

		private LifeHomeItemBean item;

		public MapClickListener(LifeHomeItemBean itemInfo){
			item = itemInfo;
		}

		@Override
		public void onClick(View v) {
    		if(item.getMapUrl()!=null && !item.getMapUrl().equals("")){
    			if( webView != null){
    	            webView.clearHistory();
    	            webView.clearCache(true);
    	        }
    	        String html= "<html><body><div style=\"width:100%;height:50%;margin-Top:25%;\"><img src=\""+TextUtils.htmlEncode(item.getMapUrl())+"\"/></div></body></html>";
    	        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

    		}
		}

	}

    /**
     * Toggles homeFrame between collapsedHeight and wrap_content; the tag records the state (0
     * collapsed, 1 expanded) and the arrow drawable flips with it. getTag returns an Integer, so
     * equals(0) compares it with a boxed 0.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_home_life:
            	if(homeImage.getTag().equals(0)){
            		android.widget.LinearLayout.LayoutParams framelayout = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            		homeFrame.setLayoutParams(framelayout);
            		homeImage.setTag(1);
            		homeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.life_home_up));
            	}else{
            		android.widget.LinearLayout.LayoutParams framelayout = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,collapsedHeight);
            		homeFrame.setLayoutParams(framelayout);
            		homeImage.setTag(0);
            		homeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.life_home_down));
            	}
                break;
        }
    }
    /**
     * Receives the GIF stream from the download thread; the no-argument Handler runs on the looper
     * of the thread that created the fragment, where gifView is updated. After setGifImage,
     * gifPending is cleared so later GIF results skip the download.
     */
    @SuppressLint("HandlerLeak")
	private Handler gifHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == MSG_GIF_READY)
            {
                InputStream input = (InputStream)msg.obj;
                gifView.setGifImage(input);
                gifPending = false;
            }
        }
    };
    
    /**
     * Opens the URL on a new thread and posts the open stream itself to gifHandler for gifView to
     * read. On a malformed URL or an I/O error nothing is posted and gifPending stays true, so the
     * next GIF home result starts another download.
     */
    private void downloadGif(final String gifUrl)
    {
    	new Thread(new Runnable()
        {
    		@Override
            public void run()
            {
                 try
                 {
                     URL url = new URL(gifUrl);
                     InputStream input = url.openStream();
                     Message msg = gifHandler.obtainMessage(MSG_GIF_READY, input);
                     gifHandler.sendMessage(msg);
                 }
                 catch (MalformedURLException e)
                 {
                     e.printStackTrace();
                 }
                 catch (IOException e)
                 {
                	 e.printStackTrace();
                 }
             }
         }).start();
    }
    
    /**
     * Passes page-load progress to the default WebChromeClient handling unchanged.
     */
    public class LifeWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

	}
}
