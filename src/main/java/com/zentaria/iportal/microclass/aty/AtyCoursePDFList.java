/*
 * Lists a course's reference files and downloads a tapped file to local storage before opening it.
 * onCreate reads the "CourseId" extra, and initData sends a Train-GetCourseFile request whose
 * success callback fills the ListView through PdfListAdapter. Each row's ItemClickListener starts
 * a DownloadThread, which streams the file over HTTP to a timestamped path and then posts
 * DOWNLOAD_SUCCESS or DOWNLOAD_ERROR to handler on the UI thread. The handler opens PDFs in the
 * MuPDF DocumentActivity and Word, Excel or PowerPoint files in an external viewer. The one
 * pDialog field is shared by the loading dialog, the download dialog, the thread and the handler,
 * and whichever dismisses it also sets it to null.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.artifex.mupdf.mini.DocumentActivity;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.CoursePDF;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.List;

public class AtyCoursePDFList extends AtyBase implements View.OnClickListener {
	/** 保存下载文件的地址 */
	private static final String SAVEPATH = AppContants.PathConstants.SPFILE_DIR;
	/**
	 * Message codes posted by DownloadThread and matched in handler; only the fact that they
	 * differ matters.
	 */
	protected static final int DOWNLOAD_SUCCESS = 16;
	protected static final int DOWNLOAD_ERROR = 8;

	private Button btn_back;
	private ImageView img_close;
	private TextView title;
	private ListView listview;
	private String courseId;
	/**
	 * Holds the most recently started download; a new tap replaces the reference without stopping
	 * an earlier thread.
	 */
	DownloadThread downloadThread = null;
	/**
	 * 加載數據對話框
	 */
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.aty_course_pdflist);
		// Sent to the server as CourseNo; a missing extra leaves it null.
		courseId = getIntent().getStringExtra("CourseId");
		initView();

		initData();
	}

	private void initData() {
		// The dialog stays up until one of the three callbacks below closes it.
		showDialog();
		RestCall.builder().param("Func", "Train-GetCourseFile")
				.param("CourseNo", courseId).success(new SuccessCallback() {
					@Override
					public void onSuccess(String t) {
						closeDialog();
						String json = CommonUtils.parseResultText(t);
						CoursePDF coursePDF = JSON.parseObject(json,
								CoursePDF.class);
						// The server reports success with IsOk "1". A null or empty list sets no
						// adapter, so the screen stays blank with no message. Any other IsOk shows
						// the server's Msg.
						if (TextUtils.equals(coursePDF.getIsOk(), "1")) {
							if (null != coursePDF.getList()
									&& coursePDF.getList().size() > 0) {
								PdfListAdapter adapter = new PdfListAdapter(
										AtyCoursePDFList.this,
										coursePDF.getList());
								listview.setAdapter(adapter);
							}
						} else {
							ToastUtils2.showTextToast(AtyCoursePDFList.this,
									coursePDF.getMsg(), Toast.LENGTH_LONG);
						}
					}

				}).error(new ErrorCallback() {
					@Override
					public void onError(int errorCode, String strMsg) {
						// The error and failure callbacks end the same way: close the dialog and
						// show the generic network message.
						closeDialog();
						ToastUtils2.showResToast(AtyCoursePDFList.this,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						closeDialog();
						ToastUtils2.showResToast(AtyCoursePDFList.this,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).build().request();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			finish();
			break;
		case R.id.img_close:
			app.finishActivitiesByName("com.zentaria.iportal.microclass");
			break;

		}
	}

	private void initView() {
		listview = (ListView) this.findViewById(R.id.listview);
		btn_back = (Button) this.findViewById(R.id.btn_back);
		title = (TextView) this.findViewById(butterknife.R.id.title);
		img_close = (ImageView) findViewById(R.id.img_close);

		title.setText(mContext.getResources().getString(
				R.string.reference_materials));
		btn_back.setOnClickListener(this);
		img_close.setOnClickListener(this);
	}

	/** 显示对话框 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showDialog() {
		// A dialog is only created when none exists, so repeated calls don't stack dialogs;
		// closeDialog nulls the field so the next call builds a fresh one.
		if (pDialog == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				pDialog = new ProgressDialog(this,
						android.app.AlertDialog.THEME_HOLO_LIGHT);
			} else {
				pDialog = new ProgressDialog(this);
			}

			String msg = mContext.getResources().getString(
					R.string.attempting_to_load_please);
			pDialog.setMessage(msg);
			pDialog.show();
		}
	}

	protected class PdfListAdapter extends BaseAdapter {
		private Context context;
		private List<CoursePDF.CoursePDFItem> items;
		private LayoutInflater inflater;

		public PdfListAdapter(Context context, List<CoursePDF.CoursePDFItem> items) {
			super();
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int curPos = position;
			ViewHolder holder = null;
			View localView = convertView;
			// Standard row recycling: a new row is inflated only when none is offered, and its
			// ViewHolder is kept in the tag so lookups are skipped on reuse.
			if (localView == null) {
				holder = new ViewHolder();
				localView = inflater.inflate(R.layout.aty_course_pdflist_item,
						null);
				holder.nameView = (TextView) localView
						.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				holder.parentLayout = (LinearLayout) localView
						.findViewById(R.id.ly_parent);
				localView.setTag(holder);
			} else {
				holder = (ViewHolder) localView.getTag();
			}

			final CoursePDF.CoursePDFItem item = items.get(curPos);
			holder.nameView.setText(item.getFileName());

			// A new listener is bound on every call because a recycled row may now show a
			// different item.
			holder.parentLayout.setOnClickListener(new ItemClickListener(item));
			return localView;
		}

		class ViewHolder {
			TextView nameView = null;
			LinearLayout parentLayout = null;
		}

		private class ItemClickListener implements View.OnClickListener {
			private CoursePDF.CoursePDFItem item;

			public ItemClickListener(CoursePDF.CoursePDFItem item) {
				super();
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				// The text after the last dot becomes the extension, e.g. ".../notes.pdf" gives
				// "pdf" and a save path of SAVEPATH + "<millis>.pdf". A path with no dot yields
				// lastIndexOf -1, so the whole path is used.
				String ext = item.getFilePath().substring(
						item.getFilePath().lastIndexOf(".") + 1);
				String savePath = SAVEPATH + System.currentTimeMillis() + "."
						+ ext;
				// The save path goes first and the URL second, matching the constructor's
				// (filePath, url) order.
				downloadThread = new DownloadThread(savePath, item.getFilePath());
				downloadThread.start();
			}
		}
	}

	private void closeDialog() {
		if (null != pDialog) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	public class DownloadThread extends Thread {
		private String url;
		private String filePath;

		public DownloadThread(String filePath, String url) {
			this.filePath = filePath;
			this.url = url;
			// The constructor runs on the UI thread from the click handler, so the dialog can be
			// built and shown here; it replaces whatever pDialog held.
			pDialog = new ProgressDialog(AtyCoursePDFList.this,
					android.app.AlertDialog.THEME_HOLO_LIGHT);
			pDialog.setMessage(mContext.getResources().getString(
					R.string.downloading));
			pDialog.show();
			// Not cancelable, so the user can't dismiss it while the download runs.
			pDialog.setCancelable(false);
		}

		@Override
		public void run() {
			super.run();
			RandomAccessFile rAccessFile = null;
			InputStream is = null;
			try {
				URL url = new URL(this.url);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setRequestMethod("GET");
				// 30 * 1000 ms allows up to 30 s of waiting on each read.
				connection.setReadTimeout(30 * 1000);
				int code = connection.getResponseCode();
				// Creates the save folder if it is missing before any file is written into it.
				if (new File(SAVEPATH).exists()) {
				} else {
					new File(SAVEPATH).mkdirs();
				}
				// Only a 200 response writes a file and posts a message; any other code goes
				// straight to finally, which only dismisses the dialog.
				if (code == 200) {
					is = connection.getInputStream();
					// "rwd" mode writes file content to storage synchronously. The millisecond
					// name makes each download a new file.
					rAccessFile = new RandomAccessFile(filePath, "rwd");
					byte[] buffer = new byte[3072];
					int len;
					// Copies the body in 3072-byte chunks until read returns -1 at end of stream.
					while ((len = is.read(buffer)) != -1) {
						// len值为读取到的字节数
						if (len < 0) {
							System.out.println("len = " + len);
						}
						rAccessFile.write(buffer, 0, len);
					}
					Message msg = Message.obtain();
					msg.what = DOWNLOAD_SUCCESS;
					msg.obj = filePath;
					handler.sendMessage(msg);
					is.close();
					rAccessFile.close();
					if (null != is) {
						is.close();
					}
					if (null != rAccessFile) {
						rAccessFile.close();
					}
				}
			} catch (SocketException e) {
				e.printStackTrace();
				if (null != pDialog) {
					pDialog.dismiss();
					pDialog = null;
				}
			} catch (Exception e) {
				// Any failure other than SocketException posts DOWNLOAD_ERROR so the UI thread can
				// show the failure toast.
				e.printStackTrace();
				Message msg2 = Message.obtain();
				msg2.what = DOWNLOAD_ERROR;
				msg2.obj = filePath;
				handler.sendMessage(msg2);
			} finally {
				if (null != rAccessFile) {
					try {
						rAccessFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Read once: on success the handler nulls the field on the UI thread meanwhile.
				ProgressDialog dialog = pDialog;
				if (null != dialog) {
					dialog.dismiss();
					pDialog = null;
				}
			}
		}
	}

	/**
	 * Created during activity construction, so it handles messages on the main thread, where
	 * starting activities and showing toasts is allowed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOAD_SUCCESS:
				if (null != AtyCoursePDFList.this.pDialog) {
					AtyCoursePDFList.this.pDialog.dismiss();
					AtyCoursePDFList.this.pDialog = null;
				}
				String filePath = (String) msg.obj;
				File file = new File(filePath);
				// Matches ".pdf" anywhere in the path. With the timestamped name, "<millis>.pdf"
				// goes to the in-app viewer.
				if (filePath.contains(".pdf")) {
					Intent intent2 = new Intent(AtyCoursePDFList.this,
							DocumentActivity.class);
					intent2.addFlags(0x00080000);
					intent2.setAction(Intent.ACTION_VIEW);
					intent2.setData(Uri.fromFile(file));
					intent2.putExtra("waterMark", false);
					startActivity(intent2);
				} else if (file.getName().contains(".doc")
						|| file.getName().contains(".xls")
						|| file.getName().contains(".ppt")) {
					// Checks that some installed app can take an open-document intent before
					// launching one; otherwise the user is asked to install a viewer.
					boolean isInstalled = new FileHelper()
							.canHandleIntent(AtyCoursePDFList.this,
									FileHelper.createOpenWordIntent(file
											.getAbsolutePath()));
					if (isInstalled) {
						// 打开Office文档
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							Uri fileUri;
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (Build.VERSION.SDK_INT >= 24) {
								fileUri = FileProvider.getUriForFile(
										AtyCoursePDFList.this,
										getResources().getString(
												R.string.fileprovider), file);
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							} else {
								fileUri = Uri.fromFile(file);
							}

							// Checked in order with contains, so "a.docx" gets application/msword
							// and "a.xlsx" gets application/vnd.ms-excel.
							if (file.getName().contains(".doc")) {
								intent.setDataAndType(fileUri,
										"application/msword");
							} else if (file.getName().contains(".xls")) {
								intent.setDataAndType(fileUri,
										"application/vnd.ms-excel");

							} else if (file.getName().contains(".ppt")) {
								intent.setDataAndType(fileUri,
										"application/vnd.ms-powerpoint");
							}
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastUtils2.showLongTextToast(AtyCoursePDFList.this,
								"请安装wps或能够查看office文档的相关app");
					}
				}
				break;
			case DOWNLOAD_ERROR:
				// Shown for every DOWNLOAD_ERROR, whatever the exception was.
				Toast.makeText(AtyCoursePDFList.this, "下载失败！",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

}
