/*
 * Wraps request and response payloads for an encrypted API and holds small Android helpers.
 * buildRequest encrypts the plain text and a device-info JSON with the key chosen by source, and
 * packs them as "s" and "o". decodeResponse decrypts the "r" field with the same key source.
 * Failures are printed and replaced with fallback strings instead of being thrown.
 */
package com.zentaria.iportal.api;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class IportalSdkHelper {

    private static Context appContext;

    private static String sdkKey ;

    public static String buildRequest(String plain,int source) {
        JSONObject jo = new JSONObject();
        // Each part is encrypted on its own with the same source key, and the device info is its
        // own encrypted JSON nested inside "o".
        String s = encryptPayload(plain,source);
        try {
            jo.put("s", s);
            jo.put("o", buildDeviceInfo(source));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jo.toString();
        if (json != null) {
            // Removes every backslash from the serialized JSON, so slashes that org.json escapes
            // as \/ come out as a plain /.
            json = json.replaceAll("\\\\", "");
        }
        return json;
    }

    public static Context getAppContext() {
        // Gets the Application through reflection on ActivityThread and caches its context in a
        // static field. If reflection fails, the result is null and the next call tries again.
        if (appContext == null) { // 通过反射获取Application的context
            try {
                Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
                Method method = ActivityThread.getDeclaredMethod("currentActivityThread");
                Object currentActivityThread = method.invoke(null);//获取currentActivityThread 对象
                Method method2 = ActivityThread.getDeclaredMethod("getApplication");
                appContext = ((Application)method2.invoke(currentActivityThread)).getApplicationContext();//获取context对象
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appContext;
    }

    public static String getSdkKey(Context context) {
        String key = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing meta-data bundle throws, which is caught, so "" is returned. A bundle
            // without this entry makes getString return null, so null is returned.
            key = appInfo.metaData.getString("IPORTAL_SDK_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Builds a JSON of fixed device fields and encrypts it with the source key, returning "" if
     * anything throws.
     */
    private static String buildDeviceInfo(int source) {
        String DeviceId = "123456";
        String AppVer = "";
        String Os = "Android";

        JSONObject jo = new JSONObject();
        String es = "";
        try {
            jo.put("DeviceId", DeviceId);
            jo.put("AppVer", AppVer);
            jo.put("Os", Os);
            es = encryptPayload(jo.toString(),source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return es;
    }

    public static String decodeResponse(String json,int source) {
        // Null or empty input returns "" without any parsing.
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        String s = "";
        try {
            JSONObject jo = new JSONObject(json);
            // getString throws when "r" is absent. Both that case and decryption errors fall
            // through to return "".
            String r = jo.getString("r");
            s = AesCipher.decryptWithKey(r,source);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    public static String encryptPayload(String text,int source) {
        String es = text == null ? "" : text;
        try {
             es = AesCipher.encryptWithKey(es, source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return es;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest integer: 301 px at density 2.0 gives
     * 150.5 + 0.5, so 151.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5);
    }

    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding: 10 dp at density 2.75 is 27.5 + 0.5, so 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

}
