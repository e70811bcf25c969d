/*
 * Shows one micro-class course by id, lets the user read it online page by page, download its PDF
 * for local reading or delete that copy, and lists its comments a page at a time. onCreate starts
 * BookInfoLoadTask, and getComment runs only after the details arrive. downloadall runs
 * DownloadTask, which asks the server for a file URL and hands it to DownloadThread. That worker
 * thread streams bytes into the book directory and reports through handler, so every view change
 * happens on the main thread. The worker and the UI share isCancel, currentProcess and length, and
 * deleteBook runs on error or cancel to drop the partial file and its database record.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdf.mini.DocumentActivity;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BookCommentList;
import com.zentaria.iportal.bean.BookCommentResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.dao.DbHelper;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AtyMicroClassCourseDetail extends AtyBase
{
	/** 服务器连接错误 **/
	protected static final int SERVER_ERROR = 0;
	/** 下载失败 **/
	protected static final int DOWNLOAD_ERROR = 1;
	/** 下载中 **/
	protected static final int DOWNLOAD_PROCESS = 2;
	/** 下载成功 **/
	protected static final int DOWNLOAD_SUCCESS = 3;
	/** 下载取消 **/
	protected static final int DOWNLOAD_CANCLE = 4;

	private Context context;

	/** 保存的路径 **/
	private static final String SAVEPATH = AppContants.PathConstants.BOOK_DIR;
	/**
	 * Next comment page to request, starting at 1; it advances only after a page arrives with isOk
	 * "1", so a failed or timed-out request asks for the same page again.
	 */
	private int pageIndex = 1;
	/**
	 * Course id from the "course_id" extra; it is sent in every request and keys the local
	 * download record in DbHelper.
	 */
	private String bookId = "";

	private String size_of_book = "";
	/**
	 * End offset of the download range and divisor for the progress percentage; set from the
	 * detail size times 1024, e.g. a size of "2.5" gives 2560.
	 */
	private long length;
	/** 当前下载进度 **/
	private long currentProcess = 0;
	/**
	 * Accumulates every comment page received; stays null until the first successful page, and
	 * CommentAdapter reads it directly.
	 */
	private List<BookCommentList> commentList;
	private CommentAdapter mAdapter;

	/**
	 * Set by the cancel button on the main thread and polled by DownloadThread between reads.
	 */
	private boolean isCancel = false;
	/**
	 * When false, shortToast cancels the current toast instead of showing a new one.
	 */
	private boolean showToast = true;

	/**
	 * Details of the loaded course; null until BookInfoLoadTask succeeds, and its title names the
	 * local file SAVEPATH + title + ".pdf".
	 */
	private BookInfo bookInfo;
	private LinearLayout ll_detail;
	private TextView tv_no_info;
	private ProgressBar pb_loading;
	private TextView title;

	private ImageView img_amccd_cover;
	private TextView tv_amccd_name;
	private TextView tv_amccd_author_info;
	private TextView tv_amccd_size_info;
	private TextView tv_amccd_publish_time_info;
	private TextView tv_amccd_abstract_info;
	private Button btn_read_local;
	private Button btn_download;
	private Button btn_cancel;
	private Button btn_read_online;
	private Button btn_back;
	private ImageView img_close;
	private ProgressBar pb_download_indicator;

	private ProgressBar pb_loading_comment;
	private TextView tv_amccd_no_comment;
	private MyListView lv_amccd_comment;

	private RelativeLayout footer_content;
	private ProgressBar footer_progressbar;
	private TextView footer_hint_textview;
	private String suffix = "";
	UrlConstants UrlUtil = new UrlConstants();
	private LinearLayout ll_delete;
	private LinearLayout ll_download;
	private Button btn_delete;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case SERVER_ERROR:
				{
					btn_download.setEnabled(true);
					btn_download.setVisibility(View.VISIBLE);
					btn_cancel.setVisibility(View.GONE);
					pb_download_indicator.setVisibility(View.GONE);
					deleteBook();
					shortToast("下载失败！");
					break;
				}
				// The file is complete and recorded, so the download panel is swapped for the
				// delete panel.
				case DOWNLOAD_SUCCESS:
				{
					btn_download.setVisibility(View.VISIBLE);
					btn_cancel.setVisibility(View.GONE);
					pb_download_indicator.setVisibility(View.GONE);
					ll_download.setVisibility(View.GONE);
					ll_delete.setVisibility(View.VISIBLE);

					break;
				}
				case DOWNLOAD_PROCESS:
				{
					// DownloadThread puts the percent into obj as a boxed Integer.
					int progress = (Integer) msg.obj;
					pb_download_indicator.setProgress(progress);
					btn_download.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.VISIBLE);
					pb_download_indicator.setVisibility(View.VISIBLE);
					break;
				}
				case DOWNLOAD_CANCLE:
				{
					// Cleared here so a later download's read loop is not stopped at once by a
					// stale cancel.
					isCancel = false;
					btn_cancel.setVisibility(View.GONE);
					pb_download_indicator.setVisibility(View.GONE);
					btn_download.setVisibility(View.VISIBLE);
					deleteBook();
					break;
				}
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_class_course_detail);
		this.bookId = this.getIntent().getStringExtra("course_id");
		context = this;
		app.addActivity(this);
		initView();
		setListener();
		getBookInfo();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		app.removeAty(this);
		this.finish();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.btn_back:
			{
				this.onBackPressed();
				break;
			}
			case R.id.img_close:
			{
				app.finishActivitiesByName("com.zentaria.iportal.microclass");
				break;
			}
			case R.id.btn_read_local:
			{
				readLocal();
				break;
			}
			case R.id.btn_cancel:
			{
				// Only raises the flag; DownloadThread notices it after its current read and sends
				// DOWNLOAD_CANCLE. Disabling the button makes further taps do nothing until the
				// next download re-enables it.
				btn_cancel.setEnabled(false);
				isCancel = true;
				break;
			}
			case R.id.btn_delete:
			{
				deleteBook();
				break;
			}
			case R.id.btn_read_online:
			{
				readOnline();
				break;
			}
			case R.id.btn_download:
			{
				// Re-enable cancel, which a previous cancel tap left disabled.
				btn_cancel.setEnabled(true);
				downloadall();
				break;
			}
			case R.id.xlistview_footer_hint_textview:
			{
				// The footer hint loads the next page; its listener is removed once all comments
				// are loaded.
				getComment();
				break;
			}
			default:
				break;
		}
	}

	private void initView()
	{
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		img_close = (ImageView) findViewById(R.id.img_close);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		tv_no_info = (TextView) findViewById(R.id.tv_no_info);
		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		img_amccd_cover = (ImageView) findViewById(R.id.img_amccd_cover);
		tv_amccd_name = (TextView) findViewById(R.id.tv_amccd_name);
		tv_amccd_author_info = (TextView) findViewById(R.id.tv_amccd_author_info);
		tv_amccd_size_info = (TextView) findViewById(R.id.tv_amccd_size_info);
		tv_amccd_publish_time_info = (TextView) findViewById(R.id.tv_amccd_publish_time_info);
		tv_amccd_abstract_info = (TextView) findViewById(R.id.tv_amccd_abstract_info);
		ll_download = (LinearLayout) findViewById(R.id.ll_download);
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		btn_read_online = (Button) findViewById(R.id.btn_read_online);
		btn_download = (Button) findViewById(R.id.btn_download);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_read_local = (Button) findViewById(R.id.btn_read_local);
		pb_download_indicator = (ProgressBar) findViewById(R.id.pb_download_indicator);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		pb_loading_comment = (ProgressBar) findViewById(R.id.pb_loading_comment);
		tv_amccd_no_comment = (TextView) findViewById(R.id.tv_amccd_no_comment);
		lv_amccd_comment = (MyListView) findViewById(R.id.lv_amccd_comment);
		footer_content = (RelativeLayout) findViewById(R.id.xlistview_footer_content);
		footer_progressbar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
		footer_hint_textview = (TextView) findViewById(R.id.xlistview_footer_hint_textview);

		// The footer stays hidden until the first comment page arrives.
		footer_content.setVisibility(View.GONE);
		footer_hint_textview.setOnClickListener(this);

		img_close.setOnClickListener(this);
		title.setText(getResources().getString(R.string.course_details));

	}

	private void getBookInfo()
	{
		try
		{
			if (getNetworkstate())
			{
				// Token and course id are AES-encrypted, and every value is URL-encoded before
				// being placed into the format string.
				String url = String.format(UrlUtil.bookDetailUrl, URLEncoder.encode(AesUtils.encrypt(app.getUserToken())), URLEncoder
						.encode(AesUtils.encrypt(this.bookId)), URLEncoder.encode(
						CommonUtils.getEncodedDeviceId(AtyMicroClassCourseDetail.this)));
				new BookInfoLoadTask().execute(url);
			}
			else
			{
				new NetworkErrorDialog(context).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fetches course details in the background under a ten-minute timer; onPreExecute shows the
	 * spinner and starts the timer, and onPostExecute or onCancelled stops it so onFinish does not
	 * fire afterwards.
	 */
	private class BookInfoLoadTask extends AsyncTask<String, Integer, BookInfo>
	{
		private ImageLoadingListener imageLoadingListener;
		private DisplayImageOptions displayOptions;
		private BookInfoTimeoutTimer timeoutTimer;

		@Override
		protected BookInfo doInBackground(String... params)
		{
			BookInfo bookInfo = null;
			if (!TextUtils.isEmpty(params[0]))
			{
				// The parser gets the full request URL; a null result is treated in onPostExecute
				// as a network error.
				bookInfo = new ResponseParser().parseBookDetail(params[0]);
			}
			return bookInfo;
		}

		@Override
		protected void onPostExecute(BookInfo result)
		{
			// Stop the timeout first so it cannot cancel the task or overwrite the views after
			// results are shown.
			this.timeoutTimer.cancel();
			pb_loading.setVisibility(View.GONE);
			if (result != null)
			{
				// isOk "1" means success, "5" means the session must end through the logout
				// dialog, and any other code shows the server's message.
				if ("1".equals(result.getIsOk()))
				{
					ll_detail.setVisibility(View.VISIBLE);
					size_of_book = result.getSize();
					length = (long) (Double.valueOf(size_of_book).doubleValue() * 1024);
					// Values other than "0" and "1" leave the button as the layout set it.
					if (result.getIsOnline().equals("0")) {
						btn_read_online.setEnabled(false);
						btn_read_online.setBackgroundColor(Color.parseColor("#AAAAAA"));
					} else if (result.getIsOnline().equals("1")) {
						btn_read_online.setEnabled(true);
					}
					if (result.getIsDown().equals("0")) {
						btn_download.setEnabled(false);
						btn_download.setBackgroundColor(Color.parseColor("#AAAAAA"));
					} else if (result.getIsDown().equals("1")) {
						btn_download.setEnabled(true);
					}
					ImageLoader.getInstance().displayImage(result.getBookCoverUrl(), img_amccd_cover, displayOptions, this.imageLoadingListener);

					bookInfo = result;
					tv_amccd_name.setText(result.getTitle() == null ? "" : result.getTitle());
					tv_amccd_author_info.setText(result.getAuthor() == null ? "" : result.getAuthor());
					tv_amccd_publish_time_info.setText(result.getPublishTime() == null ? "" : result.getPublishTime());
					tv_amccd_abstract_info.setText(result.getBriefInfo() == null ? "" : result.getBriefInfo());
					tv_amccd_size_info.setText(result.getShowSize() == null ? "" : result.getShowSize());
					// Keeps the last four characters of the book name, e.g. "intro.pdf" gives
					// ".pdf".
					if (!TextUtils.isEmpty(result.getBookName()))
					{
						String bookname = result.getBookName();
						int sublast = bookname.length();
						int subfirst = bookname.length() - 4;
						suffix = bookname.substring(subfirst, sublast);
					}

					File file = new File(SAVEPATH + bookInfo.getTitle() + ".pdf");
					// The delete panel is shown only when both the database record and a regular
					// file exist; either one alone offers download again.
					if (new DbHelper(AtyMicroClassCourseDetail.this.context).hasBook(bookId) && file.exists() && !file.isDirectory() )
					{
						ll_download.setVisibility(View.GONE);
						ll_delete.setVisibility(View.VISIBLE);
					}
					else
					{
						ll_download.setVisibility(View.VISIBLE);
						ll_delete.setVisibility(View.GONE);
					}
					// Comments load only after the details succeed, so a failed detail request
					// never fetches comments.
					getComment();
				}
				else if ("5".equals(result.getIsOk()))
				{
					LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
					{

						@Override
						public void onConfirm()
						{
							app.logout();
						}

						@Override
						public void onCancel()
						{

						}
					});
					logoutDialog.show();
				}
				else
				{
					tv_no_info.setText(result.getMsg());
					tv_no_info.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				tv_no_info.setText(getResources().getString(R.string.network_connection_abnormal));
				tv_no_info.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
			pb_loading.setVisibility(View.GONE);
			this.timeoutTimer.cancel();
		}

		@Override
		protected void onPreExecute()
		{
			pb_loading.setVisibility(View.VISIBLE);
			imageLoadingListener = new CoverFadeInListener();
			displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.banner_default)
					.showImageOnFail(R.drawable.banner_default).resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();

			// 600000 ms is ten minutes; the 1000 ms tick does nothing.
			this.timeoutTimer = new BookInfoTimeoutTimer(600000, 1000);
			this.timeoutTimer.start();
		}

		class BookInfoTimeoutTimer extends CountDownTimer
		{
			public BookInfoTimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long arg0)
			{

			}

			@Override
			public void onFinish()
			{
				// cancel(true) keeps onPostExecute from running, so the timeout error text is set
				// only here; onCancelled then hides the spinner and cancels this timer.
				BookInfoLoadTask.this.cancel(true);
				pb_loading.setVisibility(View.GONE);
				tv_no_info.setText(getResources().getString(R.string.network_connection_abnormal));
				tv_no_info.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Encodes token and id with CommonUtils.encodeText rather than the AES helper used for details
	 * and comments, switches the buttons into download mode with progress at 0, and starts
	 * DownloadTask.
	 */
	public void downloadall()
	{
		if (this.getNetworkstate())
		{
			String url = String.format(UrlUtil.bookDownloadUrl, URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(this.bookId)), URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyMicroClassCourseDetail.this.context)));
			btn_download.setEnabled(false);
			btn_download.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.VISIBLE);
			pb_download_indicator.setVisibility(View.VISIBLE);
			pb_download_indicator.setProgress(0);
			new DownloadTask().execute(url);
		}
		else
		{
			new NetworkErrorDialog(context).show();
		}
	}

	/**
	 * Asks the server for the file address under a five-second timer; on success it starts
	 * DownloadThread, which does the actual transfer outside this task.
	 */
	protected class DownloadTask extends AsyncTask<String, Integer, CommonResult>
	{
		DownloadTimeoutTimer timeoutTimer;

		@Override
		protected CommonResult doInBackground(String... params)
		{
			String url = null;
			// A null URL yields null, which onPostExecute treats as a network error.
			if (params[0] == null)
			{
				return null;
			}
			else
			{
				url = params[0];
			}
			return new ResponseParser().parseDownloadBook(url);
		}

		@Override
		protected void onPostExecute(CommonResult result)
		{
			super.onPostExecute(result);
			this.timeoutTimer.cancel();
			if (result != null)
			{
				if ("1".equals(result.getIsOk()))
				{
					/*
					 * 设置总进度条
					 */
					pb_download_indicator.setMax(100);
					// For isOk "1" the message field carries the file URL; the range asked for is
					// bytes 0 through length, e.g. bytes=0-2560, and progress is a percent out of
					// 100.
					new DownloadThread(result.getMsg(), 0, length).start();
				}
				else if ("5".equals(result.getIsOk()))
				{
					LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
					{

						@Override
						public void onConfirm()
						{
							app.logout();
						}

						@Override
						public void onCancel()
						{

						}
					});
					logoutDialog.show();
				}
				else
				{
					// Reset the buttons and drop any partial file before showing the server's
					// message.
					handler.sendEmptyMessage(DOWNLOAD_CANCLE);
					shortToast(result.getMsg());
				}
			}
			else
			{
				// Both messages call deleteBook; SERVER_ERROR also shows the failure toast and
				// re-enables download.
				handler.sendEmptyMessage(SERVER_ERROR);
				handler.sendEmptyMessage(DOWNLOAD_CANCLE);
				shortToast(getResources().getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The 5000 ms limit covers only the address request; the transfer on DownloadThread
			// has its own 30-second read timeout.
			this.timeoutTimer = new DownloadTimeoutTimer(5000, 1000);
			this.timeoutTimer.start();
		}

		class DownloadTimeoutTimer extends CountDownTimer
		{
			public DownloadTimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long arg0)
			{

			}

			@Override
			public void onFinish()
			{
				// cancel(true) keeps onPostExecute from running, so the error handling is done
				// here instead.
				DownloadTask.this.cancel(true);
				handler.sendEmptyMessage(SERVER_ERROR);
				handler.sendEmptyMessage(DOWNLOAD_CANCLE);
				shortToast(getResources().getString(R.string.network_connection_abnormal));
			}
		}

	}

	/**
	 * Fetches one byte range of the file into SAVEPATH + title + ".pdf" and reports progress,
	 * success, cancel or error to handler; it never touches views itself.
	 */
	public class DownloadThread extends Thread
	{
		/** 请求的 URL **/
		private String url;
		/** 开始位置 **/
		private int startOffset;
		/** 结束位置 **/
		private long endOffset;

		public DownloadThread(String url, int startOffset, long endOffset) {
			this.url = url;
			this.startOffset = startOffset;
			this.endOffset = endOffset;
		}

		@Override
		public void run()
		{
			super.run();
			try
			{
				URL u = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) u.openConnection();
				// 该数据请求的方式为get
				conn.setRequestMethod("GET");
				// 设置读取超时
				conn.setReadTimeout(30000);
				/** 设置数据请求的范围 **/
				conn.setRequestProperty("Range",
						new StringBuilder().append("bytes=").append(startOffset).append("-").append(endOffset)
								.toString());
				// The response code is read before the directory is made, so a failed connection
				// goes straight to the catch.
				int code = conn.getResponseCode();
				// Create the book directory on first use; mkdirs also creates missing parents.
				if (!new File(SAVEPATH).exists())
				{
					new File(SAVEPATH).mkdirs();
				}

				// Only a 200 or 206 response is written to disk. Any other code goes to the
				// SERVER_ERROR branch.
				if (code == 200 || code == 206)
				{
					File target = new File(SAVEPATH + bookInfo.getTitle() + ".pdf");
					// The title comes from the server, so a title whose ".." segments resolve
					// outside the book directory is refused and reported as SERVER_ERROR before
					// anything is written.
					if (!isInBookDir(target))
					{
						conn.disconnect();
						Message msg = handler.obtainMessage();
						msg.what = SERVER_ERROR;
						handler.sendMessage(msg);
						return;
					}
					InputStream is = conn.getInputStream();
					RandomAccessFile randomAccessFile = null;
					Message msg = null;
					try
					{
						// "rwd" writes each block's content straight to storage; writing starts at
						// the beginning of the file.
						randomAccessFile = new RandomAccessFile(target, "rwd");
						byte[] b = new byte[1024];
						int len = -1;
						int progress = -1;
						// Stops at end of stream or once the cancel flag is seen; a block read
						// just as the flag is set is not written.
						while (((len = is.read(b)) != -1) && !isCancel)
						{
							randomAccessFile.write(b, 0, len);
							// The lock on context guards currentProcess while it is updated and
							// turned into a percent.
							synchronized (context)
							{
								currentProcess += len;
								// Percent of length received so far, e.g. 1280 of 2560 bytes gives
								// 50; a length of 0 makes this throw, and the outer catch reports
								// SERVER_ERROR.
								progress = (int) (currentProcess * 100 / length);
								msg = Message.obtain();
								msg.what = DOWNLOAD_PROCESS;
								msg.obj = progress;
								handler.sendMessage(msg);
							}
						}
					}
					finally
					{
						// Close file and stream and disconnect whether the loop ended normally or
						// threw.
						if (randomAccessFile != null)
						{
							randomAccessFile.close();
						}
						is.close();
						conn.disconnect();
					}
					// Only an uncancelled download is recorded in the database, under the file
					// name title + ".pdf"; a cancelled one is reported so the handler deletes the
					// partial file.
					if (!isCancel)
					{
						new DbHelper(context).insertBook(bookId, (bookInfo.getTitle() + ".pdf"));
						msg = Message.obtain();
						msg.what = DOWNLOAD_SUCCESS;
						handler.sendMessage(msg);
					}
					else {
						msg = Message.obtain();
						msg.what = DOWNLOAD_CANCLE;
						handler.sendMessage(msg);
					}
				}
				else
				{
					// 服务器返回的响应码错误时告知主线程
					Message msg = handler.obtainMessage();
					msg.what = SERVER_ERROR;
					handler.sendMessage(msg);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// An exception after a cancel request is reported as a cancel, not a failure, so
				// no error toast appears.
				if (!isCancel)
				{
					handler.sendEmptyMessage(SERVER_ERROR);
				}
				else
				{
					Message msg = Message.obtain();
					msg.what = DOWNLOAD_CANCLE;
					handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Requests comment page pageIndex with id, page number and token each AES-encrypted and
	 * URL-encoded.
	 */
	private void getComment()
	{
		try
		{
			if (getNetworkstate())
			{
				String url = String.format(UrlUtil.bookCommentUrl, URLEncoder.encode(AesUtils
						.encrypt(this.bookId)), URLEncoder.encode(AesUtils
						.encrypt(this.pageIndex + "")), URLEncoder.encode(AesUtils
						.encrypt(this.app.getUserToken())), URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
				new CommentLoadTask().execute(url);
			}
			else
			{
				new NetworkErrorDialog(context).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads one comment page; page 1 uses the main spinner and hides the list, later pages use the
	 * footer spinner, and a ten-minute timer cancels the task if no answer comes.
	 */
	class CommentLoadTask extends AsyncTask<String, Void, BookCommentResult>
	{
		CommentTimeoutTimer timeoutTimer;

		@Override
		protected BookCommentResult doInBackground(String... params)
		{
			return TextUtils.isEmpty(params[0]) ? null : new ResponseParser().parseBookComment(params[0]);
		}

		@Override
		protected void onPostExecute(BookCommentResult result)
		{
			super.onPostExecute(result);
			this.timeoutTimer.cancel();
			// pageIndex still names the page just requested, since it is only advanced below after
			// success.
			if ((pageIndex == 1))
			{
				pb_loading_comment.setVisibility(View.GONE);
			}
			else
			{
				footer_progressbar.setVisibility(View.GONE);
			}
			if (result != null)
			{
				if ("0".equals(result.getIsOk()))
				{
					shortToast(result.getMsg());
				}
				else if ("1".equals(result.getIsOk()))
				{
					if (commentList == null)
					{
						commentList = new ArrayList<BookCommentList>();
					}
					// Pages are appended, never replaced, so the adapter shows every page loaded
					// so far.
					commentList.addAll(result.getList());
					if (pageIndex == 1)
					{
						lv_amccd_comment.setVisibility(View.VISIBLE);
						footer_content.setVisibility(View.VISIBLE);
					}
					// 如果有10条，就认为有下一页的内容（点击加载更多显示给出），否则显示已经加载全部
					if (result.getList().size() == 10)
					{
						footer_hint_textview.setText("点击加载更多");
					}
					else
					{
						footer_hint_textview.setText("已经加载全部");
						// Removing the listener stops any further page requests from the footer.
						footer_hint_textview.setOnClickListener(null);
					}
					footer_hint_textview.setVisibility(View.VISIBLE);

					refreshComment();
					// Advanced only here, so any other outcome leaves the same page to be
					// requested again.
					pageIndex++;
				}
				else if ("2".equals(result.getIsOk()))
				{
					// isOk "2" on page 1 means no comments at all, shown in tv_amccd_no_comment;
					// on a later page it means the list is complete.
					if (pageIndex == 1)
					{
						tv_amccd_no_comment.setVisibility(View.VISIBLE);
						tv_amccd_no_comment.setText(result.getMsg());
					}
					else
					{
						footer_hint_textview.setVisibility(View.VISIBLE);
						footer_hint_textview.setText("已经加载全部");
						footer_hint_textview.setOnClickListener(null);
					}
				}
				else if ("5".equals(result.getIsOk()))
				{
					LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
					{

						@Override
						public void onConfirm()
						{
							app.logout();
						}

						@Override
						public void onCancel()
						{

						}
					});
					logoutDialog.show();
				}
			}
			else
			{
				shortToast(getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
			this.timeoutTimer.cancel();
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			this.timeoutTimer = new CommentTimeoutTimer(600000, 1000);
			this.timeoutTimer.start();
			if (pageIndex == 1)
			{
				pb_loading_comment.setVisibility(View.VISIBLE);
				lv_amccd_comment.setVisibility(View.GONE);
				footer_hint_textview.setVisibility(View.GONE);
				tv_amccd_no_comment.setVisibility(View.GONE);
			}
			else
			{
				footer_progressbar.setVisibility(View.VISIBLE);
				footer_hint_textview.setVisibility(View.GONE);
			}

		}

		class CommentTimeoutTimer extends CountDownTimer
		{
			public CommentTimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long arg0)
			{

			}

			@Override
			public void onFinish()
			{
				// cancel(false) lets the background request finish but keeps onPostExecute from
				// running, so its result is dropped; on later pages the footer hint is shown again
				// so the user can tap to retry.
				CommentLoadTask.this.cancel(false);
				shortToast(getResources().getString(R.string.network_connection_abnormal));

				if ((pageIndex == 1))
				{
					pb_loading_comment.setVisibility(View.GONE);
				}
				else
				{
					footer_progressbar.setVisibility(View.GONE);
					footer_hint_textview.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * The adapter is created once, on the first page, because commentList is null before that;
	 * later pages only notify it. The list is made non-focusable each time.
	 */
	private void refreshComment()
	{
		if (mAdapter == null)
		{
			mAdapter = new CommentAdapter();
			lv_amccd_comment.setAdapter(mAdapter);
		}
		else
		{
			mAdapter.notifyDataSetChanged();
		}
		lv_amccd_comment.setFocusable(false);
		lv_amccd_comment.setFocusableInTouchMode(false);
	}

	/**
	 * The static list lives for the whole process, so each cover URI gets the 500 ms fade only the
	 * first time it finishes loading; later displays of that URI skip the animation.
	 */
	private static class CoverFadeInListener extends SimpleImageLoadingListener
	{
		static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				if (!loadedUris.contains(imageUri))
				{
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}

	/**
	 * Reads commentList directly, so it is only attached after that list exists, which
	 * refreshComment ensures.
	 */
	class CommentAdapter extends BaseAdapter
	{
		@Override
		public BookCommentList getItem(int position)
		{
			return commentList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public int getCount()
		{
			return commentList.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final CommentViewHolder holder;
			// Inflate a row only when no recycled view is given; the holder stored in the tag
			// saves repeated findViewById calls on reused rows.
			if (convertView == null)
			{
				holder = new CommentViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.aty_my_book_comment_item, null);
				holder.userName = (TextView) convertView.findViewById(R.id.tv_my_book_commnet_item_name);
				holder.content = (TextView) convertView.findViewById(R.id.tv_my_book_commnet_item_content);
				holder.publishTime = (TextView) convertView.findViewById(R.id.tv_my_book_commnet_item_time);
				convertView.setTag(holder);
			}
			else
			{
				holder = (CommentViewHolder) convertView.getTag();
			}

			holder.userName.setText(commentList.get(position).getUser());
			holder.content.setText(commentList.get(position).getContent());
			holder.publishTime.setText(commentList.get(position).getPublishTime());
			return convertView;
		}

		class CommentViewHolder
		{
			public TextView userName;
			public TextView content;
			public TextView publishTime;
		}
	}

	/**
	 * Opens the downloaded PDF in DocumentActivity by file URI, passing course id, title, whether
	 * a test is available (isTest "1") and the test type, all read from bookInfo.
	 */
	private void readLocal()
	{
		Intent intent = new Intent(AtyMicroClassCourseDetail.this.context, DocumentActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(SAVEPATH + bookInfo.getTitle() + ".pdf"));
		intent.setData(uri);
		intent.putExtra("MC", true);
		intent.putExtra("course_id", bookId);
		intent.putExtra("course_name", bookInfo.getTitle());
		intent.putExtra("can_test", "1".equals(bookInfo.getIsTest()));
		intent.putExtra("test_mode", bookInfo.getTestType());
		AtyMicroClassCourseDetail.this.startActivity(intent);
	}

	/**
	 * Builds one URL per page from 1 to the book's page count using the book name, e.g. a page
	 * count of "3" gives URLs for pages 1, 2 and 3, and passes them with the course fields to
	 * AtyMicroClassReadPDFOnline.
	 */
	private void readOnline()
	{
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 1; i <= Integer.valueOf(bookInfo.getBookPage()).intValue(); i++)
		{
			String url = String.format(UrlUtil.pdfPageUrl, bookInfo.getBookName(), i + "");
			urls.add(url);
		}

		Intent intent = new Intent(context, AtyMicroClassReadPDFOnline.class);
		intent.putStringArrayListExtra("URLS", urls);
		intent.putExtra("course_id", bookId);
		intent.putExtra("course_name", bookInfo.getTitle());
		intent.putExtra("can_test", "1".equals(bookInfo.getIsTest()));
		intent.putExtra("test_mode", bookInfo.getTestType());
		context.startActivity(intent);
	}

	/**
	 * Removes the database record if present and the file if it is a regular file inside the book
	 * directory, resets currentProcess for the next download and shows the download panel again.
	 * Called by the delete button and by the SERVER_ERROR and DOWNLOAD_CANCLE handler cases.
	 */
	public void deleteBook() {
		DbHelper dh = new DbHelper(this);
		if (dh.hasBook(bookId)) {
			dh.deleteBook(bookId);
		}
		File f = new File(SAVEPATH + bookInfo.getTitle() + ".pdf");
		if (isInBookDir(f) && f.exists() && !f.isDirectory()) {
			f.delete();
		}
		currentProcess = 0;
		ll_delete.setVisibility(View.GONE);
		btn_download.setEnabled(true);
		ll_download.setVisibility(View.VISIBLE);
	}

	/**
	 * True only when the file's canonical path lies under the canonical book directory; any
	 * IOException while resolving gives false, so callers skip the write or delete.
	 */
	private static boolean isInBookDir(File file) {
		try {
			// With SAVEPATH ending in a separator, e.g. "/d/books/", the parent of the canonical
			// "/d/books/_" is the canonical directory "/d/books" itself.
			File base = new File(SAVEPATH + "_").getCanonicalFile().getParentFile();
			if (base == null) {
				return false;
			}
			String basePath = base.getPath();
			// The trailing separator keeps a sibling such as "/d/books2/x.pdf" from passing a
			// prefix test against "/d/books".
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (java.io.IOException e) {
			return false;
		}
	}

	private void setListener() {
		btn_back.setOnClickListener(this);
		btn_read_online.setOnClickListener(this);
		btn_download.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_read_local.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}

	private void shortToast(String text)
	{
		if (showToast)
		{
			ToastUtils2.showShortTextToast(context, text);
		}
		else
		{
			ToastUtils2.cancelToast();
		}
	}
}
