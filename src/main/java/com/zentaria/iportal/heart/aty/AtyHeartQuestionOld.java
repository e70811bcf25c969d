/*
 * Fetches the feedback records for the id passed in the launching intent and shows them in a list.
 * Each row shows the question, type, status, date, image and any reply. initData posts a request
 * through RestCall, cleans the response with AppUtils.parseResultText and parses it into a
 * RecordListBean with fastjson. Its items then replace the contents of the shared list, which the
 * adapter holds by reference. Rows whose status is not the reply_received text get an answer
 * button that opens a ReplyDialog, and a successful reply calls initData again to reload the same
 * list.
 */
package com.zentaria.iportal.heart.aty;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.heart.bean.RecordListBean;
import com.zentaria.iportal.heart.bean.RecordListItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles only the title-bar back button; each row's answer button gets its own
 * AnswerClickListener from the adapter.
 */
public class AtyHeartQuestionOld extends AtyBase implements View.OnClickListener{
	
	private TextView title;
	private Button btn_back;
	
	private ListView listview;
	private QuestionAdapter adapter=null;
	/**
	 * The adapter keeps this same reference, so initData refills it with clear and addAll instead
	 * of assigning a new list, and then only has to notify the adapter.
	 */
	private List<RecordListItemBean> list=new ArrayList<RecordListItemBean>();
	/**
	 * Taken from the "ID" intent extra and sent as the Id request parameter; getStringExtra yields
	 * null if the extra is missing, replacing this empty default.
	 */
	private String id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_heart_question_old);
		
		// Paired with unregisterActivity in onBackPressed.
		app.registerActivity(this);
		
		// Must be read before initData runs, because the request sends it.
		id = getIntent().getStringExtra("ID");

		initView();
		initData();
	}
	
	private void initData(){
		// The request carries the function name, the user token as EmpNo and the record id; all
		// three callbacks are attached before post sends it.
		RestCall.builder().param("Func", "HeartLink-getFeedbackRecord").param("EmpNo", App.getInstance().getUserToken())
				.param("Id", id).success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						response = AppUtils.parseResultText(response);
							RecordListBean bean = JSON.parseObject(response,RecordListBean.class);
							// isOk "1" with a non-empty list refreshes the rows; "1" with a null
							// or empty list keeps the rows already shown and toasts the server
							// message instead.
							if (TextUtils.equals(bean.getIsOk(), "1")) {
								if(bean.getList()!=null&&bean.getList().size()>0){
									list.clear();
									list.addAll(bean.getList());
									// The adapter is created on the first non-empty result; later
									// loads, such as the reload after a reply, only notify it
									// because it already reads from list.
									if(adapter==null){
										adapter=new QuestionAdapter(AtyHeartQuestionOld.this, list);
										listview.setAdapter(adapter);
									}else{
										adapter.notifyDataSetChanged();
									}
								}else{
									ToastUtils2.showTextToast(AtyHeartQuestionOld.this, bean.getMsg(), 1);
								}
							}else if (TextUtils.equals(bean.getIsOk(), "5")) {
								LogoutDialog logoutDialog = new LogoutDialog(AtyHeartQuestionOld.this, bean.getMsg());
								logoutDialog.setConfirmCancelDialogListener(
										new LogoutDialog.OnConfirmCancelListener() {
											public void onConfirm() {
												App.getInstance().finishAllActivities();
											}
											public void onCancel() {
											}
										});
								logoutDialog.show();
							} else {
								ToastUtils2.showTextToast(AtyHeartQuestionOld.this, bean.getMsg(), 1);
							}
					}
				}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String message) {
				ToastUtils2.showResToast(AtyHeartQuestionOld.this, R.string.network_connection_abnormal, 1);
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showResToast(AtyHeartQuestionOld.this, R.string.network_connection_abnormal, 1);
			}
		}).createBytesCallback().post();
	}
	
	private void initView(){
		title=(TextView) findViewById(butterknife.R.id.title);
		btn_back=(Button) findViewById(R.id.btn_back);
		listview=(ListView) findViewById(R.id.listview);
		title.setText(mContext.getResources().getString(R.string.problem_feedback));
		btn_back.setOnClickListener(this);
	}
	
	/**
	 * super finishes the activity by default; unregistering afterwards keeps the app's registry in
	 * step with it.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The back button reuses onBackPressed, so both ways out unregister the activity.
		if(R.id.btn_back==v.getId()){
			onBackPressed();
		}
	}
	
	/**
	 * Reads straight from the activity's list; getItemId returns the position, so an id follows
	 * the slot, not the record, across reloads.
	 */
	protected class QuestionAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		
		private List<RecordListItemBean> items;
		
		private Context context;
		
		public QuestionAdapter(Context context,List<RecordListItemBean> items) {
			this.context=context;
			this.items=items;
			inflater=LayoutInflater.from(context);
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

		/**
		 * A fresh row is inflated, and its views are looked up once and stored as a ViewHolder2
		 * tag; a recycled row takes the same views back from its tag. Every property is then set
		 * on each call, because a recycled row still shows the record it held before.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view=convertView;
			ViewHolder2 holder2;
			TextView tv_type;
			TextView tv_status;
			TextView tv_title;
			TextView tv_time_01;
			TextView tv_name;
			TextView tv_content_item;
			TextView tv_time_02;
			ImageView img_pic;
			ImageView img_icon;
			RelativeLayout rl_01;
			Button btn_answer;
			if (view == null) {
				view=inflater.inflate(R.layout.aty_heart_question_old_item, null);
				tv_type = (TextView) view.findViewById(R.id.tv_type);
				tv_status = (TextView) view.findViewById(R.id.tv_status);
				tv_title = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				tv_time_01 = (TextView) view.findViewById(R.id.tv_time_01);
				tv_name = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				tv_content_item = (TextView) view.findViewById(R.id.tv_content_item);
				tv_time_02 = (TextView) view.findViewById(R.id.tv_time_02);
				img_pic = (ImageView) view.findViewById(R.id.img_pic);
				img_icon = (ImageView) view.findViewById(R.id.img_icon);
				rl_01 = (RelativeLayout) view.findViewById(R.id.rl_01);
				btn_answer = (Button) view.findViewById(R.id.btn_answer);

				holder2 = new ViewHolder2(tv_type, tv_status, tv_title,
						tv_time_01, tv_name, tv_content_item, tv_time_02,
						img_pic, img_icon, rl_01, btn_answer);
				view.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) view.getTag();

				tv_type = holder2.typeText;
				tv_status = holder2.statusText;
				tv_title = holder2.titleText;
				tv_time_01 = holder2.timeText;
				tv_name = holder2.nameText;
				tv_content_item = holder2.contentText;
				tv_time_02 = holder2.replyTimeText;
				img_pic = holder2.picView;
				img_icon = holder2.iconView;
				rl_01 = holder2.rowLayout;
				btn_answer = holder2.answerButton;
			}
			
			RecordListItemBean bean=items.get(position);
			
			// Glide loads the feedback image into img_pic; a new load into a recycled ImageView
			// replaces that view's earlier request.
			Glide.with(context).load(bean.getFeedbackImg()).into(img_pic);
			tv_name.setText(bean.getUserNo());
			tv_type.setText(bean.getFeedbackType());
			tv_status.setText(bean.getReplyStatus());
			tv_title.setText(bean.getQuestion());
			tv_time_01.setText(bean.getProposeDate());
			
			// Status is compared with the localized reply_received text. A match colours it with
			// the theme colour, clears the listener and hides the answer button. Any other status,
			// null included, colours it black and shows the button bound to this row's record.
			// Both branches set colour, listener and visibility, so a recycled row never keeps the
			// other state.
			if (TextUtils.equals(bean.getReplyStatus(), getResources().getString(R.string.reply_received))) {
				tv_status.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
				btn_answer.setOnClickListener(null);
				btn_answer.setVisibility(View.GONE);
			}else {
				tv_status.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
				btn_answer.setOnClickListener(new AnswerClickListener(bean));
				btn_answer.setVisibility(View.VISIBLE);
			}
			
			// A null or empty reply hides the reply block; otherwise both the reply text and the
			// reply date are filled.
			if (TextUtils.isEmpty(bean.getReplyContent())) {
				rl_01.setVisibility(View.GONE);
			}else {
				rl_01.setVisibility(View.VISIBLE);
				tv_content_item.setText(bean.getReplyContent());
				tv_time_02.setText(bean.getReplyDate());
			}
			
			return view;
		}
		/**
		 * Holds the eleven views found when a row is inflated, so recycled rows skip findViewById.
		 */
		class ViewHolder2{
			
			TextView typeText;
			TextView statusText;
			
			TextView titleText;
			TextView timeText;
			
			TextView nameText;
			TextView contentText;
			TextView replyTimeText;
			
			
			ImageView picView;
			ImageView iconView;
			
			RelativeLayout rowLayout;
			
			Button answerButton;
			
			
			
			public ViewHolder2(TextView typeText, TextView statusText,
							   TextView titleText, TextView timeText, TextView nameText,
							   TextView contentText, TextView replyTimeText, ImageView picView,
							   ImageView iconView, RelativeLayout rowLayout, Button answerButton) {
				super();
				this.typeText = typeText;
				this.statusText = statusText;
				this.titleText = titleText;
				this.timeText = timeText;
				this.nameText = nameText;
				this.contentText = contentText;
				this.replyTimeText = replyTimeText;
				
				this.picView = picView;
				this.iconView = iconView;
				this.rowLayout = rowLayout;
				
				this.answerButton = answerButton;
				
			}
			
			
		}
		
		/**
		 * Captures the record the row showed when bound, so the dialog gets that record's id even
		 * after the row view is reused.
		 */
		private class AnswerClickListener implements View.OnClickListener {
			
			private RecordListItemBean bean;
			
			public AnswerClickListener(RecordListItemBean bean) {
				this.bean= bean;
			}

			@Override
			public void onClick(View v) {
				// The id check passes for btn_answer, the view this listener is attached to.
				if (R.id.btn_answer == v.getId()) {
					// The dialog receives the adapter's context and the record id, and its result
					// callback decides whether the list is reloaded.
					ReplyDialog replyDialog = new ReplyDialog(context, bean.getId());
					replyDialog.setOnSignTDKListener(new ReplyDialog.ReplyListener() {
						@Override
						public void onResult(boolean success) {
							// reload the list after a successful reply
							if (success) {
								initData();
							}
						}
					});
					replyDialog.showDialog();
				}
			}
		}

	}

}
