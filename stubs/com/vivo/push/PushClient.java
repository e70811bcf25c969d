// Stand-in for the vivo push SDK (com.vivo.push), which no registry serves. No push arrives off the device.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    /** The registration id the vivo server gave; none off the device. */
    public String getRegId() {
        return null;
    }

    public boolean isSupport() {
        return false;
    }
}
