package com.zentaria.iportal.net.callback;

/**
 * RestCall reply hook: gets the text of a successful reply.
 */
public interface SuccessCallback {
    void onSuccess(String response);
}
