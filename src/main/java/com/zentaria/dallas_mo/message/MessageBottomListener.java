package com.zentaria.dallas_mo.message;

/**
 * Chat-connection callbacks from ConnectService to the screen held in MessageBottomFragment.listener:
 * onDismiss when the XMPP login is done (the connection is up); onUserSelected with a status code
 * when it is not ("1": the connection failed, "no": connecting was not asked for).
 */
public interface MessageBottomListener {
    void onDismiss();

    void onUserSelected(String loginName);
}
