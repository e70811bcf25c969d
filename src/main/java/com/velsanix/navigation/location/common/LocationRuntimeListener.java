package com.velsanix.navigation.location.common;

import android.content.Context;
import android.os.Handler;

/** Lifecycle of the location runtime: told when it is initialized, started and stopped (0 = handled). */
public interface LocationRuntimeListener {
    int onRuntimeInitialized(Context context, Handler handler);

    int onRuntimeStart();

    int onRuntimeStop();
}
