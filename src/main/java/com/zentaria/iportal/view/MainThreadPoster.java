/*
 * Runs Runnable objects through one shared Handler by wrapping each in a Message tagged WHAT_RUN;
 * post waits 16 ms and postDelayed waits the given number of milliseconds, after which
 * handleMessage runs the payload if it is non-null.
 */
package com.zentaria.iportal.view;

import android.os.Handler;
import android.os.Message;

public class MainThreadPoster {
	/** 请使用post方法执行 **/
	private static final int WHAT_RUN = 1000;
	public static final int DEFAULT_DELAY = 16;

	/**
	 * Created at class initialization with the no-argument constructor, so it is bound to the
	 * Looper of whichever thread first loads this class.
	 */
	private static final Handler handler = new PosterHandler();

	private MainThreadPoster() {
		throw new UnsupportedOperationException();
	}

	public static void post(Runnable runnable) {
		Message msg = new Message();
		msg.what = WHAT_RUN;
		msg.obj = runnable;
		handler.sendMessageDelayed(msg, 16);
	}

	public static void postDelayed(Runnable runnable, long delay) {
		Message msg = new Message();
		msg.what = WHAT_RUN;
		msg.obj = runnable;
		handler.sendMessageDelayed(msg, delay);
	}

	private static class PosterHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT_RUN) {
				if (msg.obj != null)
					((Runnable) msg.obj).run();
			}
		}
	}
}
