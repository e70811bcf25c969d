/*
 * Callback that delivers string data on success or an error message.
 */
package com.zentaria.iportal.utils.callback;

public interface StringResultCallback {
    void onSuccess(String data);

    void onError(String errStr);
}
