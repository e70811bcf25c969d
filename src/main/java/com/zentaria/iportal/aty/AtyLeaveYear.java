/*
 * Shows a user's annual leave hours and a web description, plus an optional shortcut that the
 * server configures. onCreate sets the layout and wires the views, then starts RestYearTask. That
 * task fetches and parses the leave data off the main thread, then fills four hour fields and the
 * WebView, or shows a logout dialog or a toast. After reading itemInfo from the intent, onCreate
 * starts SuspendInfoTask, whose result sets bean, showType, isShow and list and reveals either the
 * icon or the name view. Clicking either of those calls toClass, which reads that shared state to
 * open a popup menu or another screen.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.RestYearResult;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

/**
 * Implements OnClickListener so one onClick method handles the back button, the icon and the name
 * view.
 */
@SuppressLint("NewApi")
public class AtyLeaveYear extends AtyBase implements View.OnClickListener{
	private TextView tv_last_rest_hours;
	private TextView tv_rest_hours;
	private TextView tv_leave_hours;
	private TextView tv_remain_hours;
	private TextView tv_desctitle;
	private WebView wv_desc;
	private Button btn_back;
	private ImageView img_suspend;
	/**
	 * isShow, showType, bean and list are written by SuspendInfoTask.onPostExecute and read by
	 * toClass; until a result arrives, toClass does nothing.
	 */
	private boolean isShow = false;
	private String showType="";
	/**
	 * Starts as an empty SuspendBean so it is never null; it is replaced only by a successful
	 * suspend result.
	 */
	private SuspendBean bean = new SuspendBean();
	private TextView title;
	private List<SuspendMenuBean> list;
	private TextView tv_name_suspend;
	private GridViewItemInfo itemInfo;
	private DisplayImageOptions options;
	private RestYearResult restYearResult;
	private ResponseParser jsonAccount;
	private String url;
	
	/**
	 * Registered on wv_desc under the name Android, so page script can call
	 * Android.showToast(text).
	 */
	public class JsBridge
	{
	    Context context;

	    JsBridge(Context context)
	    {
	        this.context = context;
	    }

	    /**
	     * Called from the page's JavaScript to show a toast.
	     */
	    @JavascriptInterface
	    public void showToast(String message)
	    {
	        // From API 17 on, page script can call only methods annotated with
	        // JavascriptInterface.
	        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_leave_query);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
		// itemInfo is read after initData, which does not use it, and before initDataMore, which
		// needs it for the menu id.
		Intent it = getIntent();
		itemInfo = (GridViewItemInfo)it.getSerializableExtra("itemInfo");
		// Image options for the suspend icon: the default background replaces an empty or failed
		// URI, images are cached on disk, decoded as RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		initDataMore();
	}
	
	/**
	 * Fills restYearUrl with the AES-encrypted user id, the encoded current time, a fixed "1" and
	 * the encoded device id, each URL-encoded, in that order.
	 */
	private void initData(){
		RestYearTask task = new RestYearTask();
		try
		{
			String currentDateTime = CommonUtils.getCurrentDateTimeEncoded();
			String encryptedUserId = AesUtils.encrypt(getSysUserID());

			url = String.format(new UrlConstants().restYearUrl,
					URLEncoder.encode(encryptedUserId),
					URLEncoder.encode(currentDateTime),
					"1",
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyLeaveYear.this) ));
		} catch (Exception e){
			e.printStackTrace();
		}
		// With no network the task never starts and a NetworkErrorDialog appears instead, so the
		// value fields keep their layout text.
		if(getNetworkstate())
			task.execute(url);
		else
			new NetworkErrorDialog(this).show();
	}
	
	private void initDataMore(){
		try {
			String _url = new UrlConstants().suspendInfoUrl;
			App.getInstance();
			// Fills suspendInfoUrl with the device id, version number, encoded user uid and
			// encrypted menu id, each URL-encoded. A null itemInfo throws here and is caught
			// below, so no suspend info is requested.
			_url = String.format(_url,URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())),URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));				
			if(getNetworkstate())
				new SuspendInfoTask().execute(_url);
			else
				new NetworkErrorDialog(this).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView(){
		tv_name_suspend = ((TextView)findViewById(R.id.tv_name_suspend));
		img_suspend = ((ImageView)findViewById(com.zentaria.dallas_mo.R.id.img_suspend));
		// Both suspend views send clicks to onClick and on to toClass; neither changes visibility
		// until SuspendInfoTask reveals one.
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("年休假");
		tv_last_rest_hours = (TextView)findViewById(R.id.tv_leave_value1);
		tv_rest_hours = (TextView)findViewById(R.id.tv_leave_value2);
		tv_leave_hours = (TextView)findViewById(R.id.tv_leave_value3);
		tv_remain_hours = (TextView)findViewById(R.id.tv_leave_value4);
		tv_desctitle = (TextView)findViewById(R.id.tv_desctitle);
		wv_desc = (WebView)findViewById(R.id.wv_desc);
		wv_desc.setWebChromeClient(new WebChromeClient());
		wv_desc.setWebViewClient(new WebViewClient());
		// JavaScript is enabled for the description page and the bridge, while file access and
		// cross-origin access from file URLs are turned off.
		wv_desc.getSettings().setJavaScriptEnabled(true);
		wv_desc.getSettings().setAllowFileAccess(false);
		wv_desc.getSettings().setAllowFileAccessFromFileURLs(false);
		wv_desc.getSettings().setAllowUniversalAccessFromFileURLs(false);
		wv_desc.addJavascriptInterface(new JsBridge(this), "Android");
		wv_desc.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE makes each loadUrl fetch the description from the network.
		wv_desc.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Removes interfaces that older platform versions can add to a WebView, leaving Android as
		// the only bridge this code registers.
		wv_desc.removeJavascriptInterface("searchBoxJavaBridge_");
		wv_desc.removeJavascriptInterface("accessibility");
		wv_desc.removeJavascriptInterface("accessibilityTraversal");
	}

	@SuppressLint("NewApi") 
	private void toClass(){
		// Does nothing until a successful suspend result with isShow "Y" has arrived.
		if(isShow){
			// TabList opens a popup of list, and a null or empty list opens nothing. ToInfo
			// navigates using bean, and any other showType does nothing.
			if(showType.equals("TabList")){
				if(list != null && list.size() > 0){
					SuspendMenuPopup popup = new SuspendMenuPopup(this);
					popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
						
						// Menu item clicks get an empty callback in this activity.
						@Override
						public void onMenuClicked(int id) {		
						}
						
						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});
					// The popup anchors to the visible suspend view. The icon is checked first,
					// just as onPostExecute prefers the icon when an icon name exists.
					if(img_suspend.getVisibility() == View.VISIBLE){
						View _img = findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
						popup.showAsDropDown(_img, 0, 0, Gravity.BOTTOM);
					}else if(tv_name_suspend.getVisibility() == View.VISIBLE){
						View _tv = findViewById(R.id.tv_name_suspend);
						popup.showAsDropDown(_tv, 0, 0, Gravity.BOTTOM);						
					}
					
				}
			}else if (showType.equals("ToInfo")){
				// LinkType W opens the link URL in AtyWebView with flag 1 and the bean's name as
				// menu name. N starts the class the bean names and passes its menu id. Other types
				// do nothing.
				if(bean.getLinkType().equals("W")){
					Intent intent = new  Intent(this,AtyWebView.class);	
					GridViewItemInfo itf = new GridViewItemInfo();
					itf.setFlag(1);
					itf.setMenuName(bean.getName());
					itf.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itf);
					startActivity(intent);
				}else if(bean.getLinkType().equals("N")){
					if(bean.getAndroidClassName()!=null){
						Intent intent = new  Intent(this,bean.getAndroidClassName());	
						GridViewItemInfo itf = new GridViewItemInfo();
						itf.setFlag(1);
						itf.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", itf);
						startActivity(intent);
					}
				}		
			}
		}
	}
	
	/**
	 * Parses the suspend response on a worker thread, then applies it to the shared fields and
	 * views on the main thread.
	 */
	class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean>{

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only a non-null result whose isOk is "1" is applied; otherwise the state and views
			// stay unchanged.
			if(result != null&& TextUtils.equals(result.getIsOk(), "1")){
				bean  = result;
				if(result.getIsShow().equals("Y")){
					showType = result.getShowType();	
					isShow = true;
					// An icon name wins over a name: when both are set, only img_suspend is shown.
					// The 25 px right margin goes on whichever view is shown.
					if(!TextUtils.isEmpty(result.getIconName())){
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								result.getIconName(), img_suspend, options);
						((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin = 25;
					}else if(!TextUtils.isEmpty(result.getName())){
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin = 25;
					}
					// A null or empty list keeps the previous value of list, so toClass may still
					// see null.
					if(result.getList() != null && result.getList().size() > 0){
						list = result.getList();
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL yields null, which onPostExecute ignores.
			if (TextUtils.isEmpty(url))
				return null;
			else {
				ResponseParser jsonResolve = new ResponseParser();
				return jsonResolve.parseSuspendBean(url);
			}
		}
		

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}
	};

	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		// Unregisters from App after the super call; the back button in onClick also goes through
		// this method.
		app.unregisterActivity(this);
	}
	
	@Override
	public void onClick(View v) {
		// The img_suspend id is compared through com.zentaria.dallas_mo.R, the same class used
		// when the view was found.
		int id = v.getId();
		if (id == R.id.btn_back) {
			onBackPressed();
		} else if (id == com.zentaria.dallas_mo.R.id.img_suspend) {
			toClass();
		} else if (id == R.id.tv_name_suspend) {
			toClass();
		}
	}
	
	private class RestYearTask extends AsyncTask<String, Integer, RestYearResult> {
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected RestYearResult doInBackground(String... params) {
			// Besides returning the result, the worker thread also stores jsonAccount and
			// restYearResult on the activity.
			jsonAccount = new ResponseParser();
			restYearResult = jsonAccount.parseRestYearResult(params[0]);
			return restYearResult;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		protected void onPostExecute(RestYearResult result) {
			// A null result is treated as a connection failure and reported with the network error
			// toast.
			if(result != null){
				super.onPostExecute(result);
				// isOk "1" fills the four hour fields with an H suffix (restHours 16 shows "16H")
				// and loads the description URL. "5" shows a logout dialog whose confirm calls
				// app.finishAllActivities. Any other code shows the server's message.
				if (result.getIsOk().equals("1")) {
					tv_last_rest_hours.setText(result.getLastRestHours()+"H");
					tv_rest_hours.setText(result.getRestHours()+"H");
					tv_leave_hours.setText(result.getLeaveHours()+"H");
					tv_remain_hours.setText(result.getRemainHours()+"H");
					tv_desctitle.setText(result.getDescTitle());
					tv_desctitle.setText(result.getDescTitle());
					wv_desc.loadUrl(result.getDescURL());
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog dialog = new LogoutDialog(AtyLeaveYear.this,result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {					
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						@Override
						public void onCancel() {}
					});
					dialog.show();
				}else {
					CommonUtils.showToast(AtyLeaveYear.this, result.getMsg());
				}
			}else {
				CommonUtils.showToast(AtyLeaveYear.this, getResources().getString(
						R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(RestYearResult result) {
		}
	};

	@Override
	public void onmygc() {
		
	}
	

}
