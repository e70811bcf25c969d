/*
 * Collects TextSpan keys and values in a LinkedHashMap through chained put and putAll calls,
 * keeping insertion order; a repeated key replaces its value but keeps its first position, and
 * getParams returns the live map, not a copy.
 */
package com.zentaria.iportal.circle.delegate;

import com.zentaria.iportal.circle.bean.TextSpan;

import java.util.LinkedHashMap;

public final class ParamsBuilder {

    private final LinkedHashMap<TextSpan, Object> PARAMS = new LinkedHashMap<>();

    static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    public final ParamsBuilder put(TextSpan k, Object v) {
        PARAMS.put(k, v);
        return this;
    }

    public final ParamsBuilder putAll(LinkedHashMap<TextSpan, Object> hm) {
        PARAMS.putAll(hm);
        return this;
    }

    public final LinkedHashMap<TextSpan, Object> getParams() {
        return PARAMS;
    }
}
