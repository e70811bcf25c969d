/*
 * Builds the query from the map, opens a single HttpURLConnection and reads the whole body into
 * memory before decoding it. The connection is disconnected in the finally block on every path,
 * and any exception is printed and turned into null.
 */
package com.zentaria.dallas_mo.translate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET helper of the translation client: the params go URL-encoded into the query string and the
 * response body comes back as UTF-8 text, or null when the request fails.
 */
class HttpUtil {

    /**
     * Used for both the connect and the read timeout, so each phase may wait up to ten seconds.
     */
    private static final int TIMEOUT_MS = 10000;

    static String request(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            // A null map throws here inside the try and so also ends in null.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null value are left out rather than sent empty.
                if (entry.getValue() == null) {
                    continue;
                }
                // Only values are encoded, keys go in as given, in the map's iteration order; e.g.
                // {q: "a b", from: "en"} gives q=a+b&from=en.
                query.append(query.length() == 0 ? "" : "&")
                        .append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            // Uses & when the base URL already has a query; with no usable params the URL simply
            // ends in a bare ? or &.
            String fullUrl = url + (url.contains("?") ? "&" : "?") + query;
            connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            // Reading the status sends the request; any code other than 200, including other 2xx
            // codes, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the server declares.
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
