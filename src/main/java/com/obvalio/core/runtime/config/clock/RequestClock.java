package com.obvalio.core.runtime.config.clock;

/** The time stamp of the location requests: milliseconds since the epoch. */
public final class RequestClock {
    private RequestClock() {
    }

    public static long timestamp() {
        return System.currentTimeMillis();
    }
}
