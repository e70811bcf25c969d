package com.zentaria.dallas_core.net.callback;

import okhttp3.ResponseBody;

/**
 * RestClient reply hook for raw bodies (images, files): gets the body of a successful reply
 * before it is read as text.
 */
public interface ResponseCallback {
    void onResponse(ResponseBody body);
}
