/*
 * Handles an alarm broadcast by opening the main activity and passing along the broadcast's
 * "content" extra, together with extras that mark the launch as an alarm-triggered notification.
 */
package com.zentaria.iportal.service;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zentaria.iportal.aty.AtyMain;

public class CalendarAlarmReceiver extends BroadcastReceiver {

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String content = bundle.getString("content");
		Intent intentActivity = new Intent(context, AtyMain.class);
		intentActivity.putExtra("AtyMain", "showNotification");
		intentActivity.putExtra("IS_ALARM", true);
		intentActivity.putExtra("content", content);
		// A new-task flag is needed because the activity is started from a receiver's context
		// rather than from an activity.
		intentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intentActivity);
	}

}
