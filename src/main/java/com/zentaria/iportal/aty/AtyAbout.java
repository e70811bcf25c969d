/*
 * Shows an About screen with the app version, fixed rows for version update, feature introduction,
 * help and QR download, and a list of menu guide entries read from the offline database for the
 * menu that opened it. onCreate reads the menu id from the launching intent, then initView binds
 * views and fills the list, and initData sets the labels. Tapping the version row calls check,
 * which posts a version request and hands the first returned entry to compareVersion.
 * compareVersion shows an update dialog or a toast and stores a needs-update flag in AppPrefs,
 * which initData and InfoAdapter read to show "New" or the up-to-date text.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.VersionInfo;
import com.zentaria.iportal.bean.VersionInfoResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.UpdateDialogView2;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class AtyAbout extends AtyBase implements View.OnClickListener
{ 
	private Context context = this;
	private ListView listView;
	private TextView title;
	private Button btn_back;
	private TextView tv_version_code;
	private TextView copyright;
	private LinearLayout version_update_include,function_introduce_include,help_feedback_include,qr_download_include;
	private TextView version_update_tv,function_introduce_tv,help_feedback_tv,qr_download_tv,version_update_content;
	private List<GridViewItemInfo> mList = new ArrayList<>();
	private InfoAdapter mAdapter;
	private AtyGridView atyGridView;
	private UpdateDialogView2 dialog;
	private View view;
	private String menuId = "";

	@Override
	public void onmygc()
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super .onCreate(savedInstanceState);
		setContentView(R.layout.aty_about_view);
		
		app = App.getInstance();
		app.registerActivity(AtyAbout.this);
		// The launching intent must carry a GridViewItemInfo under "itemInfo"; without it the cast
		// result is null and getMenuID throws. The id selects which guide rows initView loads.
		menuId = ((GridViewItemInfo)getIntent().getSerializableExtra("itemInfo")).getMenuID();
		// This instance only serves as the outer object for AtyGridView.MenuItemClickListener in
		// initView, so it has to exist before initView runs.
		atyGridView = new AtyGridView(){

			@Override
			protected void initData()
			{
			
			}};
			
		// initView must run before initData, because initData writes into the TextViews that
		// initView looks up.
		initView(); 
		initData();
	};
	
	private void initData()
	{
		title.setText(itemInfo.getMenuName());
		tv_version_code.setText(CommonUtils.getVersionName(AtyAbout.this));
		
		version_update_tv.setText("版本更新");
		
		function_introduce_tv.setText("功能介绍");
		
		qr_download_tv.setText(mContext.getResources().getString(R.string.scan_code_to_download));
		
		help_feedback_tv.setText("帮助与反馈(客服待确认)");
		help_feedback_tv.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.viewfinder_frame));
		
		// The badge reflects the flag left by the last compareVersion run; nothing here contacts
		// the server.
		if(AppPrefs.isAppNeedUpdate(this) == true)
		{
			version_update_content.setText("New");
			version_update_content.setTextColor(getResources().getColor(R.color.icon_base_3));
		}
		else
		{
			version_update_content.setText(mContext.getResources().getString(R.string.it_is_already1));
		}
	}

	private void initView()
	{
		listView = (ListView)findViewById(R.id.list_view);
		title = (TextView)findViewById(butterknife.R.id.title);
		btn_back = (Button)findViewById(R.id.btn_back);
		tv_version_code = (TextView) findViewById(R.id.tv_version_code);
		
		version_update_include = (LinearLayout)findViewById(R.id.version_update_include);
		function_introduce_include = (LinearLayout) findViewById(R.id.function_introduce_include);
		help_feedback_include = (LinearLayout)findViewById(R.id.help_feedback_include);
		qr_download_include = (LinearLayout)findViewById(R.id.qr_download_include);
		
		// Each included row reuses the same child ids (tv_info_title, tv_info_content), so the
		// lookup is scoped to that include to reach its own copy.
		version_update_tv = (TextView)version_update_include.findViewById(R.id.tv_info_title);
		version_update_content = (TextView) version_update_include.findViewById(R.id.tv_info_content);
		
		function_introduce_tv = (TextView) function_introduce_include.findViewById(R.id.tv_info_title);
		
		help_feedback_tv = (TextView)help_feedback_include.findViewById(R.id.tv_info_title);
		
		qr_download_tv = (TextView)qr_download_include.findViewById(R.id.tv_info_title);
		
		copyright = (TextView)findViewById(R.id.copyright);

		version_update_include.setOnClickListener(this);
		function_introduce_include.setOnClickListener(this);
		help_feedback_include.setOnClickListener(this);
		qr_download_include.setOnClickListener(this);
		btn_back.setOnClickListener(this);

		OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
		// The adapter and click listener are set only when rows exist; with an empty or missing
		// result the ListView keeps no adapter.
		mList = offlineDBHelper.queryGroup4MenuGuides(menuId);
		if(!ListUtils.isEmpty(mList)) {
			mAdapter = new InfoAdapter(mContext, mList);
			listView.setAdapter(mAdapter);
			AtyGridView.MenuItemClickListener itemClickListener = atyGridView.new MenuItemClickListener(mContext, mList, false);
			listView.setOnItemClickListener(itemClickListener);
		}

		// replace the year in the copyright text with the current year
		String text = copyright.getText().toString();
		// If the layout text does not contain that exact literal, replace leaves it unchanged.
		copyright.setText(text.replace("2020",String.valueOf(DateUtils3.currentYear())));
	}

	@Override
	public void onBackPressed()
	{
		// The activity is removed from the App registry after the default back handling; the back
		// button routes here too, so both paths unregister it.
		super .onBackPressed(); 
		app.unregisterActivity(this); 
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.version_update_include:
				// Without a connection no request is sent and only a toast is shown.
				if(getNetworkstate() == true)
				{
					check();
				}
				else
				{
					ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_connect_to), Toast.LENGTH_SHORT);
				}
			break;
			
			// This row and the help row have no click action.
			case R.id.function_introduce_include:
				
			break;
			
			case R.id.help_feedback_include:
				
			break;
			
			case R.id.qr_download_include:
				Intent intent2 = new Intent(AtyAbout.this,AtyQrDownload.class);
				startActivity(intent2);
			break;
			
			case R.id.btn_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * isDestroyed needs API 17, which is why this method carries the annotation.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void compareVersion(VersionInfo updateInfo)
	{
		int  currentVersionCode = CommonUtils.getVersionCode(this);
		// Local versus server code: with local 12 and server 13 the update branch runs; with 13
		// and 13, or 14 and 13, the up-to-date toast shows.
		if(currentVersionCode < updateInfo.getAndroid_version_code())
		{
			// The dialog is built only while the activity is alive, since showing a window on a
			// finishing activity fails.
			if (!isFinishing() && !isDestroyed())
			{
				dialog = new UpdateDialogView2(this, updateInfo, false);

				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// The state is checked again inside the Runnable because the activity may
						// have started finishing between posting and running it.
						if(context!= null && !AtyAbout.this.isFinishing()  && ! AtyAbout.this.isDestroyed())
						{
							AtyAbout.this.dialog.show();
						}
					}
				});
			}
			// The flag is set whether or not the dialog could be shown, so the badge still reads
			// "New" later.
			AppPrefs.setAppNeedUpdate(AtyAbout.this, true);
		}
		else
		{
			// 当前版本号不低于服务器版本号
			// 不会升级
			ToastUtils2.showLongTextToast(AtyAbout.this, mContext.getResources().getString(R.string.it_is_already));
			// Clearing the flag here makes the badge show the up-to-date text the next time it is
			// read.
			AppPrefs.setAppNeedUpdate(AtyAbout.this, false);
		}
		
		
	}

	//检测更新
	private void check() {
		
		// EmpNo carries the user token and OsPhone the lowercased manufacturer; Func names the
		// server action that returns version data.
		RestCall.create()
				.addParam("AppId", "1")
				.addParam("MenuId", "")
				.addParam("EmpNo", App.getInstance().getUserToken())
				.addParam("OsPhone", android.os.Build.MANUFACTURER.toLowerCase())
				.addParam("OsVer", android.os.Build.VERSION.RELEASE)
				.addParam("Func", "Frame-GetVersionInfo")
				.setSuccessCallback(new SuccessCallback()
				{
					@Override
					public void onSuccess(String resultText) {
						String jsonString =  CommonUtils.parseResultText(resultText);
						VersionInfoResult result = null;
						result = JSON.parseObject(jsonString, VersionInfoResult.class);

						// A null result shows the network toast, while a parsed result with an
						// empty list ends silently with no message.
						if (result == null || result.getList().size() <= 0) {
							// 返回数据为空时提示网络异常
							if (result == null)
							{
								ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
							}

						} else {
							//后台返回成功，则与当前版本号比较
							if(result.getIsOk().equals("1") || result.getIsOk().equals("3"))
							{
								// Only the first list entry is used, and the top-level IsOk is
								// copied onto it before it is passed to compareVersion and the
								// dialog.
								VersionInfo item = result.getList().get(0);
								item.setIsOk(result.getIsOk());
								compareVersion(item);
							}
						}
					}
				})
				.setFailureCallback(new FailureCallback()
				{
					@Override
					public void onFailure() {
						// Transport failures and error status codes end in the same toast as a
						// null parse result.
						ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.setErrorCallback(new ErrorCallback()
				{
					@Override
					public void onError(int statusCode, String errorMessage) {
						ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.createBytesCallback()
				.post();
	
	}
	/**
	 * Binds GridViewItemInfo rows to info_item_view_click cells, showing the menu name and, only
	 * on the version update row, a status tip.
	 */
	protected class InfoAdapter extends  BaseAdapter{
		private LayoutInflater inflater;
		private List<GridViewItemInfo> items;
		private DisplayImageOptions imageOptions;
		private Context context;

		public InfoAdapter(Context context, List<GridViewItemInfo> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
			imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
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
			// The position doubles as the id, so ids follow list order rather than item identity.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell keeps its old text and tip visibility, so every branch below sets
			// both again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.info_item_view_click, null);
			}
			TextView name = convertView.findViewById(R.id.tv_info_title);
			TextView tips = convertView.findViewById(R.id.tv_info_content);

				if (!StringUtils2.isEmpty(items.get(position).getMenuName())) // if menu
																		// name
																		// was
																		// empty
																		// ,skip
																		// it
				{
					name.setText(items.get(position).getMenuName());
					// The version row is recognised by comparing its menu name with the
					// version_update string, so renaming either one breaks the match.
					if(items.get(position).getMenuName().equals(getResources().getString(R.string.version_update))){

						tips.setVisibility(View.VISIBLE);
						if(AppPrefs.isAppNeedUpdate(mContext) == true)
						{
							tips.setText("New");
							tips.setTextColor(getResources().getColor(R.color.icon_base_3));
						}
						else
						{
							tips.setText(mContext.getResources().getString(R.string.it_is_already1));
						}
					}else {
						tips.setVisibility(View.GONE);
					}

				}
				else
				{
					// Rows with an empty name are cleared instead of left showing a recycled
					// cell's text.
					name.setText("");
					tips.setVisibility(View.GONE);
				}

			return convertView;
		}


	}
}
