/*
 * Shows the micro-class courses of one course type, taken from the launching intent, and lets the
 * user add each course to or remove it from their collection. Each onResume hides the views,
 * cancels any running load, clears the shared courseInfos list and starts a HomeResultTask. That
 * task's result fills courseInfos, which CourseListAdapter reads by position. The collect icon
 * starts InsertCollectTask or DeleteCollectTask, and on success each updates the same list entry
 * and icon in place. Result code "0" or "2" shows the server message, "1" means success, and "5"
 * offers a logout.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.microclass.bean.MicroClassHomeResult;
import com.zentaria.iportal.microclass.bean.MicroClassHomeResult.CourseInfo;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyMicroClassList extends AtyBase {

	private TextView title;
	private Button btn_back;
	private ImageView img_close;
	private ListView lv_class;
	private ProgressBar pb_loading;
	/**
	 * The load that is currently running, kept so onResume and onBackPressed can cancel it before
	 * a new load starts or the screen goes away.
	 */
	private HomeResultTask homeResultAsync;
	/**
	 * The rows the adapter shows. It is cleared on every onResume and refilled from the first
	 * course type of the load result; collect tasks change entries in place by position.
	 */
	private List<CourseInfo> courseInfos = new ArrayList<CourseInfo>();
	private String typeId;
	private String isSeries = "";
	private TextView tv_no_msg;
	private CourseListAdapter courseListAdapter = null;
	private Context context;
	UrlConstants UrlUtil = new UrlConstants();

	/**
	 * Creates and attaches the adapter on the first successful load. Later loads only notify it,
	 * because the adapter reads courseInfos directly and no data needs handing over.
	 */
	private void initData() {
		if (courseListAdapter == null) {
			courseListAdapter = new CourseListAdapter();
			lv_class.setAdapter(courseListAdapter);
		} else {
			courseListAdapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_no_msg = (TextView) findViewById(R.id.tv_no_msg);
		btn_back = (Button) findViewById(R.id.btn_back);
		lv_class = (ListView) findViewById(R.id.lv_class);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		img_close = (ImageView) findViewById(R.id.img_close);

		btn_back.setOnClickListener(this);
		img_close.setOnClickListener(this);

		title.setText(this.getIntent().getStringExtra("TYPE_NAME"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Undoes the addActivity call in onCreate, then cancels a pending load so its result does
		// not update this screen after it leaves.
		app.removeAty(this);
		if (homeResultAsync != null && !homeResultAsync.isCancelled()) {
			homeResultAsync.cancel(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.img_close:
			// Hands the micro-class package name to the app's finishActivitiesByName, rather than
			// just finishing this screen.
			app.finishActivitiesByName("com.zentaria.iportal.microclass");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_class_list);

		context = this;
		// Registered here so that removeAty and finishActivitiesByName can find this activity
		// later.
		app.addActivity(this);
		this.isSeries = this.getIntent().getStringExtra("IS_SERIES");
		// typeId is the only intent value that goes into the list request.
		this.typeId = this.getIntent().getStringExtra("TYPE_ID");

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides all three content views so that only the outcome of the new load decides what
		// becomes visible; onPreExecute then shows the progress bar.
		lv_class.setVisibility(View.GONE);
		pb_loading.setVisibility(View.GONE);
		tv_no_msg.setVisibility(View.GONE);
		if (homeResultAsync != null && !homeResultAsync.isCancelled()) {
			homeResultAsync.cancel(true);
		}
		// Cleared before reloading, so returning to this screen does not append a second copy of
		// the courses.
		courseInfos.clear();
		if (getNetworkstate()) {
			try {
				// The format arguments, in order: the encrypted, URL-encoded user token; the
				// URL-encoded device id; the raw typeId; an encrypted empty value; and an empty
				// string. They must match the order of the placeholders in microClassListUrl.
				String homeResultUrl = String.format(
						UrlUtil.microClassListUrl,
						URLEncoder.encode(CommonUtils.encrypt(app.getUserToken())),
						URLEncoder.encode(CommonUtils.getDeviceId(context)),
						typeId,
						URLEncoder.encode(CommonUtils.encrypt("")),
						"");
				homeResultAsync = new HomeResultTask();
				homeResultAsync.execute(homeResultUrl);
			} catch (Exception e) {
				// If building the URL throws, the trace is printed and no load starts, so all
				// views stay hidden.
				e.printStackTrace();
			}
		} else {
			// When offline, only the error dialog is shown and no request is made.
			new NetworkErrorDialog(context).show();
		}
	}

	/**
	 * 主页异步任务
	 * 
	 */
	private class HomeResultTask extends
			AsyncTask<String, Integer, MicroClassHomeResult> {
		/**
		 * Started in onPreExecute and cancelled in both onPostExecute and onCancelled, so it fires
		 * only when a load lasts longer than 5 seconds.
		 */
		TimeoutTimer countDownTimer;

		@Override
		protected MicroClassHomeResult doInBackground(String... params) {
			// An empty URL yields null, which onPostExecute shows as the network-error text.
			if (TextUtils.isEmpty(params[0])) {
				return null;
			}
			String homeResultUrl = params[0];
			ResponseParser parser = new ResponseParser();
			MicroClassHomeResult result = parser.parseTrainingMain(homeResultUrl);
			return result;
		}

		@Override
		protected void onPostExecute(MicroClassHomeResult result) {
			super.onPostExecute(result);
			pb_loading.setVisibility(View.GONE);
			// Stops the timeout so it cannot later replace the shown result with the error text.
			countDownTimer.cancel();
			if (result != null) {
				if ("0".equals(result.getIsOk())) {
					tv_no_msg.setText(result.getMsg());
					tv_no_msg.setVisibility(View.VISIBLE);
				} else if ("1".equals(result.getIsOk())) {
					lv_class.setVisibility(View.VISIBLE);
					// Only the courses of the first course type are shown; for example, types
					// holding 3 and 4 courses give a 3-row list.
					courseInfos.addAll((result.getCourseTypes().get(0).courseInfos));
					initData();
				} else if ("2".equals(result.getIsOk())) {
					tv_no_msg.setText(result.getMsg());
					tv_no_msg.setVisibility(View.VISIBLE);
				} else if ("5".equals(result.getIsOk())) {
					LogoutDialog dialog = new LogoutDialog(context,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.logout();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				}
			} else {
				tv_no_msg.setText(R.string.network_connection_abnormal);
				tv_no_msg.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			pb_loading.setVisibility(View.GONE);
			countDownTimer.cancel();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb_loading.setVisibility(View.VISIBLE);
			// Runs for 5000 ms in total with 1000 ms ticks. onTick is empty, so only onFinish has
			// an effect.
			countDownTimer = new TimeoutTimer(5000, 1000);
			countDownTimer.start();
		}

		/**
		 * 计时器
		 * 
		 */
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(true) interrupts the background work and sends completion to onCancelled
				// instead of onPostExecute, so a response that arrives late is dropped.
				HomeResultTask.this.cancel(true);
				pb_loading.setVisibility(View.GONE);
				tv_no_msg.setText(R.string.network_connection_abnormal);
				tv_no_msg.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}

		}

	}

	/**
	 * Removes a course from the user's collection; imageView and position identify the row to
	 * update on success.
	 */
	private class DeleteCollectTask extends AsyncTask<String, Integer, CommonResult> {
		
		ImageView imageView;
		int position;

		public DeleteCollectTask(ImageView imageView, int position) {
			this.imageView = imageView;
			this.position = position;
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			// This is the course's isCollect value, which for a collected course holds the value
			// that InsertCollectTask stored on success.
			String collectId = params[0];
			String insertCollectUrl = String.format(
					UrlUtil.deleteCourseCollectUrl,
					URLEncoder.encode(CommonUtils.encrypt(app.getUserToken())),
					URLEncoder.encode(CommonUtils.getDeviceId(context)),
					URLEncoder.encode(CommonUtils.encrypt(collectId)));
			ResponseParser parser = new ResponseParser();
			CommonResult result = parser.getCommonResult(insertCollectUrl, "DeleteMyCourseCollectResult");
			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if ("0".equals(result.getIsOk())) {
					ToastUtils2.showShortTextToast(context, (result.getMsg()));
				} else if ("1".equals(result.getIsOk())) {
					imageView.setImageResource(R.drawable.micro_class_collect_icon);
					// Setting "0" marks the course as not collected, so the next tap on the icon
					// inserts it again.
					courseInfos.get(position).setIsCollect("0");
					ToastUtils2.showShortTextToast(context, mContext.getResources().getString(R.string.canceled_successfully));
				} else if ("5".equals(result.getIsOk())) {
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.logout();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
			}
		}
	}
	
	/**
	 * Adds a course to the collection using the course's schId and courseId as URL arguments.
	 */
	private class InsertCollectTask extends AsyncTask<String, Integer, CommonResult> {
		
		ImageView imageView;
		int position;

		public InsertCollectTask(ImageView imageView, int position) {
			this.imageView = imageView;
			this.position = position;
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			String schId = params[0];
			String courseId = params[1];
			String insertCollectUrl = String.format(
					UrlUtil.insertCourseCollectUrl,
					URLEncoder.encode(CommonUtils.encrypt(app.getUserToken())),
					URLEncoder.encode(CommonUtils.getDeviceId(context)),
					schId, courseId);
			ResponseParser parser = new ResponseParser();
			CommonResult result = parser.getCommonResult(insertCollectUrl, "InsertMyCourseCollectResult");
			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if ("0".equals(result.getIsOk())) {
					ToastUtils2.showShortTextToast(context, (result.getMsg()));
				} else if ("1".equals(result.getIsOk())) {
					imageView.setImageResource(R.drawable.micro_class_collected_icon);
					// The success message is stored as isCollect, so it becomes the value
					// DeleteCollectTask sends later; any value other than "0" shows the collected
					// icon.
					courseInfos.get(position).setIsCollect(result.getMsg());
					ToastUtils2.showShortTextToast(context, "收藏成功");
				} else if ("5".equals(result.getIsOk())) {
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.logout();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
			}
		}
	}

	/**
	 * 课程适配器
	 * 
	 */
	private class CourseListAdapter extends BaseAdapter {
		
		/**
		 * Shared by every row image: the default drawable is shown while loading, for an empty URL
		 * and on failure, and images are cached on disk, decoded as ARGB_4444 and faded in over
		 * 300 ms.
		 */
		private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(getResources().getDrawable(R.drawable.micro_class_img_default))
				.showImageForEmptyUri(R.drawable.micro_class_img_default)
				.showImageOnFail(R.drawable.micro_class_img_default)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

		@Override
		public int getCount() {
			return courseInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return courseInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and looks up the row's views only for a new row; a recycled row reuses the
			// holder stored in its tag.
			ViewHolder2 holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.micro_class_list_item, null);
				holder = new ViewHolder2();

				holder.classImage = (ImageView) convertView
						.findViewById(R.id.img_class);
				holder.collectImage = (ImageView) convertView
						.findViewById(R.id.img_collect);
				holder.nameText = (TextView) convertView
						.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.sizeText = (TextView) convertView
						.findViewById(com.zentaria.dallas_mo.R.id.tv_size);
				holder.countText = (TextView) convertView
						.findViewById(R.id.tv_count);
				holder.detailButton = (Button) convertView
						.findViewById(R.id.btn_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			CourseInfo courseInfo = courseInfos.get(position);
			// An isOnline value of "0" hides the size and shows enrolled/limit people, while "1"
			// shows the course size and a learner count.
			if (courseInfo.isOnline.equals("0")) {
				holder.sizeText.setVisibility(View.GONE);
				holder.countText.setText(courseInfo.enrollNumber + "/" + courseInfo.limitNumber + mContext.getResources().getString(R.string.people));
			} else if (courseInfo.isOnline.equals("1")) {
				holder.sizeText.setVisibility(View.VISIBLE);
				holder.sizeText.setText(courseInfo.courseSize);
				holder.countText.setText(courseInfo.enrollNumber + "人学习");
			}
			// Any isCollect value other than "0" counts as collected.
			if (courseInfo.isCollect.equals("0")) {
				holder.collectImage
						.setImageResource(R.drawable.micro_class_collect_icon);
			} else {
				holder.collectImage
						.setImageResource(R.drawable.micro_class_collected_icon);
			}
			ImageLoader.getInstance().displayImage(
					courseInfo.picUrl,
					holder.classImage, displayOptions);
			// The image is two fifths of the first screen-size value wide and three fifths of that
			// width high, with integer division at each step; for example, 1080 gives 1080/5*2 =
			// 432 wide and 432/5*3 = 258 high.
			int clientWidth = app.getScreenSize().get(0) / 5 * 2;
			int clientHeight = clientWidth / 5 * 3;
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(clientWidth, clientHeight);
			holder.classImage.setLayoutParams(p);

			holder.nameText.setText(courseInfo.courseName);
			holder.dateText.setText(courseInfo.courseSchedule);

			// New listeners are made on every bind, so a recycled row acts on the course now at
			// its position.
			holder.detailButton.setOnClickListener(new DetailClickListener(
					courseInfo));
			holder.collectImage.setOnClickListener(new CollectClickListener(
					position, holder.collectImage));
			return convertView;
		}

		class ViewHolder2 {
			ImageView classImage;
			ImageView collectImage;
			TextView nameText;
			TextView dateText;
			TextView sizeText;
			TextView countText;
			Button detailButton;
		}

		/**
		 * Opens AtyMicroClassDetail with the course's detail URL, schId and courseId as extras.
		 */
		private class DetailClickListener implements View.OnClickListener {

			private CourseInfo courseInfo;

			public DetailClickListener(CourseInfo courseInfo) {
				this.courseInfo = courseInfo;
			}

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, AtyMicroClassDetail.class);
				intent.putExtra("COURSE_DETAIL_URL", courseInfo.courseDetailUrl);
				intent.putExtra("SCH_ID", courseInfo.schId);
				intent.putExtra("COURSE_ID", courseInfo.courseId);
				startActivity(intent);
			}
		}

		/**
		 * Keeps the position instead of the CourseInfo and reads the entry's current isCollect at
		 * tap time. It inserts when the value is "0" and deletes otherwise.
		 */
		private class CollectClickListener implements View.OnClickListener {

			private int position;
			private ImageView collectView;

			public CollectClickListener(int position, ImageView collectView) {
				this.position = position;
				this.collectView = collectView;
			}

			@Override
			public void onClick(View v) {
				if (getNetworkstate()) {
					CourseInfo courseInfo = courseInfos.get(position);
					if (courseInfo.isCollect.equals("0")) {
						new InsertCollectTask(collectView, position).execute(courseInfo.schId, courseInfo.courseId);
					} else {
						new DeleteCollectTask(collectView, position).execute(courseInfo.isCollect);
					}
				} else {
					new NetworkErrorDialog(context).show();
				}
			}

		}

	}

}
