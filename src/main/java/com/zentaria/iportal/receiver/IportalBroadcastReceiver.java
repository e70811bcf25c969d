/*
 * Routes system and app broadcasts. A connectivity change saves the new state to preferences and
 * passes it to every registered handler. When a network is available, it also sends a RESET
 * command to OnlineService. After boot it sends a TICK command, shutdown is only logged, and two
 * app-specific actions are passed on to the handlers.
 */
package com.zentaria.iportal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.service.OnlineService;
import com.zentaria.iportal.tools.NetWorkTools;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.L;

import java.util.ArrayList;

public class IportalBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Shared static registry that is iterated directly on each broadcast, so a handler that adds
	 * or removes itself from inside a callback would make the loop throw.
	 */
	public static ArrayList<EventHandler> mListeners = new ArrayList<EventHandler>();

	public interface EventHandler {
		void onNetworkChangeEventHandler(Intent intent, boolean isConnected);

		void onMessageReceiverEventHandler(Intent intent);

		void onRefreshMenuReceiverEventHandler(Intent intent);
	}

	public void onReceive(Context context, Intent intent) {

		if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean isConnected = NetWorkTools.isNetworkAvailable(context);
			AppSharedPreference.setCurrentNetworkState(context, isConnected);

			if (mListeners.size() > 0) {// 通知监听者网络状态变化
				for (EventHandler handler : mListeners) {
					handler.onNetworkChangeEventHandler(intent, isConnected);
				}
			}

			// This uses a second helper, separate from the flag already saved and broadcast, and
			// RESET is sent only when it reports a network.
			if (NetworkUtils.isNetworkAvailable(context)) {
				Intent srv = new Intent(context, OnlineService.class);
				srv.putExtra("CMD", "RESET");
				context.startService(srv);
			}

		} else if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
			L.d("System shutdown, stopping service.");

		} else if (intent.getAction().equals("com.zentaria.iportal.requestNewsAction")) {
			if (mListeners.size() > 0) {
				for (EventHandler handler : mListeners)
					handler.onMessageReceiverEventHandler(intent);
			}
		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			// After boot the service is started with TICK rather than RESET.
			Intent srv = new Intent(context, OnlineService.class);
			srv.putExtra("CMD", "TICK");
			context.startService(srv);
		} else if (intent.getAction().equals("com.zentaria.iportal.refreshMenuAction")) {
			if (mListeners.size() > 0) {
				for (EventHandler handler : mListeners) {
					handler.onRefreshMenuReceiverEventHandler(intent);
				}
			}
		}

	}
}
