/*
 * Hosts a single web page for the menu entry passed in the launching intent under "itemInfo", and
 * adds a title bar with back, close, share and floating-menu buttons. onCreate builds the views,
 * may start a background request for floating-menu data, then loads the entry's web URL. The web
 * view, its client and the share popup call back into this activity through the interfaces it
 * implements. Sharing to WeChat first downloads the share icon off the main thread, then sends it
 * as the thumbnail. The fields scene, webPage and list carry state between these callbacks and the
 * async tasks.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.WebPage;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.heart.aty.PopupWindowForSuspend;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SharePopupWindow;
import com.zentaria.iportal.web.ExtendedWebView;
import com.zentaria.iportal.web.assit.ExtendedWebViewClient;
import com.zentaria.iportal.web.assit.JsBridge;
import com.zentaria.iportal.web.assit.WebChromeCallback;
import com.zentaria.iportalandroid.R;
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

/**
 * Implementing every callback interface here lets the web view, its page client, its JavaScript
 * bridge and the share popup all report back to this one activity.
 */
public class AtyWebView02 extends AtyBase implements View.OnClickListener,
		JsBridge, WebChromeCallback,SharePopupWindow.ShareListener,ExtendedWebViewClient.TitleUrlListener {
	private ImageView img_close,img_suspend,img_share_content;
	private TextView tv_title;              //标题
	private Button btn_back;                //返回按钮
	private ExtendedWebView fl_nwv;
	/**
	 * Menu entry from the intent; it supplies the URL, the default title, the share fields and the
	 * section id and type used by the floating-menu request.
	 */
	private GridViewItemInfo itemInfo;
	
	
	private boolean flag2 = true;
	/**
	 * Created as an anonymous subclass with an empty initData, and used only so getCall can reuse
	 * its clickStartAty navigation.
	 */
	private AtyGridView atyGridView;

	private DisplayImageOptions options;
	
	//悬浮数据的List
	private List<SuspendMenuBean> list;
	//分享list的Bean
	private WebPage webPage;
	/**
	 * Set by shareToWX and read later in DownImage.onPostExecute, because the share finishes only
	 * after the icon download; 0 means chat session, any other value means timeline.
	 */
	private int scene = 0;
	//文件流
	private byte[] bitTobyte;
	//微信官方的API
	private IWXAPI wxApi;
	
	//异常界面的
	private View aty_loading_error;
	
	
	/**
	 * webPage and list exist before onCreate, so the share and suspend handlers never see null;
	 * list stays empty until WorkTask replaces it.
	 */
	public AtyWebView02() {
		super();
		webPage = new WebPage();
		list = new ArrayList<SuspendMenuBean>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_web_view_second);
		
		// Used only when WorkTask loads the floating-button icon; an empty URI or a failed load
		// shows the default background instead.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra(
				"itemInfo");
		atyGridView = new AtyGridView() {
			@Override
			protected void initData() {
			}
		};
		initView();
		// The floating-menu request runs only when both section id and section type are present,
		// but the page itself is loaded either way.
		if (itemInfo != null) {
			if (itemInfo.getSectionId()==null || itemInfo.getSectionType()==null) {
			}else {
				initData();				
			}
		}
		
		// initView must run first, because loadData uses aty_loading_error and fl_nwv.
		loadData();
	}
	
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back = (Button) findViewById(R.id.btn_back);
		img_close = (ImageView) findViewById(R.id.img_close);
		img_suspend = (ImageView) findViewById(R.id.img_suspend);
		img_share_content = (ImageView) findViewById(R.id.img_share_content);
		// The menu name is only an initial title; getTitle overwrites it once the page reports its
		// own title.
		if (!TextUtils.isEmpty(itemInfo.getMenuName())) {
			tv_title.setText(itemInfo.getMenuName());			
		}
		 
		fl_nwv = (ExtendedWebView) findViewById(R.id.fl_nwv);
		fl_nwv.setObserver(this);
		fl_nwv.setIndicatorVisibility(0);
		fl_nwv.setJsBridge(this);
		
		//默认隐藏分享按钮
		img_share_content.setVisibility(View.GONE);
		img_share_content.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		img_close.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		// The close button stays hidden until onPageStarted or onPageFinished finds web history to
		// go back through.
		img_close.setVisibility(View.GONE);
		
		aty_loading_error = findViewById(R.id.aty_loading_error);
		// The retry button inside the error view is handled in onClick, which calls loadData
		// again.
		aty_loading_error.findViewById(R.id.not_network_retry_tv)
		.setOnClickListener(this);
		
		//让分享按钮显示出来
		if (itemInfo.getShare()!=null && itemInfo.getShare().equals("Y")) {
	
			// Only the exact string "Y" shows the button; the share fields are copied into webPage
			// for shareWebPage and wechatShare, and the shared link is the page's own web URL.
			img_share_content.setVisibility(View.VISIBLE);
			//封装成bean类传值
			webPage.setTitle(itemInfo.getShareTitle());
			webPage.setDes(itemInfo.getShareDes());
			webPage.setIconUrl(itemInfo.getShareIcon());
			webPage.setLinkUrl(itemInfo.getWebURL());	
			
		}else {
			img_share_content.setVisibility(View.GONE);
		}
	
	}

	private void loadData() {
		// Hiding the error view and showing the web view undoes what onReceivedError did, so a
		// retry restores the normal layout.
		aty_loading_error.setVisibility(View.GONE);
		fl_nwv.setVisibility(View.VISIBLE);
		fl_nwv.loadPage(itemInfo.getWebURL());
		fl_nwv.setWebViewTitle(this);
	}
	
	//悬浮菜单的数据请求
	private void initData(){
		//传递参数：IMEI、版本号、用户ID、sectionType、sectionId
		try {
			// Each value is AES-encrypted, then URL-encoded so the cipher text fits in a query
			// string, and the results fill SUSPEND_S in the order IMEI, version, user id, section
			// type, section id. Any exception skips the request, and the suspend button keeps its
			// layout state.
			String url= String.format(new UrlUtil().SUSPEND_S,
					URLEncoder.encode(AppUtil.getIMEIByAes(this)),
					URLEncoder.encode(AppUtil.getVersionNameOnlyNumByAes(this)),
					URLEncoder.encode(AppUtil.getStrByAES(App.getInstance().getUid())),
					URLEncoder.encode(AES256Cipher.AES_Encode(itemInfo.getSectionType())),
					URLEncoder.encode(AES256Cipher.AES_Encode(itemInfo.getSectionId())));
			
			// When offline, a NetworkErrorDialog is shown and no request is made.
			if (getNetworkstate()) {
				
				WorkTask task=new WorkTask();
				task.execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Steps back through web history first and leaves the activity only when there is
			// none.
			if (fl_nwv.canGoBack()) {
				fl_nwv.goBack();
			} else {
				onBackPressed();
			}
			break;
		case R.id.img_share_content:
			showDialogFrBottom();
			break;
		case R.id.img_close:
			onBackPressed();
			break;
		case R.id.img_suspend:
			// The popup opens only once WorkTask has filled list; list() reads the field at call
			// time, and onDataCallBack ignores the chosen position.
			if (list!=null&&list.size()>0) {
				PopupWindowForSuspend window=new PopupWindowForSuspend(AtyWebView02.this);
				window.setOnData(new PopupWindowForSuspend.OnGetData() {
					
					@Override
					public void onDataCallBack(int pos) {
					}
					
					@Override
					public List<SuspendMenuBean> list() {
						return AtyWebView02.this.list;
					}
				});
				window.showAsDropDown(findViewById(R.id.img_suspend), 0, 0, Gravity.BOTTOM);
			}
			break;
		case R.id.not_network_retry_tv:
			loadData();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is passed straight to the web view.
		fl_nwv.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key behaves like the title-bar back button; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fl_nwv.canGoBack()) {
				fl_nwv.goBack();
			} else {
				onBackPressed();
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// The web view is stopped and destroyed before super.onDestroy so no page work continues
		// after the activity is gone.
		if (fl_nwv != null) {
			fl_nwv.stopLoading();
			fl_nwv.destroy();
		}
		super.onDestroy();
	}

	@Override
	@JavascriptInterface
	public void response() {
	}

	@Override
	@JavascriptInterface
	public void response(Object... object) {
	}

	@Override
	@JavascriptInterface
	public void request() {
	}

	@Override
	@JavascriptInterface
	public void request(Object... object) {
	}

	@Override
	@JavascriptInterface
	public void feedback() {
		// Called from page script; opens the feedback screen.
		startActivity(new Intent(this, AtyUserAdvice.class));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Rules: tel: opens the dialer and returns true; http and https load in this same view and
		// return false; any other scheme goes to an ACTION_VIEW intent, returning true when it
		// starts and false when startActivity throws, for example "mailto:a@b" with no mail app.
		boolean flag = true;
		if (url.startsWith("tel:")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
			flag = false;
		} else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} catch (Exception e) {
				flag = false;
			}
		}
		return flag;
	}

	@Override
	public boolean onPageStarted(String url, Bitmap favicon) {
		// Visibility is rechecked both when a page starts and when it finishes, so the close
		// button shows exactly when there is history at that moment.
		if(fl_nwv.canGoBack()){
			img_close.setVisibility(View.VISIBLE);
		}
		else {
			img_close.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public boolean onPageFinished(String url) {
		if(fl_nwv.canGoBack()){
			img_close.setVisibility(View.VISIBLE);
		}
		else {
			img_close.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public boolean onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// On any load error the web view is swapped for the error view; its retry button brings
		// the page back through loadData.
		Log.d("AtyWebView02","failingUrl = "+failingUrl);
			aty_loading_error.setVisibility(View.VISIBLE);
			fl_nwv.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean onCloseWindow(WebView window) {
		return false;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return false;
	}

	@Override
	public boolean onProgressChanged(int newProgress) {
		return false;
	}

	@Override
	public boolean onReceivedTitle(String title) {
		return false;
	}

	@Override
	public boolean onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		return false;
	}

	@Override
	@JavascriptInterface
	public void getCall(String pramas) {
		// Expects JSON such as {"id":"12"}; the id selects a menu entry from the offline database,
		// which clickStartAty then opens. Malformed JSON or a missing "id" is caught, and nothing
		// opens.
		String mGId = "";
		try {
			mGId = new JSONObject(pramas).getString("id");
			// 根据id从离线数据库中查询菜单并打开对应界面
			OfflineDBHelper oDbHelper = new OfflineDBHelper(this);
			GridViewItemInfo itemInfo = oDbHelper.queryTMenuGuideByMGID(mGId);
			atyGridView.clickStartAty(itemInfo, this, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	
	//底部对话框的弹出
		private void showDialogFrBottom(){
			// The popup receives the entry's share type and reports choices back through
			// shareToWX, collection and copy, shown at the bottom of rl_parent.
			SharePopupWindow popWindow=new SharePopupWindow(AtyWebView02.this, itemInfo.getShareType());
			popWindow.setListener(AtyWebView02.this);
			popWindow.showAtLocation((View) findViewById(R.id.rl_parent), Gravity.BOTTOM, 0, 0);
		}


	@Override
	public void shareToWX(int scene) {
		// scene is stored before the download starts because DownImage reads it only when the
		// download ends.
		this.scene=scene;
		shareWebPage();
	}

	@Override
	public void collection() {
	}

	@Override
	public void copy() {
		
	}
	private void shareWebPage(){
		
		// The icon URL is required because it becomes the WeChat thumbnail; an empty one stops the
		// share with an error toast.
		if (TextUtils.isEmpty(webPage.getIconUrl())) {
			T.showShort(AtyWebView02.this, "参数错误");
		} else {
			//网络请求判断
			if (getNetworkstate()) {
				DownImage downImage=new DownImage();
				downImage.execute(webPage.getIconUrl());
			} else {
				new NetworkErrorDialog(this).show();
			}
		}
	}
	 /**
	  * Downloads and decodes the share icon on a worker thread; any failure yields null, and the
	  * stream is closed in finally either way.
	  */
	 class DownImage extends AsyncTask<String, Void, Bitmap>{

		@Override
		protected Bitmap doInBackground(String... params) {
			String iconUrl = params[0];
			Bitmap bmp=null;
			InputStream is=null;
			try {
				is=new URL(iconUrl).openStream();
				bmp = BitmapFactory.decodeStream(is);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null bitmap ends the share silently, with no message to the user.
			if(result != null){
				wechatShare(scene, result);
		    }
		}
	}
	/**
	 * The WeChat API is created and registered on every share, and nothing is sent unless the
	 * WeChat app is installed.
	 */
	private void wechatShare(int flag,Bitmap bit) {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// 将该app注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		if (wxApi.isWXAppInstalled()) {
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webPage.getLinkUrl();

			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = webPage.getTitle();
			msg.description =webPage.getDes();
			//设置缩略图
			msg.setThumbImage(bit);
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// buildTransaction("webpage") gives "webpage" plus the current milliseconds, for
			// example "webpage12345", so successive shares get different ids.
			req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			// 0 分享到会话，否则分享到朋友圈
			req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;

			// 调用api接口发送数据到微信
			wxApi.sendReq(req);
		} else {
			T.showShort(AtyWebView02.this, "请安装微信");
		}
	}
	private String buildTransaction(String type) {
		// A null type yields just the milliseconds.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: (type + System.currentTimeMillis());
	}

	
	//数据加载的task
	class WorkTask extends AsyncTask<String, Void, SuspendBean>{
		ConnectTimeOut connectTimeOut;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//启动超时计时
			connectTimeOut=new ConnectTimeOut(10*60*1000, 1000);
			connectTimeOut.start();
		}
		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			SuspendBean bean=null;
			// An empty URL returns null, which onPostExecute reports as a server error.
			if (TextUtils.isEmpty(url)) {
				bean=null;
			} else {
				JsonAccount jsonAccount = new JsonAccount();
				bean = jsonAccount.getSuspendList_S(url);
			}
			return bean;
		}
		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			connectTimeOut.cancel();
			if (result!=null) {
				
				// Status "1" is success; the button is shown and list replaced only when the list
				// is non-empty and isShow is "Y".
				if (TextUtils.equals(result.getIsOk(), "1")) {
					
					if (result.getList()!=null && result.getList().size()>0 ) {
						
						//根据字段判断右边的按钮是否显示
						String isShow=result.getIsShow();
						if (isShow.equals("Y")) {
							//显示控制
							img_suspend.setVisibility(View.VISIBLE);
							//悬浮按钮的显示
							ImageLoader.getInstance().displayImage(result.getIcon(), img_suspend, options);
							//这样调整一下布局实现按钮的合适的显示效果
							RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
							// The suspend icon sits 25 px from the right edge and the share icon
							// 150 px, so the two sit side by side.
							params.rightMargin=25;
							RelativeLayout.LayoutParams share_params=(RelativeLayout.LayoutParams) img_share_content.getLayoutParams();
							share_params.rightMargin=150;
							
							//悬浮菜单的数据的添加
							list=result.getList();
						}
					}
					
				} else if(TextUtils.equals(result.getIsOk(), "5")) {
					// Status "5" shows the server message in an ExitDialog; confirming calls
					// App.closeAty, and cancelling does nothing.
					ExitDialog dialog = new ExitDialog(AtyWebView02.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}
						@Override
						public void cancel_Confirm() {
						}
					});
					dialog.show();
				}else if (TextUtils.equals(result.getIsOk(), "2")) {
					// Status "2" and every other status just show the server message.
					T.show(AtyWebView02.this, result.getMsg(), 0);
				}else {
					T.show(AtyWebView02.this, result.getMsg(), 0);
				} 
			}else {
				T.show(AtyWebView02.this, getString(R.string.server_error), 0);
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected void onCancelled(SuspendBean result) {
			// Reached instead of onPostExecute when the timer cancels the task, so the timer is
			// stopped here as well.
			connectTimeOut.cancel();
		}
		class ConnectTimeOut extends CountDownTimer {
			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override  
			public void onTick(long millisUntilFinished) {
				L.d(getClass(), "left time : " + millisUntilFinished
						/ 1000);
			}
			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground, but its result then goes to
				// onCancelled rather than onPostExecute, so a late response is dropped.
				WorkTask.this.cancel(false);
			}
		}
	}
	
	@Override
	public void getTitle(String title) {
		//这里获取到webview的加载title
		tv_title.setText(title);
	}

	@Override
	public void getUrl(String url) {
	}

	/**
	 * This request-based overload returns false and does none of the tel: or scheme handling of
	 * the String overload.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		return false;
	}

	@Override
	public void h5Call(String s) {
	}

	/**
	 * 监听协议，跳转系统浏览器 (only http and https links; other schemes and bad JSON are ignored)
	 **/
	@Override
	@JavascriptInterface
	public void openLocalWeb(String string) {
		try {
			JSONObject json = new JSONObject(string);
			Uri content_url = Uri.parse(json.getString("url"));
			String scheme = content_url.getScheme();
			if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
