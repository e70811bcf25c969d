/*
 * Requests a service token from the server with one POST and reports the outcome to one registered
 * callback. setCallback stores the listener and returns the manager, so the two calls can be
 * chained. obtainToken builds the request from the account id kept in preferences. A parsed reply
 * whose IsOk is "1" delivers the token; any other reply, a server error or a transport failure
 * goes to onError2 instead. The callback should be set before the reply arrives, because each
 * handler reads the field only when it runs.
 */
package com.zentaria.iportal.customservice.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.TokenBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;

/**
 * Fetches a service token for the signed-in account (Func Core-GenToken, the same call AtyBase
 * makes) and hands it to the callback, or the server's message and code on failure.
 */
public class TokenManager {
    /**
     * Read when the reply lands, not when the request is built, so replacing it in between
     * redirects the result. While it is null, every outcome is dropped silently.
     */
    private TokenCallback callback;

    public TokenManager setCallback(TokenCallback callback) {
        this.callback = callback;
        return this;
    }

    public void obtainToken(Context context) {
        RestCall.builder()
                .param("Func", "Core-GenToken")
                .param("AccountId", AppPrefs.getUid(context))
                .param("Method", "AKD-GenToken")
                .url(UrlConstants.SERVICE_URL)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        TokenBean bean = JSON.parseObject(CommonUtils.parseResultText(response), TokenBean.class);
                        if (callback == null) {
                            return;
                        }
                        // Only the exact string "1" counts as success. A reply that does not parse
                        // reports an empty message with code -1, the same as a transport failure.
                        if (bean != null && "1".equals(bean.getIsOk())) {
                            callback.onSuccess3(bean.getToken());
                        } else {
                            callback.onError2(bean == null ? "" : bean.getMsg(), -1);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError2(msg, code);
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onError2("", -1);
                        }
                    }
                })
                .build()
                .post();
    }

    public interface TokenCallback {
        void onSuccess3(String token);

        void onError2(String errorMsg, int errorCode);
    }
}
