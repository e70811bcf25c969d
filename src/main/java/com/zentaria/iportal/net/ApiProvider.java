/*
 * Builds a Retrofit ApiService whose OkHttp client uses a caller-chosen timeout in milliseconds,
 * and exposes a process-wide weak-keyed cache map. createApi stores the timeout and then
 * constructs ServiceHolder, which constructs TimeoutRetrofitHolder, which constructs
 * TimeoutClientHolder, so the client builder reads the value just written. Every createApi call
 * builds a new client, Retrofit instance and service.
 */
package com.zentaria.iportal.net;

import com.zentaria.iportal.utils.UrlConstants;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiProvider {


    public static WeakHashMap<String, Object> getCache() {
        return WeakCacheHolder.cache;
    }

    /**
     * The assignment must come before new ServiceHolder(), because the client's field initialisers
     * read timeoutMillis during that construction; createApi(3000) gives 3000 ms connect, read and
     * write limits.
     */
    public ApiService createApi(int timeout) {
        this.timeoutMillis = timeout;
        return new ServiceHolder().api;
    }

    private int timeoutMillis = 500;

    private class ServiceHolder {
        private ApiService api = new TimeoutRetrofitHolder().retrofit.create(ApiService.class);
    }

    private class TimeoutRetrofitHolder {
        private final String baseUrl = UrlConstants.apiHost + "/";
        private Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new TimeoutClientHolder().client)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .build();
    }

    private class TimeoutClientHolder {
        private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        /**
         * Connection failures are not retried, unlike ClientFactory's shared client, which keeps
         * OkHttp's default.
         */
        private OkHttpClient client = clientBuilder
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();

    }

    private static final class WeakCacheHolder {
        private static final WeakHashMap<String, Object> cache = new WeakHashMap<>();
    }


}
