// Stand-in for MobileIMSDK (net.openmob.mobileimsdk), which no registry serves; nothing starts its connection here.
package net.openmob.mobileimsdk.android.event;

public interface ChatBaseEvent {
    void onLoginMessage(int errorCode);

    void onLinkCloseMessage(int errorCode);
}
