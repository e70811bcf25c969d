/*
 * Receives every lifecycle callback of a Smack XMPP connection and writes one debug line per
 * event, each starting with "smack===market" so the lines can be filtered together. It keeps no
 * state and never acts on the connection, so registering it changes no behaviour.
 */
package com.zentaria.iportal.secondhandmarket.message.manager;

import com.zentaria.iportal.utils.AppLog;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Logs the connection events of the market chat connection; reconnecting itself is left to the
 * ReconnectionManager that XmppManager enables.
 */
public class ConnectionEventListener implements ConnectionListener {

    @Override
    public void connected(XMPPConnection connection) {
        AppLog.debug("smack===market connection connected");
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        // resumed is true when the server resumed the earlier stream instead of starting a fresh
        // session.
        AppLog.debug("smack===market connection authenticated, resumed=" + resumed);
    }

    @Override
    public void connectionClosed() {
        AppLog.debug("smack===market connection closed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // The exception is appended through its toString, so only its class and message are
        // logged, without a stack trace.
        AppLog.debug("smack===market connection closed on error: " + e);
    }

    @Override
    public void reconnectionSuccessful() {
        AppLog.debug("smack===market connection reconnected");
    }

    @Override
    public void reconnectingIn(int seconds) {
        AppLog.debug("smack===market connection reconnecting in " + seconds + " s");
    }

    @Override
    public void reconnectionFailed(Exception e) {
        AppLog.debug("smack===market connection reconnection failed: " + e);
    }
}
