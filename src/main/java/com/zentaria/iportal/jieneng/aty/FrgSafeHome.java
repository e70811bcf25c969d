/*
 * Shows a row of factory tabs taken from the host AtySafe activity and a WebView that loads the
 * first menu URL a GetMenuList request returns for the selected factory. Tapping a tab stores its
 * id in factoryId and its index in selectedFactory, rebuilds every tab so the highlight moves, and
 * requests again. Nested adapters render parent menus, icon-grid child menus and list entries;
 * their click listeners open AtyWebView or a menu-supplied activity class, passing factoryId.
 * onCreateView must run initWebView before loadFactories, because loadFactories adds tabs to
 * factoryLayout and its response is loaded into webView.
 */
package com.zentaria.iportal.jieneng.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.jieneng.ChildListBean;
import com.zentaria.iportal.bean.jieneng.ChildMenuBean;
import com.zentaria.iportal.bean.jieneng.FactoryBean;
import com.zentaria.iportal.bean.jieneng.ParentMenuBean;
import com.zentaria.iportal.bean.jieneng.SafeBean;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class FrgSafeHome extends FrgBase {
	private View rootView;
	private Context context;

	private LinearLayout factoryLayout;
	private List<FactoryBean.ListBean> factoryList = new ArrayList<>();
	/**
	 * Id of the selected factory as a string. It is set to the first factory on load and on each
	 * tab click, and read at click time as the FACTORYID extra. It stays empty when the activity
	 * supplies no factories.
	 */
	private String factoryId = "";
	/**
	 * Number of tabs built by loadFactories; stays 0 when the list is null or empty, so a rebuild
	 * loop then adds nothing.
	 */
	private int factoryCount = 0;
	/**
	 * Index of the highlighted tab, compared against each index in createFactoryView; starts at 0
	 * to match the first factory that loadFactories selects.
	 */
	private int selectedFactory = 0;

	private ListView listView;
	private ParentMenuAdapter parentAdapter = null;
	private List<ParentMenuBean> parentMenus = new ArrayList<>();
	/**
	 * Copy of the entries of the list-type parent row bound most recently; ReadTask and PraiseTask
	 * index it with clickedPosition.
	 */
	private List<ChildListBean> childList = new ArrayList<>();

	/**
	 * This index into childList is used by the praise and read tasks to find the row to
	 * update.
	 */
	private int clickedPosition = 0;

	/**
	 * Adapter that ReadTask and PraiseTask refresh after changing childList.
	 */
	private ChildListAdapter childAdapter = null;

	private WebView webView;
	private WebSettings webSettings;
	
	UrlConstants requestParams = new UrlConstants();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		this.rootView = inflater.inflate(R.layout.frg_safe_home, container, false);
		// Captured once and used for toasts, adapters and intents, including in callbacks that run
		// after the request returns.
		this.context = getActivity();

		initWebView();
		loadFactories();

		return this.rootView;
	}

	/**
	 * 初始化视图与WebView
	 */
	private void initWebView() {
		// These lookups must run before loadFactories, which adds tabs to factoryLayout, and
		// before any response tries to load into webView.
		factoryLayout = rootView.findViewById(R.id.ly_factory_list);
		listView = rootView.findViewById(R.id.listview_home);
		webView = rootView.findViewById(R.id.webview_home);

		//为webview设置WebViewClient
		webView.setWebViewClient(new WebViewClient());
		//获取设置
		webSettings = webView.getSettings();
		//设置WebChromeClient
		webView.setWebChromeClient(new ProgressChromeClient());

		// JavaScript is on because loaded menu pages may need it; built-in zoom allows pinch zoom
		// while the on-screen zoom buttons stay hidden.
		webSettings.setJavaScriptEnabled(true); //开启Javascript
		webSettings.setBuiltInZoomControls(true); //内置缩放
		webSettings.setDisplayZoomControls(false); //隐藏缩放按钮
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setSupportZoom(true); //可以缩放
		// Together with overview mode, honors the page's viewport and starts zoomed out so the
		// page width fits the view.
		webSettings.setUseWideViewPort(true); //支持viewport
		webSettings.setLoadWithOverviewMode(true); // 自适应屏幕
		webSettings.setSupportMultipleWindows(false);
		//提高渲染优先级
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		//设置不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Drops any JavaScript interfaces registered under these three names, so pages loaded here
		// cannot reach objects under those names.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
	}

	/**
	 * Listener for one tab; it keeps the factory and its position in factoryList from when the tab
	 * view was built.
	 */
	private class FactoryClickListener implements View.OnClickListener {
		private FactoryBean.ListBean factory;
		private int index;

		public FactoryClickListener(FactoryBean.ListBean factory, int index) {
			this.factory = factory;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// factoryId is updated before the request so menu clicks use the new factory.
			// selectedFactory is set before the rebuild because createFactoryView reads it.
			// Example: tapping the third of four tabs sets it to 2, and only the tab with i == 2
			// is colored safe_theme.
			factoryId = "" + factory.getId();
			loadMenuList("" + factory.getId());

			selectedFactory = index;
			// Clearing first keeps the rebuild from appending a second set of tabs after the old
			// ones.
			factoryLayout.removeAllViews();
			for (int i = 0; i < factoryCount; i ++) {
				factoryLayout.addView(createFactoryView(factoryList.get(i), factoryCount, i));
			}
		}
	}

	/**
	 * Builds one tab whose width depends on the tab count, and colors it by whether index equals
	 * selectedFactory.
	 */
	private View createFactoryView(FactoryBean.ListBean factory, int count, int index) {
		View convertView = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null);
		convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tv_factory_item = convertView.findViewById(R.id.tv_factory_item);

		// Width comes from the first value of App.getInstance().getSelectedIds(), cast to Integer,
		// minus 20. Example with 1080: one tab 1060, two tabs 530 each, three tabs 353 (integer
		// division), and five tabs 265, since any count above three divides by 4.
		int margin = 20;
		int width;
		if (count == 1) {
			width = (Integer) App.getInstance().getSelectedIds().get(0) - margin;
		} else if (count == 2) {
			width = ((Integer) App.getInstance().getSelectedIds().get(0) - margin) / count;
		} else if (count == 3) {
			width = ((Integer) App.getInstance().getSelectedIds().get(0) - margin) / count;
		} else {
			width = ((Integer) App.getInstance().getSelectedIds().get(0) - margin) / 4;
		}

		tv_factory_item.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

		String bean_name = factory.getCodeDesc();
		tv_factory_item.setText(bean_name);

		// Selected tab is white text on safe_theme; all others are black text on white.
		if (selectedFactory == index) {
			tv_factory_item.setBackgroundColor(getResources().getColor(R.color.safe_theme));
			tv_factory_item.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		} else {
			tv_factory_item.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			tv_factory_item.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
		}
		// Each tab gets its own listener carrying its index, so the rebuild in onClick needs no
		// lookup.
		convertView.setOnClickListener(new FactoryClickListener(factory, index));

		return convertView;
	}

	/**
	 * The host must be AtySafe, or the cast throws ClassCastException. With a null or empty list,
	 * no tabs are built, factoryId stays empty, no request is sent and the WebView stays blank.
	 */
	private void loadFactories() {
		factoryList = ((AtySafe) getActivity()).getFactoryList();

		if (factoryList != null && factoryList.size() > 0) {
			factoryCount = factoryList.size();
			for (int i = 0; i < factoryCount; i ++) {
				factoryLayout.addView(createFactoryView(factoryList.get(i), factoryCount, i));
			}

			// The first factory is selected by default, matching the initial selectedFactory of 0.
			factoryId = factoryList.get(0).getId() + "";
			loadMenuList(factoryList.get(0).getId() + "");
		}
	}

	/**
	 * Sends GetMenuList with the factory id, the first tab's MenuID from the host activity as
	 * FunType, and the user token as EmpNo.
	 */
	private void loadMenuList(String factory) {
		UrlConstants urlConstants = new UrlConstants();
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		params.put("Func", urlConstants.funcGetMenuList);
		params.put("Factory", factory);
		params.put("FunType", ((GridViewItemInfo) ((AtySafe) getActivity()).getListTab().get(0)).getMenuID());
		params.put("EmpNo", App.getInstance().getUserToken());

		RestCall.builder()
		  			.params(params)
					.success(response -> {
						// The decoded response and the request parameters are logged at error
						// level under fixed tags.
						String responseStr = CommonUtils.parseResultText(response);
						LogUtils2.errorWithTag("PARAMS", params.toString());
						LogUtils2.errorWithTag("URL=" + "GetMenuList", responseStr);
						SafeBean bean = JSON.parseObject(CommonUtils.parseResultText(response), SafeBean.class);
						// The WebView loads only when IsOK is "1", the list has entries and the
						// first entry's URL is non-null and non-empty. In every other case it
						// keeps the previous factory's page.
						if ("1".equals(bean.getIsOK())) {
							if (!ListUtils.isEmpty(bean.getList())) {
								if (bean.getList().get(0).getMenuURL() != null) {
									if (!bean.getList().get(0).getMenuURL().equals("")) {
										webView.loadUrl(bean.getList().get(0).getMenuURL());
									}
								}
							}
						}
					})
					.failure(() -> {
						// Failure shows the generic network error string; error shows the
						// server-supplied message.
						ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
					})
					.error((code, msg) -> {
						ToastUtils2.showShortTextToast(context, msg);
					})
					.build()
					.execute();
	}

	/**
	 * Binds parent menu rows, each with an icon, a name, an arrow and an optional block of
	 * children, chosen by childType: none, an icon grid or a list.
	 */
	protected class ParentMenuAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<ParentMenuBean> items;
		private DisplayImageOptions displayOptions;

		public ParentMenuAdapter(Context context, List<ParentMenuBean> items) {
			this.context = context;
			this.items = items;

			this.inflater = LayoutInflater.from(this.context);
			// Failed or empty image URIs show life_default_bg. The reset clears a recycled
			// ImageView so it does not show the previous row's image while loading; RGB_565 halves
			// bitmap memory against ARGB_8888.
			this.displayOptions = new DisplayImageOptions.Builder()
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

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout layout = null;
			ImageView icon = null;
			TextView name = null;
			ImageView arrow = null;
			MyGridView gridView = null;
			MyListView listView = null;
			View divider = null;
			TextView moreView = null;

			// View-holder pattern: child views are looked up once per inflated row and cached in
			// its tag. The else branch assumes every recycled view came from this adapter.
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.frg_safe_produce_parent, null);

				layout = (RelativeLayout) convertView.findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
				icon = (ImageView) convertView.findViewById(R.id.img_icon);
				name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				arrow = (ImageView) convertView.findViewById(R.id.img_togo);
				gridView = (MyGridView) convertView.findViewById(R.id.gridview_child);
				listView = (MyListView) convertView.findViewById(R.id.listview_child);
				divider = convertView.findViewById(R.id.view_safe);
				moreView = (TextView) convertView.findViewById(R.id.tv_more);

				ParentViewHolder viewHolder = new ParentViewHolder(layout, icon, name, arrow, gridView, listView, divider, moreView);
				convertView.setTag(viewHolder);
			} else {
				ParentViewHolder viewHolder = (ParentViewHolder) convertView.getTag();
				layout = viewHolder.layout;
				icon = viewHolder.icon;
				name = viewHolder.name;
				arrow = viewHolder.arrow;
				gridView = viewHolder.gridView;
				listView = viewHolder.listView;
				divider = viewHolder.divider;
				moreView = viewHolder.moreView;
			}

			ParentMenuBean item = this.items.get(position);
			ImageLoader.getInstance().displayImage(item.getMenuIcon(), icon, displayOptions);
			name.setText(item.getMenuName());
			// Only menuType "0" hides the arrow; every other value shows it.
			if (item.getMenuType().equals("0")) {
				arrow.setVisibility(View.GONE);
			} else {
				arrow.setVisibility(View.VISIBLE);
			}

			// "0" hides all child views, "1" shows only the grid, and "2" shows the list, divider
			// and more label. Any other value sets no visibility, so a recycled row keeps the
			// states of its previous item.
			if (item.getChildType().equals("0")) { //无子项显示
				gridView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				moreView.setVisibility(View.GONE);
			} else if (item.getChildType().equals("1")) { //图标显示
				gridView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				moreView.setVisibility(View.GONE);

				if (item.getChildList() != null && item.getChildList().size() > 0) {
					// Columns are min(size, 3). Example: two children give two columns; five
					// children give three columns over two rows.
					if (item.getChildList().size() >= 3) {
						gridView.setNumColumns(3);
					} else {
						gridView.setNumColumns(item.getChildList().size());
					}

					gridView.setAdapter(new ChildMenuAdapter(this.context, item.getChildList()));
				} else {
					// Clearing the adapter drops children left over from whichever item this
					// recycled row showed before.
					gridView.setAdapter(null);
				}
			} else if (item.getChildType().equals("2")) { //列表显示
				gridView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				moreView.setVisibility(View.VISIBLE);

				if (item.getList() != null && item.getList().size() > 0) {
					// childList and childAdapter always hold the most recently bound list-type
					// row. Each row's adapter holds that row's own list, and the praise and read
					// callbacks update the entry they were created for.
					childList.clear();
					childList.addAll(item.getList());
					childAdapter = new ChildListAdapter(this.context, item.getList());
					listView.setAdapter(childAdapter);
				} else {
					// Same clearing for the list view when the list-type row has no entries.
					listView.setAdapter(null);
				}
			}

			// A new listener is attached on every bind, so a recycled row acts on its current
			// item, not an earlier one.
			layout.setOnClickListener(new ParentClickListener(item));
			return convertView;
		}

		class ParentViewHolder {
			RelativeLayout layout = null;
			ImageView icon = null;
			TextView name = null;
			ImageView arrow = null;
			MyGridView gridView = null;
			MyListView listView = null;
			View divider = null;
			TextView moreView = null;

			public ParentViewHolder(RelativeLayout layout, ImageView icon, TextView name, ImageView arrow, MyGridView gridView, MyListView listView, View divider, TextView moreView) {
				this.layout = layout;
				this.icon = icon;
				this.name = name;
				this.arrow = arrow;
				this.gridView = gridView;
				this.listView = listView;
				this.divider = divider;
				this.moreView = moreView;
			}
		}

		/**
		 * menuType "1" opens AtyWebView with flag 1, the menu name and URL, unless the URL is
		 * empty. Types "2" and "3" start the menu's Android class with FACTORYID when that class
		 * is non-null. Any other type does nothing.
		 */
		private class ParentClickListener implements View.OnClickListener {
			private ParentMenuBean menu;

			public ParentClickListener(ParentMenuBean menu) {
				this.menu = menu;
			}

			@Override
			public void onClick(View v) {
				if (menu.getMenuType().equals("1")) { //内部浏览器

					if (!menu.getMenuUrl().equals("")) {
						Intent intent = new Intent(context, AtyWebView.class);
						GridViewItemInfo item = new GridViewItemInfo();
						item.setFlag(1);
						item.setMenuName(menu.getMenuName());
						item.setWebURL(menu.getMenuUrl());
						intent.putExtra("itemInfo", item);
						context.startActivity(intent);
					}

				} else if (menu.getMenuType().equals("2")) {
					if (menu.getAndroidClass() != null) {
						Intent intent = new Intent(context, menu.getAndroidClass());
						// factoryId is read when the click happens, so it reflects the tab
						// selected at that moment rather than at bind time.
						intent.putExtra("FACTORYID", factoryId);
						context.startActivity(intent);
					}
				} else if (menu.getMenuType().equals("3")) {
					if (menu.getAndroidClass() != null) {
						Intent intent = new Intent(context, menu.getAndroidClass());
						intent.putExtra("FACTORYID", factoryId);
						context.startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Binds icon-and-name cells for the grid shown under a parent row of childType "1". It uses
	 * the same image options as ParentMenuAdapter.
	 */
	protected class ChildMenuAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<ChildMenuBean> items;
		private DisplayImageOptions displayOptions;

		public ChildMenuAdapter(Context context, List<ChildMenuBean> items) {
			this.context = context;
			this.items = items;

			this.inflater = LayoutInflater.from(this.context);
			this.displayOptions = new DisplayImageOptions.Builder()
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

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = null;
			ImageView icon = null;
			TextView name = null;

			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.frg_safe_produce_child, null);

				layout = (LinearLayout) convertView.findViewById(R.id.ly_togo);
				icon = (ImageView) convertView.findViewById(R.id.img_icon);
				name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);

				ChildMenuHolder viewHolder = new ChildMenuHolder(layout, icon, name);
				convertView.setTag(viewHolder);
			} else {
				ChildMenuHolder viewHolder = (ChildMenuHolder) convertView.getTag();
				layout = viewHolder.layout;
				icon = viewHolder.icon;
				name = viewHolder.name;
			}

			ChildMenuBean item = this.items.get(position);
			ImageLoader.getInstance().displayImage(item.getMenuIcon(), icon, displayOptions);
			name.setText(item.getMenuName());

			layout.setOnClickListener(new ChildMenuClickListener(item));
			return convertView;
		}

		class ChildMenuHolder {
			LinearLayout layout = null;
			ImageView icon = null;
			TextView name = null;

			public ChildMenuHolder(LinearLayout layout, ImageView icon, TextView name) {
				this.layout = layout;
				this.icon = icon;
				this.name = name;
			}
		}

		private class ChildMenuClickListener implements View.OnClickListener {
			private ChildMenuBean menu;

			public ChildMenuClickListener(ChildMenuBean menu) {
				this.menu = menu;
			}

			@Override
			public void onClick(View v) {
				// Same routing as ParentClickListener, but only types "1" and "2" are handled
				// here; "3" does nothing.
				if (menu.getMenuType().equals("1")) { //内部浏览器
					if (!menu.getMenuUrl().equals("")) {
						Intent intent = new Intent(context, AtyWebView.class);
						GridViewItemInfo item = new GridViewItemInfo();
						item.setFlag(1);
						item.setMenuName(menu.getMenuName());
						item.setWebURL(menu.getMenuUrl());
						intent.putExtra("itemInfo", item);
						context.startActivity(intent);
					}
				} else if (menu.getMenuType().equals("2")) {
					if (menu.getAndroidClass() != null) {
						Intent intent = new Intent(context, menu.getAndroidClass());
						intent.putExtra("FACTORYID", factoryId);
						context.startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Binds list entries under a parent row of childType "2": a description, praise and read
	 * counts, a publish date and a praise icon.
	 */
	protected class ChildListAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<ChildListBean> items;

		public ChildListAdapter(Context context, List<ChildListBean> items) {
			this.context = context;
			this.items = items;

			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv_desc = null;
			TextView tv_togo = null;
			View viewLine = null;
			TextView tv_praise = null;
			TextView tv_read = null;
			TextView tv_date = null;
			LinearLayout ly_praise = null;
			ImageView img_good = null;

			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.frg_safe_police_item, null);

				tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
				tv_togo = (TextView) convertView.findViewById(R.id.tv_togo);
				viewLine = convertView.findViewById(R.id.view_01);
				tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
				tv_read = (TextView) convertView.findViewById(R.id.tv_read);
				tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				ly_praise = (LinearLayout) convertView.findViewById(R.id.ly_praise);
				img_good = (ImageView) convertView.findViewById(R.id.img_good);

				ChildViewHolder viewHolder = new ChildViewHolder(tv_desc, tv_togo, viewLine, tv_praise,
						tv_read, tv_date, ly_praise, img_good);
				convertView.setTag(viewHolder);
			} else {
				ChildViewHolder viewHolder = (ChildViewHolder) convertView.getTag();
				tv_desc = viewHolder.tvDesc;
				tv_togo = viewHolder.tvToGo;
				viewLine = viewHolder.divider;
				tv_praise = viewHolder.tvPraise;
				tv_read = viewHolder.tvRead;
				tv_date = viewHolder.tvDate;
				ly_praise = viewHolder.praiseLayout;
				img_good = viewHolder.imgGood;
			}

			final ChildListBean item = this.items.get(position);
			// The type is shown in blue between 【 and 】, followed by the description. Both are
			// parsed as HTML, so markup inside either is rendered. Example: type "Notice" and desc
			// "Drill" show 【Notice】Drill with Notice in blue.
			tv_desc.setText(Html.fromHtml("【<font color='#0080FF'>" + item.getType() + "</font>】" + item.getDesc()));
			// Counts are kept as decimal strings; the click handlers and tasks parse them with
			// Integer.parseInt before incrementing.
			tv_praise.setText(item.getPraiseCount());
			tv_read.setText(item.getReadCount());
			tv_date.setText(item.getPublishDate());
		
			// One listener class serves both the description and the praise area; onClick tells
			// them apart by view id.
			tv_desc.setOnClickListener(new ItemClickListener(position, ly_praise, tv_desc, tv_togo, item));
			ly_praise.setOnClickListener(new ItemClickListener(position, ly_praise, tv_desc, tv_togo, item));
			// "N" means not yet praised and shows nous_good; any other value shows noticeuptwo.
			if (item.getIsPraise().equals("N")) {
				img_good.setBackgroundResource(R.drawable.nous_good);
			} else {
				img_good.setBackgroundResource(R.drawable.noticeuptwo);
			}

			// The divider is hidden only under the last row. Example: with three entries, position
			// 2 has no divider.
			if (position == this.items.size() - 1) {
				viewLine.setVisibility(View.GONE);
			} else {
				viewLine.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ChildViewHolder {
			TextView tvDesc = null;
			TextView tvToGo = null;
			View divider = null;
			TextView tvPraise = null;
			TextView tvRead = null;
			TextView tvDate = null;

			LinearLayout praiseLayout = null;
			ImageView imgGood = null;

			public ChildViewHolder(TextView tvDesc, TextView tvToGo, View divider, TextView tvPraise, TextView tvRead, TextView tvDate, LinearLayout praiseLayout, ImageView imgGood) {
				this.tvDesc = tvDesc;
				this.tvToGo = tvToGo;
				this.divider = divider;
				this.tvPraise = tvPraise;
				this.tvRead = tvRead;
				this.tvDate = tvDate;
				this.praiseLayout = praiseLayout;
				this.imgGood = imgGood;
			}
		}

		/**
		 * Keeps the bean and position from bind time, so a callback updates the entry that was
		 * clicked even if the row is later recycled.
		 */
		private class ItemClickListener implements android.view.View.OnClickListener {
			private ChildListBean bean;
			private TextView descView;
			private TextView toGoView;
			private LinearLayout praiseLayout;
			private int position;

			public ItemClickListener(int position, LinearLayout praiseLayout, TextView descView, TextView toGoView, ChildListBean bean) {
				this.bean = bean;
				this.descView = descView;
				this.toGoView = toGoView;
				this.praiseLayout = praiseLayout;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				int viewId = v.getId();
				if (viewId == R.id.ly_praise) {
					// This is stored in the fragment field for the async tasks. The callback below
					// updates this listener's bean.
					clickedPosition = position;
					// 点赞
					if (bean.getIsPraise().equals("N")) {
						// The request is sent only when the entry is not yet praised. On success
						// the callback sets "Y", increments the count (e.g. "12" becomes "13") and
						// refreshes this adapter. An already praised entry only shows the like_it
						// toast.
						ShareUtil.praiseCommonSense(bean.getId(), context, () -> {
							//点赞成功 通知UI
							bean.setIsPraise("Y");
							bean.setPraiseCount(Integer.toString(Integer.parseInt(bean.getPraiseCount()) + 1));
							ChildListAdapter.this.notifyDataSetChanged();
							ToastUtils2.showTextToast(context, context.getResources().getString(R.string.like_successful), 0);
						});
					} else {
						ToastUtils2.showTextToast(context, context.getResources().getString(R.string.like_it), 0);
					}
				} else if (viewId == R.id.tv_desc) {// 阅读
					clickedPosition = position;

					// An empty detail URL does nothing and counts no read. Otherwise the detail
					// page opens first, then a read is reported with type "C". The callback
					// increments this bean's read count, e.g. "7" becomes "8".
					if(!bean.getDetailUrl().equals("")){			
						Intent intent = new Intent(context, AtyWebView.class);
						GridViewItemInfo item = new GridViewItemInfo();
						item.setFlag(1);
						item.setMenuName(bean.getType());
						item.setWebURL(bean.getDetailUrl());
						intent.putExtra("itemInfo", item);
						context.startActivity(intent);
						ShareUtil.addReadTimes(bean.getId(), "C", context, () -> {
							bean.setReadCount(Integer.toString(Integer.parseInt(bean.getReadCount()) + 1));
							ChildListAdapter.this.notifyDataSetChanged();
						});
					}

				}
			}
		}

		/**
		 * Reports a read for the id in params[0] off the UI thread. An empty id returns null,
		 * which shows the network error toast. A 10-minute timer started in onPreExecute cancels
		 * the task if it runs too long.
		 */
		class ReadTask extends AsyncTask<String, Void, CommonResult> {
			TimeoutTimer timer;

			@Override
			protected CommonResult doInBackground(String... params) {
				String id = params[0];

				if (TextUtils.isEmpty(id)) {
					return null;
				}
				return new ResponseParser().parseNewReadCount(id);
			}

			@Override
			protected void onCancelled(CommonResult result) {
				// When cancelled, AsyncTask calls this instead of onPostExecute, so the timer
				// still gets stopped.
				timer.cancel();
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				// Stopping the timer here keeps onFinish from cancelling a task that has already
				// finished.
				timer.cancel();

				if (result != null) {
					// IsOk "1" increments the read count at clickedPosition in childList and
					// refreshes childAdapter. "5" shows a LogoutDialog whose confirm finishes all
					// activities. Any other code shows the server message.
					if ("1".equals(result.getIsOk())) {
						//阅读成功 通知UI
						childList.get(clickedPosition).setReadCount(Integer.toString(Integer.parseInt(childList.get(clickedPosition).getReadCount()) + 1));
						childAdapter.notifyDataSetChanged();
					} else if (TextUtils.equals(result.getIsOk(), "5")) {
						LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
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
					} else {
						ToastUtils2.showTextToast(
								context, result.getMsg(), Toast.LENGTH_SHORT);
					}
				} else {
					ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 1000 * 60 * 10 = 600000 ms, which is 10 minutes, with a tick every 1000 ms.
				timer = new TimeoutTimer(1000 * 60 * 10, 1000);
				timer.start();
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			class TimeoutTimer extends CountDownTimer {

				public TimeoutTimer(long millisInFuture, long countDownInterval) {
					super(millisInFuture, countDownInterval);
				}

				@Override
				public void onFinish() {
					// cancel(false) does not interrupt doInBackground; it only makes AsyncTask
					// deliver onCancelled instead of onPostExecute.
					ReadTask.this.cancel(false);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division gives whole seconds left. Example: 59500 ms logs 59.
					long total = millisUntilFinished / 1000;
					LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + total);
				}
			}
		}

		/**
		 * Same structure as ReadTask, but it sends a praise for the id. On IsOk "1" it marks the
		 * entry at clickedPosition as praised, increments its praise count, refreshes childAdapter
		 * and shows the like_successful toast.
		 */
		class PraiseTask extends AsyncTask<String, Void, CommonResult> {
			TimeoutTimer timer;

			@Override
			protected CommonResult doInBackground(String... params) {
				String id = params[0];

				if (TextUtils.isEmpty(id)) {
					return null;
				}
				return new ResponseParser().praiseCommonSense(id);
			}

			@Override
			protected void onCancelled(CommonResult result) {
				timer.cancel();
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				timer.cancel();

				if (result != null) {
					if ("1".equals(result.getIsOk())) {
						//点赞成功 通知UI
						childList.get(clickedPosition).setIsPraise("Y");
						childList.get(clickedPosition).setPraiseCount(Integer.toString(Integer.parseInt(childList.get(clickedPosition).getPraiseCount()) + 1));
						childAdapter.notifyDataSetChanged();
						ToastUtils2.showTextToast(context, context.getResources().getString(R.string.like_successful), 0);
					} else if (TextUtils.equals(result.getIsOk(), "5")) {
						LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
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
					} else {
						ToastUtils2.showTextToast(
								context, result.getMsg(), Toast.LENGTH_SHORT);
					}
				} else {
					ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Same 600000 ms timeout and 1000 ms tick as ReadTask.
				timer = new TimeoutTimer(1000 * 60 * 10, 1000);
				timer.start();
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			class TimeoutTimer extends CountDownTimer {

				public TimeoutTimer(long millisInFuture, long countDownInterval) {
					super(millisInFuture, countDownInterval);
				}

				@Override
				public void onFinish() {
					// Cancels without interrupting, so onCancelled(result) runs and stops this
					// timer.
					PraiseTask.this.cancel(false);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					long total = millisUntilFinished / 1000;
					LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + total);
				}
			}
		}
	}

	/**
	 * Installed by initWebView; it only passes progress updates on to WebChromeClient.
	 */
	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
}
