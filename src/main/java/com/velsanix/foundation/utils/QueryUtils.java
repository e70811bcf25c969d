/*
 * Builds URL query strings from a map.
 */
package com.velsanix.foundation.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class QueryUtils {
    private QueryUtils() {
    }

    /** "?k1=v1&k2=v2" with keys and values URL-encoded in the given charset; "" for no parameters. */
    public static String buildQueryString(Map<String, String> params, String charset) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The first parameter gets '?' and each later one '&'; their order follows the map's
            // iteration order.
            sb.append(sb.length() == 0 ? '?' : '&');
            try {
                // A null value gives an empty value, "k=". URLEncoder writes a space as '+', so
                // {"a": "x y"} in utf-8 gives "?a=x+y".
                sb.append(URLEncoder.encode(e.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), charset));
            } catch (UnsupportedEncodingException ex) {
                // An unknown charset name is reported as an unchecked IllegalArgumentException
                // carrying that name.
                throw new IllegalArgumentException(charset, ex);
            }
        }
        return sb.toString();
    }
}
