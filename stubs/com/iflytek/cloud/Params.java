// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC), which no registry serves.
// Not an iFlytek class: the parameter store shared by the recognizer, synthesizer and dialog stand-ins.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

class Params {
    private final Map<String, String> values = new HashMap<String, String>();

    boolean set(String key, String value) {
        if (key == null) {
            return false;
        }
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            values.clear();
        } else if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    String get(String key) {
        return values.get(key);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
