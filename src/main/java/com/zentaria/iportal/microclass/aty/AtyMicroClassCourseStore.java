/*
 * Shows the micro-class course library as an expandable list whose groups are course series and
 * whose children are books. On creation it builds a request URL from the AES-encrypted user token
 * and the encoded device id, then runs LoadCoursesTask. A 5-second countdown cancels that task if
 * no result arrives. On a success status the series list is stored in courseTypes and
 * CourseListAdapter is bound; the adapter reads courseTypes for every group and child. Touching a
 * section opens the series screen, tapping a row opens the course detail, and back cancels any
 * pending load.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.microclass.bean.MCCourseSerie;
import com.zentaria.iportal.microclass.bean.MCCourseSeries;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.XPListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AtyMicroClassCourseStore extends AtyBase {
	
	private Context context;

	private Button btn_back;

	private TextView title;

	private ImageView img_close;
	
	private ProgressBar pb_loading;
	
	private TextView tv_tip;
	
	private XPListView lv_micro_class_courses;
	
	private CourseListAdapter mAdapter;
	
	private LoadCoursesTask mTask;
	
	/**
	 * Series list shared by the task and the adapter; it stays null until a success response, and
	 * the adapter calls size() on it, so the adapter must only be created after it is set.
	 */
	private List<MCCourseSerie> courseTypes;
	
	/**
	 * Status values compared with result.getIsOK(): "1" binds the list, "0" and "2" show the
	 * server message, "5" offers logout, and any other value only hides the progress bar.
	 */
	private static final String IS_OK_0 = "0";
	private static final String IS_OK_1 = "1";  // 成功
	private static final String IS_OK_2 = "2";
	private static final String IS_OK_5 = "5";
	
	/**
	 * Holds courseSeriesUrl, the format string filled in initData.
	 */
	UrlConstants UrlUtil = new UrlConstants();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_class_course_store);
		// Registers this activity with the app; onBackPressed removes it again.
		app.addActivity(this);
		
		context = this;
		
		// The views must be bound before initData, because the offline branch writes to tv_tip at
		// once.
		initView();
		initData();
	}
	
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		title = (TextView) findViewById(butterknife.R.id.title);
		
		img_close = (ImageView) findViewById(R.id.img_close);
		img_close.setOnClickListener(this);
		
		title.setText("课程库");
		
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		
		lv_micro_class_courses = (XPListView) findViewById(R.id.lv_micro_class_courses);
		// Pull-to-refresh and load-more are both off, so the list is filled once per activity.
		lv_micro_class_courses.setPullRefreshEnable(false);
		lv_micro_class_courses.setPullLoadEnable(false);
		lv_micro_class_courses.applyPullSettings();
		
	}
	
	private void initData() {
		// When offline, no request is made; a network error dialog and the timeout tip are shown
		// instead.
		if (getNetworkstate()) {
			try {
				// The token is encrypted, then URL-encoded with the platform default charset, as
				// is the device id; the two fill the format placeholders of courseSeriesUrl in
				// that order.
				String key1 = AesUtils.encrypt(app.getUserToken());
				String url1 = String.format(this.UrlUtil.courseSeriesUrl,
						URLEncoder.encode(key1),
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
				mTask = new LoadCoursesTask();
				mTask.execute(url1);
			} catch (Exception e) {
				// If encryption or formatting throws, the trace is printed and no task is started.
				e.printStackTrace();
			}
		} else {
			new NetworkErrorDialog(context).show();
			tv_tip.setText(getResources().getString(R.string.network_connection_timeout_please1));
			tv_tip.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling a pending or running task stops onPostExecute from touching views after the
		// screen closes; cancel(true) may also interrupt the worker thread.
		if (mTask != null && (mTask.getStatus() == AsyncTask.Status.PENDING || mTask.getStatus() == AsyncTask.Status.RUNNING)) {
			mTask.cancel(true);
			mTask = null;
		}
		
		app.removeAty(this);
		this.finish();
	}
	
	/**
	 * 加载数据
	 */
	private class LoadCoursesTask extends AsyncTask<String, Integer, MCCourseSeries> {

		/**
		 * Created in onPreExecute on the UI thread, so the callbacks that cancel it find it set.
		 */
		private TimeoutTimer timeoutTimer = null;

		@Override
		protected MCCourseSeries doInBackground(String... params) {
			// params[0] is the built URL; a null result from either branch leads to the
			// abnormal-network tip in onPostExecute.
			if (params[0] == null) {
				return null;
			} else {
				ResponseParser parser = new ResponseParser();
				MCCourseSeries result = parser.parseBooksByType2(params[0]);
				return result;
			}
		}

		@Override
		protected void onPostExecute(MCCourseSeries result) {
			// The timer is stopped first so its onFinish cannot later overwrite the tip or cancel
			// a finished task.
			timeoutTimer.cancel();
			pb_loading.setVisibility(View.GONE);
			if (result != null) {
				if (IS_OK_0.equals(result.getIsOK())) {
					tv_tip.setText(result.getMsg());
					tv_tip.setVisibility(View.VISIBLE);
				} else if (IS_OK_1.equals(result.getIsOK())) {
					if (courseTypes == null) {
						courseTypes = new ArrayList<MCCourseSerie>();
					}
					courseTypes = result.getSerieList();
					lv_micro_class_courses.setVisibility(View.VISIBLE);
					initLV();
				} else if (IS_OK_2.equals(result.getIsOK())) {
					tv_tip.setText(result.getMsg());
					tv_tip.setVisibility(View.VISIBLE);
				} else if (IS_OK_5.equals(result.getIsOK())) {
					// Status 5: confirming the dialog calls app.logout, and cancelling just closes
					// it.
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
				tv_tip.setText(getResources().getString(R.string.network_connection_abnormal));
				tv_tip.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			timeoutTimer.cancel();
			pb_loading.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 5000 ms total with 1000 ms ticks; onTick is empty, so only the end matters. A reply
			// at 3.2 s cancels the timer in onPostExecute; with none by 5 s, onFinish cancels the
			// task.
			timeoutTimer = new TimeoutTimer(5000L, 1 * 1000);
			timeoutTimer.start();

			pb_loading.setVisibility(View.VISIBLE);
			tv_tip.setVisibility(View.GONE);
		}

		private class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancelling here routes the task to onCancelled rather than onPostExecute, so a
				// late response is dropped.
				LoadCoursesTask.this.cancel(true);
				pb_loading.setVisibility(View.GONE);
				tv_tip.setText(getResources().getString(R.string.network_connection_abnormal));
				tv_tip.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}

		}

	}
		
	/**
	 * Called only from the success branch; the first result creates and attaches the adapter, and
	 * later ones just refresh it.
	 */
	private void initLV() {
		if (mAdapter == null) {
			
			mAdapter = new CourseListAdapter(lv_micro_class_courses);
			
			//设置sticky listview
			lv_micro_class_courses.setAdapter(mAdapter);
			
		} else {
			mAdapter.notifyDataSetChanged();
		}
		
	}
	
	private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static, so the record of shown URLs is shared by every adapter and activity instance and
		 * is kept in the shown code for the life of the process.
		 */
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A 500 ms fade runs only the first time a URL finishes loading, so covers
				// scrolled back into view are not animated again.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * Groups map to series in courseTypes and children to each series' books.
	 */
	public class CourseListAdapter extends XPListView.BaseExpandableAdapter implements XPListView.ExpandableAdapterListener {
		
		private View sectionView;
		
		public CourseListAdapter(XPListView listView) {
			// Qualified superclass constructor call: BaseExpandableAdapter is an inner class of
			// XPListView, so it needs the list view as its enclosing instance.
			listView.super();
		}
		
		/**
		 * Empty or failed cover URLs show banner_default; resetting before load keeps a recycled
		 * row from showing the previous cover; RGB_565 uses 2 bytes per pixel instead of 4 for
		 * ARGB_8888.
		 */
		private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.banner_default)
		.showImageOnFail(R.drawable.banner_default)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		
		private ImageLoadingListener imageListener = new AtyMicroClassCourseStore.FadeInImageListener();

		@Override
		public int getGroupCount() {
			return courseTypes.size();
		}

		@Override
		public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
			SectionViewHolder sectionViewHolder = null;
			// View-holder pattern: inflate and look up views once, then reuse the holder kept in
			// the tag.
			if (convertView == null) {
				sectionViewHolder = new SectionViewHolder();
				convertView = LayoutInflater.from(AtyMicroClassCourseStore.this.context).inflate(R.layout.frg_micro_class_courses_section, null);
				sectionViewHolder.sectionLayout = (LinearLayout) convertView.findViewById(R.id.ll_fmc_section);
				sectionViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_fmc_section_name);
				sectionViewHolder.arrowView = (ImageView) convertView.findViewById(R.id.img_fmc_section_arrow);
				convertView.setTag(sectionViewHolder);
			} else {
				sectionViewHolder = (SectionViewHolder) convertView.getTag();
			}
			
			sectionViewHolder.nameView.setText(courseTypes.get(groupPosition).getSerieName());
			// A new listener is set on every bind because a recycled section view may now stand
			// for a different group.
			sectionViewHolder.sectionLayout.setOnTouchListener(new SectionTouchListener(groupPosition));
			
			// Records the last bound section so getPinnedHeader can return it as the pinned header.
			sectionView = sectionViewHolder.sectionLayout;
			
			return convertView;
		}
		
		@Override
		public View getPinnedHeader() {
			return sectionView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return courseTypes.get(groupPosition).getBooks().size();
		}
		
		@Override
		public BookInfo getChild(int groupPosition, int childPosition) {
			return courseTypes.get(groupPosition).getBooks().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Only the child position is used, so ids repeat across groups.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
			CourseViewHolder courseViewHolder = null;
			if (convertView == null) {
				courseViewHolder = new CourseViewHolder();
				convertView = LayoutInflater.from(AtyMicroClassCourseStore.this.context).inflate(R.layout.frg_micro_class_courses_course, null);
				
				courseViewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.ll_fmc_course);
				courseViewHolder.coverView = (ImageView) convertView.findViewById(R.id.img_fmc_course_cover);
				courseViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_fmc_course_name);
				courseViewHolder.authorView = (TextView) convertView.findViewById(R.id.tv_fmc_course_author);
				courseViewHolder.sizeView = (TextView) convertView.findViewById(R.id.tv_fmc_course_size);
				courseViewHolder.publishTimeView = (TextView) convertView.findViewById(R.id.tv_fmc_course_publish_time);
				
				convertView.setTag(courseViewHolder);
			} else {
				courseViewHolder = (CourseViewHolder) convertView.getTag();
			}
			// The cover is loaded asynchronously; the other fields are set straight from the same
			// BookInfo.
			ImageLoader.getInstance().displayImage(courseTypes.get(groupPosition).getBooks().get(childPosition).getBookCoverUrl(), courseViewHolder.coverView, displayOptions, imageListener);
			courseViewHolder.titleView.setText(courseTypes.get(groupPosition).getBooks().get(childPosition).getTitle());
			courseViewHolder.authorView.setText(courseTypes.get(groupPosition).getBooks().get(childPosition).getAuthor());
			courseViewHolder.sizeView.setText(courseTypes.get(groupPosition).getBooks().get(childPosition).getShowSize());
			courseViewHolder.publishTimeView.setText(courseTypes.get(groupPosition).getBooks().get(childPosition).getPublishTime());
			
			// The listener captures this row's book id at bind time, so recycled rows open the
			// right course.
			courseViewHolder.rowLayout.setOnClickListener(new CourseClickListener(courseTypes.get(groupPosition).getBooks().get(childPosition).getBookId()));
			
			return convertView;
		}
		
		class SectionViewHolder {
			public LinearLayout sectionLayout;
			public TextView nameView;
			public ImageView arrowView;
		}
		
		class CourseViewHolder {
			public LinearLayout rowLayout;
			public ImageView coverView;
			public TextView titleView;
			public TextView authorView;
			public TextView sizeView;
			public TextView publishTimeView;
		}
		
		class SectionTouchListener implements View.OnTouchListener {

			private int position;
			
			public SectionTouchListener(int position) {
				this.position = position;
			}
			
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on ACTION_UP, and onTouch returns true for every event, so the section
				// consumes all touches.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (lv_micro_class_courses.getFirstVisiblePosition() == 0) {  //当前第一个条目可见
						float yPosition = lv_micro_class_courses.getChildAt(0).getY();  //第一个条目的Y坐标
						int height = v.getHeight();  //虚拟条目的高度
						// With the list scrolled to position 0, this tests whether the first child
						// has just slid fully above the top: for a 60 px section view, a child at
						// y = -60 gives -60 + 60 = 0, and the target series becomes index 0. The
						// reset is stored in the field, so later touches on this listener also use
						// 0.
						if (yPosition + height == 0) {  //真实的第一个条目是否在上端消失了 y坐标位移到不可见位置
							position = 0;
						}
					}
					
					MCCourseSerie course = courseTypes.get(position);
					if (course != null) {
						Intent intent = new Intent(context, AtyMicroClassCourseSection.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The series screen receives the series id and name under these keys.
						intent.putExtra("SERIE_ID", course.getSerieId());
						intent.putExtra("SERIE_NAME", course.getSerieName());
						AtyMicroClassCourseStore.this.context.startActivity(intent);
					}
				}
				return true;
			}
			
		}
		
		class CourseClickListener implements View.OnClickListener {
			
			private String bookId;
			
			public CourseClickListener(String bookId) {
				this.bookId = bookId;
			}
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AtyMicroClassCourseDetail.class);
				// The book id is passed under "course_id".
				intent.putExtra("course_id", bookId);
				AtyMicroClassCourseStore.this.startActivity(intent);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			// Back goes through onBackPressed so the running task is cancelled there too.
			onBackPressed();
		} else if (v.getId() == R.id.img_close) {
			// Close passes the microclass package name to the app instead of finishing only this
			// screen.
			app.finishActivitiesByName("com.zentaria.iportal.microclass");
		}
	}
}
