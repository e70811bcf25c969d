/*
 * Lists the user's courses that have not started yet, grouped by date in an expandable list, and
 * shows a QR code for one course at a time. onCreateView binds the views and calls loadCourseList,
 * whose CourseListTask fills courseDates, which the lazily created CourseListAdapter reads
 * directly. Tapping a row's QR icon points qrImageView, qrHintView and schId at that row and runs
 * QrCodeLoadTask; a successful load draws the QR and arms a 60-second QrRefreshTimer that calls
 * loadQrCode again. Both tasks arm timeout timers, and cancelTasks stops all of this when the
 * fragment is hidden or stopped, or before the course detail page opens.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseDetail;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseOfDate;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveReasonDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.XPListView;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 微课程-我的课程-未开启(显示二维码)
 * 
 */
@SuppressLint("InflateParams")
public class FrgMyCourseToStart extends FrgBase {

	/**
	 * Passed as the third format argument of courseListUrl in loadCourseList.
	 */
	private static final String DEFAULT_STATUS = "0";	//默认为0
	/**
	 * Set by the cast in onAttach; loadCourseList and loadQrCode use it to check the network
	 * state.
	 */
	private AtyMicroMyCourse activity;
	private Context context;
	private App app19;
	private View rootView;
	private TextView emptyView;
	private ProgressBar progressBar;
	private XPListView listView;
	private List<MicroClassMyCourseOfDate> courseDates;//数据源：所有课程信息
	private CourseListAdapter adapter;//定制expandableListView的adapter
	private String schId;//当前展开二维码的课程ID
	/**
	 * The one course whose QR panel is expanded, or null; used to collapse the earlier course when
	 * another one is expanded.
	 */
	private MicroClassMyCourseDetail unfoldedDetail;
	UrlConstants urls = new UrlConstants();
	private QrCodeLoadTask qrTask;//加载课程二维码异步任务
	private CourseListTask listTask;//加载我的课程列表异步任务
	/**
	 * Points at the QR image of the row expanded last; the QR task and the timers write into
	 * whichever row this and qrHintView point at when they fire.
	 */
	private ImageView qrImageView;
	/**
	 * One cache file, overwritten by every successful QR load and then decoded into qrImageView.
	 */
	private String qrImagePath = AppContants.PathConstants.ICACHE_DIR + "course_qrcode.png";
	/**
	 * Non-null only while a refresh countdown is pending; each place that cancels it also sets it
	 * to null.
	 */
	private QrRefreshTimer refreshTimer;
	private TextView qrHintView;
	private LeaveReasonDialog vacateDialog;//请假原因对话框
	
	/**
	 * 取消课程二维码加载异步任务
	 */
	private void cancelQrTask() {
		// cancel(true) also interrupts doInBackground; clearing the field lets loadQrCode start a
		// fresh task.
		if (qrTask != null && !qrTask.isCancelled()) {
			qrTask.cancel(true);
			qrTask = null;
		}
	}
	
	/**
	 * Called on hide, on stop and before the course detail page opens. It stops the QR refresh
	 * cycle, cancels a list load that is pending or running, and then cancels the QR load.
	 */
	private void cancelTasks() {
		if (qrImageView != null && refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (listTask != null
				&& (listTask.getStatus() == AsyncTask.Status.PENDING
				|| listTask.getStatus() == AsyncTask.Status.RUNNING)) {
			listTask.cancel(true);
			listTask = null;
		}
		cancelQrTask();
	}

	/**
	 * 加载我的课程列表
	 */
	private void loadCourseList() {
		// When offline, only the network_error text is shown and no task starts. If encryption or
		// encoding throws, the stack trace is printed and no task starts either.
		if(activity.getNetworkstate()){//网络正常
			try {
				// Argument order is token, device id, status; qrCodeUrl takes device id first, so
				// each order must match its own format string.
				String url = String.format(urls.courseListUrl, 
						URLEncoder.encode(AesUtils.encrypt(app19.getUserToken())), 
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), 
						DEFAULT_STATUS);
				listTask = new CourseListTask();
				listTask.execute(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	} else {//网络异常
    		emptyView.setText(context.getResources().getString(
					R.string.network_error));
			emptyView.setVisibility(View.VISIBLE);
    	}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// View ids come from the iportalandroid R class, while the imported R is used for the
		// white color resource.
		emptyView = (TextView) rootView.findViewById(com.zentaria.iportalandroid.R.id.tv_no_info);
		progressBar = (ProgressBar) rootView.findViewById(com.zentaria.iportalandroid.R.id.pb_loading);
		listView = (XPListView) rootView.findViewById(com.zentaria.iportalandroid.R.id.lv);
		// Pull-to-refresh and load-more are turned off, so the list reloads only through
		// loadCourseList.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.stopRefresh();
	}

	/**
	 * 加载课程二维码（首次和刷新加载操作）
	 */
	private void loadQrCode() {
		if (activity.getNetworkstate()) {//网络正常
			try {
				String url = String.format(urls.qrCodeUrl,
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
						URLEncoder.encode(AesUtils.encrypt(app19.getUserToken())), 
						schId);
				// Only one QR task may write into the shared views, so any earlier task is
				// cancelled before it is replaced.
				cancelQrTask();//确保课程二维码加载异步任务已取消
				qrTask = new QrCodeLoadTask();
				qrTask.execute(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {//网络异常
			// When offline, no task or timer is started; the row keeps its loading text until the
			// user acts again.
			new NetworkErrorDialog(context).show();
		}
	}
	
	private void refreshCourseList() {
		// The adapter is created after the first successful load because it reads courseDates,
		// which is null until then; later loads only notify it.
		if(null == adapter) {
			adapter = new CourseListAdapter(listView);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 更新二维码图片的定时器
	 * 
	 */
	private class QrRefreshTimer extends CountDownTimer {

		/**
		 * Started in QrCodeLoadTask after each successful load with 60000 ms; ticks are ignored
		 * and only onFinish matters.
		 */
		public QrRefreshTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/* (non-Javadoc)
		 * @see android.os.CountDownTimer#onFinish()
		 */
		@Override
		public void onFinish() {
			// Clears the field before loadQrCode so the new task's onPostExecute can install the
			// next timer, which keeps the 60-second reload cycle going.
			if (refreshTimer != null) {
				refreshTimer = null;
			}
			loadQrCode();
		}

		/* (non-Javadoc)
		 * @see android.os.CountDownTimer#onTick(long)
		 */
		@Override
		public void onTick(long millisUntilFinished) {
		}
		
	}
	
	/**
	 * 课程二维码加载超时定时器
	 */
	class QrTimeoutTimer extends CountDownTimer {

		/**
		 * Started for 5000 ms in QrCodeLoadTask.onPreExecute and cancelled when the task finishes
		 * or is cancelled, so onFinish runs only on a timeout.
		 */
		public QrTimeoutTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/* (non-Javadoc)
		 * @see android.os.CountDownTimer#onFinish()
		 */
		@Override
		public void onFinish() {
			// On timeout the load is abandoned: the image goes blank and the hint asks for a tap,
			// which makes tv_no_qr clickable so its click handler can retry.
			if (qrTask != null && !qrTask.isCancelled()) {
				qrTask.cancel(true);
			}
			if (qrImageView != null) {
				qrImageView.setImageResource(R.color.white);
			}
			if (qrHintView != null) {
				qrHintView.setText(getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal)
						+ "\n\n" + context.getResources().getString(com.zentaria.iportalandroid.R.string.tap_to_reload));
				qrHintView.setVisibility(View.VISIBLE);
				qrHintView.setClickable(true);
			}
			// Stops any pending refresh so nothing reloads while the error hint is shown; only a
			// tap retries.
			if (refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
		}

		/* (non-Javadoc)
		 * @see android.os.CountDownTimer#onTick(long)
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			
		}

	}
	
	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Reloads after any activity started for result returns, such as the course detail page,
		// because cancelTasks stopped loading before it opened; the request and result codes are
		// ignored.
		loadCourseList();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (AtyMicroMyCourse) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent.
		rootView = inflater.inflate(com.zentaria.iportalandroid.R.layout.frg_my_course, null);
		app19 = App.getInstance();
		// context must be set before loadCourseList runs, because it reads resources and the
		// device id through it.
		context = getActivity();
		initViews();
		loadCourseList();
		
		return rootView;
	}

	/**
	 * 隐藏时取消任务，重新显示时加载课程列表
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding stops all loading and timers; showing again reloads the list from the server.
		if (hidden) {//停止
			cancelTasks();
		} else {
			loadCourseList();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Nothing restarts on start; the list comes back through onHiddenChanged(false) or
		// onActivityResult.
		cancelTasks();
	}

	/**
	 * 我的课程列表适配器
	 * 
	 */
	class CourseListAdapter extends XPListView.BaseExpandableAdapter implements XPListView.ExpandableAdapterListener {
		
		LayoutInflater inflater;
		
		public CourseListAdapter(XPListView expandableListView) {
			// Qualified superclass call: BaseExpandableAdapter is an inner class of XPListView, so
			// the adapter is bound to this list instance.
			expandableListView.super();
			inflater = LayoutInflater.from(context);
		}

		@Override
		@SuppressLint("InflateParams")
		public View getGroupView(int groupPosition, View convertView,
				ViewGroup parent) {
			DateViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.course_group_item, null);
				viewHolder = new DateViewHolder();
				viewHolder.dateView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_course_date);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (DateViewHolder) convertView.getTag();
			}
			// courseDates is non-null here because the adapter exists only after a successful
			// load.
			viewHolder.dateView.setText(courseDates.get(groupPosition).getCourse_date());
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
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
			// Ids are just the child position, so the same id repeats across date groups.
			return childPosition;
		}

		@Override
		@SuppressLint("InflateParams")
		public View getChildView(int groupPosition, final int childPosition,
				View convertView, ViewGroup parent) {
			CourseViewHolder viewHolder = null;
			if (null == convertView) {
				convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.aty_micro_my_course_qr_item, null);
				viewHolder = new CourseViewHolder();
				viewHolder.a = (RelativeLayout) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.rl_item);
				viewHolder.b = (RelativeLayout) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.rl_info);
				viewHolder.c = (RelativeLayout) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.rl_qr);
				viewHolder.d = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.tv_course_name);
				viewHolder.e = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.tv_course_teacher);
				viewHolder.f = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.tv_course_address);
				viewHolder.g = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.tv_course_begin_time);
				viewHolder.k = (ImageView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.img_vacate);
				viewHolder.l = (ImageView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.img_qr_icon);
				viewHolder.m = (ImageView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.img_qr);
				viewHolder.h = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.tv_no_qr);
				viewHolder.i = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.v_divider);
				viewHolder.j = (TextView) convertView
						.findViewById(com.zentaria.iportalandroid.R.id.tv_course_pdf_go);//获取查看课程pdf环节
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CourseViewHolder) convertView.getTag();
			}
			MicroClassMyCourseDetail courseItem = courseDates.get(groupPosition)
					.getCourseDetails().get(childPosition);
			viewHolder.d.setText(courseItem.getCourseName());
			viewHolder.e.setText(courseItem.getCourseLecturer());
			viewHolder.f.setText(courseItem.getStudy_address());
			viewHolder.g.setText(courseItem.getStudy_time());
			// Visibility comes from the model flag on every bind, because a recycled row may have
			// shown another course's QR panel.
			if (courseItem.isUnfoldQR()) {
				viewHolder.c.setVisibility(View.VISIBLE);
			} else {
				viewHolder.c.setVisibility(View.GONE);
			}
			// A new listener is made on every bind, so a recycled row acts on the course it now
			// shows and on its own holder.
			CourseClickListener listener = new CourseClickListener(groupPosition, childPosition, viewHolder);
			viewHolder.b.setOnClickListener(listener);
			viewHolder.k.setOnClickListener(listener);
			viewHolder.l.setOnClickListener(listener);
			viewHolder.h.setOnClickListener(listener);
			viewHolder.j.setOnClickListener(listener);
			// The retry text becomes clickable only after a QR load fails; the failure paths set
			// it back to true.
			viewHolder.h.setClickable(false);
			// Only is_show_files equal to "1" keeps the files link active in the micro_purple
			// color; otherwise its listener is removed, which overrides the one set just above.
			if (TextUtils.equals(courseItem.getIs_show_files(), "1")) {
				viewHolder.j.setOnClickListener(listener);
				viewHolder.j.setText(context.getResources()
						.getString(com.zentaria.iportalandroid.R.string.check));
				viewHolder.j.setTextColor(getResources().getColor(com.zentaria.iportalandroid.R.color.micro_purple));
			} else {
				viewHolder.j.setOnClickListener(null);
				viewHolder.j.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.no_information_available_at));
				viewHolder.j.setTextColor(Color.parseColor("#3F3F3F"));
			}
			return convertView;
		}

		/**
		 * 报名课程信息监听
		 * 
		 */
		class CourseClickListener implements View.OnClickListener {
			//一个childView对应一个
			MicroClassMyCourseDetail courseDetail;
			/**
			 * The row's views, used to switch the QR panel and show loading text without waiting
			 * for a list rebind.
			 */
			CourseViewHolder holder;

			/**
			 * 构造器
			 */
			public CourseClickListener(int groupPosition, int childPosition, CourseViewHolder holder) {
				// The course is resolved once, at bind time, so onClick acts on the object itself
				// even if positions later shift.
				courseDetail = courseDates.get(groupPosition).getCourseDetails().get(childPosition);
				this.holder = holder;
			}

			@Override
			public void onClick(View v) {
				// One listener serves the info area, leave icon, QR icon, retry text and files
				// link, told apart by view id.
				switch (v.getId()) {
				case com.zentaria.iportalandroid.R.id.img_vacate://点击请假
					vacateDialog = new LeaveReasonDialog(context, 0, courseDetail.getSch_id(), courseDetail.getCourseName());
					vacateDialog.setResultListener(new LeaveReasonDialog.LeaveReasonResultListener() {

						@Override
						public void onSuccess() {//请假后，把请假的课程信息删除
							// Removes the course by identity from whichever date holds it.
							// Example: dates A{x,y} and B{z}; leaving z removes all of B, while
							// leaving x leaves A{y}.
							for (int index = 0; index < courseDates.size(); index++) {
								if(courseDates.get(index).getCourseDetails().size() != 1){//若当天的课程不止一个，先将要删除的元素从头遍历出来
									for (int a = 0; a < courseDates.get(index).getCourseDetails().size(); a++) {
										if (courseDates.get(index)
												.getCourseDetails().get(a) == courseDetail) {
											courseDates
													.get(index).getCourseDetails()
													.remove(a);
										}
									}
								}else{//若当天只有一个课程
									if (courseDates.get(index)
											.getCourseDetails().size() == 1 
											&& courseDates.get(index)
											.getCourseDetails().get(0) == courseDetail) {
										courseDates
												.remove(index);
									}
								}
							}
							
							// When the last date is gone, the list is hidden and the empty text
							// shown instead of an empty adapter.
							if (courseDates.size() == 0) {//最终删光的情况
								listView.setVisibility(View.GONE);
								emptyView.setText(context.getResources().
										getString(com.zentaria.iportalandroid.R.string.no_relevant_information));
								emptyView.setVisibility(View.VISIBLE);
							} else {
								adapter.notifyDataSetChanged();
							}
						}
						
						@Override
						public void onCancel() {
							
						}
					});
					vacateDialog.show();
					break;
				case com.zentaria.iportalandroid.R.id.rl_info://查看课程描述
					// Opens the course detail URL with flag 1 under the extra "itemInfo"; starting
					// it for a result makes onActivityResult reload the list on return.
					GridViewItemInfo webMicroClassCoursePDFInfo = new GridViewItemInfo();
					Intent i = new Intent(context,
							AtyWebViewTBS.class);
					webMicroClassCoursePDFInfo.setWebURL(courseDetail.getCourseDetail());
					webMicroClassCoursePDFInfo.setFlag(1);
					i.putExtra("itemInfo", webMicroClassCoursePDFInfo);
					startActivityForResult(i, 0);
					cancelTasks();//任何有进入课程信息的操作，要先把课程列表的轮询和二维码图片的轮询取消
					break;
				case com.zentaria.iportalandroid.R.id.tv_course_pdf_go://查看课程所有pdf文件
					Intent intent = new Intent(context,
							AtyCoursePDFList.class);
					// Started without a result, so returning from the file list does not reload
					// the list.
					intent.putExtra("CourseId", courseDetail.getCourseId());
					startActivity(intent);
					break;
				case com.zentaria.iportalandroid.R.id.img_qr_icon://点击图标显示/隐藏二维码
					// Collapsing clears the model flag and unfoldedDetail, drops the hint
					// reference, stops the refresh and cancels the load, so no later callback
					// updates this row.
					if (holder.c.getVisibility() == View.VISIBLE) {//当前已显示
						holder.c.setVisibility(View.GONE);
						courseDetail.setUnfoldQR(false);
						unfoldedDetail = null;
						qrHintView = null;
						if (refreshTimer != null) {
							refreshTimer.cancel();
							refreshTimer = null;
						}
						cancelQrTask();
					} else {//当前已隐藏
						// Keeps at most one course expanded: the earlier one loses its flag and
						// its row hides on the refreshCourseList call below.
						if (unfoldedDetail == null) {//当前展开的二维码为0个
							courseDetail.setUnfoldQR(true);
							unfoldedDetail = courseDetail;
						} else {//当前展开的二维码为1个
							unfoldedDetail.setUnfoldQR(false);
							courseDetail.setUnfoldQR(true);
							unfoldedDetail = courseDetail;
						}
						// The list is refreshed first, and then this holder's views are set to the
						// loading state.
						refreshCourseList();//刷新列表
						holder.h.setText(context.getResources().
								getString(com.zentaria.iportalandroid.R.string.loading1));
						holder.m.setImageResource(R.color.white);
						holder.c.setVisibility(View.VISIBLE);
						// The view references and schId must be set before loadQrCode, because the
						// URL and the task callbacks read them.
						qrImageView = holder.m;
						qrHintView = holder.h;
						schId = courseDetail.getSch_id();
						loadQrCode();
					}
					break;
				case com.zentaria.iportalandroid.R.id.tv_no_qr:
					// Made unclickable again to block repeated taps while loading; the retry uses
					// the current schId, that of the course expanded last.
					holder.h.setClickable(false);
					holder.h.setText(context.getResources().
							getString(com.zentaria.iportalandroid.R.string.loading1));
					holder.m.setImageResource(R.color.white);
					loadQrCode();
					break;
				default:
					break;
				}
			}

		}

		/**
		 * 我的课程列表视图容器
		 * 
		 */
		class CourseViewHolder {
			RelativeLayout a;//整体
			RelativeLayout b;//课程信息
			RelativeLayout c;//课程二维码
			
			TextView d;//课程名
			TextView e;//课程老师
			TextView f;//课程地点
			TextView g;//课程开始时间
			TextView h;//暂无二维码
			TextView i;//分隔线
			TextView j;//查看课程文件
			
			ImageView k;//请假
			ImageView l;//显示/隐藏二维码
			ImageView m;//课程二维码图片
		}

		/**
		 * 课程日期视图容器
		 * 
		 */
		class DateViewHolder {
			TextView dateView;//课程日期
		}

	}

	/**
	 * 课程列表加载异步任务
	 * 
	 */
	class CourseListTask extends AsyncTask<String, Void, MicroClassMyCourseResult> {
		/**
		 * Created in onPreExecute, so onPostExecute and onCancelled rely on onPreExecute having
		 * run.
		 */
		ListTimeoutTimer timeoutTimer;
		
		@Override
		protected MicroClassMyCourseResult doInBackground(String... params) {
			// An empty URL gives null, which onPostExecute shows as a network error.
			if (TextUtils.isEmpty(params[0]))
				return null;
			else
				return new ResponseParser().getMyCourseInfo(params[0]);
		}

		@Override
		protected void onPostExecute(MicroClassMyCourseResult result) {
			super.onPostExecute(result);
			// Stopped first so its onFinish cannot overwrite the result shown below.
			timeoutTimer.cancel();
			progressBar.setVisibility(View.GONE);
			if (result != null) {
				// Codes "0" and "2" show the server message; "1" clears and refills courseDates,
				// so a reload replaces the data rather than appending; "5" offers a logout that
				// finishes all activities. Any other code leaves the list and empty text hidden.
				if ("0".equals(result.getIsOk())) {
					emptyView.setText(result.getMsg());
					emptyView.setVisibility(View.VISIBLE);
				} else if ("1".equals(result.getIsOk())) {
					if (courseDates == null) {
						courseDates = new ArrayList<MicroClassMyCourseOfDate>();
					} else {
						courseDates.clear();
					}
					courseDates.addAll(result.getCourseOfDates());
					listView.setVisibility(View.VISIBLE);
					refreshCourseList();
				} else if ("2".equals(result.getIsOk())) {
					emptyView.setText(result.getMsg());
					emptyView.setVisibility(View.VISIBLE);
				} else if ("5".equals(result.getIsOk())) {
					LogoutDialog dialog = new LogoutDialog(context,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app19.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}

					});
					dialog.show();
				}
			} else {
				emptyView.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
				emptyView.setVisibility(View.VISIBLE);
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// List and empty text stay hidden from onPreExecute unless the timeout has already
			// written the empty text.
			progressBar.setVisibility(View.GONE);
			timeoutTimer.cancel();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			// 1000*60*10 = 600000 ms, ten minutes; the 1000 ms ticks do nothing.
			timeoutTimer = new ListTimeoutTimer(1000*60*10, 1000);
			timeoutTimer.start();
		}
		
		/**
		 * 课程列表加载超时定时器
		 * 
		 */
		class ListTimeoutTimer extends CountDownTimer {

			public ListTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/* (non-Javadoc)
			 * @see android.os.CountDownTimer#onFinish()
			 */
			@Override
			public void onFinish() {
				// Shows the error before cancelling the task; onCancelled then hides the progress
				// bar and cancels this finished timer again.
				emptyView.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
				emptyView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				CourseListTask.this.cancel(true);
			}
			
			/* (non-Javadoc)
			 * @see android.os.CountDownTimer#onTick(long)
			 */
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
		}

	}

	/**
	 * 课程二维码加载异步任务
	 * 
	 */
	class QrCodeLoadTask extends AsyncTask<String, Void, CommonResult> {
		QrTimeoutTimer timeoutTimer;
		
		@Override
		protected CommonResult doInBackground(String... params) {
			// An empty URL gives null, handled below as a network error.
			if (TextUtils.isEmpty(params[0])) {
				return null;
			} else {
				return new ResponseParser().parseMyCourseQrCode(params[0]);
			}
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// Both timers stop before the result is handled, so after this only a "1" result
			// leaves a refresh timer running.
			timeoutTimer.cancel();
			if (refreshTimer != null) {//确保二维码自动刷新的定时器已取消
				refreshTimer.cancel();
				refreshTimer = null;
			}
			if (result != null) {
				// The server message is shown with a tap hint, and the retry text is made
				// clickable.
				if ("0".equals(result.getIsOk())) {
					qrImageView.setImageResource(R.color.white);
					qrHintView.setText(result.getMsg() + "\n\n"
							+ context.getResources().getString(com.zentaria.iportalandroid.R.string.tap_to_reload));
					qrHintView.setVisibility(View.VISIBLE);
					qrHintView.setClickable(true);
				} else if ("1".equals(result.getIsOk())) {
					// The message, prefixed with "iportal:", is encoded into an 800x800 QR image
					// written to qrImagePath; the image is shown and the hint cleared only when
					// generate returns true.
					boolean flag = QrCodeGenerator.generate("iportal:" + result.getMsg(), 800, 800, null, qrImagePath);
					if(flag){
						qrImageView.setImageBitmap(BitmapFactory.decodeFile(qrImagePath));
						qrHintView.setText("");
					}
					// Started whether or not generation succeeded, so a failed image is tried
					// again after 60000 ms.
					refreshTimer = new QrRefreshTimer(1000 * 60, 1000);//定时器最长定时为60秒
					refreshTimer.start();
				} else if ("5".equals(result.getIsOk())) {
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app19.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}

					});
					dialog.show();
				}
			} else {
				// A null result, from an empty URL or a parse that gave nothing, shows the network
				// error with a tap to retry.
				qrImageView.setImageResource(R.color.white);
				qrHintView.setText(getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal)
						+ "\n\n" + context.getResources().getString(com.zentaria.iportalandroid.R.string.tap_to_reload));
				qrHintView.setVisibility(View.VISIBLE);
				qrHintView.setClickable(true);
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			//取消时定时器也要取消
			if (timeoutTimer != null) {
				// Both timers stop, so a cancelled load neither reports a timeout nor schedules a
				// reload.
				timeoutTimer.cancel();
			}
			if (refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 1000*5 = 5000 ms; if no result arrives by then, QrTimeoutTimer.onFinish cancels this
			// task.
			timeoutTimer = new QrTimeoutTimer(1000*5, 1000);
			timeoutTimer.start();
		}
		
	}
	
}
