/*
 * Shows an internal recommendation tracking detail screen. onCreate registers the activity with
 * the app, wires the views, and starts RecommendDetailTask only when a network connection is
 * reported. The task builds a JSON request on the UI thread, parses the response off it with
 * ResponseParser, and then fills the ExpandableListView or shows a toast, dialog or message. A
 * ten-minute CountDownTimer cancels the task if it runs too long. Cancellation goes through the
 * same onPostExecute path, so the timer and progress bar are handled in one place.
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
import com.zentaria.iportal.bean.InternalRecommendDetailResult;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyIntenalRecommendRecruitDetail extends AtyBase implements
		View.OnClickListener {

	private TextView title;
	private ExpandableListView expandlistView;
	private Button btn_back;
	private InternalRecommendHistoryAdapter statusAdapter;
	private ProgressBar refresh_internal_recommend_progressbar;
	private TextView tv_internal_recommend_show_nomessage;
	private ResponseParser jsonAccount;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This pairs with registerActivity in onCreate, so the app's activity registry drops this
		// screen when the user leaves it.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_internal_recommend_history);
		app = App.getInstance();
		app.registerActivity(this);
		// initView must run before initData because onPostExecute writes to the views it looks up.
		initView();
		initData();
	}

	private void initData() {
		RecommendDetailTask detailTask = new RecommendDetailTask();
		// Without a connection only the error dialog appears. The progress bar is hidden only in
		// onPostExecute, so here it stays as the layout left it.
		if (getNetworkstate()) {
			detailTask.execute(new String[0]);
		} else {

			NetworkErrorDialog dialog = new NetworkErrorDialog(this);
			dialog.show();
		}
	}

	private void initView() {
		title = (TextView) this.findViewById(butterknife.R.id.title);
		expandlistView = (ExpandableListView) this
				.findViewById(R.id.internal_recommend_expandlist);
		refresh_internal_recommend_progressbar = (ProgressBar) this
				.findViewById(R.id.refresh_internal_recommend_progressbar);
		tv_internal_recommend_show_nomessage = (TextView) this
				.findViewById(R.id.tv_internal_recommend_show_nomessage);
		btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		expandlistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Toggling is done by hand and true is returned, which consumes the click so the
				// list's default group handling does not also run.
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}

				return true;
			}

		});
	}

	/*******
	 * detail task
	 * 
	 ************/
	private class RecommendDetailTask extends
			AsyncTask<String, Integer, InternalRecommendDetailResult> {
		/**
		 * This is filled in onPreExecute on the UI thread before doInBackground reads it. It stays
		 * empty if building the JSON throws.
		 */
		String requestJson = "";
		TaskTimeoutTimer timer;

		@Override
		protected InternalRecommendDetailResult doInBackground(String... params) {
			jsonAccount = new ResponseParser();
			return jsonAccount.parseInternalRecommendDetail(requestJson);
		}

		/**
		 * The onCancelled(Result) overload is newer than the plain one, hence the lint
		 * suppression. Forwarding here makes a timed-out task still stop the timer, hide the
		 * progress bar and, with a null result, show the network toast.
		 */
		@SuppressLint("NewApi") @Override
		protected void onCancelled(InternalRecommendDetailResult result) {
			super.onCancelled(result);
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(InternalRecommendDetailResult result) {
			// Stopping the timer keeps onFinish from cancelling a task that has already completed.
			timer.cancel();
			super.onPostExecute(result);

			if (result != null) {

				// "1" means success and "5" asks the user to log out, where confirming finishes
				// every registered activity. Any other code shows the server's message in the
				// empty-state text view.
				if (result.getIsOK().equals("1")) {// Success
					if (result.getmOnelist() != null) {
						
						// The adapter is set only when the first entry's name is not the literal
						// text "null". Otherwise the list stays empty with no toast.
						if (!"null".equals(((InternalRecommandDetailOneStatusEntity) result.getmOnelist().get(0)).getName())) {
							statusAdapter = new InternalRecommendHistoryAdapter(
									AtyIntenalRecommendRecruitDetail.this,
									result.getmOnelist());
							expandlistView.setAdapter(statusAdapter);
							expandlistView.setGroupIndicator(null);
							expandlistView.expandGroup(0);
						}
					} else {
						ToastUtils2.showShortTextToast(
								AtyIntenalRecommendRecruitDetail.this,
								mContext.getResources().getString(
										R.string.there_is_currently_no_data_available1));
					}
				}else if (result.getIsOK().equals("5")){
					LogoutDialog dialog = new LogoutDialog(AtyIntenalRecommendRecruitDetail.this,result.getMsg());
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
				}
				else {
					tv_internal_recommend_show_nomessage
							.setVisibility(View.VISIBLE);
					tv_internal_recommend_show_nomessage.setText(result.getMsg());

				}
			} else {
				ToastUtils2.showShortTextToast(
						AtyIntenalRecommendRecruitDetail.this,
						getResources().getString(
								R.string.network_connection_abnormal));

			}
			refresh_internal_recommend_progressbar.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 600 * 1000 ms is ten minutes, with a tick every 1000 ms.
			timer = new TaskTimeoutTimer(600 * 1000, 1000);
			timer.start();

			JSONObject param = new JSONObject();

			JSONObject jobj = new JSONObject();
			try {

				jobj.put("Func", "Recommend-AKDRecTracking");
				jobj.put("UserId", getSysUserID());
				// The launching intent's flags are sent as text, so flags of 2 become "2".
				jobj.put("Type", getIntent().getFlags() + "");

				requestJson = CommonUtils.encodeJsonPayload(jobj).toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		class TaskTimeoutTimer extends CountDownTimer {
			public TaskTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder, so 599500 ms logs as 599.
				long sec = millisUntilFinished / 1000;
				AppLog.debugTagged(TaskTimeoutTimer.class, "left time : " + sec);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground. When it returns, its result is
				// delivered to onCancelled instead of onPostExecute.
				RecommendDetailTask.this.cancel(false);
			}
		}

	}

}
