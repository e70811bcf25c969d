/*
 * Searches micro-class courses by keyword and lets the user collect or uncollect them from the
 * results list. Pressing Enter in the key field stores the text, hides the keyboard, and initData
 * builds a search URL and runs LoadCoursesTask. That task shows a spinner and arms a 5-second
 * timer that can cancel it. On its result code it shows an error, fills the shared courseInfos
 * list for CourseListAdapter, shows the empty layout, or offers logout. Each row's collect icon
 * starts CollectTask or CancelCollectTask, which update that list entry and the icon on success,
 * and showToast silences their toasts while the screen is stopped.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 微課搜索頁面
 */
public class AtyMicroClassSearch extends AtyBase implements View.OnKeyListener {

	/**
	 * Bound in initView; onPreExecute hides ly_no_class, lv_class and tv_server_error and shows
	 * pb_loading, and the result handling then reveals at most one of them.
	 */
	private EditText et_key;
	private TextView tv_cancel;
	private ImageView img_clear;
	private LinearLayout ly_no_class;
	private ListView lv_class;
	private ProgressBar pb_loading;
	
	/**
	 * Shows the network_connection_abnormal string on a null result or a timeout, or the server
	 * message when isOk is "0".
	 */
	private TextView tv_server_error;
	
	/**
	 * Shared by the adapter and both collect tasks; each successful search clears and refills it,
	 * so a stored position indexes the current list.
	 */
	private List<CourseInfo> courseInfos = new ArrayList<MicroClassHomeResult.CourseInfo>();
	/**
	 * Stays null until refresh runs after the first successful search.
	 */
	private CourseListAdapter courseListAdapter = null;
	private Context context;
	
	/**
	 * Last submitted keyword; onKey refuses an empty one before initData encodes it into the URL.
	 */
	private String key = "";
	/**
	 * Gates shortToast; onStop clears it and onRestart sets it again.
	 */
	private boolean showToast = true;
	
	UrlConstants UrlUtil = new UrlConstants();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_class_serach);
		context = this;
		// initView must run first, because setListener attaches listeners to the view fields it
		// fills.
		initView();
		setListener();
	}
	
	/**
	 * Only starts a search when getNetworkstate reports a connection; otherwise a
	 * NetworkErrorDialog is shown and the views keep whatever state onKey left them in.
	 */
	private void initData() {
		if (this.getNetworkstate()) {
			// Token, device id and keyword are each run through CommonUtils.encodeText and then
			// URL-encoded; the literal "0" and the empty last argument fill the template's other
			// slots as fixed values.
			String url = String.format(UrlUtil.searchCourseListUrl, URLEncoder.encode(CommonUtils.encodeText((app.getUserToken()))), URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "0", URLEncoder.encode(CommonUtils.encodeText(key)), "");
			new LoadCoursesTask().execute(url);
		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	private void initView() {
		et_key = (EditText) findViewById(R.id.et_key);
		tv_cancel = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_cancel);
		img_clear = (ImageView) findViewById(R.id.img_clear);
		ly_no_class = (LinearLayout) findViewById(R.id.ly_no_class);
		lv_class = (ListView) findViewById(R.id.lv_class);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		tv_server_error = (TextView) findViewById(R.id.tv_server_error);
	}
	
	/**
	 * The adapter reads courseInfos directly, so after the first call attaches it, later calls
	 * only need to notify it of the refilled list.
	 */
	private void refresh() {
		if (courseListAdapter == null) {
			courseListAdapter = new CourseListAdapter();
			lv_class.setAdapter(courseListAdapter);
		} else {
			courseListAdapter.notifyDataSetChanged();
		}
	}
	
	private void setListener() {
		// The activity itself handles both clicks in onClick and key events in onKey.
		img_clear.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		et_key.setOnKeyListener(this);
	}
	
	private void shortToast(String msg) {
		// Toasts from tasks that finish between onStop and onRestart are dropped.
		if (showToast) {
			ToastUtils2.showShortTextToast(context, msg);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first; clearing the text leaves the current results as
		// they are.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.img_clear) {
			et_key.setText("");
		} else if (id == com.zentaria.dallas_core.R.id.tv_cancel) {
			// Closing goes through onBackPressed so the cancel button behaves like the back key.
			onBackPressed();
		}
	}
	
	/**
	 * 加載搜索結果列表異步任務
	 */
	private class LoadCoursesTask extends AsyncTask<String, Integer, MicroClassHomeResult> {

		/**
		 * Created in onPreExecute and cancelled in onPostExecute; if it fires first, its
		 * cancel(true) means AsyncTask never calls onPostExecute, so the timeout message it sets
		 * stays shown.
		 */
		private LoadTimeoutTimer timer;
		
		@Override
		protected MicroClassHomeResult doInBackground(String... params) {
			MicroClassHomeResult result = null;
			// An empty URL yields null, which onPostExecute shows as a network error.
			if (TextUtils.isEmpty(params[0])) {
				return result;
			} else {
				result = new ResponseParser().parseTrainingMain(params[0]);
			}
			return result;
		}

		@Override
		protected void onPostExecute(MicroClassHomeResult result) {
			super.onPostExecute(result);
			// Stops the timer so it cannot later hide the results and show a timeout error over
			// them.
			timer.cancel();
			pb_loading.setVisibility(View.GONE);
			if (result == null) {
				tv_server_error.setText(getResources().getString(R.string.network_connection_abnormal));
				tv_server_error.setVisibility(View.VISIBLE);
			} else {
				// Codes handled: "0" shows the server message, "1" shows results, "2" shows the
				// empty layout, "5" offers logout; any other code leaves every content view hidden
				// with only the spinner removed.
				if (result.getIsOk().equals("0")) {
					tv_server_error.setText(result.getMsg());
					tv_server_error.setVisibility(View.VISIBLE);
				} else if (result.getIsOk().equals("1")) {
					lv_class.setVisibility(View.VISIBLE);
					courseInfos.clear();
					// Only the courses of the first course type in the result are listed.
					courseInfos.addAll(result.getCourseTypes().get(0).courseInfos);
					refresh();
				} else if (result.getIsOk().equals("2")) {
					// lv_class is still hidden from onPreExecute, so only the empty layout is
					// visible.
					courseInfos.clear();
					ly_no_class.setVisibility(View.VISIBLE);
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog dialog = new LogoutDialog(AtyMicroClassSearch.this, result.getMsg());
					// Confirming logs the user out through app.logout; cancelling just closes the
					// dialog.
					dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.logout();
						}
						@Override
						public void onCancel() {}
					});
					dialog.show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ly_no_class.setVisibility(View.GONE);
			lv_class.setVisibility(View.GONE);
			tv_server_error.setVisibility(View.GONE);
			pb_loading.setVisibility(View.VISIBLE);
			
			//加載超時監聽
			timer = new LoadTimeoutTimer(5000, 1000);
			timer.start();
		}
		
		class LoadTimeoutTimer extends CountDownTimer {

			/**
			 * @param millisInFuture 倒計時時長
			 * @param countDownInterval 間隔時間
			 */
			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				pb_loading.setVisibility(View.GONE);
				//取消任務
				LoadCoursesTask.this.cancel(true);
				tv_server_error.setText(getResources().getString(R.string.network_connection_abnormal));
				tv_server_error.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				
			}
		}
	}
	
	/**
	 * 課程列表適配器
	 */
	private class CourseListAdapter extends BaseAdapter {
		
		/**
		 * Built once per adapter: the default course image stands in while loading, for an empty
		 * URI and on failure, and images are cached on disk, decoded as ARGB_4444 and faded in
		 * over 300 ms.
		 */
		private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		
		.showImageOnLoading(AtyMicroClassSearch.this.getResources().getDrawable(R.drawable.micro_class_img_default))
		.showImageForEmptyUri(R.drawable.micro_class_img_default)
		.showImageOnFail(R.drawable.micro_class_img_default)
		.resetViewBeforeLoading(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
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
			// Rows have no stable ids, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder;
			// A new row is inflated only when there is no recycled view; otherwise its ViewHolder2
			// comes back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.micro_class_list_item, null);
				holder = new ViewHolder2();
				holder.classImage = (ImageView) convertView.findViewById(R.id.img_class);				
				holder.collectImage = (ImageView) convertView.findViewById(R.id.img_collect);
				holder.nameText = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
				holder.sizeText = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_size);
				holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
				holder.detailButton = (Button) convertView.findViewById(R.id.btn_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			CourseInfo courseInfo = courseInfos.get(position);
			// For isOnline "0" the count reads enrolled/limit plus the people string, e.g. "12"
			// and "30" give "12/30" and the suffix; for "1" the size is shown and the count ends
			// in the learners text. Any other value leaves a recycled row's size and count
			// untouched.
			if (courseInfo.isOnline.equals("0")) {
				holder.sizeText.setVisibility(View.GONE);
				holder.countText.setText(courseInfo.enrollNumber + "/" + courseInfo.limitNumber + mContext.getResources().getString(R.string.people));
			} else if (courseInfo.isOnline.equals("1")) {
				holder.sizeText.setVisibility(View.VISIBLE);
				holder.sizeText.setText(courseInfo.courseSize);
				holder.countText.setText(courseInfo.enrollNumber + "人学习");
			}
			// Only "0" shows the uncollected icon; any other value, such as the message
			// CollectTask stores, shows the collected one.
			if (courseInfo.isCollect.equals("0")) {
				holder.collectImage.setImageResource(R.drawable.micro_class_collect_icon);
			} else {
				holder.collectImage.setImageResource(R.drawable.micro_class_collected_icon);
			}
			ImageLoader.getInstance().displayImage(courseInfo.picUrl, holder.classImage, displayOptions);
			// Integer division truncates before each multiply: a first screen-size value of 1080
			// gives 1080/5*2 = 432 wide and 432/5*3 = 258 high.
			int imgWidth = app.getScreenSize().get(0) / 5 * 2;
			int imgHeight = imgWidth / 5 * 3;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
			holder.classImage.setLayoutParams(params);
			holder.nameText.setText(courseInfo.courseName);
			holder.dateText.setText(courseInfo.courseSchedule);
			// Fresh listeners on every bind keep a recycled row tied to its current course and
			// position.
			holder.detailButton.setOnClickListener(new DetailClickListener(courseInfo));
			holder.collectImage.setOnClickListener(new CollectClickListener(position, holder.collectImage));
			return convertView;
		}
		
		/**
		 * Caches a row's child views so getView skips findViewById on recycled rows.
		 */
		class ViewHolder2 {
			public ImageView classImage;
			public TextView nameText;
			public TextView dateText;
			public TextView sizeText;
			public TextView countText;
			public Button detailButton;
			public ImageView collectImage;
		}
		
		/**
		 * 跳轉課程詳情按鈕點擊事件監聽器
		 */
		private class DetailClickListener implements View.OnClickListener {

			private CourseInfo courseInfo;
			
			/**
			 * Keeps the CourseInfo from bind time; onClick passes its SCH_ID, COURSE_ID and
			 * COURSE_DETAIL_URL to AtyMicroClassDetail.
			 */
			public DetailClickListener(CourseInfo courseInfo) {
				this.courseInfo = courseInfo;
			}
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AtyMicroClassDetail.class);
				intent.putExtra("SCH_ID", courseInfo.schId);
				intent.putExtra("COURSE_ID", courseInfo.courseId);
				intent.putExtra("COURSE_DETAIL_URL", courseInfo.courseDetailUrl);
				startActivity(intent);
			}
		}
		
		/**
		 * 收藏按鈕點擊事件監聽器
		 */
		private class CollectClickListener implements View.OnClickListener {

			private int position;
			private ImageView collectImage;
			
			public CollectClickListener(int position, ImageView collectImage) {
				this.position = position;
				this.collectImage = collectImage;
			}
			
			@Override
			public void onClick(View v) {
				// Reads the entry at click time, so a collect or cancel that already succeeded
				// picks the opposite task.
				CourseInfo courseInfo = courseInfos.get(position);
				if (courseInfo.isCollect.equals("0")) {
					new CollectTask(collectImage, position).execute(courseInfo.schId, courseInfo.courseId);
				} else {
					// The stored isCollect value, not the course ids, is what the cancel request
					// sends.
					new CancelCollectTask(collectImage, position).execute(courseInfo.isCollect);
				}
			}
		}
	}
	
	/**
	 * 收藏异步任务
	 */
	private class CollectTask extends AsyncTask<String, Integer, CommonResult> {

		ImageView imageView;
		int position;
		
		public CollectTask(ImageView imageView, int position) {
			this.imageView = imageView;
			this.position = position;
		}
		
		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult result = null;
			// The first two params are schId and courseId and go into the template as given, while
			// token and device id are encoded.
			String url = String.format(UrlUtil.insertCourseCollectUrl, URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())), URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), params[0], params[1]);
			result = new ResponseParser().parseSignCountResult(url, "InsertMyCourseCollectResult");
			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result == null) {
				shortToast(getString(R.string.network_connection_abnormal));
			} else {
				// Same codes as the search: "0" toasts the message, "1" marks the course
				// collected, "5" offers logout; other codes do nothing.
				if (result.getIsOk().equals("0")) {
					shortToast(result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					imageView.setImageResource(R.drawable.micro_class_collected_icon);
					// Stores the server message as isCollect, so a later click sends it to
					// CancelCollectTask.
					courseInfos.get(position).setIsCollect(result.getMsg());
					shortToast("收藏成功");
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.logout();
						}
						@Override
						public void onCancel() {}
					});
					dialog.show();
				}
			}
		}
	}
	
	/**
	 * 取消收藏异步任务
	 */
	private class CancelCollectTask extends AsyncTask<String, Integer, CommonResult> {

		private ImageView imageView;
		private int position;
		
		public CancelCollectTask(ImageView imageView, int position) {
			this.imageView = imageView;
			this.position = position;
		}
		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult result = null;
			// params[0] is the isCollect value, encoded like the token before going into the
			// delete URL.
			String url = String.format(UrlUtil.deleteCourseCollectUrl, URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())), URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(CommonUtils.encodeText(params[0])));
			result = new ResponseParser().parseSignCountResult(url, "DeleteMyCourseCollectResult");
			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result == null) {
				shortToast(getString(R.string.network_connection_abnormal));
			} else {
				if (result.getIsOk().equals("0")) {
					shortToast(result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					imageView.setImageResource(R.drawable.micro_class_collect_icon);
					// Resetting to "0" makes the next click collect again and the next bind show
					// the uncollected icon.
					courseInfos.get(position).setIsCollect("0");
					shortToast(mContext.getResources().getString(R.string.canceled_successfully));
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.logout();
						}
						@Override
						public void onCancel() {}
					});
					dialog.show();
				}
			}
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (v.getId()) {
		case R.id.et_key:
			// Acting only on ACTION_UP runs one search per Enter press; the matching ACTION_DOWN
			// falls through and returns false.
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
				key = et_key.getText().toString();
				// The empty text is still stored in key, but no search starts and the event is
				// consumed.
				if (TextUtils.isEmpty(key)) {
					shortToast("请输入查询关键字");
					return true;
				}
				InputMethodManager ime = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				ime.hideSoftInputFromWindow(et_key.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The list is hidden before initData, so if no network is found the old results do
				// not stay on screen.
				lv_class.setVisibility(View.GONE);
				initData();
				return true;
			}
			break;
		}
		return false;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Turns toasts on again on return to this screen; onStop turns them off, so only results
		// arriving while another screen covers this one are silent.
		showToast = true;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Clears the flag while another screen covers this one, so tasks that finish then toast
		// nothing.
		showToast = false;
	}
}
