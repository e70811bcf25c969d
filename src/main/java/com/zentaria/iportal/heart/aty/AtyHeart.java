/*
 * Shows a screen with three tabs, each backed by a fragment from the layout, plus an optional
 * floating button whose content comes from a suspend-info request. onCreate inflates the layout
 * and wires the views, showing the decree tab first, then reads the launching item and starts the
 * request. Tab clicks call showDecree, showHelp or showRecord, which show one fragment, hide the
 * other two and mark the chosen tab. When the request succeeds it saves the shared fields isShow,
 * showType, bean and list, and toClass reads them on a floating-button click to open a popup menu
 * or another screen.
 */
package com.zentaria.iportal.heart.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class AtyHeart extends AtyBase implements View.OnClickListener {
	
	private Button btn_back;
	private TextView tv_decree;
	private TextView tv_help;
	private TextView tv_record;
	private Fragment fragment_decree;
	private Fragment fragment_help;
	private Fragment fragment_record;
	private View view_decree;
	private View view_help;
	private View view_record;

	private LinearLayout ly_decree;
	private LinearLayout ly_help;
	private LinearLayout ly_record;
	private TextView title;

	/**
	 * Menu item passed in the "itemInfo" intent extra; its menu ID is encrypted into the
	 * suspend-info request, so it must be read before initDataMore runs.
	 */
	private GridViewItemInfo itemInfo;

	private ImageView img_suspend;
	private com.nostra13.universalimageloader.core.DisplayImageOptions options;
	/**
	 * Set only when a successful response has isShow "Y"; until then toClass ignores clicks on the
	 * floating button.
	 */
	private boolean isShow = false;
	private String showType = "";
	/**
	 * Starts as an empty bean and is replaced by a successful response, so toClass always reads a
	 * non-null object.
	 */
	private SuspendBean bean = new SuspendBean();
	private List<SuspendMenuBean> list;
	private TextView tv_name_suspend;
	
	private void initView() {

        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(R.id.img_suspend);
		
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		tv_decree = (TextView) findViewById(R.id.tv_decree);
		tv_help = (TextView) findViewById(R.id.tv_help);
		tv_record = (TextView) findViewById(R.id.tv_record);
		btn_back = (Button) findViewById(R.id.btn_back);

		view_decree = findViewById(R.id.view_decree);
		view_help = findViewById(R.id.view_help);
		view_record = findViewById(R.id.view_record);

		ly_decree = (LinearLayout) findViewById(R.id.ly_decree);
		ly_help = (LinearLayout) findViewById(R.id.ly_help);
		ly_record = (LinearLayout) findViewById(R.id.ly_record);

		fragment_decree = getSupportFragmentManager().findFragmentById(R.id.fragment_decree);
		fragment_help = getSupportFragmentManager().findFragmentById(R.id.fragment_help);
		fragment_record = getSupportFragmentManager().findFragmentById(R.id.fragment_record);

		title.setText(getResources().getString(R.string.heart_to_heart));

		btn_back.setOnClickListener(this);
		ly_decree.setOnClickListener(this);
		ly_help.setOnClickListener(this);
		ly_record.setOnClickListener(this);

		// Tag 1 means the tab's fragment has not loaded its data yet; showDecree and showHelp
		// change it to 2 after the first load, so those tabs load only once.
		ly_decree.setTag(1);
		ly_help.setTag(1);
		ly_record.setTag(1);

		// Runs before itemInfo is read in onCreate, so the decree tab is loading while the suspend
		// request is still being built.
		showDecree();

	}

	private void initDataMore() {
		try {
			UrlConstants urlCons = new UrlConstants();
			// Fills the suspendInfoUrl template with four URL-encoded values in this order:
			// encoded device ID, encoded version number, encoded user UID and the AES-encrypted
			// menu ID. An exception from any encoder is caught below, so no request starts.
			String getUrl = String.format(urlCons.suspendInfoUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyHeart.this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyHeart.this)),URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) {
				new LoadSuspendTask().execute(getUrl);
			} else
				new NetworkErrorDialog(AtyHeart.this).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Turns the formatted string into a SuspendBean off the main thread, then updates the floating
	 * button on the main thread in onPostExecute.
	 */
	class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			// The formatted URL string itself is what the parser receives.
			String response = url;
			ResponseParser parser = new ResponseParser();
			SuspendBean itemList = parser.parseSuspendBean(response);
			return itemList;
		}

		@Override
		protected void onPostExecute(SuspendBean res) {
			super.onPostExecute(res);
			if(res!=null){
				// Any isOk value other than "1", or a null result, leaves the floating button
				// hidden and isShow false.
				if(TextUtils.equals(res.getIsOk(), "1")){
					bean = res;
					if(res.getIsShow().equals("Y")){
						showType = res.getShowType();
						isShow = true;
						// 添加悬浮按钮的操作
						if(!TextUtils.isEmpty(res.getIconName())){
							// An icon URL takes priority: when iconName is set, the image is shown
							// and the name text stays hidden, even if a name is also present.
							img_suspend.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(res.getIconName(), img_suspend,options);
							// The cast assumes the view's parent is a RelativeLayout; the 25-pixel
							// right margin keeps the button off the screen edge.
							ViewGroup.LayoutParams lp = img_suspend.getLayoutParams();
							((RelativeLayout.LayoutParams)lp).rightMargin = 25;
						}else if(!TextUtils.isEmpty(res.getName())){
							tv_name_suspend.setVisibility(View.VISIBLE);
							tv_name_suspend.setText(res.getName());
							ViewGroup.LayoutParams lp = tv_name_suspend.getLayoutParams();
							((RelativeLayout.LayoutParams)lp).rightMargin = 25;
						}
						// An empty or null menu list leaves list null, so a "TabList" click then
						// shows no popup.
						if(res.getList()!=null&&res.getList().size()>0){
							list = res.getList();
						}
					}
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {
			
		}

	}

	private void showDecree() {
		// Each show or hide is committed as its own transaction; exactly one of the three
		// fragments ends up visible.
		getSupportFragmentManager().beginTransaction().show(fragment_decree).commit();
		getSupportFragmentManager().beginTransaction().hide(fragment_help).commit();
		getSupportFragmentManager().beginTransaction().hide(fragment_record).commit();

		view_decree.setVisibility(View.VISIBLE);
		view_help.setVisibility(View.INVISIBLE);
		view_record.setVisibility(View.INVISIBLE);

		tv_decree.setTextColor(getResources().getColor(R.color.theme));
		tv_help.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
		tv_record.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
		// The tag is set to 2 before loadDecree runs, so later clicks on this tab only switch the
		// view and do not reload.
		if (ly_decree.getTag().equals(1)) {

			ly_decree.setTag(2);
			((FrgHeartDecree) fragment_decree).loadDecree();

		}
	}

	private void showHelp() {

		getSupportFragmentManager().beginTransaction().hide(fragment_decree).commit();
		getSupportFragmentManager().beginTransaction().show(fragment_help).commit();
		getSupportFragmentManager().beginTransaction().hide(fragment_record).commit();

		view_decree.setVisibility(View.INVISIBLE);
		view_help.setVisibility(View.VISIBLE);
		view_record.setVisibility(View.INVISIBLE);

		tv_decree.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
		tv_help.setTextColor(getResources().getColor(R.color.theme));
		tv_record.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
		// Same once-only loading as the decree tab, keyed on ly_help's tag.
		if (ly_help.getTag().equals(1)) {

			ly_help.setTag(2);
			((FrgHeartHelp) fragment_help).loadHelpList();

		}
	}

	private void showRecord() {

		getSupportFragmentManager().beginTransaction().hide(fragment_decree).commit();
		getSupportFragmentManager().beginTransaction().hide(fragment_help).commit();
		getSupportFragmentManager().beginTransaction().show(fragment_record).commit();

		view_decree.setVisibility(View.INVISIBLE);
		view_help.setVisibility(View.INVISIBLE);
		view_record.setVisibility(View.VISIBLE);

		tv_decree.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
		tv_help.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
		tv_record.setTextColor(getResources().getColor(R.color.theme));

		// 记录每次切换都重新加载
		((FrgHeartRecord) fragment_record).loadRecords();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_heart);
		app.registerActivity(this);
		initView();
		// The extra is read after initView but before initDataMore, which needs its menu ID.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		
		// Display options for the floating icon: failed or empty URIs show the default background,
		// and images are cached on disk, decoded as RGB_565 and faded in over 300 ms.
		options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.life_default_bg)
		.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位  
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中  
		.imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示  
		.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
		.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）  
		.displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间  
		.build();// 构建完成
		initDataMore();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregistration comes after super.onBackPressed, so it runs for both the back key and the
		// back button.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.img_suspend:
				toClass();
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.ly_decree:
				showDecree();
				break;
			case R.id.ly_help:
				showHelp();
				break;
			case R.id.ly_record:
				showRecord();
				break;
			case R.id.tv_name_suspend:
				toClass();
				break;
		}
	}

	// 跟界面的操作，跳转到另外的界面
	@SuppressLint("NewApi")
	private void toClass() {
		// Both floating views lead here, and the action depends on showType from the last
		// successful response.
		if (isShow) {
			if (showType.equals("TabList")) {
				if (list != null && list.size() > 0) {
					SuspendMenuPopup Popup = new SuspendMenuPopup(this);
					Popup.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public void onMenuClicked(int position) {
						}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});

					// Anchors the popup to whichever floating view onPostExecute made visible,
					// icon first; if neither is visible, nothing is shown.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						Popup.showAsDropDown(findViewById(R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						Popup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}
				}
			} else if (showType.equals("ToInfo")) {
				// Link type "W" opens the web view with the bean's name and URL. "N" starts the
				// activity class named by the bean, passing its menu ID. Any other value does
				// nothing.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(AtyHeart.this, AtyWebView.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName(bean.getName());
					info.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", info);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {
					// If the response gave no Android class, the "N" link is ignored instead of
					// building an Intent with no target.
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(AtyHeart.this, bean.getAndroidClassName());
						GridViewItemInfo info = new GridViewItemInfo();
						info.setFlag(1);
						info.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", info);
						startActivity(intent);
					}
				}
			}
		}
	}

}
