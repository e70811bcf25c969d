/*
 * Holds one built request and sends it asynchronously through Retrofit. The builder fills the
 * final fields once; post, put, get, delete, upload and getBytes each pick an HttpMethod, and
 * execute then chooses the shared or a timeout-specific service, fires the start listener, builds
 * the matching ApiService call and enqueues it with a StringCallback, or with a BytesCallback for
 * getBytes. post() and put() choose between form and raw-body variants from which fields are set.
 */
package com.zentaria.iportal.net;

import android.content.Context;
import android.util.Log;

import com.zentaria.iportal.net.callback.BytesCallback;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.RequestListener;
import com.zentaria.iportal.net.callback.ResponseCallback;
import com.zentaria.iportal.net.callback.StringCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

public final class RestCall {

    private final String url;
    /**
     * Only the builder's form parameters; JSON parameters already sit inside body.
     */
    private final WeakHashMap<String, Object> params;
    private final String token;
    private final String apiId;
    private final String userKey;
    private final RequestListener startListener;
    private final SuccessCallback responseCallback;
    /**
     * Receives bytes answers through BytesCallback.
     */
    private final ResponseCallback errorCallback;
    private final FailureCallback resultHandler;
    private final ErrorCallback responseHandler;
    private final RequestBody body;
    private final File file;
    private final Context context;
    /**
     * The builder's userTag, sent as the apiID header.
     */
    private final String moduleName;

    /**
     * The builder's module value; a non-empty one makes post() use POST_TOKEN.
     */
    private final String authorization;

    /**
     * The builder's sessionId, sent as the userKey header; a fixed literal is sent when it is
     * null.
     */
    private final String secret;
    private final Map<String, String> headers;

    /**
     * The builder's retryCount, in milliseconds; 0 selects ClientFactory's shared client.
     */
    private final int timeout;


    RestCall(
            RequestBody body,
            WeakHashMap<String, Object> params,
            String token,
            String apiId,
            String userKey,
            RequestListener startListener,
            SuccessCallback responseCallback,
            ResponseCallback errorCallback,
            FailureCallback resultHandler,
            ErrorCallback handler,
            String url,
            File file,
            Context context,
            String authorization,
            String moduleName,
            String secret,
            int timeout,
            Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.token = token;
        this.apiId = apiId;
        this.userKey = userKey;
        this.startListener = startListener;
        this.responseCallback = responseCallback;
        this.errorCallback = errorCallback;
        this.resultHandler = resultHandler;
        this.responseHandler = handler;
        this.body = body;
        this.file = file;
        this.context = context;
        this.moduleName = moduleName;
        this.authorization = authorization;
        this.secret = secret;
        this.timeout = timeout;
        this.headers = headers;

        Log.d("7676", "RestClient:" + (this.params == null ? "null":this.params.toString()));
    }

    /**
     * Every factory below returns a new, empty builder, so builders share no state.
     */
    public static RequestBuilder newBuilder() {
        return new RequestBuilder();
    }

    public static RequestBuilder newRequest() {
        return new RequestBuilder();
    }

    public static RequestBuilder getInstance() {
        return new RequestBuilder();
    }

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    public static RequestBuilder builder() {
        return new RequestBuilder();
    }

    public static RequestBuilder Builder() {
        return new RequestBuilder();
    }

    /**
     * String answers report success to responseCallback; both callback kinds share resultHandler
     * and responseHandler.
     */
    private Callback<String> createStringCallback() {
        return new StringCallback(startListener, responseCallback, resultHandler, responseHandler);
    }


    /**
     * Raw Callback type so it can be enqueued on a Call<ResponseBody>; answers go to
     * errorCallback, the builder's response() or get() value.
     */
    private Callback createBytesCallback() {
        return new BytesCallback(startListener, errorCallback, resultHandler, responseHandler);
    }

    private void execute(HttpMethod method) {
        final ApiService service;
        Call<String> call = null;
        Call<ResponseBody> callBytes = null;

        // With timeout 0 the shared 20-second service is reused; with 2000 a new client with 2000
        // ms limits is built for this request only.
        if (timeout == 0) {
            service = ClientFactory.getApi();
        } else {
            service = new ApiProvider().createApi(timeout);
        }
        // The listener runs before the call is created, so it has already fired if creating the
        // call then throws.
        if (startListener != null) {
            startListener.onRequestStart();
        }

        switch (method) {
            case GET:
                if (params == null) {
                    // Retrofit rejects a null @QueryMap, so an empty map is sent.
                    call = service.get(url, new WeakHashMap<>());
                } else {
                    call = service.get(url, params);
                }
                break;
            case POST_APIID:
                call = service.postApiId(moduleName,
                        secret == null ? "YOUR_USER_KEY" : secret,
                        url, params);
                break;

            case POST_MODULE:
                call = service.postModule(moduleName,
                        secret == null ? "YOUR_USER_KEY" : secret,
                        url, body);
                break;


            case POST_TOKEN:
                call = service.postToken(authorization, url, body);
                break;

            case POST_HEADERS:
                call = service.postHeaders(headers, url, body);
                break;
            case POST:
                call = service.postParams(url, params);
                break;
            case POST_RAW:
                call = service.postRaw(url, body);
                break;
            case PUT:
                call = service.putParams(url, params);
                break;
            case PUT_RAW:
                call = service.putRaw(url, body);
                break;
            case DELETE:
                call = service.deleteParams(url, params);
                break;
            case UPLOAD:
                // file must be set; file.getName() throws otherwise, after the start listener has
                // run. The part is named "file" and carries the file's own name.
                RequestBody requestFile = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                call = service.uploadFile(url, body);
                break;
            case GETBYTE:
                // The local body declared in the UPLOAD case is in scope across the switch block,
                // so this.body is needed to reach the field.
                if (this.body != null) {
                    // A body goes as the module post; without one the form parameters go through
                    // the api-id post, both returning raw bytes.
                    callBytes = service.postModuleBytes(
                            moduleName != null ? moduleName : "YOUR_API_ID",
                            secret == null ? "YOUR_USER_KEY" : secret,
                            url, this.body);
                } else {
                    callBytes = service.postApiIdBytes(
                            moduleName != null ? moduleName : "YOUR_API_ID",
                            secret == null ? "YOUR_USER_KEY" : secret,
                            url, params);
                }
                break;
            default:
                break;
        }

        // At most one call exists; enqueue returns at once, and the answer reaches the callbacks
        // through Retrofit's callback executor.
        if (call != null) {
            call.enqueue(createStringCallback());
        } else if (callBytes != null) {
            callBytes.enqueue(createBytesCallback());
        }
    }

    public final void delete() {
        execute(HttpMethod.DELETE);
    }

    public final void get() {
        execute(HttpMethod.GET);
    }

    public final void getBytes() {
        execute(HttpMethod.GETBYTE);
    }

    /**
     * Without a body: form post, or the api-id post when moduleName is set. With a body: non-empty
     * form params throw; otherwise authorization wins, then moduleName, then headers, else a plain
     * raw post. A JSON-mode builder with params and a URL, nothing else, therefore ends in
     * POST_RAW.
     */
    public final void post() {
        if (body == null) {
            if (moduleName == null) {
                execute(HttpMethod.POST);
            } else {
                execute(HttpMethod.POST_APIID);
            }
        } else {
            // This throws before the start listener runs, for example when encodeParams was used
            // on a JSON-mode builder that also has params.
            if (params != null && !params.isEmpty()) {
                AppLog.debugWithTag("homeWorkPlace:PARAMS ", params.toString());
                throw new RuntimeException("params must be null!");
            } else if (authorization != null && !authorization.isEmpty()) {
                if (authorization != null && !authorization.isEmpty()) {
                    execute(HttpMethod.POST_TOKEN);
                }
            } else if (moduleName != null) {
                execute(HttpMethod.POST_MODULE);
            } else {
                // A non-null headers map selects POST_HEADERS even when it is empty.
                if (headers != null) {
                    execute(HttpMethod.POST_HEADERS);
                } else {
                    execute(HttpMethod.POST_RAW);
                }

            }

        }
    }

    /**
     * Same rule as post() without the header variants: form PUT without a body, PUT_RAW with one,
     * and non-empty form params beside a body throw.
     */
    public final void put() {
        if (body == null) {
            execute(HttpMethod.PUT);
        } else {
            if (params != null && !params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            execute(HttpMethod.PUT_RAW);
        }
    }

    /**
     * Requires a file from setFile or setFilePath; the url is the upload target.
     */
    public final void upload() {
        execute(HttpMethod.UPLOAD);
    }

    // Other names callers use to send a built request: the Func API always posts.

    public final void execute() {
        post();
    }

    public final void request() {
        post();
    }

    public final void start() {
        post();
    }

    public final void send() {
        post();
    }

    public final void run() {
        post();
    }

    public final void connect() {
        post();
    }
}
