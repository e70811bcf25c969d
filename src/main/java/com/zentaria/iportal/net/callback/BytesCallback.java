/*
 * Adapts a Retrofit raw-body call to the app's hooks, skipping any hook that is null. A 2xx status
 * delivers the body, any other status goes to the error hook, and a transport failure goes to the
 * failure hook. The end hook fires after each of these outcomes, always after the result hook.
 */
package com.zentaria.iportal.net.callback;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the byte requests of RestCall (getBytes): a 2xx reply hands its raw body
 * to the ResponseCallback, any other status goes to error, a transport failure to failure.
 */
public final class BytesCallback implements Callback<ResponseBody> {

    private final RequestListener startListener;
    private final ResponseCallback responseCallback;
    private final FailureCallback failureCallback;
    private final ErrorCallback errorCallback;

    public BytesCallback(RequestListener startListener, ResponseCallback responseCallback,
                         FailureCallback failureCallback, ErrorCallback errorCallback) {
        this.startListener = startListener;
        this.responseCallback = responseCallback;
        this.failureCallback = failureCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // For a 2xx reply the body is delivered only when the call reports it was executed;
            // Retrofit hands over a null body for 204 and 205 replies.
            if (call.isExecuted() && responseCallback != null) {
                responseCallback.onResponse(response.body());
            }
        } else {
            if (errorCallback != null) {
                // Example: a 404 reply calls onError(404, reason phrase) and never the response
                // hook.
                errorCallback.onError(response.code(), response.message());
            }
        }
        if (startListener != null) {
            startListener.onRequestEnd();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The Throwable is not passed on, so the failure hook cannot tell a timeout from another
        // transport error.
        if (failureCallback != null) {
            failureCallback.onFailure();
        }
        if (startListener != null) {
            startListener.onRequestEnd();
        }
    }
}
