/*
 * Shows the user's completed courses as an expandable list grouped by date. An AsyncTask fetches
 * them from a URL built from the encrypted user token, the encoded device id and the completion
 * status code. onCreateView binds the views and starts a load. Showing the fragment loads again,
 * hiding or stopping it cancels the running task, and onStart reloads only when no task is held.
 * Each task shows a progress bar and starts a five-second CountDownTimer; if the timer fires, it
 * reports a network error and cancels the task. Otherwise the result shows either the course list
 * or a message chosen by the response status. The adapter reads courseDates directly, so a new
 * result is shown by replacing that field and notifying the adapter.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;

public class FrgMyCourseCompletion extends FrgBase {

	private static final String STATUS_CODE = "3";// 完成状态对应的状态码
	private View rootView;
	private Context context;
	private XPListView listView;
	private TextView emptyText;
	private ProgressBar progressBar;
	private CourseListAdapter adapter;
	/**
	 * Holds the task started last. cancelLoadTask sets it to null, but a task that finished is
	 * kept, so onStart does not reload after a completed load.
	 */
	private CourseFetchTask loadTask;
	/**
	 * Holds the date groups from the last status-1 result; the adapter reads this field on every
	 * call.
	 */
	private List<MicroClassMyCourseOfDate> courseDates;
	/**
	 * The host activity is set in onAttach by a cast, so this fragment must be attached to
	 * AtyMicroMyCourse; loadCourses asks it for the network state.
	 */
	private AtyMicroMyCourse activity;
	UrlConstants apiConfig = new UrlConstants();
	private App app;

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
		initViews();
		loadCourses();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			cancelLoadTask();
		} else {
			loadCourses();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A load that onStop cancelled starts again when the screen comes back.
		if (loadTask == null && !isHidden()) {
			loadCourses();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancelling here keeps a late result from updating views after the fragment has stopped;
		// onStart loads again.
		cancelLoadTask();
	}

	private void initViews() {
		emptyText = (TextView) rootView.findViewById(R.id.tv_no_info);
		progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
		listView = (XPListView) rootView.findViewById(R.id.lv);

		// Pull-to-refresh and load-more are both turned off, so the list is filled only through
		// loadCourses.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.stopRefresh();
	}

	/** 加载课程信息 */
	private void loadCourses() {

		// Without network no task starts, so loadTask keeps its old value, and the network error
		// text is shown instead.
		if (activity.getNetworkstate()) {
			try {
				// myCourseUrl is a format string filled in order with the URL-encoded encrypted
				// token, the URL-encoded device id and STATUS_CODE.
				String url = String.format(apiConfig.myCourseUrl,
						URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), STATUS_CODE);

				loadTask = new CourseFetchTask();
				loadTask.execute(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			emptyText.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	/** 取消加载课程的任务 */
	private void cancelLoadTask() {
		// cancel(true) also interrupts the worker, and its timeout timer stops, so it cannot show an
		// error over a later load. loadTask is set to null, so a second call does nothing.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask.timer.cancel();
			loadTask = null;
		}
	}

	/** 后台加载课程的异步任务 */
	class CourseFetchTask extends AsyncTask<String, Void, MicroClassMyCourseResult> {

		/**
		 * The timer is created in onPreExecute, so it exists by the time onPostExecute,
		 * onCancelled or cancelLoadTask cancels it.
		 */
		TimeoutTimer timer;

		@Override
		protected MicroClassMyCourseResult doInBackground(String... url) {
			MicroClassMyCourseResult response = null;

			// An empty URL yields null, which onPostExecute shows as a network error.
			if (!TextUtils.isEmpty(url[0])) {
				response = new ResponseParser().getMyCourseInfo(url[0]);
			}
			return response;
		}

		@Override
		protected void onPostExecute(MicroClassMyCourseResult response) {
			super.onPostExecute(response);
			progressBar.setVisibility(View.GONE);
			// The timer is stopped on every result, so it cannot later cover what is shown here
			// with an error.
			timer.cancel();

			if (response != null) {
				// Status 0 shows the server message, 1 the list, 2 a fixed no-information text and
				// 5 a logout dialog. Any other status only hides the progress bar, leaving the
				// text and list that onPreExecute hid still hidden.
				if ("0".equals(response.getIsOk())) {
					emptyText.setText(response.getMsg());
					emptyText.setVisibility(View.VISIBLE);
				} else if ("1".equals(response.getIsOk())) {
					courseDates = response.getCourseOfDates();
					listView.setVisibility(View.VISIBLE);
					updateAdapter();
				} else if ("2".equals(response.getIsOk())) {
					emptyText.setText(context.getResources().getString(
							R.string.no_relevant_information));
					emptyText.setVisibility(View.VISIBLE);
				} else if ("5".equals(response.getIsOk())) {
					LogoutDialog dialog = new LogoutDialog(context,
							response.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
							// do nothing
						}
					});
					dialog.show();
				}
			} else {
				emptyText.setText(context.getResources().getString(
						R.string.network_connection_abnormal));
				emptyText.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			progressBar.setVisibility(View.GONE);
			timer.cancel();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);

			// The timer runs 5000 ms with 1000 ms ticks. Only onFinish does work, so the tick
			// interval changes nothing on screen.
			timer = new TimeoutTimer(5000, 1000);
			timer.start();
		}

		/** 加载课程超时计时类 */
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				progressBar.setVisibility(View.GONE);
				emptyText.setText(context.getResources().getString(
						R.string.network_connection_abnormal));
				emptyText.setVisibility(View.VISIBLE);
				// Once the task is cancelled, onCancelled runs instead of onPostExecute, so a
				// reply that arrives after five seconds is dropped.
				CourseFetchTask.this.cancel(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
		}
	}

	/** 更新课程数据 */
	private void updateAdapter() {
		// The first result creates the adapter; later results only notify it, since it reads
		// courseDates, which was just replaced.
		if (adapter == null) {
			adapter = new CourseListAdapter(listView);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/** 课程信息列表适配器 */
	class CourseListAdapter extends XPListView.BaseExpandableAdapter implements XPListView.ExpandableAdapterListener{

		public CourseListAdapter(XPListView listView) {
			// This is a qualified superclass constructor call. BaseExpandableAdapter is an inner
			// class of XPListView, so the adapter is created against this listView instance.
			listView.super();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Counts come straight from courseDates, so it must be non-null while the adapter is
			// attached; it is set before updateAdapter first runs.
			return courseDates.get(groupPosition).getCourseDetails().size();
		}

		@Override
		public int getGroupCount() {
			return courseDates.size();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return courseDates.get(groupPosition).getCourseDetails().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids are the position within the group, so they repeat across groups.
			return childPosition;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
			ChildViewHolder childViewHolder = null;
			// A new row inflates its layout and caches its four text views in a holder stored as
			// the tag; a recycled row reuses that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.accomplish_child_view,
						null);
				childViewHolder = new ChildViewHolder();
				childViewHolder.courseNameText = (TextView) convertView
						.findViewById(R.id.tv_course_name_value);
				childViewHolder.attendanceText = (TextView) convertView
						.findViewById(R.id.tv_course_attendance_val);
				childViewHolder.scoreText = (TextView) convertView
						.findViewById(R.id.tv_obtain_score_val);
				childViewHolder.teacherText = (TextView) convertView
						.findViewById(R.id.tv_course_teacher);

				convertView.setTag(childViewHolder);
			} else {
				childViewHolder = (ChildViewHolder) convertView.getTag();
			}
			MicroClassMyCourseDetail courseDetail = courseDates.get(groupPosition)
					.getCourseDetails().get(childPosition);

			childViewHolder.courseNameText.setText(courseDetail.getCourseName());
			childViewHolder.attendanceText.setText(courseDetail.getAttendance_status());
			childViewHolder.scoreText.setText(courseDetail.getEdu_score());
			childViewHolder.teacherText.setText(courseDetail.getCourseLecturer());

			return convertView;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
			GroupViewHolder groupViewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.course_group_item, null);
				groupViewHolder = new GroupViewHolder();
				groupViewHolder.dateText = (TextView) convertView
						.findViewById(R.id.tv_course_date);
				convertView.setTag(groupViewHolder);
			} else {
				groupViewHolder = (GroupViewHolder) convertView.getTag();
			}

			// Each group header shows the date string of its MicroClassMyCourseOfDate.
			groupViewHolder.dateText.setText(courseDates.get(groupPosition).getCourse_date());

			return convertView;
		}

		class GroupViewHolder {
			public TextView dateText;
		}

		class ChildViewHolder {
			public TextView courseNameText;
			public TextView attendanceText;
			public TextView scoreText;
			public TextView teacherText;
		}
	}
}
