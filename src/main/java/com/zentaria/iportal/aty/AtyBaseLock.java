/*
 * Base activity that ties analytics tracking, a gesture-lock prompt and receiver-event dispatch
 * into the lifecycle of its subclasses. When a logged-in user's activity stops,
 * resetIsCurrentProcessPause records whether another app's task is now in front. The next onResume
 * reads that flag and opens UnlockGesturePasswordActivity if it is set. Receiver callbacks are
 * handed to a background executor, which posts them to mHandler so the overridable hooks run on
 * the handler's thread. RequestAsyncTask runs a subclass-supplied load in the background and
 * routes the returned CommonResult to a callback by its status code.
 */
package com.zentaria.iportal.aty;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.lock.UnlockGesturePasswordActivity;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportalandroid.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class AtyBaseLock extends AtyBase
		implements
			View.OnClickListener {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(true);
		MobclickAgent.setAutoLocation(true);
		// Session continuation window of one second, given in milliseconds.
		MobclickAgent.setSessionContinueMillis(1000L);
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getSimpleName());
		// Only logged-in users are prompted, and only when onStop left the security flag set, for
		// example after the user switched to another app and came back.
		if (AppSharedPreference.isLogin(this)) {
			if (AppSharedPreference.getSecurityNeedAuthorized(getApplication())) {
				Intent intent = new Intent(this,
						UnlockGesturePasswordActivity.class).putExtra("FLAGS",
								5);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// The event label joins the activity's simple class name and the clicked view's id with
		// ">>>".
		MobclickAgent.onEvent(AtyBaseLock.this, "click",
				getClass().getSimpleName() + ">>>" + v.getId());
	}

	/**
	 * Subclasses supply doLoadUrl, which runs off the main thread, and the result callbacks, which
	 * run on the main thread from onPostExecute. It is an inner class, so getString in
	 * onServerError resolves against the enclosing activity.
	 */
	public abstract class RequestAsyncTask
			extends
				AsyncTask<String, Integer, Object> {
		private android.os.CountDownTimer connectTimeOut;
		private ProgressDialog progressDialog;
		private Context context;

		public RequestAsyncTask(Context context) {
			this.context = context;
		}

		public void onNoValues(String msg) {
			T.showShort(context, msg);
		}

		public void onFail(String msg) {
			T.showShort(context, msg);
		}

		public void onServerError() {
			T.showShort(context, getString(R.string.server_error));
		}

		public void logOut(String msg) {
			ExitDialog dialog = new ExitDialog(context, msg);
			dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
				@Override
				public void dialog_Confirm() {
					// Confirming closes activities through App.closeAty, while cancelling leaves
					// everything as it is.
					App.getInstance().closeAty();
				}

				@Override
				public void cancel_Confirm() {

				}
			});
			dialog.show();
		}

		public abstract void onSuccess(Object o);

		public abstract void doCommonFunction();

		public abstract void doCommonFunNotNull();

		public abstract Object doLoadUrl();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Object doInBackground(String... params) {
			return doLoadUrl();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The loaded value must be a CommonResult or null, because any other type throws
			// ClassCastException here.
			CommonResult commonResult = (CommonResult) result;
			// doCommonFunction runs on every completion, including a null result, while
			// doCommonFunNotNull runs only when a result arrived, before the status dispatch.
			doCommonFunction();
			if (commonResult == null) {
				onServerError();
			} else {
				doCommonFunNotNull();
				// A status of "1" passes the whole result to onSuccess, "0" and "2" show the
				// message through onFail and onNoValues, and "5" opens the exit dialog. Any other
				// code triggers no status callback.
				if (commonResult.getIsOk().equals("1")) {
					onSuccess(result);
				} else if (commonResult.getIsOk().equals("0")) {
					onFail(commonResult.getMsg());
				} else if (commonResult.getIsOk().equals("2")) {
					onNoValues(commonResult.getMsg());
				} else if (commonResult.getIsOk().equals("5")) {
					logOut(commonResult.getMsg());
				}
			}
		}

	}

	protected void resetIsCurrentProcessPause() {
		if (AppSharedPreference.isLogin(this)) {
			// If this app is still in front, for example after moving to another of its own
			// activities, the flag is cleared. Otherwise it is set, so the next resume asks for
			// the gesture.
			if (isCurrentProcessPause()) {
				AppSharedPreference.setSecurityNeedAuthorized(
						getApplicationContext(), false);
			} else {
				AppSharedPreference.setSecurityNeedAuthorized(
						getApplicationContext(), true);
			}
		}
	}

	/**
	 * Looks only at the top running task and returns true when that task's base activity belongs
	 * to this package. It returns false when activitymgr is null or no task is returned.
	 */
	private boolean isCurrentProcessPause() {
		boolean result = false;
		if (activitymgr != null) {
			List<ActivityManager.RunningTaskInfo> taskinfos = activitymgr
					.getRunningTasks(1);
			if (taskinfos != null && taskinfos.size() > 0) {
				ActivityManager.RunningTaskInfo currenttask = taskinfos.get(0);
				String packname = currenttask.baseActivity.getPackageName();
				result = TextUtils.equals(getPackageName(), packname);
			}
		}

		return result;
	}

	@Override
	public void onMessageReceiverEventHandler(final Intent intent) {
		try {
			// The runnable only posts the intent; the real handling happens later in
			// onMsgReceiverEventHandler through mHandler.
			Runnable messageReceiverHandlerTask = new Runnable() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.obj = intent;
					msg.what = ONMESSAGE_RECEIVERHANDLER_FLAG;
					mHandler.sendMessage(msg);
				}
			};
			executorService.submit(messageReceiverHandlerTask);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRefreshMenuReceiverEventHandler(final Intent intent) {
		try {
			Runnable refreshMenueHandlerTask = new Runnable() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.obj = intent;
					msg.what = REFRESH_MENU_HANDLER_FLAG;
					mHandler.sendMessage(msg);
				}
			};
			executorService.submit(refreshMenueHandlerTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the activity. It
	 * dispatches by msg.what to the two empty hooks, which subclasses override.
	 */
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ONMESSAGE_RECEIVERHANDLER_FLAG :
					onMsgReceiverEventHandler((Intent) msg.obj);
					break;
				case REFRESH_MENU_HANDLER_FLAG :
					onRefreshMenuEventHandler((Intent) msg.obj);
					break;
				default :
					break;
			}
		}
	};

	/**
	 * Empty by default; override it to react to message-receiver intents.
	 */
	public void onMsgReceiverEventHandler(Intent intent) {

	}

	public void onRefreshMenuEventHandler(Intent intent) {

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Records on every stop whether the app lost the foreground, which onResume reads next
		// time.
		resetIsCurrentProcessPause();
	}

}
