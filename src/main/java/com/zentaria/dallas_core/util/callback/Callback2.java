/*
 * Single-method callback that hands back a non-null result of type T.
 */
package com.zentaria.dallas_core.util.callback;

import androidx.annotation.NonNull;

public interface Callback2<T> {

    void onResult(@NonNull T result);
}
