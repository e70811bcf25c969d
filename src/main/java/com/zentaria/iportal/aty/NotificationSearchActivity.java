/*
 * Searches messages by title and shows the matches in a pull-to-refresh list that loads further
 * pages on demand. A search from the keyboard, a refresh or a load-more all end in initData, which
 * posts the title and the current page and then routes the reply by its IsOk code. The page
 * counter and the load-more flag are shared between that request and its callbacks: they decide
 * whether results replace or extend puByDatas, and which list indicator to stop. Tapping a row's
 * detail label marks the message read, lowers the stored unread count and opens the target the
 * message's event type names.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MsgMainDetail;
import com.zentaria.iportal.bean.MsgMainDetailItem;
import com.zentaria.iportal.bean.PushData;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.BadgeUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class NotificationSearchActivity extends AtyBase implements
		TextWatcher {
	private EditText et_search_key;
	private TextView tv_cancel;
	private TextView tv_search_result;
	private TextView tv_tip;
	private ImageView img_clear;
	private ImageView img_back;
	private MyNoticeListView lv_receive_msg;
	/**
	 * Backing list for NoticeAdapter. After the first non-empty reply it is replaced by the
	 * server's list and handed to the adapter. Later replies clear or extend that same list in
	 * place, so the adapter sees them after notifyDataSetChanged.
	 */
	private List<MsgMainDetailItem> puByDatas = new ArrayList<MsgMainDetailItem>();
	/**
	 * Pages are numbered from 1. The page is incremented before each load-more request and reset
	 * by refresh and by a new search.
	 */
	private int page = 1;
	/**
	 * True while the pending request is a load-more. Callbacks read it to choose between appending
	 * and replacing, and between onLoadMoreFinished and stopRefreshing.
	 */
	private Boolean isLoadmore = false;
	private NoticeAdapter noticeAdapter = null;
	private PushNoticeAdapter frgNotifiAdapter = null;
	private static final int ITEM_TYPE_COUNT = 2;
	RequestOptions options = new
			RequestOptions()
			.placeholder(R.drawable.zwtb);
	private AtyGridView atyGridView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_search);
		// Its only use here is clickStartAty when a tapped message of event type N opens a menu
		// entry, so its data hook is left empty.
		atyGridView = new AtyGridView() {
			@Override
			protected void initData() {

			}
		};
		initView();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so these codes are set again whenever the screen comes back to the
		// front.
		super.onResume();
		app.setUserCode("59956");
		app.setDeviceCode("59963");
	}

	private void initView() {
		et_search_key = (EditText) findViewById(R.id.et_search_key);
		tv_cancel = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_cancel);
		tv_search_result = (TextView) findViewById(R.id.tv_search_result);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		img_clear = (ImageView) findViewById(R.id.img_clear);
		img_back = (ImageView) findViewById(R.id.img_back);
		lv_receive_msg = (MyNoticeListView) findViewById(R.id.lv_receive_msg);
		lv_receive_msg.setEnablePullRefresh(true);
		lv_receive_msg.setEnableLoadMore(true);
		lv_receive_msg.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {

			@Override
			public void onLoadMore() {
				isLoadmore = true;
				// Incremented before the request, so a reply for page 2 is appended to page 1;
				// endFailedRequest steps it back if the call errors or fails.
				page++;
				initData(et_search_key.getText().toString());
			}

			@Override
			public void onRefresh() {
				isLoadmore = false;
				page = 1;
				initData(et_search_key.getText().toString());
			}
		});
		et_search_key
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// 关闭软键盘
							searchApply();
						}
						// Returning false leaves the editor action unconsumed, so the default
						// handling still runs after the search starts.
						return false;
					}
				});
		// Text changes drive the clear button and the empty-field tip in onTextChanged.
		et_search_key.addTextChangedListener(this);
		tv_cancel.setOnClickListener(this);
		img_clear.setOnClickListener(this);
		img_back.setOnClickListener(this);
	}

	/**
	 * Hides the keyboard, then searches the current text as MsgTitle from the first page.
	 */
	private void searchApply() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(et_search_key.getWindowToken(), 0);
		String name = et_search_key.getText().toString();
		page = 1;
		isLoadmore = false;
		initData(name);
	}
	/**
	 * Shown when the field is emptied: hides the result count and the list, and shows the search
	 * prompt in their place.
	 */
	private void initTip() {
		tv_search_result.setVisibility(View.GONE);
		lv_receive_msg.setVisibility(View.GONE);
		tv_tip.setVisibility(View.VISIBLE);
		tv_tip.setText(getString(R.string.search_for_the_message));
	}
	/**
	 * Undoes the page step of a failed load-more so the next one asks for the same page, e.g. page
	 * 3 fails, page drops to 2, and the next load-more requests 3 again. A failed refresh only
	 * stops the spinner.
	 */
	private void endFailedRequest() {
		if (isLoadmore) {
			page--;
			lv_receive_msg.onLoadMoreFinished();
		} else {
			lv_receive_msg.stopRefreshing();
		}
	}
	@Override
	public void onClick(View v) {
		// Cancel and back both go through onBackPressed so the keyboard is hidden first. Clearing
		// the text fires onTextChanged, which hides the clear button and shows the tip.
		super.onClick(v);
		switch (v.getId()) {
			case com.zentaria.dallas_core.R.id.tv_cancel:
				onBackPressed();
				break;
			case R.id.img_clear:
				et_search_key.setText("");
				break;
			case R.id.img_back:
				onBackPressed();
			default:
				break;
		}

	}

	/**
	 * Builds a search URL by filling messageSearchUrl's four format slots in order: device id,
	 * user token, key and value, each URL-encoded after CommonUtils.encodeText. run then fetches
	 * that URL through ResponseParser.requestRaw.
	 */
	public class UrlRequestTask implements Runnable {
		private String encodedValue = "";
		private String encodedKey = "";
		private String url;

		public UrlRequestTask(String key, String value){
			encodedKey = URLEncoder.encode(CommonUtils.encodeText(key));
			encodedValue = URLEncoder.encode(CommonUtils.encodeText(value));
			UrlConstants mUrlConstants = new UrlConstants() ;
			url = String.format(mUrlConstants.messageSearchUrl,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(mContext)), URLEncoder
							.encode(CommonUtils.encodeText(App
									.getInstance().getUserToken())),encodedKey,encodedValue);
		}
		 
		@Override
		public void run() {
			ResponseParser parser = new ResponseParser();
			parser.requestRaw(url);
		}

	}

	/**
	 * Stores the unread count and puts it on the app badge. A count of zero or less is stored as
	 * 0; e.g. "-1" stores 0, though the badge call still receives -1. A non-numeric string makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public void setMessageCount(String count) {
		int tag = Integer.valueOf(count).intValue();
		AppPrefs.setHaveNews(this, tag);
		BadgeUtils.setBadgeCount(this, tag);
		if (tag > 0){

		}else{
			AppPrefs.setHaveNews(this, 0);
		}
	}
	  private void initData(String packageName) {
		  // Offline, both list indicators are stopped and no request is sent.
		  if(!getNetworkstate()){
			  //无网络
			  lv_receive_msg.stopRefreshing();
			  lv_receive_msg.onLoadMoreFinished();
			  return;
		  }
		  RestCall.builder()
				  .param("Func","Message-SearchMessageInfo")
			      .param("AccountId", AppPrefs.getUid(mContext))
				  .param("EmpNo", App.getInstance().getUserToken())
				  .param("UserNo", AppPrefs.getUserId(mContext))
				  .param("MsgTitle", packageName)
			      .param("Page", page)
			      .success(new SuccessCallback() {
			    	  @Override
			    	  public void onSuccess(String msg) {
			    		  // IsOk selects the branch: 1 carries results, 2 means there is nothing
			    		  // more to load, 5 opens a dialog whose confirm closes every activity,
			    		  // and any other value shows the server message.
			    		  MsgMainDetail main =  JSON.parseObject(CommonUtils.parseResultText(msg), MsgMainDetail.class);
			    		  if (TextUtils.equals(main.getIsOk(),"1")) {
								if (main.getList() != null && main.getList().size() > 0){
									tv_search_result.setVisibility(View.VISIBLE);
									lv_receive_msg.setVisibility(View.VISIBLE);
									tv_tip.setVisibility(View.GONE);
									 // The first reply with rows creates the adapter and attaches
									 // it to the list. Later replies append on load-more and
									 // replace on refresh or a new search.
									 if(noticeAdapter == null){
										 puByDatas = main.getList();
										 noticeAdapter = new NoticeAdapter(puByDatas);
										 lv_receive_msg.setAdapter(noticeAdapter);
									 }else{
										 if(isLoadmore){
											 puByDatas.addAll(main.getList());
											 lv_receive_msg.onLoadMoreFinished();
										 }else{
											 puByDatas.clear();
											 puByDatas.addAll(main.getList());
											 lv_receive_msg.stopRefreshing();
										 }
									 }
									// The count covers every loaded row, not just this page, e.g.
									// a page of 10 and then a page of 5 show 15.
									tv_search_result.setText(mContext.getResources().getString(R.string.found_together)+puByDatas.size()+
											mContext.getResources().getString(R.string.results));
							 		noticeAdapter.notifyDataSetChanged();

								}else{
									// An empty page stops the indicator that matches the current
									// mode; an empty first page also shows the not-found tip.
									ToastUtils2.showShortTextToast(mContext,
											mContext.getResources().getString(R.string.loaded_to_the));
									if(isLoadmore){
										lv_receive_msg.onLoadMoreFinished();
									}else{
										puByDatas.clear();
										if (noticeAdapter != null) {
											noticeAdapter.notifyDataSetChanged();
										}
										tv_tip.setVisibility(View.VISIBLE);
										tv_tip.setText("没有找到你搜索的消息");
										lv_receive_msg.setVisibility(View.GONE);
										tv_search_result.setVisibility(View.GONE);
										lv_receive_msg.stopRefreshing();
									}
				    		  }
						}else if(main.getIsOk().equals("2")){
							ToastUtils2.showShortTextToast(mContext,mContext.getResources().getString(R.string.loaded_to_the));
							if(isLoadmore){
								lv_receive_msg.onLoadMoreFinished();
							}else{
								lv_receive_msg.stopRefreshing();
							}
						}
			    		  else if (TextUtils.equals(main.getIsOk(),"5")){
			    			  final LogoutDialog dlg = new LogoutDialog(NotificationSearchActivity.this.mContext,main.getMsg());
			    			  dlg.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
			    					
			    					@Override
			    					public void onConfirm() {
			    						// Confirming closes all activities of the app; cancelling
			    						// leaves the screen as it is.
			    						App.getInstance().finishAllActivities();
			    					}
			    					
			    					@Override
			    					public void onCancel() {
			    						
			    					}
			    				});
			    			  dlg.show();
			    		  }else{
							  ToastUtils2.showTextToast(NotificationSearchActivity.this.mContext, main.getMsg(), 1);
			    		  }
				    }
				 
					
				})
				  .error(new ErrorCallback() {
				    @Override
				      public void onError(int code, String msg) {
							// Error and failure are handled the same way: roll back the page if
							// needed, stop the indicator and show a network error toast.
							endFailedRequest();
							ToastUtils2.showResToast(NotificationSearchActivity.this.mContext, R.string.network_connection_abnormal,1);
				    }
				 })
				  .failure(new FailureCallback() {

					    @Override
					    public void onFailure() {
							endFailedRequest();
							ToastUtils2.showResToast(NotificationSearchActivity.this.mContext, R.string.network_connection_abnormal,1);
					    }
					  }

			    ).build().post();
	 }
	/**
	 * Adapter for PushData rows grouped under date headers.
	 */
	protected class PushNoticeAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<PushData> pushes;
		/**
		 * Position bound in the previous getView call, used to guess the scroll direction when
		 * deciding whether to show a date header.
		 */
		private int lastPosition;
		public PushNoticeAdapter(List<PushData> pushes) {
			this.pushes = pushes;
			lastPosition = 0;
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return pushes.size();
		}

		@Override
		public Object getItem(int position) {
			return pushes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView dateView = null;
			TextView titleView = null;
			TextView contentView = null;
			TextView timeView = null;
			ImageView redDotView = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_notifi_item, null);
				
				dateView = (TextView) convertView.findViewById(R.id.tv_push_date);
				titleView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				contentView = (TextView) convertView.findViewById(R.id.tv_content);
				timeView = (TextView) convertView.findViewById(R.id.tv_push_time);
				redDotView = (ImageView) convertView.findViewById(R.id.img_red_dot);
				
				PushSearchViewHolder holder = new PushSearchViewHolder(dateView, titleView,
						contentView, timeView,redDotView);
				convertView.setTag(holder);
			} else {
				PushSearchViewHolder holder = (PushSearchViewHolder) convertView.getTag();
				dateView = holder.dateView;
				titleView = holder.titleView;
				contentView = holder.contentView;
				timeView = holder.timeView;
				redDotView = holder.redDotView;
			}
			
			PushData p = pushes.get(position);
			
			//没有日期标题，添加
			if (position == 0 || (lastPosition < position && !pushes.get( position-1).getPushDate().equals(p.getPushDate()))) {
				dateView.setVisibility(View.VISIBLE);
				dateView.setText(p.getPushDate());
			} 
			//有日期，但是忽略上移滚动列表造成的误差
			else if((lastPosition > position && !p.getPushDate().equals(pushes.get( position-1).getPushDate()))) {
				dateView.setVisibility(View.VISIBLE);
				dateView.setText(p.getPushDate());
			}
			//有日期标题，忽略
			else {
				dateView.setVisibility(View.GONE);
			}
			
			// Read flags other than N or Y leave the dot as the recycled view had it.
			if("N".equals(p.getReadFlag())){
				redDotView.setVisibility(View.VISIBLE);
			} else if("Y".equals(p.getReadFlag())){
				redDotView.setVisibility(View.GONE);
			}
			lastPosition = position;
			contentView.setText(p.getContent());
			timeView.setText(p.getPushTime());
			titleView.setText(p.getTitle());
			return convertView;
		}
		
		class PushSearchViewHolder {
			TextView dateView = null;
			TextView titleView = null;
			TextView contentView = null;
			TextView timeView = null;
			ImageView redDotView = null;

			public PushSearchViewHolder(TextView dateView,
								  TextView titleView, TextView contentView,
								  TextView timeView, ImageView redDotView) {
				this.contentView = contentView;
				this.dateView = dateView;
				this.timeView = timeView;
				this.titleView = titleView;
				this.redDotView = redDotView;
			}
		}
	}
	 /**
	  * Lets a child view inside a row, such as the detail label, raise the list's item click with
	  * a fixed position and id. NoticeAdapter passes the row position as both.
	  */
	 class ItemClickWrapper implements View.OnClickListener {
		AdapterView.OnItemClickListener listener = null;
		int position;
		int id;
		ListView listView;
		public ItemClickWrapper(AdapterView.OnItemClickListener stub, ListView lv, int pos, int itemId) {
			listener = stub;
			listView = lv;
			position = pos;
			id = itemId;
		}
	
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(listView, v, position, id);
				}
			}
		 
		 
		
	 }
	class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int index, long id) {
			// The id is the row position set by NoticeAdapter. Negative ids are ignored, and an id
			// past the list end skips all handling.
			if (id <= -1) {
				return;
			}
			int position = (int) id;
			if (position < puByDatas.size()) {
				MsgMainDetailItem item = puByDatas.get(position);
				// Only unread messages change state. The list is redrawn and the stored unread
				// count drops by one, e.g. 4 becomes 3. A batch read-flag request is posted with
				// no callbacks.
				if("N".equals(item.getReadFlag())){
					puByDatas.get(position).setReadFlag("Y");
		        	if (frgNotifiAdapter!=null) {
		        		frgNotifiAdapter.notifyDataSetChanged();
					}
		        	if (noticeAdapter != null) {
						noticeAdapter.notifyDataSetChanged();
					}
		        	int num = AppPrefs.getHaveNews(mContext);
		        	setMessageCount((num - 1)+"");
		        	RestCall.builder()
		        	.param("UserNo", App.getInstance().getUserToken())
		        	.param("MsgIds", item.getMsgId())
		        	.param("Func", "Message-SetPushFlagBatch")
		        	.build().post();
				}

	
				
				String act = item.getEventArgs();
				// The event arguments are looked up as a menu id in the offline database. The
				// result feeds both the N and the T branches; it may be null.
				GridViewItemInfo giv = new OfflineDBHelper(mContext).queryMenuGuideByMenuId(act);
				if(!TextUtils.isEmpty(item.getEventType())){
					if("N".equals(item.getEventType())){
						if(!TextUtils.isEmpty(act)){
							// This argument value opens the confirmation screen with its flag
							// instead of going through the menu launcher.
							if (act.equals("9901")) {
								Intent tosa = new Intent(mContext,
										AtyDroppedConfirmation.class);
								tosa.putExtra("FLAG", "SalaryManualSignPersonMain");
								startActivity(tosa);
							} else {
								atyGridView.clickStartAty(giv, mContext, index,item.getValueData());
							}
						}
					}else if("W".equals(item.getEventType())){
						// Type W opens the event arguments as a web page, titled with the message
						// title and using the message id as the menu id.
						String url = item.getEventArgs();
						Intent tosa = new Intent(mContext, AtyWebViewTBS.class);
						GridViewItemInfo giv1 = new GridViewItemInfo();
						giv1.setFlag(1);
						giv1.setMenuName(item.getTitle());
						giv1.setWebURL(url);
						giv1.setMenuID(item.getMsgId());
						tosa.putExtra("itemInfo", giv1);
						startActivity(tosa);
					}else if("T".equals(item.getEventType())){
						// Type T posts the menu entry and the section type over EventBus and then
						// leaves this screen. Nothing happens if the menu lookup found no entry.
						if (null != giv) {
							Bundle  b = new Bundle();
		            		b.putSerializable("itemInfo", giv);
		            		b.putString("SectionType", item.getValueData());
		            		EventBus.getDefault().post(b);
							onBackPressed();
						}
					}
				}

	 			
			}
		}
	} 
	/**
	 * Renders MsgMainDetailItem rows for the search results and wires each row's detail label to
	 * ItemClickListener.
	 */
	class NoticeAdapter extends BaseAdapter {
		 
		LayoutInflater inflater;
		List<MsgMainDetailItem> items;
		ItemClickListener itemClickListener = null;
		/**
		 * Set to 0 in the constructor; getView works from its own position argument instead.
		 */
		int position;
		DisplayImageOptions imageOptions ;

		public NoticeAdapter(List<MsgMainDetailItem> data) {
			items = data;
			position = 0;
			inflater =  LayoutInflater.from(NotificationSearchActivity.this.mContext);
			imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(
					getResources().getDrawable(
							R.drawable.banner_default))
							.resetViewBeforeLoading(true).cacheOnDisk(true)
							.imageScaleType(ImageScaleType.EXACTLY)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.considerExifParams(true)
							.displayer(new FadeInBitmapDisplayer(300))
							.build();
			
			itemClickListener = new ItemClickListener();
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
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
		public int getItemViewType(int position) {
			// Every row reports type 1, so getView builds each row through the simple-row holder.
			return 1;
		}

		@Override
		public int getViewTypeCount() {
			// Declares two view types, matching the two holder layouts getView switches between.
			return ITEM_TYPE_COUNT;
		}

		@Override
		public View getView(int poistion, View convertView, ViewGroup parent) {
			int type = getItemViewType(poistion);
			View v = convertView;
			switch (type) {
			case 0:
				AtyNotification.MultiItemHolder mih = null;
				if (v == null) {
					mih = new AtyNotification.MultiItemHolder();
					v = inflater.inflate(R.layout.listview_notice_item_multi, parent, false);
					mih.posterTitleView = (TextView) v.findViewById(R.id.poster_title);
					mih.posterView = (ImageView) v.findViewById(R.id.poster);
					mih.detailListView = (ListView) v.findViewById(R.id.notice_item_detail_lv);
					v.setTag(mih);
				} else {
					mih = (AtyNotification.MultiItemHolder) v.getTag();
				}
				
				MsgMainDetailItem item = items.get(poistion);
				ImageLoader.getInstance();
				break;
			case 1:
				AtyNotification.SimpleItemHolder sih = null;
				if (v == null) {
					sih = new AtyNotification.SimpleItemHolder();
					v = inflater.inflate(R.layout.listview_notice_item_simple, parent, false);
					sih.timeView = (TextView) v.findViewById(R.id.tv_notice_time);
					sih.subtitleView = (TextView) v.findViewById(R.id.notice_subtitle);
					sih.contentView = (TextView) v.findViewById(R.id.notice_content);
					sih.stateView = (TextView) v.findViewById(R.id.notice_state);
					sih.detailLabelView = (TextView) v.findViewById(R.id.notice_detail_label);
					sih.splitterView = v.findViewById(R.id.notice_splitter);
					sih.iconView = (ImageView) v.findViewById(R.id.icon_notice_type);
					sih.dateView = (TextView) v.findViewById(R.id.notice_date);
					sih.typeColorView = v.findViewById(R.id.type_color);
					v.setTag(sih);
				} else {
					sih = (AtyNotification.SimpleItemHolder) v.getTag();
				}
				final MsgMainDetailItem simpleItem = items.get(poistion);
				sih.timeView.setText(simpleItem.getPushDate() +" "+simpleItem.getPushTime());
				sih.subtitleView.setText(simpleItem.getTitle());
				String content  = simpleItem.getContent();
				// Content is cut at its first <br/> and marked as shortened, e.g.
				// "Hello<br/>World" shows as "Hello......".
				if(content.contains("<br/>")){
					content = content.substring(0, content.indexOf("<br/>"))+"......";
				}
				sih.contentView.setText(content);
				sih.dateView.setText(simpleItem.getPushDate());
				// parseColor throws IllegalArgumentException for a title color it cannot parse.
				int tycolor = Color.parseColor(simpleItem.getTitleColor());
				((GradientDrawable) sih.typeColorView.getBackground()).setColor(tycolor);
			    // The icon view's tag holds the URL it last showed, so a recycled row reloads only
			    // when the URL differs. The reset-before-load option would otherwise blank the
			    // icon on every bind.
			    if(TextUtils.isEmpty((String)sih.iconView.getTag())||!simpleItem.getIconUrl().equals((String)sih.iconView.getTag())){	
			    	 
			    	ImageLoader.getInstance().displayImage(simpleItem.getIconUrl(), sih.iconView, imageOptions);
			    	 sih.iconView.setTag(simpleItem.getIconUrl());
			    }
			     // A new wrapper is made on each bind, so a recycled label always reports the row
			     // it currently shows.
			     ItemClickWrapper	icw = new ItemClickWrapper(itemClickListener, lv_receive_msg, poistion, poistion);
				sih.detailLabelView.setOnClickListener(icw);
				// Rows without an event type have nothing to open, so the splitter and the detail
				// label are hidden.
				if(TextUtils.isEmpty(simpleItem.getEventType())){
					sih.splitterView.setVisibility(View.GONE);
					sih.detailLabelView.setVisibility(View.GONE);
				}else{
					sih.splitterView.setVisibility(View.VISIBLE);
					sih.detailLabelView.setVisibility(View.VISIBLE);
				}
				// N shows the unread label on a green background and Y the read label on a dim
				// one. Other flags keep the recycled view's label.
				if("N".equals(simpleItem.getReadFlag())){
					sih.stateView.setText("未读");
					sih.stateView.setBackgroundResource(R.drawable.tip_drawble_green_bg);
				}else if("Y".equals(simpleItem.getReadFlag())){
					sih.stateView.setText("已读");
					sih.stateView.setBackgroundResource(R.drawable.tip_drawble_dim_bg);
				}
				break;
			default:
				break;
			}
			return v;
		}

	}
	@Override
	public void onBackPressed() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(et_search_key.getWindowToken(), 0);
		super.onBackPressed();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field hides the clear button and brings the search prompt back. Any text shows
		// the button.
		if(!TextUtils.isEmpty(et_search_key.getText().toString())){
			img_clear.setVisibility(View.VISIBLE);
		}else{
			img_clear.setVisibility(View.GONE);
			initTip();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	
	/**
	 * Colors the first match of the current search text in the theme color. Searching "report" in
	 * "Weekly report" gives start 7 and end 13. Content without a match comes back unstyled.
	 */
	private SpannableStringBuilder setKeyRed(String content){
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
		int startIndex = content.indexOf(et_search_key.getText().toString());
		int endIndex = startIndex+et_search_key.getText().toString().length();
		System.out.println(content+" start: "+startIndex + "end:"+endIndex);
		if(startIndex==-1){
			return builder;
		}
		builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	return builder;
	}

}
