/*
 * Shows referral progress tracking in an expandable list. On create it builds a status URL, either
 * for the current user or for a resume number passed as the "CONTENT" extra, and runs a
 * StatusLoadTask. The task parses the response into a list whose first entry carries the status
 * and message. Status "1" with data fills the list through InternalRecommendHistoryAdapter, "5"
 * offers a logout dialog, and other outcomes show the no-message text or a toast. A ten-minute
 * countdown cancels the task, and the cancellation is handled the same way as completion.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.adapter.InternalRecommendHistoryAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.InternalRecommandDetailOneStatusEntity;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;

/**
 * 类名称 : AtyIntenalRecommendDetail 类描述：内部推荐人员追踪和查询
 * 
 */
public class AtyIntenalRecommendDetail extends AtyBase implements
		View.OnClickListener {
	private ResponseParser jsonAccount;
	private TextView title, tv_internal_recommend_show_nomessage;// 标题，没有数据时显示
	private ExpandableListView expandlistView;// 伸缩列表
	/**
	 * Set on the background thread by StatusLoadTask and handed to the adapter; it is the same
	 * list the task returns.
	 */
	private List<InternalRecommandDetailOneStatusEntity> onelist;
	private ProgressBar refresh_internal_recommend_progressbar;
	private Button btn_back;
	private InternalRecommendHistoryAdapter statusAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_internal_recommend_history);
		app = App.getInstance();
		// Registration lets finishAllActivities, called from the logout dialog, close this screen.
		app.registerActivity(this);
		// initView must run first because initData sets the title.
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		String url;
		String ResumeNo = getIntent().getStringExtra("CONTENT");
		if (ResumeNo == null) {// 未传入CONTENT时按当前用户查询
			title.setText("推荐进度追踪");
			// Current-user query: the second value is the launching intent's flags as a decimal
			// string, and the third is the encoded device id.
			url = String.format(
					new UrlConstants().statusUrl,
					URLEncoder.encode(CommonUtils.encodeText(getSysUserID())),
					URLEncoder.encode(CommonUtils
							.encodeText(String.valueOf(getIntent().getFlags()))),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} else {

			title.setText(mContext.getResources().getString(R.string.progress_tracking));

			// Resume-number query: the second and third values are encoded empty text, so no
			// device id is sent.
			url = String
					.format(new UrlConstants().statusUrl,
							URLEncoder
									.encode(CommonUtils.encodeText(ResumeNo)),
							URLEncoder.encode(CommonUtils
									.encodeText("")),
							URLEncoder
									.encode(CommonUtils.encodeText("")));
             
		} 

		StatusLoadTask statusTask = new StatusLoadTask();
		// 判断网络执行任务
		if (getNetworkstate()) {
			// execute may be called only once per task instance, so a new task is made on each
			// load.
			statusTask.execute(url);
		} else {
			NetworkErrorDialog dialog = new NetworkErrorDialog(this);
			dialog.show();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		expandlistView = (ExpandableListView) findViewById(R.id.internal_recommend_expandlist);
		refresh_internal_recommend_progressbar = (ProgressBar) findViewById(R.id.refresh_internal_recommend_progressbar);
		tv_internal_recommend_show_nomessage = (TextView)findViewById(R.id.tv_internal_recommend_show_nomessage);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		// Returning true consumes the click, so the list's own toggle does not also run and undo
		// this one.
		expandlistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
	        @Override
	        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
	            if (parent.isGroupExpanded(groupPosition)) {
	                parent.collapseGroup(groupPosition);
	            } else {
	                parent.expandGroup(groupPosition);
	            }
	            return true;
	        }
	    });
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回销毁本页面
			onBackPressed();
			break;
		default:break;
		}

	}

	/**
	 * 请求网络获取内推人员推荐进度明细
	 * 
	 */
	private class StatusLoadTask extends
			AsyncTask<String, Integer, List<InternalRecommandDetailOneStatusEntity>> {
		StatusTimeoutTimer timer;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is ten minutes, with a debug log each second.
			timer = new  StatusTimeoutTimer(600000, 1000);         
			  timer.start();
		}

		@Override
		protected List<InternalRecommandDetailOneStatusEntity> doInBackground(String... params) {
			jsonAccount = new ResponseParser();
	    	onelist = jsonAccount.parseProcessTrack(params[0]);
			return onelist;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(
				List<InternalRecommandDetailOneStatusEntity> result) {
			super.onCancelled(result);
			// A run cancelled by the timer reaches onCancelled instead of onPostExecute;
			// forwarding sends both through the same checks.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(
				List<InternalRecommandDetailOneStatusEntity> resultOne) {
			timer.cancel();
			super.onPostExecute(resultOne);
			refresh_internal_recommend_progressbar.setVisibility(View.GONE);
			// A null or empty list, including a null result forwarded from onCancelled, is
			// reported as a network problem.
			if (resultOne!=null && resultOne.size()>0) {
				if (resultOne.get(0)!=null) {
					// Only the first entry is inspected, and its status decides how the whole list
					// is shown.
					if (resultOne.get(0).getIsOk().equals("1")) {
						// A first entry whose name is the literal text "null" is shown as no data
						// rather than handed to the adapter.
						if (!"null".equals(resultOne.get(0).getName())) {
							statusAdapter = new InternalRecommendHistoryAdapter(
									AtyIntenalRecommendDetail.this, onelist);
							expandlistView.setAdapter(statusAdapter);		
							expandlistView.setGroupIndicator(null);
							// Group 0 starts expanded.
							expandlistView.expandGroup(0);// 默认展开
						} else {
							tv_internal_recommend_show_nomessage.setVisibility(View.VISIBLE);
						} 
				
					} else if (resultOne.get(0).getIsOk().equals("5")) {
						// Confirming closes every activity registered with the App; cancelling
						// only dismisses the dialog.
						LogoutDialog logoutDialog = new LogoutDialog(
								AtyIntenalRecommendDetail.this, resultOne.get(0).getMsg());
						logoutDialog
								.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

									@Override
									public void onConfirm() {
										app.finishAllActivities();
									}

									@Override
									public void onCancel() {
									}
								});
						logoutDialog.show();
					} else {
						// Other statuses show the server message in the no-message view instead of
						// a toast.
						tv_internal_recommend_show_nomessage.setVisibility(View.VISIBLE);
						tv_internal_recommend_show_nomessage.setText(resultOne.get(0).getMsg());
					}
				} else {
					tv_internal_recommend_show_nomessage.setVisibility(View.VISIBLE);
				}

			} else {
				ToastUtils2.showShortTextToast(AtyIntenalRecommendDetail.this, getResources().getString(R.string.network_connection_abnormal));
			}
		}
		class StatusTimeoutTimer extends CountDownTimer  
		{   
		    public StatusTimeoutTimer(long millisInFuture ,long countDownInterval){   
		        super(millisInFuture,countDownInterval);   
		    }   
		  
		    @Override  
		    public void onFinish()   
		    {  
		    	// cancel(false) does not interrupt parsing; the result still arrives, through
		    	// onCancelled.
		    	StatusLoadTask.this.cancel(false); 
		    }   
		  
		    @Override  
		    public void onTick(long millisUntilFinished)   
		    {  
		    	long time = millisUntilFinished / 1000;
                 AppLog.debugTagged(StatusTimeoutTimer.class, "left time : " + time);         
		    }   
		} 
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregisters after super.onBackPressed has run; the back button reaches this method
		// through onClick.
		app.unregisterActivity(this);
	}

}
