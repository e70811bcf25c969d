/*
 * Downloads a file the embedded WebView hands over, after the user confirms, into the configured
 * download directory, then offers to install or open it or just reports success. Control runs from
 * onDownloadStart through showDownloadConfirm to a DownloadTask, whose onPostExecute calls back
 * into onDownloadComplete or onDownloadFailed on the UI thread. The downloadTask field is the
 * shared busy flag: non-null while a download runs, so a second confirm only shows a toast, and
 * both completion paths reset it to null. The progressDialog field is shared by the progress
 * helpers and cleared by dismissProgress.
 */
package com.zentaria.dallas_core.web.assit;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zentaria.dallas_core.app.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 文件下载
 */
public class FileDownloadListener implements DownloadListener {

	/**
	 * Every download is written to, looked up in and deleted from this one directory.
	 */
	private static final String DOWNLOAD_DIR = AppConfig.PathConfig.FILE_PATH;
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 5000;
	private ProgressDialog progressDialog;
	private DownloadTask downloadTask;
	private Context context;
	/**
	 * Size reported by the WebView for the latest request, or -1 until one arrives; updateProgress
	 * uses it as the progress maximum.
	 */
	private long contentLength = -1;

	public FileDownloadListener(Context context) {
		super();
		this.context = context;
	}

	public boolean isDownloadEnabled() {

		return true;
	}

	public boolean isStorageMounted() {

		String state = Environment.getExternalStorageState();
		boolean mounted = state.equals(Environment.MEDIA_MOUNTED);
		return mounted;
	}

	public void resetState() {

	}

	/**
	 * Creating a missing directory here is a side effect: the first confirm prepares the folder
	 * before any download writes into it.
	 */
	private boolean fileExists(String fileName) {
		File dir = new File(DOWNLOAD_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
			return false;
		}
		File file = new File(dir, fileName);
		return file.exists();
	}

	/**
	 * Resolves both paths canonically, so a name such as "../x" or one with nested separators is
	 * judged by where it really lands. The separator is appended to the base before the prefix
	 * test, so a sibling folder whose name merely starts with the same text does not pass. Any
	 * IOException counts as outside.
	 */
	private boolean isInDownloadDir(String name) {
		try {
			String base = new File(DOWNLOAD_DIR).getCanonicalPath();
			String path = new File(DOWNLOAD_DIR, name).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Example: 'attachment; filename="a b.pdf"; size=3' yields "a b.pdf". The search runs on a
	 * lower-cased copy, so "FileName=" also matches, but the text is cut from the original and
	 * keeps its case. Returns null when the header or the parameter is absent.
	 */
	private String fileNameFromDisposition(String disposition) {
		if (disposition == null) {
			return null;
		}
		int idx = disposition.toLowerCase(Locale.US).indexOf("filename=");
		if (idx < 0) {
			return null;
		}
		// 9 is the length of "filename=", so the cut starts just after the equals sign.
		String name = disposition.substring(idx + 9);
		int end = name.indexOf(';');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		return name.replace("\"", "").trim();
	}

	/**
	 * Looks the extension up case-insensitively in the platform table; an extension it does not
	 * know falls back to the wildcard type.
	 */
	private String getDocMimeType(String ext) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				ext.toLowerCase(Locale.US));
		return type != null ? type : "*/*";
	}

	/**
	 * The field is only cleared when dismiss succeeds, so after a failure the stale dialog object
	 * stays referenced.
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showDownloadConfirm(final String url) {
		// Without mounted external storage the request is dropped silently, with no dialog.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return;
		}
		String fileName;
		// The name is the last path segment with any query removed; for example
		// ".../files/report.pdf?v=2" gives "report.pdf". A URL with no "/" gives lastIndexOf -1,
		// so the whole string is used.
		if ((url.substring(url.lastIndexOf("/") + 1)).contains("?")) {
			fileName = (url.substring(url.lastIndexOf("/") + 1))
					.substring(0, (url.substring(url.lastIndexOf("/") + 1))
							.indexOf("?"));
		} else {
			fileName = url.substring(url.lastIndexOf("/") + 1);
		}
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= 11) {
			builder = new AlertDialog.Builder(context,
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(context);
		}
		String msg;
		// The message only warns about an existing file; confirming overwrites it, because the
		// task opens a plain FileOutputStream on the same name.
		if (fileExists(fileName)) {
			msg = "文件已存在。是否重新下载 ";
		} else {
			msg = "是否下载此文件! ";
		}
		final String savedName = fileName;
		builder.setMessage(msg)
				.setPositiveButton("立即下载",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// A null task means idle; while one runs, the request is refused
								// with a toast rather than queued.
								if (downloadTask == null) {
									downloadTask = new DownloadTask();
									// The URL-derived name is passed as the fallback; the task may
									// replace it with a name from Content-Disposition.
									downloadTask.execute(url, savedName);
								} else {
									Toast.makeText(context, "正在下载",
											Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setNegativeButton("稍后再说",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).setTitle("确认下载").create().show();
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Stored before the dialog so a later progress dialog can size its maximum from this
		// request.
		this.contentLength = contentLength;
		showDownloadConfirm(url);
		System.out.println("-------------"+url);
	}

	/**
	 * A null name means the task rejected every candidate name before writing, so nothing is shown
	 * or deleted. Otherwise any file of that name in the directory is removed, whether written by
	 * this attempt or already there.
	 */
	private void onDownloadFailed(String fileName) {
		dismissProgress();
		downloadTask = null;
		if (fileName != null) {
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			downloadTask = null;
			File file = new File(DOWNLOAD_DIR, fileName);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void updateProgress(int progress) {
		if (progressDialog == null) {
			if (Build.VERSION.SDK_INT >= 11) {
				progressDialog = new ProgressDialog(context,
						ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				progressDialog = new ProgressDialog(context);
			}
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The maximum is in kilobytes: 5,242,880 bytes gives 5120. An unknown length of -1
			// gives a maximum of 0.
			progressDialog.setMax((int) (contentLength / 1024));
			progressDialog.setProgress(progress);
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else {
			progressDialog.setProgress(progress);
		}
	}

	private Intent createOpenIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String type = null;
		Uri path = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			path = FileProvider.getUriForFile(context,
					"com.zentaria.iportal.camera.fileprovider", file);
		} else {
			path = Uri.fromFile(file);
		}
		type = getMimeType(file);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Required because the context may not be an Activity, and starting an activity from any
		// other context needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(path, type);
		return intent;
	}

	/**
	 * 根据url获得文件后缀名
	 */
	private String getFileExtension(String url) {
		String extension = null;
		if (url != null && url.contains(".")) {
			try {
				extension = url.substring(url.lastIndexOf(".") + 1);
			} catch (IndexOutOfBoundsException e) {
			}
		}
		return extension;
	}

	/**
	 * 根据文件获得MimeType
	 */
	private String getMimeType(File file) {
		String ext = file.getName();
		ext = ext.substring(ext.lastIndexOf(".") + 1);
		String type = "*/*";
		if (ext.equalsIgnoreCase("pdf"))
			type = "application/pdf";
		else if (ext.equalsIgnoreCase("m4a") || ext.equalsIgnoreCase("mp3")
				|| ext.equalsIgnoreCase("mid") || ext.equalsIgnoreCase("xmf")
				|| ext.equalsIgnoreCase("ogg") || ext.equalsIgnoreCase("wav"))
			type = "audio/*";
		else if (ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("mp4"))
			type = "video/*";
		else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("gif")
				|| ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpeg")
				|| ext.equalsIgnoreCase("bmp"))
			type = "image/*";
		else if (ext.equalsIgnoreCase("apk"))
			type = "application/vnd.android.package-archive";
		return type;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void onDownloadComplete(final String fileName) {
		// Cleared first so the user can start another download at once, even while this dialog is
		// open.
		downloadTask = null;
		final String ext = getFileExtension(fileName);
		System.out.println("--------"+ext);
		if (this.context != null && ext != null
				&& "apk".equalsIgnoreCase(ext)) {
			AlertDialog.Builder builder;
			if (Build.VERSION.SDK_INT >= 11) {
				builder = new AlertDialog.Builder(this.context,
						AlertDialog.THEME_HOLO_LIGHT);
			} else {
				builder = new AlertDialog.Builder(this.context);
			}
			builder.setMessage(fileName + " 下载完成. 是否立即安装?")
					.setPositiveButton("立即安装",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									File file = new File(DOWNLOAD_DIR,
											fileName);
									// The same URI and flag handling as any opened file; the
									// package-archive MIME type from getMimeType is what routes
									// the intent to the installer.
									Intent intent = createOpenIntent(file);
									context.startActivity(intent);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();
		} else if("doc".equalsIgnoreCase(ext) || "docx".equalsIgnoreCase(ext) ||"xls".equalsIgnoreCase(ext)|| 
			"ppt".equalsIgnoreCase(ext)||"DOC".equalsIgnoreCase(ext) || "DOCX".equalsIgnoreCase(ext) ||"XLS".equalsIgnoreCase(ext)||
			"pdf".equalsIgnoreCase(ext)||"PPT".equalsIgnoreCase(ext)){
			AlertDialog.Builder builder;
			if (Build.VERSION.SDK_INT >= 11) {
				builder = new AlertDialog.Builder(this.context,
						AlertDialog.THEME_HOLO_LIGHT);
			} else {
				builder = new AlertDialog.Builder(this.context);
			}
			builder.setMessage("存储路径:Iportal/file/" + fileName)
			.setPositiveButton("打开",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						Intent it = new Intent();
						it.setAction(Intent.ACTION_VIEW);
						File file = new File(DOWNLOAD_DIR,
								fileName);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						}
						Uri uri;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							uri = FileProvider.getUriForFile(context,
									"com.zentaria.iportal.camera.fileprovider",
									file);
							// setFlags replaces every flag set so far, so the read grant added
							// above is lost here and must be added again on the next line.
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							it.setDataAndType(uri,
									getDocMimeType(ext));
						} else {
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							uri = Uri.fromFile(file);
							it.setDataAndType(uri,
									getDocMimeType(ext));
						}
						it.setAction(Intent.ACTION_VIEW);
						context.startActivity(it);
					}
				})
		.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).setTitle("下载完成").create().show();
		}else {
			Toast.makeText(this.context, fileName + " 下载完成",
					Toast.LENGTH_SHORT).show();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showPrepareProgress() {
		if (progressDialog == null) {
			if (Build.VERSION.SDK_INT >= 11) {
				progressDialog = new ProgressDialog(context,
						ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				progressDialog = new ProgressDialog(context);
			}
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Prepare to download");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.show();
		}
	}

	/**
	 * Params are the URL and the URL-derived fallback name; the result is true only when a 200
	 * response was fully written to disk. The url and fileName fields carry the final name from
	 * the worker thread to onPostExecute.
	 */
	class DownloadTask extends AsyncTask<String, Integer, Boolean> {
		String url = null;
		String fileName = null;
		@Override
		protected Boolean doInBackground(String... params) {
			url = params[0];
			fileName = params[1];
			HttpParams httpParams = new BasicHttpParams();
			// These HttpConnectionParams values are in milliseconds: five seconds to connect and
			// five seconds between reads.
			HttpConnectionParams.setConnectionTimeout(httpParams,
					CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
			HttpClient client = new DefaultHttpClient(httpParams);
			HttpGet httpGet = new HttpGet(url);
			FileOutputStream fileOutputStream = null;
			HttpResponse response = null;

			try {
				// This separate connection is opened only to read the Content-Disposition header,
				// which makes the request; it is disconnected before the real download, so the
				// server is contacted twice.
				URL oracle = new URL(url);
				URLConnection yc = oracle.openConnection();
				// 从HeaderField获取 获取不到则从url获取
				fileName = fileNameFromDisposition(yc.getHeaderField("Content-Disposition"));
				if (yc instanceof HttpURLConnection) {
					((HttpURLConnection) yc).disconnect();
				}

				// A header name that is empty or would resolve outside the download directory is
				// replaced by the name taken from the URL.
				if (TextUtils.isEmpty(fileName) || !isInDownloadDir(fileName)) {
					fileName = params[1];
				}
				// If the fallback also escapes the directory the task fails with a null name, so
				// onDownloadFailed neither toasts nor deletes anything.
				if (!isInDownloadDir(fileName)) {
					fileName = null;
					return false;
				}

				response = client.execute(httpGet);
				// Any status other than 200 skips the write and falls through to return false.
				if (HttpStatus.SC_OK == response.getStatusLine()
						.getStatusCode()) {
					HttpEntity entity = response.getEntity();
					InputStream inputStream = entity.getContent();
					File file = new File(DOWNLOAD_DIR, fileName);
					fileOutputStream = new FileOutputStream(file);
					// Copies in 2048-byte chunks until read returns -1 at end of stream.
					byte[] buffer = new byte[2048];
					while (true) {
						int len = inputStream.read(buffer);
						if (len == -1)
							break;
						fileOutputStream.write(buffer, 0, len);
					}
					fileOutputStream.close();
					inputStream.close();
					return true;
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Runs on every path, including the early return, releasing the client's
				// connections.
				client.getConnectionManager().shutdown();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground, so the dialogs and toasts in both
			// handlers are shown there.
			if (result) {
				onDownloadComplete(fileName);
			} else {
				onDownloadFailed(fileName);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Cancellation only hides progress; downloadTask is not reset here.
			dismissProgress();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
		}

	}

}
