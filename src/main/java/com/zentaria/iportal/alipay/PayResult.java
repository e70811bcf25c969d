/*
 * Copies three known keys out of the SDK's raw map and exposes them through getters. getTrade_no
 * parses the result JSON only when it is asked for.
 */
package com.zentaria.iportal.alipay;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * The Alipay SDK's pay result map: resultStatus ("9000" = paid), result (the signed response
 * JSON) and memo. getTrade_no reads trade_no from the result's alipay_trade_app_pay_response.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        // Keys other than these three are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getTrade_no() {
        // Returns "" instead of null when the result is null or empty, the response object is
        // missing, trade_no is absent, or the JSON is invalid.
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            JSONObject response = new JSONObject(result).optJSONObject("alipay_trade_app_pay_response");
            return response == null ? "" : response.optString("trade_no");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
