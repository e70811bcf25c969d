package com.zentaria.iportal.net;

/**
 * Older entry point of the same request builder as {@link RestCall}: both build a RestCall.
 */
public final class RestClient {

    private RestClient() {
    }

    public static RequestBuilder builder() {
        return new RequestBuilder();
    }

    public static RequestBuilder newRequest() {
        return new RequestBuilder();
    }
}
