/*
 * Shows a two-tab news screen that switches between a daily fragment and a weekly fragment, with
 * an optional floating shortcut button. onCreate builds the views and starts PreUrlTask, which
 * fetches the news page addresses and exposes them as a Bundle through getBundle. It then builds
 * the fragment list and selects tab 0. Next it reads the launching item's menu info and starts
 * SuspendInfoTask, whose reply decides whether the floating icon or the text label appears. The
 * fields isShow, showType, bean and list are written only by SuspendInfoTask and read only by
 * toClass when either floating view is tapped.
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.NewsPreUrl;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.frg.FrgNewsDaily;
import com.zentaria.iportal.frg.FrgNewsWeekly;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, and onClick routes every view registered in initView and
 * setListener.
 */
public class AtyNewsFocus extends AtyBase{
	
	/*************控件初始化*************/
	private List<TextView> tvs;

	private TextView tv_news_daily,tv_news_weekly,title;
	private Fragment mCurrentFrgment;
	private List<Fragment> frgList;
	private Button btn_back;
	/**
	 * Holds "0" or "1" for the tab last selected, or null before the first changeTab; it both
	 * skips the first animation and picks the indicator's direction.
	 */
	private String last_position;
	private String dailyUrl;
	private String weeklyUrl;
	private String weeklyDetailUrl;
	private Context mContext;
	/**
	 * Kept so onBackPressed can cancel a request still in flight, and so initData can cancel an
	 * earlier one.
	 */
	private PreUrlTask getPreUrl=null;
	private TextView indicator_one;
	private Bundle bundle;

	//悬浮按钮
	private boolean isShow=false;
	/**
	 * Compared in toClass against "TabList" and "ToInfo"; it stays empty until the server says the
	 * button is shown, so taps do nothing before then.
	 */
	private String showType="";
	/**
	 * Starts as an empty bean and is replaced by each SuspendInfoTask reply whose isOk is "1".
	 */
	private SuspendBean bean=new SuspendBean();
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	private GridViewItemInfo itemInfo;
	/**
	 * Menu entries for the "TabList" popup; it stays null unless a reply carries a non-empty list.
	 */
	private List<SuspendMenuBean> list;
	private DisplayImageOptions options;

	/**
	 * Returns null until PreUrlTask gets a reply whose isOk is "1".
	 */
	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_news_index);
		mContext=this;
		app=App.getInstance();
		app.registerActivity(this);
		initView();//界面初始化
		initData();
		initFrgList();
		setListener();
		// Runs while last_position is still empty, so the first selection shows tab 0 without
		// animating the indicator.
		changeTab(0);

		//悬浮按钮数据
		itemInfo=(GridViewItemInfo)getIntent().getSerializableExtra("itemInfo");
		// Built before the suspend request starts, because SuspendInfoTask uses these options to
		// load the floating icon.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(com.zentaria.iportalandroid.R.drawable.life_default_bg)
				.showImageOnFail(com.zentaria.iportalandroid.R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();
	}

	/*************变更事件*************/
	private void changeTab(int position) {
			
		if (!TextUtils.isEmpty(last_position)) {
			// Direction comes from the previous tab only. The selected tab is made unclickable
			// below, so a tap always goes to the other tab. From "0" the indicator slides from
			// offset 0 to one own width right; from "1" it slides from 1 back to 0.
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,("0".equals(last_position) ? 0
							: 1 ), Animation.RELATIVE_TO_SELF,
					("0".equals(last_position) ? 1 : 0 ),
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			animation.setDuration(300);// 动画持续时间
			animation.setFillAfter(true);// true:图片移动后停留在当前位置
			indicator_one.startAnimation(animation);// 移动指示器图片
		}
		
		last_position = Integer.toString(position);
		
		// The selected tab turns the theme colour and becomes unclickable, so re-tapping it cannot
		// restart the animation or the transaction.
		for (int i = 0; i < tvs.size(); i++) {
			if (position==i) {
				tvs.get(i).setClickable(false);
				tvs.get(i).setTextColor(getResources().getColor(R.color.theme));
			}else {
				tvs.get(i).setClickable(true);
				tvs.get(i).setTextColor(getResources().getColor(R.color.black));
			}
		}
		
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		// The previous fragment is hidden, not removed, so each tab keeps its state while the
		// other is shown.
		if (this.mCurrentFrgment!= null) {
			transaction.hide(this.mCurrentFrgment);
		}
		
		// A fragment the manager already holds under the class-name tag (for example one restored
		// by the system) is reused in place of the fresh instance in frgList.
		Fragment frg = fragmentManager.findFragmentByTag(frgList.get(position).getClass().getName());
		
		if (frg != null) {
			this.mCurrentFrgment = frg;
		}else {
			frg = frgList.get(position );
			this.mCurrentFrgment = frg;
		}
		
		// The first visit adds the fragment under its class name as tag, which is the key the
		// lookup above searches for later.
		if (!frg.isAdded()) {
			transaction.add(com.zentaria.iportalandroid.R.id.frg_news, frg, frg.getClass().getName());
		}else{
			transaction.show(frg);
		}
		
		transaction.commit();
	}
	/*************初始化Fragement列表*************/
	private void initFrgList() {
		// List order must match the tab tags set in initView: index 0 is daily, index 1 is weekly.
		frgList = new ArrayList<Fragment>();
		
		frgList.add(new FrgNewsDaily());
		frgList.add(new FrgNewsWeekly());
	}

	/*************控件初始化*************/
	private void initView() {
		tv_name_suspend=(TextView)findViewById(com.zentaria.iportalandroid.R.id.tv_name_suspend);
		img_suspend=(ImageView)findViewById(R.id.img_suspend);
		// Both floating views share one handler; onClick sends either tap to toClass.
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		
		btn_back=(Button)findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		title=(TextView)findViewById(butterknife.R.id.title);
		tv_news_daily=(TextView)findViewById(com.zentaria.iportalandroid.R.id.tv_news_daily);
		tv_news_weekly=(TextView)findViewById(com.zentaria.iportalandroid.R.id.tv_news_weekly);
		
		indicator_one=(TextView)findViewById(com.zentaria.iportalandroid.R.id.indicator_1);
		
		// These tags are the positions onClick passes to changeTab, which indexes both tvs and
		// frgList with them.
		tv_news_daily.setTag(0);
		tv_news_weekly.setTag(1);
		
		tvs=new ArrayList<TextView>();
		tvs.add(tv_news_daily);
		tvs.add(tv_news_weekly);
		
		title.setText(getResources().getString(com.zentaria.iportalandroid.R.string.news_follow));
	}
	
	/*************事件设置*************/
	private void setListener() {
	    btn_back.setOnClickListener(this);
		tv_news_daily.setOnClickListener(this);
		tv_news_weekly.setOnClickListener(this);
	}
	
	/*************事件响应*************/
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
		case com.zentaria.iportalandroid.R.id.tv_news_daily:
			changeTab((Integer) tv_news_daily.getTag());
			break;
		case com.zentaria.iportalandroid.R.id.tv_news_weekly:
			changeTab((Integer) tv_news_weekly.getTag());
			break;
			//悬浮按钮
		case com.zentaria.iportalandroid.R.id.tv_name_suspend:
			toClass();
			break;
		case R.id.img_suspend:
			toClass();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, a pending address request is cancelled and the activity
		// leaves the app's registry.
		super.onBackPressed();
		if(getPreUrl!=null)
		{
			getPreUrl.cancel(true);
		}
		app.unregisterActivity(this);
		finish();
	}

	/*******************************
	 * @说明	新闻关注
	 ******************************/
	class PreUrlTask extends AsyncTask<String, Integer, NewsPreUrl> {

		@Override
		protected NewsPreUrl doInBackground(String... url) {

			ResponseParser parser = new ResponseParser();
			NewsPreUrl newsPreUrl = parser.parseNewsUrl(url[0]);
			return newsPreUrl;
		}
		
		@Override
		protected void onPostExecute(NewsPreUrl result) {
			
			// A null result means the request or parse failed. isOk "0" shows the server message,
			// "1" stores the three addresses, and "5" is accepted without any action.
			if(result!=null){
				if(TextUtils.equals("0", result.getIsOk())){
					ToastUtils2.showShortTextToast(mContext, result.getMsg());
				}else if (TextUtils.equals("1", result.getIsOk())) {
					dailyUrl = result.getDailyNewsUrl();
					weeklyUrl = result.getWeeklyViewUrl();
					weeklyDetailUrl = result.getWeeklyViewDetailUrl();
					
					// Each successful reply replaces the whole bundle, so callers of getBundle see
					// only the latest addresses.
					bundle = new Bundle();
					bundle.putString("dailyUrl", dailyUrl);
					bundle.putString("weeklyUrl", weeklyUrl);
					bundle.putString("weeklyDetailUrl", weeklyDetailUrl);
					setBundle(bundle);

				}else if (TextUtils.equals("5", result.getIsOk())) {
				}
			}else{
				ToastUtils2.showShortTextToast(mContext, getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}
		
	}

	//获取新闻页面地址
	private void initData(){
		String userToken = app.getUserToken();
		try {
			UrlConstants urlConstants = new UrlConstants();

			// The encoded device id and the user token are AES-encrypted and then URL-encoded
			// before going into the newsPreUrl format string.
			String encodeTxt=	CommonUtils.getEncodedDeviceId(mContext);
			String accountID=AesUtils.encrypt(encodeTxt);
			String token = AesUtils.encrypt(userToken);
			String mUrl= String.format(urlConstants.newsPreUrl,URLEncoder.encode(accountID),URLEncoder.encode(token));

			// When offline, nothing is requested and no dialog is shown here, so the bundle stays
			// null.
			if (getNetworkstate()) {
				// A pending or running earlier request is cancelled so that only one reply can
				// overwrite the addresses.
				if(getPreUrl!=null){
					if(getPreUrl.getStatus().equals(AsyncTask.Status.PENDING) || getPreUrl.getStatus().equals(AsyncTask.Status.RUNNING) ){
						getPreUrl.cancel(true);
					}
				}
				getPreUrl=new PreUrlTask();
				getPreUrl.execute(mUrl);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//加载数据
	private void initDataMore() {
		try {
			UrlConstants urlConstants = new UrlConstants();
			// Four values fill the format in this order: encoded device id, encoded version
			// number, encoded user id, and encrypted menu id, each URL-encoded.
			String functionListUrl3=String.format(urlConstants.newsListUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));

			if (getNetworkstate()) {
				new SuspendInfoTask().execute(functionListUrl3);
			} else {
				// Unlike initData, this request shows a network error dialog when offline.
				new NetworkErrorDialog(this).show();
			}

		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}


	@SuppressLint("NewApi")
    private void toClass() {
		// Does nothing until a SuspendInfoTask reply with isShow "Y" has set isShow.
		if(isShow){
			// "TabList" opens a popup of list under the visible floating view, preferring the icon
			// over the text label; taps on its menu items are not handled here.
			if(showType.equals("TabList")){
				if(list!=null&&list.size()>0){
					SuspendMenuPopup wPopup = new SuspendMenuPopup(AtyNewsFocus.this); 
					wPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {//设置回调  
						
						@Override  
						public void onMenuClicked(int menuId) {
						} 
						@Override
						public  List<SuspendMenuBean>   getMenuItems() {

							return list;
						}
					});
					if(img_suspend.getVisibility()==View.VISIBLE){
						wPopup.showAsDropDown(findViewById(R.id.img_suspend), 0, 0,Gravity.BOTTOM);
					}else if(tv_name_suspend.getVisibility()==View.VISIBLE){
						wPopup.showAsDropDown(findViewById(com.zentaria.iportalandroid.R.id.tv_name_suspend), 0, 0,Gravity.BOTTOM);
					}
				}
			}
			else if(showType.equals("ToInfo")){
				// "W" opens the link in AtyWebView under the bean's name. "N" starts the activity
				// class named by the bean and passes its menu id, but only when that class is
				// non-null.
				if(bean.getLinkType().equals("W")){
					Intent intent=new Intent(AtyNewsFocus.this, AtyWebView.class);
					GridViewItemInfo item=new GridViewItemInfo();
					item.setFlag(1);
					item.setMenuName(bean.getName());
					item.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", item);
					startActivity(intent);
				} else if(bean.getLinkType().equals("N")&& bean.getAndroidClassName()!=null){
					Intent intent=new Intent(AtyNewsFocus.this, bean.getAndroidClassName());
					GridViewItemInfo menuInfo = new GridViewItemInfo();
					menuInfo.setFlag(1);
					menuInfo.setMenuID(bean.getMenuId());
					intent.putExtra("itemInfo", menuInfo);
					startActivity(intent);
				}
			}
		}
	}
	
	//更多条目接口
	class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		          protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SuspendBean doInBackground(String... url) {
			// An empty URL skips the request; the resulting null is ignored by onPostExecute.
			if (TextUtils.isEmpty(url[0])) {
				return null;
			}

			ResponseParser parser = new ResponseParser();
			SuspendBean result = parser.parseSuspendBean(url[0]);
			return result;
		}

		@Override
		          protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);

			// Only isOk "1" is applied. bean is replaced even when isShow is not "Y", but the
			// button stays hidden then.
			if(result!=null&&TextUtils.equals("1", result.getIsOk())){
				bean=result;
				if(result.getIsShow().equals("Y")){
					showType=result.getShowType();
					isShow=true;
					// An icon URL wins over a name, so at most one of the two floating views is
					// made visible; the right margin of 25 is in pixels.
					if(!TextUtils.isEmpty(result.getIconName())){
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend,options);

						RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
						layout.rightMargin=25;
					}else if(!TextUtils.isEmpty(result.getName())){
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
						layout.rightMargin=25;
					}
					// list is replaced only by a non-empty list, so an empty reply keeps any
					// earlier menu.
					if(result.getList()!=null&&result.getList().size()>0){
						list=result.getList();
					}
				}
			}
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}

		@Override
		protected void onCancelled() {
            super.onCancelled();
		}

	}


}
