package com.zentaria.iportal.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the JSON results of the iFlytek speech SDK: dictation results ("ws" word slots, each
 * with candidate words "cw", the first candidate "w" taken) and translation results
 * ("trans_result" with "src" / "dst").
 */
public class ResultParser {

    /** The dictated text of one dictation result; "" when the JSON cannot be read. */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(new JSONTokener(json));
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // The first candidate of each slot is the best one.
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * One field of a translation result: key "src" (the heard text) or "dst" (its translation).
     * A result whose "ret" is not 0 gives its "errmsg"; unreadable JSON gives "".
     */
    public static String parseTransResult(String json, String key) {
        try {
            JSONObject resultJson = new JSONObject(new JSONTokener(json));
            String errorCode = resultJson.optString("ret");
            if (!"0".equals(errorCode)) {
                return resultJson.optString("errmsg");
            }
            JSONObject transResult = resultJson.optJSONObject("trans_result");
            if (transResult == null) {
                return "";
            }
            return transResult.optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String parse(String json) {
        return parseIatResult(json);
    }

    public static String parseResult(String json) {
        return parseIatResult(json);
    }

    public static String parseRecognizerText(String json) {
        return parseIatResult(json);
    }

    public static String parseSpeechText(String json) {
        return parseIatResult(json);
    }

    public static String parseField(String json, String key) {
        return parseTransResult(json, key);
    }
}
