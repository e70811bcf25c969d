package com.zentaria.mfrspush;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;

/**
 * Maker push channel of this device (Huawei "HW", Xiaomi "MI", OPPO "OPPO", vivo "VIVO"): remembers
 * the channel and its token in PushPrefs and registers them with the push gateway (ConnectPush).
 * A maker SDK hands its token to onTokenReceived (HuaweiPushService for HMS). resetPush drops the
 * channel when the gateway does not allow it.
 */
public final class MfrsPushManager {
    private static final String TAG = "MfrsPush";
    private static final String HMS_APP_ID = "YOUR_HMS_APP_ID";

    private MfrsPushManager() {
    }

    /** Channel type of this device's maker, or "" for makers without a channel. */
    public static String channelOfDevice() {
        switch (Build.MANUFACTURER.toLowerCase()) {
            case "huawei":
                return "HW";
            case "xiaomi":
                return "MI";
            case "oppo":
                return "OPPO";
            case "vivo":
                return "VIVO";
            default:
                return "";
        }
    }

    /** Early setup from attachBaseContext: remembers the Huawei channel on Huawei devices. */
    public static void initHuawei(Context context) {
        if ("HW".equals(channelOfDevice())) {
            PushPrefs.setMfrs(context, "HW");
        }
    }

    /** Remembers this device's channel; its token arrives later through onTokenReceived. */
    public static void initPush(Context context) {
        String channel = channelOfDevice();
        if (!TextUtils.isEmpty(channel)) {
            PushPrefs.setMfrs(context, channel);
        }
    }

    /**
     * On a Huawei device, selects the Huawei channel and asks HMS for this app's token (a blocking
     * call: the caller's worker thread), kept as the reg id; ConnectPush.fetchAppChannelInfo decides
     * on registration. A token that HMS hands later goes to HuaweiPushService.onNewToken.
     */
    public static void requestHuaweiToken(Context context) {
        if ("HW".equals(channelOfDevice())) {
            PushPrefs.setMfrs(context, "HW");
            try {
                PushPrefs.setRegId(context, HmsInstanceId.getInstance(context).getToken(HMS_APP_ID, "HCM"));
            } catch (Exception e) {
                // HMS's ApiException: no token now
                Log.d(TAG, "no HMS token: " + e);
            }
        }
    }

    /** A maker token: stored with its channel and registered for the logged-in user. */
    public static void onTokenReceived(Context context, String token, String channel) {
        Log.d(TAG, "token of " + channel);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        PushPrefs.setRegId(context, token);
        PushPrefs.setMfrs(context, channel);
        PushPrefs.setConnectMfrs(context, true);
        ConnectPush.registerUser(context, channel, token);
    }

    /** The gateway allows no maker channel here: forget it, so the app's own push is used. */
    public static void resetPush(Context context) {
        Log.d(TAG, "maker push not used");
        PushPrefs.setConnectMfrs(context, false);
        PushPrefs.setMfrs(context, "");
    }
}
