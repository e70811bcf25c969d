package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyNotification;
import com.zentaria.iportal.aty.NotificationSearchActivity;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.MsgMain;
import com.zentaria.iportal.bean.MsgMainItem;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.WaterMarkRotate;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.util.ArrayList;
import java.util.List;

public class FrgNotificationNew extends FrgBase{
	
	private Context context;
	private View rootView;
	private TextView tvTitle,tvShowResult,tvNoRead;
	private MyNoticeListView listView;
	private ImageView imgSearch,imgEdit,imgIcon,imgSelect;
	private WaterMarkRotate waterMark;
	private List<MsgMainItem> msgItems = new ArrayList<MsgMainItem>();
	private NoticeAdapter adapter = null;
	private Boolean isLoadMore = false;
	private String module ="";
	private String value ="";
	private String isWeb ="";
	private AtyGridView gridView ;
	private PopupWindow popupWindow;
	private boolean showUnreadOnly = false;//是否显示未读的

	private void initViews(){
		tvTitle = rootView.findViewById(R.id.tv_title);
		listView = rootView.findViewById(com.zentaria.iportalandroid.R.id.listview_msg);
		tvShowResult = rootView.findViewById(com.zentaria.iportalandroid.R.id.tv_show_result);
		imgIcon = rootView.findViewById(com.zentaria.iportalandroid.R.id.img_ic);
		waterMark = (WaterMarkRotate) rootView.findViewById(com.zentaria.iportalandroid.R.id.water_mark_rotate);
		tvTitle.setText(getArguments().getString("title"));
		imgSearch = rootView.findViewById(com.zentaria.iportalandroid.R.id.img_notice_seach);
		imgSearch.setOnClickListener(this);
		imgEdit = rootView.findViewById(com.zentaria.iportalandroid.R.id.img_notice_edit);
		imgEdit.setOnClickListener(this);
		listView.setEnablePullRefresh(true);
		listView.setEnableLoadMore(false);
		listView.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
			
			@Override
			public void onRefresh() {
				isLoadMore = false;
				loadMessages();
			}
			
			@Override
			public void onLoadMore() {
				isLoadMore = true;
				loadMessages();
			}
		});
	}

	/**
	 * 清除未读
	 */
	private void clearAllRead(){
		RestCall.builder().param("Func", "Message-UpdateAllMessageRead").param("AccountId", App.getUserUid()).param("UserNo", App.getInstance().getUserToken())
				.param("BigtypeName", "").success(new SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				CommonUtils.parseResultText(result);
				BaseBean baseBean = JSON.parseObject(CommonUtils.parseResultText(result),BaseBean.class);
				if(TextUtils.equals(baseBean.getIsOK(),"1")){
					popupWindow.dismiss();
					if (showUnreadOnly){
						imgSelect.setVisibility(View.VISIBLE);
						imgSelect.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.notification_idon_select);
						tvNoRead.setTextColor(context.getResources().getColor(R.color.theme));
						List<MsgMainItem> selectList = new ArrayList<>();
						for(int i = 0;i<msgItems.size();i++){
							if (TextUtils.equals(msgItems.get(i).getReadFlag(),"N")){
								selectList.add(msgItems.get(i));
							}
						}
						if(!ListUtils.isEmpty(selectList)){
							msgItems.clear();
							msgItems.addAll(selectList);
							if(adapter != null){
								adapter.notifyDataSetChanged();
							}
						}else{
							msgItems.clear();
							if(adapter != null){
								adapter.notifyDataSetChanged();
							}
							imgIcon.setVisibility(View.VISIBLE);
							tvShowResult.setVisibility(View.VISIBLE);
							tvShowResult.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.you_haven_received1));
						}
					}else {
						loadMessages();
						imgSelect.setVisibility(View.GONE);
						tvNoRead.setTextColor(context.getResources().getColor(com.zentaria.iportalandroid.R.color.notification_select_text));
					}
				}else if(TextUtils.equals(baseBean.getIsOK(),"5")){
					LogoutDialog logoutDialog = new LogoutDialog(context, baseBean.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				}else{
					ToastUtils2.showTextToast(context,baseBean.getMsg(),1);
				}
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils2.showResToast(context, com.zentaria.iportalandroid.R.string.network_connection_abnormal, 1);
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showResToast(context, com.zentaria.iportalandroid.R.string.network_connection_abnormal, 1);
			}
		}).build().request();
	}

	private void updateReadState(boolean isRed){
		if (isRed){
			imgSelect.setVisibility(View.VISIBLE);
			imgSelect.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.notification_idon_select);
			tvNoRead.setTextColor(context.getResources().getColor(R.color.theme));
		}else {
			imgSelect.setVisibility(View.GONE);
			tvNoRead.setTextColor(context.getResources().getColor(com.zentaria.iportalandroid.R.color.notification_select_text));
		}
	}

	private void initPopupWindow(){
		LayoutInflater lay = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//把布局实例化成 View
		@SuppressLint("InflateParams") View popupView = lay.inflate(com.zentaria.iportalandroid.R.layout.popup_notice_edit, null);
		tvNoRead = popupView.findViewById(com.zentaria.iportalandroid.R.id.tv_no_read);
		TextView tvClearNoRead = popupView.findViewById(com.zentaria.iportalandroid.R.id.tv_clear_no_read);
		imgSelect = popupView.findViewById(com.zentaria.iportalandroid.R.id.img_select);
		RelativeLayout linearNoRead = popupView.findViewById(com.zentaria.iportalandroid.R.id.lin_no_read);
		updateReadState(showUnreadOnly);
		popupView.setFocusable(true);
		popupView.setFocusableInTouchMode(true);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		//在页面上设置popupWindow的宽度，可定义
		popupWindow.setWidth((int) (((int)App.getInstance().getSelectedIds().get(0)/5*2.5)));
		//设置popupWindow可获取焦点
		popupWindow.setFocusable(true);
		//设置popupWindow  不能点击PopupWindow之外的区域，使PopupWindow消失
		popupWindow.setOutsideTouchable(false);
		popupView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event){
				if (keyCode == KeyEvent.KEYCODE_BACK){ //表示按返回键 时的操作
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});


		linearNoRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showUnreadOnly = !showUnreadOnly;
				if (showUnreadOnly){
					imgSelect.setVisibility(View.VISIBLE);
					imgSelect.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.notification_idon_select);
					tvNoRead.setTextColor(context.getResources().getColor(R.color.theme));
					List<MsgMainItem> noReadList = new ArrayList<>();
					for (int i = 0;i<msgItems.size();i++){
						if (TextUtils.equals(msgItems.get(i).getReadFlag(),"N")){
							noReadList.add(msgItems.get(i));
						}
					}
					if(!ListUtils.isEmpty(noReadList)){
						msgItems.clear();
						msgItems.addAll(noReadList);
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
					}else{
						msgItems.clear();
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
						imgIcon.setVisibility(View.VISIBLE);
						tvShowResult.setVisibility(View.VISIBLE);
						tvShowResult.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.you_haven_received1));
					}

				}else {
					loadMessages();
					imgSelect.setVisibility(View.GONE);
					tvNoRead.setTextColor(context.getResources().getColor(com.zentaria.iportalandroid.R.color.notification_select_text));
				}
				popupWindow.dismiss();
			}
		});

		tvClearNoRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearAllRead();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case com.zentaria.iportalandroid.R.id.img_notice_seach:
				Intent intent = new Intent(context,NotificationSearchActivity.class);
				startActivity(intent);
				break;
			case com.zentaria.iportalandroid.R.id.img_notice_edit:
				popupWindow.showAsDropDown(imgEdit);
				break;
			default:
				break;
		}
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(com.zentaria.iportalandroid.R.layout.frg_notification_new, null);
		App.getInstance().setUserCode("59957");
		context = getActivity();
		module = getActivity().getIntent().getStringExtra("MODULE") == null ?"" : getActivity().getIntent().getStringExtra("MODULE");
		if(!TextUtils.isEmpty(module) && !module.equals("-1")){
			value = getActivity().getIntent().getStringExtra("VALUE") == null ?"" : getActivity().getIntent().getStringExtra("VALUE");
			isWeb = getActivity().getIntent().getStringExtra("ISWEB") == null ?"" : getActivity().getIntent().getStringExtra("ISWEB");
		}
		gridView = new AtyGridView() {
			@Override
			protected void initData() {
			}
		};
		initViews();
		loadMessages();
		initPopupWindow();
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			loadMessages();
			waterMark.refresh();
			App.getInstance().setUserCode("59957");
		}
	}
	
	@SuppressWarnings("SuspiciousMethodCalls")
	public void loadMessages(){
		RestCall.builder()
			.param("Func", "Message-GetMsgMain")
			.param("AccountId", App.getUserUid())
			.param("UserNo", App.getInstance().getUserToken())
			.success(new SuccessCallback() {
				@Override
				public void onSuccess(String result) {
					MsgMain msgMain = JSON.parseObject(CommonUtils.parseResultText(result), MsgMain.class);
					if(TextUtils.equals(msgMain.getIsOk(),"1")){
						showUnreadOnly = false;
						updateReadState(showUnreadOnly);
						if(msgMain.getList() != null && msgMain.getList().size()>0){
							msgItems.clear();
							msgItems.addAll(msgMain.getList());
							if(adapter == null){
								adapter = new NoticeAdapter(context, msgItems);
								listView.setAdapter(adapter);
							}else{
								if (isLoadMore) {
									listView.onLoadMoreFinished();
								} else {
									listView.stopRefreshing();
								}
								if(adapter != null){
									adapter.notifyDataSetChanged();
								}
							}
						}else{
							imgIcon.setVisibility(View.VISIBLE);
							tvShowResult.setVisibility(View.VISIBLE);
							tvShowResult.setText(msgMain.getMsg());
						}
					}else if(TextUtils.equals(msgMain.getIsOk(),"5")){
						LogoutDialog logoutDialog = new LogoutDialog(context, msgMain.getMsg());
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								App.getInstance().finishAllActivities();
							}

							@Override
							public void onCancel() {

							}
						});
						logoutDialog.show();
					}else{
						ToastUtils2.showTextToast(context,msgMain.getMsg(),1);
					}
				}
			})
			.error(new ErrorCallback() {
				@Override
				public void onError(int code, String msg) {
					ToastUtils2.showResToast(context, com.zentaria.iportalandroid.R.string.network_connection_abnormal, 1);
				}
			})
			.failure(new FailureCallback() {
				@Override
				public void onFailure() {
					ToastUtils2.showResToast(context, com.zentaria.iportalandroid.R.string.network_connection_abnormal, 1);
				}
			})
			.build()
			.request();
	}

	protected class NoticeAdapter extends BaseAdapter {
		private Context context;
		private List<MsgMainItem> items;
		private LayoutInflater inflater;
		public NoticeAdapter(Context context, List<MsgMainItem> items){
			super();
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.frg_notification_new_item, null);
				TextView tvMsgDot = convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_msg);
				TextView tvItemTitle = convertView.findViewById(R.id.tv_title);
				TextView tvContext = convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_context);
				TextView tvTime = convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_time);
				ImageView imgItemIcon = convertView.findViewById(com.zentaria.iportalandroid.R.id.img_icon);
				RelativeLayout rlParent = convertView.findViewById(R.id.rl_parent);
				holder = new ViewHolder2(tvMsgDot,tvItemTitle,tvContext,tvTime,imgItemIcon,rlParent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			MsgMainItem msgItem = items.get(position);
			holder.tvItemTitle.setText(msgItem.getBigTypeName());
			holder.tvContext.setText(msgItem.getTitle());
			holder.tvTime.setText(msgItem.getPushTime());
			Glide.with(context).load(msgItem.getIconUrl()).into(holder.imgItemIcon);
			if(TextUtils.equals(msgItem.getReadFlag(),"N")){
				holder.tvMsgDot.setVisibility(View.VISIBLE);
			}else{
				holder.tvMsgDot.setVisibility(View.GONE);
			}
			holder.rlParent.setOnClickListener(new ItemClickListener(msgItem));
			return convertView;
		}

		class ViewHolder2 {
			TextView tvMsgDot = null,tvItemTitle = null,tvContext = null,tvTime = null;
			ImageView imgItemIcon = null;
			RelativeLayout rlParent = null;
			public ViewHolder2(TextView tvMsgDot, TextView tvItemTitle, TextView tvContext, TextView tvTime, ImageView imgItemIcon, RelativeLayout rlParent) {
				this.tvMsgDot = tvMsgDot;
				this.tvItemTitle = tvItemTitle;
				this.tvContext = tvContext;
				this.tvTime = tvTime;
				this.imgItemIcon = imgItemIcon;
				this.rlParent = rlParent;
			}
		}
		private class ItemClickListener implements android.view.View.OnClickListener {
			private MsgMainItem item;
			public ItemClickListener(MsgMainItem item) {
				this.item = item;
			}
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AtyNotification.class);
				intent.putExtra("DATA", item);
				startActivity(intent);
			}
		}
	}

}
