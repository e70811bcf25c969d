// Stand-in for the Huawei HMS push SDK's instance id (com.huawei.hms.aaid), which no registry serves: getToken hands this
// app a push token made here (random), kept in the app's storage as HMS keeps it, so later calls get the same one.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** The token of this app id and scope ("HCM" for push). */
    public String getToken(String appId, String tokenScope) {
        SharedPreferences kept = context.getSharedPreferences("hms_push_token", Context.MODE_PRIVATE);
        String key = appId + "/" + tokenScope;
        if (!kept.contains(key)) {
            byte[] bytes = new byte[48];
            new SecureRandom().nextBytes(bytes);
            kept.edit().putString(key, android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE)).commit();
        }
        return kept.getString(key, "");
    }
}
