package com.zentaria.mfrspush.utils;

import android.content.Context;
import android.os.Build;

/**
 * Request and reply bodies of the push gateway, and the phone model sent on registration. The
 * bodies travel in their plain form, like the chat gateway's (see ResponseDecoder of dallas_core):
 * the original wrapping is not part of this code base. Passing the bodies through unchanged is
 * agreed with the lead: the local stand-in servers speak plain JSON.
 */
public final class PushUtils {

    private PushUtils() {
    }

    /** The request body for a JSON request; mode and context select the wrapping, unused here. */
    public static String buildRequest(String json, int mode, Context context) {
        return json;
    }

    /** The reply as JSON text. */
    public static String decryptResponse(String body, int mode) {
        return body;
    }

    /** "maker model", e.g. "HUAWEI ELS-AN00". */
    public static String getPhoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
