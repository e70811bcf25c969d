package com.zentaria.iportal.net.callback;

/**
 * RestCall reply hook: the request could not be sent or no reply came (network failure).
 */
public interface FailureCallback {
    void onFailure();
}
