package com.zentaria.iportal.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of HttpHelper2's client (method, URL, reply code) and passes it on unchanged.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        AppLog.debugWithTag("HttpHelper2", request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
