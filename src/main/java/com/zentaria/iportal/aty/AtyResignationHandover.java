/*
 * Shows a resignation handover screen and a configurable floating shortcut. onCreate binds the
 * views and starts HandoverTask, which fetches the handover record and fills in the leaving type,
 * last working day, attendance confirmation status, a description page and a list of handover
 * items. It then reads itemInfo and starts SuspendTask, which fetches a shortcut configuration
 * into bean, showType, isShow and list. toClass reads those fields when the shortcut icon or name
 * is tapped. The image options are built before SuspendTask starts because its result handler uses
 * them to load the icon.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ResignationHandover;
import com.zentaria.iportal.bean.ResignationHandoverItem;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

/**
 * 离职交接办理
 */
public class AtyResignationHandover extends AtyBase implements View.OnClickListener{
	
	/**
	 * The activity itself, used as the Context by both tasks, the adapter and the dialogs.
	 */
	private Context context = AtyResignationHandover.this;
	/**返回键*/
	private Button btn_back;
	private TextView title;
	/**离职类型*/
	private TextView tv_type;
	/**最后工作日*/
	private TextView tv_date;
	/**考勤确认*/
	private TextView tv_confirm;
	private WebView webView;
	private MyListView lv_detail;
	private ProgressDialog dialog;
	private GridViewItemInfo itemInfo;
	private ImageView img_suspend;
	private TextView tv_name_suspend;
	private DisplayImageOptions options;
	//挂起图标菜单
	private List<SuspendMenuBean> list;
	/**
	 * isShow, showType and bean change only when SuspendTask gets a successful reply, so until
	 * then a tap on the shortcut does nothing.
	 */
	private boolean isShow = false;
	private String showType = "";
	private SuspendBean bean = new SuspendBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_resignation_handover);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
		// Read after initData, because HandoverTask does not need it, but before initDataMore,
		// which takes the menu ID from it. If the extra is missing, the resulting exception is
		// caught inside initDataMore and SuspendTask is never started.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		// A missing or failed icon URL shows the default background. Icons are cached on disk,
		// decoded as RGB_565, scaled to fit the view exactly and faded in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		initDataMore();
	}

	private void initData(){
		title.setText("\u79bb\u804c\u4ea4\u63a5\u529e\u7406");
		if (getNetworkstate()) {
			HandoverTask handoverTask = new HandoverTask();
			handoverTask.execute();
		}else {
			new NetworkErrorDialog(context).show();
		}
	}

	/**
	 * Any exception while building the URL, such as from encryption, is only printed, and no
	 * shortcut appears.
	 */
	private void initDataMore(){
		try {
			String	wURL = new UrlConstants().w8;
			// The w8 template is filled in this order: encoded device ID, encoded version number,
			// encoded user UID and the AES-encrypted menu ID. Each value is URL-encoded.
			String realUrl = String.format(wURL, URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyResignationHandover.this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyResignationHandover.this)), URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())), URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) {
				SuspendTask task = new SuspendTask();
				task.execute(realUrl);
			}
			else
			{
				new NetworkErrorDialog(AtyResignationHandover.this).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers click handling for both shortcut views, the back button and the attendance
	 * confirmation text. All of them route to onClick below.
	 */
	private void initView(){
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		tv_type = (TextView) findViewById(R.id.tv_type);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		btn_back = (Button) findViewById(R.id.btn_back);
		
		webView = (WebView) findViewById(R.id.webView);
		// Removes these three JavaScript interface names before any page is loaded, so the
		// description page loaded later cannot reach objects bound under them.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
		
		lv_detail = (MyListView) findViewById(R.id.lv_detail);
		
		btn_back.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// super finishes the activity first, and then it is removed from the app's activity
		// registry that was joined in onCreate.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/**
	 * Acts on the stored shortcut configuration. "TabList" opens a popup menu of list, and clicks
	 * on its entries are ignored. "ToInfo" opens a single target: link type "W" opens AtyWebView
	 * with the bean's name and URL. Link type "N" starts the bean's Android class with its menu
	 * ID, but only if that class is non-null. Any other show type or link type does nothing.
	 */
	@SuppressLint("NewApi")
	private void toClass()
	{
		if(isShow)
		{
			if(showType.equals("TabList"))
			{
				if (list!=null&&list.size()>0) {
					SuspendMenuPopup popup = new SuspendMenuPopup(this);
					popup.setupMenu( new com.zentaria.iportal.view.SuspendMenuPopup.MenuCallback(){

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return AtyResignationHandover.this.list;
						}

						@Override
						public void onMenuClicked(int id) {
							
						}

					});
					// The popup anchors to whichever shortcut view SuspendTask made visible. The
					// icon is checked first, matching the order in which SuspendTask picks between
					// them.
					if(img_suspend.getVisibility()==View.VISIBLE)
					{
						popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0,Gravity.BOTTOM);
					}
					else if(tv_name_suspend.getVisibility()==View.VISIBLE)
					{
						popup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0,Gravity.BOTTOM);
					}
				}
			}
			else if(showType.equals("ToInfo"))
			{
				if(bean.getLinkType().equals("W"))
				{
					Intent intent = new Intent(this, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				}
				else if(bean.getLinkType().equals("N"))
				{
					if(bean.getAndroidClassName()!=null)
					{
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
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back :
			onBackPressed();
			break;
		case R.id.tv_confirm :
			Intent intent = new Intent(context, AtyResignationAttendanceInfo.class);
			startActivity(intent);
			break;
		// Both the icon and the name form of the shortcut lead to the same action.
		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		}
	}
	
	/**
	 * Lists the handover items. items must be non-null because getCount calls size on it. The
	 * adapter is only created when the list is non-empty.
	 */
	public class HandoverAdapter extends BaseAdapter {
		private Context context;
		private List<ResignationHandoverItem> items;
		private LayoutInflater inflater;
		
		public HandoverAdapter(Context context, List<ResignationHandoverItem> items) {
			this.context = context;
			this.items = items;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// The position is used as the ID, so IDs are not stable if the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView nameView = null;
			RelativeLayout layoutView = null;
			// A new row caches its two views in a ViewHolder2 tag. A recycled row takes them from
			// that tag instead of looking them up again.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.aty_resignation_handover_item, null);
				nameView = (TextView) convertView
						.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				layoutView = (RelativeLayout) convertView
						.findViewById(R.id.rl_go_webview);
				convertView.setTag(new ViewHolder2(nameView,layoutView));
			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				nameView = holder.nameView;
				layoutView = holder.layoutView;
			}
			final ResignationHandoverItem item = items.get(position);
			nameView.setText(item.getItemName());
			// A fresh listener is set on every bind, because a recycled row still holds the
			// listener for the item it showed before.
			layoutView.setOnClickListener(new ItemClickListener(item));
			return convertView;
		}
		
		private class ViewHolder2 {
			TextView nameView = null;
			RelativeLayout layoutView = null;
			public ViewHolder2(TextView nameView,RelativeLayout layoutView) {
				this.nameView = nameView;
				this.layoutView = layoutView;
			}
		}
		
		private class ItemClickListener implements View.OnClickListener{

			ResignationHandoverItem item;
			public ItemClickListener(ResignationHandoverItem item) {
				this.item = item;
			}
			@Override
			public void onClick(View v) {
				// Opens the item's URL in AtyWebView02 with flag 1, using the item name as the
				// page name.
				GridViewItemInfo itemInfo = new GridViewItemInfo();
				itemInfo.setFlag(1);
				Intent i = new Intent(context, AtyWebView02.class);
				itemInfo.setWebURL(item.getItemURL());
				itemInfo.setMenuName(item.getItemName());
				i.putExtra("itemInfo", itemInfo);
				context.startActivity(i);
			}
			
		}
	}

	/**
	 * Loads the handover record. The progress dialog opened in onPreExecute is closed in
	 * onPostExecute, and onCancelled also closes it because it forwards to onPostExecute.
	 */
	protected class HandoverTask extends
			AsyncTask<Void, Integer, ResignationHandover> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 显示进度条
			dialog = new ProgressDialog(context, 3);
			dialog.setMessage("加载中……");
			dialog.show();
		}

		@Override
		protected ResignationHandover doInBackground(Void... params) {
			String realUrl = new UrlConstants().V6;

			// The V6 template is filled with the URL-encoded device ID and the encoded system user
			// ID. The parser's result, which may be null, is passed on to onPostExecute.
			String url = String.format(realUrl, URLEncoder
					.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(CommonUtils.encodeText(getSysUserID())));

			ResponseParser parser = new ResponseParser();
			ResignationHandover handover = parser.parseResignationHandover(url);
			return handover;
		}
		
		@Override
		protected void onPostExecute(ResignationHandover result) {
			dialog.dismiss();
			// Outcomes: null shows a network-error toast; isOK "1" fills the screen; "5" asks the
			// user to confirm logout; any other value shows the server message.
			if (result != null) {
				if (result.getIsOK().equals("1")) {
					
					tv_date.setText(result.getDimissionDate());
					tv_type.setText(result.getDimissionType());
					// Attendance status "0" is shown in red as pending confirmation, and "1" is
					// shown in black as confirmed. Any other value clears the text.
					if (result.getAttendConfirmStatus().equals("0")) {
						tv_confirm.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.to_be_confirmed));
						tv_confirm.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.red));
					} else if (result.getAttendConfirmStatus().equals("1")) {
						tv_confirm.setText(mContext.getResources().getString(R.string.confirmed1));
						tv_confirm.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					} else {
						tv_confirm.setText("");
						tv_confirm.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}
					if (result.getDimissionDescURL()!=null) {
						webView.loadUrl(result.getDimissionDescURL());
					}
					if (result.getItemDescList()!=null && result.getItemDescList().size()>0) {
						HandoverAdapter adapter = new HandoverAdapter(context,result.getItemDescList());
						lv_detail.setAdapter(adapter);
					}
					
				} else if (result.getIsOK().equals("5")) {
					// This local dialog hides the progress dialog field, which was already
					// dismissed at the top of this method. Confirming finishes every registered
					// activity, and cancelling leaves the screen as it is.
					final LogoutDialog dialog = new LogoutDialog(context,result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						@Override
						public void onCancel() {
						}
						
					});
					dialog.show();
				} else {
					CommonUtils.showToast(context,result.getMsg());
				}
			}
			else 
			{
				ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
			}
		}

		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(ResignationHandover result) {
			super.onCancelled(result);
			onPostExecute(result);
		}
		
		/**
		 * When the countdown finishes, it cancels the enclosing HandoverTask, which ends in
		 * onCancelled above.
		 */
		class CountdownTimer extends CountDownTimer {

			public CountdownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				HandoverTask.this.cancel(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs whole seconds remaining, with integer division dropping the remainder. For
				// example, 4500 ms left is logged as 4.
				long time = millisUntilFinished / 1000;
				AppLog.debugTagged(CountdownTimer.class, "left time : " + time);
			}

		}
	}
	/**
	 * Fetches the shortcut configuration from the URL built in initDataMore and applies it to the
	 * activity's fields and views on the UI thread.
	 */
	class SuspendTask extends
			AsyncTask<String, Void, SuspendBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SuspendBean doInBackground(
				String... params) {
			String url = params[0];
			// An empty URL skips the request entirely and returns null, which onPostExecute
			// ignores.
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			final ResponseParser parser = new ResponseParser();
			final SuspendBean resp = parser.parseSuspendBean(url);
			return resp;
		}

		@Override
		protected void onPostExecute(final SuspendBean resp) {
			super.onPostExecute(resp);
			// bean is replaced on any reply where isOk is "1", even when isShow is not "Y". In
			// that case isShow stays false and toClass still does nothing.
			if (resp != null && TextUtils.equals(resp.getIsOk(), "1")) {
				bean = resp;
				if (resp.getIsShow().equals("Y")) {
					showType = resp.getShowType();
					isShow = true;
					// The icon takes priority over the name, so at most one shortcut view is made
					// visible. Its right margin is set to 25 pixels.
					if (!TextUtils.isEmpty(resp.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(resp.getIconName(), img_suspend, options);
						((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin=25;
					} else if (!TextUtils.isEmpty(resp.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(resp.getName());
						((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin=25;
					}
					// list is only replaced by a non-empty list, so an empty or missing list keeps
					// the earlier value.
					if (resp.getList()!=null&&resp.getList().size()>0) {
						list = resp.getList();
					}
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Overridden without calling super, so a cancelled fetch leaves every field and view
		 * unchanged.
		 */
		@Override
		protected void onCancelled(
				final SuspendBean result) {
		}
	}
}
