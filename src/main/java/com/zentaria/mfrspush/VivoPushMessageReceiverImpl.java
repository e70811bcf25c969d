/*
 * Receives vivo push SDK callbacks and only logs them: onReceiveRegId logs the id read back from
 * PushClient rather than its argument, and onTransmissionMessage logs the message text after the
 * base handling.
 */
package com.zentaria.mfrspush;

import android.content.Context;
import android.util.Log;

import com.vivo.push.PushClient;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String s) {
        Log.d("PushMessageReceiver", "regID 2: " + PushClient.getInstance(context).getRegId());
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage);
        Log.d("PushMessageReceiver", "regID 2: " + unvarnishedMessage.getMessage());
    }
}
