/*
 * Shows a leave-removal tracking screen: it fetches one record for the current user and fills a
 * date, a leave type and two lists, one of absence details and one of the approval route. On
 * creation, two background requests start. RemoveNameTrackLoadTask loads the tracking record and
 * hands its lists to DetailAdapter and TrackLogAdapter. SuspendLoadTask asks the server whether a
 * floating button applies to this menu, and stores its settings in isShow, showType, bean and
 * list. toClass later reads those fields when the button is tapped.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.RemoveNameTrack;
import com.zentaria.iportal.bean.RemoveNameTrackItemDetail;
import com.zentaria.iportal.bean.RemoveNameTrackItemLog;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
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

public class AtyRemoveNameTrack extends AtyBase implements OnClickListener{
	/**
	 * Kept so the inner tasks and adapters can reach the activity as a Context without qualifying
	 * it.
	 */
	private Context context = this;
	private Button btn_back;//返回按钮
	private ProgressDialog dialog;
	private TextView title;
	private MyListView lv_track;
	/**
	 * Both lists get an adapter only when the loaded record has entries for them.
	 */
	private MyListView lv_detail;
	//离职日期
	private TextView tv_date;
	//假别
	private TextView tv_type;
	
	//浮动菜单图标
	private TextView tv_name_suspend ;
	/**
	 * The icon and the text label are alternatives: SuspendLoadTask shows the icon when an icon
	 * URL is given, and otherwise the label when a name is given.
	 */
	private ImageView img_suspend ;
	/**
	 * Read from the launching intent; its menu id is needed to build the floating-button request.
	 */
	private GridViewItemInfo itemInfo;
	//图标是否显示
	private boolean isShow = false;
	//新增浮动类型
	private String showType = "";
	//新增浮动列表
	private List<SuspendMenuBean> list;
	//新增浮动单个的内容
	private SuspendBean bean = new SuspendBean();
	/**
	 * Built in onCreate and used when SuspendLoadTask shows the icon, which happens after onCreate
	 * returns.
	 */
	private DisplayImageOptions options;//浮动图片加载
	
	/**
	 * Every view used by the tasks and adapters is bound here, so this must run before initData
	 * starts any task.
	 */
	private void initView(){
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_date = (TextView) findViewById(R.id.tv_date);
		btn_back = (Button) findViewById(R.id.btn_back);
		lv_track = (MyListView) findViewById(R.id.lv_track);
		lv_detail = (MyListView) findViewById(R.id.lv_detail);
		btn_back.setOnClickListener(this);
	}
	
	/**
	 * Without a network, only the error dialog is shown and no request is made, so the fields keep
	 * their layout defaults.
	 */
	private void initData(){
		title.setText("除名单追踪");
		if (getNetworkstate()) {
			new RemoveNameTrackLoadTask().execute();
		} else {
			new NetworkErrorDialog(context).show();
		}
	}
	
	@Override
	public void onClick(View v) {
		// The back button and both floating-button views are the only registered click sources.
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend :
			toClass();
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// The activity removes itself from the app's activity registry after the default back
		// handling; onCreate registered it.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views.
		setContentView(R.layout.aty_remove_name_trace);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
		// itemInfo has to be read before initDataMore, which encrypts its menu id. The track
		// request started by initData does not use it.
		itemInfo = (GridViewItemInfo) getIntent()
		.getSerializableExtra("itemInfo");
		// 初始化DisplayImageOptions
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)
		.showImageOnFail(R.drawable.life_default_bg)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
		// 新增浮动按钮接口
		initDataMore();
	}
	
	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			// "TabList" opens a popup of the stored menu entries. "ToInfo" opens a single target
			// taken from bean. An empty showType matches neither branch.
			if (showType.equals("TabList")) {
				if (list!=null && list.size() > 0) {
					//悬浮菜单
					final SuspendMenuPopup popupMenu = new SuspendMenuPopup(this);
					popupMenu.setupMenu(new SuspendMenuPopup.MenuCallback(){
						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
						@Override
						public void onMenuClicked(int which) {
						}
					});
					// The popup is anchored below the icon when it is visible, and otherwise below
					// the text label.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						popupMenu.showAsDropDown(findViewById(R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					} else if(tv_name_suspend.getVisibility() == View.VISIBLE){
						popupMenu.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}
				}
			} else if(showType.equals("ToInfo")) {
				// Link type "W" opens the given URL in AtyWebView. Link type "N" opens the
				// returned class, passing the menu id. Any other type does nothing.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(this,
							AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else {
					if (bean.getLinkType().equals("N")
							&& bean.getAndroidClassName() != null) {
						Intent intent = new Intent(this,
								bean.getAndroidClassName());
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
	
	/**
	 * The request URL fills four placeholders in order: device id, version number, encoded user
	 * uid and the AES-encrypted menu id, each URL-encoded. Any exception, such as a null itemInfo,
	 * is only printed, so the floating button stays hidden.
	 */
	private void initDataMore() {
		try {
			String urlMobileSecurity = new UrlConstants().suspendInfoUrl;
			urlMobileSecurity = String
					.format(urlMobileSecurity,
							URLEncoder.encode(CommonUtils
									.getEncodedDeviceId(this)),
							URLEncoder.encode(CommonUtils
									.getEncodedVersionNumber(this)),
							URLEncoder
									.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
							URLEncoder.encode(AesUtils.encrypt(itemInfo
									.getMenuID())));
			if (getNetworkstate()) {
				new SuspendLoadTask().execute(urlMobileSecurity);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @category 除名单追踪异步加载类
	 */
	protected class RemoveNameTrackLoadTask extends AsyncTask<Void, Integer, RemoveNameTrack>{
		
		/**
		 * Counts down to a timeout and cancels the enclosing task with interruption when it ends.
		 */
		class TimeoutTimer extends CountDownTimer{
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				RemoveNameTrackLoadTask.this.cancel(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, truncated; for example, 4500 ms logs as 4.
				long currLeftTime = millisUntilFinished / 1000 ;
				LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + currLeftTime);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is kept in the activity field so onPostExecute can dismiss it.
			dialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("加载中……");
			dialog.show();
		}
		@Override
		protected RemoveNameTrack doInBackground(Void... params) {
			// The URL's two placeholders take the URL-encoded device id and the encoded system
			// user id. The parser both fetches and parses the response.
			UrlConstants constants = new UrlConstants();
			String urlRemoveNameTrack = constants.removeNameTrackUrl;
			urlRemoveNameTrack = String.format(urlRemoveNameTrack, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(CommonUtils.encodeText(getSysUserID())));
			return new ResponseParser().parseAbsentFormTrack(urlRemoveNameTrack);
		
		}
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(RemoveNameTrack result) {
			super.onCancelled(result);
			// Routes a cancelled run through the normal result handling, so the progress dialog is
			// still dismissed. A null result then shows the network error toast.
			onPostExecute(result);
		}
		@Override
		protected void onPostExecute(RemoveNameTrack result) {
			// Dismissed first, so the dialog closes on every outcome below.
			dialog.dismiss();
			if(result!=null){
				// Status "1" fills the screen. Status "5" shows the server message in a logout
				// dialog. Any other status shows the message as a toast.
				if(result.getIsOK().equals("1")){
					tv_date.setText(result.getDimissionDate());
					tv_type.setText(result.getLeaveType());
					if(result.getAbsentHourDetail()!=null && result.getAbsentHourDetail().size() > 0){
						lv_detail.setAdapter(new DetailAdapter(context, result.getAbsentHourDetail()));
					}
					if(result.getSignLog()!=null && result.getSignLog().size() > 0){
						lv_track.setAdapter(new TrackLogAdapter(context, result.getSignLog()));
					}
				} else if(result.getIsOK().equals("5")) {
					LogoutDialog logoutDialog = new LogoutDialog(context,result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener(){
						@Override
						public void onConfirm() {
							// Confirming closes every registered activity. Cancelling leaves the
							// screen as it is.
							app.finishAllActivities();
						}
						@Override
						public void onCancel() {
							
						}	
					});
					logoutDialog.show();
				} else {
					CommonUtils.showToast(context, result.getMsg());
				}
			}else{
				ToastUtils2.showShortResToast(context,
						R.string.network_connection_abnormal);
			}
		}
	}
	
	/**
	 * @category 除名单追踪详情适配器
	 */
	public class DetailAdapter extends BaseAdapter {
		private Context context;
		private List<RemoveNameTrackItemDetail> items;
		private LayoutInflater inflater;
		public DetailAdapter(Context context, List<RemoveNameTrackItemDetail> items){
			this.context = context;
			this.items = items;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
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
			// Rows are recycled: a new row is inflated and its three text views cached in a
			// DetailHolder tag, and a reused row takes them from the tag. This avoids repeated
			// view lookups.
			DetailHolder holder = null;
	        TextView dateView = null ;
	        TextView hoursView = null ;
	        TextView typeView = null ;
			if(convertView == null){
	   	        convertView = inflater.inflate(R.layout.aty_remove_name_trace_detail_item, null);
	   	        dateView = (TextView) convertView.findViewById(R.id.tv_date);
	   	        hoursView = (TextView) convertView.findViewById(R.id.tv_hours);
	   	        typeView = (TextView) convertView.findViewById(R.id.tv_type);
	   	        holder = new DetailHolder(dateView, hoursView, typeView);
	   	        convertView.setTag(holder);
	        }else{
	        	holder = (DetailHolder) convertView.getTag();
	        	dateView = holder.dateView;
	        	hoursView = holder.hoursView;
	        	typeView = holder.typeView;
	        }
			RemoveNameTrackItemDetail item = items.get(position);
			dateView.setText(item.getAbsentDate());
			// Hours get an "H" suffix; for example, 8 is shown as "8H".
			hoursView.setText(item.getAbsentHours() + "H");
			typeView.setText(item.getAbsentType());
			return convertView;
		}
		
		//缓存列表项控件
		private class DetailHolder{
			TextView dateView = null ;
	        TextView hoursView = null ;
	        TextView typeView = null ;
	        public DetailHolder(TextView dateView, TextView hoursView, TextView typeView){
	        	this.dateView = dateView;
	        	this.hoursView = hoursView;
	        	this.typeView = typeView;
	        }
		}
		
	}
	
	/**
	 * @category 除名单追踪log适配器
	 */
	public class TrackLogAdapter extends BaseAdapter {
		private Context context;
		private List<RemoveNameTrackItemLog> logs;
		private LayoutInflater inflater;
		public TrackLogAdapter(Context context, List<RemoveNameTrackItemLog> logs){
			this.context = context;
			this.logs = logs;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		}
		@Override
		public int getCount() {
			return logs.size();
		}

		@Override
		public Object getItem(int position) {
			return logs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the same holder pattern as DetailAdapter, with four cached views.
			TrackLogHolder holder = null;
	        TextView lineView = null ;
	        TextView circleView = null ;
	        TextView contentView = null ;
	        TextView timeView = null ;
			if(convertView == null){
	   	        convertView = inflater.inflate(R.layout.aty_leave_application_trace_item, null);
	   	        lineView = (TextView) convertView.findViewById(R.id.tv_leave_application_tiao);
	   	        circleView = (TextView) convertView.findViewById(R.id.tv_leave_application_circle);
	   	        contentView = (TextView) convertView.findViewById(R.id.tv_leave_application_trace_node_content);
	   	        timeView = (TextView) convertView.findViewById(R.id.tv_leave_application_trace_node_time);
	   	        holder = new TrackLogHolder(lineView, circleView, contentView, timeView);
	   	        convertView.setTag(holder);
	        }else{
	        	holder = (TrackLogHolder) convertView.getTag();
	        	lineView = holder.lineView;
	        	circleView = holder.circleView;
	        	contentView = holder.contentView;
	        	timeView = holder.timeView;
	        }
			RemoveNameTrackItemLog log = logs.get(position);
			// The line's margins are in pixels. The first row starts 45 below the top, the last
			// row stops 45 above the bottom, and middle rows run edge to edge. With a single entry
			// both checks match, and the second overwrites the first, leaving margins (10, 0, 10,
			// 45).
			if(position == 0){
				FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) lineView.getLayoutParams(); //取连线当前的布局参数
				layout.setMargins(10, 45, 10, 0);
				lineView.setLayoutParams(layout);
			}
			if(position == logs.size()-1){
				FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) lineView.getLayoutParams(); //取连线当前的布局参数
				layout.setMargins(10, 0, 10, 45);
				lineView.setLayoutParams(layout);
			}
			// Middle rows reset both margins to zero, because a recycled view may still carry a
			// first- or last-row margin.
			if(position != 0 && position != logs.size()-1){
				FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) lineView.getLayoutParams();
				layout.setMargins(10, 0, 10, 0);
				lineView.setLayoutParams(layout);
			}
			contentView.setText(log.getROUTE_DESC());
			timeView.setText(log.getOPT_TIME());
			// The flag must be an integer string, since parseInt throws otherwise. Values -1 and 0
			// use a green dot with theme-coloured text, 1 uses a red dot with icon_base_3 text,
			// and 2 uses a gray dot with black text. Any other value leaves the dot and colours a
			// recycled row already had.
			switch(Integer.parseInt(log.getROUTE_FLAG())){
				case -1:
					circleView.setBackgroundResource(R.drawable.track_green);
					contentView.setTextColor(context.getResources().getColor(R.color.theme));
					timeView.setTextColor(context.getResources().getColor(R.color.theme));
					break;
				case 0:
					circleView.setBackgroundResource(R.drawable.track_green);
					contentView.setTextColor(context.getResources().getColor(R.color.theme));
					timeView.setTextColor(context.getResources().getColor(R.color.theme));
					break;
				case 1:
					circleView.setBackgroundResource(R.drawable.track_red);
					contentView.setTextColor(context.getResources().getColor(R.color.icon_base_3));
					timeView.setTextColor(context.getResources().getColor(R.color.icon_base_3));
					break;
				case 2:
					circleView.setBackgroundResource(R.drawable.track_gray);
					contentView.setTextColor(context.getResources().getColor(R.color.black));
					timeView.setTextColor(context.getResources().getColor(R.color.black));
					break;
			}
			return convertView;
		}
		
		//缓存列表项控件
		private class TrackLogHolder{
			TextView lineView = null ;
	        TextView circleView = null ;
	        TextView contentView = null ;
	        TextView timeView = null ;
	        public TrackLogHolder(TextView lineView, TextView circleView, TextView contentView,
	        		TextView timeView){
	        	this.lineView = lineView;
	        	this.circleView = circleView;
	        	this.contentView = contentView;
	        	this.timeView = timeView;
	        }
		}
		
	}
	
	/**
	 * Fetches the floating-button settings for this menu and applies them to the activity's fields
	 * and views.
	 */
	class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {
		
		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL returns null without a request, and onPostExecute then ignores it.
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			ResponseParser parser = new ResponseParser();
			SuspendBean bean = parser.parseSuspendBean(url);
			return bean;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only status "1" replaces bean. Only IsShow "Y" enables the button and sets showType;
			// anything else leaves isShow false.
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					if (!TextUtils.isEmpty(result.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								result.getIconName(), img_suspend, options);
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_suspend
								.getLayoutParams();
						// Sets a right margin of 25 pixels on the icon's layout params.
						lp.rightMargin = 25;
					} else if (!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_name_suspend
								.getLayoutParams();
						lp.rightMargin = 25;
					}
					// The menu list is replaced only by a non-empty list, so an empty reply keeps
					// the earlier value.
					if (result.getList() != null && result.getList().size() > 0) {
						list = result.getList();
					}
				}
			}
		}

	}

}
