/*
 * Broadcast receiver targeted by the shared PendingIntent that chat notifications attach as
 * full-screen intent.
 */
package com.zentaria.dallas_mo.message.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
