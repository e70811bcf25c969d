/*
 * Shows a user's reward and penalty records for one calendar year and lets the user step back
 * through earlier years, but never past the current one. Each year request runs the shared
 * runnable on a new thread. That thread builds an encrypted query URL, parses the response and
 * posts a message whose what code the main-thread handler turns into a list, an empty-data text, a
 * toast or a logout dialog. The tags on the two year buttons act as a shared busy flag: 1 means
 * idle and 2 means a request is in flight. Separately, SuspendBeanTask fetches a floating shortcut
 * entry whose settings toClass reads when the entry is tapped.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.RewardAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.RewardDetail;
import com.zentaria.iportal.bean.RewardInfoResult;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyRewardInfo extends AtyBase implements View.OnClickListener{

	private TextView title;
	private Button btn_back,btn_previous,btn_next;
	private TextView tv_no_data;
	private TextView tv_year;
	private ProgressBar refresh_listview_progressbar;
	/**
	 * currentYear is fixed when the screen starts and is the upper bound for showYear. showYear is
	 * the year sent in each request and shown in tv_year.
	 */
	private int currentYear,showYear;
	private List<RewardDetail> list = new ArrayList<RewardDetail>();
	private ListView listView1;
	
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	/**
	 * Read from the launching intent under the key itemInfo; its menu ID is encrypted into the
	 * shortcut request.
	 */
	private GridViewItemInfo itemInfo;
	private List<SuspendMenuBean> listSuspend;
	private DisplayImageOptions options;
	/**
	 * isShow, showType and bean keep these defaults until SuspendBeanTask gets a result with isOk
	 * "1", so a tap on the shortcut before then does nothing in toClass.
	 */
	private boolean isShow = false;
	private String showType = "";
	private SuspendBean bean = new SuspendBean();
	
	private void initData() {
		title.setText("奖惩信息");
		// Both years start at the device clock's year, e.g. 2024, so the next button is refused
		// until the user has first gone back a year.
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		showYear = currentYear;
		tv_year.setText(showYear+"");
		
		if(getNetworkstate()){
			refresh_listview_progressbar.setVisibility(View.VISIBLE);
			Thread newThread = new Thread(runnable);
			newThread.start();
		}else{
			new NetworkErrorDialog(this).show();
		}
	}
	private void initDataMore() {
		try {
			// The format string takes four values in this order: the encoded device id, the
			// encoded version number, the encoded user uid and the AES-encrypted menu ID, each
			// URL-encoded.
			String methodName = new UrlConstants().suspendBeanUrl;
			methodName = String.format(methodName,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App
							.getInstance().getUserUid())),
							URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			// Any exception from building the URL, such as a null itemInfo when the intent lacks
			// the extra, is caught below and no shortcut is requested.
			if(getNetworkstate()){
				new SuspendBeanTask().execute(methodName);
			}else{
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_year = (TextView) findViewById(R.id.tv_year);
		
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_previous = (Button) findViewById(R.id.btn_previous);
		listView1 = (ListView) findViewById(R.id.listView1);
		refresh_listview_progressbar = (ProgressBar) findViewById(R.id.refresh_reward_progressbar);
		
		btn_back.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		btn_previous.setOnClickListener(this);
		
		// Tag 1 means idle; onClick sets both tags to 2 once it has started a year request.
		btn_next.setTag(1);
		btn_previous.setTag(1);
		refresh_listview_progressbar.setVisibility(View.GONE);
	}
	
	/**
	 * Bound to the thread that creates the activity, so the views can be touched here; the
	 * runnable only posts messages to it.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			refresh_listview_progressbar.setVisibility(View.GONE);
			// Messages sent with sendEmptyMessage carry no obj, so they land in this null branch
			// rather than in the switch.
			RewardInfoResult result = (RewardInfoResult) msg.obj;
			if(result == null){
				ToastUtils2.showShortTextToast(AtyRewardInfo.this,
						getResources().getString(R.string.network_connection_abnormal));
				// 请求失败时也要恢复年份切换按钮
				btn_next.setTag(1);
				btn_previous.setTag(1);
				return;
			}
			
			String tip = result.getMsg();
			switch (msg.what) {
			// Code 0 hides both the list and the empty-data text and shows the server's message as
			// a toast.
			case 0:
				tv_no_data.setVisibility(View.GONE);
				ToastUtils2.showShortTextToast(AtyRewardInfo.this, tip);
				listView1.setVisibility(View.GONE);
				break;
			case 1:
				tv_no_data.setVisibility(View.GONE);
				listView1.setVisibility(View.VISIBLE);
				// Code 1 replaces the list field with the parsed records and builds a new adapter
				// each time.
				list = result.getList();
				listView1.setAdapter(new RewardAdapter(AtyRewardInfo.this, list, R.layout.reward_detail_item));
				break;
			case 2:
				// Code 2 means there are no records for that year, so the server's message is
				// shown in place of the list.
				tv_no_data.setVisibility(View.VISIBLE);
				tv_no_data.setText(tip);
				listView1.setVisibility(View.GONE);
				break;
			case 3:
				ToastUtils2.showShortTextToast(AtyRewardInfo.this,getResources().getString(R.string.network_connection_abnormal));
				break;
			// Code 5 shows a logout dialog. Confirming it finishes every registered activity.
			case 5:
				LogoutDialog logoutDialog = new LogoutDialog(AtyRewardInfo.this,tip);
				logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
					
					@Override
					public void onConfirm() {
						app.finishAllActivities();
					}
					
					@Override
					public void onCancel() {
					}
				});
				logoutDialog.show();
				break;
			}
			// Reached after every handled code, including 5, so the year buttons accept taps
			// again.
			btn_next.setTag(1);
			btn_previous.setTag(1);
		};
	};
	
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				// The request carries the encrypted user ID, the encrypted year and the current
				// time, formatted like 2024-05-01 08:30:00 and encrypted. The fourth value is a
				// fixed "1" and the last is the encoded device id.
				SimpleDateFormat datePattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
				UrlConstants urlConstants = new UrlConstants();
				String urlPath = String.format(urlConstants.rewardInfoUrl, 
						URLEncoder.encode(AesUtils.encrypt(getSysUserID())),
						URLEncoder.encode(AesUtils.encrypt(showYear+"")),
						URLEncoder.encode(AesUtils.encrypt(datePattern.format(System.currentTimeMillis()))),
						"1",
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRewardInfo.this)));
				ResponseParser parser = new ResponseParser();
				
				CommonResult result = parser.parseRewardInfo(urlPath);
				Message msg = Message.obtain();
				
				// A missing result is posted as an empty code 3, which the handler reports as a
				// network error.
				if(result == null){
					handler.sendEmptyMessage(3);
					return;
				}
				// isOk is parsed as an int. Codes 0, 1, 2 and 5 are forwarded with the result
				// attached, and any other number is sent as an empty code 3.
				int response = Integer.parseInt(result.getIsOk());
				switch (response) {
				case 1:
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
					break;
				case 2:
					msg.what = 2;
					msg.obj = result;
					handler.sendMessage(msg);
					break;
				case 0:
					msg.what = 0;
					msg.obj = result;
					handler.sendMessage(msg);
					break;
				// Code 5 is posted too, so the handler shows the logout dialog on the main thread.
				case 5:
					msg.what = 5;
					msg.obj = result;
					handler.sendMessage(msg);
					break;
				default:
					handler.sendEmptyMessage(3);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// The activity is unregistered from the app after the default back handling has run.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_previous:
			// Example: while 2024 is shown and the tag is 1, a tap moves to 2023, starts a request
			// and sets both tags to 2, so further taps are ignored until the handler answers.
			if(btn_previous.getTag().equals(1)){
				showYear--;
				tv_year.setText(showYear+"");
				
				if(getNetworkstate()){
					refresh_listview_progressbar.setVisibility(View.VISIBLE);
					Thread newThread = new Thread(runnable);
					newThread.start();
				}else{
					new NetworkErrorDialog(this).show();
				}
				btn_next.setTag(2);
				btn_previous.setTag(2);
			}
			break;
		case R.id.btn_next:
			if(btn_next.getTag().equals(1)){
				// The year stops at currentYear: with both at 2024, a tap only shows a toast and
				// leaves the tags at 1.
				if(showYear>=currentYear){
					Toast.makeText(this, mContext.getResources().getString(R.string.it_not_time_yet), Toast.LENGTH_SHORT).show();
					return;
				}
				showYear++;
				tv_year.setText(showYear+"");
				
				if(getNetworkstate()){
					refresh_listview_progressbar.setVisibility(View.VISIBLE);
					Thread newThread = new Thread(runnable);
					newThread.start();
				}else{
					new NetworkErrorDialog(this).show();
				}
				btn_next.setTag(2);
				btn_previous.setTag(2);
			}
			break;
			
		case R.id.btn_back:
			onBackPressed();
			break;
		// The icon and the name text both open the same shortcut action.
		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_reward_info_view);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		// initData starts the year request before the intent extra is read. initDataMore needs
		// both itemInfo and options, so it runs last.
		initData();
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra(
				"itemInfo");
		// Images that are missing or fail to load show the default background. RGB_565 uses two
		// bytes per pixel, and loaded images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		initDataMore();
	}

	@SuppressLint("NewApi")
	private void toClass() {
		// A TabList shortcut shows its stored menu items as a popup, while a ToInfo shortcut opens
		// the single screen described by bean.
		if (isShow) {
			if (showType.equals("TabList")) {
				// When no menu items are stored, nothing is shown.
				if (listSuspend != null && listSuspend.size() > 0) {
					SuspendMenuPopup popup = new SuspendMenuPopup(this);
					// 设置菜单项
					popup.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return listSuspend;
						}
						

						@Override
						public void onMenuClicked(int position) {
							
						}
					});

					// 在可见的悬浮入口下方弹出菜单
					if (img_suspend.getVisibility() == View.VISIBLE) {

						popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0,
								0, Gravity.BOTTOM);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {

						popup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0,
								0, Gravity.BOTTOM);
					}

				}
			} else if (showType.equals("ToInfo")) {
				// Link type W opens the link URL in AtyWebView, with the entry name as the menu
				// name. Link type N starts the bean's Android class with its menu ID and does
				// nothing when that class is null.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(this, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(this, bean.getAndroidClassName());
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

	class SuspendBeanTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			String urlPath = params[0];
			// An empty URL skips the request and yields null, which onPostExecute ignores.
			if (TextUtils.isEmpty(urlPath)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();

			SuspendBean bean = parser.parseSuspendBean(urlPath);
			return bean;
		}

		@Override
		protected void onPostExecute(SuspendBean result) {

			super.onPostExecute(result);

			// A null result, or one not marked isOk "1", leaves the shortcut hidden and the
			// earlier state unchanged.
			if (result == null
					|| !TextUtils.equals(result.getIsOk(), "1")) {
				return;
			}
			bean = result;

			if (result.getIsShow().equals("Y")) {
				showType = result.getShowType();
				isShow = true;
				// The icon takes priority. The name text is used only when there is no icon name
				// and the name is not empty. The right margin of 25 is in pixels, as
				// RelativeLayout margins are.
				if (!TextUtils.isEmpty(result.getIconName())) {
					img_suspend.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(result.getIconName(),
							img_suspend, options);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_suspend
							.getLayoutParams();
					params.rightMargin = 25;
				} else {
					if (!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_name_suspend
								.getLayoutParams();
						params.rightMargin = 25;
					}
					
				}
				// listSuspend is only replaced by a non-empty list, so an empty reply keeps any
				// earlier items.
				if (result.getList() != null && result.getList().size() > 0) {
					listSuspend = result.getList();
				}
					
				
			}

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {

		}
	}
	@Override
	public void onmygc() {

	}
}
