/*
 * Full-screen alarm that wakes the device, vibrates and shows a dialog with the "content" extra.
 * onCreate sets window flags so it appears over the lock screen, then starts the vibration and
 * shows the dialog. onResume and onPause hold a screen wake lock only while it is in the
 * foreground. The dialog's close button stops vibration and finishes; its check button stops
 * vibration, opens AtyMyCalendarNew and finishes.
 */
package com.zentaria.iportal.aty;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zentaria.iportal.service.CalendarAlarmReceiver;
import com.zentaria.iportal.view.IportalAlarmDialog;

import java.util.Calendar;

public class AtyAlarmRingDialog extends AppCompatActivity {

    private PowerManager.WakeLock wakeLock;
    private Vibrator vibrator;

    private void acquireWakeLock() {
        // The null check keeps repeated onResume calls from acquiring a second lock;
        // ACQUIRE_CAUSES_WAKEUP turns the screen on, at dim level, when the lock is taken.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, AtyAlarmRingDialog.class.getCanonicalName());
            wakeLock.acquire();

        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            // Clearing the field lets the next onResume create and acquire a fresh lock.
            wakeLock = null;
        }
    }

    /**
     * 开始震动
     */
    private void startVibration() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern starts with an off time, then alternates: wait 500 ms, buzz 1000 ms, three
        // times, about 4.5 s in all. The -1 plays it once without repeating.
        vibrator.vibrate(new long[]{500, 1000, 500, 1000,
                500, 1000}, -1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        acquireWakeLock();
    }


    @Override
    protected void onPause() {
        super.onPause();

        releaseWakeLock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before any content is added, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 锁屏时也能亮屏并显示
        getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        startVibration();
        showAlarmDialog();
    }

    private void showAlarmDialog() {
        String content = getIntent().getStringExtra("content");
        IportalAlarmDialog dialog = new IportalAlarmDialog(this, content);
        dialog.setBtnListener(new IportalAlarmDialog.ButtonListener() {
            @Override
            public void onClose(View view) {
                // Cancels the pattern in case it is still running when the user answers; the check
                // button does the same before leaving.
                vibrator.cancel();
                finish();
            }

            @Override
            public void onCheck(View view) {
                vibrator.cancel();

                Intent intent = new Intent(AtyAlarmRingDialog.this, AtyMyCalendarNew.class);
                startActivity(intent);

                finish();
            }
        });

        dialog.show();
    }

    /**
     * 设置闹钟：十分钟后再次提醒
     */

    private void scheduleAlarm() {

        // Create time now time instance
        Calendar firingCal = Calendar.getInstance();
        firingCal.setTimeInMillis(System.currentTimeMillis());

        firingCal.set(Calendar.HOUR_OF_DAY, firingCal.get(Calendar.HOUR_OF_DAY));
        firingCal.set(Calendar.MINUTE, firingCal.get(Calendar.MINUTE) + 10);
        firingCal.set(Calendar.SECOND, 0);
        firingCal.set(Calendar.MILLISECOND, 0);

        Intent alarmIntent = new Intent(AtyAlarmRingDialog.this, CalendarAlarmReceiver.class);

        PendingIntent pending = PendingIntent.getBroadcast(AtyAlarmRingDialog.this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), pending);
    }
}
