/*
 * Fetches the user's courses for status code "2" and shows them in an expandable list grouped by
 * date. Each course row has a button that opens the online test start screen. loadCourses builds
 * the request URL from the encrypted user token, the encoded device id and the status, then runs
 * LoadCoursesTask. Its onPreExecute shows the spinner and starts a five-second timer, and then
 * either onPostExecute or the timer decides what is shown. The task writes courseDates and the
 * adapter reads that same field on every call. Loads start when the view is created, when the
 * fragment is shown again and after the test screen returns; they are cancelled on hide, on stop
 * and when a row button is tapped.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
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

import java.net.URLEncoder;
import java.util.List;

@SuppressLint("InflateParams")
public class FrgMyCoursePendingExamination extends FrgBase {

	/**
	 * Passed as the third format argument of myCourseUrl, after the encoded token and device id.
	 */
	private static final String STATUS_PENDING = "2";

	private Context context;

	private AtyMicroMyCourse activity;

	private App app;

	private View rootView;
	private TextView noInfoView;
	private ProgressBar loadingBar;

	private XPListView listView;

	private List<MicroClassMyCourseOfDate> courseDates;

	private CourseGroupAdapter adapter;

	private LoadCoursesTask loadTask;

	UrlConstants urlConfig = new UrlConstants();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an AtyMicroMyCourse or this cast throws ClassCastException; loadCourses
		// needs it for the network check.
		this.activity = (AtyMicroMyCourse) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(com.zentaria.iportalandroid.R.layout.frg_my_course, null);
		app = App.getInstance();
		// context must be set before loadCourses runs, because it reads context for the device id
		// and the offline message. initViews must also come first, because the offline branch
		// writes noInfoView.
		context = getActivity();
		initViews();
		loadCourses();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding drops any load in flight; showing again always fetches a fresh list.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on every result, whatever the request or result code, so returning from the test
		// screen refreshes the list.
		loadCourses();
	}

	private void cancelLoadTask() {
		// Only a task that is still pending or running and not yet cancelled is stopped and
		// forgotten; a finished task stays referenced until the next load replaces it.
		if (loadTask != null && !loadTask.isCancelled()
				&& (loadTask.getStatus() == AsyncTask.Status.PENDING
				|| loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	private void loadCourses() {
		// When offline no task starts; only the message is set and shown, so the spinner and list
		// keep their current state.
		if (activity.getNetworkstate()) {
			try {
				String encodingAESKey = URLEncoder.encode(AesUtils.encrypt(app
						.getUserToken()));
				String encodingId = URLEncoder.encode(CommonUtils
						.getEncodedDeviceId(context));
				String url = String.format(urlConfig.myCourseUrl, encodingAESKey,
						encodingId, STATUS_PENDING);
				loadTask = new LoadCoursesTask();
				loadTask.execute(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			noInfoView.setText(context.getResources().getString(
					R.string.network_error));
			noInfoView.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		noInfoView = (TextView) rootView
				.findViewById(com.zentaria.iportalandroid.R.id.tv_no_info);
		loadingBar = (ProgressBar) rootView
				.findViewById(com.zentaria.iportalandroid.R.id.pb_loading);
		listView = (XPListView) rootView
				.findViewById(com.zentaria.iportalandroid.R.id.lv);
		// Both pull gestures are turned off, so this list refreshes only through the lifecycle and
		// result callbacks.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.applyPullSettings();
	}

	class LoadCoursesTask extends
			AsyncTask<String, Void, MicroClassMyCourseResult> {

		/**
		 * Created and started in onPreExecute, which runs before onPostExecute or onCancelled, so
		 * both can cancel it directly.
		 */
		PendingTimeoutTimer timer;

		@Override
		protected MicroClassMyCourseResult doInBackground(String... params) {
			MicroClassMyCourseResult result = null;
			// An empty URL leaves result null, which onPostExecute shows as a connection error.
			if (!TextUtils.isEmpty(params[0])) {
				ResponseParser client = new ResponseParser();
				result = client.getMyCourseInfo(params[0]);
			}
			return result;
		}

		@Override
		protected void onPostExecute(MicroClassMyCourseResult result) {
			super.onPostExecute(result);
			// Stopping the timer first keeps its onFinish from replacing the shown result with a
			// network error.
			timer.cancel();
			loadingBar.setVisibility(View.GONE);
			if (result != null) {
				// isOk picks the outcome: "0" shows the server message, "1" shows the list, "2"
				// shows the no-information text, and "5" offers a dialog whose confirm finishes
				// all activities. Any other value only hides the spinner, leaving the list and
				// message hidden as onPreExecute set them.
				if ("0".equals(result.getIsOk())) {
					noInfoView.setText(result.getMsg());
					noInfoView.setVisibility(View.VISIBLE);
				} else if ("1".equals(result.getIsOk())) {
					// The field takes the server's list itself; because the adapter reads
					// courseDates on every call, a later load only needs notifyDataSetChanged.
					courseDates = result.getCourseOfDates();
					listView.setVisibility(View.VISIBLE);
					refreshList();
				} else if ("2".equals(result.getIsOk())) {
					noInfoView.setText(context.getResources().getString(
							com.zentaria.iportalandroid.R.string.no_relevant_information));
					noInfoView.setVisibility(View.VISIBLE);
				} else if ("5".equals(result.getIsOk())) {
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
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
			} else {
				noInfoView.setText(context.getResources().getString(
						com.zentaria.iportalandroid.R.string.network_connection_abnormal));
				noInfoView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onCancelled() {
			// Runs instead of onPostExecute once the task is cancelled, so the spinner and timer
			// are cleaned up here. The message view is left alone, so a timeout's error text stays
			// visible.
			super.onCancelled();
			loadingBar.setVisibility(View.GONE);
			timer.cancel();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingBar.setVisibility(View.VISIBLE);
			noInfoView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			// Five-second timeout counted in one-second ticks; onTick ignores the ticks, so only
			// onFinish matters.
			timer = new PendingTimeoutTimer(5 * 1000, 1 * 1000);
			timer.start();
		}

		// Gives up the request and shows a network error once the countdown runs out
		class PendingTimeoutTimer extends CountDownTimer {

			public PendingTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				noInfoView.setText(context.getResources().getString(
						com.zentaria.iportalandroid.R.string.network_connection_abnormal));
				noInfoView.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so a late
				// server reply cannot overwrite this error.
				LoadCoursesTask.this.cancel(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
		}

	}

	class CourseGroupAdapter extends XPListView.BaseExpandableAdapter implements
			XPListView.ExpandableAdapterListener {

		@Override
		public int getGroupCount() {
			// courseDates is non-null here because the adapter is only created in refreshList,
			// after a status "1" result has set it.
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
			// Child ids are positions within their group, so the same id repeats across groups.
			return childPosition;
		}

		@Override
		public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
			PendingGroupViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						com.zentaria.iportalandroid.R.layout.course_group_item, null);
				holder = new PendingGroupViewHolder();
				holder.dateView = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.tv_course_date);
				convertView.setTag(holder);
			} else
				holder = (PendingGroupViewHolder) convertView.getTag();
			String date = courseDates.get(groupPosition).getCourse_date();
			holder.dateView.setText(date);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				View convertView, ViewGroup parent) {
			PendingChildViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						com.zentaria.iportalandroid.R.layout.aty_micro_my_course_item, null);
				holder = new PendingChildViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.tv_course_name);
				holder.teacherView = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.tv_course_teacher);
				holder.addressView = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.tv_course_address);
				holder.beginTimeView = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.tv_course_begin_time);
				holder.actionButton = (Button) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.btn_vacate_or_exam);
				convertView.setTag(holder);
			} else
				holder = (PendingChildViewHolder) convertView.getTag();
			MicroClassMyCourseDetail bean = courseDates.get(groupPosition)
					.getCourseDetails().get(childPosition);
			holder.nameView.setText(bean.getCourseName());
			holder.teacherView.setText(bean.getCourseLecturer());
			holder.addressView.setText(bean.getStudy_address());
			holder.beginTimeView.setText(bean.getStudy_time());
			// A new listener is set on each bind, so a recycled row's button always carries the
			// bean that row now shows.
			holder.actionButton.setOnClickListener(new PendingClickListener(bean));
			return convertView;
		}

		public CourseGroupAdapter(XPListView listView) {
			// BaseExpandableAdapter is an inner class of XPListView, so this qualified call makes
			// listView the enclosing instance.
			listView.super();
		}

		class PendingClickListener implements View.OnClickListener {

			private MicroClassMyCourseDetail detail;

			public PendingClickListener(MicroClassMyCourseDetail detail) {
				this.detail = detail;
			}

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,
						AtyTestOnLineStartIndex.class);
				intent.putExtra("BEAN", detail);
				// Request code 0 brings control back to onActivityResult, which reloads the list.
				// Any load still running is cancelled here so it stops while the test screen is
				// open.
				startActivityForResult(intent, 0);
				cancelLoadTask();
			}
		}

		class PendingGroupViewHolder {
			TextView dateView;
		}

		class PendingChildViewHolder {
			TextView nameView;
			TextView teacherView;
			TextView addressView;
			TextView beginTimeView;
			Button actionButton;
		}

	}

	private void refreshList() {
		// The first successful load creates and attaches the adapter; later ones only tell it the
		// data changed.
		if (adapter == null) {
			adapter = new CourseGroupAdapter(listView);
			listView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

}
