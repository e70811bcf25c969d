/*
 * Shows a menu item's web page in an embedded web view, takes the `GridViewItemInfo` passed in the
 * launching intent, and adds WeChat sharing plus a drop-down menu whose entries are fetched from
 * the server. `onCreate` reads the item, `initView` binds the views and fills the share data,
 * `initData` starts the background menu fetch (`SuspendTask`), and `loadData` loads the page. The
 * fetched entries replace `list`, which the drop-down popup reads when `img_suspend` is tapped.
 * Sharing runs from the share popup to `shareToWX`, which stores the scene, then to
 * `ShareImageTask`, which downloads the icon, then to `wechatShare`. Pages can call back in
 * through the `@JavascriptInterface` methods.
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
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.WebPage;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.heart.bean.HeartReasonBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SharePopupWindow;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.web.ExtendedWebView;
import com.zentaria.iportal.web.assit.JsBridge;
import com.zentaria.iportal.web.assit.WebChromeCallback;
import com.zentaria.iportalandroid.R;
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

public class AtyWebViewForSuspend extends AtyBase implements View.OnClickListener,
		JsBridge, WebChromeCallback, SharePopupWindow.ShareListener {

	private AtyGridView atyGridView;
	private Button btn_back;
	private ExtendedWebView fl_nwv;
	private TextView tv_title;
	private GridViewItemInfo itemInfo;
	private ImageView img_share_content;
	private View aty_loading_error;
	private ImageView img_close;
	private IWXAPI wxApi;
	private byte[] bitTobyte;
	private boolean flag2 = true;
	/**
	 * Share title, description, icon URL and link. `initView` fills them only when the item's
	 * share flag is "Y", and `wechatShare` reads them when it builds the message.
	 */
	private WebPage webPage = new WebPage();
	// 分享标识，0 朋友;1 朋友圈
	private int scene = 0;
	private ImageView img_suspend;
	private List<HeartReasonBean> listSuspend = new ArrayList<>();
	/**
	 * Entries for the drop-down menu. The list starts empty and is replaced only when
	 * `SuspendTask` gets isOk "1" with a non-empty list, so until then tapping `img_suspend` shows
	 * nothing.
	 */
	private List<SuspendMenuBean> list = new ArrayList<>();

	/**
	 * Appends the current time in milliseconds to the type, so "webpage" at time 12345 gives
	 * "webpage12345". A null type yields only the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Builds the menu request URL by filling `urlFormat` with four URL-encoded values: device id,
	 * version number, the encoded user uid and the AES-encrypted "-1". Any exception, including
	 * from encryption, is only printed, and then no fetch is started.
	 */
	private void initData() {
		try {
			String url = String.format(new UrlConstants().urlFormat,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils
							.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance()
							.getUserUid())),
					URLEncoder.encode(AesUtils.encrypt("-1")));

			// Without a network the task is never started, so `list` stays empty and the drop-down
			// button stays inert.
			if (getNetworkstate()) {
				// 更多列表的接口
				new SuspendTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_title = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_title);
		btn_back = (Button) findViewById(R.id.btn_back);
		img_close = (ImageView) findViewById(R.id.img_close);
		img_share_content = (ImageView) findViewById(R.id.img_share_content);
		img_suspend.setOnClickListener(this);

		// An empty menu name leaves whatever title the layout already shows.
		if (!TextUtils.isEmpty(itemInfo.getMenuName())) {
			tv_title.setText(itemInfo.getMenuName());
		}
		fl_nwv = (ExtendedWebView) findViewById(R.id.fl_nwv);
		// Registers this activity for the page callbacks below (`onPageStarted`, `onReceivedError`
		// and the others) and as the target of JavaScript calls.
		fl_nwv.setObserver(this);
		fl_nwv.setIndicatorVisibility(View.VISIBLE);
		fl_nwv.setJsBridge(this);
		img_share_content.setVisibility(View.GONE);
		img_share_content.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		img_close.setOnClickListener(this);
		// Close starts hidden; the page callbacks show it once the web view has history to go back
		// through.
		img_close.setVisibility(View.GONE);

		aty_loading_error = findViewById(R.id.aty_loading_error);
		// The retry button inside the error view calls `loadData` again through `onClick`.
		aty_loading_error.findViewById(R.id.not_network_retry_tv)
				.setOnClickListener(this);
		// Only the exact, case-sensitive value "Y" enables sharing. Null or any other value keeps
		// the share button hidden and leaves `webPage` empty.
		if (itemInfo.getShare() != null && itemInfo.getShare().equals("Y")) {
			img_share_content.setVisibility(View.VISIBLE);
			webPage.setTitle(itemInfo.getShareTitle());
			webPage.setDes(itemInfo.getShareDes());
			webPage.setIconUrl(itemInfo.getShareIcon());
			webPage.setLinkUrl(itemInfo.getWebURL());
		} else {
			img_share_content.setVisibility(View.GONE);
		}

		// Adds three beans to `listSuspend`, each with the same category text.
		for (int i = 0; i < 3; i++) {
			HeartReasonBean bean = new HeartReasonBean();
			bean.setCategory("线上报道");
			listSuspend.add(bean);
		}
	}

	/**
	 * Used both for the first load and for retry. It undoes what `onReceivedError` did by hiding
	 * the error view and showing the web view again.
	 */
	private void loadData() {
		aty_loading_error.setVisibility(View.GONE);
		fl_nwv.setVisibility(View.VISIBLE);
		fl_nwv.loadPage(itemInfo.getWebURL());
	}

	/**
	 * 分享webPage
	 */
	private void shareWebPage() {
		// 判断图片Url是否为空
		if (TextUtils.isEmpty(webPage.getIconUrl())) {
			ToastUtils2.showShortTextToast(this, "参数错误");
			return;
		}

		if (getNetworkstate()) {

			// The image is fetched off the main thread. `wechatShare` runs only after a bitmap has
			// been decoded.
			new ShareImageTask().execute(webPage.getIconUrl());
		} else {
			new NetworkErrorDialog(this).show();
		}

	}

	/**
	 * Called from page JavaScript with a JSON string that must carry "id". The menu entry with
	 * that id is looked up in the offline database and passed to `clickStartAty` with this
	 * activity as context. A missing "id" or invalid JSON is only printed.
	 */
	@Override
	@JavascriptInterface
	public void getCall(String s) {
		try {
			JSONObject json = new JSONObject(s);
			String menuId = json.getString("id");
			OfflineDBHelper dbHelper = new OfflineDBHelper(
					AtyWebViewForSuspend.this);
			GridViewItemInfo glInfo = dbHelper.queryMenuGuideByMenuId(menuId);
			atyGridView.clickStartAty(glInfo, this, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands every activity result straight to the web view without calling the superclass.
		fl_nwv.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close:
			this.onBackPressed();
			break;
		case R.id.btn_back:
			// Back first walks the web view's history, and leaves the activity only when no
			// earlier page is left.
			if (fl_nwv.canGoBack()) {
				fl_nwv.goBack();
			} else {
				this.onBackPressed();
			}
			break;
		case R.id.img_share_content:
			showDialogFrBottom();
			break;
		case R.id.not_network_retry_tv:
			loadData();
			break;
		case com.zentaria.dallas_mo.R.id.img_suspend:
			// The popup is built only after a successful fetch has filled `list`. Its callback
			// returns that same list each time it is asked.
			if (list != null && list.size() > 0) {
				SuspendMenuPopup sm = new SuspendMenuPopup(this);
				sm.setupMenu(new SuspendMenuPopup.MenuCallback() {

					@Override
					public void onMenuClicked(int menuId) {

					}

					@Override
					public List<SuspendMenuBean> getMenuItems() {
						return list;
					}
				});
				sm.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0,
						Gravity.BOTTOM);
			}

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_web_view_for_suspend);
		// Every later step dereferences `itemInfo`, so the intent must carry a serializable
		// "itemInfo" extra.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra(
				"itemInfo");
		// An anonymous subclass with an empty `initData`, kept only so `getCall` can use its
		// `clickStartAty`.
		atyGridView = new AtyGridView() {
			@Override
			protected void initData() {

			}
		};
		// `initView` must run first because `initData` and `loadData` use the views and fields it
		// binds.
		initView();
		initData();
		loadData();
	}

	@Override
	protected void onDestroy() {
		if (fl_nwv != null) {
			// Stops and destroys the web view before the superclass teardown.
			fl_nwv.stopLoading();
			fl_nwv.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does the same history walk as the on-screen back button. The method returns false
		// for every key, so it never reports a key as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fl_nwv.canGoBack()) {
				fl_nwv.goBack();
			} else {
				this.onBackPressed();
			}
		}
		return false;
	}

	@Override
	public boolean onPageFinished(String url) {
		// Close is shown whenever the web view has history, on both page start and page finish.
		if (fl_nwv.canGoBack()) {
			img_close.setVisibility(View.VISIBLE);
		} else {
			img_close.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public boolean onPageStarted(String url, Bitmap favicon) {
		if (fl_nwv.canGoBack()) {
			img_close.setVisibility(View.VISIBLE);
		} else {
			img_close.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public boolean onProgressChanged(int newProgress) {
		return false;
	}

	@Override
	public boolean onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		LogUtils2.debugWithTag("Sam", "failingUrl = " + failingUrl);
		// Replaces the web view with the error view, whose retry button reloads through
		// `loadData`.
		aty_loading_error.setVisibility(View.VISIBLE);
		fl_nwv.setVisibility(View.GONE);
		return false;
	}

	/**
	 * 监听协议，跳转系统浏览器
	 **/
	@Override
	@JavascriptInterface
	public void openLocalWeb(String string) {
		// Reads "url" from the JSON sent by the page. Only http and https links, in any letter
		// case, are opened in an external browser. A URL with no scheme or any other scheme is
		// ignored, and bad JSON is only printed.
		try {
			JSONObject json = new JSONObject(string);
			String url = json.getString("url");
			Uri content_url = Uri.parse(url);
			String scheme = content_url.getScheme();
			if (!"http".equalsIgnoreCase(scheme)
					&& !"https".equalsIgnoreCase(scheme)) {
				return;
			}
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(content_url);
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出分享弹窗
	 */
	private void showDialogFrBottom() {
		// The share type from the item decides how the popup is built. The popup is anchored to
		// the bottom of the root layout and reports back through `shareToWX`.
		SharePopupWindow popupWindow = new SharePopupWindow(this,
				itemInfo.getShareType());
		popupWindow.setListener(this);
		popupWindow.showAtLocation((View) findViewById(com.zentaria.dallas_mo.R.id.rl_parent),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * SharePopWindowd的回调
	 */
	@Override
	public void shareToWX(int scene) {

		// Kept so `ShareImageTask` knows the target after its download finishes: 0 means a chat
		// with a friend, 1 means the friends feed.
		this.scene = scene;
		shareWebPage();
	}

	@Override
	public boolean onReceivedTitle(String title) {
		return false;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return false;
	}

	@Override
	public boolean onCloseWindow(WebView window) {
		return false;
	}

	@Override
	public boolean onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView,
			WebResourceRequest request) {
		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A URL starting with "tel:" opens the dialer instead of loading the page.
		if (url.startsWith("tel:")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			return true;
		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
			return false;
		}
		// Any other scheme goes to whatever app handles it. If that call throws, for example
		// because nothing handles the URL, false is returned instead.
		try {
			// Otherwise allow the OS to handle it
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	@JavascriptInterface
	public void feedback() {
		// Opens the user feedback screen.
		Intent intent = new Intent(AtyWebViewForSuspend.this,
				AtyUserAdvice.class);
		startActivity(intent);
	}

	@Override
	@JavascriptInterface
	public void request(Object... args) {

	}

	@Override
	@JavascriptInterface
	public void response(Object... args) {

	}

	@Override
	@JavascriptInterface
	public void request() {

	}

	@Override
	@JavascriptInterface
	public void response() {

	}

	@Override
	public void collection() {
		
	}

	@Override
	public void copy() {
		
	}
	
	@Override
	public void h5Call(String s) {
		
	}

	/**
	 * 分享图片
	 */
	class ShareImageTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// Opens `params[0]` as a URL and decodes its stream into a bitmap, closing the stream
			// in `finally`. Any failure leaves the result null.
			String url = params[0];
			Bitmap bitmap = null;
			try {
				InputStream in = new URL(url).openStream();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null bitmap ends the share without any message to the user.
			if (result != null) {
				wechatShare(scene, result);
			}
		}

	}

	/**
	 * 微信分享
	 * 
	 * @param flag
	 *            0:朋友，1:朋友圈
	 */
	private void wechatShare(final int flag, final Bitmap bmp) {
		// The API object is created and registered again on every share.
		wxApi = WXAPIFactory.createWXAPI(this,
				"YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// If WeChat is not installed, only a toast is shown.
		if (wxApi.isWXAppInstalled()) {
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webPage.getLinkUrl();

			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = webPage.getTitle();
			msg.description = webPage.getDes();
			msg.setThumbImage(bmp);
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The scene sent with the request is decided by `flag`: 0 sends to a chat session,
			// while any other value, such as 1, sends to the timeline.
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// 是否朋友圈
			req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;

			// 调用api接口发送数据到微信
			wxApi.sendReq(req);
		} else {
			ToastUtils2.showShortTextToast(this, "请安装微信");
		}
	}

	/**
	 * Fetches and parses the menu list in the background. A countdown timer started in
	 * `onPreExecute` cancels the task if it runs too long.
	 */
	class SuspendTask extends AsyncTask<String, Void, SuspendBean> {
		CancelTimer timer;

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL returns null, which `onPostExecute` reports as a network problem.
			if (TextUtils.isEmpty(url))
				return null;
			return new ResponseParser().parseMoreList(url);
		}

		@Override
		protected void onCancelled(SuspendBean result) {
			// Stops the countdown when the task ends through cancellation.
			timer.cancel();
		}

		@Override
		protected void onPostExecute(SuspendBean result) {

			super.onPostExecute(result);
			// The timer is stopped first so it cannot cancel a task that has already finished.
			timer.cancel();
			if (result != null) {
				// isOk "1" means success, and the list is replaced only if it is non-empty. "5"
				// shows a logout dialog whose confirm finishes every activity. "2" and all other
				// codes show the server's message. A null result shows the network-abnormal
				// string.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (result.getList() != null && result.getList().size() > 0) {
						list = result.getList();
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyWebViewForSuspend.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyWebViewForSuspend.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyWebViewForSuspend.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyWebViewForSuspend.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is a ten-minute limit, ticking once every 1000 ms.
			timer = new CancelTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class CancelTimer extends CountDownTimer {

			public CancelTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// 超时后取消请求任务
				SuspendTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds remaining, so 599500 ms logs as 599.
				long l = millisUntilFinished / 1000;
				LogUtils2.debugTagged(CancelTimer.class, "left time : " + l);
			}

		}

	}

}
