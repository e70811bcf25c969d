/*
 * Broadcast receiver whose onReceive only checks SystemUtils.isNetworkConnected, returning early
 * without a connection and doing no other work with one.
 */
package com.zentaria.iportal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.zentaria.iportal.utils.SystemUtils;

public class TickAlarmReceiver extends BroadcastReceiver {

    PowerManager.WakeLock wakeLock;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SystemUtils.isNetworkConnected(context)) {
            return;
        }
    }
}
