/*
 * Hosts one portal section in a WebView, described by the GridViewItemInfo passed in the launch
 * intent under "itemInfo". onCreate builds image options, registers with App, wires the views and
 * WebView settings, starts SuspendLoadTask for the floating menu when the item has a section id
 * and type, then loads the page through loadData. The web clients post messages to the shared
 * handler, which switches between the loading, error and page views; canshow is shared between the
 * clients and the handler. Pages reach JsBridge, exposed as "android", only from a host
 * isTrustedPage accepts. Sharing runs from the share popup through shareToWX, shareWebPage and
 * WeChatShareTask to wechatShare.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.WebPage;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.RecordTheNumberofWXShare;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SharePopupWindow;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.view.LogoutDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AtyWebView extends AtyBase implements View.OnClickListener, SharePopupWindow.ShareListener{

    Button btn_back;
    TextView title_tv;
    WebView webView1;
	RelativeLayout loadingrl;
	View aty_loading_error;

	GridViewItemInfo itemInfo;
    /**
     * Message codes the web clients post to handler; ONLOADING carries the progress value as a
     * boxed Integer in obj.
     */
    private static final int ONLOADINGSTART = 0;// 网页开始加载
    private static final int ONLOADING = 1;// 网页加载中
    private static final int ONLOADINGFINISH = 2;// 网页加载完成
    private static final int ONRECEIVEDERROR = -1;// 网页出错

    /**
     * Request code for the salary password login that JsBridge.TerminateTheContract starts;
     * onActivityResult reloads only when it comes back with RESULT_CODE.
     */
    private static final int REQUEST_CODE = 11;

    public static final int RESULT_CODE = 1;
    private ImageView img_share_content;
    private ImageView img_suspend;
    /**
     * Set true in onPageStarted and false in onReceivedError; onPageFinished posts ONLOADINGFINISH
     * only while it is still true, so a failed load keeps the error view.
     */
    private boolean canshow = true;//判断页面是否加载完 true:显示canshow, false:显示加载错误界面
	private WebSettings setting;
    private boolean flag2=true;
    private DisplayImageOptions options;

    // 以下是微信分享所需参数
    private IWXAPI wxApi;
    /**
     * Filled in initView only when the item's share flag is "Y"; otherwise it stays as
     * constructed, and shareWebPage stops with a toast when its icon URL is empty.
     */
    private WebPage webPage = new WebPage();
    /**
     * Chosen in shareToWX and read when WeChatShareTask finishes, so a second share started before
     * the first completes changes the scene of both.
     */
    private int scene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Floating menu items; SuspendLoadTask replaces the list, and tapping img_suspend opens the
     * popup only when it is non-empty.
     */
    private List<SuspendMenuBean> list = new ArrayList<>();
	/**
	 * Anonymous subclass with an empty initData, used here to call clickStartAty from
	 * JsBridge.getCall.
	 */
	private AtyGridView atyGridView;
	RelativeLayout rl_bg_title;
    RecordTheNumberofWXShare recordTheNumberofWXShare = new RecordTheNumberofWXShare(this);
    /**
     * Written in onPageStarted on the UI thread and read by JsBridge methods, which WebView calls
     * on its own background thread, hence volatile.
     */
    private volatile String currentPageUrl;

    private boolean isTrustedPage() {
        String host = currentPageUrl == null ? null : Uri.parse(currentPageUrl).getHost();
        String web = itemInfo == null ? null : itemInfo.getWebURL();
        return itemInfo != null && (TextUtils.equals(host, web == null ? null : Uri.parse(web).getHost())
                || TextUtils.equals(host, Uri.parse(new UrlConstants().returnUrlPrefix).getHost()));
    }

	/**
	 * After the password login reports RESULT_CODE, history is cleared and returnUrlPrefix plus
	 * the user token is loaded, so back navigation does not lead to the pages before login.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE && resultCode == RESULT_CODE){
			webView1.clearHistory();
			String returnurl = new UrlConstants().returnUrlPrefix+app.getUserToken();
			webView1.loadUrl(returnurl);
		}
	}

	/**
	 * Unregisters from App's activity list, balancing addActivity in onCreate, then finishes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Dispatches on view id; the ids come from several generated R classes, so the layout must
		// define each one under the package used here.
		switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_back:
                onBackPressed();
                break;
            case com.zentaria.iportalandroid.R.id.img_share_content:
                showDialogFrBottom();
                break;
            case com.zentaria.dallas_mo.R.id.img_suspend:
                // 悬浮框点击事件
                if (list != null && list.size() > 0) {

                    SuspendMenuPopup menuPopup = new SuspendMenuPopup(this);
                    menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {

                        @Override
                        public void onMenuClicked(int position) {
                        }

                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }
                    });
                    // Anchored below the floating icon with no offset.
                    menuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                }

                break;
            case com.zentaria.iportalandroid.R.id.not_network_retry_tv:
                loadData();
                break;
        }
	}

	/**
	 * Prefixes the type to the millisecond clock, so "webpage" gives "webpage" followed by the
	 * digits; a null type gives the digits alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Needs setting to be assigned first, as initView does. Enables an app cache of 10*1024*1024 =
	 * 10485760 bytes in the private "cache" dir, form data, the database and geolocation stores in
	 * the private "database" dir, and DOM storage.
	 */
	private void exSetting() {
		setting.setAppCacheMaxSize(10*1024*1024);
		setting.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());
		setting.setAppCacheEnabled(true);
		setting.setSaveFormData(true);
		setting.setSavePassword(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setDatabaseEnabled(true);
		String dir = getDir("database", 0).getPath();
		setting.setDatabasePath(dir);
		setting.setGeolocationEnabled(true);
		setting.setGeolocationDatabasePath(getDir("database", 0).getPath());
		setting.setDomStorageEnabled(true);
	}

    /**
     * 加载悬浮框数据
     */
    class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {
        /**
         * Started in onPreExecute; when it runs out it cancels the task, and both onPostExecute
         * and onCancelled stop it.
         */
        private TimeoutTimer timer;

        @Override
        protected SuspendBean doInBackground(String... arg0) {
            // Treats its first argument as the response text and parses it directly; empty input
            // gives null, which onPostExecute reports with the network error toast.
            String responseBody = arg0[0];
            if (TextUtils.isEmpty(responseBody))
                return null;

            SuspendBean suspendBean = new ResponseParser().parseMoreList2(responseBody);
            return suspendBean;
        }

        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
            }

            @Override
            public void onFinish() {
                // cancel(false) lets doInBackground run on but routes its result to onCancelled
                // instead of onPostExecute.
                SuspendLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 599500 ms logs 599.
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
            }

        }

        @Override
        protected void onCancelled(SuspendBean result) {
            // Stops the countdown so it does not keep ticking after a cancel.
            timer.cancel();
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            timer.cancel();

            // isOk "1" shows the icon only when the list is non-empty and isShow is "Y"; "5"
            // offers a logout dialog; "2" and any other code toast the server message; a null
            // result toasts the network error.
            if (result != null) {
                if (null != result && TextUtils.equals(result.getIsOk(), "1")) {
                    if (result.getList() == null || result.getList().size() <= 0 || !result.getIsShow().equals("Y")) {
                        // 不显示
                    } else {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);

                        // Margins are in pixels: the floating icon takes the right edge at 25 and
                        // the share icon moves to 150 so the two do not overlap.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)img_suspend.getLayoutParams();
                        lp.rightMargin = 25;

                        RelativeLayout.LayoutParams lp_share= (RelativeLayout.LayoutParams)img_share_content.getLayoutParams();
                        lp_share.rightMargin = 150;
                        // From here on, taps on img_suspend open the popup with these items.
                        list = result.getList();

                    }


                }else if(TextUtils.equals(result.getIsOk(), "5")){
                    LogoutDialog dialog = new LogoutDialog(AtyWebView.this,result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            // Confirming finishes every activity App tracks; cancel leaves this
                            // screen open.
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                }else if(TextUtils.equals(result.getIsOk(), "2")){
                    ToastUtils2.showTextToast(AtyWebView.this,result.getMsg(), Toast.LENGTH_SHORT);
                } else {
                    ToastUtils2.showTextToast(AtyWebView.this,result.getMsg(), Toast.LENGTH_SHORT);
                }

            } else {
                ToastUtils2.showTextToast(AtyWebView.this,AtyWebView.this.getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // 60 * 10 * 1000 = 600000 ms total, logged once per 1000 ms tick.
            timer = new TimeoutTimer(60 * 10 * 1000, 1000);// 倒计时总时间'十分钟'，单位毫秒；倒计时间隔，单位毫秒
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }


    /**
     * Runs only when the item has a section id and type. Fills the section URL format with five
     * URL-encoded values in order: encoded device id, encoded version number, encoded user uid,
     * AES-encrypted section type and AES-encrypted section id. Any exception here is printed and
     * swallowed, so the floating menu simply does not appear.
     */
    private void initData() {
        try {
            String urlFormat = new UrlConstants().sectionUrlFormat;
            Object[] subsequs = new Object[5];
            subsequs[0] = URLEncoder.encode(CommonUtils.getEncodedDeviceId(this));
            subsequs[1] = URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this));
            App.getInstance();
            subsequs[2] = URLEncoder.encode(CommonUtils.encodeText(App.getUserUid()));
            subsequs[3] = URLEncoder.encode(AesUtils.encrypt(itemInfo.getSectionType()));
            subsequs[4] = URLEncoder.encode(AesUtils.encrypt(itemInfo.getSectionId()));
            String url = String.format(urlFormat, subsequs);

            // Offline, the task is not started and NetworkErrorDialog is shown instead.
            if (getNetworkstate()) {
                new SuspendLoadTask().execute(url);
            } else {
                new NetworkErrorDialog(AtyWebView.this).show();
            }


        }catch (Exception e){
            e.printStackTrace();
        }


    }
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initView() {
		img_share_content = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_share_content);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        rl_bg_title = (RelativeLayout) findViewById(com.zentaria.dallas_mo.R.id.rl_bg_title);
        // A colorId of 0 means no resource, so the layout's own title background stays.
        if(itemInfo.getColorId()!=0){
            rl_bg_title.setBackgroundResource(itemInfo.getColorId());
        }
        title_tv = (TextView) findViewById(butterknife.R.id.title);
        webView1 = (WebView) findViewById(com.zentaria.iportalandroid.R.id.webView1);

        img_share_content.setVisibility(View.GONE);
        img_share_content.setOnClickListener(this);
        btn_back.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
        // Both clients are installed before any load so that start, progress, error and finish
        // callbacks reach handler.
        webView1.setWebViewClient(new CustomWebViewClient());
        webView1.setWebChromeClient(new CustomWebChromeClient());
        setting = webView1.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Together with the audio script in onPageFinished, this lets pages start playback
            // without a tap.
            setting.setMediaPlaybackRequiresUserGesture(false);//不需要用户操作就可自动播放
        }
        setting.setJavaScriptEnabled(true);
        // Pages see this object as window.android; each of its methods returns early unless
        // isTrustedPage holds.
        webView1.addJavascriptInterface(new JsBridge(), "android");
		exSetting();
		setting.setAllowFileAccessFromFileURLs(true);
		//支持缩放
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		// Keeps pinch zoom but hides the on-screen zoom buttons from API 11 on.
		if (Build.VERSION.SDK_INT >= 11){
			setting.setDisplayZoomControls(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lets an https page load http subresources in the platform's compatibility mode.
			setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		setting.setUseWideViewPort(true); // enable double-tap zoom and pinch zoom
		setting.setLoadWithOverviewMode(true); // zoom to fit screen
		setting.setSupportMultipleWindows(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Every load goes to the network rather than the HTTP cache.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//移除JavascriptInterface
		webView1.removeJavascriptInterface("searchBoxJavaBridge_");
		webView1.removeJavascriptInterface("accessibility");
		webView1.removeJavascriptInterface("accessibilityTraversal");

		loadingrl = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.aty_loading);

		aty_loading_error = findViewById(com.zentaria.iportalandroid.R.id.aty_loading_error);

		aty_loading_error.findViewById(com.zentaria.iportalandroid.R.id.not_network_retry_tv).setOnClickListener(this);

		if(!TextUtils.isEmpty(itemInfo.getMenuName())){
		}

        //隐藏分享
        if(itemInfo.getShare()!=null&&itemInfo.getShare().equals("Y")) {
            img_share_content.setVisibility(View.VISIBLE);
            webPage.setTitle(itemInfo.getShareTitle());
            webPage.setDes(itemInfo.getShareDes());
            webPage.setIconUrl(itemInfo.getShareIcon());
            webPage.setLinkUrl(itemInfo.getWebURL());
        }else{
            img_share_content.setVisibility(View.GONE);
        }
	}

	/**
	 * Flag 33 means the web URL field holds HTML markup, loaded with a null base URL; any other
	 * non-zero flag loads the URL as is; flag 0 appends getSysUserID() to it. The retry button
	 * calls this again.
	 */
	private void loadData() {
		AppLog.debug("JsonAccount" + itemInfo.getWebURL());
        if (itemInfo.getFlag() == 33) {
            webView1.loadDataWithBaseURL(null, itemInfo.getWebURL(),"text/html", "utf-8",null);
        }else if(itemInfo.getFlag()!=0){
            webView1.loadUrl(itemInfo.getWebURL());
        }else{
			webView1.loadUrl(itemInfo.getWebURL()+getSysUserID());
        }
	}

	/**
	 * 打开招聘应用，未安装时用浏览器打开给定地址
	 */
	private void openIRecurit(String url) {
		try {
			PackageManager packageManager = getPackageManager();
			new Intent();
			// Launches the recruiting package with extras Key, IsLogin and Uid; when it is not
			// installed and url is non-empty, the URL opens through ACTION_VIEW instead. Any
			// exception is printed and ignored.
			Intent intent = packageManager.getLaunchIntentForPackage("com.zentaria.irecruit");
			if (intent != null) {
				intent.putExtra("Key", "Iportal");
				intent.putExtra("IsLogin", AppPrefs.isLogin(this));
				intent.putExtra("Uid", AppPrefs.getUid(this));
				startActivity(intent);
			} else if (!TextUtils.isEmpty(url)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_web_view);
        // Items with an empty or failing icon URL show life_default_bg; images are disk-cached,
        // decoded as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.zentaria.iportalandroid.R.drawable.life_default_bg)
                .showImageOnFail(com.zentaria.iportalandroid.R.drawable.life_default_bg)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        atyGridView = new AtyGridView() {
			@Override
			protected void initData() {

			}
		};
        app = App.getInstance();
        app.addActivity(this);
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");


		// initView must come before loadData, because it assigns webView1 and installs the
		// clients.
		initView();
		if(itemInfo!=null&&itemInfo.getSectionId()!=null&&itemInfo.getSectionType()!=null){
			initData();
		}
        loadData();

    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// webView1 may already be null after onmygc.
		if(webView1 != null){
			webView1.removeAllViews();
			webView1.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks back through web history first and falls through to the default
		// handling only at the first page.
		if ((webView1.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			webView1.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onmygc() {
        if (webView1 != null) {
            webView1.clearHistory();
			webView1.clearCache(true);
			webView1.destroy();
			webView1=null;
		}
		if (itemInfo != null) {
			itemInfo = null;
		}
	}

    /**
     * 判断页面是否加载完成
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url,Bitmap favicon) {
            super.onPageStarted(view, url,favicon);
            // Records the URL for isTrustedPage and resets canshow for the new load before the
            // loading view is posted.
            currentPageUrl = url;
            canshow = true;
            handler.sendEmptyMessage(AtyWebView.ONLOADINGSTART);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // canshow false keeps the following onPageFinished from posting ONLOADINGFINISH, so
            // the error view stays.
            canshow = false;
            handler.sendEmptyMessage(AtyWebView.ONRECEIVEDERROR);

        }

        @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		  // Every branch returns true: tel: links open the dialer, http and https load in this
    		  // WebView, and any other scheme goes to the system through ACTION_VIEW, where a
    		  // failure to start is ignored.
    		  if(url.startsWith("tel:")){
   	              Uri uri = Uri.parse(url);
   	              Intent intent = new Intent(Intent.ACTION_DIAL, uri);
   	              startActivity(intent);  
		          return true;
		      } else if(url.startsWith("http:") ||url.startsWith("https:")) {
		    		 view.loadUrl(url);
					 return true;
		      } else{
		    	try {
		    		  Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			    	  startActivity(intent);
			    	} catch (Exception e) {}
			      return true;
		      }
		}

		/**
		 * Accepts the confirm at once and reports it handled.
		 */
		public boolean handleJsConfirm(WebView view, String origin,String url, JsResult result) {
			result.confirm();
			return true;
		}


        @Override
        public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

            // The page title is used only when the item has no menu name, cut to its first 15
            // characters, so a 20-character title shows its first 15.
            if(TextUtils.isEmpty(itemInfo.getMenuName())){
                // 标题最多显示15个字符
                title_tv.setText(view.getTitle()!=null?(view.getTitle().length()>15?view.getTitle().substring(0, 15):view.getTitle()):"");
            }
            if (canshow) {
                handler.sendEmptyMessage(AtyWebView.ONLOADINGFINISH);
            }

            // After each finished page, the script calls play() on every audio element in the
            // document.
            view.loadUrl("javascript:(function() { " +
                    "var videos = document.getElementsByTagName('audio'); " +
                    "for(var i=0;i<videos.length;i++){videos[i].play();}})()");

        }
    }

    public class CustomWebChromeClient extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Posts the progress (0 to 100) for the title to show as a percentage.
            handler.sendMessage(handler.obtainMessage(AtyWebView.ONLOADING, newProgress));
        }

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			//Send a definitive answer to the callback to prevent the request to be call again.
			new AlertDialog.Builder(AtyWebView.this)
					.setMessage(origin)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.show();

			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
    }

    /**
     * Created on the main thread, so every message is handled on the UI thread regardless of which
     * callback posted it.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Shows the loading layout and hides both the error layout and the WebView.
                case AtyWebView.ONLOADINGSTART:
					if(loadingrl!=null){
						loadingrl.setVisibility(View.VISIBLE);
					}
					if(aty_loading_error!=null){
						aty_loading_error.setVisibility(View.GONE);
					}
					if (webView1!=null) {
						webView1.setVisibility(View.GONE);
					}
                    break;
                case AtyWebView.ONLOADINGFINISH:
					if(loadingrl!=null){
						loadingrl.setVisibility(View.GONE);
					}
					if(aty_loading_error!=null){
						aty_loading_error.setVisibility(View.GONE);
					}
					if (webView1!=null) {
						// With canshow still true the page is revealed; otherwise the WebView
						// stays hidden behind the loading layout.
						if (canshow) {
							webView1.setVisibility(View.VISIBLE);
						}else{
							webView1.setVisibility(View.GONE);
							if(loadingrl!=null){
								loadingrl.setVisibility(View.VISIBLE);
							}
						}
					}

					// 判断GPS开关
					testGeolocationOK();
                    break;
                case AtyWebView.ONLOADING:
                    Integer obj = (Integer) msg.obj;

                    // Below 100 the title shows the loading string followed by the percentage,
                    // e.g. 42 gives the loading text then "42%"; at 100 the menu name, cut to 15
                    // characters, replaces it when one is set.
                    if (obj < 100) {
						title_tv.setText(mContext.getResources().getString(R.string.loading) + obj+"%");
                    } else {
                        try {

                            if (!TextUtils.isEmpty(itemInfo.getMenuName())) {
                                // 标题最多显示15个字符
                                title_tv.setText((itemInfo.getMenuName() != null ? (itemInfo.getMenuName().length() > 15 ? itemInfo.getMenuName().substring(0, 15) : itemInfo.getMenuName()) : ""));
                            }
                        }catch (Exception e){
							e.printStackTrace();
						}
                    }
                    break;
                // Hides loading and the WebView and shows the error layout, whose retry button
                // calls loadData.
                case AtyWebView.ONRECEIVEDERROR:
					if(loadingrl!=null){
						loadingrl.setVisibility(View.GONE);
					}
					if (webView1!=null) {
						webView1.setVisibility(View.GONE);
					}
					if(aty_loading_error!=null){
						aty_loading_error.setVisibility(View.VISIBLE);
					}
                    break;
            }
        }
    };

	/**
	 * Reads whether the GPS and network providers are enabled and logs both and their AND; nothing
	 * is shown to the user.
	 */
	private void testGeolocationOK() {
		LocationManager locationManager
				= (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		boolean gpsProviderOK
				= locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkProviderOK
				= locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean geoLocationOK
				= gpsProviderOK && networkProviderOK;

		AppLog.infoWithTag("LOGTAG", "gpsProviderOK = " + gpsProviderOK + ";"
						+ " networkProviderOK = " + networkProviderOK + ";"
						+ " geoLocationOK=" + geoLocationOK);
	}

	public class JsBridge{

		@JavascriptInterface
		public void TerminateTheContract(){
			if (!isTrustedPage()) {
				return;
			}
			// FLAG tells the login screen which caller opened it; the outcome comes back through
			// onActivityResult with REQUEST_CODE.
			Intent intent = new Intent(AtyWebView.this,SalaryPwdLoginActivity.class);
			intent.putExtra("FLAG",AtyWebView.class.getSimpleName());
			startActivityForResult(intent,REQUEST_CODE);

		}

		@JavascriptInterface
		public void getCall(String id){
			if (!isTrustedPage()) {
				return;
			}
			try {
				// Expects JSON such as {"id":"12"}; the id selects a menu guide from the offline
				// database, which is then opened as if tapped in the grid. Bad JSON or a missing
				// "id" key throws JSONException, which is printed.
				JSONObject jsonObject = new JSONObject(id);
				String menuId = jsonObject.getString("id");
				OfflineDBHelper instance = new OfflineDBHelper(AtyWebView.this);
				GridViewItemInfo grideItem = instance.queryMenuGuideByMenuId(menuId);

				atyGridView.clickStartAty(grideItem, AtyWebView.this, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
    }

	/**
	 * 显示弹出窗
	 */
	private void showDialogFrBottom() {
		SharePopupWindow sharePopupWindow;
		// The popup offers the item's share type and calls back into shareToWX, collection or copy
		// on this activity.
		sharePopupWindow = new SharePopupWindow(this, itemInfo.getShareType());
		sharePopupWindow.setListener(this);
		sharePopupWindow.showAtLocation((View) findViewById(com.zentaria.dallas_mo.R.id.rl_parent), Gravity.BOTTOM, 0, 0);
	}

    /**
     * 分享url
     */
    private void shareWebPage() {
        // The icon URL is required because the thumbnail is downloaded before anything is sent.
        if (TextUtils.isEmpty(webPage.getIconUrl())) {
            ToastUtils2.showShortTextToast(this, "参数错误");
            return;
        } else {
            if (getNetworkstate()) {
                new WeChatShareTask().execute(webPage.getIconUrl());
            } else {
                new NetworkErrorDialog(this).show();
            }
        }
    }

    class WeChatShareTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... arg0) {
            String iconUrl = arg0[0];
            Bitmap bitmap = null;
            InputStream in = null;
            try {
                URL url = new URL(iconUrl);
                in = url.openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                // 发送到微信分享
                wechatShare(scene, result);
            }
        }
    }

    /**
     * Registers the app id, then, only when WeChat is installed, records the share start with a
     * channel label and sends a webpage message with link, title, description and thumbnail. A
     * flag of 0 selects the session scene and any other value the timeline; without WeChat a toast
     * asks to install it.
     */
    private void wechatShare(int flag, Bitmap bitmap) {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(AtyWebView.this, APP_ID);
        wxApi.registerApp(APP_ID);

        // check if wx installed
        boolean hadIWXAPI = wxApi.isWXAppInstalled();

        if (hadIWXAPI) {

            if (flag == SendMessageToWX.Req.WXSceneSession) {
                recordTheNumberofWXShare.recordShareStart("", webPage.getTitle(), "WeChat-Friend");
            } else if (flag == SendMessageToWX.Req.WXSceneTimeline) {
                recordTheNumberofWXShare.recordShareStart("", webPage.getTitle(), "WeChat-FriendsCircle");
            }

            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = webPage.getLinkUrl();

            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
            msg.title = webPage.getTitle();
            msg.description = webPage.getDes();
            msg.setThumbImage(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(("webpage"));
            req.message = msg;
            req.scene = (flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);

            wxApi.sendReq(req);
        } else {
            ToastUtils2.showShortTextToast(this, "请安装微信");
        }
    }

	@Override
	public void shareToWX(int scene){
        // 设置分享参数，启动微信分享
        this.scene = scene;
        shareWebPage();
    }

	@Override
	public void collection() {

	}

	@Override
	public void copy() {

	}

    /**
     * Shows the text passed from a page as a short toast, using the context given at construction.
     */
    public class ToastJsInterface {
        Context context;
        ToastJsInterface(Context context) {
            this.context = context;
        }
        @android.webkit.JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a short "show" toast.
     */
    public void startInputFunction(){
        ToastUtils2.showShortTextToast(this,"show");
    }
}
