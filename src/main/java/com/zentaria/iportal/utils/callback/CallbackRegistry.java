/*
 * Keeps a process-wide map from keys to ValueCallback2 handlers behind a lazily created singleton.
 * Registering a key again replaces its handler, and register returns the registry so calls can be
 * chained.
 */
package com.zentaria.iportal.utils.callback;

import java.util.List;
import java.util.WeakHashMap;

public class CallbackRegistry {

    /**
     * Static and weakly keyed, so every instance shares it. Enum keys such as CallbackType
     * constants stay reachable, so their entries remain until they are removed.
     */
    private static final WeakHashMap<Object, ValueCallback2> callbacks = new WeakHashMap<>();

    private static class CallbackRegistryHolder {
        private final static CallbackRegistry INSTANCE = new CallbackRegistry();
    }

    public static CallbackRegistry getInstance() {
        return CallbackRegistryHolder.INSTANCE;
    }


    public CallbackRegistry register(Object key, ValueCallback2 callback) {
        callbacks.put(key, callback);
        return this;
    }

    public ValueCallback2 get(Object key) {
        return callbacks.get(key);
    }

    public void clear() {
        callbacks.clear();
    }

    public void remove(Object key) {
        callbacks.remove(key);
    }

    public void removeAll(List<CallbackType> list) {
        for (CallbackType callbackType : list) {
            callbacks.remove(callbackType);
        }
    }
}
