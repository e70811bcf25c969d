/*
 * Pretty-prints a JSON string to the app log with two-space indentation, choosing object or array
 * parsing by its first non-blank character. Null, empty, unparseable or other input logs a fixed
 * message instead, and all output goes through AppLog.error.
 */
package com.zentaria.iportal.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美化json输入到日志中
 */
public class JsonLogger {
    private static final int INDENT_SPACES = 2;

    public static void printJson(String jsonBody) {
        if(jsonBody == null || jsonBody.length() == 0){
            AppLog.error("Empty/Null json content");
            return;
        }

        try {
            // Trimming first lets input with leading spaces or newlines still be recognised by its
            // opening bracket.
            jsonBody = jsonBody.trim();
            if (jsonBody.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(jsonBody);
                String message = jsonObject.toString(INDENT_SPACES);
                AppLog.error(message);
                return;
            }
            if (jsonBody.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(jsonBody);
                String message = jsonArray.toString(INDENT_SPACES);
                AppLog.error(message);
                return;
            }
            AppLog.error("Invalid Json");
        } catch (JSONException e) {
            AppLog.error("Invalid Json");
        }
    }

}
