/*
 * Shows an invite-friends page and lets the user share an invite link to WeChat. On creation,
 * CommonResultTask asks the server for the page address and, on success, sets up the WebView with
 * a JavaScript bridge named "invite" and loads that address. PageWebViewClient and
 * ProgressChromeClient report load events to the handler, which shows or hides the WebView. The
 * page's share calls go through loadBit: if no icon is cached, ShareInfoTask fetches the share
 * info and icon, then wechatShare sends a webpage message. InviteInfoTask fills in the invite
 * figures and the QR string, then starts ShareInfoTask in a non-sharing mode so the icon is
 * fetched in advance.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.InviteInfo;
import com.zentaria.iportal.bean.InvitePrizeRuleInfo;
import com.zentaria.iportal.bean.ShareInfo;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.HttpHelper;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.InviteByScanQRCodeWindow;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.net.URLEncoder;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class AtyInviteFriend extends AtyBase implements View.OnClickListener {
	// Set by initData and passed to the QR code window together with qrCode_str.
	private static String filePath;
	private Button
	btn_back,btn_invite;
	private TextView
	title,invite_standard_num,invite_prize_num,invite_prize_type,invited_success_num,no_invite_data_tx,prize_rule;
	private ImageView img_menu
	,banner_img;
	private Intent intent = new Intent();
	private WebView webview_friends;
	String qrCode_str = null;
	private IWXAPI wxApi;
	// Cached share icon. While it is null, loadBit must fetch share info first; it is set only
	// when ShareInfoTask receives a reply whose status is "1".
	private Bitmap bit = null;
	// Thumbnail bytes made from bit, sent as the WeChat message thumbnail.
	private byte[] bitTobyte;
	private ProgressDialog progressDialog;
	private ShareInfo shareInfo = null;
	private WebSettings setting;
	// Message codes that the WebView clients post to the handler; ONRECEIVEDERROR is -1, so it
	// cannot clash with the other three.
	private final static int ONLOADINGSTART = 0;
	private final static int ONLOADING = 1;
	private final static int ONLOADINGFINISH = 2;
	private final static int ONRECEIVEDERROR = -1;
	// Cleared on a load error so that a later finish event keeps the WebView hidden; set again at
	// every page start.
	private boolean canshow = true;
	private int imgHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_invite_friends);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
	}

	public class PageWebViewClient extends WebViewClient {

		public boolean confirmJsDialog(WebView view, String url, String message,
				JsResult result) {
			result.confirm();
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// After an error canshow is false, so no finish message is sent and the WebView stays
			// hidden.
			if(canshow){
				handler.sendEmptyMessage(AtyInviteFriend.ONLOADINGFINISH);
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Resetting here lets a new load show the page again after an earlier error.
			AtyInviteFriend.this.canshow = true;
			handler.sendEmptyMessage(AtyInviteFriend.ONLOADINGSTART);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Cleared before the message is posted, so the handler and any later onPageFinished
			// both see the error state.
			canshow = false;
			handler.sendEmptyMessage(AtyInviteFriend.ONRECEIVEDERROR);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded inside this same WebView, and returning true marks the
			// navigation as handled here.
			view.loadUrl(url);
			return true;
		}

	}

	// Created while the activity is being constructed, so it runs on the main thread's looper and
	// can change WebView visibility safely from client callbacks.
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Progress messages carry the percentage in obj but cause no change.
			case ONLOADING:

				break;
			// Example trace: start hides the view, an error sets canshow false and hides it, and
			// any finish then keeps it GONE; a load with no error ends VISIBLE.
			case ONLOADINGFINISH:
				if (webview_friends != null) {
					if (canshow) {
						webview_friends.setVisibility(View.VISIBLE);
					} else {
						webview_friends.setVisibility(View.GONE);
					}
				}
				break;
			case ONLOADINGSTART:
				if (webview_friends != null) {
					webview_friends.setVisibility(View.GONE);
				}
				break;
			case ONRECEIVEDERROR:
				if (webview_friends != null) {
					webview_friends.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}

	};

	// Added to the page under the name "invite" once the page address is known; toString also
	// returns that name.
	class JsBridge {

		@Override
		@JavascriptInterface
		public String toString() {
			return "invite";
		}

		public void scan() {
			startActivity(new Intent(AtyInviteFriend.this,
					CaptureActivity.class));
		}

		@JavascriptInterface
		public void shareToAll() {
			// Timeline scene: shares to the user's feed.
			loadBit(SendMessageToWX.Req.WXSceneTimeline);

		}

		@JavascriptInterface
		public void shareToFriend() {
			// Session scene: shares into a chat.
			loadBit(SendMessageToWX.Req.WXSceneSession);
		}
	}

	private void initData() {
		filePath = AppContants.PathConstants.getFilePath();
		try {
			String token = app.getUserToken();
			// The template receives the device id and the AES-encrypted token, each URL-encoded so
			// the query string stays valid.
			String inviteInfoUrl = String.format(new UrlConstants().inviteInfoUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt(token)));
			// With no network, the request is not sent and an error dialog is shown instead.
			if (getNetworkstate()) {
				new InviteInfoTask().execute(inviteInfoUrl);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// banner height is two fifths of the value at index 1 of the screen size list
		imgHeight = ((Integer) App.getInstance().getScreenSize().get(1)).intValue() * 2 / 5;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
		banner_img.setLayoutParams(params);
	}

	@SuppressLint("JavascriptInterface")
	private void initView()  {
		
		title = (TextView) findViewById(butterknife.R.id.title);
		img_menu = (ImageView) findViewById(R.id.img_menu);
		btn_back = (Button) findViewById(R.id.btn_back);
		webview_friends = (WebView) findViewById(R.id.webview_friends);

		title.setText("邀请亲友");

		btn_back.setOnClickListener(this);
		try {
			String encodedDeviceId = CommonUtils
					.getEncodedDeviceId(AtyInviteFriend.this);
			// appid, OS type and token are all AES-encrypted, then URL-encoded in the format call,
			// filling the template's four placeholders in this order.
			String appid = AesUtils.encrypt("5006");
			String osType = AesUtils.encrypt("Android");
			String token = AesUtils.encrypt(app.getUserToken());
			String pageUrlPath = String.format(new UrlConstants().inviteWebUrl,
					URLEncoder.encode(encodedDeviceId),
					URLEncoder.encode(appid), URLEncoder.encode(osType),
					URLEncoder.encode(token));
			if (getNetworkstate()) {
				new CommonResultTask().execute(pageUrlPath);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Gives each WeChat request a distinct id, for example "webpage" followed by the current
	// milliseconds; a null type gives the digits alone.
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	private void showPopFormBottom() {
		// Needs qrCode_str from InviteInfoTask and filePath from initData; until they are set, it
		// receives null values.
		new InviteByScanQRCodeWindow(this, qrCode_str, filePath)
				.showAtLocation((View) findViewById(R.id.ll_bottom_show), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removed from the app's activity registry after the default back handling.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			onBackPressed();
			finish();
			break;
		default:
			break;
		}
	}

	// shareMode selects what happens after the fetch: the WeChat session or timeline scene
	// triggers a share, while any other value (such as 100) only caches the result.
	protected class ShareInfoTask extends
	AsyncTask<String, Integer, ShareInfo> {
		private int shareMode = 0;
		private Bitmap icon;

		public ShareInfoTask(int mode) {
			shareMode = mode;
		}

		@Override
		protected ShareInfo doInBackground(String... ary) {
			// These values use CommonUtils.encodeText, not the AesUtils encryption used for the
			// other requests.
			String appid = CommonUtils.encodeText("1");
			String token = CommonUtils.encodeText(app.getUserToken());
			UrlConstants uc = new UrlConstants();
			String encodedDeviceId = CommonUtils
					.getEncodedDeviceId(AtyInviteFriend.this);
			String formatedUrl = String.format(uc.shareInfoUrl,
					URLEncoder.encode(encodedDeviceId),
					URLEncoder.encode(token), URLEncoder.encode(appid));

			ResponseParser rs = new ResponseParser();
			ShareInfo info = rs.parseShareInfo(formatedUrl);
			// The icon is fetched here, off the main thread, for the reply that onPostExecute keeps.
			if (info != null && TextUtils.equals(info.getIsOk(), "1")) {
				icon = new HttpHelper().fetchBitmap(info.getIconURL());
			}
			return info;
		}

		@Override
		protected void onPostExecute(ShareInfo result) {
			super.onPostExecute(result);
			// Dismissed only if present, because prefetch runs started by InviteInfoTask never
			// create the dialog.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result != null) {
				// Status "0" shows the server's message; "1" caches the info and icon; any other
				// status is ignored without feedback.
				if (result.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(AtyInviteFriend.this,result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					shareInfo = result;
					bit = icon;
					bitTobyte = Util.bmpToByteArray(bit, true);
					// The prefetch mode 100 fails both tests, so it only fills the cache.
					if (shareMode == SendMessageToWX.Req.WXSceneSession
							|| shareMode == SendMessageToWX.Req.WXSceneTimeline) {
						wechatShare(shareMode);
					}
				}
			} else {
				ToastUtils2.showShortResToast(AtyInviteFriend.this,
						R.string.network_connection_abnormal);
			}
		}
	}

	protected class InviteInfoTask extends
	AsyncTask<String, Integer, InviteInfo> {

		@Override
		protected InviteInfo doInBackground(String... ary) {
			InviteInfo inviteInfo=new InviteInfo();
			String pageUrlPath = ary[0];
			if (TextUtils.isEmpty(pageUrlPath)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			// The parser's result is returned; the InviteInfo created above is not used.
			return parser.parseInviteInfo(pageUrlPath);
		}

		@Override
		protected void onPostExecute(InviteInfo result) {
			if (result != null) {
				// Status "1": only the first prize rule is shown, and its three values are also
				// stored as extras on the shared intent field.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					List<InvitePrizeRuleInfo> inviteRuleInfoList=result.getRuleInfo();
					if(!inviteRuleInfoList.isEmpty()){
						InvitePrizeRuleInfo inviteruleInfo2=inviteRuleInfoList.get(0);
						invite_standard_num.setText(inviteruleInfo2.getRule_prize_standard());
						invite_prize_num.setText(inviteruleInfo2.getRule_prize_number());
						invite_prize_type.setText(inviteruleInfo2.getRule_prize_type());
						intent.putExtra("invite_standard_num",inviteruleInfo2.getRule_prize_standard());
						intent.putExtra("invite_prize_num",inviteruleInfo2.getRule_prize_number());
						intent.putExtra("invite_prize_type",inviteruleInfo2.getRule_prize_type());
					}
					invited_success_num.setText(result.getInvited_success_num());
					qrCode_str = result.getInvite_qrcode_str();
					// Prefetches share info and icon so that a later share can skip the network
					// call.
					new ShareInfoTask(100).execute("");

				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// session expired
					LogoutDialog dialog = new LogoutDialog(
							AtyInviteFriend.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				}else if(TextUtils.equals(result.getIsOk(),"2")){
					no_invite_data_tx.setVisibility(View.VISIBLE);
					no_invite_data_tx.setText(result.getMsg());
				}else {
					ToastUtils2.showTextToast(AtyInviteFriend.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2
				.showTextToast(
						AtyInviteFriend.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	/**
	 * 加载分享信息与图标后分享到微信
	 */
	private void loadBit(int WXSceneType) {
		// The first share fetches the info behind a progress dialog; later shares reuse the cached
		// shareInfo, bit and bitTobyte.
		if (bit == null) {
			progressDialog = new ProgressDialog(this, 3);
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new ShareInfoTask(WXSceneType).execute("");
		} else {
			wechatShare(WXSceneType);
		}
	}

	/**
	 *微信分享
	 */
	private void wechatShare(int flag) {
		// The API object is created and registered again on every share.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// Without WeChat installed, nothing is sent and the user is asked to install it.
		if (wxApi.isWXAppInstalled()) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareInfo.getPageURL();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareInfo.getTitle();
			msg.description = shareInfo.getContent();
			msg.thumbData = bitTobyte;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// Any flag other than the session scene is sent to the timeline.
			req.scene = flag == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
		} else {
			ToastUtils2.showShortTextToast(AtyInviteFriend.this, "请安装微信");
		}
	}

	public class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The progress percentage travels as the message's obj.
			handler.sendMessage(handler.obtainMessage(ONLOADING, newProgress));

		}
	}

	// Fetches the invite page address, with a countdown timer that cancels the request if it runs
	// too long.
	class CommonResultTask extends AsyncTask<String, Void, CommonResult> {
		LoadTimeoutTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String pageUrlPath = params[0];
			if (TextUtils.isEmpty(pageUrlPath)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parsePageUrl(pageUrlPath);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// timer is created in onPreExecute, which always runs before this method, so it is not
			// null here.
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					webview_friends.setWebViewClient(new WebViewClient());
					webview_friends.addJavascriptInterface(new JsBridge(),
							"invite");
					setting = webview_friends.getSettings();
					webview_friends
					.setWebViewClient(new AtyInviteFriend.PageWebViewClient());
					webview_friends
					.setWebChromeClient(new AtyInviteFriend.ProgressChromeClient());
					setting.setJavaScriptEnabled(true);
					setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
					setting.setUseWideViewPort(true);
					setting.setLoadWithOverviewMode(true);
					setting.setSupportMultipleWindows(false);
					setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
					// No cache: each load of the page goes to the network.
					setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

					// 保护js代码
					webview_friends.removeJavascriptInterface("searchBoxJavaBridge_");
					webview_friends.removeJavascriptInterface("accessibility");
					webview_friends
					.removeJavascriptInterface("accessibilityTraversal");

					// On status "1", the message field holds the page address to load.
					webview_friends.loadUrl(result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// session expired
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyInviteFriend.this, result.getMsg());
					logoutDialog
					.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(AtyInviteFriend.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2
				.showTextToast(
						AtyInviteFriend.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is 600 seconds, or 10 minutes, with a tick every 1000 ms.
			timer = new LoadTimeoutTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CommonResult result) {
		}

		class LoadTimeoutTimer extends CountDownTimer {

			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Passing false does not interrupt the running request; its result is dropped and
				// goes to onCancelled.
				CommonResultTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Converts milliseconds to whole seconds, for example 599000 / 1000 = 599.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : "
						+ leftTime);
			}
		}
	}

}
