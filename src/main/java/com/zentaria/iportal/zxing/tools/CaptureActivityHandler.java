package com.zentaria.iportal.zxing.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * The scan screen's message handler (restart_preview messages are sent to it); quit drops the
 * messages still waiting when the screen pauses.
 */
public final class CaptureActivityHandler extends Handler {

    public CaptureActivityHandler() {
        super(Looper.getMainLooper());
    }

    public void quit() {
        removeCallbacksAndMessages(null);
    }
}
