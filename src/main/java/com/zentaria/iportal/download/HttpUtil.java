/*
 * Sends HTTP requests through one shared OkHttp client: GET, JSON POST and form POST, either
 * blocking and returning the body or queued with a callback. Each public request method builds a
 * Request carrying the caller's tag, then hands it to execute2 or enqueue, which both create the
 * call on CLIENT. Because every call goes through CLIENT's dispatcher, cancelByTag can find and
 * cancel them by tag.
 */
package com.zentaria.iportal.download;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {

    /**
     * Applied to connect and read timeouts; the write timeout is not set here, so it keeps
     * OkHttp's default.
     */
    private static final int TIMEOUT_SECONDS = 30;

    // Shared client for all requests
    private static final OkHttpClient CLIENT =
            new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();

    private static Request buildFormRequest(String url, Map<String, String> headers,
                                            Map<String, String> params, String tag) {

        Request.Builder req = new Request.Builder().url(url).tag(tag);

        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                req.header(e.getKey(), e.getValue());
            }
        }

        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                String v = e.getValue();
                // A null value is sent as an empty field, so {"a": null} is posted as a=.
                form.add(e.getKey(), v != null ? v : "");
            }
        }

        req.post(form.build());
        return req.build();
    }

    private static Request buildJsonRequest(String url, Map<String, String> headers, String json, String tag) {
        // With no charset in the media type, OkHttp encodes the JSON string as UTF-8 and adds that
        // charset to the content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        Request.Builder req = new Request.Builder()
                .post(body)
                .url(url)
                .tag(tag);

        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                req.header(e.getKey(), e.getValue());
            }
        }

        return req.build();
    }

    private static Request buildRequest(String url, Map<String, String> headers, String tag) {
        // No method is set, so the builder produces a GET.
        Request.Builder req = new Request.Builder().url(url).tag(tag);

        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                req.header(e.getKey(), e.getValue());
            }
        }
        return req.build();
    }

    /**
     * 根据 tag 取消请求
     */
    public static void cancelByTag(String tag) {
        // Returns early because tag.equals below would otherwise throw on a null tag.
        if (tag == null) return;

        // Waiting calls are checked first, then calls already in progress, which include blocking
        // calls started through execute2; a cancelled blocking call ends with an IOException.
        List<okhttp3.Call> queued = CLIENT.dispatcher().queuedCalls();
        if (queued != null) {
            for (okhttp3.Call call : queued) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }

        List<okhttp3.Call> running = CLIENT.dispatcher().runningCalls();
        if (running != null) {
            for (okhttp3.Call call : running) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 请求文本内容（GET）
     */
    public static String requestText(String url, Map<String, String> headers, String tag) throws IOException {
        // Blocks until the response arrives. When isSuccessful() is false, an IOException naming the
        // response is thrown instead of returning the body.
        Response response = execute2(buildRequest(url, headers, tag));
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code : " + response);
        }
        // string() reads the whole body into memory and closes the response.
        return response.body().string();
    }

    /**
     * 异步请求（GET）
     */
    public static void requestAsync(String url, Map<String, String> headers, String tag, okhttp3.Callback callback) {
        Request request = buildRequest(url, headers, tag);
        enqueue(request, callback);
    }

    /**
     * 请求二进制流（GET）
     */
    public static InputStream requestStream(String url, Map<String, String> headers, String tag) throws IOException {
        // A failed status closes the response so its connection is released before the exception
        // is thrown.
        Response response = execute2(buildRequest(url, headers, tag));
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code : " + response);
        }
        // The response stays open while the stream is in use; the caller must close the returned
        // stream to release the connection.
        return response.body().byteStream();
    }

    /**
     * 请求 JSON
     */
    public static String requestJsonText(String url, Map<String, String> headers, String json, String tag) throws IOException {
        Response response = execute2(buildJsonRequest(url, headers, json, tag));
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code : " + response);
        }
        return response.body().string();
    }

    /**
     * 请求表单
     */
    public static String requestFormText(String url, Map<String, String> headers, Map<String, String> params, String tag) throws IOException {
        Response response = execute2(buildFormRequest(url, headers, params, tag));
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code : " + response);
        }
        return response.body().string();
    }

    /**
     * 异步请求 JSON
     */
    public static void requestJsonAsync(String url, Map<String, String> headers, String json, String tag, okhttp3.Callback callback) {
        Request request = buildJsonRequest(url, headers, json, tag);
        enqueue(request, callback);
    }

    /**
     * 异步请求表单
     */
    public static void requestFormAsync(String url, Map<String, String> headers, Map<String, String> params, String tag, okhttp3.Callback callback) {
        Request request = buildFormRequest(url, headers, params, tag);
        enqueue(request, callback);
    }

    /**
     * 同步执行
     */
    public static Response execute2(Request request) throws IOException {
        // Blocks the calling thread until response headers arrive; on Android it must not run on
        // the main thread.
        return newCall(request).execute();
    }

    /**
     * 异步执行
     */
    public static void enqueue(Request request, okhttp3.Callback callback) {
        // The callback runs on OkHttp's dispatcher threads, not on the caller's thread.
        newCall(request).enqueue(callback);
    }

    /**
     * The single place calls are created, keeping every request on CLIENT so timeouts and
     * cancelByTag apply to all of them.
     */
    private static okhttp3.Call newCall(Request request) {
        return CLIENT.newCall(request);
    }
}
