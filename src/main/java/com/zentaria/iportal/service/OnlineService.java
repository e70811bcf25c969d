/*
 * Keeps a UDP push connection alive in a background service and turns pushed messages into
 * notifications, badge counts and broadcasts. onCreate loads the SQLCipher native libraries,
 * creates a partial wake lock and starts the push client, and onStartCommand reads a CMD extra to
 * take the wake lock, restart the client or show a toast. The inner push client decodes command-32
 * packets to text and passes them to handleMessage, which branches on the payload's TYPE field.
 * The isShowing flag, set by a broadcast receiver, stops chat notifications while the circle
 * screen reports itself shown. The wake lock is released when the client calls trySystemSleep or
 * the service is destroyed.
 */
package com.zentaria.iportal.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.bean.OnlinePush;
import com.zentaria.iportal.circle.bean.IMMessage;
import com.zentaria.iportal.dao.chat.ChatMessageHelper;
import com.zentaria.iportal.receiver.TickAlarmReceiver;
import com.zentaria.iportal.utils.BadgeUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.SystemUtils;
import com.zentaria.iportalandroid.R;

import net.sqlcipher.database.SQLiteDatabase;

import org.ddpush.im.v1.client.appuser.Message;
import org.ddpush.im.v1.client.appuser.UDPClientBase;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineService extends Service {
    /**
     * Channel used only for the short foreground notification in onStartCommand; push
     * notifications use a channel named after the command id instead.
     */
    public static final String CHANNEL_ID = "service_chatroom";
    /**
     * Set by scheduleTick and cancelled by cancelAlarm.
     */
    protected PendingIntent alarmIntent;
    protected TickAlarmReceiver tickReceiver = new TickAlarmReceiver();
    /**
     * Created once in onCreate, taken on TICK or RESET commands and released by releaseWakeLock.
     */
    PowerManager.WakeLock wakeLock;
    PushClient2 pushClient;
    Notification notification;
    private OnResumeReceiver resumeReceiver;
    /**
     * True while the circle screen has reported IS_SHOW; it is read by showChatNotification and
     * written by OnResumeReceiver.
     */
    private boolean isShowing = false;

    /**
     * Parses the JSON payload into OnlinePush and branches on TYPE: "1" is a news push, "2" is a
     * login from another device, "3" is a chat message. Any other TYPE does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void handleMessage(int cmdid, String msg) {

        LogUtils2.debug("   msg    =======   " + msg);
        OnlinePush onlinePush = JSON.parseObject(msg, OnlinePush.class);
        //收到消息
        if (onlinePush.getPushData().getTYPE().equals("1")) {
            showNotification(cmdid, onlinePush.getPushData().getTITLE(), onlinePush.getPushData().getCONTENT(),
                    onlinePush.getPushData().getMODULE(), onlinePush.getPushData().getVALUE(), onlinePush.getPushData().getISWEB());
            // The count goes up only after showNotification has used the old value as its id: with
            // a stored count of 3 the notification gets id 3, then the count and the badge become
            // 4.
            AppPrefs.setHaveNews(this, AppPrefs.getHaveNews(this) + 1);
            BadgeUtils.setBadgeCount(this, AppPrefs.getHaveNews(this));
            sendBroadcast(new Intent().setAction("com.zentaria.iportal.aty.AtyMain"));
        } else if (onlinePush.getPushData().getTYPE().equals("2")) {//异地登陆
            // Logout is broadcast only when the device id in APPEND differs from this device's id
            // and a user id is stored, so a push about this same device or with no one logged in
            // is ignored.
            if (!onlinePush.getPushData().getAPPEND().equals(CommonUtils.getDeviceId(this)) && !AppPrefs.getUserId(this).isEmpty()) {
                LogUtils2.debug("   msg    =======   imi" + CommonUtils.getDeviceId(this));
                Intent intent = new Intent();
                intent.setAction("com.zentaria.iportal.logoutAction");
                sendBroadcast(intent);
            }
        } else if (onlinePush.getPushData().getTYPE().equals("3")) {  //im 消息
            showChatNotification(cmdid, onlinePush.getPushData().getTITLE(), onlinePush.getPushData().getCONTENT(), onlinePush.getPushData().getVALUE());
        }
    }

    /**
     * Builds an IMMessage from a chat JSON object and saves it through ChatMessageHelper; a
     * missing key or any other exception is printed and the message is not saved.
     */
    private void saveImMessage(JSONObject jsonObject) {
        try {
            String imContent = jsonObject.getString("content2");
            IMMessage imMessage = new IMMessage();
            imMessage.setConType(jsonObject.getString("conType"));
            imMessage.setFromUserId(jsonObject.getString("userId"));
            imMessage.setFromName(jsonObject.getString("userName"));
            // An empty groupId marks a one-to-one chat: the sender's id becomes the group id and
            // the type is 101, otherwise the type is 102.
            imMessage.setGroupId(jsonObject.getString("groupId").isEmpty() ? jsonObject.getString("userId") : jsonObject.getString("groupId"));
            imMessage.setType(jsonObject.getString("groupId").isEmpty() ? (short) 101 : (short) 102);
            // For conType "2" content2 carries a "?scale=" suffix: "a.jpg?scale=1.5" gives scale
            // "1.5" and content "a.jpg". Every other type keeps content2 whole with scale "0".
            imMessage.setScale(jsonObject.getString("conType").equals("2") ? imContent.substring(imContent.lastIndexOf("?scale=") + 7, imContent.length()) : "0");
            imMessage.setContent(jsonObject.getString("conType").equals("2") ? imContent.substring(0, imContent.lastIndexOf("?scale")) : imContent);
            imMessage.setChatDate(DateUtils3.formatTime(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
            imMessage.setTimeStamp(new DateUtils3().formatCurrentTimestampMillis());
            ChatMessageHelper.saveMessage(this, imMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels only the notification with id 0.
     */
    protected void cancelNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(0);
    }

    protected void cancelAlarm() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(alarmIntent);
    }

    /**
     * Does nothing while isShowing is true. The notification id comes from the current time, so
     * two chats in the same second share an id and the later one replaces the earlier.
     */
    @SuppressLint("NewApi")
    public void showChatNotification(int cmdid, String title, String content, String value) {
        String key = DateUtils3.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
        // Dropping the first five of the fourteen digits leaves nine, which always fits in an int.
        int notificationId = Integer.parseInt(key.substring(5));
        if (!isShowing) {
            try {
                // Strip the surrounding brackets to get the group JSON object
                String numArr = value.substring(1, value.length() - 1);
                JSONObject jsonObjectGroup = new JSONObject(numArr);
                Intent intent = new Intent(this, AtyMain.class);
                Bundle bundle = new Bundle();
                bundle.putString("GROUP_ID", jsonObjectGroup.getString("groupId"));
                // When isAlter is "0" the title is a fixed label with groupSize in parentheses;
                // otherwise it is the stored groupName.
                bundle.putString("GROUP_NAME", jsonObjectGroup.getString("isAlter").equals("0") ? "群聊(" + jsonObjectGroup.getString("groupSize") + ")" : jsonObjectGroup.getString("groupName"));
                bundle.putString("ICON_NAME", jsonObjectGroup.getString("iconName"));
                intent.putExtra("AtyMain", "ATY_CIRCLE_MAIN");
                intent.putExtra("VALUE", bundle);
                // Using the notification id as the request code gives each chat its own
                // PendingIntent, so one chat's extras do not replace another's.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                Notification.Builder builder = new Notification.Builder(this);
                if (Build.VERSION.SDK_INT >= 26) {
                    // The channel id is the command id as text, so every command-32 push shares
                    // the channel "32".
                    builder.setChannelId(cmdid + "");
                }
                builder.setAutoCancel(true)
                        .setSmallIcon(R.drawable.icon_test)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent)
                        .build();

                notification = builder.build();
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The channel must exist before notify on Android 8.0 and later or the
                // notification is not shown.
                if (Build.VERSION.SDK_INT >= 26) {//8.0及以上版本通知管道
                    NotificationChannel channel = new NotificationChannel(cmdid + "", "CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                    nm.createNotificationChannel(channel);
                }
                nm.notify(notificationId, notification);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Posts a news notification whose id and request code are the stored news count before
     * handleMessage increments it.
     */
    @SuppressLint("NewApi")
    public void showNotification(int cmdid, String title, String content, String module, String value, String isWeb) {
        Intent intent = new Intent(this, AtyMain.class);

        // A module of "-1" leaves out the routing extra, so tapping the notification opens AtyMain
        // without going to a module.
        if (!module.equals("-1")) {
            intent.putExtra("AtyMain", "showNotification");
        }

        intent.putExtra("ISWEB", isWeb);
        intent.putExtra("VALUE", value);
        intent.putExtra("MODULE", module);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the notification id, so each stacked news notification keeps its
        // own PendingIntent and extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, AppPrefs.getHaveNews(this), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(cmdid + "");
        }
        builder.setAutoCancel(true)
                .setSmallIcon(R.drawable.icon_test)
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .build();
        notification = builder.build();

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(cmdid + "", "CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }
        nm.notify(AppPrefs.getHaveNews(this), notification);
    }

    /**
     * Stops any earlier client, ignoring its errors, then starts a new one keyed by the MD5 bytes
     * of the device id. A failure to create or start it is shown as a toast and leaves pushClient
     * as the old, stopped client.
     */
    protected void restartPushClient() {
        getSharedPreferences(AppContants.PreferenceKeys.DEFAULT_ACCOUNT, 0);
        if (pushClient != null) {
            try {
                pushClient.stop();
            } catch (Exception e) {
            }
        }
        try {
            pushClient = new PushClient2(SystemUtils.md5Bytes(CommonUtils.getDeviceId(this)), 1,
                    "push.server.example", 9966);
            pushClient.setHeartbeatInterval(50);
            pushClient.start();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "操作失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        try {
            // Logs the same MD5 digest in hex.
            LogUtils2.debugWithTag("DDPush", "终端重置====" + SystemUtils.md5Hex(CommonUtils.getDeviceId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void logPacketStats() {
        if (pushClient == null) return;
        pushClient.getSentPackets();
        pushClient.getReceivedPackets();
    }

    /**
     * The request code is 0 with FLAG_UPDATE_CURRENT, so each call replaces the same alarm, and
     * the trigger time is the current elapsed time, so it fires at once.
     */
    protected void scheduleTick() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, TickAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 23) {
            // setExactAndAllowWhileIdle fires once, even in Doze, so the 23+ and 19+ branches give
            // one tick per call.
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), alarmIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), alarmIntent);
        } else {
            // Before API 19 the alarm repeats every 300000 ms (5 * 60 * 1000).
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 5 * 60 * 1000, alarmIntent);
        }
    }

    /**
     * release on a lock that is not held throws, hence the isHeld check.
     */
    protected void releaseWakeLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate() {
        super.onCreate();
        // SQLCipher's native libraries must be loaded before any encrypted database is opened in
        // this process.
        SQLiteDatabase.loadLibs(this);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Wake locks count references by default; the isHeld checks before each acquire keep the
        // count at one, so a single release frees it.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "OnlineService");
        restartPushClient();
    }

    @Override
    public void onDestroy() {
        // Drops the receiver registered in onStartCommand.
        if (resumeReceiver != null)
            unregisterReceiver(resumeReceiver);
        if (pushClient != null) {
            try {
                pushClient.stop();
            } catch (Exception e) {
            }
        }
        releaseWakeLock();
        LogUtils2.debugWithTag("DDPush", "onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager mNotificationService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8.0 and later the service enters the foreground with a low-importance
        // notification and leaves it 100 ms later, removing that notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(com.yc.video.R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            mNotificationService.createNotificationChannel(channel);
            startForeground(1, new Notification.Builder(getApplicationContext(), CHANNEL_ID).build());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopForeground(true);
                }
            }, 100);
        }
        // onStartCommand runs on every start, so the earlier receiver is unregistered first to
        // keep one registered at a time.
        if (resumeReceiver != null) {
            unregisterReceiver(resumeReceiver);
        }
        resumeReceiver = new OnResumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zentaria.iportal.circle.aty.AtyCicleMain");
        registerReceiver(resumeReceiver, intentFilter);
        // A null intent defaults to RESET; a missing CMD extra becomes "", which matches no
        // command.
        String cmd = "RESET";
        if (intent != null) {
            cmd = intent.getStringExtra("CMD");
        }
        if (cmd == null) {
            cmd = "";
        }
        if (cmd.equals("TICK")) {
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                } else {
                    wakeLock.acquire();
                    LogUtils2.debugWithTag("DDPush", "TICK");
                }
            }
        }
        // RESET does what TICK does and also rebuilds the push client.
        if (cmd.equals("RESET")) {
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                } else {
                    wakeLock.acquire();
                    LogUtils2.debugWithTag("DDPush", "RESET");
                }
            }
            restartPushClient();
        }
        // The intent is not null here, because a null intent sets cmd to RESET.
        if (cmd.equals("TOAST")) {
            String text = intent.getStringExtra("TEXT");
            if (text == null) {
            } else if (text.trim().length() == 0) {
            } else {
                Toast.makeText(OnlineService.this, text, Toast.LENGTH_LONG).show();
                LogUtils2.debugWithTag("DDPush", "TOAST");
            }
        }
        logPacketStats();
        // START_STICKY has the system recreate a killed service with a null intent, which takes
        // the RESET path.
        return START_STICKY;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    // DDPush UDP client that hands pushed messages over to the service
    public class PushClient2 extends UDPClientBase {

        public PushClient2(byte[] appID, int userStatus, String server, int port) throws Exception {
            super(appID, userStatus, server, port);
        }

        @Override
        public boolean hasNetworkConnection() {
            return SystemUtils.isNetworkConnected(OnlineService.this);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onPushMessage(Message msg) {
            // Null messages and empty payloads are ignored.
            if (msg == null) return;
            if (msg.getData() == null || msg.getData().length == 0) {
                return;
            }

            // Only command 32 is handled: the text starts five bytes into the data and runs for
            // getContentLength bytes. If decoding throws, the same range is passed on as hex.
            if (msg.getCmd() == 32) {
                String s = "";
                try {
                    s = new String(msg.getData(), 5, msg.getContentLength(), "UTF-8");
                } catch (Exception e) {
                    s = SystemUtils.toHexRange(msg.getData(), 5, msg.getContentLength());
                }

                handleMessage(32, s);
            }
            logPacketStats();
        }

        @Override
        public void trySystemSleep() {
            // Releases the wake lock taken by TICK or RESET.
            releaseWakeLock();
        }
    }

    /**
     * Keeps isShowing in step with the circle screen; a missing IS_SHOW extra counts as false.
     */
    public class OnResumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zentaria.iportal.circle.aty.AtyCicleMain")) {
                isShowing = intent.getBooleanExtra("IS_SHOW", false);
            }
        }
    }

}
