/*
 * Receives HeyTap push data messages, passes them to the base service with the application context
 * instead of the given one, and logs each message's string form.
 */
package com.zentaria.mfrspush;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OppoPushMessageService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        String content = dataMessage.getContent();
        Log.d("OPPO =====", dataMessage.toString());
    }
}
