// Stand-in for MobileIMSDK (net.openmob.mobileimsdk), which no registry serves; nothing starts its connection here.
package net.openmob.mobileimsdk.android.event;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import java.util.ArrayList;

public interface MessageQoSEvent {
    void messagesLost(ArrayList<Protocal> lostMessages);

    void messagesBeReceived(String theFingerPrint);
}
