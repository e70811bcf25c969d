package com.zentaria.iportal.model;

/**
 * The result hook of HomeRepository's loaders; HomeViewModel passes its SuccessCallbacks, which
 * are ResultCallbacks.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);
}
