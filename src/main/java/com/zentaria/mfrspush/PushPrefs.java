/*
 * Static accessors over one private SharedPreferences file that holds the push channel,
 * registration id, an activity name and icon, user and account ids, and a connect flag. Each call
 * looks the file up again from the given Context, and writes use commit, which saves synchronously
 * and whose result is ignored. Missing keys read as "", 0 or false, and clearAll empties the whole
 * file.
 */
package com.zentaria.mfrspush;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPrefs {
    /**
     * Renaming this file or any key below makes previously stored values unreachable.
     */
    private static final String PREF_NAME = "PUSH_SHAREDPREF";
    // mfrs key
    private static final String KEY_REG_ID = "REGID";
    private static final String KEY_MFRS = "MFRS";
    // app info key
    private static String KEY_ACTIVITY_NAME = "ATY_NAME";
    private static String KEY_ICON = "ICON";
    // login user key
    private static String KEY_USER_ID = "USERID";
    private static String KEY_ACCOUNT_ID = "ACCOUNTID";
    // ddpush key
    private static String KEY_DDPUSH_ID = "DDPUSH_ID";
    // is connect key
    private static String KEY_IS_CONNECT_MFRS = "IS_CONNECT_MFRS";

    /**
     * Only a scratch handle: each method that uses it reassigns it first, so it never serves a
     * stale instance.
     */
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }


    public static void setUserId(Context ctx, String uid) {
        prefs = getPrefs(ctx);
        prefs.edit().putString(KEY_USER_ID, uid).commit();
    }

    public static String getUserId(Context ctx) {
        prefs = getPrefs(ctx);
        // ConnectPush.registerUser treats this "" default as not logged in.
        return prefs.getString(KEY_USER_ID, "");
    }

    public static void setAccountId(Context ctx, String accountid) {
        prefs = getPrefs(ctx);
        prefs.edit().putString(KEY_ACCOUNT_ID, accountid).commit();
    }

    public static String getAccountId(Context ctx) {
        prefs = getPrefs(ctx);
        return prefs.getString(KEY_ACCOUNT_ID, "");
    }

    public static void setDdpushId(Context ctx, String uid) {
        getPrefs(ctx).edit().putString(KEY_DDPUSH_ID, uid).commit();
    }

    public static String getDdpushId(Context ctx) {
        return getPrefs(ctx).getString(KEY_DDPUSH_ID, "");
    }

    public static void setRegId(Context ctx, String regId) {
        getPrefs(ctx).edit().putString(KEY_REG_ID, regId).commit();
    }

    public static String getRegId(Context ctx) {
        // Empty when never set, in which case ConnectPush.connect sends no registration.
        return getPrefs(ctx).getString(KEY_REG_ID, "");
    }

    public static void setMfrs(Context ctx, String mfrs) {
        getPrefs(ctx).edit().putString(KEY_MFRS, mfrs).commit();
    }

    public static String getMfrs(Context ctx) {
        return getPrefs(ctx).getString(KEY_MFRS, "");
    }

    public static void setIcon(Context ctx, int icon) {
        prefs = getPrefs(ctx);
        prefs.edit().putInt(KEY_ICON, icon).commit();
    }

    public static int getIcon(Context ctx) {
        prefs = getPrefs(ctx);
        return prefs.getInt(KEY_ICON, 0);
    }

    public static void setActivityName(Context ctx, String atyName) {
        prefs = getPrefs(ctx);
        prefs.edit().putString(KEY_ACTIVITY_NAME, atyName).commit();
    }

    public static String getActivityName(Context ctx) {
        prefs = getPrefs(ctx);
        return prefs.getString(KEY_ACTIVITY_NAME, "");
    }


    public static void setConnectMfrs(Context ctx, boolean isConnect) {
        prefs = getPrefs(ctx);
        prefs.edit().putBoolean(KEY_IS_CONNECT_MFRS, isConnect).commit();
    }

    public static boolean isConnectMfrs(Context ctx) {
        prefs = getPrefs(ctx);
        // Stays false until setConnectMfrs(true) is called, and returns to false after clearAll.
        return prefs.getBoolean(KEY_IS_CONNECT_MFRS, false);
    }

    public static void clearAll(Context ctx) {
        prefs = getPrefs(ctx);
        // Removes every key in the file at once, including ids that other code relies on;
        // ConnectPush calls this after any logout reply.
        prefs.edit().clear().commit();
    }

}
