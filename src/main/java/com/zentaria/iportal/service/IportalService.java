/*
 * Runs a sticky background service that logs back into instant messaging whenever its session
 * closes. onCreate schedules a wakeup alarm aimed back at this service and registers the instance
 * as the static session-closed listener of ClientIoHandler. onStartCommand returns START_STICKY,
 * so the system restarts the service after killing it, and onDestroy removes the registration.
 */
package com.zentaria.iportal.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.zentaria.iportal.circle.util.CircleImManager;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.SessionClosedListener;

public class IportalService extends Service implements SessionClosedListener {


    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    @SuppressLint("WrongConstant")
    private void scheduleAlarm() {
        Intent intent = new Intent(getApplicationContext(), IportalService.class);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same intent and request
        // code 0 before creating the new one.
        pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        long triggerAtTime = System.currentTimeMillis();
        if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            // Every branch triggers at the current elapsed time, so the alarm fires at once and
            // delivers a start command to this service. On M and later, setExactAndAllowWhileIdle
            // lets it fire during Doze as well.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent);
        }else {
            if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent);
            }else {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), triggerAtTime, pendingIntent);
            }
        }
    }

    @Override
    public void onSessionClosed() {

        CircleImManager.loginIm(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        scheduleAlarm();
        ClientIoHandler.sessionClosedListener = this;
    }

    @Override
    public void onDestroy() {
        // Clears the static listener only if it still points to this instance, so a newer instance
        // that has already registered keeps its registration.
        if (ClientIoHandler.sessionClosedListener == this) {
            ClientIoHandler.sessionClosedListener = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
