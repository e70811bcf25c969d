/*
 * Lets the user edit a list of favourite applications. A drag grid at the top holds the chosen
 * menus and always ends with an add placeholder, and a sticky scrolling layout below shows every
 * home menu with add icons. initData loads the favourites from the offline database, and
 * initListData builds one section per home menu plus a matching tab in a horizontal title bar that
 * follows the scroll position. Adding or removing a favourite updates myApply and also the usrOdr
 * and icon of the same menu in allHomeMenus. Pressing manage reads the grid order back from its
 * holders and posts the menu IDs to the server; on success it saves that order locally, broadcasts
 * a refresh and closes.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.adapter.GridViewItemAdapter2;
import com.zentaria.iportal.adapter.ListAdapterBase;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.bean.AllHomeMenu;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DragGridView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportalandroid.R;

import java.util.HashMap;
import java.util.List;

/**
 * 管理常用应用
 */
public class AtyManageApply extends AtyBase implements GridViewItemAdapter2.OnManageIconClickListener {
	/**
	 * Created in changeAllApplyStatus; dismissed by each response callback of submitMyMenu or by
	 * saveMyApply.
	 */
	private ProgressDialog progressDialog;
	// 常用应用格式
	class ManageItemHolder extends ListAdapterBase.BaseViewHolder2 {
		/**
		 * bindViewHolder replaces this only for real menus, so the click handler's null menu ID
		 * check skips a holder that was never bound to one.
		 */
		GridViewItemInfo item = new GridViewItemInfo();
		TextView titleView;
		ImageView iconView;
		ImageView deleteView;
		RelativeLayout backgroundLayout;

		public ManageItemHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The list is rebuilt from the grid's first count holders, which excludes the
					// placeholder, rather than taken from myApply; e.g. [A,B,C,ADD] gives count 3,
					// holders yield A,B,C, ADD is re-appended, and removing B leaves [A,C,ADD].
					if(item.getMenuID() != null) {
						// usrOdr -1 marks the menu as not a favourite, which turns its header icon
						// in the all-apps list back into a clickable add icon.
						getOuterActivity().changeIconStatu(item, -1);
						/** 移除对应条目 */
						int count = baseAdapter.getCount() - 1;
						myApply.clear();
						for (int i = 0; i < count; i++) {
							ManageItemHolder viewHolder = (ManageItemHolder) drag_gv_my_apply.viewRecycler.obtainView(i, drag_gv_my_apply);
							myApply.add(viewHolder.item);
						}
						myApply.add(gInfoAdd);

						myApply.remove(item);
						// Setting the adapter again makes the grid rebind from the updated
						// myApply; the grid height is then recomputed for the new item count.
						drag_gv_my_apply.setAdapter(baseAdapter);
						setDragviewHeightBasedOnChildren(drag_gv_my_apply);

					}
				}
			});
			titleView = (TextView) itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
			iconView = (ImageView) itemView.findViewById(R.id.img_icon);
			deleteView = (ImageView) itemView.findViewById(R.id.img_manage_delect);
			backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
		}

		final AtyManageApply getOuterActivity() {
			return AtyManageApply.this;
		}
	}
	/**
	 * Backed directly by myApply, so every change to that list needs the adapter to be set again
	 * before the grid shows it.
	 */
	ListAdapterBase baseAdapter = new ListAdapterBase() {
		@Override
		public int getCount() {
			return myApply.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId() {
			return 0;
		}

		@Override
		public void scrollToPosition(int position, int offsetInPx, boolean smooth) {

		}

		@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void bindViewHolder(final int position, ListAdapterBase.BaseViewHolder2 viewHolder) {
			ManageItemHolder h = (ManageItemHolder) viewHolder;
			ImageView iconView = h.iconView;
			ImageView deleteView = h.deleteView;
			RelativeLayout backgroundLayout = h.backgroundLayout;
			TextView titleView = h.titleView;
			// The placeholder is recognised by the menu ID "ADD", so every entry needs a non-null
			// menu ID or equals throws here.
			if (myApply.get(position).getMenuID().equals("ADD")) {
				Drawable addDrawable = getResources().getDrawable(R.drawable.manage_zw_add);
				backgroundLayout.setBackground(addDrawable);
				// Visibility is set in both branches so that a holder shows the right state
				// whichever row it was bound to before.
				titleView.setVisibility(View.INVISIBLE);
				iconView.setVisibility(View.INVISIBLE);
				deleteView.setVisibility(View.INVISIBLE);
			} else {
				titleView.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.VISIBLE);
				deleteView.setVisibility(View.VISIBLE);
				titleView.setText(myApply.get(position).getMenuName());
				backgroundLayout.setBackgroundColor(AtyManageApply.this.getResources().getColor(R.color.gray_page_bg));
				FileImageUtils.loadImage(AtyManageApply.this, myApply.get(position).getIconName(), iconView);
				// Stored so the remove click, submitMyMenu and saveMyApply can read each row's
				// menu back from its holder.
				h.item = myApply.get(position);
			}

		}

		@Override
		public ListAdapterBase.BaseViewHolder2 createViewHolder(ViewGroup parent) {
			return new ManageItemHolder(getLayoutInflater().inflate(R.layout.subscribe_category_item, null));
		}
	};
	/**
	 * Taken from the last stored favourite in initData; addApply and the remove handler drop and
	 * re-append it so it stays last.
	 */
	private GridViewItemInfo gInfoAdd;   //   +，用于增加收藏

	private HorizontalScrollView hsvTitle;

	private LinearLayout llTitle;
	/**
	 * Index of the highlighted title tab, compared with the new position on each scroll event.
	 */
	private int currentPosition = 0;
	private DragGridView drag_gv_my_apply;
	private TextView tv_manage;
	private StickLayout sl;
	private TextView tv_functions_tag;
	private TextView tv_cancel;
	private TextView tv_operate_tactic;
	/**
	 * Menu i is shown as child i + 3 of sl, so changeIconStatu and the tab clicks add three to a
	 * menu index.
	 */
	private List<AllHomeMenu> allHomeMenus;  //所有应用menu
	/**
	 * 从OfflineDB获取所有数据
	 */
	private List<GridViewItemInfo> myApply; // 我的收藏
	/**
	 * Holds the grid adapter of each menu index that has direct items.
	 */
	private HashMap<Integer, GridViewItemAdapter2> refreshView = new HashMap<>();

	private AtyGridView atyGridView;

	/**
	 * 我的收藏 +1,加号一直在最后
	 */
	private void addApply(GridViewItemInfo gInfo) {
		// Expects the placeholder to be the last entry; e.g. [A,ADD] plus C becomes [A,C,ADD]. An
		// empty list would make this remove throw.
		myApply.remove(myApply.size() - 1);
		myApply.add(gInfo);
		myApply.add(gInfoAdd);
		drag_gv_my_apply.setAdapter(baseAdapter);
		setDragviewHeightBasedOnChildren(drag_gv_my_apply);

	}

	/**
	 * 改变全部应用状态
	 */
	private void changeAllApplyStatus() {
		// initView marks tv_manage as selected; a press starts a save only while it is in that
		// state.
		if (tv_manage.isSelected()) {
			// 提交服务器更新配置
			progressDialog = new ProgressDialog(AtyManageApply.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在保存……");
			progressDialog.show();
			// Blocks a second submit while the request is pending; every response callback makes
			// it clickable again.
			tv_manage.setClickable(false);
			submitMyMenu();
		}
	}

	/**
	 * 所有应用的图片改变状态
	 */
	private void changeIconStatu(GridViewItemInfo gInfo, int usrOdr) {
		// Searches each home menu for gInfo's menu ID in three places: the menu's own entry, its
		// direct items, or, when it has no direct items, the items of its sub-groups. Each match
		// gets the new usrOdr and a redraw.
		for (int i = 0; i < allHomeMenus.size(); i++) {
			AllHomeMenu menu = allHomeMenus.get(i);
			if (menu.getGridViewItemInfo() != null) {
				if (menu.getGridViewItemInfo().getMenuID().equals(gInfo.getMenuID())) {// menuId对的上就改变状态
					menu.getGridViewItemInfo().setUsrOdr(usrOdr);
					// Relies on the section order built in initListData: child 0 is the header row
					// with img_manage, child 1 the direct-items grid, and each getGroupView block
					// follows from index 2.
					ViewGroup group = (ViewGroup) sl.getItemView(i + 3);
					View viewGroup = group.getChildAt(0);
					ImageView img_manage = (ImageView) viewGroup.findViewById(R.id.img_manage);
					// -1 restores a clickable add icon; any other value shows the selected icon
					// and blocks the click, so a favourite can't be added twice.
					if (usrOdr == -1) {
						img_manage.setImageResource(R.drawable.manage_add);
						img_manage.setClickable(true);
					} else {
						img_manage.setImageResource(R.drawable.manage_selected);
						img_manage.setClickable(false);
					}
				}
			}
			if (menu.getGridViewItemInfos() != null && menu.getGridViewItemInfos().size() > 0) {
				List<GridViewItemInfo> infos = menu.getGridViewItemInfos();
				for (TMenuGuide info : infos) {
					if (info.getMenuID().equals(gInfo.getMenuID())) {
						info.setUsrOdr(usrOdr);
						ViewGroup group = (ViewGroup) sl.getItemView(i + 3);
						ViewGroup viewGroup = (ViewGroup) group.getChildAt(1);
						MyGridView gv_all_apply = (MyGridView) viewGroup;
						GridViewItemAdapter2 adapter2 = (GridViewItemAdapter2) gv_all_apply.getAdapter();
						// The grid is asked to redraw after its item's usrOdr has changed.
						adapter2.notifyDataSetChanged();
					}
				}
			} else {
				// Sub-groups are searched only in menus without direct items.
				if (menu.getList() != null && menu.getList().size() > 0) {
					List<AllFunctionsViewItemInfo> list2 = menu.getList();
					int number = 0;
					for (AllFunctionsViewItemInfo all : list2) {
						List<GridViewItemInfo> info = all.getList();
						for (TMenuGuide info2 : info) {
							if (info2.getMenuID().equals(gInfo.getMenuID())) {
								info2.setUsrOdr(usrOdr);
								ViewGroup group = (ViewGroup) sl.getItemView(i + 3);
								// number counts sub-groups, so sub-group k is child k + 2; e.g.
								// the second sub-group of menu 0 is child 3 of sl item 3, and its
								// child 1 is taken as its grid.
								ViewGroup viewGroup = (ViewGroup) group.getChildAt(number + 2);
								ViewGroup viewGroup2 = (ViewGroup) viewGroup.getChildAt(1);
								MyGridView gv_all_apply = (MyGridView) viewGroup2;
								GridViewItemAdapter2 adapter2 = (GridViewItemAdapter2) gv_all_apply.getAdapter();
								adapter2.notifyDataSetChanged();
							}
						}
						number++;
					}
				}
			}

		}

	}

	@SuppressWarnings("deprecation")
	private View getGroupView(AllFunctionsViewItemInfo functionsViewItemInfo) {
		// Builds one sub-group block: a four-column grid of its items that reports add clicks to
		// this activity, its title, and a mark image loaded with Glide only when the mark string
		// is not empty.
		View group = LayoutInflater.from(this).inflate(R.layout.aty_manage_apply_second_item, null);
		TextView tv_functions_item_tag = (TextView) group.findViewById(R.id.tv_functions_item_tag);
		ImageView img_is_hot = (ImageView) group.findViewById(R.id.img_is_hot);
		MyGridView gv_functions_item = (MyGridView) group.findViewById(R.id.gv_functions_item);
		gv_functions_item.setNumColumns(4);
		GridViewItemAdapter2 adapterAll = new GridViewItemAdapter2(this, R.layout.grid_view_item_aty_manage_apply, functionsViewItemInfo.getList(), true, false);

		adapterAll.setManageListener(this);
		gv_functions_item.setAdapter(adapterAll);

		GridViewItemInfo gridViewItemInfo = functionsViewItemInfo.getGridViewItemInfo();
		tv_functions_item_tag.setText(gridViewItemInfo.getMenuName());
		if (TextUtils.isEmpty(functionsViewItemInfo.getGridViewItemInfo().getMark())) {
			img_is_hot.setVisibility(View.GONE);
		} else {
			img_is_hot.setVisibility(View.VISIBLE);
			Glide.with(AtyManageApply.this).load(functionsViewItemInfo.getGridViewItemInfo().getMark()).into(img_is_hot);
		}
		return group;

	}

	/**
	 * 普通数据
	 */
	private void initData() {
		// The last stored row is taken as the add placeholder. With no rows, gInfoAdd stays null
		// and the grid is not bound in initListData.
		OfflineDBHelper dbHelper = new OfflineDBHelper(AtyManageApply.this);
		myApply = dbHelper.queryGroup2MenuGuides();
		if (myApply.size() > 0) {
			gInfoAdd = myApply.get(myApply.size() - 1);
		}
	}

	/**
	 * 初始化list数据，包括我的收藏和全部应用
	 */
	private void initListData() {
		// setDragviewHeightBasedOnChildren obtains the view at position 0, so it runs only when
		// there is at least one entry.
		if (myApply.size() > 0) {
			drag_gv_my_apply.setAdapter(baseAdapter);
			setDragviewHeightBasedOnChildren(drag_gv_my_apply);
		}
		OfflineDBHelper dbHelper = new OfflineDBHelper(this);

		allHomeMenus = dbHelper.queryHomeMenus();    //从数据库中获取menu数据
		int eachWidth = 0;
		// With more than four menus each tab gets the first screen-size value divided by 4.5; with
		// fewer it is split evenly. For 1080: six menus give 240 each, three give 360.
		if (allHomeMenus.size() > 4) {
			eachWidth = (int) (CommonUtils.getScreenSize(this).get(0) / 4.5);
		} else if (allHomeMenus.size() > 0) {
			eachWidth = CommonUtils.getScreenSize(this).get(0) / allHomeMenus.size();
		}

		//遍历menu 得到每个item 将item动态添加到线性布局中，从而实现可纵向滚动页面
		for (int i = 0; i < allHomeMenus.size(); i++) {
			final AllHomeMenu menu = allHomeMenus.get(i);//menu item
			/**
			 * layout = R.layout.aty_manage_apply_all_item CLASS = LinearLayout
			 */
			LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.aty_manage_apply_all_item, null);
			ImageView img_manage = (ImageView) layout.findViewById(R.id.img_manage);
			ImageView img_is_hot = (ImageView) layout.findViewById(R.id.img_is_hot);
			TextView tv_titlebar_name = (TextView) layout.findViewById(com.zentaria.dallas_mo.R.id.tv_title);

			MyGridView gv_all_apply = (MyGridView) layout.findViewById(R.id.gv_all_apply);
			gv_all_apply.setHorizontalSpacing(0);
			gv_all_apply.setVerticalSpacing(0);

			if (menu.getGridViewItemInfos() != null && menu.getGridViewItemInfos().size() > 0) {
				GridViewItemAdapter2 adapterAll = new GridViewItemAdapter2(AtyManageApply.this, R.layout.grid_view_item_aty_manage_apply, menu.getGridViewItemInfos(), true, false);
				adapterAll.setManageListener(AtyManageApply.this);
				refreshView.put(i, adapterAll);
				gv_all_apply.setAdapter(adapterAll);
				gv_all_apply.setNumColumns(4);
				CommonUtils.padGridItems(4, menu.getGridViewItemInfos());
			}

			if (menu.getList() != null && menu.getList().size() > 0) {
				for (AllFunctionsViewItemInfo functionsViewItemInfo : menu.getList()) {
					layout.addView(getGroupView(functionsViewItemInfo));
				}
			}

			GridViewItemInfo gridViewItemInfo = menu.getGridViewItemInfo();
			tv_titlebar_name.setText(gridViewItemInfo.getMenuName());
			img_is_hot.setVisibility(View.GONE);
			// Groups cannot be added as a favourite. Menus already in the favourites get the
			// selected icon and are not clickable until removed.
			if (gridViewItemInfo.getType().equals("Group")) {
				img_manage.setVisibility(View.GONE);
			} else {
				img_manage.setVisibility(View.VISIBLE);
				if (gridViewItemInfo.getUsrOdr() != -1) {
					img_manage.setImageResource(R.drawable.manage_selected);
					// The listener is attached even when it starts unclickable, so changeIconStatu
					// can enable it again after the menu is removed from the favourites.
					img_manage.setOnClickListener(new ManageIconClickListener(gridViewItemInfo, img_manage));
					img_manage.setClickable(false);
				} else {
					img_manage.setImageResource(R.drawable.manage_add);
					img_manage.setOnClickListener(new ManageIconClickListener(gridViewItemInfo, img_manage));
				}
			}
			// Sections are appended after the children sl already has, which is what the i + 3
			// offsets depend on.
			sl.addView(layout);

			// 布置title栏即顶部显示分类名称的栏目
			View titleView = LayoutInflater.from(this).inflate(R.layout.title_bar_item, null);
			TextView tv_title = (TextView) titleView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
			View line = titleView.findViewById(com.king.zxing.R.id.line);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(eachWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			lp.weight = 1;
			tv_title.setText(gridViewItemInfo.getMenuName());
			// Measured unconstrained to get the text's natural width plus 14dp of padding. If
			// eachWidth is 240 and the text is 200 plus 42px, the tab widens to 242.
			tv_title.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int textWidth = tv_title.getMeasuredWidth();
			textWidth = textWidth + CommonUtils.dip2px(this, 14);

			if (eachWidth < textWidth) {
				lp.width = textWidth;
			}
			titleView.setLayoutParams(lp);
			tv_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The offset of three matches the child indexing used in changeIconStatu.
					sl.scrollToChild(allHomeMenus.indexOf(menu) + 3);
				}
			});
			llTitle.addView(titleView);
		}
		if (allHomeMenus.size() > 0) {
			// The first tab starts highlighted, which matches currentPosition 0.
			titleBarChangeColor((ViewGroup) llTitle.getChildAt(0), true);
			sl.setOnScrollChangeListener(new StickLayout.OnScrollChangeListener() {
				@Override
				public void onScrollChange(StickLayout pageLayout, View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY, int maxScrollY) {
					AppLog.debugWithTag("TAG", scrollX + ":" + scrollY + " : " + oldScrollX + " : " + oldScrollY + " : " + maxScrollY);
					// scrollX from StickLayout is used as a child index and moved back by three to
					// give the tab index, with a floor of 0; e.g. 5 gives tab 2 and 2 gives tab 0.
					int curPos = scrollX - 3 > 0 ? scrollX - 3 : 0;
					if (currentPosition != curPos) {

						if (curPos > 2 && curPos < allHomeMenus.size() - 2) {
							// Middle tabs scroll by the first selected-ids value divided by 4.5
							// and multiplied by 1.05, cast to int, times curPos - 2. A value of
							// 1080 gives 252 per step, so tab 4 scrolls to 504. The first three
							// tabs scroll to the start and the last two fully right.
							hsvTitle.scrollTo((int) (App.getInstance().getSelectedIds().get(0) / 4.5 * 1.05) * (curPos - 2), 0);
						} else if (curPos <= 2) {
							hsvTitle.scrollTo(0, 0);
						} else if (curPos >= allHomeMenus.size() - 2) {
							hsvTitle.fullScroll(View.FOCUS_RIGHT);
						}
						titleBarChangeColor((ViewGroup) llTitle.getChildAt(curPos), true);
						// The new tab is highlighted first, then the old one is cleared, and
						// currentPosition is updated last so the next comparison uses the new tab.
						titleBarChangeColor((ViewGroup) llTitle.getChildAt(currentPosition), false);
						currentPosition = curPos;
					}
				}
			});
		}
	}

	private void initView() {
		tv_functions_tag = (TextView) findViewById(R.id.tv_functions_tag);
		String common_applications = mContext.getResources().getString(R.string.common_applications);
		String common_applications_hold = mContext.getResources().getString(R.string.common_applications_hold);
		SpannableStringBuilder span = new SpannableStringBuilder(common_applications_hold);
		// Both spans cover the first common_applications.length() characters of
		// common_applications_hold, so the hold string must be at least that long or setSpan
		// throws.
		span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.zentaria.dallas_mo.R.color.theme)), 0, common_applications.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, 18)), 0, common_applications.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_functions_tag.setText(span);

		tv_cancel = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_cancel);

		tv_operate_tactic = (TextView) findViewById(R.id.tv_operate_tactic);
		drag_gv_my_apply = (DragGridView) findViewById(R.id.drag_gv_my_apply);
		tv_manage = (TextView) findViewById(R.id.tv_manage);
		sl = (StickLayout) findViewById(R.id.sl);
		hsvTitle = (HorizontalScrollView) findViewById(R.id.hsv_title);
		llTitle = (LinearLayout) findViewById(R.id.ll_title);
		tv_manage.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_operate_tactic.setOnClickListener(this);
		tv_manage.setSelected(true);
		sl.setStickEnabled(true);
	}

	/**
	 * 本地保存我的应用，并返回
	 */
	private void saveMyApply(String menuIds) {
		/** 我的应用现在在内存里有顺序，依次保存到本地数据库 */
		int count = baseAdapter.getCount() - 1;
		// Reads the grid's current order back without the placeholder and saves it to the offline
		// database. It then re-appends the placeholder, broadcasts, dismisses the dialog and goes
		// back.
		myApply.clear();
		for (int i = 0; i < count; i++) {
			ManageItemHolder viewHolder = (ManageItemHolder) drag_gv_my_apply.viewRecycler.obtainView(i, drag_gv_my_apply);
			myApply.add(viewHolder.item);
		}
		OfflineDBHelper dbHelper = new OfflineDBHelper(this);
		dbHelper.saveGroup2Order(myApply);
		myApply.add(gInfoAdd);
		Intent intent = new Intent("com.zentaria.iportal.frg.refresh.owner");
		sendBroadcast(intent);
		progressDialog.dismiss();
		onBackPressed();
	}

	/**
	 * 提交我的应用
	 */
	private void submitMyMenu() {
		// Joins the IDs of every holder before the placeholder, each followed by a comma;
		// [A,B,ADD] gives "A,B,".
		int count = baseAdapter.getCount() - 1;
		String menuIds = "";
		for (int j = 0; j < count; j++) {
			ManageItemHolder viewHolder = (ManageItemHolder) drag_gv_my_apply.viewRecycler.obtainView(j, drag_gv_my_apply);
			menuIds += viewHolder.item.getMenuID() + ",";
		}
		final String submittedIds = menuIds;
		// An empty selection is sent as a single comma, not as an empty value.
		RestCall.builder().setPostUrl(UrlConstants.SAVE_MY_POCKET_URL).putParam("AccountId", AppPrefs.getUid(AtyManageApply.this)).putParam("Val", menuIds.isEmpty() ? "," : menuIds).putParam
				("Func", "Frm-SaveMyPocket").setResponseCallback(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				tv_manage.setClickable(true);
				String result = CommonUtils.decodeResponse(response);
				CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
				// "0" keeps the user on this screen with the server's message; "1" saves the order
				// locally and leaves.
				if (commonResult.getIsOk().equals("0")) {
					progressDialog.dismiss();
					ToastUtils2.showShortTextToast(AtyManageApply.this, commonResult.getMsg());
				} else if (commonResult.getIsOk().equals("1")) {
					saveMyApply(submittedIds);
				}
			}
		}).setResponseHandler(new ErrorCallback() {

			@Override
			public void onError(int errorCode, String errorMessage) {
				// Error and failure are handled alike: the button is re-enabled, the dialog
				// dismissed and a network toast shown.
				tv_manage.setClickable(true);
				progressDialog.dismiss();
				ToastUtils2.showShortResToast(AtyManageApply.this, R.string.network_connection_abnormal);
			}
		}).setResultHandler(new FailureCallback() {

			@Override
			public void onFailure() {
				tv_manage.setClickable(true);
				progressDialog.dismiss();
				ToastUtils2.showShortResToast(AtyManageApply.this, R.string.network_connection_abnormal);

			}
		}).build().post();

	}

	private void titleBarChangeColor(ViewGroup group, boolean changed) {
		// Child 0 of a tab is its text and child 1 its underline. Highlighted tabs use the theme
		// colour for both; others get black text and a transparent line.
		TextView tv_title = (TextView) group.getChildAt(0);
		View line = group.getChildAt(1);
		if (changed) {
			tv_title.setTextColor(ContextCompat.getColor(this, com.zentaria.dallas_mo.R.color.theme));
			line.setBackgroundColor(ContextCompat.getColor(this, com.zentaria.dallas_mo.R.color.theme));
		} else {
			tv_title.setTextColor(ContextCompat.getColor(this, com.zentaria.dallas_mo.R.color.black));
			line.setBackgroundColor(ContextCompat.getColor(this, com.zentaria.dallas_mo.R.color.transparent));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == com.zentaria.dallas_core.R.id.tv_cancel) {
			onBackPressed();
		} else if (id == R.id.tv_manage) {
			changeAllApplyStatus();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_manage_apply);
		atyGridView = new AtyGridView() {

			@Override
			protected void initData() {

			}
		};
		// initView must run first to find the views, and initData must load myApply and the
		// placeholder before initListData binds the grids.
		initView();
		initData();
		initListData();
	}

	@Override
	public void onManageIconClick(GridViewItemInfo gInfo, GridViewItemAdapter2 adapter) {
		// The new usrOdr is one more than that of the last real favourite, just before the
		// placeholder; e.g. [A with 3, ADD] gives 4, and a lone placeholder gives 1.
		int usrOdr = 1;
		int size = myApply.size();
		if(size != 1) {
			usrOdr = myApply.get(myApply.size() - 2).getUsrOdr() + 1;
		}
		changeIconStatu(gInfo, usrOdr);
		addApply(gInfo);
	}

	/**
	 * Click handler for a section's header add icon; it applies the same ordering rule as
	 * onManageIconClick, with the icon itself updated through changeIconStatu.
	 */
	private class ManageIconClickListener implements View.OnClickListener {
		GridViewItemInfo info;
		ImageView icon;

		public ManageIconClickListener(GridViewItemInfo gInfo, ImageView img_manage) {
			this.info = gInfo;
			this.icon = img_manage;
		}

		@Override
		public void onClick(View v) {
			// A list of one entry or fewer starts the order at 1.
			int usrOdr = myApply.size() > 1 ? myApply.get(myApply.size() - 2).getUsrOdr() + 1 : 1;
			changeIconStatu(info, usrOdr);
			addApply(info);
		}
	}

	/**
	 * 设置动态布局高度
	 *
	 * @param gridView
	 */
	public void setDragviewHeightBasedOnChildren(DragGridView gridView) {
		// 获取DragGridView item 的高度
		ListAdapterBase.BaseViewHolder2 viewHolder = gridView.viewRecycler.obtainView(0, gridView);
		View listItem = viewHolder.view;
		// The first item's height is the fallback when there are fewer than four items.
		listItem.measure(0, 0);
		int defaultHeight = listItem.getMeasuredHeight();

		// 循环累加整行item的高度
		int totalHeightNot4 = 0;
		// Only items in full rows of four are summed; the count is rounded down to a multiple of
		// four.
		int notFourCount = baseAdapter.getCount() - baseAdapter.getCount() % 4;
		for (int i = 0; i < notFourCount; i++) {
			ListAdapterBase.BaseViewHolder2 holder = gridView.viewRecycler.obtainView(i, gridView);
			View listItem2 = holder.view;
			listItem2.measure(0, 0);
			totalHeightNot4 += listItem2.getMeasuredHeight();
		}

		// 获取DragGridView布局参数
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		int extra = baseAdapter.getCount() % 4 == 0 ? 0 : 1;
		int count = baseAdapter.getCount() / 4;
		// Full-row height is averaged per row and multiplied by the row count including a partial
		// row. Seven 100px items give 400 / 4 / 1 * 2 = 200. The parent must use LinearLayout
		// params for the cast above.
		params.height = count != 0 ? (int) (totalHeightNot4 / 4.0 / count * (count + extra)) : defaultHeight;
	}

}
