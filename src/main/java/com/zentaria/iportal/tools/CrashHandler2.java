/*
 * Installs itself as the process-wide default uncaught-exception handler and turns a crash into a
 * text report: app version, device, Wi-Fi MAC address, user ID and the stack trace. Call init
 * before any crash. It stores the context and the previous default handler, and while the context
 * is null handleException returns false so the previous handler gets the exception. On a crash, a
 * new looper thread writes the report to external storage and shows a system-overlay dialog.
 * Submitting posts the report through ReportTask on another thread, and both buttons end by
 * calling exitApp.
 */
package com.zentaria.iportal.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServiceUrls;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Handle crash log to report to developer
 */
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {

	/**
	 * Handler that was installed before init. uncaughtException falls back to it only when
	 * handleException returns false.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler2 instance;
	/**
	 * Set by init. The MAC lookup, the dialog toasts and ReportTask read this field directly, not
	 * the context they are passed.
	 */
	private Context context;

	/**
	 * Writes one line per field, then one line per stack frame. Only the top-level throwable's
	 * frames are included, and causes are not walked.
	 */
	private String buildCrashReport(Context context, Throwable ex) {
		PackageInfo packageInfo = getAppPackageInfo(context);
		StringBuffer exceptionStr = new StringBuffer();
		exceptionStr.append("Version: " + packageInfo.versionName + "("
				+ packageInfo.versionCode + ")" + "\n");
		exceptionStr.append("Android: " + android.os.Build.VERSION.RELEASE
				+ "(" + android.os.Build.MODEL + ")" + "\n");
		exceptionStr.append("Manufacturer: " + Build.MANUFACTURER + "\n");

		exceptionStr.append("Mac: " + getMacAddress3(this.context) + "\n");
		exceptionStr.append("Exception: " + ex.getMessage() + "\n");
		exceptionStr.append("UserID : "+AppPrefs.getUserId(context) + "\n");
		exceptionStr.append("TEL1: TEL2: TEL3: \n");
		StackTraceElement[] elements = ex.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			exceptionStr.append(elements[i].toString() + "\n");
		}

		return exceptionStr.toString();
	}

	private CrashHandler2() {
	}

	/** Get the only instance CrashHandler2 */
	public static CrashHandler2 getInstance() {
		// Created on the first call and the same instance is returned afterwards.
		if (instance == null)
			instance = new CrashHandler2();
		return instance;
	}

	/** Get the PackageInfo */
	private PackageInfo getAppPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println("getPackageInfo err = " + e.getMessage());
		}
		// If the lookup fails, an empty PackageInfo is returned, so the report shows null and 0
		// for the version instead of throwing.
		return pi == null ? new PackageInfo() : pi;
	}

	public static String getMacAddress3(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		String m_szMacAddr = wm.getConnectionInfo().getMacAddress();
		return m_szMacAddr;
	}

	private void showErrorDialog(final Context ctx, final String content,
			final File errorLogFile) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.app_error);
		builder.setMessage(R.string.app_error_message);
		builder.setPositiveButton(R.string.submit_report,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// The report is sent on its own thread, so the network call stays off
							// this looper thread.
							ToastUtils2.showTextToast(context,
									"提交成功, 谢谢您，我们将很快改善^O^",
									Toast.LENGTH_LONG);
							// submit the error log
							new Thread(new ReportTask(content)).start();
						} catch (Exception e) {
							ToastUtils2.showTextToast(context,
									"提交出错，抱歉", Toast.LENGTH_LONG);
						} finally {
							// After submitting, exit the app
							try {
								// sleep the thread so that the user can get
								// the feedback information
								Thread.sleep(1000L);
							} catch (InterruptedException e) {
								e.printStackTrace();
								// Restores the interrupt flag that catching InterruptedException
								// cleared.
								Thread.currentThread().interrupt();
							}
							// Runs whether or not the submit threw, after a one-second pause so
							// the toast stays visible. The report thread is not waited for.
							dialog.dismiss();
							App.getInstance().exitApp();
						}
					}
				});

		builder.setNegativeButton(com.zentaria.dallas_mo.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						App.getInstance().exitApp();
						// Cancel also kills the process and exits with status 1 after exitApp.
						android.os.Process.killProcess(android.os.Process
								.myPid());
						System.exit(1);
					}
				});
		AlertDialog dialog = builder.create();
        int type;
        // From API 26 on, apps must use TYPE_APPLICATION_OVERLAY instead of TYPE_SYSTEM_ALERT. A
        // window of this type can be shown without an activity.
        if (Build.VERSION.SDK_INT >= 26) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        dialog.getWindow().setType(type);
		dialog.show();
	}

	/**
	 * Customized Exception Handler
	 */
	public boolean handleException(Throwable ex) {
		// Returning false hands the crash to the previous handler. This happens before init or
		// when the throwable is null.
		if (ex == null || context == null) {
			return false;
		}
		final String report = buildCrashReport(context, ex);
		try {
			// Looper.prepare and loop give this thread a message queue, so the dialog and its
			// toasts can run here. loop blocks and keeps the thread alive, while the crashing
			// thread returns right after start.
			new Thread() {
				public void run() {
					Looper.prepare();
					File errorFile = saveCrashLog(report);
					showErrorDialog(context, report, errorFile);
					Looper.loop();
				}
			}.start();
		} catch (Exception e) {
			AppLog.debugTagged(CrashHandler2.class,e.getMessage());
		}
		return true;
	}

	/**
	 * Inner class, so run can read the outer context for the user ID sent with a fixed subject and
	 * the report text.
	 */
	class ReportTask implements Runnable {

		private String content;

		public ReportTask(String content) {
			this.content = content;
		}

		@Override
		public void run() {
			ResponseParser parser = new ResponseParser();
			parser.parseInsertMessageResult(ServiceUrls.buildThreeArgUrl(
					AppPrefs.getUserId(context), "Iportal error Report",
					content));
		}

	}

	public void init(Context ctx) {
		context = ctx;
		// The current default is captured before it is replaced, so uncaughtException can still
		// delegate to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Save the error report to local file
	 */
	public File saveCrashLog(String ex) {
		// The millisecond timestamp gives each crash its own file name of the form
		// crash-<millis>.txt.
		final long timestamp = System.currentTimeMillis();
		String filename = "crash-" + timestamp + ".txt";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				String filePath = AppContants.PathConstants.getBaseDir()
						+ "/Iportal/.crashlog/";
				File dir = new File(filePath);
				if (!dir.exists()) {
					// mkdir creates only the last directory level, so the parent must already
					// exist. A failed write lands in the catch and returns null.
					dir.mkdir();
				}
				File errorFile = new File(dir, filename);
				FileOutputStream fos = new FileOutputStream(errorFile);
				try {
					// getBytes uses the platform default charset.
					fos.write(ex.toString().getBytes());
				} finally {
					fos.close();
				}
				return errorFile;
			} catch (Exception e) {
				System.out.println("save2File error:" + e.getMessage());
				return null;
			}
		}
		// Also null when external storage is not mounted.
		return null;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
