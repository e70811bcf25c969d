/*
 * Shows the current user's leave records for one selected month and lets each record be cancelled.
 * initData formats the month held in newCalendar as yyyyMM, hides the list, message and progress
 * views, and calls getMyVacate, which builds an encrypted request URL and starts a VacateLoadTask.
 * The task parses the reply off the UI thread. Back on the UI thread it shows a message, fills the
 * shared VacateAdapter through refreshLV, or offers logout. A TimeoutTimer cancels a task still
 * running after ten minutes, and a successful cancellation from a row's dialog removes that row
 * from the adapter's list.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.MicroClassMyVacateCourse;
import com.zentaria.iportal.microclass.bean.MicroClassMyVacateList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DateUtil;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveReasonDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

/**
 * 我的请假
 * 
 */
public class AtyMicroMyVacate extends AtyBase {

	private ImageView img_close;// 退出按钮
	private TextView title;//标题
	private Button btn_back;//返回按钮
	private Button micro_vacate_btn_left; // 向左切换箭头按钮
	private TextView micro_vacate_now_time;// 当前时间日期如201603
	private Button micro_vacate_btn_right; // 向右切换箭头按钮
	private TextView micro_vacate_tx;
	private ProgressBar micro_vacate_progressbar;
	private ListView micro_my_vacate_list;

	/**
	 * Created on the first successful load and reused after that; refreshLV only swaps its list.
	 */
	private VacateAdapter mAdapter; // 我的请假列表adapter
	/**
	 * Starts at the current time; the month buttons replace it, and initData reads it to build
	 * both the label and the request.
	 */
	private Calendar newCalendar = Calendar.getInstance();// 当前选中的月份
	/**
	 * Holds the most recently started request, or null after closeTask; onPostExecute compares
	 * itself with this field so that a reply for an earlier month is dropped.
	 */
	private VacateLoadTask mTask; // 我的请假list请求task
	/**
	 * Last reply whose list was non-null; refreshLV reads its list, so it must be set before
	 * refreshLV runs.
	 */
	private MicroClassMyVacateList vacates;
	private Context context;


	UrlConstants UrlUtil = new UrlConstants();//网络请求地址工具类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_my_vacate);
		context = this;
		app.addActivity(this);

		initView();
		setListener();// 设置顶部切换按钮监听
		initData();
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// All three result views start hidden, so switching months clears the previous month's
		// list or message until the new reply decides what to show; onPreExecute shows the
		// progress bar later.
		micro_vacate_tx.setVisibility(View.GONE);
		micro_my_vacate_list.setVisibility(View.GONE);
		micro_vacate_progressbar.setVisibility(View.GONE);
		String dateFormat = "yyyyMM";// 当前时间/格式为yyyyMM
		// For example, a calendar in March 2016 gives "201603", which is both displayed and sent,
		// encrypted, as the month parameter.
		String time = DateUtils3.formatTime(newCalendar.getTimeInMillis(),
				dateFormat);
		micro_vacate_now_time.setText(time);// 设置中间时间
		getMyVacate(time);// 获取该月的请假列表

	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		img_close = (ImageView) findViewById(R.id.img_close);
        //设置标题
        title.setText(getResources().getString(R.string.my_leave));
		micro_vacate_btn_left = (Button) findViewById(R.id.micro_vacate_btn_left);
		micro_vacate_btn_right = (Button) findViewById(R.id.micro_vacate_btn_right);
		micro_vacate_now_time = (TextView) findViewById(R.id.micro_vacate_now_time);
		micro_vacate_tx = (TextView) findViewById(R.id.micro_vacate_tx);
		micro_vacate_progressbar = (ProgressBar) findViewById(R.id.micro_vacate_progressbar);
		micro_my_vacate_list = (ListView) findViewById(R.id.micro_my_vacate_list);
	}

	/**
	 * 设置上方点击 选择日期切换按钮 监听
	 */
	private void setListener() {
		btn_back.setOnClickListener(this);
		// 返回键
		micro_vacate_btn_left.setOnClickListener(this);
		// 上个月
		micro_vacate_btn_right.setOnClickListener(this);
		// 下个月
		img_close.setOnClickListener(this);
	}

	/**
	 * 当adapter为null时创建adapter,否则把vacates的list交给adapter并刷新
	 */
	private void refreshLV() {
		// The adapter is built lazily because vacates only exists after the first successful
		// reply.
		if (mAdapter == null) {
			mAdapter = new VacateAdapter(context, vacates.getVacateList());
			micro_my_vacate_list.setAdapter(mAdapter);
		} else {
			// Swapping the list inside the existing adapter keeps the same adapter instance
			// attached to the ListView.
			mAdapter.courses = vacates.getVacateList();
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点击事件
	 *
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:// 返回按钮
			onBackPressed();
			break;
		case R.id.img_close:// 关闭按钮
			app.finishActivitiesByName("com.zentaria.iportal.microclass");
			break;
		case R.id.micro_vacate_btn_left:// 切换上一月
			// Both month buttons replace newCalendar with the shifted calendar and rerun initData.
			// That starts a new request without cancelling the previous one, and the stale-reply
			// check in onPostExecute covers the overlap.
			newCalendar = DateUtil.minusMonth(newCalendar);
			initData();
			break;
		case R.id.micro_vacate_btn_right:// 切换下一月
			newCalendar = DateUtil.addMonth(newCalendar);
			initData();
			break;
		default:
			break;
		}
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 移除该acitity
        app.removeAty(this);
        // Cancelling a pending or running request before finishing means its onPostExecute does
        // not run for this closed screen.
        closeTask();
        finish();
    }

	/**
	 * 界面返回、关闭时，关闭网络请求
	 */
	private void closeTask() {
		// Only pending or running tasks are cancelled; mTask is cleared only in that case, and a
		// finished task is left alone.
		if (mTask != null
				&& (mTask.getStatus() == AsyncTask.Status.PENDING || mTask
				.getStatus() == AsyncTask.Status.RUNNING)) {
			mTask.cancel(true);
			mTask = null;
		}
	}

	/**
	 * 发起网络请求获取微课我的请假list
	 * 
	 * @param time
	 *            格式yyyyMM
	 */
	private void getMyVacate(String time) {
		try {
			if (getNetworkstate()) {
				// The format takes three values in this order: the encrypted user token, the
				// encrypted yyyyMM month and the device id, each URL-encoded. Any exception here
				// is printed and no request starts, which leaves the views hidden as initData left
				// them.
				String url = String.format(UrlUtil.myVacateListUrl,
						URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
						URLEncoder.encode(AesUtils.encrypt(time)),
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
				mTask = new VacateLoadTask();
				mTask.execute(url);
			} else {
				// 没有网络连接的提示
				NetworkErrorDialog mDialog = new NetworkErrorDialog(context);
				mDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class VacateLoadTask extends AsyncTask<String, Void, MicroClassMyVacateList> {
		/**
		 * This task's timeout timer, created in onPreExecute; onPostExecute and both cancel
		 * callbacks stop it.
		 */
		private TimeoutTimer adapter;

		@Override
		protected MicroClassMyVacateList doInBackground(String... params) {
			// An empty URL yields null, which onPostExecute reports as a connection problem;
			// otherwise the parser receives the URL itself.
			if (TextUtils.isEmpty(params[0])) {
				return null;
			} else {
				return new ResponseParser().parseMyVacateList(params[0]);
			}
		}

		@Override
		protected void onCancelled(MicroClassMyVacateList result) {
			micro_vacate_progressbar.setVisibility(View.GONE);
			adapter.cancel();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			micro_vacate_progressbar.setVisibility(View.GONE);
			adapter.cancel();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			micro_vacate_progressbar.setVisibility(View.VISIBLE);
			// 600000 ms is ten minutes with a one-second tick; the tick does nothing, and only
			// onFinish acts.
			adapter = new TimeoutTimer(600000, 1000); // 限制长度为10分钟
			adapter.start();
		}

		@Override
		protected void onPostExecute(MicroClassMyVacateList result) {
			super.onPostExecute(result);
			// The timer is stopped before the stale check, so an outdated task still releases its
			// own timer.
			adapter.cancel();
			// A newer request started by a month switch has replaced mTask, so this older reply is
			// ignored and the views are left to the newer task.
			if (this != mTask) {
				return;
			}
			micro_vacate_progressbar.setVisibility(View.GONE);
			// isOk selects the outcome. "0" and "2" show the server message, "1" shows the list,
			// and "5" offers logout; any other value leaves every result view hidden.
			if (result != null) {
				if ("0".equals(result.getIsOk())) {
					micro_vacate_tx.setText(result.getMsg());
					micro_vacate_tx.setVisibility(View.VISIBLE);
				} else if ("1".equals(result.getIsOk())) {
					List<MicroClassMyVacateCourse> vacateList = result
							.getVacateList();
					// A null list keeps the previous vacates, because refreshLV cannot handle a
					// null list, and the list stays hidden.
					if (vacateList != null) {
						micro_my_vacate_list.setVisibility(View.VISIBLE);
						vacates = result;
						refreshLV();
					}

				} else if ("2".equals(result.getIsOk()))
				{
					micro_vacate_tx.setText(result.getMsg());
					micro_vacate_tx.setVisibility(View.VISIBLE);
				} else if ("5".equals(result.getIsOk()))
				{
					// Confirming logs the user out through app.logout; cancelling does nothing
					// here.
					LogoutDialog mDialog = new LogoutDialog(context,
							result.getMsg());
					mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.logout();
						}

						@Override
						public void onCancel() {
						}
					});
					mDialog.show();
				}
			} else {
				// A null result comes from an empty URL or a parser that returned null, and it is
				// shown as a network error.
				micro_vacate_tx.setText(getResources().getString(R.string.network_connection_abnormal));
				micro_vacate_tx.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Fires once, when the whole timeout elapses without being cancelled. It shows the network
		 * error and cancels the task with interruption, so onPostExecute is skipped for this task.
		 */
		class TimeoutTimer extends CountDownTimer {
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				micro_vacate_progressbar.setVisibility(View.GONE);
				micro_vacate_tx.setText(getResources().getString(R.string.network_connection_abnormal));
				micro_vacate_tx.setVisibility(View.VISIBLE);
				VacateLoadTask.this.cancel(true); // 取消AsyncTask
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		}
	}

	/**
	 * 我的请假列表（已请假）
	 *
	 */
	protected class VacateAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
		// 课程列表
		private List<MicroClassMyVacateCourse> courses;

		/**
		 * Keeps the given list reference rather than a copy, so refreshLV and the cancel listener
		 * change what getCount and getView read; the list must not be null.
		 */
		public VacateAdapter(Context context,
				List<MicroClassMyVacateCourse> courses) {
			this.inflater = LayoutInflater.from(context); // 实例化LayoutInflater
			this.courses = courses;
		}

		@Override
		public int getCount() {
			return courses.size();
		}

		@Override
		public Object getItem(int position) {
			return courses.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they shift when a row above is removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder = null;
			// Rows are recycled. A new row view is inflated and its child views are cached in a
			// ViewHolder2 tag once, and later reuses only read that tag.
			if (convertView == null) // 若为空则创建ViewHolder
			{
				holder = new ViewHolder2();
				convertView = inflater.inflate(
						R.layout.aty_micro_my_vacate_item, null);
				holder.courseNameView = (TextView) convertView
						.findViewById(R.id.tv_course_name); // 课程名
				holder.courseDateView = (TextView) convertView
						.findViewById(R.id.tv_course_date); // 课程时间
				holder.courseTimeView = (TextView) convertView
						.findViewById(R.id.tv_course_time); // 课程时刻
				holder.cancelButton = (Button) convertView
						.findViewById(R.id.btn_cancle_vacate); // 取消请假按钮
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();// 获得holder
			}

			MicroClassMyVacateCourse course = courses.get(position);
			holder.courseNameView.setText(course.getCourseName());
			holder.courseDateView.setText(course.getStudyDate());
			holder.courseTimeView.setText(course.getStudyTime());
			// A fresh listener is attached on every bind, because a recycled button would
			// otherwise still point at the course it showed before.
			holder.cancelButton
					.setOnClickListener(new CancelClickListener(course)); // 设置监听
			return convertView;
		}

		class ViewHolder2 {
			public TextView courseNameView; // 课程名
			public TextView courseDateView; // 课程时间
			public TextView courseTimeView; // 课程时刻
			public Button cancelButton; // 取消请假按钮
		}

		/**
		 * 取消按钮的监听事件
		 */
		private class CancelClickListener implements View.OnClickListener {
			private MicroClassMyVacateCourse course;

			public CancelClickListener(MicroClassMyVacateCourse course) {
				this.course = course;
			}

			@Override
			public void onClick(View v) {
				// The list changes only when this dialog reports success; the row's schedule id
				// and name identify the course.
				LeaveReasonDialog mDialog = new LeaveReasonDialog(context, 1,course.getSchId(), course.getCourseName());
				mDialog.setResultListener(new LeaveReasonDialog.LeaveReasonResultListener() {
					@Override
					public void onSuccess() {
						// 更新ListView显示
						courses.remove(course);
						if (courses.size() == 0) { // 如果courses为空，则显示“无相关信息”
							micro_my_vacate_list.setVisibility(View.GONE);
							micro_vacate_tx.setText(mContext.getResources().getString(R.string.no_relevant_information));
							micro_vacate_tx.setVisibility(View.VISIBLE);
						} else {
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onCancel() {
					}
				});
				mDialog.show();
			}
		}
	}

}
