package com.zentaria.iportal.app;

import android.content.Intent;

/**
 * AtyMain hands the intents it receives (menu refresh and the like) to its tabs through these
 * two calls.
 */
public interface IntentNavigator {

    void onIntentReturn(Intent intent);

    /**
     * Overload taking a boolean flag whose meaning is left to each implementation.
     */
    void onIntentWithFlag(Intent intent, boolean flag);
}
