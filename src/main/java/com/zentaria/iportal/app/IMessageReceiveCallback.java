/*
 * Callback with handlers for messages, network changes and menu refreshes, each receiving an
 * Intent.
 */
package com.zentaria.iportal.app;

import android.content.Intent;

public interface IMessageReceiveCallback {
	void onMessageReceived(Intent intent);

	void onNetworkChangeReceived(Intent intent, boolean hasNetwork);

	void onRefreshMenuReceiverEventHandler(Intent intent);
}
