// Stand-in for MobileIMSDK (net.openmob.mobileimsdk), which no registry serves; nothing starts its connection here.
// Sending needs a logged-in MobileIMSDK session, which never exists here: every send answers the SDK's
// "not logged in" code.
package net.openmob.mobileimsdk.android.core;

import android.content.Context;

public class LocalUDPDataSender {
    /** MobileIMSDK's ErrorCode.ForC.CAN_NOT_SEND_DATA_NO_LOGIN. */
    public static final int CODE_NO_LOGIN = 203;

    private static LocalUDPDataSender instance;

    private LocalUDPDataSender(Context context) {
    }

    public static synchronized LocalUDPDataSender getInstance(Context context) {
        if (instance == null) {
            instance = new LocalUDPDataSender(context);
        }
        return instance;
    }

    public int sendLoginout() {
        return CODE_NO_LOGIN;
    }

    public int sendCommonData(String dataContent, String toUserId) {
        return CODE_NO_LOGIN;
    }
}
