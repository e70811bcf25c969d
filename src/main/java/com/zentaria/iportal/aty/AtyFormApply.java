/*
 * Lists the function groups stored offline for the current menu item, where each row holds a title
 * and a nested list of entries. Tapping an entry hands it to the clickStartAty method of an
 * AtyGridView instance. For menu id 10201 the screen also shows a notice bar and asks the server
 * for a help URL. Depending on the reply, that URL may pop up in a web window, and tapping the
 * notice opens it full screen. ButterKnife wires the views and click handlers through
 * AtyFormApply_ViewBinding.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.oneRun.MessageUrlBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.WebPopupWindow;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportalandroid.R;

import java.util.List;
import java.util.WeakHashMap;

public class AtyFormApply extends AtyBase {
	private String reId;//大类id
	/**
	 * Set only by a successful getMessageUrl reply and null until then; both the popup and the
	 * notice click read it.
	 */
	private String messageUrl;
	@BindView(R.id.tv_name_suspend)TextView tvNameSuspend;
	@BindView(butterknife.R.id.title)TextView title;
	@BindView(R.id.lv)ListView lv;
	private AtyGridView atyGridView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An anonymous subclass with an empty initData, used here only to call clickStartAty for
		// entries tapped in the nested lists.
		atyGridView=new AtyGridView() {
			@Override
			protected void initData() {
			};
		};
		setContentView(R.layout.aty_form_apply);
		// Binding must happen before title and lv are used below.
		ButterKnife.bind(this);
		title.setText(itemInfo.getMenuName());
		initData();
		// reId has to be set before getMessageUrl, which sends it as ReId.
		reId = itemInfo.getMenuID();
		if ("10201".equals(reId)) {
			// 申请表提示通知上线
			tvNameSuspend.setVisibility(View.VISIBLE);
			tvNameSuspend.setText(mContext.getResources().getString(R.string.upload_notice));
			getMessageUrl();
		}
	}

	// 请求网络，获取提示说明URL
	private void getMessageUrl()
	{
		// Sends Func and ReId as POST parameters; success, failure and error each have their own
		// callback.
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		final String func = new UrlConstants().messageUrlFunc;
		params.put("Func", func);
		params.put("ReId", reId);
		RestCall.builder().params(params).success(new com.zentaria.iportal.net.callback.SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				String result = CommonUtils.parseResultText(response);
				AppLog.errorWithTag("PARAMS", params.toString());
				AppLog.errorWithTag(func, result);
				// json数据转换成bean
				MessageUrlBean messageUrlBean = JSON.parseObject(CommonUtils.parseResultText(response), MessageUrlBean.class);
				// Only IsOK "1" stores the URL; any other value leaves messageUrl unchanged and
				// shows nothing.
				if (messageUrlBean.getIsOK().equals("1"))
				{
					messageUrl=messageUrlBean.getMessageUrl();
					// The popup appears only when IsShow is "1" and the activity is not finishing,
					// so nothing is shown over a screen that is closing.
					if(TextUtils.equals(messageUrlBean.getIsShow(),"1") && !AtyFormApply.this.isFinishing())
					{
						WebPopupWindow webPopupPW = new WebPopupWindow(AtyFormApply.this);
						webPopupPW.setDataSource(new WebPopupWindow.WebPopupDataSource() {
							@Override
							public String getUrl() {
								// Returns the field at the moment the popup asks for it, which is
								// the URL just stored.
								return messageUrl;
							}
						});
						//设置layout在PopupWindow中显示的位置
						webPopupPW.showAtLocation(AtyFormApply.this.getWindow().getDecorView(), Gravity.CENTER,0,0);
					}
				}
			}
		}).failure( new com.zentaria.iportal.net.callback.FailureCallback() {
			@Override
			public void onFailure() {
				// A transport failure shows the generic network message, while onError below shows
				// the message the server supplied.
				ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
			}
		}).error( new com.zentaria.iportal.net.callback.ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils2.showShortTextToast(mContext, msg);
			}
		}).createBytesCallback().post();
	}

	private void initData() {
		OfflineDBHelper offlineDBHelper=new OfflineDBHelper(this);
		// Reads the groups for this menu id with "4" as the second argument, and the adapter keeps
		// the returned list as it is.
		List<AllFunctionsViewItemInfo> formApplys= offlineDBHelper.queryFunctionGroups(itemInfo.getMenuID(),"4");
		lv.setAdapter(new FormApplyAdapter(formApplys));
	}

	@OnClick(R.id.btn_back)
	void onBtnBackClick() {
		onBackPressed();
	}

	protected class FormApplyAdapter extends BaseAdapter {
		private List<AllFunctionsViewItemInfo> items;

		public FormApplyAdapter(List<AllFunctionsViewItemInfo> items){
			super();
			this
					.items = items;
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
			// A row is inflated only when there is no view to recycle; the holder is kept in the
			// tag, so recycled rows skip the view lookups.
			if (convertView==null){
				convertView=LayoutInflater.from(AtyFormApply.this).inflate(R.layout.aty_form_apply_item,null);
				convertView.setTag(new ViewHolder(convertView));
			}
			AllFunctionsViewItemInfo item= (AllFunctionsViewItemInfo) getItem(position);
			ViewHolder holder= (ViewHolder) convertView.getTag();
			bindView(item,holder);
			return convertView;
		}

		/**
		 * Runs for new and recycled rows alike, so it replaces the nested adapter and the click
		 * listener every time. The listener captures info, so a tap resolves its entry by position
		 * within this row's group.
		 */
		private void bindView(final AllFunctionsViewItemInfo info, ViewHolder holder) {
			holder.tvTitle.setText(info.getGridViewItemInfo().getMenuName());
			holder.lvContent.setAdapter(new FormApplyContentAdapter(info.getList()));
			holder.lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					atyGridView.clickStartAty(info.getList().get(position),AtyFormApply.this,position);
				}
			});
		}

		/**
		 * Bound by AtyFormApply$FormApplyAdapter$ViewHolder_ViewBinding, which requires both ids
		 * in the row layout.
		 */
		class ViewHolder{

			@BindView(com.zentaria.dallas_mo.R.id.tv_title)TextView tvTitle;
			@BindView(R.id.lv_content)MyListView lvContent;

			ViewHolder(View view){
				ButterKnife.bind(this,view);
			}
		}
	}
	protected class FormApplyContentAdapter extends BaseAdapter {
		private List<GridViewItemInfo> items;

		public FormApplyContentAdapter(List<GridViewItemInfo> items){
			super();
			this
					.items = items;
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
			if (convertView==null){
				convertView=LayoutInflater.from(AtyFormApply.this).inflate(R.layout.aty_form_apply_content_item,null);
				convertView.setTag(new ViewHolder(convertView));
			}
			GridViewItemInfo item= (GridViewItemInfo) getItem(position);
			ViewHolder holder= (ViewHolder) convertView.getTag();
			bindView(item,holder,position);
			return convertView;
		}

		private void bindView(GridViewItemInfo info, ViewHolder holder, int position) {
			FileImageUtils.loadImage(AtyFormApply.this,info.getIconName(),holder.imgIcon);
			holder.tvName.setText(info.getMenuName());
			// The divider is reset to visible first because a recycled view may have been the last
			// row. With three items, position 2 hides it, and if that view is reused for position
			// 0, this line shows it again.
			holder.line.setVisibility(View.VISIBLE);
			if (position==getCount()-1){
				holder.line.setVisibility(View.GONE);
			}
		}

		class ViewHolder{

			@BindView(R.id.img_icon)ImageView imgIcon;
			@BindView(com.zentaria.dallas_core.R.id.tv_name)TextView tvName;
			@BindView(com.king.zxing.R.id.line)View line;
			ViewHolder(View view){
				ButterKnife.bind(this,view);
			}
		}
	}

	@OnClick(R.id.tv_name_suspend)
	public void onViewClicked() {
		Intent intent=new Intent(this,AtyWebView02.class);
		GridViewItemInfo gridViewItemInfo=new GridViewItemInfo();
		gridViewItemInfo.setFlag(1);
		gridViewItemInfo.setMenuName(mContext.getResources().getString(R.string.instructions_for_use));
		gridViewItemInfo.setWebURL(messageUrl);
		intent.putExtra("itemInfo", gridViewItemInfo);
		startActivity(intent);
	}
}
