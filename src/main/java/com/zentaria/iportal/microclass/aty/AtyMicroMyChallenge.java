/*
 * Shows the signed-in user's challenge list, paged and searchable by keyword. getContent builds
 * the request URL from the device id, the encrypted token, the encrypted keyword and the page
 * number, then runs ChallengeLoadTask. That task hands the URL to ResponseParser off the UI thread
 * and, back on the main thread, either replaces or extends the shared data list before refreshLV
 * binds it to ChallengeListAdapter. The fields pageIndex and loadMore coordinate paging across
 * these calls, and a five-second timer cancels slow requests. Tapping a row opens the book's PDF
 * from local storage if it is there, and otherwise builds per-page URLs for online reading.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.artifex.mupdf.mini.DocumentActivity;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.ChallengeInfos;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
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

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * One object serves as several listeners: XPListView's load-more callback, a TextWatcher that
 * toggles the clear icon, and a key listener that runs a search when Enter is pressed.
 */
public class AtyMicroMyChallenge extends AtyBase implements
		XPListView.LoadMoreListener, TextWatcher, View.OnKeyListener{
	private Context context;
	private TextView tv_title, tv_no_info;
	private Button btn_back, btn_search;
	private EditText et_keyword;
	private ImageView img_clear ,img_close;
	private ProgressBar pb_loading;
	private XPListView lv_challenge_list;

	/**
	 * This is the 1-based page sent to the server. Value 1 means the result replaces the list and
	 * the full-screen spinner and empty-text views are used; higher values append to the list and
	 * use the list footer instead.
	 */
	private int pageIndex = 1;
	/**
	 * The keyword is captured only when a search is triggered, so text typed afterwards does not
	 * change what later pages request.
	 */
	private String strSearch = "";
	/**
	 * loadMore gates onLoadMore so that only one page load is in flight. It is cleared when a page
	 * load starts and set again on a full page, a failed load, a cancel or a timeout. isRead
	 * decides what a row tap does: open the book (true) or open the course detail screen (false).
	 */
	private boolean loadMore = true, isRead = true;

	private ChallengeListAdapter mAdapter;
	private ChallengeLoadTask mTask;
	/**
	 * Holds the accumulated results and stays null until a first page succeeds. The adapter reads
	 * its detail list directly.
	 */
	private ChallengeInfos data;
	/**
	 * This is the row tapped last. ItemClickListener sets it just before readLocal or readOnline,
	 * and both of those read it.
	 */
	private ChallengeInfos.ChallengeDetail detail;

	/**
	 * Directory prefix for downloaded books; a book's local path is SAVEPATH + title + ".pdf".
	 */
	private static final String SAVEPATH = AppContants.PathConstants.BOOK_DIR;
	
	UrlConstants UrlUtil = new UrlConstants();

	/**
	 * Fetched lazily in manageInput and cleared in onBackPressed.
	 */
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_class_my_challenge);
		context = this;
		// Registering with app lets the close button finish this screen together with the rest of
		// the micro-class screens.
		app.addActivity(this);
		initView();
		// Loads page 1 straight away with the empty keyword.
		getContent();
	}
	
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Clearing the flag before the request blocks repeated load-more callbacks until the
		// task's outcome sets it again.
		if (loadMore) {
			loadMore = false;
			getContent();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.et_keyword:
			if (!TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
				img_clear.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.img_clear:
			et_keyword.setText("");
			break;
		// Hides the keyboard, takes the trimmed keyword and restarts at page 1, so the result
		// replaces the current list.
		case R.id.btn_search:
			manageInput(v);
			img_clear.setVisibility(View.GONE);
			strSearch = et_keyword.getText().toString().trim();
			pageIndex = 1;
			getContent();
			break;
		case R.id.img_close:
			app.finishActivitiesByName("com.zentaria.iportal.microclass");
			break;

		default:
			break;
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the trimmed text counts, so text made only of spaces keeps the clear icon hidden.
		if (!TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
			img_clear.setVisibility(View.VISIBLE);
		} else {
			img_clear.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.removeAty(this);
		// Cancelling a pending or running load means AsyncTask calls onCancelled instead of
		// onPostExecute, so the result is not applied to a finishing screen.
		if (mTask != null
				&& (mTask.getStatus() == AsyncTask.Status.PENDING || mTask
						.getStatus() == AsyncTask.Status.RUNNING)) {
			mTask.cancel(true);
			mTask = null;
		}
		if (imm != null) {
			imm = null;
		}
		finish();
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (v.getId() == R.id.et_keyword) {
			// Acting only on ACTION_UP makes one Enter press (a down and an up event) run a single
			// search.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_UP) {
				manageInput(v);
				strSearch = et_keyword.getText().toString().trim();
				pageIndex = 1;
				img_clear.setVisibility(View.GONE);
				getContent();
			}
		}
		// Both the down and up events of Enter are consumed so the EditText does not handle the
		// key itself; all other keys pass through.
		return keyCode == KeyEvent.KEYCODE_ENTER;
	}
	
	private void initView() {
		tv_title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		img_clear = (ImageView) findViewById(R.id.img_clear);
		btn_search = (Button) findViewById(R.id.btn_search);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		tv_no_info = (TextView) findViewById(R.id.tv_no_info);
		img_close = (ImageView) findViewById(R.id.img_close);
		lv_challenge_list = (XPListView) findViewById(R.id.lv_challenge_list);
		tv_title.setText(getResources().getString(R.string.my_challenge));
		btn_back.setOnClickListener(this);
		et_keyword.addTextChangedListener(this);
		et_keyword.setOnClickListener(this);
		et_keyword.setOnKeyListener(this);
		img_clear.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		lv_challenge_list.setXListViewListener(this);
		lv_challenge_list.setPullRefreshEnable(false);
		img_close.setOnClickListener(this);
	}
	
	private void manageInput(View v) {
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	private void getContent() {
		// When offline, the dialog is shown and loadMore is set again so a later scroll can retry.
		if (getNetworkstate()) {
			try {
				// myChallengeUrl takes four values in this order: device id, encrypted token,
				// encrypted keyword and page number, each URL-encoded apart from the number. For
				// example, pageIndex 3 fills in "3".
				String mUrl = String.format(UrlUtil.myChallengeUrl,
						URLEncoder.encode(CommonUtils
								.getEncodedDeviceId(context)),
						URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
						URLEncoder.encode(AesUtils.encrypt(strSearch)),
						Integer.toString(pageIndex));
				// Only one task lives at a time. An older request is cancelled so a stale page
				// cannot land after a newer search.
				if (mTask != null
						&& (mTask.getStatus() == AsyncTask.Status.PENDING || mTask
								.getStatus() == AsyncTask.Status.RUNNING)) {
					mTask.cancel(true);
					mTask = null;
				}
				mTask = new ChallengeLoadTask();
				mTask.execute(new String[] { mUrl });
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			new NetworkErrorDialog(context).show();
			loadMore = true;
		}
	}
	
	/**
	 * Loads one page. The pageIndex in effect when the callbacks run decides whether the whole
	 * screen or only the list footer reflects the state.
	 */
	class ChallengeLoadTask extends
			AsyncTask<String, Void, ChallengeInfos> {
		private TimeoutTimer timeoutTimer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only the first page hides the list behind the spinner; later pages keep the list
			// visible while the footer loads.
			if (pageIndex == 1) {
				pb_loading.setVisibility(View.VISIBLE);
				lv_challenge_list.setVisibility(View.GONE);
				tv_no_info.setVisibility(View.GONE);
			}
			// Fires onFinish after 5000 ms unless onPostExecute or onCancelled cancels it first.
			// The 1000 ms tick does nothing.
			timeoutTimer = new TimeoutTimer(5000, 1000);
			timeoutTimer.start();
		}

		@Override
		protected ChallengeInfos doInBackground(String... params) {
			ChallengeInfos result = null;
			// An empty URL gives a null result, which onPostExecute treats as a network error.
			if (!TextUtils.isEmpty(params[0])) {
				result = new ResponseParser().parseChallengeInfos(params[0]);
			}
			return result;
		}

		@Override
		protected void onPostExecute(ChallengeInfos result) {
			super.onPostExecute(result);
			// The timer is stopped first so it cannot report a timeout after a result has been
			// shown.
			timeoutTimer.cancel();
			if (pageIndex == 1) {
				pb_loading.setVisibility(View.GONE);
			} else {
				lv_challenge_list.stopLoadMore();
			}
			// isOk codes: "1" means success, "0" and "2" carry a server message, and "5" asks to
			// log out. Any other code only clears the loading state.
			if (result != null) {
				String isOk = result.getIsOk();
				if ("0".equals(isOk)) {
					if (pageIndex == 1) {
						tv_no_info.setText(result.getMsg());
						tv_no_info.setVisibility(View.VISIBLE);
					} else {
						ToastUtils2.showShortTextToast(context,
								result.getMsg());
					}
				} else if ("1".equals(isOk)) {
					if (pageIndex == 1) {
						// Page 1 replaces data outright. Later pages append into the same list,
						// which the adapter reads through data.
						data = result;
						lv_challenge_list.setVisibility(View.VISIBLE);
					} else {
						data.getChallengeDetails().addAll(
								result.getChallengeDetails());
					}
					// Ten items count as a full page. For example, 10 items move to page 2 and
					// enable pull-to-load, while 7 items mark the last page and leave loadMore
					// cleared.
					if (result.getChallengeDetails().size() >= 10) {
						pageIndex++;
						loadMore = true;
						lv_challenge_list.setPullLoadEnable(true);
					} else {
						lv_challenge_list.setPullLoadEnable(false);
					}
					refreshLV();
				} else if ("2".equals(isOk)) {
					// On a later page, "2" ends paging by turning off pull-to-load, besides
					// showing the message.
					if (pageIndex == 1) {
						tv_no_info.setVisibility(View.VISIBLE);
						tv_no_info.setText(result.getMsg());
					} else {
						lv_challenge_list.setPullLoadEnable(false);
						ToastUtils2.showShortTextToast(context,
								result.getMsg());
					}
				} else if ("5".equals(isOk)) {
					// On "5" a LogoutDialog is built with the server message and shown, and
					// confirming it calls app.logout().
					LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									app.logout();
								}

								@Override
								public void onCancel() {

								}
							});
					logoutDialog.show();
				}
			} else {
				// A null result shows the error text in place of the list on page 1. On later
				// pages it shows a toast and sets loadMore again, and pageIndex is unchanged, so
				// the same page is requested on retry.
				if (pageIndex == 1) {
					tv_no_info
							.setText(getResources()
									.getString(
											R.string.network_connection_abnormal));
					tv_no_info.setVisibility(View.VISIBLE);
				} else {
					ToastUtils2.showShortTextToast(
							context,
							getResources().getString(
									R.string.network_connection_abnormal));
					loadMore = true;
				}
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			timeoutTimer.cancel();
			if (pageIndex == 1) {
				pb_loading.setVisibility(View.GONE);
			} else {
				lv_challenge_list.stopLoadMore();
				loadMore = true;
			}
		}

		/**
		 * Acts as the request's timeout.
		 */
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancelling makes onCancelled run as well. This method still shows the error
				// itself, because onCancelled only hides the loading state.
				ChallengeLoadTask.this.cancel(true);
				if (pageIndex == 1) {
					pb_loading.setVisibility(View.GONE);
					tv_no_info.setText(context.getResources().getString(
							R.string.network_connection_abnormal));
					tv_no_info.setVisibility(View.VISIBLE);
				} else {
					ToastUtils2.showShortTextToast(
							context,
							context.getResources().getString(
									R.string.network_connection_abnormal));
					lv_challenge_list.stopLoadMore();
					loadMore = true;
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		}
	}

	/**
	 * Shows a single group whose children are data's detail list. It must only be built once data
	 * is set, and refreshLV is only called after a successful page.
	 */
	class ChallengeListAdapter extends XPListView.BaseExpandableAdapter implements
			XPListView.ExpandableAdapterListener {
		private DisplayImageOptions displayOptions;
		private ImageLoadingListener imageLoadingListener;
	
		/**
		 * The qualified super call is needed because BaseExpandableAdapter is an inner class of
		 * XPListView. The options show a default banner for empty or failed URIs, cache on disk,
		 * decode as RGB_565 and fade images in over 300 ms.
		 */
		public ChallengeListAdapter(XPListView listView) {
			listView.super();
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.banner_default)
					.showImageOnFail(R.drawable.banner_default)
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
			imageLoadingListener = new FadeInImageListener();
		}
	
		/**
		 * Captures the row position at bind time. Recycled rows get a new listener in
		 * getChildView, so the position stays current.
		 */
		class ItemClickListener implements View.OnClickListener {
			private int position;
	
			public ItemClickListener(int position) {
				this.position = position;
			}
	
			@Override
			public void onClick(View v) {
				LogUtils2.debugWithTag("DEBUG", "position = " + position);
				// Sets the shared detail before the read methods below, which depend on it.
				detail = (ChallengeInfos.ChallengeDetail) data
						.getChallengeDetails().get(position);
				if (isRead) {
					// Opens the local PDF only if a regular file exists at that path; otherwise
					// the book is read online.
					File file = new File(SAVEPATH + detail.getTitle() + ".pdf");
					if (file.exists() && !file.isDirectory()) {
						readLocal();
					} else {
						readOnline();
						}
				} else {
					Intent intent = new Intent(context, AtyMicroClassCourseDetail.class);
					intent.putExtra("course_id", detail.getBookId());
					startActivity(intent);
				}
	
			}
	
		}

		@Override
		public int getChildTypeCount() {
			return 1;
		}

		/**
		 * The list is one group.
		 */
		@Override
		public int getGroupCount() {
			return 1;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Pages appended by the task show up here after refreshLV calls notifyDataSetChanged.
			return data.getChallengeDetails().size();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return data.getChallengeDetails().get(childPosition);
		}

		@Override
		public View getEmptyView(int groupPosition, View convertView,
				ViewGroup parent) {
			// A new empty view is inflated on every call; convertView is not reused.
			convertView = View.inflate(context, R.layout.empty_view, null);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				View convertView, ViewGroup parent) {
			ViewHolder2 holder;

			// New rows inflate the layout and cache their child views in a holder kept as the
			// row's tag; recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = getLayoutInflater().inflate(
						R.layout.aty_micro_class_my_challenge_item, null);
				holder.ll_course = (LinearLayout) convertView
						.findViewById(R.id.ll_amcmc_course);
				holder.img_cover = (ImageView) convertView
						.findViewById(R.id.img_amcmc_cover);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_amcmc_name);
				holder.tv_author = (TextView) convertView
						.findViewById(R.id.tv_amcac_author);
				holder.tv_credit = (TextView) convertView
						.findViewById(R.id.tv_amcmc_credit);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_amcmc_time);
				holder.tv_accuracy = (TextView) convertView
						.findViewById(R.id.tv_amcmc_accuracy);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder2) convertView.getTag();

			String pic = ((ChallengeInfos.ChallengeDetail) data.getChallengeDetails()
					.get(childPosition)).getBookPic();
			// The cover's tag records the URL last requested for it. A recycled row that already
			// shows the same picture skips reloading, which avoids flicker.
			if (TextUtils.isEmpty((String) holder.img_cover.getTag())
					|| !((String) holder.img_cover.getTag()).equals(pic)) {
				ImageLoader.getInstance().displayImage(pic, holder.img_cover,
						displayOptions, imageLoadingListener);
				holder.img_cover.setTag(pic);
			}

			holder.tv_name.setText(((ChallengeInfos.ChallengeDetail) data.getChallengeDetails()
					.get(childPosition)).getTitle());
			holder.tv_author.setText(((ChallengeInfos.ChallengeDetail) data.getChallengeDetails()
					.get(childPosition)).getAuthor());
			holder.tv_credit.setText(((ChallengeInfos.ChallengeDetail) data.getChallengeDetails()
					.get(childPosition)).getLastScore());
			holder.tv_time.setText(((ChallengeInfos.ChallengeDetail) data.getChallengeDetails()
					.get(childPosition)).getGameTime());
			holder.tv_accuracy.setText(((ChallengeInfos.ChallengeDetail) data.getChallengeDetails()
					.get(childPosition)).getTopicRate());

			holder.ll_course.setOnClickListener(new ItemClickListener(childPosition));
			return convertView;
		}

		class ViewHolder2 {
			public LinearLayout ll_course;
			public ImageView img_cover;
			public TextView tv_name;
			public TextView tv_author;
			public TextView tv_credit;
			public TextView tv_time;
			public TextView tv_accuracy;
		}
	}
	
	/**
	 * The first call builds and attaches the adapter; later calls only notify it, since it reads
	 * data by reference.
	 */
	private void refreshLV() {
		if (mAdapter == null) {
			mAdapter = new ChallengeListAdapter(lv_challenge_list);
			lv_challenge_list.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void readLocal() {
		Intent in = new Intent(context, DocumentActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		in.setAction(Intent.ACTION_VIEW);
		in.setData(Uri.fromFile(new File(SAVEPATH + detail.getTitle() + ".pdf")));
		in.putExtra("MC", true);
		in.putExtra("course_id", detail.getBookId());
		in.putExtra("course_name", detail.getTitle());
		in.putExtra("can_test", true);
		// Both read paths pass the same course extras, including test mode "2".
		in.putExtra("test_mode", "2");
		startActivity(in);
	}
	
	private void readOnline() {
		// Without a page count there is nothing to read online, so a toast is shown and no screen
		// is opened.
		if (TextUtils.isEmpty(detail.getBookPage())) {
			ToastUtils2.showShortTextToast(
					context,
					getResources().getString(
							R.string.online_reading_is));
			return;
		} else {
			List<String> pdfList = new ArrayList<String>();
			// Builds one URL per page from 1 to the page count. For example, bookPage "3" gives
			// three URLs, with the book name and page "1", "2" and "3" filled into pdfPageUrl.
			for (int i = 1; i <= Integer.valueOf(detail.getBookPage()); i++) {
				pdfList.add(String.format(UrlUtil.pdfPageUrl,
						detail.getBookName(), i + ""));
			}
			Intent intent = new Intent(context, AtyMicroClassReadPDFOnline.class);
			// The cast holds because pdfList was created as an ArrayList above.
			intent.putStringArrayListExtra("URLS",
					(ArrayList<String>) pdfList);
			intent.putExtra("course_id", detail.getBookId());
			intent.putExtra("course_name", detail.getTitle());
			intent.putExtra("can_test", true);
			intent.putExtra("test_mode", "2");
			startActivity(intent);
		}
	}
	
	/**
	 * The static URL list is shared by every instance for the life of the process. Only the first
	 * successful load of a given URL runs the 500 ms fade; later loads of that URL skip it.
	 */
	private static class FadeInImageListener extends
			SimpleImageLoadingListener {

		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstTime = !loadedUrls.contains(imageUri);
				if (firstTime) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}

}
