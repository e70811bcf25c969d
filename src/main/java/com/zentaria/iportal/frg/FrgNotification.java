/*
 * Loads a paged list of push notifications from the server on a background task, shows them with
 * NoticeAdapter, and turns a tap on a row's detail label into navigation to a local module, a web
 * page or a confirmation screen. onCreateView reads module extras from the host activity's intent,
 * sets up the pull-to-refresh list, loads page 1 and may open a module straight away. The refresh
 * listener sets page and isLoadmore, initData sends the request, and onPostExecute reads both to
 * decide between appending and replacing rows. puByDatas is shared by the adapter and the click
 * handler, which marks an item read locally, lowers the badge count and reports it to the server.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.aty.AtyDroppedConfirmation;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GetPushListResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PushData;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.tools.NetWorkTools;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页-->消息  页面
 */
@SuppressLint("InflateParams")
public class FrgNotification extends FrgBase{
	/**
	 * Number of row view types NoticeAdapter reports; ListView keeps one recycle pool per type, so
	 * getItemViewType must return values below this count.
	 */
	private static final int ITEM_TYPE_COUNT = 2;
	private View parentView;
	private MyNoticeListView lv_receive_msg;
	private TextView tv_loading_end;
	/**
	 * After the first successful load this is the same list object NoticeAdapter holds, so later
	 * loads change it in place with clear and addAll instead of reassigning it.
	 */
	private List<PushData> puByDatas = new ArrayList<PushData>(); 
	private FrgNotifiAdapter frgNotifiAdapter = null;
	private NoticeAdapter noticeAdapter = null;

	/**
	 * One-based page number sent to the server; load-more raises it before the request, and it is
	 * lowered again when there is no network or the load fails, never going below 1.
	 */
	private int page = 1;
	/**
	 * True while the latest request is a load-more append and false for a refresh; onPostExecute
	 * uses it to choose append or replace and which loading indicator to stop.
	 */
	private Boolean isLoadmore = false;

	/**
	 * Anonymous subclass with an empty initData, created here only so its clickStartAty can open
	 * local modules.
	 */
	private AtyGridView atyGridView;

	/**
	 * moudle, value and isWeb hold the MODULE, VALUE and ISWEB extras; null extras become empty
	 * strings so openMoudle can test them with TextUtils.isEmpty.
	 */
	private String moudle = "";
	private String value = "";
	private String isWeb = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, which is why the class suppresses the InflateParams lint
		// warning.
		parentView=inflater.inflate(R.layout.frg_notification_view, null);

		//接收Intent传递过来的参数
		moudle = getActivity().getIntent().getStringExtra("MODULE") == null ? "" : getActivity().getIntent().getStringExtra("MODULE");
		value = getActivity().getIntent().getStringExtra("VALUE") == null ? "" : getActivity().getIntent().getStringExtra("VALUE");
		isWeb = getActivity().getIntent().getStringExtra("ISWEB") == null ? "" : getActivity().getIntent().getStringExtra("ISWEB");

		atyGridView = new AtyGridView() {
			@Override
			protected void initData() {
			}
		};

		// initView must run before showView, because when offline initData stops the indicators on
		// lv_receive_msg, which only exists after initView.
		initView();
		showView();

		// 直接打开对应模块
		openMoudle();

		return parentView;
	}

	private void initView() {
		tv_loading_end=(TextView)parentView.findViewById(R.id.tv_loading_end);
		lv_receive_msg=(MyNoticeListView)parentView.findViewById(R.id.lv_receive_msg);
		lv_receive_msg.setEnablePullRefresh(true);//启动刷新
		lv_receive_msg.setEnableLoadMore(true);//启动加载更多

		// Pull-to-refresh resets to page 1 in replace mode, and load-more raises the page and
		// appends; both leave the shown rows as they are until the result arrives.
		lv_receive_msg.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
			@Override
			public void onRefresh() {
				isLoadmore = false;
				page = 1;
				initData();
			}

			@Override
			public void onLoadMore() {
				isLoadmore = true;
				page++;
				initData();
			}
		});
	}
	/**
	 * 
	 * 获取 列表数据  (通过网络下载)
	 */
	private void initData() {
		// Offline, no request is sent, a load-more page increment is undone so the next try asks
		// for the same page, and both indicators are stopped because either gesture may have
		// started this call.
		if(NetWorkTools.isNetworkAvailable(getActivity())) {
			GetPushDataAsync getPushDataAsync = new GetPushDataAsync();
			// 执行 后台   异步 处理
			getPushDataAsync.execute(page + "");
		} else {
			if(isLoadmore && page > 1) {
				page--;
			}
			lv_receive_msg.stopRefreshing();
			lv_receive_msg.onLoadMoreFinished();

		}
	}

	// 加载失败时结束加载状态
	private void onLoadFailed() {
		// Stops only the indicator of the gesture in progress; for load-more it also undoes the
		// page increment, so a failed request for page 3 leaves page at 2.
		if(isLoadmore){
			if(page > 1) {
				page--;
			}
			lv_receive_msg.onLoadMoreFinished();
		}else{
			lv_receive_msg.stopRefreshing();
		}
	}

	// 用于显示 视图的方法
	public void showView() {
		// Empties the shared list and restarts at page 1; isLoadmore keeps its current value and
		// is still false on first display.
		page = 1;
		puByDatas.clear();
		initData();
	}

	/**
	 * 网络异步获取 消息推送
	 */
	protected class GetPushDataAsync extends AsyncTask<String, Integer, GetPushListResult> {
		@Override
		protected GetPushListResult doInBackground(String... params ) {
			// Fills the GET_PUSH_LIST format with the AES-encrypted, URL-encoded user id, the page
			// number and the AES-encrypted, URL-encoded IMEI, in that order; this runs off the UI
			// thread, so the blocking JsonAccount call does not freeze the screen.
			String url = String.format(new UrlUtil().GET_PUSH_LIST,
					URLEncoder.encode(AppUtil.getStrByAES(App.getInstance().getSysUserID())),params[0],
					URLEncoder.encode(AppUtil.getIMEIByAes(getActivity())));
			GetPushListResult result = new JsonAccount().getPushListResult(url);
			return result;

		}
		@Override
		protected void onPostExecute(GetPushListResult result) {

			// Status "1" carries data, "0" an error message, "2" the end of the list and "5" a
			// forced exit; any other status changes nothing, and a null result means the request
			// or parsing gave nothing back.
			if(result != null ) {
				if(result.getIsOk().equals("1")) { 

						if(result.getList() != null) { 
							// On the first load the adapter wraps the returned list itself and
							// puByDatas points to that same list, so later in-place changes to
							// puByDatas are what the adapter shows.
							if(noticeAdapter == null) {
								puByDatas = result.getList();
								noticeAdapter = new NoticeAdapter(puByDatas);
								lv_receive_msg.setAdapter(noticeAdapter); 
							}else{
								// Load-more adds the new page after the existing rows; refresh
								// clears and refills the same list object, keeping the adapter's
								// reference valid.
								if(isLoadmore){
									puByDatas.addAll(result.getList()); 
									lv_receive_msg.onLoadMoreFinished();
								}else{
									puByDatas.clear();
									puByDatas.addAll(result.getList());
									lv_receive_msg.stopRefreshing();
								}  
							} 

							// Skipped when the server returns status 1 with a null list, so the
							// rows and indicators stay as they were.
							noticeAdapter.notifyDataSetChanged();

						}
					
				} else if(result.getIsOk().equals("0")) {
					T.show(getActivity(),  result.getMsg() , 0);
					onLoadFailed();
                    
				} else if (result.getIsOk().equals("2")){
					// The server has no more items; the toast reads "loaded to the last item" and
					// only the active indicator is stopped.
					T.showShort(getActivity(),  "已加载到最后一条");
					if(isLoadmore){
  						lv_receive_msg.onLoadMoreFinished();
  					}else{
  						lv_receive_msg.stopRefreshing();
  					} 
				} else if (result.getIsOk().equals("5")){
					 
					// Status 5 shows the server message in an ExitDialog; confirming closes the
					// app's activities through App.closeAty, and cancelling does nothing.
					ExitDialog dialog = new ExitDialog(getActivity(),
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
								@Override
								public void dialog_Confirm() {
									// 退出操作
									App.getInstance().closeAty();					
								}

								@Override
								public void cancel_Confirm() {
									 
								}
							});
					dialog.show();
				} 
			}else {
				onLoadFailed();
				// The fragment may have been detached by the time the task finishes, so the toast
				// is shown only while an activity is attached.
				if(getActivity() != null) T.showShort(getActivity(), getActivity()
	      				.getResources().getString(R.string.server_error));
			}
		}

	}

	/**
	 * Alternative row adapter using frg_notifi_item, which shows a date header above a row when
	 * its date starts a new group.
	 */
	protected class FrgNotifiAdapter extends BaseAdapter {
		/**
		 * Position of the row bound last; getView compares it with the current position to judge
		 * the scroll direction.
		 */
		int currentPosition;
		private List<PushData> pushDatas;

		private LayoutInflater inflater;
		public FrgNotifiAdapter(List<PushData> pushDatas) {
			this.pushDatas =  pushDatas;
			currentPosition = 0;
			inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
		}

		@Override
		public int getCount() {
			return pushDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return pushDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv_push_date=null ;
			TextView tv_title=null ;
			TextView tv_content=null ;
			TextView tv_push_time =null ;
			ImageView img_red_dot = null ;
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.frg_notifi_item, null);
				
				// 推送日期
				 tv_push_date=(TextView)convertView.findViewById(R.id.tv_push_date)  ;
				// 标题
				 tv_title=(TextView)convertView.findViewById(R.id.tv_title)  ;
				// 内容
				 tv_content=(TextView)convertView.findViewById(R.id.tv_content)  ;
				// 推送时间	
				 tv_push_time= (TextView)convertView.findViewById(R.id.tv_push_time)  ;
				 // 红色小图片
				 img_red_dot= (ImageView)convertView.findViewById(R.id.img_red_dot);
				 
				DataWrapper dataWrapper = new DataWrapper(tv_push_date, tv_title, tv_content, tv_push_time, img_red_dot); 

				convertView.setTag(dataWrapper);

			}  else {
				DataWrapper dataWrapper = (DataWrapper) convertView.getTag();

				tv_push_date = dataWrapper.tv_push_date;
				tv_title = dataWrapper.tv_title;
				tv_content = dataWrapper.tv_content;
				tv_push_time = dataWrapper.tv_push_time;
				img_red_dot = dataWrapper.img_red_dot;
			}

			PushData pData = (PushData)pushDatas.get(position);

			// Position 0 always shows its date; any other row shows it only when its date differs
			// from the previous row's and currentPosition differs from position. Binding dates A,
			// A, B at positions 0, 1, 2 shows headers at 0 and 2 and hides the one at 1.
			if(position != 0 && (currentPosition >= position || pushDatas.get(position-1).getPushDate().equals(pData.getPushDate()))){
				if(currentPosition > position && !pData.getPushDate().equals( pushDatas.get(position-1).getPushDate())) {
					tv_push_date.setVisibility(View.VISIBLE);
					tv_push_date.setText(pData.getPushDate());
				}else {
					tv_push_date.setVisibility(View.GONE);
				}
			}else {
				tv_push_date.setVisibility(View.VISIBLE);
				tv_push_date.setText(pData.getPushDate());
			}
			// A read flag other than N or Y leaves the dot as the recycled view last had it.
			if("N".equals(pData.getReadFlag())){
				img_red_dot.setVisibility(View.VISIBLE);
			}else if("Y".equals(pData.getReadFlag())){
				img_red_dot.setVisibility(View.GONE);
			}

			currentPosition = position;

			tv_content.setText(pData.getContent());
			tv_push_time.setText(pData.getPushTime());
			tv_title.setText(pData.getTitle());
			return convertView;
		}


		/**
		 * Holds the row's views in the convertView tag, so recycled rows skip the findViewById
		 * lookups.
		 */
		class DataWrapper {
			TextView tv_push_date = null ;
			TextView tv_title = null ;
			TextView tv_content = null ;
			TextView tv_push_time = null;
			ImageView img_red_dot =null;
			public DataWrapper(TextView tv_push_date, TextView tv_title,
					TextView tv_content, TextView tv_push_time ,ImageView img_red_dot) {
				super();
				this.tv_content = tv_content;
				this.tv_push_date = tv_push_date;
				this.tv_push_time = tv_push_time;
				this.tv_title = tv_title;
				this.img_red_dot = img_red_dot ;
			}

		}


	}

	/**
	 * 点击ListView中的Item监听
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// id is the row position passed by NoticeItemClickListener and is used as an index
			// into puByDatas; the size check skips indexes past the end of the list.
			if(id > -1) {
				int realPotion = (int)id;
				if(realPotion < puByDatas.size()) {
					PushData pData = puByDatas.get(realPotion);
					// An unread item is marked read locally, both adapters are refreshed, the
					// AtyMain badge is set to the stored count minus one (3 becomes "2"), and the
					// server is told on a new thread. The cast requires the host activity to be
					// AtyMain.
					if ("N".equals(pData.getReadFlag())) {
						puByDatas.get(realPotion).setReadFlag("Y");
						if(frgNotifiAdapter != null) {
							frgNotifiAdapter.notifyDataSetChanged();
						}
						if(noticeAdapter != null) {
							noticeAdapter.notifyDataSetChanged();
						}
						int count_old = AppSharedPreference.getHaveNews(getActivity());
						((AtyMain) getActivity()).setMessageCount((count_old - 1) + "");
						// 更新 服务器
						new Thread(new MessageRunable(pData.getMsgID())).start();

					}

					// EventArgs is a menu guide id for local modules and a URL for web items; the
					// database lookup runs on every click, whichever type it is.
					final String moudleId=( pData.getEventArgs());
					// 通过menuguideid 从库中查找 支持的方法
					OfflineDBHelper oDbHelper = new OfflineDBHelper(getActivity());
					GridViewItemInfo itemInfo = oDbHelper.queryTMenuGuideByMGID(moudleId);

					// 如果是打开本地模块，直接跳入
					if (!TextUtils.isEmpty(pData.getEventType())) {
						//本地模块
						if ("N".equals(pData.getEventType())) {
							if(!TextUtils.isEmpty(moudleId)){
								// Menu guide id 9901 opens AtyDroppedConfirmation with a fixed
								// FLAG extra instead of using the database lookup result.
								if (moudleId.equals("9901")) {
									Intent intent = new Intent(getActivity(), AtyDroppedConfirmation.class);
									intent.putExtra("FLAG", "SalaryManualSignPersonMain");
									startActivity(intent);
								} else {
									// Passes the row position and the item's ValueData to
									// clickStartAty along with the looked-up menu entry.
									atyGridView.clickStartAty(itemInfo, getContext(), position, pData.getValueData());
								}
							}
						} else if ("W".equals(pData.getEventType())) {//远程模块
							// The item's title becomes the page title, and EventArgs is passed as
							// the URL in a GridViewItemInfo with flag 1 under the itemInfo key.
							String url = pData.getEventArgs();
							Intent intent = new Intent(getActivity(), AtyWebView.class);
							GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
							gridViewItemInfo.setFlag(1);
							gridViewItemInfo.setMenuName(pData.getTitle());
							gridViewItemInfo.setWebURL(url);
							intent.putExtra("itemInfo", gridViewItemInfo);
							startActivity(intent);
						}
					}

				}
			}
		}
	}

	/**
	 * 修改推送消息的状态
	 */
	public   class MessageRunable implements Runnable {
		/**
		 * The URL is built in the constructor on the calling thread, where getActivity and the AES
		 * helpers are used, so run only sends the request. The order here is IMEI, user id,
		 * message id, unlike the push list request, and must match the CHANGE_MESSAGE_STATE
		 * format.
		 */
		private String encodedMessageId="";
		public   MessageRunable(String  msgId){
			encodedMessageId = URLEncoder.encode(AppUtil.getStrByAES(msgId));
			url = String.format(new UrlUtil().CHANGE_MESSAGE_STATE,
					URLEncoder.encode(AppUtil.getIMEIByAes(getActivity()) ),
					URLEncoder.encode(AppUtil.getStrByAES(App.getInstance().getSysUserID())),encodedMessageId);  

		}
		private String url;
		@Override
		public void run() {

			// The response is ignored, and a failure does not undo the local read flag or the
			// badge change.
			new JsonAccount().initData(url);

		}

	}

	/**
	 * Runs once from onCreateView, only when both ISWEB and MODULE are set. "N" looks up MODULE as
	 * a menu guide id and opens it with position 0 and VALUE; "W" treats MODULE as a URL for
	 * AtyWebView02; other values do nothing.
	 */
	private void openMoudle() {
		if(!TextUtils.isEmpty(isWeb) && !TextUtils.isEmpty(moudle)) {
			if(isWeb.equals("N")) {
				OfflineDBHelper oDbHelper = new OfflineDBHelper(getContext());
				GridViewItemInfo menuItem = oDbHelper.queryTMenuGuideByMGID(moudle);
				atyGridView.clickStartAty(menuItem, getContext(),0,value);

			} else if(isWeb.equals("W")) {
				GridViewItemInfo menuItem = new GridViewItemInfo();
				menuItem.setWebURL(moudle);
				menuItem.setFlag(1);
				Intent intentWebView = new Intent(getActivity(), AtyWebView02.class).putExtra("itemInfo", menuItem);
				startActivity(intentWebView);

			}

		}  
	}

	/**
	 * The adapter the list shows; one ItemClickListener is created per adapter and shared by the
	 * detail labels of all its rows.
	 */
	class NoticeAdapter extends BaseAdapter {
		List<PushData> pushDatas;
		ItemClickListener lvItemListener = null;
		int currentPosition;
		LayoutInflater inflater;
		DisplayImageOptions options;


		public NoticeAdapter(List<PushData> pushDatas) {
			this.pushDatas = pushDatas;
			currentPosition = 0;
			inflater = LayoutInflater.from(getActivity());
			// Shows the banner placeholder while loading, clears recycled images first, caches on
			// disk, scales exactly, decodes as RGB_565 (2 bytes per pixel instead of 4), honours
			// EXIF orientation and fades in over 300 ms.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(getActivity().getResources().getDrawable(R.drawable.banner_default))
					.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
			lvItemListener = new ItemClickListener() ;
		}

		@Override
		public int getCount() {
			return (pushDatas == null) ? 0 : pushDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return pushDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}



		@Override
		public int getViewTypeCount() {
			return ITEM_TYPE_COUNT;
		}

		/**
		 * Every position reports type 1, so each row uses the simple layout and all rows share one
		 * recycle pool.
		 */
		@Override
		public int getItemViewType(int position) {
			return 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int type = getItemViewType(position);
			switch (type) {
			case 0: {
				ViewHolder1 viewHolder1;
				if(convertView == null) {
					viewHolder1 = new ViewHolder1();
					convertView = inflater.inflate(R.layout.listview_notice_item_multi, parent, false);
					viewHolder1.poster_title = (TextView) convertView.findViewById(R.id.poster_title);
					viewHolder1.poster = (ImageView) convertView.findViewById(R.id.poster);
					viewHolder1.item_lv = (ListView) convertView.findViewById(R.id.notice_item_detail_lv) ;
					convertView.setTag(viewHolder1);
				}else {
					viewHolder1 = (ViewHolder1) convertView.getTag();
				}
				PushData data = (PushData) pushDatas.get(position);
				ImageLoader.getInstance();
			}
			break;
			case 1: {
				ViewHolder2 viewHolder2; 
				if(convertView == null) {
					viewHolder2 = new ViewHolder2();
					convertView = inflater.inflate(R.layout.listview_notice_item_simple, parent, false);
					viewHolder2.tv_notice_time = (TextView) convertView.findViewById(R.id.tv_notice_time);
					viewHolder2.notice_subtitle = (TextView) convertView.findViewById(R.id.notice_subtitle);
					viewHolder2.notice_content = (TextView) convertView.findViewById(R.id.notice_content);
					viewHolder2.notice_state = (TextView) convertView.findViewById(R.id.notice_state);
					viewHolder2.notice_detail_label = (TextView) convertView.findViewById(R.id.notice_detail_label);
					viewHolder2.notice_splitter = convertView.findViewById(R.id.notice_splitter);
					viewHolder2.icon_notice_type = (ImageView) convertView.findViewById(R.id.icon_notice_type);
					viewHolder2.notice_date = (TextView) convertView.findViewById(R.id.notice_date);
					viewHolder2.type_color = convertView.findViewById(R.id.type_color);
					convertView.setTag(viewHolder2);
				}else {
					viewHolder2 = (ViewHolder2) convertView.getTag();
				}
				PushData pushData = (PushData) pushDatas.get(position);
				// Date and time are joined by one space.
				viewHolder2.tv_notice_time.setText(new StringBuilder().append(pushData.getPushDate()).append(" ").append(pushData.getPushTime()).toString());
				viewHolder2.notice_subtitle.setText(pushData.getTitle());	
				viewHolder2.notice_content.setText(pushData.getContent());

				viewHolder2.notice_date.setText(pushData.getPushDate());
				// Title_color must be a string Color.parseColor accepts, such as #RRGGBB, or
				// parseColor throws and the row cannot be bound.
				viewHolder2.type_color.setBackgroundColor(Color.parseColor(pushData.getTitle_color()));

				// The ImageView tag remembers the URL last requested for it, so a recycled view
				// reloads only when the URL changes; a fresh view has no tag and always loads.
				// getIcon_type_url must not be null here.
				if(TextUtils.isEmpty((String)viewHolder2.icon_notice_type.getTag()) || !pushData.getIcon_type_url().equals(viewHolder2.icon_notice_type.getTag())) {
					ImageLoader.getInstance().displayImage(pushData.getIcon_type_url(), viewHolder2.icon_notice_type, options);
					viewHolder2.icon_notice_type.setTag(pushData.getIcon_type_url());
				}
				// A new listener per bind carries this row's position as both position and id, so
				// a tap on the label reaches ItemClickListener as if the row were clicked.
				NoticeItemClickListener labelListener = new NoticeItemClickListener(lvItemListener, lv_receive_msg, position, position);
				viewHolder2.notice_detail_label.setOnClickListener(labelListener);

				// Without an event type a tap would only mark the item read, so the label and its
				// splitter are hidden.
				if(TextUtils.isEmpty(pushData.getEventType())) {
					viewHolder2.notice_splitter.setVisibility(View.GONE);
					viewHolder2.notice_detail_label.setVisibility(View.GONE);
				} else {
					viewHolder2.notice_splitter.setVisibility(View.VISIBLE);
					viewHolder2.notice_detail_label.setVisibility(View.VISIBLE);
				}

				// The label reads "unread" or "read"; any other flag leaves the recycled label as
				// it was.
				if("N".equals(pushData.getReadFlag())) {
					viewHolder2.notice_state.setText("未读");
					viewHolder2.notice_state.setBackgroundResource(R.drawable.tip_drawble_green_bg);
				}else if("Y".equals(pushData.getReadFlag())) {
					viewHolder2.notice_state.setText("已读");
					viewHolder2.notice_state.setBackgroundResource(R.drawable.tip_drawble_dim_bg);
				}

			}
			break;
			}
			return convertView;
		}

	}

	static class ViewHolder1 {
		TextView poster_title;
		ImageView poster;
		ListView item_lv;
	}

	/**
	 * Views of the simple row layout, stored in the row's tag on first inflation.
	 */
	static class ViewHolder2 {
		TextView tv_notice_time;
		TextView notice_subtitle;	
		TextView notice_content;

		TextView notice_state;
		TextView notice_detail_label;
		TextView notice_date;
		View notice_splitter;
		View type_color;
		ImageView icon_notice_type;

	}

	/**
	 * Turns a plain click on a child view into an item-click call on the proxy, passing the
	 * clicked view as the row view along with the stored position and id.
	 */
	class NoticeItemClickListener implements View.OnClickListener {

		AdapterView.OnItemClickListener proxy = null;
		ListView mListView;
		int position;
		int id;


		public NoticeItemClickListener(AdapterView.OnItemClickListener listener, ListView mListView, int position, int id) {
			super();
			this.proxy = listener;
			this.mListView = mListView;
			this.position = position;
			this.id = id;
		}


		@Override
		public void onClick(View v) {
			if(proxy != null) {
				proxy.onItemClick(mListView, v, position, id);
			} 
		}
	}
}
