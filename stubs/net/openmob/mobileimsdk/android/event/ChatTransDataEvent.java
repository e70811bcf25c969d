// Stand-in for MobileIMSDK (net.openmob.mobileimsdk), which no registry serves; nothing starts its connection here.
package net.openmob.mobileimsdk.android.event;

public interface ChatTransDataEvent {
    void onTransBuffer(String fingerPrint, String userId, String dataContent, int typeu);

    void onErrorResponse(int errorCode, String errorMsg);
}
