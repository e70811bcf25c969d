/*
 * Sends a translation request to a fixed HTTP endpoint. buildParams gathers the text, language
 * pair and app id, then adds a time-based salt and an MD5 sign. translate hands that map to
 * HttpUtil.request and returns its result as is.
 */
package com.zentaria.dallas_mo.translate;

import java.util.HashMap;
import java.util.Map;

public class TranslateClient {

    private static final String API_URL = "https://fanyi-api.baidu.com/api/trans/vip/translate";
    private String appId;
    private String secretKey;

    public TranslateClient(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    private Map<String, String> buildParams(String query, String from, String to) {
        Map<String, String> params = new HashMap<>();
        params.put("q", query);
        params.put("from", from);
        params.put("to", to);
        params.put("appid", appId);

        String salt = String.valueOf(System.currentTimeMillis());
        params.put("salt", salt);

        // The sign is the MD5 of appId, query, salt and secretKey joined in that order, so appId
        // "a", query "hi", salt "123" and key "k" hash "ahi123k"; the key itself is never put in
        // the map.
        String src = appId + query + salt + secretKey;
        params.put("sign", Md5Util.md5(src));

        return params;
    }

    public String translate(String query, String from, String to) {
        Map<String, String> params = buildParams(query, from, to);

        return HttpUtil.request(API_URL, params);
    }
}
