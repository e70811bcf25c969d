/*
 * Fetches the user's courses for status code "4" and lists them by date, where each row's button
 * opens that course's evaluation page in the in-app web view. loadCourses cancels any earlier task
 * before it builds the URL from the encrypted token, the encoded device id and the status and runs
 * LoadEvaluateTask, so at most one task is referenced at a time. onPreExecute shows the spinner
 * and starts a five-second timer; onPostExecute or the timer then decides whether the message or
 * the list is visible. Successful results are copied into the fragment's own courseDates list,
 * which the adapter and the click listeners read by position.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseDetail;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseOfDate;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.XPListView;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgMyCourseToEvaluate extends FrgBase {

	/**
	 * Third format argument of myCourseUrl, after the encoded token and device id.
	 */
	private static final String STATUS_TO_EVALUATE = "4";

	private Context context;

	private AtyMicroMyCourse activity;

	private App app;

	private View rootView;
	private TextView noInfoView;
	private ProgressBar loadingBar;
	private XPListView listView;

	private LoadEvaluateTask loadTask;

	/**
	 * One parser is made in onCreateView and reused by every task's doInBackground, which runs on
	 * a worker thread.
	 */
	private ResponseParser client;

	private EvaluateAdapter adapter;

	private List<MicroClassMyCourseOfDate> courseDates;

	UrlConstants urlConfig = new UrlConstants();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (AtyMicroMyCourse) activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_my_course, null);
		app = App.getInstance();
		context = getActivity();
		client = new ResponseParser();
		initViews();
		loadCourses();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding drops any load in flight; showing again always fetches anew.
		if (hidden)
			cancelLoadTask();
		else
			loadCourses();
	}

	@Override
	public void onStop() {
		super.onStop();
		cancelLoadTask();
	}

	private void cancelLoadTask() {
		// Any referenced task not already cancelled is cancelled, finished ones included, where
		// cancel simply returns false; the field is then cleared.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	private void loadCourses() {
		if (activity.getNetworkstate()) {
			try {
				String encodingAESKey = URLEncoder.encode(AesUtils.encrypt(app
						.getUserToken()));
				String encodingId = URLEncoder.encode(CommonUtils
						.getEncodedDeviceId(context));
				String url = String.format(urlConfig.myCourseUrl, encodingAESKey,
						encodingId, STATUS_TO_EVALUATE);
				Log.d("DEV", "url = " + url);
				// The previous task is cancelled and the field cleared before the new task is
				// assigned; LoadEvaluateTask.onCancelled relies on this to tell a stale task from
				// the current one.
				cancelLoadTask();
				loadTask = new LoadEvaluateTask();
				loadTask.execute(url);
			} catch (Exception e) {
				// Errors from encryption or encoding are only printed; no task starts and the
				// screen keeps its state.
				e.printStackTrace();
			}
		} else {
			// Offline, only the message is shown and no request is made.
			noInfoView.setText(context.getResources().getString(
					R.string.network_connection_abnormal));
			noInfoView.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		noInfoView = (TextView) rootView.findViewById(R.id.tv_no_info);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
		listView = (XPListView) rootView.findViewById(R.id.lv);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.applyPullSettings();
	}

	class LoadEvaluateTask extends
			AsyncTask<String, Void, MicroClassMyCourseResult> {

		EvaluateTimeoutTimer timer;

		@Override
		protected MicroClassMyCourseResult doInBackground(String... params) {
			MicroClassMyCourseResult result = null;
			// An empty URL leaves result null, which is shown below as a connection error.
			if (!TextUtils.isEmpty(params[0]))
				result = client.getMyCourseInfo(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(MicroClassMyCourseResult result) {
			super.onPostExecute(result);
			// The timer is stopped first so its onFinish cannot cancel this finished task or
			// overwrite what is shown next.
			timer.cancel();
			loadingBar.setVisibility(View.GONE);
			if (result == null) {
				noInfoView.setText(context.getResources().getString(
						R.string.network_connection_abnormal));
				noInfoView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				String isOk = result.getIsOk();
				// Codes "0" and "2" both show the server's own message, and "5" offers a dialog
				// whose confirm ends all activities. Any other code only hides the spinner,
				// leaving the list and message hidden.
				if ("0".equals(isOk) || "2".equals(isOk)) {
					noInfoView.setText(result.getMsg());
					noInfoView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else if ("1".equals(isOk)) {
					// The list object is created once and then cleared and refilled on each
					// success, so the adapter keeps reading the same instance.
					if (courseDates == null)
						courseDates = new ArrayList<MicroClassMyCourseOfDate>();
					else
						courseDates.clear();
					courseDates.addAll(result.getCourseOfDates());
					// The first success creates and attaches the adapter; later ones only notify
					// it.
					if (adapter == null) {
						adapter = new EvaluateAdapter(listView);
						listView.setAdapter(adapter);
					} else
						adapter.notifyDataSetChanged();
					noInfoView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else if ("5".equals(isOk))
					showMessageDialog(result.getMsg());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingBar.setVisibility(View.VISIBLE);
			noInfoView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			// Five-second timeout with one-second ticks that onTick ignores.
			timer = new EvaluateTimeoutTimer(5 * 1000, 1 * 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			timer.cancel();
			// Only the current task may hide the spinner. Example: showing the fragment cancels
			// task A and starts task B, whose onPreExecute shows the spinner. When A's onCancelled
			// runs later, loadTask is B, so the spinner stays up for B.
			if (loadTask == null || loadTask == this)
				loadingBar.setVisibility(View.GONE);
		}

		// Gives up the request and shows a network error once the countdown runs out
		class EvaluateTimeoutTimer extends CountDownTimer {

			public EvaluateTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// The timer itself shows the error and hides the bar and the list. onPostExecute
				// will not run afterwards.
				LoadEvaluateTask.this.cancel(true);
				// Because cancel comes first, the onCancelled that follows also stops this timer
				// and, if this task is still current, hides the spinner again.
				noInfoView.setText(context.getResources().getString(
						R.string.network_connection_abnormal));
				noInfoView.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		}

		private void showMessageDialog(String message) {
			LogoutDialog dialog = new LogoutDialog(context,
					message);
			dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

				@Override
				public void onConfirm() {
					// The task is cancelled first, so no load is left running while every activity
					// finishes.
					cancelLoadTask();
					app.finishAllActivities();
				}

				@Override
				public void onCancel() {
				}
			});
			dialog.show();
		}
	}

	class EvaluateAdapter extends XPListView.BaseExpandableAdapter implements
			XPListView.ExpandableAdapterListener {

		@Override
		public int getGroupCount() {
			// courseDates is non-null here, because the adapter is only created after a status "1"
			// result filled it.
			return courseDates.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return courseDates.get(groupPosition).getCourseDetails().size();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return courseDates.get(groupPosition).getCourseDetails()
					.get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids are positions within the group, so they repeat across groups.
			return childPosition;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
			EvaluateGroupViewHolder holder = null;
			// A new row is inflated once with its holder stored in the tag; recycled rows reuse
			// the holder and only the text is rebound.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.course_group_item, null);
				holder = new EvaluateGroupViewHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_course_date);
				convertView.setTag(holder);
			} else
				holder = (EvaluateGroupViewHolder) convertView.getTag();
			String date = courseDates.get(groupPosition).getCourse_date();
			holder.titleView.setText(date);
			return convertView;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getChildView(int groupPosition, int childPosition,
				View convertView, ViewGroup parent) {
			EvaluateChildViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.frg_my_course_evaluate_item, null);

				holder = new EvaluateChildViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_course_name);
				holder.lecturerView = (TextView) convertView
						.findViewById(R.id.tv_lecturer);
				holder.evaluateButton = (Button) convertView
						.findViewById(R.id.btn_evaluate);
				convertView.setTag(holder);
			} else
				holder = (EvaluateChildViewHolder) convertView.getTag();
			MicroClassMyCourseDetail detail = courseDates.get(groupPosition)
					.getCourseDetails().get(childPosition);
			holder.nameView.setText(detail.getCourseName());
			holder.lecturerView.setText(detail.getCourseLecturer());
			// The listener gets positions rather than the detail object, so a click reads
			// courseDates as it is at the moment of the tap.
			holder.evaluateButton.setOnClickListener(new EvaluateClickListener(
					groupPosition, childPosition));
			return convertView;
		}

		public EvaluateAdapter(XPListView listView) {
			// BaseExpandableAdapter is an inner class of XPListView, so this qualified call makes
			// listView the enclosing instance.
			listView.super();
		}

		class EvaluateGroupViewHolder {
			public TextView titleView;
		}

		class EvaluateChildViewHolder {
			TextView nameView;
			TextView lecturerView;
			Button evaluateButton;
		}

		class EvaluateClickListener implements View.OnClickListener {

			int groupPosition;
			int childPosition;

			public EvaluateClickListener(int groupPosition, int childPosition) {
				this.groupPosition = groupPosition;
				this.childPosition = childPosition;
			}

			@Override
			public void onClick(View view) {
				// The course's detail string serves as the evaluation page URL; after a reload,
				// the stored positions index the refilled list.
				String evaluateUrl = courseDates.get(groupPosition)
						.getCourseDetails().get(childPosition)
						.getCourseDetail();
				// An empty URL makes the tap do nothing.
				if (!TextUtils.isEmpty(evaluateUrl)) {
					GridViewItemInfo info = new GridViewItemInfo();
					Intent intent = new Intent(context, AtyWebViewTBS.class);
					info.setWebURL(evaluateUrl);
					// The page opens in AtyWebViewTBS through a GridViewItemInfo that carries the
					// URL and flag 1, titled with the questionnaire string.
					info.setFlag(1);
					intent.putExtra("title", context.getResources().getString(
							R.string.questionnaire_survey));
					intent.putExtra("itemInfo", info);
					startActivity(intent);
				}
			}
		}

	}// end class EvaluateAdapter

}
