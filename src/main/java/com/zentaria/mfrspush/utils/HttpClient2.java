package com.zentaria.mfrspush.utils;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking POST to the push gateway; call it off the main thread (ConnectPush uses AsyncTasks).
 */
public class HttpClient2 {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Posts the body with the app code of the call in the "appCode" header; the reply text, or
     * null on a network error or a status other than 200.
     */
    public String post(String url, String body, String appCode) {
        Request request = new Request.Builder()
                .url(url)
                .header("appCode", appCode)
                .post(RequestBody.create(JSON, body))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.d("HttpClient2", "post failed " + response.code());
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            Log.d("HttpClient2", "post failed " + e.getMessage());
            return null;
        }
    }
}
