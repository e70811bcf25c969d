/*
 * Shows a shoe-cabinet service screen. On creation it builds two request URLs from device, user
 * and factory identifiers, encrypting most of them, and loads a service menu and an area/floor map
 * list in two background tasks. The menu result fills a grid whose cells open either a web page or
 * an activity named by the server. The map result feeds the area picker: choosing an area loads
 * its floors into the floor picker, and choosing a floor stores a map URL that the search icon
 * renders in an embedded web view. The area and floor pickers and the search only have data after
 * the map task succeeds, because areaList, floorList and map_url start out null.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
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

import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.life.bean.Area;
import com.zentaria.iportal.life.bean.Floor;
import com.zentaria.iportal.life.bean.ShoeBoxMenu;
import com.zentaria.iportal.life.bean.ShoeBoxMenuResult;
import com.zentaria.iportal.life.bean.ShoeCaseMapResult;
import com.zentaria.iportal.tools.NetWorkTools;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.LeaveChoiceDialogView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 园区生活-鞋柜服务
 */
public class AtyAreaLifeShoeboxService extends AtyBase {

	/**
	 * Holds the activity itself, assigned in initView; the tasks, adapter and click handlers use
	 * it for toasts, inflation and starting activities.
	 */
	private Context context;
	private ImageView id_search;
	private TextView title, fac_area, fac_floor;
	private Button btn_back;
	private MyGridView gridViewMenu;
	private GetMenuTask getMenuTask;
	private GetMapTask getMapTask;
	private UrlUtil urlUtil;

	/**
	 * Read from the launching intent's "factoryId" extra and sent encrypted in both request URLs.
	 */
	private String factoryId;
	private ItemMenuAdapter menuItemAdapter;
	private List<ShoeBoxMenu> boxMenus;

	private List<Area> areaList;// 地区列表
	private List<Floor> floorList;// 楼层列表
	/**
	 * Read from shared preferences in initData and sent encrypted in both request URLs.
	 */
	private String userType;
	private String map_url = null;// 鞋柜位置的url地址
	private WebView webview;
	private WebSettings setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_shoebox_service);
		// initView must come first because initData reads the context it assigns, and the tasks
		// started by initData write to views it looks up.
		initView();
		initData();
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@SuppressWarnings("deprecation")
	private void initView() {
		context = this;
		title = (TextView) findViewById(R.id.title);
		title.setText("鞋柜服务");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		gridViewMenu = (MyGridView) findViewById(R.id.gridview_menu);
		fac_area = (TextView) findViewById(R.id.fac_area);
		fac_floor = (TextView) findViewById(R.id.fac_floor);
		id_search = (ImageView) findViewById(R.id.id_search);
		webview = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps any navigation inside this web view instead of handing it to
		// an external browser.
		webview.setWebViewClient(new WebViewClient());
		setting = webview.getSettings();
		webview.setWebChromeClient(new MyWebChromeClient());

		// A wide viewport with overview mode first shows the map page fitted to the screen width,
		// and zooming works by pinch with the on-screen buttons hidden; LOAD_NO_CACHE makes each
		// map load come from the network.
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		setting.setDisplayZoomControls(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setSupportZoom(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		fac_area.setOnClickListener(this);
		fac_floor.setOnClickListener(this);
		id_search.setOnClickListener(this);

	}

	private void initData() {
		urlUtil = new UrlUtil();
		factoryId = getIntent().getStringExtra("factoryId");
		String url = null;
		String url2 = null;
		userType = AppSharedPreference.getUserType(context);

		// Both URLs get the same six arguments in the same order: the IMEI as already encrypted by
		// AppUtil, then the AES-encrypted OS type, user id, user type, factory id and user id
		// again, each passed through URLEncoder before substitution.
		try {
			url = String.format(
					urlUtil.SHOE_BOX_SERVICE_MENU,
					URLEncoder.encode(AppUtil.getIMEIByAes(context)),
					URLEncoder.encode(AES256Cipher.AES_Encode(AppUtil
							.getOSType())),
					URLEncoder.encode(AES256Cipher.AES_Encode(app
							.getSysUserID())),
					URLEncoder.encode(AES256Cipher.AES_Encode(userType)),
					URLEncoder.encode(AES256Cipher.AES_Encode(factoryId)),
					URLEncoder.encode(AES256Cipher.AES_Encode(app
							.getSysUserID())));
			url2 = String.format(urlUtil.GET_FLOOR_MAP,
					URLEncoder.encode(AppUtil.getIMEIByAes(context)),
					URLEncoder.encode(AES256Cipher.AES_Encode(AppUtil
							.getOSType())),
					URLEncoder.encode(AES256Cipher.AES_Encode(app
							.getSysUserID())),
					URLEncoder.encode(AES256Cipher.AES_Encode(userType)),
					URLEncoder.encode(AES256Cipher.AES_Encode(factoryId)),
					URLEncoder.encode(AES256Cipher.AES_Encode(app
							.getSysUserID())));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		// The two requests start only when a network is available; otherwise an error dialog is
		// shown and neither the menu nor the area data is loaded for this screen instance.
		if (NetWorkTools.isNetworkAvailable(context)) {
			getMenuTask = new GetMenuTask();
			getMenuTask.execute(url);
			getMapTask = new GetMapTask();
			getMapTask.execute(url2);
		} else {
			new NetworkErrorDialog(context).show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		// areaList stays null until GetMapTask returns a successful result, and it is passed to
		// the dialog as is.
		case R.id.fac_area:
			showChoiceDialog(v.getId(), areaList);
			break;

		// floorList is only filled after an area has been chosen in the area dialog.
		case R.id.fac_floor:
			showChoiceDialog(v.getId(), floorList);
			break;

		case R.id.id_search:
			searchFloorMap(map_url);
			break;

		default:
			break;
		}
	}

	/**
	 * Opens a picker dialog over the given list and copies viewId into a final local, so the
	 * anonymous listener can tell whether the area or the floor text view opened it.
	 */
	private void showChoiceDialog(int viewId, Object obj) {

		final int viewIds = viewId;

		@SuppressWarnings("unchecked")
		List<Object> datas = (List<Object>) obj;
		LeaveChoiceDialogView choiceDialogView = new LeaveChoiceDialogView(
				this, datas);
		choiceDialogView.setChoiceItemClick(new LeaveChoiceDialogView.OnLeaveChoiceItemClick() {
			@Override
			public void onLeaveChoiceItemClick(Object choicedItem) {
				dispatcherChoiceItem(choicedItem);
			}

			private void dispatcherChoiceItem(Object choicedItem) {
				switch (viewIds) {
				// Choosing an area replaces the floor list, clears the shown floor and drops the
				// stored map URL, so a floor from the previously chosen area cannot be searched.
				case R.id.fac_area:
					Area area = (Area) choicedItem;
					fac_area.setText(area.getArea_name());
					floorList = area.getFloors();
					fac_floor.setText("");
					map_url = null;
					break;
				case R.id.fac_floor:
					Floor floor = (Floor) choicedItem;
					fac_floor.setText(floor.getFloor_name());
					// map_url is set when a floor is picked and cleared when the area changes, and
					// the search button reads it.
					map_url = floor.getMap_url();
					break;
				default:
					break;
				}
			}
		});
		if (choiceDialogView != null && !choiceDialogView.isShowing()) {
			choiceDialogView.show();
		}
	}

	/**
	 * Fetches the menu on a worker thread, while a countdown timer started in onPreExecute cancels
	 * the task if no result arrives in time.
	 */
	class GetMenuTask extends AsyncTask<String, Integer, ShoeBoxMenuResult> {

		ConnectTimeOut connectTimeOut;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs for 600000 ms, which is 600 seconds (10 minutes), and ticks once per second; at
			// 599500 ms left, onTick logs 599.
			connectTimeOut = new ConnectTimeOut(600000, 1000);
			connectTimeOut.start();
		}

		@Override
		protected ShoeBoxMenuResult doInBackground(String... params) {
			JsonAccount account = new JsonAccount();
			return account.getShoeBoxServiceMenu(params[0]);
		}

		@Override
		protected void onPostExecute(ShoeBoxMenuResult result) {
			// Stops the timer once a result has arrived, so its onFinish no longer fires for this
			// task.
			connectTimeOut.cancel();
			if (result != null) {
				// An isOk of "1" means success; any other value shows the server's message as a
				// toast.
				if ("1".equals(result.getIsOk())) {
					boxMenus = result.getBoxMenuList();
					// Caps the grid at three columns: 2 items give 2 columns, and 5 items give 3
					// columns in two rows. A null or empty list leaves the column count unchanged,
					// while the adapter is still set and reports 0 items for null.
					if (boxMenus != null && boxMenus.size() > 0) {
						if (boxMenus.size() >= 3) {
							gridViewMenu.setNumColumns(3);
						} else {
							gridViewMenu.setNumColumns(boxMenus.size());
						}
					}
					menuItemAdapter = new ItemMenuAdapter(context, boxMenus);
					gridViewMenu.setAdapter(menuItemAdapter);
				} else {
					T.showShort(context, result.getMsg());
				}

			} else {
				T.showShort(context,
						getResources().getString(R.string.server_error));
			}
		}

		class ConnectTimeOut extends CountDownTimer {
			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				L.d(getClass(), "left time : "
						+ millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				// Passing false asks for cancellation without interrupting the worker thread;
				// AsyncTask then delivers the result to onCancelled(result) instead of
				// onPostExecute.
				GetMenuTask.this.cancel(false);
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(ShoeBoxMenuResult result) {
			// Stops the timer on the cancelled path as well, mirroring what onPostExecute does.
			connectTimeOut.cancel();
		}

	}

	/**
	 * 获取地图接口
	 */
	class GetMapTask extends AsyncTask<String, Integer, ShoeCaseMapResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ShoeCaseMapResult doInBackground(String... params) {
			JsonAccount account = new JsonAccount();
			return account.getShoeBoxFloorMap(params[0]);
		}

		/**
		 * On success, stores the area list for the area picker; an isOk other than "1" is ignored
		 * and leaves areaList unchanged, and only a null result shows the server-error toast.
		 */
		@Override
		protected void onPostExecute(ShoeCaseMapResult result) {
			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					areaList = result.getAreaList();
				}

			} else {
				T.showShort(context,
						getResources().getString(R.string.server_error));
			}
		}
	}

	/**
	 * 显示楼层地图
	 * 
	 * @param map_url
	 */
	private void searchFloorMap(String map_url) {
		// A null or empty map URL shows a toast and leaves the web view as it was.
		if (!TextUtils.isEmpty(map_url)) {
			if (webview != null) {
				// Clears history and cache before each load so back navigation and cached content
				// from the previous map do not carry over.
				webview.clearHistory();
				webview.clearCache(true);
			}
			String stringBuffer = "";
			// The URL is HTML-escaped before going into the src attribute, so a quote or an
			// ampersand in it, for example & becoming &amp;, cannot break the markup.
			stringBuffer = "<html>" + "<body>"
					+ "<div style=\"width:100%;height:50%;margin-Top:3%;\">"
					+ "<img src=\"" + TextUtils.htmlEncode(map_url) + "\"/>" + "</div>"
					+ "</body></html>";
			// A null base URL makes the page load with an about:blank origin; the image is fetched
			// from the absolute map URL inside it.
			webview.loadDataWithBaseURL(null, stringBuffer, "text/html",
					"UTF-8", null);
		} else {
			T.showShort(context, "找不到图片链接");
			return;
		}
	}

	/**
	 * Forwards progress updates to the base class and adds no behaviour of its own.
	 */
	public class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * Binds each ShoeBoxMenu to a grid cell with an icon and a name. The image options show a
	 * placeholder drawable for empty or failing icon URLs, cache icons on disk, decode them as
	 * RGB_565 and fade them in over 300 ms.
	 */
	class ItemMenuAdapter extends BaseAdapter {
		private List<ShoeBoxMenu> datas;
		private Context context;
		private LayoutInflater inflater;
		private DisplayImageOptions options;

		public ItemMenuAdapter(Context context, List<ShoeBoxMenu> datas) {
			this.context = context;
			this.datas = datas;
			this.inflater = LayoutInflater.from(context);
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.zwtb)
					.showImageOnFail(R.drawable.zwtb).resetViewBeforeLoading(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}

		@Override
		public int getCount() {
			// A null menu list counts as zero cells, so the grid renders empty instead of failing.
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// Inflates a cell and caches its child views in a ViewHolder tag only when no recycled
			// view is offered; recycled cells reuse the cached holder.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = inflater.inflate(R.layout.frg_safe_produce_child,
						parent, false);
				viewHolder.ly_togo = (LinearLayout) convertView
						.findViewById(R.id.ly_togo);
				viewHolder.img_icon = (ImageView) convertView
						.findViewById(R.id.img_icon);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final ShoeBoxMenu item = datas.get(position);
			ImageLoader.getInstance().displayImage(item.getMenu_icon(),
					viewHolder.img_icon, options);
			viewHolder.tv_name.setText(item.getMenu_name());
			viewHolder.tv_name.setTextColor(context.getResources().getColor(
					R.color.heart_help_title_tx));
			// A new ChildClick is attached on every bind, so a recycled cell always acts on the
			// item it currently shows.
			viewHolder.ly_togo.setOnClickListener(new ChildClick(item));

			return convertView;
		}
	}

	static class ViewHolder {
		public LinearLayout ly_togo;
		public TextView tv_name;
		public ImageView img_icon;
	}

	/**
	 * Menu type "1" opens the item's web URL in AtyAreaLifeWebView through a GridViewItemInfo with
	 * flag 1. Type "2" starts the activity whose fully qualified class name the server supplied,
	 * and any other type does nothing.
	 */
	class ChildClick implements View.OnClickListener {
		private ShoeBoxMenu item;

		public ChildClick(ShoeBoxMenu item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if (item.getMenu_type().equals("1")) {// 网页
				// An empty web URL makes the click do nothing.
				if (!item.getWeb_url().equals("")) {
					Intent intent = new Intent(context,
							AtyAreaLifeWebView.class);
					GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
					gridViewItemInfo.setFlag(1);
					gridViewItemInfo.setMenuName(item.getMenu_name());
					gridViewItemInfo.setWebURL(item.getWeb_url());
					intent.putExtra("itemInfo", gridViewItemInfo);
					context.startActivity(intent);
				}
			} else if (item.getMenu_type().equals("2")
					&& item.getAndroid_class() != null) {
				Intent intent;
				// Class.forName resolves the server-supplied name; if no such class exists, the
				// stack trace is printed and no activity is started.
				try {
					intent = new Intent(context, Class.forName(item
							.getAndroid_class()));
					intent.putExtra("title", item.getMenu_name());
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					return;
				}

				context.startActivity(intent);
			}
		}
	}

}
