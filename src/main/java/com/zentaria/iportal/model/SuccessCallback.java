/*
 * ResultCallback that adds onSuccess, which receives the result of type T.
 */
package com.zentaria.iportal.model;

public interface SuccessCallback<T> extends ResultCallback<T> {

    void onSuccess(T result);
}
