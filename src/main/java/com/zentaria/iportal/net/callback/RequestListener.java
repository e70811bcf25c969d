package com.zentaria.iportal.net.callback;

/**
 * RestCall hook around one request: start fires before the call is enqueued, end after the
 * reply (or failure) arrived.
 */
public interface RequestListener {
    void onRequestStart();

    void onRequestEnd();
}
