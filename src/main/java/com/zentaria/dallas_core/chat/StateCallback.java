/*
 * Callback that receives each new state as a string.
 */
package com.zentaria.dallas_core.chat;

public interface StateCallback {

    void onStateChanged(String newState);
}
