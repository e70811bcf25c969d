/*
 * Static getters and setters for app-wide settings and session values, kept as key-value pairs in
 * SharedPreferences files opened from the application context that AppContextHolder holds. Most
 * accessors go through getPrefs to the main file; first-run, policy and emotion-use values live in
 * a separate permission file, and permission states live in a third. Every write calls commit,
 * which saves to disk on the calling thread before returning. putObject and getObject form a pair
 * that turns an object into a string through ObjectCodec and ByteCodec and back, and several
 * getters echo the value they read to the log at error level through LogUtils2.
 */
package com.zentaria.dallas_core.util.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.ByteCodec;
import com.zentaria.dallas_core.util.msgutil.ObjectCodec;

public class AppPrefs {
    /**
     * Key names for the location accessors near the end of this class; their values are the same
     * strings those accessors spell inline.
     */
    public static class LocationKeys {
        public static final String KEY_LOCATION_JSON = "LocationJson";
        public static final String KEY_PROVINCE = "Province";
        public static final String KEY_CITY = "City";
        public static final String KEY_DISTRICT = "District";
        public static final String KEY_LATITUDE = "Latitude";
        public static final String KEY_LONGITUDE = "Longitude";
    }

    /**
     * Name of the main preferences file behind getPrefs and the HAVE_NEWS accessors; renaming it
     * would leave values saved under the old name unreachable.
     */
    private static final String PREFS_FILE_NAME = "SYS_SHAREDPREF_XXT";

    /**
     * The key constants below match the strings that the accessors spell inline, so editing a
     * constant alone does not change which key a method reads or writes. KEY_PERMISSION_STATE also
     * serves as the file name of the permission-state store.
     */
    public static final String KEY_PERMISSION_STATE = "PERMISSION_STATE";
    public static final String KEY_IMEI = "IMEI";
    private static final String KEY_EMP_NAME = "EMP_NAME";
    private static final String KEY_CHINESE_NAME = "CHINESE_NAME";
    private static final String KEY_EN_NAME = "EN_NAME";
    private static final String KEY_ROLE_ID = "ROLE_ID";
    private static final String KEY_ACCOUNT_INFO = "ACCOUNT_INFO";
    private static final String KEY_TAB_BAR = "TAB_BAR";
    private static final String KEY_EMP_NO = "EMP_NO";
    private static final String KEY_GROUP_TIP = "GROUP_TIP";
    private static final String KEY_CONTACTS_GROUP_TIP = "CONTACTS_GROUP_TIP";
    private static final String KEY_PRE_EMP_NO = "PRE_EMP_NO";
    private static final String KEY_HOME_FRAGMENT = "HOME_FRAGMENT";
    private static final String KEY_OPEN_OTHER_APP = "OPEN_OTHER_APP";
    private static final String KEY_IS_LOGIN_OTHER = "IsLoginOther";
    private static final String KEY_HAVE_NEWS = "HAVE_NEWS";
    private static final String KEY_NEED_SEND_QRCODE = "NEED_SEND_QRCODE";
    private static final String KEY_LOGIN_NAVIGATION = "LOGIN_NAVIGATION";
    private static final String KEY_EMP_PWD = "EMP_PWD";
    private static final String KEY_TIME_ZONE = "TIME_ZONE";
    private static final String KEY_SHOW_NOTIFI = "SHOW_NOTIFI";
    private static final String KEY_IS_OPEN_FIRE = "IS_OPEN_FIRE";
    private static final String KEY_LOGOUT_APP_TIME = "LOGOUTAPPTIME";
    private static final String KEY_LANGUAGE_TYPE = "LANGUAGE_TYPE";
    private static final String KEY_APP_ONLINE_TIME_IN = "APPONLINETIME_IN";
    private static final String KEY_APP_ONLINE_TIME_OUT = "APPONLINETIME_OUT";
    private static final String KEY_APP_ONLINE_TIME_COUNT = "APPONLINETIME_COUNT";
    private static final String KEY_APP_LOGIN_COUNT = "APPLOGIN_COUNT";
    private static final String KEY_APP_RECEPTION = "APPRECEPTION";
    private static final String KEY_IS_FAKE = "IS_FAKE";
    private static final String KEY_MANUFACTURER = "Manufacturer";
    private static final String KEY_PTALK = "PTALK";
    private static final String KEY_SHARE_APP_NAME = "SHARE_APP_NAME";
    private static final String KEY_SHARE_APP_ICON = "SHARE_APP_ICON";
    private static final String KEY_SHARE_CONTENT = "SHARE_CONTENT";
    private static final String KEY_APP_NEED_UPDATE = "IS_APPNEED_UPDATE";
    private static final String KEY_GROUP_DATA = "GROUPDATA";
    private static final String KEY_GROUP_IMAGE_DATA = "GROUPIMAGEDATA";
    private static final String KEY_DIAL_NUMBER = "dial_number";
    private static final String KEY_CHAT_LAST_TIME = "CHAT_LAST_TIME";
    private static final String KEY_POCKETMANAGER = "POCKETMANAGER";
    private static final String KEY_HEAD_URL = "HEAD_URL";
    private static final String KEY_DISTURB = "DISTURB";
    private static final String KEY_USER_LOGIN_FIRST_FOR_CHAT = "USER_LOGIN_FIRST_FOR_CHAT";
    private static final String KEY_USER_LOGIN_FIRST_FOR_MULTI = "USER_LOGIN_FIRST_FOR_MULTI";
    private static final String KEY_SHOW_CLEAR_ALL_UNREAD_DIALOG = "SHOW_CLEAR_ALL_UNREAD_DIALOG";

    private static SharedPreferences cachedPrefs = null;


    /**
     * Looks the file up again on every call; the platform keeps one instance per file name within
     * a process, so repeated lookups share the same in-memory map.
     */
    private static SharedPreferences getPrefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. This file holds IS_FIRST, NEED_SHOW_POLICY and EMOTION_USE
     * apart from the main file, so clear2 leaves them in place.
     */
    private static SharedPreferences getPermissionPrefs(Context context) {
        return context.getSharedPreferences("PERMISSION_SHAREDPREF", 0);
    }

    /**
     * Mode 4 is the value of Context.MODE_MULTI_PROCESS, the same mode that the HAVE_NEWS
     * accessors name explicitly.
     */
    private static SharedPreferences getPermissionStatePrefs(Context context) {
        return context.getSharedPreferences(KEY_PERMISSION_STATE, 4);
    }

    /**
     * Generic setters like this one write to the main file under any key the caller chooses, so a
     * caller's key can overwrite a value that a named accessor owns, such as EMP_NO.
     */
    public static void putBoolean2(String key, boolean value) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putBoolean(key, value)
                .commit();

    }

    public static void putInt2(String key, int value) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putInt(key, value)
                .commit();
    }

    public static void putObject(String key, Object obj) {
        try {
            SharedPreferences prefs = getPrefs();
            // A null object removes the key instead of storing anything, so a following getObject
            // returns null.
            if (obj == null) {
                prefs.edit().remove(key)
                        .commit();
            } else {
                // Serializes the object to bytes with ObjectCodec, turns the bytes into text with
                // ByteCodec, and stores that text as an ordinary string; getObject undoes the two
                // steps in the opposite order.
                String encodedBytes = ByteCodec.encode(ObjectCodec.serialize(obj));
                putString2(key, encodedBytes);
            }
        } catch (Exception e) {
            // Any failure in serializing, encoding or writing is only printed; the caller gets no
            // signal, and whatever was stored under the key before stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * putObject relies on this method for its encoded text, so object values share the main file
     * with plain strings.
     */
    public static void putString2(String key, String value) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putString(key, value)
                .commit();
    }

    public static void putPermissionState(Context context, String key, String value) {
        SharedPreferences prefs = getPermissionStatePrefs(context);
        prefs.edit().putString(key, value)
                .commit();
    }

    /**
     * Returns the empty string when no state has been stored for the key.
     */
    public static String getPermissionState(Context context, String key) {
        SharedPreferences prefs = getPermissionStatePrefs(context);

        return prefs.getString(key, "");
    }

    /**
     * Defaults to false, so on a fresh install this reports false until setFirstRun(true) has been
     * called; the value lives in the permission file.
     */
    public static boolean isFirstRun(Context context) {
        SharedPreferences prefs = cachedPrefs = getPermissionPrefs(context);

        return prefs.getBoolean("IS_FIRST", false);
    }

    public static void setFirstRun(Context context, boolean isFirstRun) {
        SharedPreferences prefs = cachedPrefs = getPermissionPrefs(context);

        prefs.edit().putBoolean("IS_FIRST", isFirstRun)
                .commit();

    }

    /**
     * Returns the result of commit: true when the flag reached storage and false when the write
     * failed. The argument is stored under NEED_SHOW_POLICY.
     */
    public static boolean setNeedShowPolicy(Context context, boolean isFirstRun) {
        SharedPreferences prefs = getPermissionPrefs(context);

        return prefs.edit().putBoolean("NEED_SHOW_POLICY", isFirstRun)
                .commit();

    }

    public static boolean isNeedShowPolicy(Context context) {
        SharedPreferences prefs = getPermissionPrefs(context);

        return prefs.getBoolean("NEED_SHOW_POLICY", false);
    }

    /**
     * GROUPIMAGEDATA and GROUPDATA hold plain strings with an empty-string default; no parsing
     * happens here.
     */
    public static String getGroupImageData() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("GROUPIMAGEDATA", "");
    }

    public static void setGroupImageData(String data) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("GROUPIMAGEDATA", data)
                .commit();
    }

    public static String getGroupData() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("GROUPDATA", "");
    }

    public static void setGroupData(String data) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("GROUPDATA", data)
                .commit();
    }

    /**
     * An unset update flag reads as false.
     */
    public static boolean isAppNeedUpdate() {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean("IS_APPNEED_UPDATE", false);
    }

    public static void setAppNeedUpdate(boolean state) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putBoolean("IS_APPNEED_UPDATE", state)
                .commit();
    }

    public static String getShareContent() {
        SharedPreferences prefs = getPrefs();
        String content = prefs.getString("SHARE_CONTENT", "");

        // The value read is also written to the log at error level under the tag
        // getIportalShareContent; several getters below follow the same pattern.
        LogUtils2.error("getIportalShareContent", content);
        return content;
    }

    public static void setShareContent(String content) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("SHARE_CONTENT", content)
                .commit();
    }

    /** Kind of the content shared in from another app ("img", "web", "file", "wxImg"). */
    public static void setShareType(String shareType) {
        getPrefs().edit().putString("SHARE_TYPE", shareType).commit();
    }

    /** Path or URL of the content shared in from another app. */
    public static void setSharePath(String sharePath) {
        getPrefs().edit().putString("SHARE_PATH", sharePath).commit();
    }

    /** Remembers that the complaint prompt of the alarm assistant was shown. */
    public static void setComplaintDialogShown(boolean shown) {
        getPrefs().edit().putBoolean("COMPLAINT_DIALOG_SHOWN", shown).commit();
    }

    public static String getShareAppName() {
        SharedPreferences prefs = getPrefs();
        String shareAppName = prefs.getString("SHARE_APP_NAME", "");

        // Logged under the tag getShareAPPName before it is returned.
        LogUtils2.error("getShareAPPName", shareAppName);
        return shareAppName;
    }

    public static void setShareAppName(String appName) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("SHARE_APP_NAME", appName)
                .commit();
    }

    public static void setShareAppIcon(String icon) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("SHARE_APP_ICON", icon)
                .commit();
    }

    /**
     * PTALK, Manufacturer and most other boolean flags here default to false when unset; isFake
     * and isOpenFire are the exceptions and default to true.
     */
    public static boolean isPtalk() {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean("PTALK", false);
    }

    @SuppressLint({"ApplySharedPref"})
    public static void setPtalk(boolean isPtalk) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putBoolean("PTALK", isPtalk)
                .commit();
    }

    public static boolean isManufacturer() {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean("Manufacturer", false);
    }

    @SuppressLint({"ApplySharedPref"})
    public static void setManufacturer(boolean isManufacturer) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putBoolean("Manufacturer", isManufacturer)
                .commit();
    }

    /**
     * Unlike most flags here, an unset IS_FAKE reads as true, so this returns true until
     * setFake(false) has been stored.
     */
    public static boolean isFake() {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean("IS_FAKE", true);
    }

    public static void setFake(boolean isFake) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putBoolean("IS_FAKE", isFake)
                .commit();
    }

    public static String getAppReception() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("APPRECEPTION", "");
    }

    public static void setAppReception(String appReception) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("APPRECEPTION", appReception)
                .commit();
    }

    /**
     * A stored counter that defaults to 0. This class never increments it itself, so callers read
     * it and write the new total back through setApploginCount.
     */
    public static int getApploginCount() {
        SharedPreferences prefs = getPrefs();

        return prefs.getInt("APPLOGIN_COUNT", 0);
    }

    public static void setApploginCount(int apploginCount) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putInt("APPLOGIN_COUNT", apploginCount)
                .commit();
    }

    /**
     * The online-time values are stored as longs and default to 0L; APPONLINETIME_IN,
     * APPONLINETIME_OUT and APPONLINETIME_COUNT are kept independently, and this class does no
     * arithmetic between them.
     */
    public static long getAppOnlineTimeCount() {
        SharedPreferences prefs = getPrefs();

        return prefs.getLong("APPONLINETIME_COUNT", 0L);
    }

    public static void setAppOnlineTimeCount(long appOnlineTimeCount) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putLong("APPONLINETIME_COUNT", appOnlineTimeCount)
                .commit();
    }

    public static long getAppOnlineTimeOut() {
        SharedPreferences prefs = getPrefs();

        return prefs.getLong("APPONLINETIME_OUT", 0L);
    }

    public static void setAppOnlineTimeOut(long timeOut) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putLong("APPONLINETIME_OUT", timeOut)
                .commit();
    }

    public static long getAppOnlineTimeIn() {
        SharedPreferences prefs = getPrefs();
        return prefs.getLong("APPONLINETIME_IN", 0L);
    }

    public static void setAppOnlineTimeIn(long timeIn) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putLong("APPONLINETIME_IN", timeIn)
                .commit();
    }

    public static String getLogoutAppTime() {
        SharedPreferences prefs = getPrefs();

        // When no logout time is stored, the current time from DateUtils2.nowDateTimeMillis is
        // returned instead. That default string is computed on every call, even when a stored
        // value exists, because Java evaluates the argument before getString runs.
        return prefs.getString("LOGOUTAPPTIME", DateUtils2.nowDateTimeMillis());
    }

    public static void setLogoutAppTime(String logoutTime) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("LOGOUTAPPTIME", logoutTime)
                .commit();
    }

    public static boolean isOpenFire() {
        SharedPreferences prefs = getPrefs();

        // An unset IS_OPEN_FIRE reads as true.
        return prefs.getBoolean("IS_OPEN_FIRE", true);
    }

    @SuppressLint({"ApplySharedPref"})
    public static void setOpenFire(boolean isOpenFire) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putBoolean("IS_OPEN_FIRE", isOpenFire)
                .commit();
    }

    public static boolean isShowNotifi() {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean("SHOW_NOTIFI", false);
    }

    public static void setShowNotifi(boolean isShowNotifi) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putBoolean("SHOW_NOTIFI", isShowNotifi)
                .commit();
    }

    /**
     * Defaults to false, so the dialog flag stays off until setShowClearAllUnreadDialog(true) has
     * been committed.
     */
    public static boolean isShowClearAllUnreadDialog() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean("SHOW_CLEAR_ALL_UNREAD_DIALOG", false);
    }

    public static void setShowClearAllUnreadDialog(boolean isShowClearAllUnreadDialog) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putBoolean("SHOW_CLEAR_ALL_UNREAD_DIALOG", isShowClearAllUnreadDialog)
                .commit();
    }

    public static String getTimeZone() {
        SharedPreferences prefs = getPrefs();
        // The empty string when no time zone has been saved; the value is logged under getTimeZone
        // before it is returned.
        String timeZone = prefs.getString("TIME_ZONE", "");

        LogUtils2.error("getTimeZone", timeZone);
        return timeZone;
    }

    public static void setTimeZone(String timeZone) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("TIME_ZONE", timeZone)
                .commit();
    }

    /**
     * Emotion-use text goes to the permission file, so it survives clear2; an unset value reads as
     * the empty string.
     */
    public static void setEmotionUse(Context context, String emotion) {
        SharedPreferences prefs = cachedPrefs = getPermissionPrefs(context);
        prefs.edit().putString("EMOTION_USE", emotion)
                .commit();
    }

    public static String getEmotionUse(Context context) {
        SharedPreferences prefs = cachedPrefs = getPermissionPrefs(context);

        return prefs.getString("EMOTION_USE", "");
    }

    /**
     * Each name getter returns an empty string when unset and logs the result under a tag matching
     * its method name.
     */
    public static String getEmpName() {
        SharedPreferences prefs = getPrefs();
        String empName = prefs.getString("EMP_NAME", "");

        LogUtils2.error("getEmpName", empName);
        return empName;
    }

    public static void setEmpName(String empName) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("EMP_NAME", empName)
                .commit();
    }

    /**
     * Returns the stored text as saved, with an empty-string default; unlike the name getters
     * around it, this one does not log the value.
     */
    public static String getEmpPwd() {
        SharedPreferences prefs = getPrefs();
        String empPwd = prefs.getString("EMP_PWD", "");

        return empPwd;
    }

    public static void setEmpPwd(String empPwd) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("EMP_PWD", empPwd)
                .commit();
    }

    public static String getChineseName() {
        SharedPreferences prefs = getPrefs();
        String chineseName = prefs.getString("CHINESE_NAME", "");

        LogUtils2.error("getChineseName", chineseName);
        return chineseName;
    }

    public static void setChineseName(String chineseName) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("CHINESE_NAME", chineseName)
                .commit();
    }

    public static String getEnName() {
        SharedPreferences prefs = getPrefs();
        String enName = prefs.getString("EN_NAME", "");

        LogUtils2.error("getEnName", enName);
        return enName;
    }

    public static void setEnName(String enName) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("EN_NAME", enName)
                .commit();
    }

    public static void setRoleId(String roleId) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("ROLE_ID", roleId)
                .commit();
    }

    public static String getRoleId() {
        SharedPreferences prefs = getPrefs();
        String roleId = prefs.getString("ROLE_ID", "");

        LogUtils2.error("getRoleId", roleId);
        return roleId;
    }

    /**
     * The account information is stored as one string exactly as passed; any structure inside it
     * is up to the caller.
     */
    public static void setAccountInfo(String mobileFields) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("ACCOUNT_INFO", mobileFields)
                .commit();
    }

    public static String getAccountInfo() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("ACCOUNT_INFO", "");
    }

    public static void setTabBar(String tabBar) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("TAB_BAR", tabBar)
                .commit();
    }

    public static String getTabBar() {
        SharedPreferences prefs = getPrefs();
        String tabBar = prefs.getString("TAB_BAR", "");

        LogUtils2.error("getTabBar", tabBar);
        return tabBar;
    }

    public static void setEmpNo(String empNo) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("EMP_NO", empNo)
                .commit();
    }

    public static String getEmpNo() {
        SharedPreferences prefs = getPrefs();
        String empNo = prefs.getString("EMP_NO", "");

        LogUtils2.error("getEmpNo", empNo);
        return empNo;
    }

    public static void setGroupTip(String isShowGroupTip) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("GROUP_TIP", isShowGroupTip)
                .commit();
    }

    /**
     * GROUP_TIP is kept as a string, not a boolean, and reads as empty until set; it is logged
     * under the tag getShowGroupTie.
     */
    public static String getGroupTip() {
        SharedPreferences prefs = getPrefs();
        String tip = prefs.getString("GROUP_TIP", "");

        LogUtils2.error("getShowGroupTie", tip);
        return tip;
    }

    public static void setContactsGroupTip(String isShowGroupTip) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("CONTACTS_GROUP_TIP", isShowGroupTip)
                .commit();
    }

    /**
     * Works like getGroupTip but under CONTACTS_GROUP_TIP, and logs with the tag
     * getShowContactsGroupTip.
     */
    public static String getContactsGroupTip() {
        SharedPreferences prefs = getPrefs();
        String tip = prefs.getString("CONTACTS_GROUP_TIP", "");

        LogUtils2.error("getShowContactsGroupTip", tip);
        return tip;
    }

    /**
     * PRE_EMP_NO is separate from EMP_NO, so setting one never changes the other; both read as
     * empty when unset.
     */
    public static void setPreEmpNo(String preEmpNo) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("PRE_EMP_NO", preEmpNo)
                .commit();
    }

    public static String getPreEmpNo() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("PRE_EMP_NO", "");
    }

    public static void setHomeFragment(String homeFragment) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("HOME_FRAGMENT", homeFragment)
                .commit();
    }

    /**
     * 首页导航
     */
    public static String getHomeFragment() {
        SharedPreferences prefs = getPrefs();

        // When nothing is stored, a fixed fragment class name is returned as the default instead
        // of an empty string.
        return prefs.getString("HOME_FRAGMENT", "com.zentaria.dallas_mo.main.home.HomeFullTimeFragment");
    }

    public static void setOpenOtherApp(boolean isOpenOtherApp) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putBoolean("OPEN_OTHER_APP", isOpenOtherApp)
                .commit();
    }

    public static boolean isOpenOtherApp() {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean("OPEN_OTHER_APP", false);
    }

    /**
     * dial_number is the only lower-case key in the main file; it is a boolean that defaults to
     * false.
     */
    public static void setDialNumber(boolean b) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putBoolean("dial_number", b)
                .commit();
    }

    public static boolean isDialNumber() {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean("dial_number", false);
    }

    /**
     * IsLoginOther keeps a string, not a boolean; an unset value reads as the empty string.
     */
    public static void setLoginOther(String b) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("IsLoginOther", b)
                .commit();
    }

    public static String getLoginOther() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("IsLoginOther", "");
    }

    public static void setHaveNews(Context context, int msgJson) {
        SharedPreferences prefs = AppContextHolder.getAppContext().getSharedPreferences(PREFS_FILE_NAME, Context.MODE_MULTI_PROCESS);

        prefs.edit().putInt("HAVE_NEWS", msgJson)
                .commit();
    }

    /**
     * Opens the same main file with Context.MODE_MULTI_PROCESS, so the platform may reload it from
     * disk on this lookup and a value written by another process can be seen. The value is an int
     * that defaults to 0.
     */
    public static int getHaveNews(Context context) {
        SharedPreferences prefs = AppContextHolder.getAppContext().getSharedPreferences(PREFS_FILE_NAME, Context.MODE_MULTI_PROCESS);

        return prefs.getInt("HAVE_NEWS", 0);
    }

    /**
     * Stores the string in the main file; getNeedSendQrcode reads it back with an empty-string
     * default.
     */
    public static void setNeedSendQrcode(Context context, String b) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("NEED_SEND_QRCODE", b)
                .commit();
    }

    /**
     * Generic readers like this one return the caller's default when the key is absent; if the key
     * was stored with a different type, the platform throws ClassCastException.
     */
    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean(key, defaultValue);
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(key, defaultValue);
    }

    public static String getNeedSendQrcode(Context context) {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("NEED_SEND_QRCODE", "");
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        SharedPreferences prefs = getPrefs();

        return prefs.getString(key, defaultValue);
    }

    /**
     * Returns null for a missing key, a removed key and any decoding or deserialization failure
     * alike, so callers cannot tell an absent value from a damaged one.
     */
    public static Object getObject(String key) {
        try {
            // The null default is what lets an absent key be told apart from a stored empty
            // string.
            String encodedBytes = getStringOrDefault(key, null);
            if (encodedBytes == null) {
                return null;
            }
            // The stored text is turned back into characters, decoded to bytes by ByteCodec and
            // rebuilt by ObjectCodec; the caller must cast the result to the type that was saved.
            return ObjectCodec.deserialize(ByteCodec.decode(encodedBytes.toCharArray()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The location accessors store every field as text, latitude and longitude included, each
     * defaulting to the empty string; each setter commits only its own key, so saving a full
     * location takes one commit per field.
     */
    public static String getLocationJson() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("LocationJson", "");
    }

    public static void setLocationJson(String locationJson) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("LocationJson", locationJson)
                .commit();
    }

    public static void setProvince(String province) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("Province", province)
                .commit();
    }

    public static String getProvince() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("Province", "");
    }

    public static String getCity() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("City", "");
    }

    public static void setCity(String city) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("City", city)
                .commit();
    }

    public static String getDistrict() {
        SharedPreferences prefs = getPrefs();
        return prefs.getString("District", "");
    }

    public static void setDistrict(String district) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("District", district)
                .commit();
    }

    public static void setLatitude(String latitude) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("Latitude", latitude)
                .commit();
    }

    public static String getLatitude() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("Latitude", "");
    }

    public static void setLongitude(String longitude) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString("Longitude", longitude)
                .commit();
    }

    public static String getLongitude() {
        SharedPreferences prefs = getPrefs();

        return prefs.getString("Longitude", "");
    }

    /**
     * Delegates to getStringOrDefault with an empty-string default, so a missing key and a stored
     * empty string look the same.
     */
    public static String getString2(String key) {
        return getStringOrDefault(key, "");
    }

    /**
     * Missing keys read as 0 here, unlike SpUtils.getInt, which uses -1.
     */
    public static int getInt2(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(key, 0);
    }

    /**
     * Compares the version code stored under LAST_VERSON_CODE (0 when unset) with
     * AppUtil.getVersionCode, and on a mismatch stores the current code and returns true. For
     * example, stored 0 and current 12 gives true and stores 12; a second call in the same run
     * then gives false. Because the stored code is updated here, only the first caller after an
     * upgrade sees true.
     */
    public static boolean checkVersionChanged(Context context) {
        cachedPrefs = getPrefs();

        if (getLastVersionCode(context) == AppUtil.getVersionCode(context)) {
            return false;
        }

        setLastVersionCode(context, AppUtil.getVersionCode(context));
        return true;
    }

    public static int getLastVersionCode(Context context) {
        SharedPreferences prefs = cachedPrefs = getPrefs();

        return prefs.getInt("LAST_VERSON_CODE", 0);
    }

    public static void setLastVersionCode(Context context, int versionCode) {
        SharedPreferences prefs = cachedPrefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("LAST_VERSON_CODE", versionCode);
        editor.commit();
    }

    /**
     * Empties the whole main file, including names, location and the stored version code, so the
     * next checkVersionChanged returns true; the files behind getPermissionPrefs and
     * getPermissionStatePrefs are not touched.
     */
    public static void clear2() {
        SharedPreferences prefs = getPrefs();
        prefs.edit().clear().commit();
    }

    public static String getLanguageType() {
        SharedPreferences prefs = getPrefs();
        // Defaults to FollowSystem when no language has been chosen, and logs the value under
        // getLanguageType.
        String type = prefs.getString("LANGUAGE_TYPE", "FollowSystem");

        LogUtils2.error("getLanguageType", type);
        return type;
    }

    public static void setLanguageType(String languageType) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putString("LANGUAGE_TYPE", languageType)
                .commit();
    }

    public static String getChatLastTime() {
        // CHAT_LAST_TIME is stored as text, not as a number, and reads as empty when unset.
        SharedPreferences prefs = getPrefs();
        return prefs.getString("CHAT_LAST_TIME", "");
    }

    public static void setChatLastTime(String chatLastTime) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putString("CHAT_LAST_TIME", chatLastTime)
                .commit();
    }

    public static String getPocketManager() {
        SharedPreferences prefs = getPrefs();
        // POCKETMANAGER holds the role string as given and reads as empty when unset.
        return prefs.getString("POCKETMANAGER", "");
    }

    public static void setPocketManager(String role) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putString("POCKETMANAGER", role)
                .commit();
    }

    public static String getHeadUrl() {
        SharedPreferences prefs = getPrefs();
        // When unset, a fixed URL template is returned whose query carries a {UserNo} placeholder.
        return prefs.getString("HEAD_URL", "https://www.portal.example/webpage/common/getuserphotoEncrypt.ashx?userno={UserNo}role=KCWNgExCX7f4KQYL8C8LDw%3D%3D");
    }

    public static void setHeadUrl(String headUrl) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putString("HEAD_URL", headUrl)
                .commit();
    }

    public static String getDisturb() {
        SharedPreferences prefs = getPrefs();
        // DISTURB is kept as a string flag with an empty-string default.
        return prefs.getString("DISTURB", "");
    }

    public static void setDisturb(String flag) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putString("DISTURB", flag)
                .commit();
    }

    /**
     * Both first-login flags default to false, so they read as false until their setters store
     * true.
     */
    public static boolean isUserLoginFirstForChat() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean("USER_LOGIN_FIRST_FOR_CHAT", false);
    }

    public static void setUserLoginFirstForChat(boolean chatVersion) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putBoolean("USER_LOGIN_FIRST_FOR_CHAT", chatVersion)
                .commit();
    }

    public static boolean isUserLoginFirstForMulti() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean("USER_LOGIN_FIRST_FOR_MULTI", false);
    }

    public static void setUserLoginFirstForMulti(boolean chatVersion) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putBoolean("USER_LOGIN_FIRST_FOR_MULTI", chatVersion)
                .commit();
    }

}
