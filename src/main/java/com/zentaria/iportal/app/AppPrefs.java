/*
 * Stores and reads the app's persistent settings through static helpers that hold no state of
 * their own. Almost every member reads or writes one key of the SYS_SHAREDPREF preferences file,
 * which getSharedPrefs opens and which it falls back to through the application context when given
 * null. Other stores sit beside it: DOMAIN_SHAREDPREF for server addresses, PERMISSION_SHAREDPREF
 * and PERMISSION_STATE for consent and permission flags, NO_CLEAN_SP, SaveMove, SaveMap, and an
 * MMKV store with the id MENU_SHAREDPREF for menu data. clearAllPrefs wipes only SYS_SHAREDPREF
 * and the menu store, so the other files outlive it. checkVersionUpgrade compares the recorded
 * version code with the installed one and, on a change, resets older data step by step before
 * recording the new code.
 */
package com.zentaria.iportal.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zentaria.iportal.move.bean.MobilCommitBean;
import com.zentaria.dallas_core.util.msgutil.ObjectCodec;
import com.zentaria.dallas_core.util.msgutil.ByteCodec;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取存储标志
 */
public class AppPrefs {

    public static String getSignTime(Context context) {
        return getSharedPrefs(context).getString("SIGN_TIME", "");
    }

    public static void setSignTime(Context context, String signTime) {
        // Most setters use commit, which writes to disk before returning. The few that use apply
        // return at once and write in the background.
        getSharedPrefs(context).edit().putString("SIGN_TIME", signTime).commit();
    }

    public static String getSignUrl(Context context) {
        return getSharedPrefs(context).getString("SIGN_URL", "");
    }

    public static void setSignUrl(Context context, String signUrl) {
        getSharedPrefs(context).edit().putString("SIGN_URL", signUrl).commit();
    }

    public static boolean isLableStatus(Context context) {
        return getSharedPrefs(context).getBoolean("LABLE_STATUS", false);
    }

    public static void setLableStatus(Context context, boolean flag) {
        getSharedPrefs(context).edit().putBoolean("LABLE_STATUS", flag).commit();
    }

    public static Boolean isSignDialog(Context context) {
        // The return type is a boxed Boolean, but the result is never null, because getBoolean
        // falls back to false.
        return getSharedPrefs(context).getBoolean("IS_SIGN_DIALOG", false);
    }

    public static void setSignDialog(Context context, Boolean isShowDialog) {
        getSharedPrefs(context).edit().putBoolean("IS_SIGN_DIALOG", isShowDialog).commit();
    }

    public static void setGetToken(Context context, String token) {
        // GET_TOKEN is a separate key from TOKEN, which getToken and setToken use, so writing one
        // leaves the other unchanged.
        getSharedPrefs(context).edit().putString("GET_TOKEN", token).commit();
    }

    public static String getTokenValue(Context context) {
        return getSharedPrefs(context).getString("GET_TOKEN", "");
    }

    /**
     * writeStringPref, persistStringPref, writePrefString, writeStringValue, storeStringPref,
     * saveStringPref, putStringDefault and putStringByMenuMap all commit to the same
     * SYS_SHAREDPREF file through App.getInstance(). A value written by any of them can therefore
     * be read back by getStringValue, getDefaultString, getAppString or any other plain key reader
     * here.
     */
    public static void writeStringPref(String name, String value) { // KEY, VALUE
        getSharedPrefs(App.getInstance()).edit().putString(name, value).commit();
    }

    public static String getDomainValue(String name) {
        // Reads from DOMAIN_SHAREDPREF, not SYS_SHAREDPREF. Values written there by setDomainUrl
        // carry a trailing slash.
        return getDomainPrefs().getString(name, ""); // GET_DOMAIN
    }

    public static String getMenuCode(String name) {
        // Reads the MMKV entry name + "code" and prefixes the name only when a code exists. For
        // name "HomePage" with "12" stored under "HomePagecode", the result is "HomePage:12". With
        // nothing stored, the result is "" rather than "HomePage:".
        String code = getMenuMmkv().decodeString(name + "code", "");
        return code.isEmpty() ? "" : name + ":" + code;
    }

    public static void persistStringPref(String name, String value) {
        getSharedPrefs(App.getInstance()).edit().putString(name, value).commit();
    }

    public static String getStringValue(String key) {
        return getSharedPrefs(App.getInstance()).getString(key, "");
    }

    public static String getAppStringByKey(String appStr) {
        return getSharedPrefs(App.getInstance()).getString(appStr, "");
    }


    public static String getDefaultString(String key) {
        return getSharedPrefs(App.getInstance()).getString(key, "");
    }

    public static void writePrefString(String name, String value) { // KEY, VALUE
        getSharedPrefs(App.getInstance()).edit().putString(name, value).commit();
    }

    public static void writeStringValue(String name, String value) {
        getSharedPrefs(App.getInstance()).edit().putString(name, value).commit();
    }

    public static String getToken(Context context) {
        return getSharedPrefs(context).getString("TOKEN", "");
    }

    public static Boolean isPocketManager(Context context) {
        // The context argument is ignored and the application instance is used instead. Both
        // resolve to the same SYS_SHAREDPREF file, so the stored flag is the same whichever
        // context a caller passes.
        return getSharedPrefs(App.getInstance()).getBoolean("IS_Pocketmanager", false);
    }

    public static void setPocketManager(Context context, Boolean isPocketManager) {
        getSharedPrefs(App.getInstance()).edit().putBoolean("IS_Pocketmanager", isPocketManager).commit();
    }

    public static Boolean getBooleanByKey(String key) {
        return getSharedPrefs(App.getInstance()).getBoolean(key, false);
    }

    public static void putBooleanPref(String key, boolean value) {
        getSharedPrefs(App.getInstance()).edit().putBoolean(key, value).commit();
    }

    public static String getHeadLivingList(Context context) {
        return getSharedPrefs(context).getString("HEADLIVINGLIST", "");
    }

    public static void setHeadLivingList(String strToken) {
        // Uses apply, so the disk write finishes in the background. SharedPreferences updates its
        // in-memory copy first, so a getHeadLivingList call right after still sees the new value.
        getSharedPrefs(App.getInstance()).edit().putString("HEADLIVINGLIST", strToken).apply();
    }

    public static String getStringKey(String key) {
        return getSharedPrefs(App.getInstance()).getString(key, "");
    }

    public static void storeStringPref(String name, String value) {
        getSharedPrefs(App.getInstance()).edit().putString(name, value).commit();
    }

    public static void setWorkStation(Context context, Boolean isWorkStation) {
        // As with the pocket-manager flag, the context is ignored here and in isWorkStation, and
        // App.getInstance() is used.
        getSharedPrefs(App.getInstance()).edit().putBoolean("IS_WORK_STATION", isWorkStation).commit();
    }

    public static Boolean isWorkStation(Context context) {
        return getSharedPrefs(App.getInstance()).getBoolean("IS_WORK_STATION", false);
    }

    public static String getAppString(String key) {
        return getSharedPrefs(App.getInstance()).getString(key, "");
    }

    public static void setConnectServer(Context context, boolean isConnectServer) {
        getSharedPrefs(context).edit().putBoolean("IS_CONNECT_SERVER", isConnectServer).commit();
    }

    public static boolean isConnectServer(Context context) {
        return getSharedPrefs(context).getBoolean("IS_CONNECT_SERVER", false);
    }

    public static void setUid(Context context, String uid) {
        getSharedPrefs(context).edit().putString("Uid", uid).commit();
    }

    public static String getUid(Context context) {
        // When no Uid has been stored, the stored USER_ID serves as the default. When neither
        // exists, the result is "". getUserId is evaluated on every call, even when a Uid is
        // present.
        return getSharedPrefs(context).getString("Uid", getUserId(context));
    }

    public static boolean isUrlOfficial() {
        // Defaults to true, so a fresh install reports true until setUrlIsOfficial(false) has been
        // written.
        return getDomainPrefs().getBoolean("URL_IS_OFFICIAL", true);
    }

    public static void setUrlIsOfficial(boolean isOfficial) {
        getDomainPrefs().edit().putBoolean("URL_IS_OFFICIAL", isOfficial).commit();
    }

    public static void commitDomainPrefs() {
        getDomainPrefs().edit().commit();
    }

    public static void setDomainUrl(String key, String value) {
        // Appends a slash to whatever is passed: "abc" is stored as "abc/". A value that already
        // ends in "/" gets a second one. A null value is stored as "null/", because string
        // concatenation turns null into text.
        getDomainPrefs().edit().putString(key, value + "/").commit();
    }

    public static long getTokenTime(Context context) {
        // Defaults to -1 when never stored, whereas getTokenRefreshTime defaults to 0. Callers can
        // therefore tell an unset token time apart from a zero one.
        return getSharedPrefs(context).getLong("TOKEN_TIME", -1L);
    }

    public static void setTokenTime(Context context, long tokenTime) {
        getSharedPrefs(context).edit().putLong("TOKEN_TIME", tokenTime).apply();
    }

    public static void saveMoveString(Context context, String value, String name) {
        // The value comes before the key in the parameter list, the opposite of
        // getMoveString(context, name). SaveMove is a separate file that clearAllPrefs does not
        // touch.
        context.getSharedPreferences("SaveMove", context.MODE_PRIVATE).edit()
                .putString(name, value).commit();
    }

    public static void setHaveNews(Context context, int isNews) {
        // Opens SYS_SHAREDPREF directly, the same file getSharedPrefs returns. clearAllPrefs
        // therefore also resets this counter, and getHaveNews then reads it as 0.
        context.getSharedPreferences("SYS_SHAREDPREF", context.MODE_MULTI_PROCESS).edit()
                .putInt("HAVE_NEWS", isNews).commit();
    }

    public static int getHaveNews(Context context) {
        return context.getSharedPreferences("SYS_SHAREDPREF", context.MODE_MULTI_PROCESS)
                .getInt("HAVE_NEWS", 0);
    }

    public static String getMoveString(Context context, String name) {
        return context.getSharedPreferences("SaveMove", context.MODE_PRIVATE).getString(name, "");
    }

    public static void putStringAt(Context context, String name, String value) {
        // The third argument is used as the key and the second as the stored value, so
        // putStringAt(ctx, "v", "k") stores "v" under the key "k".
        getSharedPrefs(context).edit().putString(value, name).commit();
    }

    public static String getStringByKey(Context context, String key) {
        return getSharedPrefs(context).getString(key, "");
    }

    public static String getStringFromApp(String name) {
        return getSharedPrefs(App.getInstance()).getString(name, "");
    }

    public static LinkedHashMap<String, String> getJsonArrayMap(String name) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // getSharedPrefs(null) resolves to the application context's SYS_SHAREDPREF file.
        String jsonStr = getSharedPrefs(null).getString(name, "");

        // Flattens an array of objects into one ordered map. For example,
        // [{"a":"1"},{"b":"2","a":"3"}] gives a=3, b=2: a repeated key overwrites the earlier
        // value but keeps its first position in the LinkedHashMap. A missing key reads as "",
        // which is not a JSON array, so parsing throws and an empty map is returned. An element
        // that is not an object stops the loop, and the map keeps only the entries already read.
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray keyArray = jsonObject.names();
                if (keyArray != null) {
                    for (int j = 0; j < keyArray.length(); j++) {
                        String key = keyArray.getString(j);
                        // getString turns numbers and booleans into text, so {"n":5} yields "5".
                        map.put(key, jsonObject.getString(key));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 将map转为JSON数组（结果未保存）
     */
    public static void saveJsonArrayMap(String name, LinkedHashMap<String, String> map) {
        JSONArray jsonArray = new JSONArray();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonArray.put(jsonObject);
    }


    public static String getUserName(Context context) {
        return getSharedPrefs(context).getString("USER_NAME", "");
    }

    public static String getWeatherCity(Context context) {
        return getSharedPrefs(context).getString("WEATHER_CITY", "");
    }

    public static void setUserName(Context context, String userName) {
        getSharedPrefs(context).edit().putString("USER_NAME", userName).commit();
    }

    public static String getUserId(Context context) {
        String userId = getSharedPrefs(context).getString("USER_ID", "");
        // Also serves as the fallback for getUid and as the value behind getEmpNo and getUserNo.
        return userId;
    }

    public static void setUserId(Context context, String userId) {
        getSharedPrefs(context).edit().putString("USER_ID", userId).commit();
    }

    public static void setFirstLogin(Context context, Boolean isFirst) {
        getSharedPrefs(context).edit().putBoolean("IS_FIRST_LOGIN", isFirst).commit();
    }

    public static Boolean isFirstLogin(Context context) {
        // Defaults to true, so before any setFirstLogin call the user counts as logging in for the
        // first time.
        return getSharedPrefs(context).getBoolean("IS_FIRST_LOGIN", true);
    }

    public static String getIdCard(Context context) {
        return getSharedPrefs(context).getString("IDCARD", "");
    }

    public static void setIdCard(Context context, String strIdCard) {
        getSharedPrefs(context).edit().putString("IDCARD", strIdCard).commit();
    }

    public static void setDeviceLock(Context context, Boolean isDeviceLock) {
        getSharedPrefs(context).edit().putBoolean("IS_DEVICE_LOCK", isDeviceLock).commit();
    }

    public static Boolean isDeviceLock(Context context) {
        return getSharedPrefs(context).getBoolean("IS_DEVICE_LOCK", false);
    }

    public static void setSecret(Context context, String secret) {
        getSharedPrefs(context).edit().putString("secret", secret).commit();
    }

    public static String getSecret(Context context) {
        return getSharedPrefs(context).getString("secret", "");
    }

    public static long getTokenRefreshTime(Context context) {
        // Defaults to 0 when never stored. isTokenRefreshDue passes that 0 on unchanged as its
        // reference time.
        return getSharedPrefs(context).getLong("TOKEN_REFRESH_TIME", 0);
    }

    public static void setTokenRefreshTime(Context context, long tokenRefreshTime) {
        getSharedPrefs(context).edit().putLong("TOKEN_REFRESH_TIME", tokenRefreshTime).commit();
    }

    public static boolean isTokenRefreshDue(Context context) {
        long tokenRefreshTime = getTokenRefreshTime(context);
        // Delegates the elapsed-time test on the stored refresh time to DateUtils3.isTimeElapsed
        // with a fixed limit of 715. The unit and the comparison are decided by that helper.
        return DateUtils3.isTimeElapsed(tokenRefreshTime, 715L);
    }

    public static void setShowManageGuide(Context context, boolean flag) {
        getSharedPrefs(context).edit().putBoolean("IS_SHOW_MANANGE_GUIDE", flag).commit();
    }

    public static boolean isShowManageGuide(Context context) {
        return getSharedPrefs(context).getBoolean("IS_SHOW_MANANGE_GUIDE", false);
    }

    /**
     * 记录用户身份证
     */
    public static String getUserIdCard(Context context) {
        return getSharedPrefs(context).getString("USER_IDCARD", "");
    }

    public static void setUserIdCard(Context context, String userIdCard) {
        getSharedPrefs(context).edit().putString("USER_IDCARD", userIdCard).commit();
    }

    /**
     * 记录用户身份标志，默认30565
     */
    public static String getUserType(Context context) {
        return getSharedPrefs(context).getString("USER_TYPE", "30565");
    }

    public static void setUserType(Context context, String userType) {
        getSharedPrefs(context).edit().putString("USER_TYPE", userType).commit();
    }

    /**
     * 记录用户银行卡号
     */
    public static String getUserNoBank(Context context) {
        return getSharedPrefs(context).getString("USER_NO_BANK", "");
    }

    public static void setUserNoBank(Context context, String userNoBank) {
        getSharedPrefs(context).edit().putString("USER_NO_BANK", userNoBank).commit();
    }

    public static boolean isGuideUser(Context context) {
        return getSharedPrefs(context).getBoolean("IS_GUIDE_USER", false);
    }

    public static void setGuideUser(Context context, boolean isGuideUser) {
        getSharedPrefs(context).edit().putBoolean("IS_GUIDE_USER", isGuideUser).commit();
    }

    public static void saveStringPref(String key, String value) { // KEY, VALUE
        getSharedPrefs(App.getInstance()).edit().putString(key, value).commit();
    }

    public static boolean isAgreePolicy(Context context) {
        // Kept in PERMISSION_SHAREDPREF, outside SYS_SHAREDPREF, so the policy consent survives
        // clearAllPrefs and the early-version wipe in checkVersionUpgrade.
        return getPermissionPrefs(context).getBoolean("AGREE_POLICY", false);
    }

    public static void setAgreePolicy(Context context, boolean agreePolicy) {
        getPermissionPrefs(context).edit().putBoolean("AGREE_POLICY", agreePolicy).commit();
    }

    public static void putPermissionBoolean(String key, boolean value) {
        // PERMISSION_STATE is opened from the application instance here and from the caller's
        // context in putPermissionString. Both name the same file, so values written one way can
        // be read the other way.
        getPermissionStatePrefs().edit().putBoolean(key, value).commit();
    }

    public static Boolean getPermissionBoolean(String key) {
        return getPermissionStatePrefs().getBoolean(key, false);
    }

    public static void putPermissionString(Context context, String key, String value) {
        getPermissionStateCtxPrefs(context).edit().putString(key, value).commit();
    }

    public static String getPermissionString(Context context, String key) {
        return getPermissionStateCtxPrefs(context).getString(key, "");
    }

    /**
     * 移动端提交bean临时存储
     */
    public static void addMobilCommitBean(Context context, String key, MobilCommitBean mobilCommitBean) {
        // A null bean is ignored without touching storage. Otherwise the whole list is read, the
        // new bean is inserted at index 0 so the newest comes first, and the full list is
        // serialized back under the same key.
        if (mobilCommitBean == null) return;
        List<MobilCommitBean> mobilCommitBeans = getMobilCommitList(context, key);
        mobilCommitBeans.add(0, mobilCommitBean);
        String json = new Gson().toJson(mobilCommitBeans);
        // SaveMap holds one Gson JSON array per key. It is separate from SYS_SHAREDPREF and is not
        // touched by clearAllPrefs.
        context.getSharedPreferences("SaveMap", context.MODE_PRIVATE)
                .edit()
                .putString(key, json)
                .commit();
    }

    /**
     * 移动端提交bean列表获取
     */
    public static List<MobilCommitBean> getMobilCommitList(Context context, String key) {
        List<MobilCommitBean> list = new ArrayList<>();
        SharedPreferences prefs = getSharedPrefs(context);
        prefs = context.getSharedPreferences("SaveMap", context.MODE_PRIVATE);
        // Using null as the default lets an absent key return the fresh empty ArrayList, which
        // callers such as addMobilCommitBean can add to.
        String jsonStr = prefs.getString(key, null);
        if (jsonStr == null) return list;
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MobilCommitBean objects rather than generic maps.
        Type type = new TypeToken<List<MobilCommitBean>>() {
        }.getType(); // 代表我们要反序列化的对象类型
        list = new Gson().fromJson(jsonStr, type);
        return list;
    }

    /**
     * 更新
     */
    public static void updateMobilCommitBean(Context context, String key, MobilCommitBean mobilCommitBean) {
        if (mobilCommitBean == null) return;
        List<MobilCommitBean> mobilCommitBeans = getMobilCommitList(context, key);

        for (int i = 0; i < mobilCommitBeans.size(); i++) {
            // Matches on appFaceId by calling equals on each stored bean's id, so every stored
            // bean needs a non-null appFaceId. Each match is removed and the new bean is inserted
            // at the same index, which keeps the list order. When nothing matches, the list is
            // saved back unchanged and the new bean is not added.
            if (mobilCommitBeans.get(i).getAppFaceId().equals(mobilCommitBean.getAppFaceId())) {
                mobilCommitBeans.remove(mobilCommitBeans.get(i));
                mobilCommitBeans.add(i, mobilCommitBean);
            }
        }
        String json = new Gson().toJson(mobilCommitBeans);
        context.getSharedPreferences("SaveMap", context.MODE_PRIVATE)
                .edit()
                .putString(key, json)
                .commit();
    }

    public static void setDbName(Context context, String dbName) {
        // The key is a fixed literal and the value is the database name. setLastVersionCode clears
        // it to "" on every version change.
        getSharedPrefs(context).edit().putString("iportaldb4.0.4.db", dbName).commit();
    }

    /**
     * 获取数据库名
     */
    public static String getDbName(Context context) {
        return getSharedPrefs(context).getString("iportaldb4.0.4.db", "");
    }

    /**
     * 权限申请状态保存路径
     */
    private static SharedPreferences getPermissionStatePrefs() {
        return App.getInstance().getSharedPreferences("PERMISSION_STATE", Context.MODE_MULTI_PROCESS);
    }

    /**
     * 权限申请状态保存路径
     */
    private static SharedPreferences getPermissionStateCtxPrefs(Context context) {
        return context.getSharedPreferences("PERMISSION_STATE", Context.MODE_MULTI_PROCESS);
    }

    /**
     * A null object removes the key instead of storing anything. Otherwise the object is passed
     * through ObjectCodec.serialize and then ByteCodec.encode, and kept as a string in
     * SYS_SHAREDPREF. Any exception is printed and swallowed, and a failure before the write
     * leaves the previous value in place.
     */
    public static void putObject(String key, Object object) {
        try {
            if (object == null)
                AppPrefs.getSharedPrefs(App.getInstance()).edit().remove(key).commit();
            else
                AppPrefs.putStringDefault(key, ByteCodec.encode(ObjectCodec.serialize(object)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void putStringDefault(String key, String value) { // KEY, VALUE
        getSharedPrefs(App.getInstance()).edit().putString(key, value).commit();
    }

    public static String getStringDefault(String key, String defValue) {
        return getSharedPrefs(App.getInstance()).getString(key, defValue);
    }

    /**
     * Reverses putObject in the opposite order: ByteCodec.decode first, then
     * ObjectCodec.deserialize. Returns null both when the key is absent and when decoding
     * fails, so callers cannot tell the two cases apart.
     */
    public static Object readObject(String key) {

        try {
            // Reading with a null default separates an absent key from a stored empty string
            // before any decoding is tried.
            String encoded = AppPrefs.getStringDefault(key, null);
            if (null == encoded) return null;
            return ObjectCodec.deserialize(ByteCodec.decode(encoded.toCharArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void setChangeUser(Context context, Boolean isFirst) {
        getSharedPrefs(context).edit().putBoolean("IS_CHANGE_USER", isFirst).commit();
    }

    public static boolean isChangeUser(Context context) {
        return getSharedPrefs(context).getBoolean("IS_CHANGE_USER", false);
    }


    /**
     * 返回固定名称
     */
    public static String getFixedName(Context context) {
        // The preferences lookup result is discarded. The returned constant depends on neither the
        // context nor any stored value.
        getSharedPrefs(context);
        return "张三";
    }

    /**
     * 返回固定编码
     */
    public static String getCompanyCode(Context context) {
        // Like getFixedName, returns a literal whatever is stored.
        getSharedPrefs(context);
        return "C1234567";
    }

    /**
     * 返回固定编码
     */
    public static String getFixedKeyCode(Context context) {
        // Also returns a literal; no stored value affects the result.
        getSharedPrefs(context);
        return "7368";
    }

    public static void setFirstFlag(Context context, boolean flag) {
        // IS_FIRST lives in PERMISSION_SHAREDPREF and is a different key and file from
        // IS_FIRST_LOGIN. Unlike that flag, it defaults to false.
        getPermissionPrefs(context).edit().putBoolean("IS_FIRST", flag).commit();
    }

    public static boolean isFirst(Context context) {
        return getPermissionPrefs(context).getBoolean("IS_FIRST", false);
    }

    public static boolean setNeedShowPolicy(Context context, boolean needShowPolicy) {
        // Returns the result of commit: true when the write reached storage, false when it failed.
        return getPermissionPrefs(context).edit().putBoolean("NEED_SHOW_POLICY", needShowPolicy).commit();
    }

    public static boolean isNeedShowPolicy(Context context) {
        return getPermissionPrefs(context).getBoolean("NEED_SHOW_POLICY", false);
    }

    private static SharedPreferences getPermissionPrefs(Context context) {
        return context.getSharedPreferences("PERMISSION_SHAREDPREF", Context.MODE_PRIVATE);
    }

    public static void setAppNeedUpdate(Context context, boolean isAppNeedUpdate) {
        // Writes through the application instance and ignores the context, while isAppNeedUpdate
        // reads through the given context. Both reach the same SYS_SHAREDPREF file.
        getSharedPrefs(App.getInstance()).edit().putBoolean("IS_APPNEED_UPDATE", isAppNeedUpdate).commit();
    }

    public static boolean isAppNeedUpdate(Context context) {
        return getSharedPrefs(context).getBoolean("IS_APPNEED_UPDATE", false);
    }

    public static void setCity(Context context, String strCity) {
        getSharedPrefs(context).edit().putString("City", strCity).commit();
    }

    public static String getCity(Context context) {
        return getSharedPrefs(context).getString("City", "");
    }


    public static void setDistrict(Context context, String strDistrict) {
        getSharedPrefs(context).edit().putString("District", strDistrict).commit();
    }

    public static String getDistrict(Context context) {
        return getSharedPrefs(context).getString("District", "");
    }


    /**
     * 设置天气
     */
    public static void setWeather(Context context, String weather) {
        // Uses apply, so the weather and weather-city writes run in the background while readers
        // in this process see the new value at once.
        getSharedPrefs(context).edit().putString("WEATHER", weather).apply();
    }

    /**
     * 获取天气
     */
    public static String getWeather(Context context) {
        return getSharedPrefs(context).getString("WEATHER", "");
    }

    public static void setWeatherCity(Context context, String weatherCity) {
        getSharedPrefs(context).edit().putString("WEATHER_CITY", weatherCity).apply();
    }

    public static void setOpenAppTime(Context context, long time) {
        getSharedPrefs(context).edit().putLong("OPEN_APP_TIME", time).commit();
    }

    public static long getOpenAppTime(Context context) {
        return getSharedPrefs(context).getLong("OPEN_APP_TIME", 0);
    }

    /**
     * 设置用户电话号码
     */
    public static void setUserTelNum(Context context, String phoneNum) {
        getSharedPrefs(context).edit().putString("USER_TEL_NUM", phoneNum).commit();
    }

    public static String getUserTelNum(Context context) {
        return getSharedPrefs(context).getString("USER_TEL_NUM", "");
    }


    public static String getEventTriggerTimeList(Context context) {
        // The guess-what-you-want event lists, caches and histories are each stored as one raw
        // string. Any format inside those strings is up to the callers that build and parse them.
        return getSharedPrefs(context).getString("GUESS_WHAT_YOU_WANT_EVENT_TRIGGER_TIME_LIST", "");
    }

    public static void setEventTriggerTimeList(Context context, String eventTriggerTimeListJson) {
        getSharedPrefs(context).edit().putString("GUESS_WHAT_YOU_WANT_EVENT_TRIGGER_TIME_LIST", eventTriggerTimeListJson).commit();
    }

    public static boolean isGuessIntentTrigger(Context context) {
        // Defaults to true, so the trigger counts as enabled until it is explicitly switched off.
        return getSharedPrefs(context).getBoolean("KEY_GUESS_INTENT_TRIGGER", true);
    }

    public static void setGuessIntentTrigger(Context context, boolean flag) {
        getSharedPrefs(context).edit().putBoolean("KEY_GUESS_INTENT_TRIGGER", flag).commit();
    }

    /**
     * 获取当前的语言设置
     */
    public static String getLocalLanguageType(Context context) {
        // Defaults to "zhCN", the same form getSystemLanguage builds for a Chinese locale in
        // China.
        return getSharedPrefs(context).getString("KEY_LOCAL_LANGUAGE_TYPE", "zhCN");
    }

    /**
     * 设置当前的语言
     */
    public static void setLocalLanguageType(Context context, String languageType) {
        getSharedPrefs(context).edit().putString("KEY_LOCAL_LANGUAGE_TYPE", languageType).commit();
    }


    public static String getEventList(Context context) {
        return getSharedPrefs(context).getString("GUESS_WHAT_YOU_WANT_EVENT_LIST", "");
    }


    public static void setEventList(Context context, String eventList) {
        getSharedPrefs(context).edit().putString("GUESS_WHAT_YOU_WANT_EVENT_LIST", eventList).commit();
    }

    public static String getGuessMultipleEventCache(Context context) {
        return getSharedPrefs(context).getString("GUESS_WHAT_YOU_WANT_MULTIPLE_EVENT_CACHE", "");
    }

    public static void setMultipleEventCache(Context context, String multipleEventCache) {
        getSharedPrefs(context).edit().putString("GUESS_WHAT_YOU_WANT_MULTIPLE_EVENT_CACHE", multipleEventCache).commit();
    }

    public static String getNotAskingQuestionsList(Context context) {
        return getSharedPrefs(context).getString("GUESS_WHAT_YOU_WANT_NOT_ASKING_QUESTIONS_LIST", "");
    }

    public static void setNotAskingQuestionsList(Context context, String notAskingQuestionsList) {
        getSharedPrefs(context).edit().putString("GUESS_WHAT_YOU_WANT_NOT_ASKING_QUESTIONS_LIST", notAskingQuestionsList).commit();
    }

    public static String getEventPushIdHistoryList(Context context) {
        return getSharedPrefs(context).getString("GUESS_WHAT_YOU_WANT_EVENT_PUSH_ID_HISTROY_LIST", "");
    }

    public static void setEventPushIdHistoryList(Context context, String eventPushIdHistoryList) {
        getSharedPrefs(context).edit().putString("GUESS_WHAT_YOU_WANT_EVENT_PUSH_ID_HISTROY_LIST", eventPushIdHistoryList).commit();
    }

    public static long getKeyLastUsedDate(Context context) {
        return getSharedPrefs(context).getLong("KEY_LAST_USED_DATE", 0);
    }

    public static void setKeyLastUsedDate(Context context, long keyLastUsedDate) {
        getSharedPrefs(context).edit().putLong("KEY_LAST_USED_DATE", keyLastUsedDate).commit();
    }

    public static String getLegalAgeOfMarriage(Context context) {
        return getSharedPrefs(context).getString("IS_LEGAL_AGE_OF_MARRIAGE", "");
    }

    public static void setLegalAgeOfMarriage(Context context, String isLegalAgeOfMarriage) {
        getSharedPrefs(context).edit().putString("IS_LEGAL_AGE_OF_MARRIAGE", isLegalAgeOfMarriage).commit();
    }

    public static void setToken(Context context, String token) {
        // The session token is written with apply, unlike most setters here. It shares the TOKEN
        // key read by getToken and is separate from GET_TOKEN.
        getSharedPrefs(context)
                .edit()
                .putString("TOKEN", token)
                .apply();
    }

    public static void setNdaStr(Context context, String ndaStr) {
        getSharedPrefs(context).edit().putString("NDA_STR", ndaStr).commit();
    }

    public static String getNdaStr(Context context) {
        return getSharedPrefs(context).getString("NDA_STR", "");
    }

    public static void setHeadIconPath(Context context, String path) {
        getSharedPrefs(context)
                .edit()
                .putString("HEADICONPATH", path)
                .apply();
    }

    public static String getHeadIconPath(Context context) {
        return getSharedPrefs(context).getString("HEADICONPATH", "");
    }

    public static void putIntPref(String key, int value) {
        // NO_CLEAN_SP is touched by neither clearAllPrefs nor clearMenuPrefs, so values here
        // survive the wipes in checkVersionUpgrade.
        getNoCleanPrefs().edit().putInt(key, value).commit();
    }

    public static void putStringNoClean(String key, String value) {
        getNoCleanPrefs().edit().putString(key, value).commit();
    }

    public static int getNoCleanInt(String key, int defValue) {
        // Unlike the other readers here, this one lets the caller choose the default.
        return getNoCleanPrefs().getInt(key, defValue);
    }

    private static SharedPreferences getNoCleanPrefs() {
        return App.getContext().getSharedPreferences("NO_CLEAN_SP", Context.MODE_MULTI_PROCESS);
    }

    public static String getNoCleanString(String key) {
        return getNoCleanPrefs().getString(key, "");
    }


    public static String getUserLogRecord(Context context) {
        return getSharedPrefs(context).getString("RECORD_USER_LOG", "");
    }

    @SuppressLint("ApplySharedPref")
    public static void setUserLog(Context context, String userLog) {
        // A null context returns early here instead of falling back to the application context as
        // getSharedPrefs would, so nothing is written.
        if (context == null) return;
        getSharedPrefs(context).edit().putString("RECORD_USER_LOG", userLog).commit();
    }

    public static long getLastLoginTime(Context context) {
        // With no stored value, the current time is returned. On a first run, the time elapsed
        // since the last login therefore reads as about zero rather than the whole span since the
        // epoch.
        return getSharedPrefs(context).getLong("LAST_LOGIN_TIME", System.currentTimeMillis());
    }

    public static void setLastLoginTime(Context context, long time) {
        getSharedPrefs(context).edit().putLong("LAST_LOGIN_TIME", time).commit();
    }

    public static long getUseLoginPwdTime(Context context) {
        return getSharedPrefs(context).getLong("USE_LOGIN_PWD_TIME", 0);
    }

    public static void setUseLoginPwdTime(Context context, long time) {
        getSharedPrefs(context).edit().putLong("USE_LOGIN_PWD_TIME", time).commit();
    }

    public static int getLastVersionCode(Context context) {
        // A value of 0 means no version has ever been recorded. checkVersionUpgrade relies on this
        // to skip the full wipe on a fresh install.
        return getSharedPrefs(context).getInt("LAST_VERSON_CODE", 0);
    }

    public static boolean isUpdateMenuIcon(Context context) {
        return getSharedPrefs(context).getBoolean("UPDATE_MENU_ICON", false);
    }

    public static String getUpdateMenuIconNewCode(Context context) {
        return getSharedPrefs(context).getString("UPDATE_MENU_ICON_New_CODE", "");
    }

    @SuppressLint("ApplySharedPref")
    public static void setUpdateMenuIconNewCode(Context context, String code) {
        getSharedPrefs(context).edit().putString("UPDATE_MENU_ICON_New_CODE", code).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setUpdateMenuIcon(Context context, boolean flag) {
        getSharedPrefs(context).edit().putBoolean("UPDATE_MENU_ICON", flag).commit();
    }

    public static String getSelectedId(Context context) {
        return getSharedPrefs(context).getString("SelectedId", "");
    }

    public static void setSelectedId(Context context, String Id) {
        getSharedPrefs(context).edit().putString("SelectedId", Id).commit();
    }


    public static String getSelectPlace(Context context) {
        return getSharedPrefs(context).getString("SELECT_PLACE", "");
    }

    public static void setSelectPlace(Context context, String place) {
        getSharedPrefs(context).edit().putString("SELECT_PLACE", place).apply();
    }

    public static Boolean isSecurityAuthorized(Context context) {
        Boolean authorize = getSharedPrefs(context).getBoolean("IS_SECURITY_AUTHORIZED", false);
        return authorize;
    }

    public static void setSecurityAuthorized(Context context, Boolean isSecurityAuthorized) {
        getSharedPrefs(context).edit().putBoolean("IS_SECURITY_AUTHORIZED", isSecurityAuthorized).commit();
    }

    public static void setPlace(Context context, String place) {
        getSharedPrefs(context).edit().putString("PLACE", place).commit();
    }

    public static String getPlace(Context context) {
        // Falls back to a fixed non-empty literal when no place has been stored, so callers never
        // get "" from here.
        return getSharedPrefs(context).getString("PLACE", "0371");
    }

    public static Boolean isLifeNew(Context context) {
        return getSharedPrefs(context).getBoolean("LIFE_NEW", true);
    }

    public static void setLifeNew(Context context, Boolean isNew) {
        getSharedPrefs(context).edit().putBoolean("LIFE_NEW", isNew).commit();
    }

    public static void setMicroClassStartCount(Context context, int startCount) {
        getSharedPrefs(context).edit().putInt("MICRO_CLASS_START_COUNT", startCount).commit();
    }

    public static int getMicroClassStartCount(Context context) {
        // Defaults to 3 when no count has been stored.
        return getSharedPrefs(context).getInt("MICRO_CLASS_START_COUNT", 3);
    }

    public static boolean checkVersionUpgrade(Context context) {//版本升级时处理
        SharedPreferences preferences = getSharedPrefs(context);
        // Returns false with nothing changed when the recorded version equals the installed one.
        // Any difference, up or down, runs the upgrade steps and returns true.
        if (getLastVersionCode(context) == CommonUtils.getVersionCode(context)) {
            return false;
        } else {
            // getLastVersionCode is read again before every step. The wipe here clears
            // LAST_VERSON_CODE too, so afterwards the code reads 0 and every later step runs: a
            // stored 40 ends with all steps applied. A stored 0 (a fresh install) skips only this
            // wipe.
            if (getLastVersionCode(context) <= 49 && getLastVersionCode(context) != 0) {
                clearAllPrefs(context);
            }
            // The steps use cumulative thresholds, not exclusive ranges. From 100, the 121 and 148
            // steps run but this one does not. From 130, only the 148 step runs.
            if (getLastVersionCode(context) <= 92) {
                setNeedShowPolicy(context, true);
            }
            if (getLastVersionCode(context) <= 121) {
                // Blanks only the "Value" entries of these two keys in the menu MMKV store. Their
                // code and boolean entries stay in place.
                putMenuValue(AppContants.MenuKey.ApplyBtn.toString(), "");
                putMenuValue(AppContants.MenuKey.HomePage.toString(), "");
            }
            if (getLastVersionCode(context) <= 148) {
                // Resets the code, value and boolean entries of every MenuKey in the menu MMKV
                // store. Entries under names outside MenuKey are left alone.
                AppContants.MenuKey[] keys = AppContants.MenuKey.values();
                for (AppContants.MenuKey key : keys) {
                    putMenuCode(key.toString(), "");
                    putMenuValue(key.toString(), "");
                    putMenuBoolean(key.toString(), false);
                }
            }
            // Must come after the threshold steps, because they read the old code. Besides writing
            // the new code, setLastVersionCode marks a stored user as logged in and clears the
            // database name.
            setLastVersionCode(context, CommonUtils.getVersionCode(context));
            setNeedReloadMenu(context, true);
            setShowManageGuide(context, true);
        }
        return true;
    }

    public static void setLastVersionCode(Context context, int versionCode) {
        SharedPreferences preferences = getSharedPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        // When a user id is stored, IS_LOGIN is set to true. After the early-version wipe, USER_ID
        // is gone, so the flag is left unset.
        if (!TextUtils.isEmpty(getUserId(context))) {
            setLogin(context, true);
        }
        // The database name is cleared on every call, before the new code is written.
        setDbName(context,"");

        // The editor was taken before setLogin and setDbName committed through their own editors.
        // It holds only this putInt, so committing it does not undo those writes.
        editor.putInt("LAST_VERSON_CODE", versionCode);
        editor.commit();
    }

    public static void clearAllPrefs(Context context) {
        // Removes every key in SYS_SHAREDPREF, including LAST_VERSON_CODE, USER_ID and both token
        // keys, then every entry of the menu MMKV store. DOMAIN_SHAREDPREF, both permission files,
        // NO_CLEAN_SP, SaveMove and SaveMap are left as they are.
        getSharedPrefs(context).edit().clear().commit();
        clearMenuPrefs();
    }

    public static Boolean isAgreeServiceTerms(Context context) {
        return getSharedPrefs(context).getBoolean("IsAgreeServiceTerms", false);
    }

    public static void setAgreeServiceTerms(Context context, Boolean isAgree) {
        getSharedPrefs(context).edit().putBoolean("IsAgreeServiceTerms", isAgree).commit();
    }

    public static Boolean isMyBookClear(Context context) {
        return getSharedPrefs(context).getBoolean("IsMyBookClear", false);
    }

    public static void setMyBookClear(Context context, Boolean isClear) {
        getSharedPrefs(context).edit().putBoolean("IsMyBookClear", isClear).commit();
    }

    public static Boolean isMalfeasanceAgree(Context context) {
        return getSharedPrefs(context).getBoolean("IsMalfeasanceAgree", false);
    }

    public static void setMalfeasanceAgree(Context context, Boolean isClear) {
        getSharedPrefs(context).edit().putBoolean("IsMalfeasanceAgree", isClear).commit();
    }

    public static Boolean isAppRunningForeground(Context context) {
        // Like the pocket-manager and work-station flags, this pair ignores the context and goes
        // through App.getInstance().
        return getSharedPrefs(App.getInstance()).getBoolean("AppRunningForeground", false);
    }

    public static void setAppRunningForeground(Context context, Boolean isAppRunningForeground) {
        getSharedPrefs(App.getInstance()).edit().putBoolean("AppRunningForeground", isAppRunningForeground).commit();
    }

    private static SharedPreferences getSharedPrefs(Context context) {
        // A null context falls back to App.getContext(), so the helpers built on this tolerate
        // null. Methods that call the context themselves do not get this fallback: the SaveMove,
        // SaveMap and HAVE_NEWS helpers, the permission files opened with a context, and
        // getSystemLanguage.
        if (context == null)
            return App.getContext().getSharedPreferences("SYS_SHAREDPREF", Context.MODE_MULTI_PROCESS);
        else
            return context.getSharedPreferences("SYS_SHAREDPREF", Context.MODE_MULTI_PROCESS);
    }

    public static long getStartUpLoadTime(Context context) {
        return getSharedPrefs(context).getLong("START_UP_LOAD_TIME", 0);
    }

    public static void setStartUpLoadTime(Context context, long time) {
        getSharedPrefs(context).edit().putLong("START_UP_LOAD_TIME", time).commit();
    }

    public static boolean isStartUpTimeout(Context context) {
        long startUpTime = getStartUpLoadTime(context);

        // The same kind of check as isTokenRefreshDue, with a limit of 1 against
        // START_UP_LOAD_TIME. A never-set time of 0 is passed on unchanged.
        return DateUtils3.isTimeElapsed(startUpTime, 1L);
    }


    public static String getRequestUrl(Context context) {
        return getSharedPrefs(context).getString("RequestUrl", "");
    }

    @SuppressLint("ApplySharedPref")
    public static void setRequestUrl(Context context, String url) {
        if (context == null) return;
        getSharedPrefs(context).edit().putString("RequestUrl", url).commit();
    }

    public static void setLatitude(Context context, String strLatitude) {
        getSharedPrefs(context).edit().putString("Latitude", strLatitude).commit();
    }

    public static String getLatitude(Context context) {
        return getSharedPrefs(context).getString("Latitude", "");
    }

    public static void setLongitude(Context context, String strLongitude) {
        getSharedPrefs(context).edit().putString("Longitude", strLongitude).commit();
    }

    public static String getLongitude(Context context) {
        return getSharedPrefs(context).getString("Longitude", "");
    }

    public static void setProvince(Context context, String strProvince) {
        getSharedPrefs(context).edit().putString("Province", strProvince).commit();
    }

    public static String getProvince(Context context) {
        return getSharedPrefs(context).getString("Province", "");
    }

    public static void setOtherCategoriesId(Context context, String strOtherCategoriesId) {
        getSharedPrefs(context).edit().putString("OHTER_CATEGORIES_ID", strOtherCategoriesId).commit();
    }

    public static boolean isNetworkState(Context context) {
        // Defaults to true, so the network counts as connected until a false value has been
        // stored.
        return getSharedPrefs(context).getBoolean("NETWORK_STATE", true);
    }

    public static void setNetworkState(Context context, boolean isConnected) {
        getSharedPrefs(context).edit().putBoolean("NETWORK_STATE", isConnected).commit();
    }

    public static String getOtherCategoriesId(Context context) {
        return getSharedPrefs(context).getString("OHTER_CATEGORIES_ID", "");
    }

    public static String getLocationJson(Context context) {
        return getSharedPrefs(context).getString("LocationJson", "");
    }

    public static void setLocationJson(Context context, String strLocationJson) {
        getSharedPrefs(context).edit().putString("LocationJson", strLocationJson).commit();
    }

    public static Boolean isRunner(Context context) {
        return getSharedPrefs(context).getBoolean("IS_RUNNER", false);
    }

    public static void setRunner(Context context, Boolean isRunner) {
        getSharedPrefs(context).edit().putBoolean("IS_RUNNER", isRunner).commit();
    }

    /**
     * 菜单相关的状态
     */
    private static SharedPreferences getMenuPrefs() {
        return App.getContext()
                .getSharedPreferences("MENU_SHAREDPREF", Context.MODE_MULTI_PROCESS);
    }

    private static MMKV getMenuMmkv() {
        // Menu data lives in MMKV under the id MENU_SHAREDPREF in multi-process mode. One key owns
        // three entries: key + "code" (putMenuCode), key + "Value" (putMenuValue) and the bare key
        // (putMenuBoolean). For example, "HomePage" owns "HomePagecode", "HomePageValue" and
        // "HomePage".
        return MMKV.mmkvWithID("MENU_SHAREDPREF", MMKV.MULTI_PROCESS_MODE);
    }


    public static void putMenuCode(String key, String value) {
        getMenuMmkv().encode(key + "code", value);
    }

    /**
     * 清空菜单缓存
     */
    public static void clearMenuPrefs() {
        // Drops all entries of the menu store at once: codes, values and flags of every key.
        getMenuMmkv().clear();
    }


    public static void putMenuValue(String key, String value) {
        getMenuMmkv().encode(key + "Value", value);
    }

    public static String getMenuValue(String key) {
        String value = getMenuMmkv().decodeString(key + "Value", "");
        return value;
    }

    public static boolean getMenuBoolean(String key) {
        // Reads the bare key, so this entry is shared with setNeedRefresh, isNeedRefresh and
        // setMenuFlag.
        return getMenuMmkv().decodeBool(key, false);
    }

    public static void putMenuBoolean(String key, boolean value) {
        getMenuMmkv().encode(key, value);
    }

    private static SharedPreferences getDomainPrefs() {
        // DOMAIN_SHAREDPREF is opened in private mode, unlike the multi-process SYS_SHAREDPREF,
        // and clearAllPrefs leaves it alone.
        return App.getInstance().getSharedPreferences("DOMAIN_SHAREDPREF", Context.MODE_PRIVATE);
    }

    /**
     * 保存版本更新后是否需要刷新菜单
     */
    public static void setNeedReloadMenu(Context context, boolean needRelaod) {
        getSharedPrefs(context).edit().putBoolean("NEED_RELOAD_MENU", needRelaod).commit();
    }

    /**
     * 版本更新后是否需要刷新菜单
     */
    public static boolean isNeedReloadMenu(Context context) {
        // Defaults to false, so a reload is requested only after checkVersionUpgrade or another
        // caller sets the flag.
        return getSharedPrefs(context).getBoolean("NEED_RELOAD_MENU", false);
    }

    public static String getAlarmList(Context context) {
        return getSharedPrefs(context).getString("ALARM_LIST", "");
    }

    public static void setAlarmList(Context context, String alarmList) {
        getSharedPrefs(context).edit().putString("ALARM_LIST", alarmList).commit();
    }

    public static void setSignIn(Context context, boolean signIn) {
        getSharedPrefs(context).edit().putBoolean("IS_SIGN_IN", signIn).commit();
    }

    public static boolean isSignIn(Context context) {
        return getSharedPrefs(context).getBoolean("IS_SIGN_IN", false);
    }

    public static void setDynamicPwdTime(Context context, long dynamicPwdTime) {
        getSharedPrefs(context).edit().putLong("DYNAMIC_PWD_TIME", dynamicPwdTime).commit();
    }

    public static long getDynamicPwdTime(Context context) {
        return getSharedPrefs(context).getLong("DYNAMIC_PWD_TIME", 0);
    }

    public static void setWorkFactory(Context context, String factoryName) {
        getSharedPrefs(context).edit().putString("WORK_FACTORY", factoryName).commit();
    }

    public static String getWorkFactory(Context context) {
        return getSharedPrefs(context).getString("WORK_FACTORY", "");
    }


    public static void setLogin(Context context, Boolean isLogin) {
        // Also written by setLastVersionCode whenever a user id is stored at a version change.
        getSharedPrefs(context).edit().putBoolean("IS_LOGIN", isLogin).commit();
    }

    public static Boolean isLogin(Context context) {
        return getSharedPrefs(context).getBoolean("IS_LOGIN", false);
    }

    public static void setCheckLoginResult(String checkLoginResult) {
        // Writes with apply through the application instance, ignoring any context, while
        // getSetCheckLoginResult reads through the caller's context. Both reach the same file.
        getSharedPrefs(App.getInstance()).edit().putString("SET_CHECK_LOGIN_RESULT", checkLoginResult).apply();
    }

    public static String getSetCheckLoginResult(Context context) {
        return getSharedPrefs(context).getString("SET_CHECK_LOGIN_RESULT", "");
    }

    public static void setMandatoryChkFace(String mandatoryChkFace) {
        // Same pattern as setCheckLoginResult: apply through the application instance, read back
        // through a context.
        getSharedPrefs(App.getInstance()).edit().putString("IS_MANDATORY_CHK_FACE", mandatoryChkFace).apply();
    }

    public static String getMandatoryChkFace(Context context) {
        return getSharedPrefs(context).getString("IS_MANDATORY_CHK_FACE", "");
    }

    public static void setAccountChoosePocket(Context context, String strAccountChoosePocket) {
        getSharedPrefs(context).edit().putString("Account_Choose_Pocket", strAccountChoosePocket).commit();
    }

    public static String getAccountChoosePocket(Context context) {
        return getSharedPrefs(context).getString("Account_Choose_Pocket", "");
    }
    
    public static void setRecord(Context context, String record) {
        getSharedPrefs(context).edit().putString("record", record).commit();
    }

    public static String getRecord(Context context) {
        return getSharedPrefs(context).getString("record", "");
    }

    public static boolean isXxtDbCreate(Context context) {
        return getSharedPrefs(context).getBoolean("IS_XXT_DB_CREATE", false);
    }

    /**
     * 设置xxt数据库创建标识
     */
    public static void setXxtDbCreate(Context context, boolean isCreate) {
        getSharedPrefs(context).edit().putBoolean("IS_XXT_DB_CREATE", isCreate).commit();
    }

    public static void setDebugModel(Context context, Boolean isDebug) {
        getSharedPrefs(context).edit().putBoolean("IS_DEBUG_MODEL", isDebug).commit();
    }

    public static boolean isDebugModel(Context context) {
        // Defaults to true when the flag has never been set.
        return getSharedPrefs(context).getBoolean("IS_DEBUG_MODEL", true);
    }

    @SuppressLint("ApplySharedPref")
    public static void setCainiUserLog(Context context, String value) {
        if (context == null) return;
        getSharedPrefs(context).edit().putString("Caini_USER_LOG", value).commit();
    }

    public static String getCainiUserLog(Context context) {
        return getSharedPrefs(context).getString("Caini_USER_LOG", "");
    }

    public static void putStringByMenuMap(String key, String value) {
        // Writes into SYS_SHAREDPREF, not the menu MMKV store. clearMenuPrefs therefore leaves
        // this value, while clearAllPrefs removes it.
        getSharedPrefs(App.getInstance()).edit().putString(key, value).commit();
    }

    public static String getMenuMapValue(String key) {
        return getSharedPrefs(App.getInstance()).getString(key, "");
    }

    // ---- Menu cache under the names HomeRepository/HomeViewModel use ----

    /** Marks the cached data of one menu key as due for fetching again (or not). */
    public static void setNeedRefresh(String key, boolean needRefresh) {
        // setNeedRefresh and setMenuFlag both write the bare menu boolean for the key, so a flag
        // set by one is what isNeedRefresh reads. With neither written, the result is false.
        putMenuBoolean(key, needRefresh);
    }

    public static boolean isNeedRefresh(String key) {
        return getMenuBoolean(key);
    }

    public static void setMenuFlag(String key, boolean flag) {
        putMenuBoolean(key, flag);
    }

    public static String getCacheData(String key) {
        // The cache is stored in the menu store's "Value" entry, so clearMenuPrefs and the 148
        // step of checkVersionUpgrade empty it.
        return getMenuValue(key);
    }

    public static void saveCacheData(String key, String value) {
        putMenuValue(key, value);
    }

    public static String getMenuConfig(String key) {
        // Returns the "key:code" form built by getMenuCode, or "" when no code is stored.
        return getMenuCode(key);
    }

    /** The employee number (UserNO) of the signed-in user. */
    public static String getEmpNo(Context context) {
        // Returns exactly what getUserId returns: USER_ID, or "" when none is stored.
        return getUserId(context);
    }

    /** The account uid of the signed-in user. */
    public static String getAccountId(Context context) {
        // Falls back to USER_ID through getUid when no Uid is stored.
        return getUid(context);
    }

    /**
     * The system language as the language table names it: the language code, and for Chinese the
     * country too ("zhCN", "zhTW", "en").
     */
    public static String getSystemLanguage(Context context) {
        java.util.Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            // Only Chinese gets the country appended: zh with CN gives "zhCN", zh with TW gives
            // "zhTW", and en with US stays "en". A Chinese locale with no country gives just "zh".
            language = language + locale.getCountry();
        }
        return language;
    }

    public static void putString(String name, String value) {
        // Thin alias for writeStringPref, committing to SYS_SHAREDPREF.
        writeStringPref(name, value);
    }

    public static void putStringValue(String name, String value) {
        writeStringValue(name, value);
    }

    /** The language the user chose (see getLocalLanguageType). */
    public static String getLanguage(Context context) {
        // Returns the stored choice, or "zhCN" when none is stored. This can differ from
        // getSystemLanguage, which follows the device locale.
        return getLocalLanguageType(context);
    }

    /** The employee number the requests send as UserNo (the signed-in user id). */
    public static String getUserNo(Context context) {
        // Returns the same value as getEmpNo and getUserId.
        return getUserId(context);
    }
}
