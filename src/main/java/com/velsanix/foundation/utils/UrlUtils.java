/*
 * Appends a Bundle's arguments to a page URL as an encoded query.
 */
package com.velsanix.foundation.utils;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** The page URL with every non-null argument of the bundle appended as a query parameter. */
    public static String buildUrl(String baseUrl, Bundle args) {
        Map<String, String> params = new HashMap<String, String>();
        if (args != null) {
            for (String key : args.keySet()) {
                Object value = args.get(key);
                if (value != null) {
                    // Each value is turned into text with String.valueOf; because the map is a
                    // HashMap, the order of the parameters is not fixed.
                    params.put(key, String.valueOf(value));
                }
            }
        }
        String query = QueryUtils.buildQueryString(params, "utf-8");
        // When the base already has a query, its leading '?' becomes '&': "p?x=1" with {a: 2}
        // gives "p?x=1&a=2".
        if (query.length() > 0 && baseUrl.indexOf('?') >= 0) {
            query = "&" + query.substring(1);
        }
        return baseUrl + query;
    }
}
