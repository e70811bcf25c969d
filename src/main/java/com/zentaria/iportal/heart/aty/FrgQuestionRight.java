/*
 * Shows the user's feedback records in a list. loadRecords posts the user token and the id
 * returned by the hosting AtyHeartQuestionNew, and on success replaces the contents of records.
 * RecordAdapter holds that same list object, so the first load creates and attaches the adapter
 * and later loads only call notifyDataSetChanged. Each row shows type, status, question and date.
 * It colours the status by comparing it with the reply_received string, and shows the reply block
 * only when reply content is present.
 */
package com.zentaria.iportal.heart.aty;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.heart.bean.RecordListBean;
import com.zentaria.iportal.heart.bean.RecordListItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class FrgQuestionRight extends FrgBase {
	private View rootView;
	private Context context;

	private ListView listView;

	/**
	 * Created on the first non-empty load and reused for every later one.
	 */
	private RecordAdapter adapter = null;
	/**
	 * Shared by reference with the adapter and refilled in place, never reassigned, so the adapter
	 * always reads the current rows.
	 */
	private List<RecordListItemBean> records = new ArrayList<RecordListItemBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_question_right, container,
				false);
		context = getActivity();
		initViews();
		return rootView;
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listview);
	}

	/**
	 * getActivity() is cast to AtyHeartQuestionNew, so this fragment must be hosted by that
	 * activity or the call throws ClassCastException. listView must already be set by onCreateView
	 * before a successful response arrives.
	 */
	public void loadRecords() {
		RestCall.builder().param("Func","HeartLink-getFeedbackRecord").param("EmpNo", App.getInstance().getUserToken())
				.param("Id", ((AtyHeartQuestionNew) getActivity()).getId())
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						String jsonString = CommonUtils.parseResultText(response);
						RecordListBean recordListBean = JSON.parseObject(
								jsonString, RecordListBean.class);
						if (TextUtils.equals(recordListBean.getIsOk(),
								"1")) {
							// A missing or empty list leaves the rows already shown in place and
							// only toasts the server message.
							if (recordListBean.getList() != null
									&& recordListBean.getList().size() > 0) {
								// Clearing before addAll makes a reload replace the rows instead
								// of appending to them.
								records.clear();
								records.addAll(recordListBean.getList());
								if (adapter == null) {
									adapter = new RecordAdapter(context,
											records);
									listView.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
							} else {
								ToastUtils2.showTextToast(context, recordListBean.getMsg(), Toast.LENGTH_LONG);
							}
						} else if (TextUtils.equals(recordListBean.getIsOk(),
								"5")) {
							// An isOk of "5" opens a LogoutDialog whose confirm finishes every
							// activity; cancel does nothing.
							LogoutDialog logoutDialog = new LogoutDialog(context, recordListBean.getMsg());
							logoutDialog
									.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

										@Override
										public void onConfirm() {
											App.getInstance()
													.finishAllActivities();
										}

										@Override
										public void onCancel() {
										}
									});
							logoutDialog.show();
						} else {
							ToastUtils2.showTextToast(context, recordListBean.getMsg(),
									Toast.LENGTH_LONG);
						}
					}
				}).error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						ToastUtils2.showResToast(context,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(context,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).build().post();
	}

	/**
	 * Adapter over the fragment's record list; its count and items are read live from the list
	 * passed in, so changes to that list show after notifyDataSetChanged.
	 */
	protected class RecordAdapter extends BaseAdapter

	{
		private Context context;

		private List<RecordListItemBean> records;

		private LayoutInflater inflater;

		public RecordAdapter(Context context, List<RecordListItemBean> records) {
			super();
			this.context = context;
			this.records = records;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id; the records' own ids are not used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder = null;
			// A row view is inflated only when there is none to recycle. Its child views are
			// looked up once and kept in a ViewHolder2 stored as the tag, so recycled rows skip
			// the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.frg_question_right_item, null);
				holder = new ViewHolder2(
						(TextView) convertView.findViewById(R.id.tv_type),
						(TextView) convertView
								.findViewById(R.id.tv_status),
						(TextView) convertView
								.findViewById(com.zentaria.dallas_mo.R.id.tv_title),
						(TextView) convertView
								.findViewById(R.id.tv_time_01),
						(TextView) convertView
								.findViewById(com.zentaria.dallas_core.R.id.tv_name),
						(TextView) convertView
								.findViewById(R.id.tv_content_item),
						(TextView) convertView
								.findViewById(R.id.tv_time_02),
						(ImageView) convertView
								.findViewById(R.id.img_pic),
						(ImageView) convertView
								.findViewById(R.id.img_icon),
						(RelativeLayout) convertView
								.findViewById(R.id.rl_01));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			RecordListItemBean bean = records.get(position);
			// Glide loads both images asynchronously into the holder's views.
			Glide.with(context).load(bean.getFeedbackImg()).into(holder.photoImage);
			Glide.with(context).load(bean.getUserNo()).into(holder.iconImage);
			holder.typeText.setText(bean.getFeedbackType());
			holder.statusText.setText(bean.getReplyStatus());
			holder.titleText.setText(bean.getQuestion());
			holder.timeText.setText(bean.getProposeDate());

			// The status gets the theme colour when it equals the reply_received string and black
			// otherwise. Both branches set a colour, so a recycled row never keeps the colour of
			// its previous record.
			if (TextUtils.equals(
					bean.getReplyStatus(),
					FrgQuestionRight.this.getResources().getString(
							R.string.reply_received))) {
				holder.statusText.setTextColor(FrgQuestionRight.this
						.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			} else {
				holder.statusText.setTextColor(FrgQuestionRight.this
						.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
			}

			// The reply block is hidden when there is no reply content. The reply text and date
			// are set only when the block is visible, so a hidden block may still hold text from a
			// previous record.
			if (TextUtils.isEmpty(bean.getReplyContent())) {
				holder.layout.setVisibility(View.GONE);
			} else {
				holder.layout.setVisibility(View.VISIBLE);
				holder.contentText.setText(bean.getReplyContent());
				holder.replyTimeText.setText(bean.getReplyDate());
			}

			return convertView;
		}

		/**
		 * Holds one row's child views so that getView can reuse them through the view's tag.
		 */
		class ViewHolder2 {
			TextView typeText = null;
			TextView statusText = null;
			TextView titleText = null;
			TextView timeText = null;
			TextView nameText = null;
			TextView contentText = null;
			TextView replyTimeText = null;
			ImageView photoImage = null;
			ImageView iconImage = null;
			RelativeLayout layout = null;

			public ViewHolder2(TextView type, TextView status, TextView title,
					TextView time, TextView name, TextView content,
					TextView replyTime, ImageView photo, ImageView icon,
					RelativeLayout layout) {
				super();
				this.typeText = type;
				this.statusText = status;
				this.titleText = title;
				this.timeText = time;
				this.nameText = name;
				this.contentText = content;
				this.replyTimeText = replyTime;
				this.photoImage = photo;
				this.iconImage = icon;
				this.layout = layout;
			}

		}
	}
}
