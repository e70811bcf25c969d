package com.zentaria.iportal.alipay;

import com.zentaria.iportal.food.bean.Order;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The order parameters of an Alipay app payment (alipay.trade.app.pay). Alipay.getSign posts them
 * to the signing URL, whose answer is the signed order string handed to PayTask.payV2.
 */
public class OrderInfoUtil2_0 {

    /**
     * app_id, biz_content (the order: amount, subject, body, trade number, seller), charset,
     * method, sign_type, timestamp and version.
     */
    public static Map<String, String> buildOrderParamMap(String pid, String appId, Order order) {
        Map<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("app_id", appId);
        keyValues.put("biz_content", buildBizContent(pid, order));
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", "RSA2");
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        keyValues.put("version", "1.0");
        return keyValues;
    }

    private static String buildBizContent(String pid, Order order) {
        JSONObject biz = new JSONObject();
        try {
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", order == null ? "" : order.getCost());
            biz.put("subject", order == null ? "" : order.getTheme());
            biz.put("body", order == null ? "" : order.getContent());
            biz.put("out_trade_no", order == null ? "" : order.getOrderNO());
            biz.put("seller_id", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return biz.toString();
    }
}
