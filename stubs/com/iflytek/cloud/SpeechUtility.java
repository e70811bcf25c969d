// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC), which no registry serves.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }

    public boolean destroy() {
        utility = null;
        return true;
    }

    /**
     * This stub gives null for every key and never reads the params string passed to
     * createUtility.
     */
    public String getParameter(String key) {
        return null;
    }
}
