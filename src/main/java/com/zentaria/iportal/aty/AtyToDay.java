/*
 * Shows a screen that hosts a list fragment and a query fragment, switched by two tab rows, plus
 * an optional floating control whose setup comes from the server. onCreate reads the menu item
 * from the intent and then calls initDataMore, which starts SuspendTask. On a successful reply,
 * SuspendTask stores bean, showType, isShow and list, and makes either the icon or the name label
 * visible. Tapping either control calls toClass, which reads those fields to open a popup menu or
 * start another activity. Until a reply with isShow "Y" arrives, those taps do nothing.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class AtyToDay extends AtyBase implements View.OnClickListener{
	private TextView title, tv_query, tv_list, tv_name_suspend;
	private ImageView img_query, img_list,img_suspend;
	private Button btn_back;
	private LinearLayout ly_today_list, ly_today_query;
	private Fragment frgToDayList,frgToDayQuery;
	
	/**
	 * Built in onCreate and used only when loading the floating icon image.
	 */
	private DisplayImageOptions options;
	private GridViewItemInfo itemInfo;
	/**
	 * Set only by SuspendTask after a successful reply; toClass returns at once while isShow is
	 * false.
	 */
	private boolean isShow = false;
	private String showType = "";
	/**
	 * Replaced by the server reply when isOk is "1"; toClass reads its link type, name, URL, class
	 * and menu id in the "ToInfo" branch.
	 */
	private SuspendBean bean = new SuspendBean();
	/**
	 * Stays null unless the reply carries a non-empty list, which is why the "TabList" branch
	 * checks for null and size before building the popup.
	 */
	private List<SuspendMenuBean> list;

	
	private void initDataMore() {
		try {
			// Fills the suspend URL template with four encoded values: device id, version, user
			// uid and the encrypted menu id. itemInfo must already be read from the intent, so
			// onCreate sets it before calling this; any exception from encoding or encryption is
			// printed and no request is sent.
			String url = String.format(new UrlConstants().suspendListUrl,
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AppUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(AppUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));

			// Without a network connection, an error dialog is shown instead, and nothing retries
			// the request later.
			if (getNetworkstate()) {
				new SuspendTask().execute(url);
			}else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * 初始化View
	 */
	private void initViewToday() {
		
		tv_name_suspend = (TextView)findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView)findViewById(R.id.img_suspend);
		// Both floating controls share one handler that leads to toClass; their visibility is set
		// only in SuspendTask.onPostExecute.
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.title);
		tv_query = (TextView) findViewById(R.id.tv_query);
		tv_list = (TextView) findViewById(R.id.tv_list);
		img_query = (ImageView) findViewById(R.id.img_query);
		img_list = (ImageView) findViewById(R.id.img_list);
		btn_back = (Button) findViewById(R.id.btn_back);
		ly_today_list = (LinearLayout) findViewById(R.id.ly_today_list);
		ly_today_query = (LinearLayout) findViewById(R.id.ly_today_query);
		frgToDayList = getSupportFragmentManager().findFragmentById(R.id.today_fragment1);
		// showToDayQuery casts this fragment to AtyToDayQuery, so the layout must host that type
		// under this id.
		frgToDayQuery = getSupportFragmentManager().findFragmentById(R.id.today_fragment2);

		title.setText("每日工时");
		btn_back.setOnClickListener(this);
		ly_today_list.setOnClickListener(this);
		ly_today_query.setOnClickListener(this);
	}

	/**
	 * 显示列表数据
	 */
	private void showToDayList() {

		// Shows the list fragment and hides the query fragment in two separate transactions, then
		// marks the list tab selected with the pressed icon and theme colour.
		getSupportFragmentManager().beginTransaction().show(frgToDayList).commit();
		getSupportFragmentManager().beginTransaction().hide(frgToDayQuery).commit();
		img_list.setImageDrawable(getResources().getDrawable(R.drawable.today_list_pressed));
		img_query.setImageDrawable(getResources().getDrawable(R.drawable.today_query_default));
		tv_list.setTextColor(getResources().getColor(R.color.theme));
		tv_query.setTextColor(getResources().getColor(R.color.today_home_default));
	}

	/**
	 * 显示查询页面
	 */
	private void showToDayQuery() {

		// Mirrors showToDayList, and also asks the query fragment to reload its data each time
		// this tab is chosen.
		getSupportFragmentManager().beginTransaction().show(frgToDayQuery).commit();
		getSupportFragmentManager().beginTransaction().hide(frgToDayList).commit();
		img_list.setImageDrawable(getResources().getDrawable(R.drawable.today_list_default));
		img_query.setImageDrawable(getResources().getDrawable(R.drawable.today_query_pressed));
		tv_list.setTextColor(getResources().getColor(R.color.today_home_default));
		tv_query.setTextColor(getResources().getColor(R.color.theme));
		((AtyToDayQuery)frgToDayQuery).reloadData();
	}

	/**
	 * 跳转到对应的页面
	 */
	@SuppressLint("NewApi")
	private void toClass() {
		// Dispatches on showType: "TabList" opens a popup of list items, "ToInfo" opens the linked
		// page directly, and any other value does nothing.
		if(isShow == true){
			//显示弹出列表Menu
			if(showType.equals("TabList")){
				if(list!= null&&list.size()>0){
					final SuspendMenuPopup popup = new SuspendMenuPopup(AtyToDay.this);
					popup.setupMenu(new SuspendMenuPopup.MenuCallback() {

						// Clicks on popup items are not handled here; the callback only supplies
						// the menu items.
						@Override
						public void onMenuClicked(int menuItemId) {
							
						}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							
							return AtyToDay.this.list;
						}
					});
					// Anchors the popup under whichever floating control is visible; onPostExecute
					// makes at most one of them visible, preferring the icon.
					if(img_suspend.getVisibility() == View.VISIBLE){
						popup.showAsDropDown(findViewById(R.id.img_suspend),0,0,80);
					}else if(tv_name_suspend.getVisibility() == View.VISIBLE){
						popup.showAsDropDown(findViewById(R.id.tv_name_suspend),0,0,80);
					}

				}
			//直接跳转到对应的页面
			}else if(showType.equals("ToInfo")){
				// Link type "W" opens AtyWebView with the name and URL. "N" opens the class the
				// bean names and passes only the menu id; both set flag 1.
				if(bean.getLinkType().equals("W")){
					Intent intent = new Intent(AtyToDay.this,AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				}else if(bean.getLinkType().equals("N")){
					// With no class name, tapping does nothing.
					if(bean.getAndroidClassName() != null){
						Intent intent = new Intent(AtyToDay.this,bean.getAndroidClassName());
						GridViewItemInfo itemInfo = new GridViewItemInfo();
						itemInfo.setFlag(1);
						itemInfo.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", itemInfo);
						startActivity(intent);
					}
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pairs with the registerActivity call in onCreate.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.img_suspend:
			toClass();
			break;	
		case R.id.tv_name_suspend:
			toClass();
			break;	
		case R.id.ly_today_list:
			showToDayList();
			break;
		case R.id.ly_today_query:
			showToDayQuery();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_today);
		app = App.getInstance();
		app.registerActivity(this);
		initViewToday();

		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		// Falls back to the default background for an empty URI or a failed load, caches on disk,
		// decodes as RGB_565 and fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		
		initDataMore();
	}

	/**
	 * 异步请求
	 */
	class SuspendTask extends AsyncTask<String, Void, SuspendBean> {
		

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			
			// An empty URL yields null, which onPostExecute ignores.
			if (TextUtils.isEmpty(url)) {
				return null;
			}else{
				ResponseParser rp = new ResponseParser();
				SuspendBean resultData = rp.parseSuspendBean(url);
				
				return resultData; 
			}
		}

		@Override
		protected void onPostExecute(SuspendBean resultData) {
			super.onPostExecute(resultData);
			
			if (resultData != null) {
				// Only isOk "1" replaces bean; a reply with isShow "Y" then enables toClass. If
				// the icon name is non-empty, the icon is shown; otherwise a non-empty name is
				// shown as text. Either control gets a right margin of 25.
				if (TextUtils.equals(resultData.getIsOk(), "1")) {
					bean = resultData;
					if(resultData.getIsShow().equals("Y")){
						
						showType = resultData.getShowType();
						isShow = true;
						if(!TextUtils.isEmpty(resultData.getIconName())){
							img_suspend.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(resultData.getIconName(), img_suspend,options);
							RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
							lp.rightMargin = 25;
						}else if(!TextUtils.isEmpty(resultData.getName())){
							tv_name_suspend.setVisibility(View.VISIBLE);
							tv_name_suspend.setText(resultData.getName());
							RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
							lp.rightMargin = 25;
						}
						
						// A missing or empty list keeps the earlier value rather than clearing it.
						if(resultData.getList()!= null && resultData.getList().size() >0){
							list = resultData.getList();
						}
					}
					
					
				}
			}
			
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result)
		{
		}
		
		

	}

}
