package com.lib.base.report;

import android.content.Context;
import android.util.Log;

/**
 * Records a failed interface call. type: "3" the call timed out, "4" the call failed or its result
 * could not be read, "5" the server answered IsOK=0; title names the case and detail carries the
 * request parameters and the answer or error.
 */
public final class StatisticsReporter {

    private static final String TAG = "StatisticsReporter";

    private StatisticsReporter() {
    }

    public static void report(String type, String title, String detail, Context context) {
        Log.e(TAG, "type=" + type + ", title=" + title + ", detail=" + detail);
    }
}
