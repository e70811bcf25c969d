/*
 * Shows a row of factory buttons taken from the hosting AtySafe activity and, below it, a menu
 * list fetched from the server for the selected factory. onCreateView inflates the layout and
 * finds the container and list; loadFactories then builds one button per factory and requests the
 * menu of the first one. Tapping a factory stores its id in selectedFactoryId, requests its menu
 * and rebuilds the buttons so the highlight follows selectedIndex. Each response fills menuList,
 * which ParentAdapter renders; a row may expand into a grid of child menus (ChildGridAdapter) or a
 * dated item list (ListItemAdapter). Taps open a web page or an activity named by the server,
 * passing selectedFactoryId along.
 */
package com.zentaria.iportal.jieneng.aty;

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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.R.CoreViewIds;
import com.zentaria.dallas_mo.R.DallasViewIds;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.jieneng.FactoryBean;
import com.zentaria.iportal.bean.jieneng.SafeBean;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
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
import com.zentaria.iportalandroid.R.ViewIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * InflateParams is suppressed because factory items and adapter rows are inflated with a null
 * parent, and layout params are set by hand where they matter.
 */
@SuppressLint("InflateParams")
public class FrgSafeFire extends FrgBase {
	/**
	 * Set in onCreateView; findViews reads from it, so it must be assigned first.
	 */
	private View rootView;
	private LinearLayout factoryContainer;
	private ListView listView;
	/**
	 * The host activity, captured in onCreateView before loadFactories runs, because the network
	 * callbacks and the adapters use it.
	 */
	private Context context;
	// 工厂列表
	private List<FactoryBean.ListBean> factoryList = new ArrayList<FactoryBean.ListBean>();
	// 当前选中工厂ID
	private String selectedFactoryId = "";
	/**
	 * Size of factoryList as set by loadFactories; it stays 0 when the host has no factories, so
	 * the rebuild loop in FactoryClickListener adds nothing.
	 */
	private int factoryCount = 0;
	/**
	 * Position of the highlighted factory; it starts at 0 to match loadFactories, which requests
	 * the menu of the first factory.
	 */
	private int selectedIndex = 0;

	/**
	 * Replaced by a new adapter on every successful menu response that still matches the selected
	 * factory.
	 */
	private ParentAdapter parentAdapter = null;

	/**
	 * 菜单列表
	 */
	private List<SafeBean.ListBeanX> menuList = new ArrayList<SafeBean.ListBeanX>();
	UrlConstants menuParams = new UrlConstants();


	/**
	 * 创建工厂显示布局
	 */
	private View createFactoryItem(final FactoryBean.ListBean listBean,int count,int i) {
		// The item root only wraps its content; the visible width comes from the width set on the
		// text view below.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		// Inflated with a null parent, so the layout params set on the next line are the only ones
		// the view gets.
		View view = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item,null);
		view.setLayoutParams(layoutParams);
		TextView factoryTv = (TextView)view.findViewById(ViewIds.tv_factory_item);

		// 按工厂数量平分宽度，最多四列
		int itemWidth = 0;
		// The first value of App.getInstance().getSelectedIds(), less 20, is split evenly over up
		// to four columns. For example, with 3 factories and a value of 740 each item gets (740 -
		// 20) / 3 = 240; with 5 or more the divisor stays 4. A count of 0 never reaches here,
		// since both callers only loop over existing factories.
		if(count == 1){
			itemWidth = App.getInstance().getSelectedIds().get(0) - 20;
		}else if(count == 2){
			itemWidth = (App.getInstance().getSelectedIds().get(0) - 20) / 2;
		}else if(count == 3){
			itemWidth = (App.getInstance().getSelectedIds().get(0) - 20) / 3;
		}else{
			itemWidth = (App.getInstance().getSelectedIds().get(0) - 20) / 4;
		}
		factoryTv.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

		factoryTv.setText(listBean.getCodeDesc());

		// Only the item whose position equals selectedIndex gets the theme background and white
		// text; all others are white with black text.
		if(selectedIndex == i){
			factoryTv.setBackgroundColor(getResources().getColor(R.color.safe_theme));
			factoryTv.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		}else{
			factoryTv.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			factoryTv.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
		}
		// 事件监听
		view.setOnClickListener(new FactoryClickListener(listBean,i));

		return view;
	}

	/**
	 * 加载工厂列表
	 */
	private void loadFactories() {
		// The cast requires the fragment to be hosted by AtySafe, otherwise a ClassCastException
		// is thrown.
		List<FactoryBean.ListBean> factoryBean = ((AtySafe)getActivity()).getFactoryList();
		// factoryList now refers to the list object the activity returned, so it is the same list
		// FactoryClickListener reads when rebuilding.
		factoryList = factoryBean;
		// With a null or empty list nothing is added, selectedFactoryId stays as it was and no
		// menu request is made.
		if(factoryBean != null && factoryBean.size() > 0){ // 当工厂有数据时再加载
			factoryCount = factoryList.size();
			for(int i = 0;i<factoryCount;i++){
				factoryContainer.addView(createFactoryItem(factoryList.get(i),factoryCount,i));
			}
			// Set before the request so that the staleness check in onSuccess accepts the response
			// for the first factory.
			selectedFactoryId = "" + factoryList.get(0).getId();

			// 加载 Menu List
			loadMenuList("" + factoryList.get(0).getId());
		}
	}

	/**
	 * 加载菜单数据
	 * @param factoryId 工厂ID
	 */
	private void loadMenuList(String factoryId) {
		// A fresh UrlConstants supplies the function name sent as the Func parameter.
		UrlConstants url = new UrlConstants();
		final WeakHashMap<String, String> params = new WeakHashMap<String, String>();
		params.put("Func", url.menuListFunc);
		params.put("Factory", factoryId);
		// FunType comes from the tab at index 3 of the host's tab list, so that list must hold at
		// least four entries.
		params.put("FunType",((GridViewItemInfo)((AtySafe)getActivity()).getListTab().get(3)).getMenuID());
		// The user token from App is sent as EmpNo.
		params.put("EmpNo", App.getInstance().getUserToken());
		RestCall.builder()
		.params(params)
		.success(new SuccessCallback() {

			@Override
			public void onSuccess(String response) {
				// Drops stale responses: if factory A is requested and the user then taps B, A's
				// reply arrives with factoryId A while selectedFactoryId is B, and it is ignored.
				if (!factoryId.equals(selectedFactoryId)) {
					return;
				}
				// The decoded text is only used for logging; the parse below decodes the response
				// again.
				String result = CommonUtils.decode(response);
				LogUtils2.errorWithTag("PARAMS", params.toString());
				LogUtils2.errorWithTag("URL=GetMenuList", result);
				SafeBean menuListBean = JSON.parseObject(CommonUtils.decode(response), SafeBean.class);
				// menuList is cleared, then filled only from a non-empty list. The adapter is then
				// built on that same list object and set again.
				menuList.clear();
				// When isOK is not "1" the list stays empty, and the adapter set below shows no
				// rows.
				if(menuListBean.getIsOK().equals("1")){
					if(!ListUtils.isEmpty(menuListBean.getList())){ // 有菜单数据时再加载
						menuListBean.getList();
						menuList.addAll(menuListBean.getList());
					}
				}
				// A new adapter is built for every accepted response, over the same menuList
				// object.
				parentAdapter = new ParentAdapter(context, menuList);
				listView.setAdapter(parentAdapter);
			}
		}).failure(new FailureCallback() {

			@Override
			public void onFailure() {
				// A connection failure only shows a toast; the current list is left as it is.
				ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
			}
		}).error(new ErrorCallback() {

			@Override
			public void onError(int code, String message) {
				// A server-side error shows the message passed to onError.
				ToastUtils2.showShortTextToast(context, message);		
			}
		}).build().request();
	}

	/**
	 * 初始化布局控件
	 */
	private void findViews() {
		// Depends on rootView already being inflated in onCreateView.
		factoryContainer = (LinearLayout)rootView.findViewById(ViewIds.ly_factory_list);
		listView = (ListView)rootView.findViewById(ViewIds.listview_fire);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		rootView = inflater.inflate(R.layout.frg_safe_fire, container, false);
		context = getActivity();
		findViews();
		// Factory items and the first menu request are created every time the view is built.
		loadFactories();
		return rootView;
	}

	/**
	 * 点击工厂事件监听
	 */
	private class FactoryClickListener implements View.OnClickListener{

		/**
		 * Factory and position are captured when the item is created, so each listener always acts
		 * on its own item.
		 */
		private FactoryBean.ListBean factory = null;
		private int index = 0;

		public FactoryClickListener(FactoryBean.ListBean listBean, int i){
			factory = listBean;
			index = i;
		}

		/**
		 * Order matters: selectedFactoryId is set before the request so its response passes the
		 * staleness check, and selectedIndex is set before the rebuild so createFactoryItem
		 * highlights the tapped item.
		 */
		@Override
		public void onClick(View v) {
			// 保存当前选中工厂ID
			selectedFactoryId = "" + factory.getId();

			// 根据选中工厂加载菜单
			loadMenuList("" + factory.getId());

			selectedIndex = index;

			// 重新生成工厂列表
			factoryContainer.removeAllViews();
			// Every item is recreated, replacing the clicked view and its listener, so that only
			// the new selectedIndex is highlighted.
			for(int i = 0;i<factoryCount;i++){
				factoryContainer.addView(createFactoryItem(factoryList.get(i),factoryCount,i));
			}
		}
	}

	/**
	 * 列表一级项适配器
	 */
	protected class ParentAdapter extends BaseAdapter{
		private Context context = null;
		/**
		 * The list is kept by reference; loadMenuList passes menuList itself, so this adapter
		 * reads that shared list.
		 */
		private List<SafeBean.ListBeanX> items = null;
		private LayoutInflater inflater = null;
		/**
		 * One set of image options for all rows: a default image for empty or failed URIs, a reset
		 * before loading, disk caching, RGB_565 bitmaps and a 300 ms fade-in.
		 */
		private DisplayImageOptions options = null;

		public ParentAdapter(Context context2, List<SafeBean.ListBeanX> items){
			this.context = context2;
			this.items = items;
			this.inflater = LayoutInflater.from(context2);
			// 图片装载选项
			this.options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.life_default_bg) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.life_default_bg) // 设置图片加载/解码过程中错误时候显示的图片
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
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the position; no stable ids come from the data.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ParentViewHolder parentViewHolder = null;
			// View holder pattern: a new row is inflated and its children looked up once, then a
			// recycled row reuses the holder stored in its tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.frg_safe_produce_parent, null);
				RelativeLayout parentLayout = (RelativeLayout)convertView.findViewById(DallasViewIds.rl_parent);
				ImageView iconImageView = (ImageView)convertView.findViewById(ViewIds.img_icon);
				TextView nameTextView = (TextView)convertView.findViewById(CoreViewIds.tv_name);
				ImageView imageView  = (ImageView)convertView.findViewById(ViewIds.img_togo);
				// 子菜单类型为一组格子菜单
				MyGridView gridViewItem = (MyGridView)convertView.findViewById(ViewIds.gridview_child);
				// 子菜单类型为（文件列表）
				MyListView listViewItem = (MyListView)convertView.findViewById(ViewIds.listview_child);
				View view  = (View)convertView.findViewById(ViewIds.view_safe);
				TextView moreTextView = (TextView)convertView.findViewById(ViewIds.tv_more);
				parentViewHolder = new ParentViewHolder(parentLayout, iconImageView, nameTextView, imageView, gridViewItem, listViewItem ,view ,moreTextView);
				convertView.setTag(parentViewHolder);
			}else{
				parentViewHolder = (ParentViewHolder)convertView.getTag();
			}

			// Everything below rebinds the row, because a recycled view still shows the previous
			// row's data.
			SafeBean.ListBeanX listBeanX = items.get(position);

			// 加载图标
			ImageLoader.getInstance().displayImage(listBeanX.getMenuIcon(), parentViewHolder.iconView,options);

			// 填充数据
			parentViewHolder.nameView.setText(listBeanX.getMenuName());

			// MenuType "0" hides the arrow; any other value shows it.
			if(listBeanX.getMenuType().equals("0")){
				parentViewHolder.arrowView.setVisibility(View.GONE);
			}else{
				parentViewHolder.arrowView.setVisibility(View.VISIBLE);
			}
			// 是否有子菜单
			if(String.valueOf(listBeanX.getChild_TYPE()).equals("0")){
				// Child_TYPE "0" hides the grid, child list, divider view and "more" text; each
				// branch sets all four because the row view may be recycled from another row type.
				parentViewHolder.gridView.setVisibility(View.GONE);
				parentViewHolder.childListView.setVisibility(View.GONE);
				parentViewHolder.view.setVisibility(View.GONE);
				parentViewHolder.moreTextView.setVisibility(View.GONE);
			}else if(String.valueOf(listBeanX.getChild_TYPE()).equals("1")){
				// Child_TYPE "1" shows only the child grid.
				parentViewHolder.gridView.setVisibility(View.VISIBLE);
				parentViewHolder.childListView.setVisibility(View.GONE);
				parentViewHolder.view.setVisibility(View.GONE);
				parentViewHolder.moreTextView.setVisibility(View.GONE);
				// 子菜单列表分成几列
				if(listBeanX.getList2() != null && listBeanX.getList2().size() > 0){
					// The grid uses one column per child, capped at three. Two children give 2
					// columns and five children give 3 columns laid out in two rows. An empty or
					// null list2 hides the grid.
					if(listBeanX.getList2().size() >= 3){
						parentViewHolder.gridView.setNumColumns(3);
					}else{
						parentViewHolder.gridView.setNumColumns(listBeanX.getList2().size());
					}
					// 填充子菜单列表数据
					parentViewHolder.gridView.setAdapter(new ChildGridAdapter(context, listBeanX.getList2()));
				} else {
					parentViewHolder.gridView.setVisibility(View.GONE);
				}
			}else if(String.valueOf(listBeanX.getChild_TYPE()).equals("2")){
				// Child_TYPE "2" shows the child list together with the divider view and the
				// "more" text.
				parentViewHolder.gridView.setVisibility(View.GONE);
				parentViewHolder.childListView.setVisibility(View.VISIBLE);
				parentViewHolder.view.setVisibility(View.VISIBLE);
				parentViewHolder.moreTextView.setVisibility(View.VISIBLE);
				// 填充子菜单列表数据
				if(listBeanX.getList() != null && listBeanX.getList().size() > 0){
					parentViewHolder.childListView.setAdapter(new ListItemAdapter(context, listBeanX.getList()));
				} else {
					// Clearing the adapter stops a recycled row from showing the previous row's
					// child items.
					parentViewHolder.childListView.setAdapter(null);
				}
			}



			// 添加子菜单项点击事件
			ParentClickListener parentLister = new ParentClickListener(listBeanX , position);
			// A new listener is made on every bind so a recycled row opens its current item, not
			// the one it showed before.
			parentViewHolder.layout.setOnClickListener(parentLister);
			return convertView;
		}


		/**
		 * 父菜单项视图持有者
		 *
		 */
		class ParentViewHolder {
			/**
			 * Views of one parent row, found once when the row is inflated.
			 */
			RelativeLayout layout = null;
			ImageView iconView = null;
			TextView nameView = null;
			ImageView arrowView = null;
			MyGridView gridView = null;
			MyListView childListView = null;
			View view = null;
			TextView moreTextView = null;

			public ParentViewHolder(RelativeLayout layout, ImageView iconView,
					TextView nameView, ImageView arrowView, MyGridView gridView, MyListView childListView,View view,TextView moreTextView) {
				super();
				this.layout = layout;
				this.iconView = iconView;
				this.nameView = nameView;
				this.arrowView = arrowView;
				this.gridView = gridView;
				this.childListView = childListView;
				this.view      = view;
				this.moreTextView = moreTextView;
			}
		}

		/**
		 * 父项监听
		 *（根据不同的菜单类型跳转到不同的界面） 
		 * MenuType = 1 打开网页  MenuType = 2、3 跳转到 ANDROID_CLASS 指定的类
		 */
		private class ParentClickListener implements View.OnClickListener{
			/**
			 * The menu item and its position are captured at bind time; only the item is read in
			 * onClick.
			 */
			private SafeBean.ListBeanX item = null;
			private int position;

			public ParentClickListener(SafeBean.ListBeanX listBeanX,int i) {
				item = listBeanX;
				position = i;
			}

			@Override
			public void onClick(View v) {
				// MenuType "1" opens AtyWebView02 with a GridViewItemInfo of flag 1, but only when
				// the URL is not empty; "2" and "3" start the activity whose class name comes from
				// ANDROID_CLASS.
				Intent intent = null;
				if(item.getMenuType().equals("1")){// web页面
					if(!item.getMenuURL().equals("")){
						intent = new Intent(context, AtyWebView02.class);
						GridViewItemInfo itemInfo = new GridViewItemInfo();
						itemInfo.setFlag(1);
						itemInfo.setMenuName(item.getMenuName());
						itemInfo.setWebURL(item.getMenuURL());
						intent.putExtra("itemInfo", itemInfo);
						context.startActivity(intent);
					}
				}else if(item.getMenuType().equals("2")){
					// The class is loaded by name at click time; a null name does nothing.
					if(item.getANDROID_CLASS() != null){
						try {
							intent = new Intent(context,  Class.forName(item.getANDROID_CLASS()));
							intent.putExtra("FACTORYID", selectedFactoryId);
							intent.putExtra("MenuId", ((GridViewItemInfo)((AtySafe)getActivity()).getListTab().get(3)).getMenuID());
							// TEXT is the name of the first entry of menuList, whichever row was
							// tapped.
							intent.putExtra("TEXT", menuList.get(0).getMenuName());
							context.startActivity(intent);
						} catch (ClassNotFoundException e) {
							// If ANDROID_CLASS names no loadable class, the exception is
							// printed, a short message is shown and no screen opens.
							e.printStackTrace();
							ToastUtils2.showShortTextToast(context, "无法打开该页面");
						}
					}
				}else if(item.getMenuType().equals("3")){
					if(item.getANDROID_CLASS() != null){
						try {
							// MenuType "3" sends the same extras as "2" plus the item id as itemId
							// and the item name as TITLE_NAME.
							intent = new Intent(context,  Class.forName(item.getANDROID_CLASS()));
							intent.putExtra("FACTORYID", selectedFactoryId);
							intent.putExtra("itemId", "" + item.getId());
							intent.putExtra("MenuId", ((GridViewItemInfo)((AtySafe)getActivity()).getListTab().get(3)).getMenuID());
							intent.putExtra("TEXT", menuList.get(0).getMenuName());
							intent.putExtra("TITLE_NAME", item.getMenuName());
							context.startActivity(intent);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
							ToastUtils2.showShortTextToast(context, "无法打开该页面");
						}
					}
				}
			}
		}
	}

	/**
	 * 列表二级项（格子形式）适配器
	 */
	protected class ChildGridAdapter extends BaseAdapter{
		private Context context = null;
		private List<SafeBean.ListBeanX.List2Bean> items = null;
		private LayoutInflater inflater = null;
		private DisplayImageOptions options = null;

		/**
		 * Built by ParentAdapter for each grid row bind, over that row's list2.
		 */
		public ChildGridAdapter(Context context2, List<SafeBean.ListBeanX.List2Bean> items){
			this.context = context2;
			this.items = items;
			this.inflater = LayoutInflater.from(context2);
			// 图片装载选项
			this.options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.life_default_bg) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.life_default_bg) // 设置图片加载/解码过程中错误时候显示的图片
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
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChildGridViewHolder childGridViewHolder = null;
			// Same holder pattern as the parent rows: inflate and look up once, then reuse the
			// holder from the tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.frg_safe_produce_child, null);
				LinearLayout islandLayout = (LinearLayout)convertView.findViewById(ViewIds.ly_togo);
				ImageView iconImageView = (ImageView)convertView.findViewById(ViewIds.img_icon);
				TextView nameTextView = (TextView)convertView.findViewById(CoreViewIds.tv_name);
				childGridViewHolder = new ChildGridViewHolder(islandLayout, iconImageView, nameTextView);
				convertView.setTag(childGridViewHolder);
			}else{
				childGridViewHolder = (ChildGridViewHolder)convertView.getTag();
			}

			SafeBean.ListBeanX.List2Bean listBean2 = items.get(position);

			// 加载图标
			ImageLoader.getInstance().displayImage(listBean2.getMenuIcon(), childGridViewHolder.iconView,options);

			// 填充数据
			childGridViewHolder.nameView.setText(listBean2.getMenuName());

			// 添加子菜单项点击事件
			ChildClickListener childLister = new ChildClickListener(listBean2);
			// 设置item裝載监听器
			childGridViewHolder.layout.setOnClickListener(childLister);
			return convertView;
		}


		/**
		 * 子菜单項(格子)视图持有者
		 *
		 */
		class ChildGridViewHolder {
			/**
			 * Views of one grid cell, found once when the cell is inflated.
			 */
			LinearLayout layout = null;
			ImageView iconView = null;
			TextView nameView = null;

			public ChildGridViewHolder(LinearLayout layout, ImageView iconView,TextView nameView) {
				super();
				this.layout = layout;
				this.iconView = iconView;
				this.nameView = nameView;
			}
		}

		/**
		 * 子项监听
		 *（根据不同的菜单类型跳转到不同的界面） 
		 * MenuType = 1 打开网页  MenuType = 2 跳转到 ANDROID_CLASS 指定的类
		 */
		private class ChildClickListener implements View.OnClickListener{
			private SafeBean.ListBeanX.List2Bean item = null;

			public ChildClickListener(SafeBean.ListBeanX.List2Bean listBean2) {
				item = listBean2;
			}

			@Override
			public void onClick(View v) {
				Intent intent = null;
				// MenuType "1" opens a web page when the URL is not empty; "2" starts the named
				// activity with FACTORYID, itemId and TITLE_NAME, without the MenuId and TEXT
				// extras the parent rows send.
				if(item.getMenuType().equals("1")){
					if(!item.getMenuURL().equals("")){
						intent = new Intent(context, AtyWebView02.class);
						GridViewItemInfo itemInfo = new GridViewItemInfo();
						itemInfo.setFlag(1);
						itemInfo.setMenuName(item.getMenuName());
						itemInfo.setWebURL(item.getMenuURL());
						intent.putExtra("itemInfo", itemInfo);
						context.startActivity(intent);
					}
				}else if(item.getMenuType().equals("2")){
					if(item.getANDROID_CLASS() != null){
						try {
							// A class name that cannot be loaded falls into the catch, which
							// prints the trace and shows a toast.
							intent = new Intent(context,  Class.forName(item.getANDROID_CLASS()));
							intent.putExtra("FACTORYID", selectedFactoryId);
							intent.putExtra("itemId", "" + item.getId());
							intent.putExtra("TITLE_NAME", item.getMenuName());
							context.startActivity(intent);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
							ToastUtils2.showShortTextToast(context, "无法打开该页面");
						}
					}
				}
			}
		}
	}


	/**
	 * 列表二级项（列表形式）适配器
	 */
	protected class ListItemAdapter extends BaseAdapter{
		private Context context = null;
		/**
		 * The child item list of one parent row, kept by reference.
		 */
		private List<SafeBean.ListBeanX.ListBean> items = null;
		private LayoutInflater inflater = null;

		public ListItemAdapter(Context context2, List<SafeBean.ListBeanX.ListBean> items){
			this.context = context2;
			this.items = items;
			this.inflater = LayoutInflater.from(context2);
		}

		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder itemViewHolder = null;
			// Same holder pattern: inflate and look up once, then reuse the holder from the tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.frg_safe_fire_item, null);
				RelativeLayout layout = (RelativeLayout)convertView.findViewById(ViewIds.rl_fire);
				TextView nameView = (TextView)convertView.findViewById(ViewIds.tv_desc);
				TextView dateView = (TextView)convertView.findViewById(ViewIds.tv_date);
				itemViewHolder = new ItemViewHolder(layout, nameView, dateView);
				convertView.setTag(itemViewHolder);
			}else{
				itemViewHolder = (ItemViewHolder)convertView.getTag();
			}
			SafeBean.ListBeanX.ListBean listBean = items.get(position);
			// 填充数据
			itemViewHolder.descView.setText(listBean.getDESC());
			// The publish date is shown inside brackets, so a value "abc" appears as "[ abc ]".
			itemViewHolder.dateView.setText("[ " + listBean.getPUBLISH_DATE() +" ]");
			ItemClickListener listener = new ItemClickListener(listBean);
			// A new listener per bind so a recycled row opens its current item.
			itemViewHolder.layout.setOnClickListener(listener);
			return convertView;
		}


		/**
		 * 子菜单項（列表形式）视图持有者
		 *
		 */
		class ItemViewHolder {
			/**
			 * Views of one list row, found once when the row is inflated.
			 */
			RelativeLayout layout = null;
			TextView descView = null;
			TextView dateView = null;

			public ItemViewHolder(RelativeLayout layout, TextView descView,TextView dateView) {
				super();
				this.layout = layout;
				this.descView = descView;
				this.dateView = dateView;
			}
		}

		/**
		 * 列表项点击监听，有详情地址时打开网页
		 */
		private class ItemClickListener implements View.OnClickListener{
			private SafeBean.ListBeanX.ListBean item = null;

			public ItemClickListener(SafeBean.ListBeanX.ListBean listBean) {
				item = listBean;
			}

			@Override
			public void onClick(View v) {
				Intent intent = null;
				// An empty DETAIL_URL makes the tap do nothing.
				if(!item.getDETAIL_URL().equals("")){
					intent = new Intent(context, AtyWebView02.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(item.getDESC());
					itemInfo.setWebURL(item.getDETAIL_URL());
					// Share fields are copied only when isShare is present; otherwise the info
					// object keeps its defaults.
					if(item.getIsShare() != null){
						itemInfo.setShare(item.getIsShare());
						itemInfo.setShareDes(item.getShareDesc());
						itemInfo.setShareIcon(item.getShareIcon());
						itemInfo.setShareTitle(item.getShareTitle());
					}
					intent.putExtra("itemInfo", itemInfo);
					context.startActivity(intent);
					// The read count is reported after the web page is started, passing the item
					// id, the type "P" and no callback.
					ShareUtil.addReadTimes(String.valueOf(item.getId()), "P", context,null);
				}
			}
		}


		/**
		 * Parses a read-count response off the UI thread and reacts on the UI thread, with a
		 * countdown that cancels the task if it runs too long.
		 */
		class ItemLoadTask extends AsyncTask<String, Void, CommonResult>{
			/**
			 * Created in onPreExecute and cancelled in onPostExecute or onCancelled(result), so it
			 * never outlives the task.
			 */
			TimeoutCountdown timer;


			@Override
			protected CommonResult doInBackground(String... params) {
				String result = params[0];
				// An empty or null input yields null, which onPostExecute reports as a network
				// problem.
				if(TextUtils.isEmpty(result)) return null;
				return new ResponseParser().parseNewReadCount(result);
			}
			@Override
			protected void onCancelled(CommonResult result) {
				timer.cancel();
			}
			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				timer.cancel();
				if(null != result){
					// isOk "1" needs no action; "5" shows a logout dialog; any other value shows
					// the returned message as a toast.
					if(!"1".equals(result.getIsOk())){
						if (TextUtils.equals(result.getIsOk(), "5")) {
							LogoutDialog  mDialog = new LogoutDialog(context,result.getMsg());
							mDialog.setConfirmCancelDialogListener( new LogoutDialog.IConfirmCancelDialogListener() {

								// Confirming closes every activity through App; cancelling only
								// dismisses the dialog.
								@Override
								public void onConfirmListener() {
									// 关闭所有界面
									App.getInstance().finishAllActivities();
								}
								@Override
								public void onCancelListener() {
									
								}
							});
							mDialog.show();
						}else{
							ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
						}
					}
				}else{
					ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 10 * 60 * 1000 = 600000 ms, or ten minutes, with a tick every 1000 ms.
				timer = new TimeoutCountdown(10 * 60 * 1000, 1000);
				timer.start();
			}
			@Override
			protected void onCancelled() {
				super.onCancelled();
			}
			class TimeoutCountdown extends CountDownTimer{

				public TimeoutCountdown(long millisInFuture, long countDownInterval) {
					super(millisInFuture, countDownInterval);
				}
				@Override
				public void onFinish() {
					// cancel(false) does not interrupt a running doInBackground; the task then
					// gets onCancelled(result) instead of onPostExecute, which stops this timer.
					ItemLoadTask.this.cancel(false);
				}
				@Override
				public void onTick(long millisUntilFinished) {
					// Whole seconds remaining, rounded down, so 599500 ms logs as 599.
					long leftTime = millisUntilFinished / 1000;
					LogUtils2.debugTagged(TimeoutCountdown.class, "left time : " + leftTime);
				}
			}
		}

	}
}
