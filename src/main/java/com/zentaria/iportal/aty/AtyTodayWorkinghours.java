/*
 * Shows the daily working-hours page in a WebView after asking the server for that page's address.
 * initData encrypts the user id, encodes the device id and fills both into the working-hours URL
 * template. It then runs RecordWorkHoursTask, whose result either loads the returned next-action
 * URL, offers a logout or shows the server's message. WebView callbacks post state codes to the
 * handler, which switches among the loading layout, the error layout and the WebView, and shows
 * load progress in the title. The canshow field links the page callbacks: an error clears it so
 * that a finished page stays hidden.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;

import java.net.URLEncoder;

/**
 * 每日工时界面
 */
public class AtyTodayWorkinghours extends AtyBase implements View.OnClickListener {
	private WebView wv_working_hours;
	private WebSettings setting;
	private Button btn_back;
	private TextView title;
	private String url;
	private ResponseParser jsonAccount;
	private CommonResult recordWorkHoursResult;
	private RelativeLayout loadingrl;
	private View aty_loading_error;
	/**
	 * Set to true when a page starts and to false on a load error. It is read when a page finishes
	 * to decide whether the WebView may be shown.
	 */
	private boolean canshow=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_today_working_hours);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}


	private void initData() {
		RecordWorkHoursTask recordWorkHoursTask = new RecordWorkHoursTask();
		try {
			String id = getSysUserID();
			// The id is AES-encrypted and then URL-encoded, because the cipher text may contain
			// characters that a query string cannot carry.
			String aesUserid = AesUtils.encrypt(id);
			UrlConstants urlConstants = new UrlConstants();
			String hoursUrl = urlConstants.workingHoursUrl;
			String androidId = CommonUtils.getEncodedDeviceId(this);

			// The template's two slots take the encoded user id and then the encoded device id, in
			// that order.
			url = String.format(hoursUrl, URLEncoder.encode(aesUserid), URLEncoder.encode(androidId));
		} catch (Exception e) {
			// On any exception the stack trace is printed, and the method still goes on to the
			// network check.
			e.printStackTrace();
		}
		if(getNetworkstate()) {
			recordWorkHoursTask.execute(url);
		} else {
			NetworkErrorDialog dialog = new NetworkErrorDialog(this);
        	dialog.show();
		}
	}
	
	/**
	 * Message codes for the handler. ONLOADING carries the progress percentage in obj; the others
	 * are sent as empty messages.
	 */
	private static final int ONLOADING = 1;
	private static final int ONLOADINGSTART = 0;
	private static final int ONLOADINGFINISH = 2;
	private static final int ONRECEIVEDERROR= -1;
	
	@SuppressLint("NewApi") private void initView() {
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("每日工时");
		loadingrl = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.aty_loading);
		aty_loading_error=findViewById(com.zentaria.iportalandroid.R.id.aty_loading_error);
		aty_loading_error.findViewById(com.zentaria.iportalandroid.R.id.not_network_retry_tv).setOnClickListener(this);
		wv_working_hours = (WebView) findViewById(com.zentaria.iportalandroid.R.id.wv_working_hours);
		wv_working_hours.setWebViewClient(new WorkingHoursWebViewClient());
		wv_working_hours.setWebChromeClient(new WorkingHoursChromeClient());
		setting = wv_working_hours.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccessFromFileURLs(true);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		setting.setDomStorageEnabled(true);
		// Removes interface names that some platform WebViews register by themselves, so page
		// scripts cannot call them.
		wv_working_hours.removeJavascriptInterface("searchBoxJavaBridge_");
		wv_working_hours.removeJavascriptInterface("accessibility");
		wv_working_hours.removeJavascriptInterface("accessibilityTraversal");
	}
	/**
	 * Created with the activity on the main thread and bound to its looper, so WebView callbacks
	 * can post here to change views.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case ONRECEIVEDERROR:
				{
					if(loadingrl!=null)
						loadingrl.setVisibility(View.GONE);
					if(wv_working_hours!=null)
						wv_working_hours.setVisibility(View.GONE);
					if(aty_loading_error!=null)
						aty_loading_error.setVisibility(View.VISIBLE);
					break;
				}
				case ONLOADING:
					Integer progress= (Integer) msg.obj;  
					// For example, 45 shows the loading text followed by "45%". At 100 the title
					// goes back to "每日工时".
					if(progress<100)
						title.setText(mContext.getResources().getString(R.string.loading)+progress+"%");
					else{
						try {
							if (title != null){
								title.setText("每日工时");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					break;
				case ONLOADINGFINISH:
					if(loadingrl!=null)
						loadingrl.setVisibility(View.GONE);
					if(aty_loading_error!=null)
						aty_loading_error.setVisibility(View.GONE);
					// If an error cleared canshow before this message is handled, the WebView is
					// kept hidden and the loading layout is shown instead.
					if(wv_working_hours!=null){
						if(canshow)
							wv_working_hours.setVisibility(View.VISIBLE);
						else{
							wv_working_hours.setVisibility(View.GONE);
							if(loadingrl!=null)
								loadingrl.setVisibility(View.VISIBLE);
						}
					}
					break;
				case ONLOADINGSTART:
					if(loadingrl!=null)
						loadingrl.setVisibility(View.VISIBLE);
					if(aty_loading_error!=null)
						aty_loading_error.setVisibility(View.GONE);
					if(wv_working_hours!=null)
						wv_working_hours.setVisibility(View.GONE);
					break;
			}
		}
	};
	private class RecordWorkHoursTask extends AsyncTask<String, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... params) {
			// Requests the url field built in initData rather than params[0], and also stores the
			// result in recordWorkHoursResult.
			jsonAccount = new ResponseParser();
			recordWorkHoursResult = jsonAccount.parseSignCountResult(url, "RecordWorkHoursResult");		
			return recordWorkHoursResult;
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(CommonResult result) {
			super.onCancelled(result);
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			if (result!=null) {
				super.onPostExecute(result);
				// "1" loads the page address the server returned. "5" shows a logout dialog whose
				// confirm finishes every registered activity. Any other code shows the server's
				// message as a toast.
				if (result.getIsOk().equals("1")) {
					wv_working_hours.loadUrl(result.getNextAction());
			}   else if(result.getIsOk().equals("5")) {
					LogoutDialog dialog = new LogoutDialog(AtyTodayWorkinghours.this, result.getMsg());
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
				} else {
					CommonUtils.showToast(AtyTodayWorkinghours.this, result.getMsg());
				}
			} else {
				// A null result means no response could be parsed, and it is shown as a network
				// error.
				CommonUtils.showToast(AtyTodayWorkinghours.this, 
						getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	/**
	 * Holds a context so that page JavaScript can raise short toasts. Only methods marked
	 * JavascriptInterface are visible to scripts.
	 */
	public class ToastJsInterface {  
		   
	    Context context;  
	  
	    ToastJsInterface(Context context) {  
	        this.context = context;  
	    }  
	  
	    @JavascriptInterface  
	    public void showToast(String text) {  
	        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();  
	    }  
	  
	}
	
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		if (wv_working_hours!=null) {
			// Runs after super.onBackPressed has finished the activity and frees the WebView's
			// resources.
			wv_working_hours.destroy();
		}
		app.unregisterActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	return super.onKeyDown(keyCode, event);
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.zentaria.iportalandroid.R.id.btn_back://返回
			        onBackPressed();
					break;
			case com.zentaria.iportalandroid.R.id.not_network_retry_tv:
					// Retry reloads the current page. onPageStarted then sets canshow back to true
					// and shows the loading layout.
					wv_working_hours.reload();
					break;
		}

	}
	
	public class WorkingHoursChromeClient extends WebChromeClient {

		@Override
        public void onProgressChanged(final WebView view, int progress) {
			super.onProgressChanged(view, progress);
			// Progress runs from 0 to 100 and is boxed into obj for the ONLOADING case.
			handler.sendMessage(handler.obtainMessage(ONLOADING, progress));
        }
    }
	
	public class WorkingHoursWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			canshow=true;
			handler.sendEmptyMessage(ONLOADINGSTART);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The finish message is skipped after an error, so the error layout posted by
			// onReceivedError stays on screen.
			if(canshow)
				handler.sendEmptyMessage(ONLOADINGFINISH);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps every navigation inside this WebView.
			view.loadUrl(url); // 当要到新的页面了，就显示到这里
			return true; 
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			canshow=false;
			handler.sendEmptyMessage(ONRECEIVEDERROR);
		}

		/**
		 * Confirms whatever dialog result it is given and reports it as handled, without showing
		 * anything.
		 */
		public boolean confirmJsDialog(WebView view, String url, String urlStr, JsResult result) {
			result.confirm();
			return true;
		}

	}

}
