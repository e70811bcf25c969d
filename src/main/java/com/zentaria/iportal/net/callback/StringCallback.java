package com.zentaria.iportal.net.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the text requests of RestCall: a 2xx reply goes to success with its body,
 * any other status to error with the code and message, and a transport failure to failure.
 */
public final class StringCallback implements Callback<String> {

    private final RequestListener startListener;
    private final SuccessCallback successCallback;
    private final FailureCallback failureCallback;
    private final ErrorCallback errorCallback;

    public StringCallback(RequestListener startListener, SuccessCallback successCallback,
                          FailureCallback failureCallback, ErrorCallback errorCallback) {
        this.startListener = startListener;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            if (call.isExecuted() && successCallback != null) {
                successCallback.onSuccess(response.body());
            }
        } else {
            if (errorCallback != null) {
                errorCallback.onError(response.code(), response.message());
            }
        }
        if (startListener != null) {
            startListener.onRequestEnd();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (failureCallback != null) {
            failureCallback.onFailure();
        }
        if (startListener != null) {
            startListener.onRequestEnd();
        }
    }
}
