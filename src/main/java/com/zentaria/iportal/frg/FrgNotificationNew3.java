/*
 * Hosts a message screen with two child fragments stacked in one content frame and switched by two
 * title tabs. onCreateView looks up a menu guide entry, and only when it exists are the tab bar
 * and the FrgMsgXXT child created; otherwise a plain title and the notification child alone are
 * shown. switchTab keeps the tab styling, the static xxtSelected flag,
 * ConnectService.notifyEnabled and the app logout timer in step. onHiddenChanged reapplies that
 * state when this fragment itself is shown or hidden.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.service.ConnectService;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.frg.msg.FrgMsgNotification;
import com.zentaria.iportal.frg.msg.FrgMsgXXT;

/**
 * 消息通知
 */
public class FrgNotificationNew3 extends FrgBase {

	private Context context;
	private View rootView;
	private TextView tvTitle, tvTitleXxt, tvTitleOrdinary;
	private ImageView imgMore;
	private FrameLayout contentFrame;
	private LinearLayout moreFuncLayout;
	private LinearLayout titleRoot;
	/**
	 * Static, so it outlives any one instance and is read in onHiddenChanged; true only while tab
	 * 2 is active, and reset to false in each onCreateView.
	 */
	private static boolean xxtSelected;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private FrgMsgNotification notificationFrag;
	private FrgMsgXXT xxtFrag;
	/**
	 * Menu guide entry from the offline database; when null, the second tab and its fragment are
	 * never created.
	 */
	GridViewItemInfo gridItemInfo;

	private void initViews(View rootView) {
		tvTitle = rootView.findViewById(R.id.tv_title);
		tvTitleXxt = rootView.findViewById(com.zentaria.iportalandroid.R.id.tv_title_xxt);
		contentFrame = rootView.findViewById(com.yc.video.R.id.content);
		imgMore = rootView.findViewById(com.zentaria.iportalandroid.R.id.iv_more_func);
		moreFuncLayout = rootView.findViewById(com.zentaria.iportalandroid.R.id.ll_more_func_click);
		titleRoot = rootView.findViewById(com.zentaria.iportalandroid.R.id.ll_title_root);
		tvTitleOrdinary = rootView.findViewById(com.zentaria.iportalandroid.R.id.tv_title_ordinary);
		tvTitle.setOnClickListener(this);
		tvTitleXxt.setOnClickListener(this);
		moreFuncLayout.setOnClickListener(this);
		// gridItemInfo must already be queried before initViews runs, as onCreateView does; when
		// it is set, the initial styling becomes tab 1.
		if (gridItemInfo != null) {
			switchTab(1);
		}
	}

	/**
	 * type 1 selects the notification tab and 2 the other tab; any other value styles both as
	 * unselected, hides the more-function button and leaves notifications off.
	 */
	private void switchTab(int type) {
		xxtSelected = 2 == type;
		ConnectService.notifyEnabled = 1 == type;
		if (1 == type) {
			// The logout timer starts only when FrgMsgXXT does not flag a pending reconnect.
			if (!FrgMsgXXT.needReconnect) {
				App.getInstance().startLogoutTimer(context);
			}
		}
		if (2 == type) {
			App.cancelLogoutTimer();
		}
		moreFuncLayout.setVisibility(1 == type ? View.VISIBLE : View.GONE);
		tvTitle.setTextColor(1 == type ? getResources().getColor(R.color.white) : getResources().getColor(com.zentaria.iportalandroid.R.color.back_bar_text_color_black));
		tvTitle.setTypeface(null, 1 == type ? Typeface.BOLD : Typeface.NORMAL);
		tvTitle.setBackgroundResource(1 == type ? com.zentaria.iportalandroid.R.drawable.bg_msg_title_text_all_notification_select_xxt : com.zentaria.iportalandroid.R.drawable.bg_msg_title_text_all_notification_xxt);
		tvTitleXxt.setTextColor(2 == type ? getResources().getColor(R.color.white) : getResources().getColor(com.zentaria.iportalandroid.R.color.back_bar_text_color_black));
		tvTitleXxt.setTypeface(null, 2 == type ? Typeface.BOLD : Typeface.NORMAL);
		tvTitleXxt.setBackgroundResource(2 == type ? com.zentaria.iportalandroid.R.drawable.bg_msg_title_text_all_notification_select_xxt : com.zentaria.iportalandroid.R.drawable.bg_msg_title_text_all_notification_xxt);
	}

	/**
	 * Forwards to the notification child; before onCreateView has built it, the call does nothing.
	 */
	public void setNotificationVisible(boolean loadValue) {
		if (this.notificationFrag != null) {
			this.notificationFrag.loadMainTypes(loadValue);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// A fresh transaction is begun on each click and committed even in the more-function case,
		// where it carries no operations.
		transaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
			case com.zentaria.iportalandroid.R.id.ll_more_func_click:
				notificationFrag.showMoreFuncPopup(imgMore);
				break;
			case R.id.tv_title:
				switchTab(1);
				// Showing one child and hiding the other keeps both added in the shared frame, so
				// each keeps its state across tab switches.
				transaction.show(notificationFrag);
				transaction.hide(xxtFrag);
				break;
			case com.zentaria.iportalandroid.R.id.tv_title_xxt:
				switchTab(2);
				transaction.show(xxtFrag);
				transaction.hide(notificationFrag);
				break;
			default:
				break;
		}
		transaction.commit();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		xxtSelected = false;
		rootView = inflater.inflate(com.zentaria.iportalandroid.R.layout.frg_notification_new_new_new, null);
		context = getActivity();
		// The result of this fixed menu-id lookup decides below whether the tab bar and second
		// child exist.
		gridItemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId("10727");
		initViews(rootView);
		fragmentManager = getFragmentManager();
		transaction = fragmentManager.beginTransaction();
		if (gridItemInfo == null) {
			titleRoot.setVisibility(View.GONE);
			tvTitleOrdinary.setVisibility(View.VISIBLE);
		} else {
			titleRoot.setVisibility(View.VISIBLE);
			tvTitleOrdinary.setVisibility(View.GONE);
		}
		notificationFrag = new FrgMsgNotification();
		if (gridItemInfo != null) {
			xxtFrag = new FrgMsgXXT(this, getActivity());
		}
		transaction.add(com.yc.video.R.id.content, notificationFrag);
		if (gridItemInfo != null) {
			transaction.add(com.yc.video.R.id.content, xxtFrag);
		}
		// The notification child is visible first, matching the tab 1 styling applied in
		// initViews.
		transaction.show(notificationFrag);
		if (gridItemInfo != null) {
			transaction.hide(xxtFrag);
		}
		transaction.commit();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When shown again with tab 2 last selected, its side effects are repeated here, since
		// switchTab is not called.
		if (!hidden){
			Log.d("测试_讯小通植入爱口袋", "FrgNotificationNew3_可见");
			if(xxtSelected) {
				FrgMsgXXT.isFragmentVisible = true;
				ConnectService.notifyEnabled = false;
				App.cancelLogoutTimer();
			}
		}else{
			// On hiding, notifications are re-enabled and the logout timer restarted unless a
			// reconnect is pending, whichever tab was selected; the visibility flag of FrgMsgXXT
			// is cleared.
			Log.d("测试_讯小通植入爱口袋", "FrgNotificationNew3_不可见");
			ConnectService.notifyEnabled = true;
			if(!FrgMsgXXT.needReconnect) {
				App.getInstance().startLogoutTimer(this.context);
			}
			if (FrgMsgXXT.isFragmentVisible){
				FrgMsgXXT.isFragmentVisible = false;
			}
		}
	}

	/**
	 * Only delegates; visibility handling for this screen lives in onHiddenChanged.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


}
