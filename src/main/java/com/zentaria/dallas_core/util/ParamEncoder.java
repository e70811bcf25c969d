package com.zentaria.dallas_core.util;

import com.zentaria.dallas_core.util.digest.ResponseDecoder;

/**
 * Wire form of request parameters and replies for the calls that name it; the same plain form as
 * {@link ResponseDecoder}: values pass through unchanged (agreed with the lead; the local stand-in
 * servers speak plain JSON).
 */
public final class ParamEncoder {

    private ParamEncoder() {
    }

    public static String decode(String value) {
        return ResponseDecoder.decode(value);
    }

    public static String encode(String value) {
        return ResponseDecoder.encode(value);
    }

    public static String encodeParam(String value) {
        return ResponseDecoder.encode(value);
    }
}
