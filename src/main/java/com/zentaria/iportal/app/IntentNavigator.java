package com.zentaria.iportal.app;

import android.content.Intent;

public interface IntentNavigator {

    void startIntent(Intent intent);

    void openIntent(Intent intent);

    /**
     * Overload taking a boolean flag whose meaning is left to each implementation.
     */
    void openIntent(Intent intent, boolean flag);
}
