/*
 * Holds the app-wide ApiService that RestCall uses when no timeout is given. getApi triggers
 * ApiHolder, whose initialiser loads RetrofitHolder and then OkHttpHolder, so client, Retrofit and
 * service are created once, on first use, and shared afterwards.
 */
package com.zentaria.iportal.net;

import com.zentaria.iportal.utils.UrlConstants;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ClientFactory {

    private static final class ApiHolder {
        private static final ApiService api = RetrofitHolder.retrofit.create(ApiService.class);
    }

    private static final class RetrofitHolder {
        private static final String baseUrl = UrlConstants.apiHost + "/";
        private static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpHolder.client)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .build();
    }

    private static final class OkHttpHolder {
        private static final int timeoutSeconds = 20;
        private static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        /**
         * Connect, read and write limits are each 20 seconds, and Ipv4FirstDns orders resolved
         * addresses; OkHttp's default retry on connection failure is kept.
         */
        private static final OkHttpClient client = clientBuilder
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .dns(new Ipv4FirstDns())
                .build();
    }

    public static WeakHashMap<String, Object> getCache() {
        return CacheHolder.cache;
    }

    public static ApiService getApi() {
        return ApiHolder.api;
    }

    private static final class CacheHolder {
        private static final WeakHashMap<String, Object> cache = new WeakHashMap<>();
    }
}
