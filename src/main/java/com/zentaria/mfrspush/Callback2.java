/*
 * Single-method callback signalling that some work has completed.
 */
package com.zentaria.mfrspush;

public interface Callback2 {
    void onComplete();
}
