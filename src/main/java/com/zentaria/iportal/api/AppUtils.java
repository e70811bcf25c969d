package com.zentaria.iportal.api;

import android.content.Context;

/**
 * The server app check of the share SDK (com.valdevan.mylibrary.IChatApi: the app's package and signature digest
 * are checked by the SDK's server before sharing is allowed). Nothing in the code names that server, so no request
 * can be sent: the check answers with no approval, and IChatApi does not share.
 */
public class AppUtils {

    public String encode(String dynamicString, Context context, String appId) {
        return "";
    }
}
