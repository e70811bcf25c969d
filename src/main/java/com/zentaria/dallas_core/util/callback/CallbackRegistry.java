/*
 * Process-wide map from key objects to Callback2 listeners, reached through one lazily created
 * instance: register stores a callback under a key, and getCallback fetches it by the same key.
 */
package com.zentaria.dallas_core.util.callback;

import java.util.WeakHashMap;

public class CallbackRegistry {
    /**
     * Keys are held weakly, so an entry disappears once its key is unreachable elsewhere, and
     * getCallback then returns null.
     */
    private static final WeakHashMap<Object, Callback2> callbacks = new WeakHashMap<>();

    private static class InstanceHolder {
        private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }

    public static CallbackRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public CallbackRegistry register(Object key, Callback2 callback) {

        callbacks.put(key, callback);
        return this;
    }

    public Callback2 getCallback(Object key) {
        return callbacks.get(key);
    }
}
