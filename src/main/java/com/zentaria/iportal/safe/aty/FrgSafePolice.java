/*
 * The fragment shows a row of factory tabs, taken from the hosting AtySafe activity, and below
 * them a list of parent menus that the server returns for the selected factory. loadFactories
 * builds the tabs and requests menus for the first factory. A tab click records the factory id and
 * index, requests menus again and rebuilds every tab so the highlight moves. ParentMenuAdapter
 * renders the shared parentMenus list, and each row shows either nothing, a grid of
 * ChildMenuAdapter cells or a ChildListAdapter list with read and praise counts. The AsyncTask
 * classes parse a response string in the background, stop themselves after a ten-minute countdown
 * and update the same shared lists and adapters.
 */
package com.zentaria.iportal.safe.aty;

import android.app.ProgressDialog;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.safe.bean.ChildListBean;
import com.zentaria.iportal.safe.bean.ChildMenuBean;
import com.zentaria.iportal.safe.bean.ParentMenuBean;
import com.zentaria.iportal.safe.bean.SafeBean;
import com.zentaria.iportal.utils.CommonUtils;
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

public class FrgSafePolice extends FrgBase
{

	/**
	 * The hosting activity, set in onCreateView. Every dialog, inflater, toast and intent in this
	 * class is built from it.
	 */
	private Context context;

	private View rootView;

	/**
	 * Replaced in loadFactories by whatever the hosting AtySafe returns, which may be null. The
	 * tab click listener reads it by index to rebuild the tabs.
	 */
	private List<FactoryItemBean> factoryList = new ArrayList<FactoryItemBean>();

	/**
	 * Id of the selected factory, read when a parent menu of type 2 or 3 is clicked. It stays
	 * empty until loadFactories finds at least one factory.
	 */
	private String factoryId = "";

	private LinearLayout factoryLayout;

	/**
	 * Number of tabs. It bounds the rebuild loops and, through createFactoryView, chooses how the
	 * width is split.
	 */
	private int factoryCount = 0;

	/**
	 * Index of the highlighted tab. createFactoryView compares it with each tab's index, so it
	 * must be updated before the tabs are rebuilt.
	 */
	private int selectedFactoryIndex = 0;

	/**
	 * Hidden while a menu request runs, and shown again only when a response carries at least one
	 * parent menu.
	 */
	private ListView safeListView;

	/**
	 * Read from the "itemInfo" argument; its menu id is sent as FunType with every menu request.
	 */
	private GridViewItemInfo itemInfo4;

	// 父栏目适配器
	private ParentMenuAdapter parentAdapter = null;

	/**
	 * The one list that ParentMenuAdapter holds. The menu loaders clear and refill it in place, so
	 * the adapter created on the first success keeps seeing current data after a notify.
	 */
	private List<ParentMenuBean> parentMenus = new ArrayList<ParentMenuBean>();

	// 子列表适配器
	private ChildListAdapter childAdapter = null;

	/**
	 * Copy of the list of the last type-2 row that was bound. PraiseTask and ReadCountTask index
	 * into it with selectedChildIndex.
	 */
	private List<ChildListBean> childList = new ArrayList<ChildListBean>();

	/**
	 * Position of the last tapped child-list row within its own adapter, used by the tasks as an
	 * index into childList.
	 */
	private int selectedChildIndex = 0;

	UrlConstants helper = new UrlConstants();

	/**
	 * Inflates one tab and sizes its text from the first value of App's getSelectedIds() minus 20,
	 * split among at most four tabs. Five or more tabs each still get a quarter. For example, a
	 * value of 1080 with three factories gives (1080 - 20) / 3 = 353 after integer division. The
	 * selected tab gets the theme background with white text; the others are white with black
	 * text.
	 */
	private View createFactoryView(FactoryItemBean bean, int count, int index)
	{
		// Inflated with no parent, so the layout params set next are the only ones the view has.
		View factoryView = getActivity().getLayoutInflater().inflate(
				R.layout.frg_area_life_factory_item, null);
		factoryView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView tvFactory = (TextView) factoryView
				.findViewById(R.id.tv_factory_item);

		int width = 0;
		if (count == 1)
		{
			width = App.getInstance().getSelectedIds().get(0) - 20;
		}
		else if (count == 2)
		{
			width = (App.getInstance().getSelectedIds().get(0) - 20) / 2;
		}
		else if (count == 3)
		{
			width = (App.getInstance().getSelectedIds().get(0) - 20) / 3;
		}
		else
		{
			width = (App.getInstance().getSelectedIds().get(0) - 20) / 4;
		}
		tvFactory.setLayoutParams(new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tvFactory.setText(bean.getFactoryName());
		// Highlighting depends only on selectedFactoryIndex at build time. This is why a click
		// rebuilds every tab instead of recolouring one.
		if (selectedFactoryIndex == index)
		{
			tvFactory.setBackgroundColor(getResources().getColor(
					R.color.safe_theme));
			tvFactory.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		}
		else
		{
			tvFactory.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			tvFactory.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
		}
		// Each tab gets its own listener that captures its bean and index.
		factoryView.setOnClickListener(new FactoryClickListener(bean, index));
		return factoryView;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The view is inflated without attaching it, because the fragment manager adds the
		// returned root itself.
		rootView = inflater.inflate(R.layout.frg_safe_police, container, false);
		context = getActivity();
		// getArguments() is dereferenced directly, so the fragment must be created with arguments
		// carrying "itemInfo". It is read before loadFactories because loadMenu needs its menu id.
		this.itemInfo4 = (GridViewItemInfo) getArguments().getSerializable(
				"itemInfo");
		// Views are found before loading, because loadFactories adds tabs to factoryLayout and
		// loadMenu hides safeListView.
		findViews();
		loadFactories();
		return rootView;

	}

	private void findViews()
	{
		factoryLayout = (LinearLayout) rootView
				.findViewById(R.id.ly_factory_list);
		safeListView = (ListView) rootView.findViewById(R.id.listview_fire);

	}

	private void loadFactories()
	{
		// The cast requires the hosting activity to be an AtySafe.
		this.factoryList = ((AtySafe) getActivity()).getFactoryList();

		// With a null or empty list, no tabs are added, no request is sent and factoryId stays
		// empty.
		if (this.factoryList != null && this.factoryList.size() > 0)
		{
			this.factoryCount = this.factoryList.size();
			for (int i = 0; i < factoryCount; i++)
			{
				factoryLayout.addView(createFactoryView(factoryList.get(i),
						factoryCount, i));
			}
			// The first factory is selected by default, which matches the initial
			// selectedFactoryIndex of 0.
			this.factoryId = factoryList.get(0).getFactoryID();

			loadMenu(this.factoryList.get(0).getFactoryID());
		}

	}

	/**
	 * Holds the factory and tab index captured when the tab view was built. Rebuilding the tabs
	 * replaces these listeners along with the views.
	 */
	private class FactoryClickListener implements View.OnClickListener
	{

		private FactoryItemBean factory;

		private int index;

		public FactoryClickListener(FactoryItemBean factory, int index)
		{
			this.factory = factory;
			this.index = index;
		}

		public void onClick(View v)
		{
			// factoryId changes here, so parent menus clicked after this pass the new id even
			// before the new menus arrive. Clicking the tab that is already selected still sends a
			// fresh request.
			factoryId = factory.getFactoryID();

			loadMenu(factory.getFactoryID());

			// Set before the rebuild so createFactoryView highlights the clicked tab.
			// removeAllViews keeps the old tabs from piling up next to the new ones.
			selectedFactoryIndex = index;
			factoryLayout.removeAllViews();
			for (int i = 0; i < factoryCount; i++)
			{
				factoryLayout.addView(createFactoryView(factoryList.get(i),
						factoryCount, i));
			}
		}

	}

	/**
	 * Hides the list, shows a progress dialog and posts the menu request with the user token,
	 * factory id, the fragment's menu id, a function name and the app version. Each of the three
	 * callbacks dismisses the dialog first. Success parses a SafeBean from the cleaned result text
	 * and branches on isOk: "1" fills parentMenus, "5" offers a logout dialog, and any other value
	 * toasts the server message.
	 */
	private void loadMenu(String newfactoryId)
	{
		safeListView.setVisibility(View.GONE);

		// Final so the callbacks can dismiss it. Because it is not cancelable, only those
		// callbacks close it.
		final ProgressDialog dialog=new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage(context.getResources().getString(
				R.string.loading_please_wait));
		dialog.setCancelable(false);
		dialog.show();

		RestCall.builder().param("EmpNo", App.getInstance().getUserToken())
				.param("Factory", newfactoryId)
				.param("FunType", itemInfo4.getMenuID())
				.param("Func", "SafetyEnvironment-GetMenuList")
				.param("AppVer", CommonUtils.getVersionNumberOnly(context))
				.success(new SuccessCallback()
				{

					@Override
					public void onSuccess(String result)
					{
						// The isShowing check avoids dismissing a dialog that is already closed.
						if(dialog.isShowing()){
						dialog.dismiss();
						}
						// A null result from parsing falls through to the network-error toast at
						// the end of this callback.
						SafeBean parseObject = JSON.parseObject(CommonUtils
								.parseResultText(result), SafeBean.class);
						if(parseObject != null){
						// Writing the constant first keeps a null isOk from throwing; it simply
						// goes on to the next checks.
						if (("1").equals(parseObject.getIsOk()))
						{
							if (parseObject.getParentList() != null
									&& parseObject.getParentList().size() > 0)
							{
								safeListView.setVisibility(View.VISIBLE);
								// The list is refilled in place rather than replaced, because the
								// adapter holds this same list object. The adapter is created on
								// the first non-empty response and only notified after that.
								parentMenus.clear();
								parentMenus.addAll(parseObject.getParentList());
								if (parentAdapter == null)
								{
									parentAdapter = new ParentMenuAdapter(context,parentMenus);
									safeListView.setAdapter(parentAdapter);
								}
								else
								{
									parentAdapter.notifyDataSetChanged();
								}
							}
							else
							{
								// A successful response with no parent menus leaves the list
								// hidden.
								safeListView.setVisibility(View.GONE);
							}
						}
						else if(TextUtils.equals(parseObject.getIsOk(),"5")){
							LogoutDialog logoutDialog=new LogoutDialog(context, parseObject.getMsg());
							logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								
								@Override
								public void onConfirm() {
									// Confirming finishes all activities; onCancel has an empty
									// body, so this code does nothing on cancel.
									App.getInstance().finishAllActivities();
								}
								
								@Override
								public void onCancel() {
									
								}
							});
							logoutDialog.show();
						}
						else
						{
							ToastUtils2.showTextToast(context,
									parseObject.getMsg(),
									Toast.LENGTH_SHORT);
						}
						}else{
							ToastUtils2.showTextToast(context,
									getString(R.string.network_connection_abnormal),
									Toast.LENGTH_SHORT);
						}

					}
				}).error(new ErrorCallback(){

					@Override
					public void onError(int code, String msg) {
						if(dialog.isShowing()){
							dialog.dismiss();
						}
						ToastUtils2.showTextToast(context,
								msg,
								Toast.LENGTH_SHORT);
					}}).failure(new FailureCallback(){

						@Override
						public void onFailure() {
							if(dialog.isShowing()){
								dialog.dismiss();
							}
							ToastUtils2.showTextToast(context,
									getString(R.string.network_connection_abnormal),
									Toast.LENGTH_SHORT);
						}}).build().request();

	}

	/**
	 * Renders parentMenus. Each row holds an icon, a name, an optional arrow and one of two child
	 * areas chosen by the row's child type.
	 */
	protected class ParentMenuAdapter extends BaseAdapter
	{

		private List<ParentMenuBean> items;

		private LayoutInflater inflater;

		private Context context;

		private DisplayImageOptions imageOptions;

		public ParentMenuAdapter(Context context, List<ParentMenuBean> items)
		{
			this.context = context;
			this.items = items;
			// On an empty or failed icon URI, the default drawable is shown.
			// resetViewBeforeLoading keeps a recycled row from briefly showing the previous row's
			// icon. Images are cached on disk, decoded as RGB_565 and faded in over 300 ms.
			this.inflater = LayoutInflater.from(context);
			// 初始化图片加载属性
			imageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.life_default_bg)
					.showImageOnFail(R.drawable.life_default_bg)
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}

		public int getCount()
		{
			// Reads the shared list, so the count follows every in-place refill.
			return this.items.size();
		}

		public Object getItem(int position)
		{
			return this.items.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Reuses the holder kept in the view's tag when convertView is recycled, and otherwise
		 * inflates and looks the views up once. It then binds icon, name, arrow visibility and
		 * child area, and sets a fresh click listener for the current item.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ParentViewHolder holder = null;
			if (convertView == null)
			{
				convertView = inflater
						.inflate(R.layout.frg_safe_produce_parent, null);
				convertView.setTag(holder = new ParentViewHolder(
						(RelativeLayout) convertView
								.findViewById(com.zentaria.dallas_mo.R.id.rl_parent),
						(ImageView) convertView.findViewById(R.id.img_icon),
						(TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name),
						(ImageView) convertView.findViewById(R.id.img_togo),
						(MyGridView) convertView.findViewById(R.id.gridview_child),
						(MyListView) convertView.findViewById(R.id.listview_child),
						(View) convertView.findViewById(R.id.view_safe),
						(TextView) convertView.findViewById(R.id.tv_more)));
			}
			else
			{
				holder = (ParentViewHolder) convertView.getTag();
			}

			final ParentMenuBean item = items.get(position);

			// 设置父列表名称图片
			ImageLoader.getInstance().displayImage(item.getMenuIcon(),
					holder.parentIcon, imageOptions);
			holder.parentName.setText(item.getMenuName());

			// getMenuType() and getChildType() are called with equals directly, so both must be
			// non-null in every parent bean. Type "0" hides the arrow and any other type shows it.
			if (item.getMenuType().equals("0"))
			{
				holder.rightIcon.setVisibility(View.GONE);
			}
			else
			{
				holder.rightIcon.setVisibility(View.VISIBLE);
			}
			// Child type "0" hides both child areas, "1" shows the grid, and "2" shows the list
			// with its divider and "more" label.
			if (item.getChildType().equals("0"))
			{
				holder.gridChildList.setVisibility(View.GONE);
				holder.listChildList.setVisibility(View.GONE);
				holder.safeView.setVisibility(View.GONE);
				holder.moreIcon.setVisibility(View.GONE);
			}
			else if (item.getChildType().equals("1"))
			{
				holder.gridChildList.setVisibility(View.VISIBLE);
				holder.listChildList.setVisibility(View.GONE);
				holder.safeView.setVisibility(View.GONE);
				holder.moreIcon.setVisibility(View.GONE);

				if (item.getChildList() != null
						&& item.getChildList().size() > 0)
				{
					// The grid has min(size, 3) columns. For example, five children give three
					// columns and two rows, and two children give two columns.
					if (item.getChildList().size() >= 3)
					{
						holder.gridChildList.setNumColumns(3);
					}
					else
					{
						holder.gridChildList.setNumColumns(item.getChildList()
								.size());
					}
					// A new adapter is made on every bind, so a recycled row shows this item's
					// children.
					holder.gridChildList.setAdapter(new ChildMenuAdapter(
							context, item.getChildList()));
				}
				else
				{
					// A type-1 row with no children shows nothing below its header.
					holder.gridChildList.setVisibility(View.GONE);
				}
			}
			else if (item.getChildType().equals("2"))
			{
				holder.gridChildList.setVisibility(View.GONE);
				holder.listChildList.setVisibility(View.VISIBLE);
				holder.safeView.setVisibility(View.VISIBLE);
				holder.moreIcon.setVisibility(View.VISIBLE);

				if (item.getList() != null && item.getList().size() > 0)
				{
					// childList and childAdapter belong to the whole fragment, so they always hold
					// the last type-2 row that was bound. Each row's adapter holds that row's own
					// list, and the read and praise callbacks update the clicked item.
					childList.clear();
					childList.addAll(item.getList());

					// Each type-2 row gets an adapter over its own list, while childAdapter is
					// overwritten with it.
					childAdapter = new ChildListAdapter(context, item.getList());
					holder.listChildList.setAdapter(childAdapter);
				}
				else
				{
					// A type-2 row with no items hides all four child views, the same as type "0".
					holder.gridChildList.setVisibility(View.GONE);
					holder.listChildList.setVisibility(View.GONE);
					holder.safeView.setVisibility(View.GONE);
					holder.moreIcon.setVisibility(View.GONE);
				}
			}

			// The listener is recreated on each bind so a recycled row opens its current menu and
			// not the one it showed before.
			holder.parentLayout.setOnClickListener(new ParentMenuClickListener(
					item));

			return convertView;
		}

		/**
		 * Caches the eight views of a parent row so findViewById runs only when a row is first
		 * inflated.
		 */
		class ParentViewHolder
		{

			RelativeLayout parentLayout = null;

			ImageView parentIcon = null;

			TextView parentName = null;

			ImageView rightIcon = null;

			MyGridView gridChildList = null;

			MyListView listChildList = null;

			View safeView = null;

			TextView moreIcon = null;

			public ParentViewHolder(RelativeLayout parentLayout,
					ImageView parentIcon, TextView parentName,
					ImageView rightIcon, MyGridView gridChildList,
					MyListView listChildList, View safeView, TextView moreIcon)
			{
				this.parentLayout = parentLayout;
				this.parentIcon = parentIcon;
				this.parentName = parentName;
				this.rightIcon = rightIcon;
				this.gridChildList = gridChildList;
				this.listChildList = listChildList;
				this.safeView = safeView;
				this.moreIcon = moreIcon;
			}
		}

		private class ParentMenuClickListener implements View.OnClickListener
		{

			private ParentMenuBean menu;

			public ParentMenuClickListener(ParentMenuBean menu)
			{
				this.menu = menu;
			}

			/**
			 * Type "1" opens the web view with the menu name and URL when the URL is non-empty.
			 * Types "2" and "3" start the activity class the bean names and pass the selected
			 * factory id as FACTORYID; factoryId is read at click time, not at bind time. Any
			 * other type does nothing.
			 */
			public void onClick(View v)
			{
				if (menu.getMenuType().equals("1"))
				{
					// 跳转到WebView界面地址
					if (!menu.getMenuUrl().equals(""))
					{
						Intent webView = new Intent(context,
								AtyWebView02.class);

						GridViewItemInfo webViewItem = new GridViewItemInfo();
						webViewItem.setFlag(1);
						webViewItem.setMenuName(menu.getMenuName());
						webViewItem.setWebURL(menu.getMenuUrl());
						webView.putExtra("itemInfo", webViewItem);
						context.startActivity(webView);
					}
				}
				else if (menu.getMenuType().equals("2"))
				{
					// 跳转到指定的Activity
					if (menu.getAndroidClass() != null)
					{
						Intent intent = new Intent(context,
								menu.getAndroidClass());
						intent.putExtra("FACTORYID", factoryId);
						context.startActivity(intent);
					}
				}
				else if (menu.getMenuType().equals("3"))
				{
					// 跳转到指定的Activity
					if (menu.getAndroidClass() != null)
					{
						Intent intent = new Intent(context,
								menu.getAndroidClass());
						intent.putExtra("FACTORYID", factoryId);
						context.startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Renders the grid cells of a type-1 parent row. Each cell has an icon and a name and opens
	 * its own target when clicked.
	 */
	protected class ChildMenuAdapter extends BaseAdapter
	{

		private List<ChildMenuBean> items;

		private LayoutInflater inflater;

		private Context context;

		private DisplayImageOptions imageOptions;

		public ChildMenuAdapter(Context context, List<ChildMenuBean> items)
		{
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
			// 初始化图片加载属性
			imageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.life_default_bg)
					.showImageOnFail(R.drawable.life_default_bg)
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();

		}

		public int getCount()
		{
			return this.items.size();
		}

		public Object getItem(int position)
		{
			return this.items.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ChildMenuViewHolder holder = null;
			if (convertView == null)
			{

				convertView = inflater.inflate(R.layout.frg_safe_produce_child,
						null);

				// The holder is stored as the view's tag, and the else branch reads it back for
				// recycled cells.
				convertView.setTag(holder = new ChildMenuViewHolder(
						(LinearLayout) convertView.findViewById(R.id.ly_togo),
						(ImageView) convertView.findViewById(R.id.img_icon),
						(TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name)));
			}
			else
			{
				holder = (ChildMenuViewHolder) convertView.getTag();
			}

			ChildMenuBean item = items.get(position);

			// 设置子列表名称图片
			ImageLoader.getInstance().displayImage(item.getMenuIcon(),
					holder.childIcon, imageOptions);
			holder.childName.setText(item.getMenuName());
			// Replaced on every bind so the cell opens the menu it currently shows.
			holder.childLayout
					.setOnClickListener(new ChildMenuClickListener(item));

			return convertView;
		}

		class ChildMenuViewHolder
		{

			LinearLayout childLayout = null;

			ImageView childIcon = null;

			TextView childName = null;

			public ChildMenuViewHolder(LinearLayout childLayout,
					ImageView childIcon, TextView childName)
			{
				this.childLayout = childLayout;
				this.childIcon = childIcon;
				this.childName = childName;
			}

		}

		private class ChildMenuClickListener implements View.OnClickListener
		{

			private ChildMenuBean menu;

			public ChildMenuClickListener(ChildMenuBean menu)
			{
				this.menu = menu;
			}

			/**
			 * Handles types "1" and "2" the same way parent menus do, except that a type-2 child
			 * starts its activity without a FACTORYID extra. Other types do nothing.
			 */
			public void onClick(View v)
			{
				if (menu.getMenuType().equals("1"))
				{
					// 跳转到WebView界面地址
					if (!menu.getMenuUrl().equals(""))
					{
						Intent webView = new Intent(context,
								AtyWebView02.class);

						GridViewItemInfo webViewItem = new GridViewItemInfo();
						webViewItem.setFlag(1);
						webViewItem.setMenuName(menu.getMenuName());
						webViewItem.setWebURL(menu.getMenuUrl());
						webView.putExtra("itemInfo", webViewItem);
						context.startActivity(webView);
					}
				}
				else if (menu.getMenuType().equals("2"))
				{
					// 跳转到指定的Activity
					if (menu.getAndroidClass() != null)
					{
						Intent intent = new Intent(context,
								menu.getAndroidClass());
						context.startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Renders the items of a type-2 parent row: a titled description, praise and read counts, a
	 * date, and a praise icon. Tapping the description opens its detail page and reports a read;
	 * tapping the praise area likes the item once.
	 */
	protected class ChildListAdapter extends BaseAdapter
	{

		private List<ChildListBean> items;

		private LayoutInflater inflater;

		private Context context;

		public ChildListAdapter(Context context, List<ChildListBean> items)
		{
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			return this.items.size();
		}

		public Object getItem(int position)
		{
			return this.items.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ChildViewHolder holder = null;
			if (convertView == null)
			{

				convertView = inflater.inflate(R.layout.frg_safe_police_item,
						null);

				convertView.setTag(holder = new ChildViewHolder(
						(TextView) convertView.findViewById(R.id.tv_desc),
						(TextView) convertView.findViewById(R.id.tv_togo),
						(View) convertView.findViewById(R.id.view_01),
						(TextView) convertView.findViewById(R.id.tv_praise),
						(TextView) convertView.findViewById(R.id.tv_read),
						(TextView) convertView.findViewById(R.id.tv_date),
						(LinearLayout) convertView
								.findViewById(R.id.ly_praise),
						(ImageView) convertView.findViewById(R.id.img_good)));
			}
			else
			{
				holder = (ChildViewHolder) convertView.getTag();
			}

			final ChildListBean item = items.get(position);

			// The title is built as HTML: the item type in blue between brackets, followed by the
			// description. Html.fromHtml also interprets any markup contained in either string.
			holder.childName.setText(Html.fromHtml(""+"【<font color='#0080FF'>"+item.getType()+"</font>】"+item
							   .getDesc()));
			// The counts are strings, since the click callbacks parse them with Integer.parseInt,
			// so setText shows them as text.
			holder.childPraise.setText(item.getPraiseCount());
			holder.childRead.setText(item.getReadCount());
			holder.childDate.setText(item.getPublishDate());
			// The same listener class is set on both clickable views; onClick tells them apart by
			// view id.
			holder.childName.setOnClickListener(new ChildItemClickListener(
					position,holder.childPraiseLayout,holder.childName,holder.childGo,item));
			holder.childPraiseLayout.setOnClickListener(new ChildItemClickListener(
					position,holder.childPraiseLayout,holder.childName,holder.childGo,item));
			// Only "N" shows the not-yet-praised icon; any other value shows the praised one.
			// getIsPraise() must be non-null.
			if (item.getIsPraise().equals("N"))
			{
				holder.childPraiseImg
						.setBackgroundResource(R.drawable.nous_good);
			}
			else
			{
				holder.childPraiseImg.setBackgroundResource(R.drawable.noticeuptwo);
			}

			// The divider is hidden under the last row only. With four items, position 3 hides it
			// and positions 0 to 2 show it.
			if (position == (this.items.size() - 1))
			{
				holder.line.setVisibility(View.GONE);
			}
			else
			{
				holder.line.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ChildViewHolder
		{
			TextView childName = null;

			TextView childGo = null;

			View line = null;

			TextView childPraise = null;

			TextView childRead = null;

			TextView childDate = null;

			LinearLayout childPraiseLayout = null;

			ImageView childPraiseImg = null;

			public ChildViewHolder(TextView childName, TextView childGo,
					View line, TextView childPraise, TextView childRead,
					TextView childDate, LinearLayout childPraiseLayout,
					ImageView childPraiseImg)
			{
				this.childName = childName;
				this.childGo = childGo;
				this.line = line;
				this.childPraise = childPraise;
				this.childRead = childRead;
				this.childDate = childDate;
				this.childPraiseLayout = childPraiseLayout;
				this.childPraiseImg = childPraiseImg;
			}
		}

		/**
		 * Captures the row's bean and position at bind time. Its callbacks change that bean
		 * directly instead of looking it up by index.
		 */
		private class ChildItemClickListener implements View.OnClickListener
		{

			private ChildListBean bean;

			private TextView childName;

			private TextView childRead;

			private LinearLayout childPraise;

			private int position;

			public ChildItemClickListener(int position,
					LinearLayout childPraise, TextView childName,
					TextView childRead, ChildListBean bean)
			{
				this.bean = bean;
				this.childName = childName;
				this.childRead = childRead;
				this.childPraise = childPraise;
				this.position = position;
			}

			public void onClick(View v)
			{
				// A tap on tv_desc opens the detail page and reports the read; a tap on ly_praise
				// sends a like.
				int id = v.getId();
				if (id == R.id.tv_desc)
				{
					// The callbacks update this listener's bean, whatever row is tapped before the
					// server answers.
					selectedChildIndex = position;
					// With an empty detail URL nothing happens, and the read count is not reported
					// either.
					if (!bean.getDetailUrl().equals(""))
					{
						Intent intent = new Intent(context,
								AtyWebView02.class);
						GridViewItemInfo subInfo = new GridViewItemInfo();
						subInfo.setFlag(1);
						subInfo.setMenuName(this.bean.getType());
						subInfo.setWebURL(this.bean.getDetailUrl());
						// The share fields are copied only when isShare is non-null. Otherwise the
						// web view item keeps its defaults.
						if (this.bean.getIsShare() != null)
						{
							subInfo.setShare(this.bean.getIsShare());
							subInfo.setShareDes(this.bean.getShareDesc());
							subInfo.setShareIcon(this.bean.getShareIcon());
							subInfo.setShareTitle(this.bean.getShareTitle());
						}
						intent.putExtra("itemInfo", subInfo);
						context.startActivity(intent);

						// The read is reported after the detail screen is started. On success the
						// count string goes up by one, "12" becoming "13". A count that is not a
						// number would throw NumberFormatException.
						ShareUtil.addReadTimes(bean.getId(), "C", context, new ShareUtil.OnSuccessListener()
						{
							@Override
							public void onSuccess()
							{
								bean.setReadCount(
										Integer.toString(Integer
												.parseInt(bean.getReadCount())
												+ 1));
								ChildListAdapter.this.notifyDataSetChanged();
							}
						});
					}
				}
				else if (id == R.id.ly_praise)
				{
					selectedChildIndex = position;
					// A like is sent only when the item is not yet praised. Otherwise a toast says
					// it is already liked.
					if (bean.getIsPraise().equals("N"))
					{
						ShareUtil.praiseCommonSense(bean.getId(), context, new ShareUtil.OnSuccessListener()
						{
							@Override
							public void onSuccess()
							{
								// Setting "Y" before the refresh makes the rebound row show the
								// praised icon, and a second tap then takes the already-liked
								// branch.
								bean.setIsPraise("Y");
								bean.setPraiseCount(
										Integer.toString(Integer
												.parseInt(bean.getPraiseCount())
												+ 1));
								// This refreshes the parent list, which binds the child rows
								// again, whereas the read callback refreshes this adapter only.
								parentAdapter.notifyDataSetChanged();
								ToastUtils2.showTextToast(ChildListAdapter.this.context, ChildListAdapter.this.context.getResources().getString(R.string.like_successful), Toast.LENGTH_SHORT);
							}
						});
					}
					else
					{
						ToastUtils2.showTextToast(context, context.getResources().getString(R.string.like_it), Toast.LENGTH_SHORT);
					}
				}
			}
		}

		/**
		 * Parses a like response off the UI thread; an empty input gives null, which onPostExecute
		 * reports as a network error. onPreExecute starts a 600000 ms (10 * 60 * 1000) countdown
		 * that logs the seconds left on each tick and cancels the task when it runs out. On "1"
		 * the entry at selectedChildIndex in childList is marked praised and its count is raised
		 * by one.
		 */
		class PraiseTask extends AsyncTask<String, Void, CommonResult>
		{

			TimeoutTimer timer;

			protected CommonResult doInBackground(String... result)
			{
				String data = result[0];
				if (TextUtils.isEmpty(data))
				{
					return null;
				}
				CommonResult parser = new ResponseParser()
						.praiseCommonSense(data);
				return parser;
			}

			/**
			 * When the task is cancelled, this runs instead of onPostExecute, so the timer is
			 * stopped here as well.
			 */
			protected void onCancelled(CommonResult bean)
			{
				timer.cancel();
			}

			protected void onPostExecute(CommonResult result)
			{
				super.onPostExecute(result);
				// The timer is stopped first so it can no longer cancel a task that has already
				// finished.
				timer.cancel();
				if (result != null)
				{
					if (("1").equals(result.getIsOk()))
					{
						// selectedChildIndex must be a valid index into childList, which holds
						// only the last type-2 row that was bound.
						childList.get(selectedChildIndex).setIsPraise("Y");
						childList.get(selectedChildIndex)
								.setPraiseCount(
										Integer.toString(Integer
												.parseInt(childList.get(
														selectedChildIndex)
														.getPraiseCount()) + 1));
						parentAdapter.notifyDataSetChanged();

						ToastUtils2.showTextToast(context,context.getResources().getString(R.string.like_successful), Toast.LENGTH_SHORT);
					}
					else if(TextUtils.equals(result.getIsOk(),"5")){
						LogoutDialog logoutDialog=new LogoutDialog(context, result.getMsg());
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							
							@Override
							public void onConfirm() {
								App.getInstance().finishAllActivities();
							}
							
							@Override
							public void onCancel() {
								
							}
						});
						logoutDialog.show();
					}
					else
					{
						ToastUtils2.showTextToast(context,
								result.getMsg(),
								Toast.LENGTH_SHORT);
					}
				}else{
					ToastUtils2.showTextToast(context,
							getString(R.string.network_connection_abnormal),
							Toast.LENGTH_SHORT);
				}
			}

			protected void onPreExecute()
			{
				super.onPreExecute();
				this.timer = new TimeoutTimer(10 * 60 * 1000L, 1000L);
				this.timer.start();
			}

			protected void onCancelled()
			{
				super.onCancelled();
			}

			class TimeoutTimer extends CountDownTimer
			{

				public TimeoutTimer(long millisInFuture, long countDownInterval)
				{
					super(millisInFuture, countDownInterval);
				}

				public void onFinish()
				{
					// cancel(false) does not interrupt doInBackground; once it returns, AsyncTask
					// calls onCancelled(result) instead of onPostExecute.
					PraiseTask.this.cancel(false);
				}

				public void onTick(long millisUntilFinished)
				{
					// Whole seconds left, so 65000 ms logs as 65.
					long leftTime = millisUntilFinished / 1000L;
					LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + leftTime);
				}
			}
		}

		/**
		 * Works like PraiseTask but parses a read-count response. On "1" it adds one to the read
		 * count at selectedChildIndex and refreshes only childAdapter.
		 */
		class ReadCountTask extends AsyncTask<String, Void, CommonResult>
		{

			TimeoutTimer timer;

			protected CommonResult doInBackground(String... result)
			{
				String data = result[0];
				if (TextUtils.isEmpty(data))
				{
					return null;
				}
				CommonResult parser = new ResponseParser()
						.parseNewReadCount(data);
				return parser;
			}

			protected void onCancelled(CommonResult bean)
			{
				timer.cancel();
			}

			protected void onPostExecute(CommonResult result)
			{
				super.onPostExecute(result);
				timer.cancel();
				if (result != null)
				{
					if (("1").equals(result.getIsOk()))
					{
						childList.get(selectedChildIndex).setReadCount(
								Integer.toString(Integer
										.parseInt(childList.get(
												selectedChildIndex)
												.getReadCount()) + 1));
						// childAdapter is the adapter of the last type-2 row that was bound, so
						// only that row is redrawn.
						childAdapter.notifyDataSetChanged();
					}
					else if(TextUtils.equals(result.getIsOk(),"5")){
						LogoutDialog logoutDialog=new LogoutDialog(context, result.getMsg());
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							
							@Override
							public void onConfirm() {
								App.getInstance().finishAllActivities();
							}
							
							@Override
							public void onCancel() {
								
							}
						});
						logoutDialog.show();
					}
					else
					{
						ToastUtils2.showTextToast(context,
								result.getMsg(),
								Toast.LENGTH_SHORT);
					}
				}else{
					ToastUtils2.showTextToast(context,
							getString(R.string.network_connection_abnormal),
							Toast.LENGTH_SHORT);
				}

			}

			protected void onPreExecute()
			{
				super.onPreExecute();
				// The countdown lasts 600000 ms, with a tick every 1000 ms.
				this.timer = new TimeoutTimer(10 * 60 * 1000L, 1000L);
				this.timer.start();
			}

			protected void onCancelled()
			{
				super.onCancelled();
			}

			class TimeoutTimer extends CountDownTimer
			{

				public TimeoutTimer(long millisInFuture, long countDownInterval)
				{
					super(millisInFuture, countDownInterval);
				}

				public void onFinish()
				{
					ReadCountTask.this.cancel(false);
				}

				public void onTick(long millisUntilFinished)
				{
					long leftTime = millisUntilFinished / 1000L;
					LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + leftTime);
				}
			}
		}
	}

	/**
	 * Does the same menu handling as loadMenu's success callback, but on a raw response string
	 * parsed with parseMenuList2 off the UI thread, and with its own progress dialog. Both the
	 * timer and the dialog are created in onPreExecute, which runs before the other callbacks read
	 * them.
	 */
	class LoadSafeTask extends AsyncTask<String, Void, SafeBean>
	{

		TimeoutTimer timer;
		ProgressDialog dialog;

		protected SafeBean doInBackground(String... result)
		{
			String data = result[0];
			if (TextUtils.isEmpty(data))
			{
				return null;
			}
			SafeBean parser = new ResponseParser().parseMenuList2(data);
			return parser;
		}

		/**
		 * Runs instead of onPostExecute after a cancel. It stops the timer and closes the dialog
		 * if it is still open.
		 */
		protected void onCancelled(SafeBean bean)
		{
			timer.cancel();
			if(dialog.isShowing()){
			dialog.dismiss();
			}
		}

		protected void onPostExecute(SafeBean result)
		{
			super.onPostExecute(result);
			timer.cancel();
			if(dialog.isShowing()){
			dialog.dismiss();
			}
			// A null bean, for example from an empty input string, leads to the network-error
			// toast.
			if(result != null){
			if (("1").equals(result.getIsOk()))
			{
				if (result.getParentList() != null
						&& result.getParentList().size() > 0)
				{
					// The same in-place refill as in loadMenu, so both loaders share one adapter
					// and one list.
					safeListView.setVisibility(View.VISIBLE);
					parentMenus.clear();
					parentMenus.addAll(result.getParentList());
					if (parentAdapter == null)
					{
						parentAdapter = new ParentMenuAdapter(context,
								parentMenus);
						safeListView.setAdapter(parentAdapter);
					}
					else
					{
						parentAdapter.notifyDataSetChanged();
					}
				}
				else
				{
					safeListView.setVisibility(View.GONE);
				}
			}
			else if(TextUtils.equals(result.getIsOk(),"5")){
				LogoutDialog logoutDialog=new LogoutDialog(context, result.getMsg());
				logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
					
					@Override
					public void onConfirm() {
						App.getInstance().finishAllActivities();
					}
					
					@Override
					public void onCancel() {
						
					}
				});
				logoutDialog.show();
			}
			else
			{
				ToastUtils2.showTextToast(context,
						result.getMsg(),
						Toast.LENGTH_SHORT);
			}
			}else{
				ToastUtils2.showTextToast(context,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			// The timer starts before the dialog is shown, and the countdown lasts 600000 ms.
			this.timer = new TimeoutTimer(10 * 60 * 1000L, 1000L);
			this.timer.start();
			dialog=new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(context.getResources().getString(
					R.string.loading_please_wait));
			// The dialog cannot be cancelled, so only onPostExecute, onCancelled or the timer's
			// onFinish close it.
			dialog.setCancelable(false);
			dialog.show();
		}

		protected void onCancelled()
		{
			super.onCancelled();
		}

		class TimeoutTimer extends CountDownTimer
		{

			public TimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			/**
			 * On timeout the dialog is closed first, then the task is cancelled without
			 * interrupting it, which later routes its result to onCancelled(SafeBean).
			 */
			public void onFinish()
			{
				if(dialog.isShowing()){
					dialog.dismiss();
					}
				LoadSafeTask.this.cancel(false);
			}

			public void onTick(long millisUntilFinished)
			{
				// Whole seconds left, so 59999 ms logs as 59.
				long leftTime = millisUntilFinished / 1000L;
				LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + leftTime);
			}
		}
	}

}
