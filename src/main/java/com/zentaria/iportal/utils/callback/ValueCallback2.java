package com.zentaria.iportal.utils.callback;

import androidx.annotation.NonNull;

/**
 * Single-method callback. Callers must pass a non-null value, as the annotation marks.
 */
public interface ValueCallback2<T> {
    /**
     * Called with the result.
     *
     * @param value The result.
     */
    void onResult(@NonNull T value);
}
