package com.zentaria.iportal.net.callback;

import okhttp3.ResponseBody;

/**
 * RestCall reply hook for raw bodies (images, files): gets the body of a successful reply.
 */
public interface ResponseCallback {
    void onResponse(ResponseBody body);
}
