/*
 * Sends chat API calls over OkHttp and delivers the outcome on the main thread. A caller fills a
 * Builder, calls build(), then execute()/post() or get(); the RestClient only reads the builder's
 * fields. post() picks one body: JSON text, or the params map plus any file or bitmap payload
 * serialized as JSON. headers() adds the identity headers, and enqueue() runs the call
 * asynchronously on the shared client. enqueue() can also show a loading dialog on the top
 * activity and dismisses it on every outcome before the callback runs.
 */
package com.zentaria.dallas_core.net;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.ResponseCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.zentaria.dallas_core.app.AppActivityManager;
import com.zentaria.dallas_core.ui.dialog.DialogHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP client of the chat module. Every call goes to the gateway (GATEWAY_URL) and names its
 * service by the api id of the builder; the "Func" entry of the params names the method. The
 * params travel as a JSON object, a file/raw body beside them under "base64EncoderImg", a JSON
 * body as it is. Replies come back on the main thread: HTTP 200 gives the body text to success
 * (or the body to response), another status gives error(code, message), a network failure gives
 * failure().
 */
public final class RestClient {
    /** The gateway all chat calls post to. */
    public static final String GATEWAY_URL = "https://gateway.example/api/gateway/v2/request";
    /** The gateway path under the app's post address (JniManager), where the chat calls go. */
    private static final String GATEWAY_PATH = "api/gateway/v2/request";
    /**
     * Content type of every POST body, whether raw JSON text or a serialized map.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client shared by all calls: 30 seconds to connect, 60 seconds to read a reply.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Moves each callback and dialog step onto the main thread, since OkHttp's enqueue calls back
     * on its own threads.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Never changed after build; every part of the request is read from here.
     */
    private final Builder b;

    private RestClient(Builder builder) {
        this.b = builder;
    }

    /**
     * The gateway of the chat calls: the app's post address from its native settings (JniManager, the same base
     * the portal's own calls use) with the gateway path; GATEWAY_URL when that address is not known.
     */
    static String gatewayUrl() {
        String base = com.zentaria.iportal.jni.JniManager.getInstance().getCommonURLPost();
        // Anything not starting with "http", null included, falls back to the fixed gateway.
        if (base == null || !base.startsWith("http")) {
            return GATEWAY_URL;
        }
        // A slash is added only when the base lacks one, so the path is joined exactly once.
        return (base.endsWith("/") ? base : base + "/") + GATEWAY_PATH;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Posts the call. */
    public void execute() {
        post();
    }

    /** Sends the params as URL query (GET). */
    public void get() {
        HttpUrl.Builder url = HttpUrl.parse(gatewayUrl()).newBuilder();
        // queryParams take precedence over params. Values become text through String.valueOf, so a
        // null value is sent as "null".
        Map<String, Object> query = b.queryParams != null ? b.queryParams : b.params;
        if (query != null) {
            for (Map.Entry<String, Object> e : query.entrySet()) {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        enqueue(headers(new Request.Builder().url(url.build()).get()).build());
    }

    public void post() {
        // A call with only query values, and no params or JSON body, is sent as a GET.
        if (b.queryParams != null && b.params == null && b.jsonBody == null) {
            get();
            return;
        }
        RequestBody body;
        // A JSON body is sent alone; params, file and bitmap are not added to it.
        if (b.jsonBody != null) {
            body = RequestBody.create(JSON_TYPE, b.jsonBody);
        } else {
            Map<String, Object> all = new HashMap<>();
            if (b.params != null) {
                all.putAll(b.params);
            }
            if (b.fileBody != null) {
                all.put("base64EncoderImg", b.fileBody);
            }
            // The bitmap goes in after the file under the same key, so when both are set the image
            // replaces the file text. It is encoded as JPEG at quality 90, then as Base64 without
            // line breaks.
            if (b.bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                b.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                all.put("base64EncoderImg", android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP));
            }
            // Serialized with fastjson; an empty map gives {}.
            body = RequestBody.create(JSON_TYPE, JSON.toJSONString(all));
        }
        enqueue(headers(new Request.Builder().url(gatewayUrl()).post(body)).build());
    }

    private Request.Builder headers(Request.Builder rb) {
        if (b.apiId != null) {
            rb.header("apiId", b.apiId);
        }
        if (b.appKey != null) {
            rb.header("appKey", b.appKey);
        }
        if (b.appId != null) {
            rb.header("appId", b.appId);
        }
        if (b.useUserKey) {
            // userNo is whatever AppPrefs.getEmpNo() returns at send time, not at build time.
            rb.header("userNo", AppPrefs.getEmpNo());
        }
        return rb;
    }

    private void enqueue(Request request) {
        LogUtils2.debug("RestClient " + request.url() + " " + b.apiId);
        // showLoading(true): the loading dialog covers the screen on top until the reply is handled.
        final Activity loadingScreen = b.loading ? AppActivityManager.getInstance().getTopActivity() : null;
        // loadingScreen is null when loading was not asked for or no activity is on top; then no
        // dialog is shown.
        if (loadingScreen != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.show(loadingScreen);
                }
            });
        }
        // Asynchronous: execute, get and post return before any reply arrives.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils2.error("RestClient failure " + e.getMessage());
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.dismiss(loadingScreen);
                        if (b.failure != null) {
                            b.failure.onFailure();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // A response callback takes precedence on any 2xx status; success and error are
                // then not called.
                if (response.isSuccessful() && b.response != null) {
                    final ResponseBody raw = response.body();
                    final ResponseBody body;
                    try {
                        // bytes() reads the whole body on the network thread into an in-memory
                        // copy, so the main-thread callback does no I/O.
                        body = raw == null ? null : ResponseBody.create(raw.contentType(), raw.bytes());
                    } catch (IOException e) {
                        // A read failure is reported like a network failure: the dialog closes and
                        // failure() runs.
                        onFailure(call, e);
                        return;
                    }
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.dismiss(loadingScreen);
                            b.response.onResponse(body);
                        }
                    });
                    return;
                }
                final String text;
                try {
                    // The body is read here, off the main thread; a missing body counts as empty
                    // text.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                final String message = response.message();
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.dismiss(loadingScreen);
                        // Only exactly 200 goes to success. Any other status, including other 2xx
                        // codes, goes to error with the HTTP code and reason phrase.
                        if (code == 200) {
                            if (b.success != null) {
                                b.success.onSuccess(text);
                            }
                        } else if (b.error != null) {
                            b.error.onError(code, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Collects one call. url is another name of apiId (callers in the app module use it).
     */
    public static final class Builder {
        /**
         * Stored by reference, not copied; the map's contents are read when post() runs.
         */
        private Map<String, Object> params;
        private Map<String, Object> queryParams;
        private String apiId;
        private String appKey;
        private String appId;
        private String cryptogram;
        private String fileBody;
        private String jsonBody;
        private Bitmap bitmap;
        private boolean encrypt;
        private boolean useUserKey;
        private boolean loading;
        private SuccessCallback success;
        private ErrorCallback error;
        private FailureCallback failure;
        private ResponseCallback response;

        Builder() {
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /** URL query values; any value type (callers pass String or Object maps). */
        public Builder queryParams(Map<String, ?> params) {
            // Copied into a new map so a map of any value type fits the Object-typed field; null
            // clears it.
            this.queryParams = params == null ? null : new HashMap<String, Object>(params);
            return this;
        }

        public Builder apiId(String apiId) {
            this.apiId = apiId;
            return this;
        }

        /**
         * Alias for callers that pass the api id as url.
         */
        public Builder url(String url) {
            return apiId(url);
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder cryptogram(String cryptogram) {
            this.cryptogram = cryptogram;
            return this;
        }

        public Builder encrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public Builder useUserKey(boolean useUserKey) {
            this.useUserKey = useUserKey;
            return this;
        }

        public Builder showLoading(boolean loading) {
            this.loading = loading;
            return this;
        }

        /** Upload body "name,base64|name,base64". */
        public Builder file(String file) {
            this.fileBody = file;
            return this;
        }

        public Builder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** JSON text sent as the whole body. */
        public Builder body(String json) {
            this.jsonBody = json;
            return this;
        }

        public Builder success(SuccessCallback success) {
            this.success = success;
            return this;
        }

        public Builder error(ErrorCallback error) {
            this.error = error;
            return this;
        }

        public Builder failure(FailureCallback failure) {
            this.failure = failure;
            return this;
        }

        public Builder response(ResponseCallback response) {
            this.response = response;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }

        /**
         * Same as build(); the callbacks set on the builder handle the reply.
         */
        public RestClient createDownloadCallback() {
            return build();
        }
    }
}
