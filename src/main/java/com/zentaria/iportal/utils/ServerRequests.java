/*
 * Sends requests to the server without handing a reply back to the caller. Both methods fill a URL
 * template from ServerConfig with the device id, app version, user id, a function code and a
 * payload. sendRequest encodes with AppUtils.encodeText and sends through RestCall, only logging
 * the reply. postEncodedRequest encrypts with AesUtils and runs the request as a RequestTask on a
 * shared pool.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.SuccessCallback;

import java.net.URLEncoder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ServerRequests {
    /**
     * Static pool shared by every postEncodedRequest call, so at most four requests run at once
     * and later ones wait in the queue.
     */
    private static Executor executor = Executors.newFixedThreadPool(4);

    // 以字符串的方式 发送请求
    public static void sendRequest(Context context, String str) {

        // 首先取出 URL的模板
        String sendRequestUrlFormat = new ServerConfig().sendRequestUrlFormat;
        String imei = AppUtils.getEncodedDeviceId(context);
        String version = AppUtils.getEncodedVersionNumber(context);
        String uid = AppUtils.encodeText(App.getInstance().getUserUid());
        // The function code is fixed to "-3" for every string request.
        String funid = AppUtils.encodeText("-3");
        String encodedStr = AppUtils.encodeText(str);

        // Each value is URL-encoded after AppUtils encoding so reserved characters are
        // percent-escaped in the query string; the argument order must match the placeholders in
        // sendRequestUrlFormat.
        String url = String.format(
                sendRequestUrlFormat,
                URLEncoder.encode(imei),
                URLEncoder.encode(version),
                URLEncoder.encode(uid),
                URLEncoder.encode(funid),
                URLEncoder.encode(encodedStr)
        );
        // 发送请求
        RestCall.builder()
                .url(url)
                .setCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils2.debugWithTag("Tam", s);
                    }
                })
                .createBytesCallback()
                .get();
    }

    public static void postEncodedRequest(Context ctx, String func, String postData) {
        String url;
        try {
            String postRequestUrlFormat = new ServerConfig().postRequestFormat;
            String imei = AppUtils.getEncodedDeviceId(ctx);
            // The package name is the one value inserted without URL encoding.
            String pkg = AppUtils.getAppPackageName();
            String cVersion = AppUtils.getVersionNumberOnly(ctx);
            String uid = AesUtils.encrypt(App.getUserUid());
            String encodedFunc = AesUtils.encrypt(func);
            String encodedPostData = AesUtils.encrypt(postData);
            url = String.format(postRequestUrlFormat, URLEncoder.encode(imei),
                    pkg, URLEncoder.encode(cVersion), URLEncoder.encode(uid),
                    URLEncoder.encode(encodedFunc), URLEncoder.encode(encodedPostData));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the URL leaves url null, and that null is what the task
            // receives.
            url = null;
        }

        RequestTask task = new RequestTask();
        task.executeOnExecutor(executor, url);
    }

    /**
     * The fetched text is returned from doInBackground but no onPostExecute uses it, so the reply
     * is dropped.
     */
    static class RequestTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String request = new ResponseParser().requestRaw(params[0]);
            return request;
        }
    }
}
