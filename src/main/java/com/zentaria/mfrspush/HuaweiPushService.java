/*
 * Handles Huawei HMS push callbacks. Each handled callback except onTokenError re-announces its
 * event as a broadcast with action ACTION_NAME and "method" and "msg" extras. A non-empty new
 * token is forwarded to MfrsPushManager.onTokenReceived, tagged "HW". Notification messages are
 * also inspected for a PARAMETER payload whose TYPE can trigger a logout or authorization
 * broadcast before the generic one.
 */
package com.zentaria.mfrspush;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zentaria.mfrspush.ddpush.PushDataBean;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushService extends HmsMessageService {
    private static final String TAG = "HWPUSH";
    /**
     * Action shared by all diagnostic broadcasts from this service; a receiver must register for
     * it to see them.
     */
    private static final String ACTION_NAME = "com.huawei.codelabpush.action";

    private void logProcessing(RemoteMessage remoteMessage) {
        Log.e(TAG, "Processing now.");
    }

    /**
     * Reports the token to the push server.
     */
    private void sendTokenToServer(String token) {
        Log.e(TAG, "sending token to server. token:" + token);
        // "HW" tells MfrsPushManager which channel the token came from.
        MfrsPushManager.onTokenReceived(this, token, "HW");
    }

    private void logJobStart(RemoteMessage remoteMessage) {
        Log.e(TAG, "Start new Job processing.");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "onMessageReceived is called");
        //判断消息是否为空
        if (remoteMessage == null) {
            Log.e(TAG, "Received message entity is null!");
            return;
        }

        // Only messages with a notification part are checked for PARAMETER; data-only messages go
        // straight to the generic broadcast.
        if (remoteMessage.getNotification() != null) {
            String dataJson = remoteMessage.getData();
            // The contains test is only a cheap pre-filter: the data string is parsed with
            // org.json, then the PARAMETER value is parsed again with fastjson into PushDataBean.
            if (!TextUtils.isEmpty(dataJson) && dataJson.contains("PARAMETER")) {
                try {
                    JSONObject jsonObject = new JSONObject(dataJson);
                    // If "PARAMETER" occurs only inside a value, getString throws JSONException,
                    // which is caught below, and the generic broadcast still follows.
                    String paramJson = jsonObject.getString("PARAMETER");
                    if (!TextUtils.isEmpty(paramJson)) {
                        PushDataBean pushDataBean = JSON.parseObject(paramJson, PushDataBean.class);
                        // Example: data {"PARAMETER":"{\"TYPE\":\"2\"}"} sends the logout
                        // broadcast, TYPE "4" sends the authorization one, and any other TYPE
                        // sends neither.
                        if (pushDataBean != null && "2".equals(pushDataBean.getTYPE())) {
                            Intent intent = new Intent();
                            intent.setAction("com.zentaria.iportal.logoutAction");
                            sendBroadcast(intent);
                        } else if (pushDataBean != null && "4".equals(pushDataBean.getTYPE())) {
                            Intent intent = new Intent();
                            intent.setAction("com.zentaria.iportal.authorizationAuthentication");
                            sendBroadcast(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached for every non-null message whatever happened above, so listeners on ACTION_NAME
        // see each message id and its raw data.
        Intent intent = new Intent();
        intent.setAction(ACTION_NAME);
        intent.putExtra("method", "onMessageReceived");
        intent.putExtra("msg", "onMessageReceived called, message id:" + remoteMessage.getMessageId()
                + ", payload data:" + remoteMessage.getData());
        this.sendBroadcast(intent);
        logProcessing(remoteMessage);
    }

    @Override
    public void onMessageSent(String msgId) {
        Log.e(TAG, "onMessageSent called, Message id:" + msgId);
        Intent intent = new Intent();
        intent.setAction(ACTION_NAME);
        intent.putExtra("method", "onMessageSent");
        intent.putExtra("msg", "onMessageSent called, Message id:" + msgId);
        this.sendBroadcast(intent);
    }

    @Override
    public void onNewToken(String token) {
        Log.e(TAG, "received refresh token:" + token);

        // An empty token is not reported, but the broadcast below is sent either way.
        if (!TextUtils.isEmpty(token)) {
            sendTokenToServer(token);
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_NAME);
        intent.putExtra("method", "onNewToken");
        intent.putExtra("msg", "onNewToken called, token: " + token);
        this.sendBroadcast(intent);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        // The error code is read by casting the exception to HMS SendException.
        Log.e(TAG, "onSendError called, message id:" + msgId + ", ErrCode:"
                + ((SendException) exception).getErrorCode() + ", description:" + exception.getMessage());
        Intent intent = new Intent();
        intent.setAction(ACTION_NAME);
        intent.putExtra("method", "onSendError");
        String errStr = "onSendError called, message id:" + msgId + ", ErrCode:"
                + ((SendException) exception).getErrorCode() + ", description:" + exception.getMessage();
        intent.putExtra("msg", errStr);
        this.sendBroadcast(intent);
    }

    @Override
    public void onTokenError(Exception exception) {
        super.onTokenError(exception);
    }
}
