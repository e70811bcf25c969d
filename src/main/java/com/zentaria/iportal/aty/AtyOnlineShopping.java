/*
 * Shows a shopping page inside an in-app WebView after first asking the server for its settings.
 * On start, if the network is up, ShoppingInfoTask builds a request from the user ID, device ID,
 * user type and phone number, and gets a GridViewItemInfo back; when the result marks success it
 * is kept in itemInfo and loadData loads its URL. ShopWebViewClient and ProgressChromeClient only
 * post messages to handler, which switches between the loading view, the error view and the
 * WebView, and shows progress in the title. The canshow flag is shared between the client
 * callbacks and the handler.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;

import java.net.URLEncoder;

public class AtyOnlineShopping extends AtyBase implements View.OnClickListener
{
	private Button btn_back;
	private TextView title_tv;
	private WebView webView1;
	private WebSettings setting;
	/**
	 * Set true when a page starts and false when it fails; a false value stops onPageFinished from
	 * posting the finish message, so the error view stays up.
	 */
	private boolean canshow = true;
	private static final int ONLOADINGSTART = 0;
	private static final int ONLOADING = 1;
	private static final int ONLOADINGFINISH = 2;
	private static final int ONRECEIVEDERROR = -1;
	private RelativeLayout loadingrl;
	private View aty_loading_error;
	private GridViewItemInfo itemInfo;
	private ImageView img_close;
	/**
	 * Kept so onDestroy can cancel the request if the screen closes before it returns.
	 */
	private ShoppingInfoTask shoppingInfoTask;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_online_shopping);
		this.app = App.getInstance();
		this.app.registerActivity(this);
		initView();
		initData();
	}

	private void initData()
	{

		// With no network the request is never made, so itemInfo stays null.
		if (getNetworkstate())
		{
			shoppingInfoTask = new ShoppingInfoTask();
			shoppingInfoTask.execute();

		}
		else
		{
			new NetworkErrorDialog(AtyOnlineShopping.this).show();
		}
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initView()
	{
		btn_back = (Button) this.findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		title_tv = (TextView) findViewById(butterknife.R.id.title);
		img_close = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_close);
		img_close.setOnClickListener(this);
		webView1 = (WebView) findViewById(com.zentaria.iportalandroid.R.id.webView1);
		btn_back.setOnClickListener(this);
		webView1.setWebViewClient(new ShopWebViewClient());
		webView1.setWebChromeClient(new ProgressChromeClient());
		setting = webView1.getSettings();
		// JavaScript, wide viewport and overview mode let the page scale to the screen width;
		// LOAD_NO_CACHE makes each load go to the network.
		setting.setJavaScriptEnabled(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Removes these three named JavaScript bridge objects from the WebView.
		webView1.removeJavascriptInterface("searchBoxJavaBridge_");
		webView1.removeJavascriptInterface("accessibility");
		webView1.removeJavascriptInterface("accessibilityTraversal");
		loadingrl = (RelativeLayout) this.findViewById(com.zentaria.iportalandroid.R.id.aty_loading);
		aty_loading_error = (View) this.findViewById(com.zentaria.iportalandroid.R.id.aty_loading_error);

		View not_network_retry_tv = aty_loading_error.findViewById(com.zentaria.iportalandroid.R.id.not_network_retry_tv);
		not_network_retry_tv.setOnClickListener(this);
		// The loading view shows until the first page reports its progress or finishes.
		loadingrl.setVisibility(View.VISIBLE);
		title_tv.setText("口袋购");
	}

	public class ShopWebViewClient extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Every link the page follows is loaded in this same WebView; returning true keeps the
			// system from opening it elsewhere.
			view.loadUrl(url);
			return true; // 返回true,代表事件已处理,事件流到此终止
		}

		public boolean confirmJsDialog(WebView view, String url, String message, JsResult result)
		{
			// Confirms the dialog at once without asking the user.
			result.confirm();
			return true;
		}

		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			if (canshow)
			{
				handler.sendEmptyMessage(ONLOADINGFINISH);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			canshow = true;
			// Resets canshow so a page that loads after an earlier error can be shown again.
			handler.sendEmptyMessage(ONLOADINGSTART);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			canshow = false;
			handler.sendEmptyMessage(ONRECEIVEDERROR);

		}
	}

	public class ProgressChromeClient extends WebChromeClient
	{
		// 设置网页加载的进度条
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
			// Progress goes in msg.obj as a boxed Integer, which the ONLOADING case unboxes.
			AtyOnlineShopping.this.handler.sendMessage(AtyOnlineShopping.this.handler.obtainMessage(ONLOADING, newProgress));
		}
	}

	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// Hides both the loading view and the page, leaving only the error view with its retry
			// button.
			case ONRECEIVEDERROR:

				if (loadingrl != null)
				{
					loadingrl.setVisibility(View.GONE);
				}
				if (webView1 != null)
				{
					webView1.setVisibility(View.GONE);
				}
				if (aty_loading_error != null)
				{
					aty_loading_error.setVisibility(View.VISIBLE);
				}
				break;

			case ONLOADINGFINISH:
				if (loadingrl != null)
				{
					loadingrl.setVisibility(View.GONE);
				}
				if (aty_loading_error != null)
				{
					aty_loading_error.setVisibility(View.GONE);
				}
				if (webView1 != null)
				{

					// If canshow turned false after the finish message was posted, the page stays
					// hidden and the loading view shows again.
					if (canshow)
					{
						webView1.setVisibility(View.VISIBLE);
					}
					else
					{
						webView1.setVisibility(View.GONE);
						if (loadingrl != null)
						{
							loadingrl.setVisibility(View.VISIBLE);
						}
					}
					// The close icon only appears once there is web history to go back through,
					// since the back button then steps back in the page instead of leaving.
					if (webView1.canGoBack())
					{
						img_close.setVisibility(View.VISIBLE);
					}
					else
					{
						img_close.setVisibility(View.GONE);
					}
				}
				break;
			case ONLOADINGSTART:
				if (loadingrl != null)
				{
					loadingrl.setVisibility(View.VISIBLE);
				}
				if (aty_loading_error != null)
				{
					aty_loading_error.setVisibility(View.GONE);
				}
				if (webView1 != null)
				{
					webView1.setVisibility(View.GONE);
				}
				break;
			case ONLOADING:
				int progress = (Integer) msg.obj;
				// Below 100 the title reads the loading text plus the number, so 42 gives the
				// loading string followed by "42%"; at 100 the title becomes the menu name.
				if (progress < 100)
				{
					title_tv.setText((mContext.getResources().getString(R.string.loading) + progress) + "%");
				}
				else
				{
					// 当前显示页面标题
					try
					{
						// If itemInfo is still null here, getMenuName throws, and the catch below
						// only prints the trace.
						if (title_tv != null)
						{
							title_tv.setText(itemInfo.getMenuName());
						}
					}
					catch (Exception e)
					{

						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case com.zentaria.iportalandroid.R.id.btn_back:
			// Steps back through web history first and leaves the screen only when none is left.
			if (webView1.canGoBack())
			{
				webView1.goBack();
			}
			else
			{
				onBackPressed();
			}
			break;

		case com.zentaria.iportalandroid.R.id.img_close:
			onBackPressed();
			break;
		case com.zentaria.iportalandroid.R.id.not_network_retry_tv:
			// Clears history before reloading so that after the retry the back button does not
			// return to the failed page.
			webView1.clearHistory();
			loadData();
			break;
		}

	}

	class ShoppingInfoTask extends AsyncTask<String, Integer, GridViewItemInfo>
	{
		class CancelTimer extends CountDownTimer
		{
			public CancelTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish()
			{
				// Cancels without interrupting the running background work.
				ShoppingInfoTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				// Whole seconds left, rounded down: 4500 ms logs as 4.
				long l = millisUntilFinished / 1000;
				LogUtils2.debugTagged(CancelTimer.class, "left time : " + l);
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

		}

		@Override
		protected GridViewItemInfo doInBackground(String... params)
		{
			GridViewItemInfo info = null;
			String uid = getSysUserID();
			// With no user ID nothing is requested and null is returned, which onPostExecute
			// reports as a connection error.
			if (uid != null)
			{

				// The user ID and device ID are encoded and then URL-escaped before they go into
				// the request URL's format string, along with the user type and phone number.
				String param = String.format(new UrlConstants().onlineShoppingInfoUrl, URLEncoder.encode(CommonUtils.encodeText(uid)), URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyOnlineShopping.this)), AppPrefs.getUserType(AtyOnlineShopping.this),
						AppPrefs.getUserTelNum(AtyOnlineShopping.this));
				final ResponseParser parser = new ResponseParser();
				info = parser.parseGridViewItem(param);
			}

			return info;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(GridViewItemInfo bean)
		{
			super.onCancelled(bean);

		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();

		}

		@Override
		protected void onPostExecute(GridViewItemInfo bean)
		{

			super.onPostExecute(bean);
			if (bean != null)
			{
				// Each branch checks the extra name: "0" shows the extra value as a toast, "1"
				// keeps the result and loads its page, and "5" shows a logout dialog built from
				// the extra value.
				if (bean.getExtraName().equals("0"))
				{
					ToastUtils2.showShortTextToast(AtyOnlineShopping.this, bean.getExtraValue());
				}
				if (bean.getExtraName().equals("1"))
				{

					itemInfo = bean;
					LogUtils2.debugWithTag("itemInfo",itemInfo.toString());
					loadData();
				}
				
				
				if(bean.getExtraName().equals("5")) {
					LogoutDialog dia=new LogoutDialog(AtyOnlineShopping.this, bean.getExtraValue());
					dia.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							// Confirming closes every activity registered with App.
							app.finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						}
					});
					dia.show();
					
				}
			}
			else
			{

				ToastUtils2.showShortTextToast(AtyOnlineShopping.this, AtyOnlineShopping.this.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));

			}
		}

	}

	/**
	 * Needs itemInfo to be set already, both here and when the retry button calls it.
	 */
	private void loadData()
	{
		LogUtils2.debug("======  url  ===  "+itemInfo.getWebURL());
		// A non-zero flag loads the URL as given; a zero flag appends the user ID straight onto
		// the end of the URL.
		if (itemInfo.getFlag() != 0)
		{
			LogUtils2.debugWithTag("itemInfo02",itemInfo.toString());

			if (webView1 != null)
			{
				webView1.loadUrl(itemInfo.getWebURL());
			}
		}
		else
		{

			webView1.loadUrl(itemInfo.getWebURL() + getSysUserID());
		}

	}

	public class ToastJsInterface
	{
		Context context;

		@JavascriptInterface
		public void showToast(String msg)
		{
			// Shows the text sent from page script as a short toast in the stored context.
			Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
		}

		ToastJsInterface(Context context)
		{
			this.context = context;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// The hardware back key first steps back through web history, as the on-screen back button
		// does.
		if (webView1.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK)
		{
			webView1.goBack();// 返回前一个页面
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Removes this activity from App's list after the system back handling runs.
		this.app.unregisterActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (shoppingInfoTask != null)
		{
			// Passing false lets a running request finish, but its result goes to onCancelled
			// instead of onPostExecute.
			shoppingInfoTask.cancel(false);
		}
		if (webView1 != null)
		{

			// Stops loading and detaches child views before destroy so the WebView is not used
			// after it is destroyed.
			webView1.stopLoading();
			webView1.removeAllViews();
			webView1.destroy();

		}

	}

	@Override
	public void onmygc()
	{
		if (webView1 != null)
		{
			// Drops the references to the WebView and the server result.
			webView1 = null;
		}
		if (itemInfo != null)
		{
			itemInfo = null;
		}

	}
}
