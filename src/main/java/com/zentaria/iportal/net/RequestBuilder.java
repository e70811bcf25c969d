/*
 * Collects the parts of one HTTP request through chained setters and turns them into a RestCall.
 * In JSON mode, the default, parameters or a JSON string are wrapped by buildJsonBody into an
 * encoded envelope with "s", "o", "u" and optional "d" members, and a query string carrying the
 * Func name is derived on the way; buildUrl then appends that query when the target points at the
 * API hosts. In form mode parameters stay in formParams for form-encoded requests. Many later
 * methods are aliases, and build() hands module, userTag, sessionId and retryCount to RestCall's
 * authorization, moduleName, secret and timeout.
 */
package com.zentaria.iportal.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.RequestListener;
import com.zentaria.iportal.net.callback.ResponseCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.GzipUtil;
import com.zentaria.iportal.utils.UrlConstants;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对象建造者模式，构造复杂对象，避免使用telescoping构造方法模式
 * 此处可以使用静态内部类的对象建造者模式
 */
public final class RequestBuilder {
    /**
     * Reaches RestCall as its params; putParam and setParams fill it only while json is false,
     * encodeParams fills it in either mode.
     */
    private WeakHashMap<String, Object> formParams = null;
    /**
     * Serialised into the envelope's "s" member; once non-null, even when empty, it makes build()
     * generate the envelope.
     */
    private WeakHashMap<String, Object> jsonParams = null;
    /**
     * Used as the "s" payload only when jsonParams is null or empty.
     */
    private String jsonString = null;
    /**
     * Ignored by buildUrl whenever keyUrl is set.
     */
    private String postUrl = null;
    private RequestListener startListener = null;
    private SuccessCallback responseCallback = null;
    /**
     * Holds the ResponseCallback that RestCall hands to BytesCallback for getBytes answers.
     */
    private ResponseCallback errorCallback = null;
    private FailureCallback resultHandler = null;
    private ErrorCallback responseHandler = null;
    /**
     * Set by setJsonBody, setBody or body(String); build() sends it only when it does not generate
     * the envelope.
     */
    private RequestBody requestBody = null;
    private Context context = null;
    private File file = null;
    private String token = null;
    private String apiId = null;
    private String userKey = null;
    /**
     * JPEG-encoded into "d"; it outranks base64Data and rawBody.
     */
    private Bitmap bitmap = null;
    /**
     * Written into "d" last, so it replaces any bitmap, base64 or raw value.
     */
    private String extraData = null;
    /**
     * Supplies the encoding mode (getKey) and the target URL (getPostUrl), taking precedence over
     * postUrl.
     */
    private KeyUrl keyUrl = null;
    /**
     * Reaches RestCall as authorization; a non-empty value makes post() choose POST_TOKEN.
     */
    private String module = null;

    /**
     * Reaches RestCall as moduleName, sent as the apiID header by the api-id and module posts.
     */
    private String userTag = null;
    /**
     * Reaches RestCall as secret, sent as the userKey header.
     */
    private String sessionId = null;

    /**
     * Gzipped and Base64-encoded into "d" when no bitmap is set; an empty string counts as absent.
     */
    private String base64Data = null;

    /**
     * Put into "d" unchanged, only when neither bitmap nor base64Data is set.
     */
    private String rawBody = null;

    /**
     * When non-null, every envelope member is encoded with this secret instead of the keyUrl mode.
     */
    private String encryptKey = null;

    /**
     * Reaches RestCall as its timeout: 0 selects the shared 20-second client, any other value
     * becomes the millisecond limit of a new client.
     */
    private int retryCount = 0;


    /**
     * Sent by POST_HEADERS when a body exists and neither authorization nor moduleName is set.
     */
    private Map<String, String> headers = null;




    /**
     * Package-private: callers obtain builders from RestCall's static factories.
     */
    RequestBuilder() {
    }




    /**
     * Written by buildJsonBody and read by buildUrl; it stays empty in form mode or without
     * "Func", and, being a field, keeps its value if build() runs again on the same builder.
     */
    private String urlParams = "";

    /**
     * Returns null when neither jsonParams nor jsonString is set. A JSONException or IOException
     * is only printed: the members written so far stay and a body is still returned, so an
     * unparsable jsonString yields the envelope "{}".
     */
    private RequestBody buildJsonBody() {
        if (jsonParams != null || jsonString != null) {
            WeakHashMap<String, Object> data = jsonParams;
            JSONObject jsonObject = new JSONObject();
            try {
                int mode = 0;
                if (this.keyUrl != null) {
                    mode = this.keyUrl.getKey();
                }

                JSONObject params = null;
                // With params {"Func":"Login"} urlParams becomes "?AI=" + user uid +
                // "&FN=Login&DI=" + device id + "&UUID=" + a fresh UUID; without a Func key FN is
                // empty.
                if (data != null && data.size() > 0) {
                    params = new JSONObject(data);

                    //build url params
                    String funcName = params.has("Func") ? params.getString("Func") : "";
                    urlParams = "?AI=" + App.getUserUid()
                            + "&FN=" + funcName
                            + "&DI=" + CommonUtils.getDeviceId(App.getContext())
                            + "&UUID=" + CommonUtils.generateRandomUuid();
                    AppLog.debug("======== urlParams:" + urlParams);
                } else if (!TextUtils.isEmpty(jsonString)) {

                    // The test is a plain substring check, so text such as {"a":"Func"} is also
                    // parsed, has("Func") is false and FN ends up empty.
                    if (jsonString.contains("Func")) {
                        JSONObject jsonParam = new JSONObject(jsonString);
                        //build url params
                        String funcName = jsonParam.has("Func") ? jsonParam.getString("Func") : "";
                        urlParams = "?AI=" + App.getUserUid()
                                + "&FN=" + funcName
                                + "&DI=" + CommonUtils.getDeviceId(App.getContext())
                                + "&UUID=" + CommonUtils.generateRandomUuid();
                        AppLog.debug("======== urlParams:" + urlParams);
                    }
                }

                // Without a secret, mode 0 is used unless keyUrl gave another key.
                if (this.encryptKey == null) {
                    //Request body s
                    String temp = params == null ? CommonUtils.encodeTextByMode(jsonString, mode) : CommonUtils.encodeTextByMode(params.toString(), mode);
                    jsonObject.put("s", temp);
                    //Request body o
                    String defaultHeader = CommonUtils.buildEncodedDeviceInfo(mode);
                    jsonObject.put("o", defaultHeader);
                    //Request body u
                    jsonObject.put("u", CommonUtils.encodeTextByMode(App.getUserUid(), mode));
                } else {
                    //Request body s
                    String temp =  CommonUtils.encodeTextWithSecret(params == null ? jsonString : params.toString(), encryptKey);
                    jsonObject.put("s", temp);
                    //Request body o
                    String defaultHeader = CommonUtils.buildSignedDeviceInfo(encryptKey);
                    jsonObject.put("o", defaultHeader);
                    //Request body u
                    jsonObject.put("u", CommonUtils.encodeTextWithSecret(App.getUserUid(), encryptKey));
                }

                // Only one of bitmap, base64Data and rawBody fills "d", in that order of priority.
                if (this.bitmap != null) {
                    jsonObject.put("d", CommonUtils.encodeBitmapJpeg(this.bitmap));
                } else if (base64Data != null && !base64Data.equals("")) {
                    byte[] compressedData = GzipUtil.gzipUtf8(base64Data);
                    // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the
                    // "d" text contains line breaks.
                    String encodedData = Base64.encodeToString(compressedData, Base64.DEFAULT);
                    jsonObject.put("d", encodedData);
                } else if (rawBody != null) {
                    jsonObject.put("d", rawBody);
                }

                if (this.extraData != null) {
                    jsonObject.put("d", this.extraData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String s = jsonObject.toString();
            return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
        }
        return null;
    }

    /**
     * Picks keyUrl's URL, else postUrl, else apiHost, and appends urlParams only when the chosen
     * URL contains apiHost or apiHostAlt, compared case-insensitively. A postUrl of apiHost +
     * "/svc" becomes apiHost + "/svc?AI=..."; a URL on any other host is sent unchanged.
     */
    private String buildUrl() {
        String url;
        if (postUrl == null && keyUrl == null) {
            return UrlConstants.apiHost + urlParams;
        } else {
            if (keyUrl != null) {
                if (!keyUrl.getPostUrl().toLowerCase().contains(UrlConstants.apiHost.toLowerCase())
                        && !keyUrl.getPostUrl().toLowerCase().contains(UrlConstants.apiHostAlt.toLowerCase())) {
                    url = this.keyUrl.getPostUrl();
                } else {
                    url = this.keyUrl.getPostUrl() + urlParams;
                }
            } else if (postUrl != null) {
                if (!postUrl.toLowerCase().contains(UrlConstants.apiHost.toLowerCase())
                        && !postUrl.toLowerCase().contains(UrlConstants.apiHostAlt.toLowerCase())) {
                    url = this.postUrl;
                } else {
                    url = this.postUrl + urlParams;
                }
            } else {
                url = UrlConstants.apiHost + urlParams;
            }
            return url;
        }
    }

    /**
     * putParam and setParams read this when they run, so setJson must precede them; build() reads
     * it again to choose the body.
     */
    private boolean json = true;

    /**
     * Sets the getBytes answer callback; the overload taking an ErrorCallback sets a different
     * field, responseHandler.
     */
    public final RequestBuilder setErrorCallback(ResponseCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    /**
     * Despite the name, the value becomes RestCall's timeout in milliseconds, not a retry count.
     */
    public final RequestBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public final RequestBuilder setModule(String module) {
        this.module = module;
        return this;
    }

    public final RequestBuilder setPostUrl(String postUrl) {
        this.postUrl = postUrl;
        return this;
    }


    public final RequestBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * An empty string is treated as unset by buildJsonBody.
     */
    public final RequestBuilder setBase64Data(String data) {
        this.base64Data = data;
        return this;
    }

    /**
     * With a key set, "s", "o" and "u" are encoded with it instead of the keyUrl mode.
     */
    public final RequestBuilder setEncryptKey(String key) {
        this.encryptKey = key;
        return this;
    }

    public final RequestBuilder setUserTag(String userTag) {
        this.userTag = userTag;
        return this;
    }

    public final RequestBuilder setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public final RequestBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public final RequestBuilder setRawBody(String rawBody) {
        this.rawBody = rawBody;
        return this;
    }

    /**
     * With json true and parameters or a JSON string, the body generated by buildJsonBody is used
     * and any setJsonBody or setBody value is ignored. Otherwise requestBody (a body(json) call's
     * raw JSON) is used and urlParams stays empty.
     */
    public final RestCall build() {
        // Java evaluates arguments left to right, so buildJsonBody() sets urlParams before
        // buildUrl() reads it; reordering them would drop the query string.
        if (json && (jsonParams != null || jsonString != null)) {
            return new RestCall(buildJsonBody(), formParams, token, apiId, userKey, startListener,
                    responseCallback, errorCallback, resultHandler, responseHandler, buildUrl(), file,
                    context, module, userTag, sessionId,retryCount,headers);
        } else {
            // requestBody may be null here, in which case RestCall.post sends formParams as a
            // form.
            return new RestCall(requestBody, formParams, token, apiId, userKey, startListener,
                    responseCallback, errorCallback, resultHandler, responseHandler, buildUrl(), file,
                    context, module, userTag, sessionId,retryCount,headers);
        }
    }

    public final RequestBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public final RequestBuilder setResponseHandler(ErrorCallback errorCallback) {
        this.responseHandler = errorCallback;
        return this;
    }

    public final RequestBuilder setApiId(String apiId) {
        this.apiId = apiId;
        return this;
    }

    public final RequestBuilder setResultHandler(FailureCallback failureCallback) {
        this.resultHandler = failureCallback;
        return this;
    }

    public final RequestBuilder setFile(File file) {
        this.file = file;
        return this;
    }

    /**
     * No existence check is made; the path is only read when an upload runs.
     */
    public final RequestBuilder setFilePath(String path) {
        this.file = new File(path);
        return this;
    }

    /**
     * The map is kept by reference, so later appKey, appId, serviceKey and setSignKey calls add
     * entries to the caller's own map.
     */
    public final RequestBuilder setHeaders(Map<String,String> headers) {
        this.headers = headers;
        return this;
    }


    public final RequestBuilder setJson(boolean json) {
        this.json = json;
        return this;
    }

    /**
     * Overrides postUrl in buildUrl and sets the encoding mode of the envelope.
     */
    public final RequestBuilder setKeyUrl(KeyUrl keyUrl) {
        this.keyUrl = keyUrl;
        return this;
    }

    public final RequestBuilder setUserKey(String userKey) {
        this.userKey = userKey;
        return this;
    }

    public final RequestBuilder setStartListener(RequestListener startListener) {
        this.startListener = startListener;
        return this;
    }

    /**
     * Only the text's substring "Func" decides whether urlParams is built from it.
     */
    public final RequestBuilder setJsonString(String jsonString) {
        this.jsonString = jsonString;
        return this;
    }

    /**
     * The entry goes to jsonParams or formParams according to json at this moment; a repeated key
     * replaces the earlier value.
     */
    public final RequestBuilder putParam(String key, Object val) {
        if (json) {
            if (jsonParams == null) {
                jsonParams = new WeakHashMap<>();
            }
            jsonParams.put(key, val);
        } else {
            if (formParams == null) {
                formParams = new WeakHashMap<>();
            }
            formParams.put(key, val);
        }
        return this;
    }

    /**
     * The target map is cleared first, so earlier parameters are replaced; a null argument leaves
     * an empty but non-null map, which still selects the envelope in JSON mode.
     */
    public final RequestBuilder setParams(WeakHashMap<String, Object> params) {
        if (json) {
            if (jsonParams == null) {
                jsonParams = new WeakHashMap<>();
            }
            jsonParams.clear();
            //防止将params中的null值CP到WeakHashMap引起NPE
            if (params != null) {
                jsonParams.putAll(params);
            }
        } else {
            if (formParams == null) {
                formParams = new WeakHashMap<>();
            }
            formParams.clear();
            //防止将params中的null值CP到WeakHashMap引起NPE
            if (params != null) {
                formParams.putAll(params);
            }
        }
        return this;
    }

    /**
     * Flattens the map into one form field "inputString": each value has "=" and "&" replaced by
     * "%3D" and "%26", pairs are joined by "&", and "lang=" plus langCode comes last. {q: "a=b"}
     * gives "q=a%3Db&lang=" followed by the code. Pair order follows the map's iteration order,
     * and the field replaces any form parameters regardless of json.
     */
    public final RequestBuilder encodeParams(ConcurrentHashMap<String, String> params) {


        StringBuffer stringBuffer = new StringBuffer("");

        //拼接成一字符串
        String s = "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            s = entry.getValue();
            s = s.replaceAll("=", "%3D");
            s = s.replaceAll("&", "%26");
            stringBuffer.append(entry.getKey());
            stringBuffer.append("=");
            stringBuffer.append(s);
            stringBuffer.append("&");
        }

        stringBuffer.append("lang");
        stringBuffer.append("=");
        stringBuffer.append(UrlConstants.langCode);
        stringBuffer.append("&");

        if (formParams == null) {
            formParams = new WeakHashMap<>();
        }
        formParams.clear();
        // The buffer always ends with the lang pair's "&", so cutting the last character removes
        // exactly that separator.
        formParams.put("inputString", stringBuffer.toString().substring(0, stringBuffer.length() - 1));

        return this;
    }


    /**
     * A null body is ignored, keeping any body set earlier.
     */
    public final RequestBuilder setJsonBody(String body) {
        if (body != null) {
            requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body);
        }
        return this;
    }

    /**
     * The media type text is parsed by OkHttp; the body replaces any earlier one.
     */
    public final RequestBuilder setBody(String mediaType, String content) {
        requestBody = RequestBody.create(MediaType.parse(mediaType), content);
        return this;
    }

    public final RequestBuilder setResponseCallback(SuccessCallback responseCallback) {
        this.responseCallback = responseCallback;
        return this;
    }

    // Short forms that callers chain on RestCall.builder(): each one sets the same value as the
    // set... method it names.

    public final RequestBuilder param(String key, Object val) {
        // Same as putParam, so the json flag at call time decides the target map.
        return putParam(key, val);
    }

    public final RequestBuilder addParam(String key, Object val) {
        return putParam(key, val);
    }

    public final RequestBuilder params(Map<String, ?> params) {
        // The map is copied into a new WeakHashMap and then replaces earlier parameters, as
        // setParams does; null yields an empty map.
        return setParams(params == null ? null : new WeakHashMap<String, Object>(params));
    }

    public final RequestBuilder params(String key, Object val) {
        return putParam(key, val);
    }

    public final RequestBuilder setParams(Map<String, ?> params) {
        return params(params);
    }

    public final RequestBuilder withParams(Map<String, ?> params) {
        return params(params);
    }

    public final RequestBuilder success(SuccessCallback successCallback) {
        return setResponseCallback(successCallback);
    }

    public final RequestBuilder setSuccessCallback(SuccessCallback successCallback) {
        return setResponseCallback(successCallback);
    }

    public final RequestBuilder successCallback(SuccessCallback successCallback) {
        return setResponseCallback(successCallback);
    }

    public final RequestBuilder failure(FailureCallback failureCallback) {
        return setResultHandler(failureCallback);
    }

    public final RequestBuilder setFailureCallback(FailureCallback failureCallback) {
        return setResultHandler(failureCallback);
    }

    public final RequestBuilder failureCallback(FailureCallback failureCallback) {
        return setResultHandler(failureCallback);
    }

    public final RequestBuilder error(ErrorCallback errorCallback) {
        return setResponseHandler(errorCallback);
    }

    /**
     * Sets responseHandler, the ErrorCallback shared by string and bytes answers; the argument's
     * type decides which setErrorCallback overload runs.
     */
    public final RequestBuilder setErrorCallback(ErrorCallback errorCallback) {
        return setResponseHandler(errorCallback);
    }

    public final RequestBuilder errorCallback(ErrorCallback errorCallback) {
        return setResponseHandler(errorCallback);
    }

    public final RequestBuilder response(ResponseCallback responseCallback) {
        // Sets the ResponseCallback that receives getBytes answers.
        return setErrorCallback(responseCallback);
    }

    public final RequestBuilder url(String url) {
        return setPostUrl(url);
    }

    public final RequestBuilder setUrl(String url) {
        return setPostUrl(url);
    }

    public final RequestBuilder apiId(String apiId) {
        return setApiId(apiId);
    }

    public final RequestBuilder userKey(String userKey) {
        return setUserKey(userKey);
    }

    public final RequestBuilder token(String token) {
        return setToken(token);
    }

    public final RequestBuilder keyUrl(KeyUrl keyUrl) {
        return setKeyUrl(keyUrl);
    }

    public final RequestBuilder bitmap(Bitmap bitmap) {
        return setBitmap(bitmap);
    }

    public final RequestBuilder image(Bitmap bitmap) {
        return setBitmap(bitmap);
    }

    public final RequestBuilder raw(String rawBody) {
        return setRawBody(rawBody);
    }

    public final RequestBuilder timeout(int timeout) {
        // timeout(5000) gives 5-second limits on a new client, while 0 keeps the shared 20-second
        // client.
        return setRetryCount(timeout);
    }

    public final RequestBuilder setTimeout(int timeout) {
        return setRetryCount(timeout);
    }

    public final RequestBuilder file(File file) {
        return setFile(file);
    }

    public final RequestBuilder onSuccess(SuccessCallback successCallback) {
        return setResponseCallback(successCallback);
    }

    public final RequestBuilder onError(ErrorCallback errorCallback) {
        return setResponseHandler(errorCallback);
    }

    public final RequestBuilder onFailure(FailureCallback failureCallback) {
        return setResultHandler(failureCallback);
    }

    public final RequestBuilder setCallback(SuccessCallback successCallback) {
        return setResponseCallback(successCallback);
    }

    /** With params (the JSON envelope) the text travels as the envelope's "d" (uploads, logs); without, as the body. */
    public final RequestBuilder body(String jsonBody) {
        // Both fields are set because only build() decides which is sent; in the envelope rawBody
        // still yields "d" to a bitmap, base64 data or extraData.
        setRawBody(jsonBody);
        return setJsonBody(jsonBody);
    }

    public final RequestBuilder body(Map<String, ?> params) {
        // Replaces earlier parameters, like params(Map).
        return params(params);
    }

    /** Adds the entries to the parameters already set. */
    public final RequestBuilder addParams(Map<String, ?> params) {
        // Each entry goes through putParam, so the json flag at this moment picks the map, and
        // existing keys are overwritten.
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                putParam(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public final RequestBuilder setKey(KeyUrl keyUrl) {
        return setKeyUrl(keyUrl);
    }

    public final RequestBuilder setImage(Bitmap bitmap) {
        return setBitmap(bitmap);
    }

    public final RequestBuilder requestUrl(String url) {
        return setPostUrl(url);
    }

    /** The token sent as the Authorization header (RestCall takes module as authorization). */
    public final RequestBuilder authorization(String authorization) {
        // A non-empty value makes RestCall.post choose POST_TOKEN ahead of moduleName and headers.
        return setModule(authorization);
    }

    public final RestCall createBytesCallback() {
        // Builds the RestCall exactly as build() does; no callback is created here, and getBytes
        // on the result sends the bytes request.
        return build();
    }

    public final RestCall prepare() {
        return build();
    }

    public final RestCall setup() {
        return build();
    }

    public final RequestBuilder setAuthorization(String authorization) {
        return authorization(authorization);
    }

    /**
     * The gateway's app key and app id travel as the "appKey" / "appId" headers, as in the chat
     * module's gateway client (dallas_core RestClient).
     */
    public final RequestBuilder appKey(String appKey) {
        // A null key adds no header, and an earlier value under the same name is replaced.
        return putHeader("appKey", appKey);
    }

    public final RequestBuilder setAppKey(String appKey) {
        return appKey(appKey);
    }

    public final RequestBuilder appkey(String appKey) {
        return appKey(appKey);
    }

    public final RequestBuilder appId(String appId) {
        return putHeader("appId", appId);
    }

    public final RequestBuilder setAppId(String appId) {
        return appId(appId);
    }

    /**
     * Null values are skipped and the HashMap is created on first use; once headers is non-null,
     * RestCall.post may choose POST_HEADERS.
     */
    private RequestBuilder putHeader(String name, String value) {
        if (value != null) {
            if (headers == null) {
                headers = new java.util.HashMap<>();
            }
            headers.put(name, value);
        }
        return this;
    }

    /**
     * The per-URL secret of the request-URL table (APPRequestUrl.Encrpt): the JSON envelope is
     * then encoded with it (see setEncryptKey).
     */
    public final RequestBuilder setEncrypt(String key) {
        return setEncryptKey(key);
    }

    public final RequestBuilder encrypt(String key) {
        return setEncryptKey(key);
    }

    public final RequestBuilder secret(String key) {
        return setEncryptKey(key);
    }

    /** Without encryption the params go as a plain form body instead of the encoded JSON envelope (call before params). */
    public final RequestBuilder encrypt(boolean encrypted) {
        return setJson(encrypted);
    }

    /** An upload sends its picture in the JSON envelope ("d"), so this selects the JSON body. */
    public final RequestBuilder upload(boolean json) {
        return setJson(json);
    }

    /** The gateway's service key and sign key travel as headers too, like appKey. */
    public final RequestBuilder serviceKey(String serviceKey) {
        // As with appKey, a null value adds nothing.
        return putHeader("serviceKey", serviceKey);
    }

    public final RequestBuilder setSignKey(String signKey) {
        return putHeader("signKey", signKey);
    }
    /** The envelope's key, as secret(String): the answer comes back encoded with it (parseResultTextWithKey). */
    public final RequestBuilder secretKey(String key) {
        return setEncryptKey(key);
    }

    /** The key the answer is decrypted with (CommonUtils.decryptText): the envelope is encoded with it too. */
    public final RequestBuilder decrypt(String key) {
        return setEncryptKey(key);
    }

    /** RestCall's secret: the userKey header of the api-id posts (the builder keeps it as sessionId). */
    public final RequestBuilder setSecret(String secret) {
        return setSessionId(secret);
    }

    /** The parameters of a GET, sent in its query. */
    public final RequestBuilder queryParams(Map<String, ?> params) {
        // In JSON mode the map ends up inside the envelope; only in form mode does it reach
        // RestCall's params, which get() sends as the query.
        return params(params);
    }

    public final RequestBuilder base64File(String data) {
        // The text is gzipped and Base64-encoded into "d" by buildJsonBody; an empty string is
        // skipped.
        return setBase64Data(data);
    }

    /** RestCall shows no loading view of its own: nothing to switch. */
    public final RequestBuilder isLoading(boolean loading) {
        return this;
    }

    /** The callback that takes the raw answer (of getBytes). */
    public final RequestBuilder get(ResponseCallback responseCallback) {
        return response(responseCallback);
    }
}
