/*
 * Hosts the micro class screen: a tab bar whose entries come from the offline menu table for the
 * inherited itemInfo menu, above a container that shows one fragment at a time. initFrgList builds
 * one fragment per menu entry, loading Native entries by class name and wrapping Web entries in
 * FrgWebView. Tapping a tab sets clickPosition, redraws the bar and calls changeTab, which hides
 * the current fragment and shows or adds the chosen one; a Web entry at position 1 opens
 * AtyWebViewTBS instead. A "xiaoweiketangFinish" EventBus message and the back button both return
 * to the first tab, and the EventBus registration made in onCreate is removed in onDestroy.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.frg.FrgWebView;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 微应用：微课堂
 */
public class AtyMicroClass extends AtyBase implements AdapterView.OnItemClickListener {

	private List<GridViewItemInfo> list;
	private GridView gv_tab_bar;
	private TabBarAdapter gridViewAdapter = null;
	private Button btn_back = null;
	private ImageView img_close = null;
	private TextView title = null;
	private ImageView img_search = null;
	private Fragment mCurrentFrgment;
	private TextView tv_class_plan;
	int fragId;
	public static float density;
	/**
	 * Index of the highlighted tab. changeTab does not set it, so callers update it and redraw the
	 * bar first.
	 */
	private int clickPosition = 0;

	private class TabBarAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(AtyMicroClass.this).inflate(
						R.layout.tab_bar_item, null);
			}

			ImageView img_icon = (ImageView) view
					.findViewById(R.id.img_icon);
			TextView tv_title = (TextView) view
					.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
			String iconName = null;
			// The selected tab uses an "alt_"-prefixed icon and purple text, e.g. icon "home"
			// becomes "alt_home"; all other tabs use the plain icon in gray.
			if (position == clickPosition) {
				iconName = "alt_" + list.get(position).getIconName();
				tv_title.setTextColor(getResources().getColor(
						R.color.micro_purple));
			} else {
				iconName = list.get(position).getIconName();
				tv_title.setTextColor(getResources().getColor(
						R.color.micro_gray));
			}

			FileImageUtils.loadImage(AtyMicroClass.this, iconName, img_icon);
			tv_title.setText(list.get(position).getMenuName());
			return view;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removes this screen from the application's activity list, which onCreate added it to.
		app.removeAty(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.aty_micro_class_view);
		app.addActivity(this);
		EventBus.getDefault().register(this);
		// This list sets both the number of tabs and the order of fragments in frgList.
		list = new OfflineDBHelper(this).queryMenuList("0", itemInfo.getMenuID());
		// Counts down once per launch while the value is zero or more, e.g. 2, 1, 0, -1, and then
		// stays at -1.
		if (AppPrefs.getMicroClassStartCount(this) >= 0)
			AppPrefs.setMicroClassStartCount(this, AppPrefs.getMicroClassStartCount(this) - 1);
		initView();
		setListener();
		initFrgList();
		fragId = getIntent().getIntExtra("fragId", 0);
		// The screen always opens on the first tab.
		changeTab(0);
	}
	@Override
	public boolean getNetworkstate() {
		return super.getNetworkstate();
	}

	@Subscribe
	public void getwebview(MessageEvent2 messageEvent) {
		if (messageEvent == null)
			return;
		// Resets highlight and content to the first tab when this event arrives.
		if (messageEvent.message.equals("xiaoweiketangFinish")) {
			clickPosition=0;
			gridViewAdapter.notifyDataSetChanged();
			changeTab(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		btn_back = (Button) this.findViewById(R.id.btn_back);
		title = (TextView) this
				.findViewById(butterknife.R.id.title);
		img_search = (ImageView) this.findViewById(R.id.img_search);
		img_close = (ImageView) findViewById(R.id.img_close);

		gv_tab_bar = (GridView) findViewById(R.id.gv_tab_bar);
		// One column per menu entry keeps every tab in a single row.
		gv_tab_bar.setNumColumns(list.size());
		tv_class_plan = (TextView) findViewById(R.id.tv_class_plan);
		title.setText(mContext.getResources().getString(
				R.string.small_and_micro_classrooms));
		if (gridViewAdapter == null) {
			gridViewAdapter = new TabBarAdapter();
			gv_tab_bar.setAdapter(gridViewAdapter);
		} else {
			gridViewAdapter.notifyDataSetChanged();
		}

		gv_tab_bar.setOnItemClickListener(this);
		title.setText(itemInfo.getMenuName());
		// The back button is hidden on this screen.
		btn_back.setVisibility(View.INVISIBLE);
	}

	private void setListener() {
		btn_back.setOnClickListener(this);
		img_search.setOnClickListener(this);
		img_close.setOnClickListener(this);
		tv_class_plan.setOnClickListener(this);
	}

	private void changeTab(int position) {
		tv_class_plan.setVisibility(View.GONE);
		img_search.setVisibility(View.GONE);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Hiding is only queued here; it takes effect only if the transaction is committed below.
		if (mCurrentFrgment != null) {
			transaction.hide(mCurrentFrgment);
		}

		// A Web entry at position 1 launches a separate web activity. The transaction, including
		// the hide, is never committed, so the current fragment stays shown and mCurrentFrgment is
		// unchanged.
		if (position == 1) {
			if (list.get(1).getType().equals("Web")) {
				Intent intent = new Intent(mContext, AtyWebViewTBS.class);
				TMenuGuide item = new GridViewItemInfo();
				item.setWebURL(list.get(1).getWebURL());
				item.setMenuID(list.get(1).getMenuID());
				item.setMenuName(list.get(1).getMenuName());
				intent.putExtra("form", "xiaoweiketang");
				intent.putExtra("itemInfo", item);
				startActivity(intent);
			}
		} else {
			// Assumes frgList lines up with list, which holds only while every entry is Native or
			// Web and each fragment was created.
			Fragment fragment = frgList.get(position);
			mCurrentFrgment = fragment;
			if (!mCurrentFrgment.isAdded()) {
				// Fragments are tagged with their class name, so one the FragmentManager already
				// holds, e.g. after the activity is recreated, is shown and stored back in frgList
				// instead of being added a second time.
				if (fragmentManager.findFragmentByTag(mCurrentFrgment.getClass()
						.getName()) == null) {
					transaction.add(R.id.fragment, mCurrentFrgment,
						mCurrentFrgment.getClass().getName());
				} else {
					mCurrentFrgment = fragmentManager
							.findFragmentByTag(mCurrentFrgment.getClass()
									.getName());
					transaction.show(mCurrentFrgment);
					frgList.set(position, mCurrentFrgment);
					mCurrentFrgment.setUserVisibleHint(true);
				}
			} else {
				// The fragment is already attached: show it again and reload the online or
				// personal-page fragments so their data is current.
				transaction.show(mCurrentFrgment);
				mCurrentFrgment.setUserVisibleHint(true);
				// 实时刷新目标fragment
				if (fragment instanceof FrgMicroClassOnline) {
					((FrgMicroClassOnline) fragment).loadCourseTypes();
					((FrgMicroClassOnline) fragment).loadOnlineList();
				}
				if (fragment instanceof FrgMicroClassMine) {
					((FrgMicroClassMine) fragment).loadHeadPhoto();
					((FrgMicroClassMine) fragment).refreshList();
				}
			}
			// Applies the hide and the show or add together.
			transaction.commit();
		}
	}

	private List<Fragment> frgList;

	/**
	 * 加载展示的Fragment
	 */
	private void initFrgList() {
		frgList = new ArrayList<Fragment>();
		Fragment fragment;
		for (int position = 0; position < list.size(); position++) {
			try {
				// Native entries are created by reflection from their class name, which needs a
				// public no-argument constructor. An instantiation or access failure only logs,
				// and that entry gets no fragment.
				if (list.get(position).getType().equals("Native")) {
					fragment = (Fragment) CommonUtils.loadClassByName(list.get(position).getAndroidClass()).newInstance();

					Bundle args = new Bundle();
					args.putString("MENUID", itemInfo.getMenuID());
					fragment.setArguments(args);
					frgList.add(fragment);
				} else if (list.get(position).getType().equals("Web")) {
					// Web entries get a web fragment with their own URL and menu id.
					FrgWebView frgWebView = new FrgWebView();
					Bundle bundle = new Bundle();
					bundle.putString("url", list.get(position).getWebURL());
					bundle.putString("menuId", list.get(position).getMenuID());
					frgWebView.setArguments(bundle);
					frgList.add(frgWebView);
				}
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		clickPosition = position;
		gridViewAdapter.notifyDataSetChanged();
		changeTab(position);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// Back leaves the screen only from the first tab; from any other tab it returns to the
			// first one.
			if (clickPosition == 0) {
				onBackPressed();
			} else {
				clickPosition = 0;
				gridViewAdapter.notifyDataSetChanged();
				changeTab(0);
			}
			break;
		case R.id.img_close:
			app.finishActivitiesByName("com.zentaria.iportal.microclass");
			break;
		case R.id.img_search:
			startActivity(new Intent(this, AtyMicroClassSearchNew.class));
			break;
		case R.id.tv_class_plan:
			startActivity(new Intent(this, AtyMicroMyPlan.class));
			break;
		default:
			// Any other clicked view must carry an Integer tag holding a tab index.
			int selectPosition = (int) v.getTag();
			changeTab(selectPosition);
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
        // On return to this screen, the home fragment is marked visible again if it is the current
        // tab.
        if(mCurrentFrgment instanceof FrgMicroClassHome)mCurrentFrgment.setUserVisibleHint(true);
	}
}
