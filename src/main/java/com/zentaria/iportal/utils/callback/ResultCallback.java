/*
 * Abstract callback that delivers a typed result on success or an error message.
 */
package com.zentaria.iportal.utils.callback;

abstract public class ResultCallback<T> {

    abstract public void onSuccess(T result);

    abstract public void onError(String errStr);
}
