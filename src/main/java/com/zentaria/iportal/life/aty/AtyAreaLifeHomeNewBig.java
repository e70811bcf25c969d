/*
 * Shows an area-life detail screen: onCreate reads the ID and FACTORYID extras, builds a request
 * URL and runs LifeHomeLoadTask, which fetches and parses the detail off the main thread while a
 * non-cancelable progress dialog and a ten-minute countdown run. On success the area map image is
 * rendered into the WebView as generated HTML, and the map name is shown with an underline sized
 * to the measured text width. The site list fills a grid whose column count comes from the
 * response, and tapping a cell opens AtyAreaLifeHomeNewSmoll with the same ID and FACTORYID plus
 * that site's id and name. Touching the WebView toggles the header layout ly_01.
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

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeHomeDetail;
import com.zentaria.iportal.life.bean.LifeHomeDetailItem;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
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

/**
 * 厂区生活详情Activity
 */
public class AtyAreaLifeHomeNewBig extends AtyBase implements View.OnClickListener{

	private LinearLayout ly_01;
	private  ImageView img_show;
	
	private TextView title;
	private Button btn_back;
	
	private TextView tv_big;
	private View view_01;
	
	private MyWebView webview_life;
	private MyGridView gridview_big;
	private WebSettings setting;
	/**
	 * Replaced in onCreate by the intent extras, which can be null when an extra is absent; both
	 * values go into the request URL and are passed on again when a grid cell opens the next
	 * screen.
	 */
	private String id="";
	private String factoryId="";
	/**
	 * Kept so onDestroy can cancel the running task and stop its timer and progress dialog.
	 */
	private LifeHomeLoadTask loadTask;
	UrlConstants UrlUtil = new UrlConstants();
	/**
	 * 获取网络请求的所有参数
	 */
	private void initData() {
		try {
			// Fills the placeholders of lifeHomeDetailUrl in this order: encoded device id, the
			// platform "Android", the AES-encrypted user token, user type, factoryId, id; the
			// device id and token are URL-encoded so their characters cannot break the query
			// string.
			String url = String.format(UrlUtil.lifeHomeDetailUrl, URLEncoder.encode(AppUtils.getEncodedDeviceId(this)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					AppPrefs.getUserType(this),factoryId,id);
			// The task starts only when the network is available; otherwise a dialog is shown and
			// nothing is loaded.
			if (getNetworkstate()) {

				loadTask = new LifeHomeLoadTask();
				loadTask.execute(url);

			} else {
				NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(this);
				networkErrorDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils2.showTextToast(AtyAreaLifeHomeNewBig.this,getString(R.string.network_connection_abnormal),0);
		}
	}

	/**
	 * 初始化布局控件
	 */
		@SuppressLint("NewApi")    
	private void initView() {
		ly_01=(LinearLayout) findViewById(R.id.ly_01);
		img_show=(ImageView) findViewById(R.id.img_show);
		view_01=findViewById(R.id.view_01);
		webview_life=(MyWebView) findViewById(R.id.webview_life);
		btn_back=(Button) findViewById(R.id.btn_back);
		title=(TextView) findViewById(butterknife.R.id.title);
		tv_big=(TextView) findViewById(R.id.tv_big);
		gridview_big=(MyGridView) findViewById(R.id.gridview_big);
			// The hint image appears only while the isLifeNew preference is true; tapping it
			// clears the flag in onClick, so it stays hidden on later visits.
			if(AppPrefs.isLifeNew(this)){
				img_show.setVisibility(View.VISIBLE);
			}else{
				img_show.setVisibility(View.GONE);
			}
			title.setText(getIntent().getStringExtra("titleName"));
			btn_back.setOnClickListener(this);
			img_show.setOnClickListener(this);
			
			
			// The tag works as a two-state flag, 1 meaning the header is visible and 2 hidden; it
			// must be set before the touch listener first calls getTag().equals.
			webview_life.setTag(1);
			// A plain WebViewClient keeps link navigation inside this WebView instead of handing
			// URLs to another app.
			webview_life.setWebViewClient(new WebViewClient());
			setting = webview_life.getSettings();
			webview_life.setWebChromeClient(new ProgressWebChromeClient());
			setting.setJavaScriptEnabled(true);
			setting.setBuiltInZoomControls(true);// support zoom
			setting.setDisplayZoomControls(false);//隐藏缩放控件
			setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			setting.setSupportZoom(true); // 设置可以支持缩放
			// Wide viewport with overview mode makes the generated page fit the screen width at
			// first, while the built-in zoom enabled above still allows pinching.
			setting.setUseWideViewPort(true);
			setting.setLoadWithOverviewMode(true);
			setting.setSupportMultipleWindows(false);
			setting.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染优先级
			setting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容
			// JavaScript is enabled, so these named bridge objects are removed and pages cannot
			// reach them.
			webview_life.removeJavascriptInterface("searchBoxJavaBridge_");
			webview_life.removeJavascriptInterface("accessibility");
			webview_life.removeJavascriptInterface("accessibilityTraversal");
			webview_life.setOnTouchScreenListener(new MyWebView.OnTouchScreenListener() {
				@Override
				public void onTouchScreen() {
					if(webview_life.getTag().equals(1)){
						webview_life.setTag(2);
						ly_01.setVisibility(View.GONE);
					}else{
						webview_life.setTag(1);
						ly_01.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				public void onReleaseScreen() {
					
				}
			});
			
	}
	
	   @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	        // Undoes the registerActivity call made in onCreate.
	        app.unregisterActivity(this);
	    }

	@Override
	protected void onDestroy() {
		if (loadTask != null) {
			// Cancelling with false lets a running parse finish but routes its result to
			// onCancelled instead of onPostExecute; the timer and dialog are also stopped here so
			// no dialog window outlives the activity.
			loadTask.cancel(false);
			if (loadTask.timer != null)
				loadTask.timer.cancel();
			if (loadTask.progress != null && loadTask.progress.isShowing())
				loadTask.progress.dismiss();
		}
		super.onDestroy();
	}
	   
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.img_show:
			// Persists the cleared flag so initView hides the hint on later visits.
			AppPrefs.setLifeNew(this, false);
			img_show.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * 请求网络
	 */
	class LifeHomeLoadTask extends AsyncTask<String, Void, LifeHomeDetail>{
		/**
		 * Both are created in onPreExecute, which runs before either onCancelled or onPostExecute,
		 * so those callbacks can use them directly.
		 */
		ProgressDialog progress;
		TimeoutTimer timer;
		
		@Override
		protected LifeHomeDetail doInBackground(String... params) {
			String url = params[0];
			// An empty URL yields null, which onPostExecute reports with the network-error toast.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			LifeHomeDetail lifeHomeDetail = new ResponseParser().parseAreaDetail(url);
			return lifeHomeDetail;
		}
		@Override
		protected void onCancelled(LifeHomeDetail result) {
			// Runs instead of onPostExecute when the task was cancelled by onDestroy or by the
			// timer's onFinish; it ignores the result and only tears down the timer and dialog.
			timer.cancel();
			if (progress.isShowing()) {
				progress.dismiss();
			}
		}
		@Override
		protected void onPostExecute(LifeHomeDetail result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progress.isShowing()) {
				progress.dismiss();
			}

			if (result != null ) {
				// Response codes: "1" renders the detail, "5" shows a logout dialog, "2" is
				// ignored silently, and any other code shows the server message as a toast.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if(webview_life!=null){
						// History and cache are cleared before the new HTML is loaded so earlier
						// content is not kept.
						webview_life.clearHistory();  
						webview_life.clearCache(true); 
					}
					// The map URL is inserted directly into the img src of a minimal page; the
					// image is full width, half height, with a 25% top margin.
					String resContent = "<html><body><div>" +
							"<img style=\"width:100%;height:50%;margin-Top:25%;\" src=\"" + result.getAreaMapUrl() + "\"/>" +
							"</div></body></html>";

					webview_life.loadDataWithBaseURL(null, resContent, "text/html", "UTF-8", null);
					tv_big.setText(result.getAreaMapName());
					tv_big.setTextSize(14);
					//测量文字组件的宽度
					int w = View.MeasureSpec.makeMeasureSpec(0, 
							View.MeasureSpec.UNSPECIFIED); 
					int h = View.MeasureSpec.makeMeasureSpec(0, 
							View.MeasureSpec.UNSPECIFIED); 
					tv_big.measure(w, h); 
				    int width =tv_big.getMeasuredWidth();
				    //标题文字下的线条根据文字宽度自适应
					LinearLayout.LayoutParams  linearParams = new  LinearLayout.LayoutParams(width+10, 2);
				    view_01.setLayoutParams(linearParams);
					// The grid is filled only when the list has items; an empty or null list
					// leaves it untouched.
					if(result.getList()!=null&&result.getList().size()>0){
						// An empty string or the literal text "null" falls back to 3 columns;
						// otherwise the value is parsed, so "4" gives four columns.
						gridview_big.setNumColumns(result.getAreaShowNum().equals("")||result.getAreaShowNum().equals("null")
								?3:Integer.parseInt(result.getAreaShowNum()));
						gridview_big.setAdapter(new LifeHomeItemAdapter(AtyAreaLifeHomeNewBig.this, result.getList()));
					}
				}else if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog logoutDialog = new LogoutDialog(AtyAreaLifeHomeNewBig.this,result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							// Closes every activity registered with the application, this one
							// included.
							App.getInstance().finishAllActivities();
						}
						
						@Override
						public void onCancel() {
							
						}
					});
					logoutDialog.show();
				}else if(!TextUtils.equals(result.getIsOk(), "2")){
					ToastUtils2.showTextToast(AtyAreaLifeHomeNewBig.this,result.getMsg(),0);
				}
				
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeHomeNewBig.this,getString(R.string.network_connection_abnormal),0);
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 10 * 60 * 1000 = 600000 ms in total with a 1000 ms tick; if the task is still
			// running when the count ends, onFinish cancels it.
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();

			progress = new ProgressDialog(AtyAreaLifeHomeNewBig.this, ProgressDialog.THEME_HOLO_LIGHT);
			progress.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// Not cancelable, so the user cannot dismiss it; only the completion or cancellation
			// callbacks close it.
			progress.setCancelable(false);
			progress.show();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		/**
		 * 定时器 超过10分钟停止异步任务
		 */
		class TimeoutTimer extends CountDownTimer {
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Does not interrupt the background thread; once doInBackground returns,
				// onCancelled(result) closes the dialog.
				LifeHomeLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs whole seconds left, e.g. 599000 ms gives 599.
				long i = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + i);
			}
		}
	}
	
	
	
	
	/**
	 * 地图场馆适配器
	 */
	protected class LifeHomeItemAdapter extends BaseAdapter {
		private List<LifeHomeDetailItem> items;
		private Context context;
		private LayoutInflater inflater;
		private DisplayImageOptions imageOptions;

		public LifeHomeItemAdapter(Context context, List<LifeHomeDetailItem> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
			// Empty or failed URIs show the default drawable, resetting before each load keeps a
			// recycled cell from showing its previous image, and RGB_565 uses 2 bytes per pixel
			// instead of the 4 of ARGB_8888.
			this.imageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.life_default_bg)
					.showImageOnFail(R.drawable.life_default_bg)
					
					.resetViewBeforeLoading(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.build();
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = null;
			ImageView icon = null;
			TextView name = null;
			
			// New views are inflated once and their children are cached in a holder; recycled
			// views reuse the holder instead of repeating findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_area_life_home_new_big_item, null);
				icon = (ImageView) convertView.findViewById(R.id.img_icon);
				name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				layout = (LinearLayout) convertView.findViewById(R.id.ly_big);
				convertView.setTag(new ItemViewHolder(layout, icon, name));
			}else {
				ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
				layout = holder.layout;
				icon = holder.icon;
				name = holder.name;
			}
			LifeHomeDetailItem item = items.get(position);
			// The loader is called only for a non-null, non-empty icon URL.
			if (item.getSiteIcon() != null && !item.getSiteIcon().equals("")) {
				ImageLoader.getInstance().displayImage(item.getSiteIcon(), icon, imageOptions);
			}
			name.setText(item.getSiteName());
			// A new listener on each bind makes a recycled cell open the item now at this
			// position, not the one it showed before.
			layout.setOnClickListener(new ItemClickListener(item));
			return convertView;
		}

		class ItemViewHolder {
			LinearLayout layout = null;
			ImageView icon = null;
			TextView name = null;
			
			public ItemViewHolder(LinearLayout layout, ImageView icon, TextView name) {
				this.layout = layout;
				this.icon = icon;
				this.name = name;
			}
		}
		
		private class ItemClickListener implements View.OnClickListener {
			private LifeHomeDetailItem item;

			public ItemClickListener(LifeHomeDetailItem item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				// Passes this screen's id and factoryId along with the tapped site's id and name.
				Intent i = new Intent(context, AtyAreaLifeHomeNewSmoll.class);
				i.putExtra("ID", id);
				i.putExtra("FACTORYID", factoryId);
				i.putExtra("SITEID", item.getSiteId());
				i.putExtra("titleName", item.getSiteName());
				context.startActivity(i);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_home_new_big);
		// Registration lets finishAllActivities from the logout dialog close this screen.
		app.registerActivity(this);
		id=getIntent().getStringExtra("ID");
		factoryId=getIntent().getStringExtra("FACTORYID");
		// initView must run before initData, because onPostExecute writes to the views that
		// initView looks up.
		initView();
		initData();
	}
	

	public class ProgressWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
}
