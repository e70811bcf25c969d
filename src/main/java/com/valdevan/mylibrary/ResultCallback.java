/*
 * Receives each share outcome: onSuccess after launch, onError with a reason.
 */
package com.valdevan.mylibrary;

public interface ResultCallback {
    void onSuccess();

    void onError(String errorMessage);
}
