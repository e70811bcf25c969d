/*
 * A broadcast receiver whose onReceive ignores its context and intent and makes only one L.d call.
 */
package com.zentaria.iportal.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentaria.iportal.utils.L;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		L.d("DDPush", "AlarmReceiver");
	}

}
