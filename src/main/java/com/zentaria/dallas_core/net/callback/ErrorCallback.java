package com.zentaria.dallas_core.net.callback;

/**
 * RestClient reply hook: see RestClient for when it runs.
 */
public interface ErrorCallback {
    void onError(int code, String msg);
}
