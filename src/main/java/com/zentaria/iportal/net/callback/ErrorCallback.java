package com.zentaria.iportal.net.callback;

/**
 * RestCall reply hook: the server answered with a non-success HTTP status.
 */
public interface ErrorCallback {
    void onError(int code, String msg);
}
