/*
 * Turns Smack connection lifecycle events into string events for a single callback, and logs each
 * event. The callback lives in a static field, so setCallback on any instance replaces it for all
 * instances, and events are delivered only while one is set. connected and reconnectingIn only
 * log; the other handlers may forward an event.
 */
package com.zentaria.dallas_core.chat;

import android.util.Log;

import com.zentaria.dallas_core.util.log.LogUtils2;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public class ConnectionStateListener implements ConnectionListener {

    public interface ConnectionEventCallback {
        void onConnectionEvent(String event);
    }

    /**
     * This field is shared across all instances and read on whatever thread Smack uses to report
     * events.
     */
    public static ConnectionEventCallback callback;


    public ConnectionEventCallback getCallback() {
        return callback;
    }


    public void setCallback(ConnectionEventCallback callback) {
        ConnectionStateListener.callback = callback;
    }

    @Override
    public void authenticated(XMPPConnection conn, boolean resumed) {
        // Fires only if the connection still reports itself authenticated when this runs, whether
        // or not the session was resumed.
        if(callback != null && conn.isAuthenticated()){
            callback.onConnectionEvent("authenticated");
        }
        LogUtils2.debug("smack===connection2=======connection authenticated : " + resumed + " isAuthenticated:" + conn.isAuthenticated());
    }

    @Override
    public void connected(XMPPConnection conn) {
        LogUtils2.debug("smack===connection1=======connection connected");

    }

    @Override
    public void connectionClosed() {
        LogUtils2.debug("smack===connection3=======connection connectionClosed");
        Log.d("324324efds","connectionClosed");
        // A normal close sends the same "connectionClosedOnError" string as a stream error, so the
        // callback handles both cases alike.
        if(callback != null){
            callback.onConnectionEvent("connectionClosedOnError");
        }
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        LogUtils2.error("smack===connection41" + e.toString());
        // A stream error reports "connectionClosedOnError" and a SmackException reports
        // "reconnectionFailed"; any other exception type is only logged.
        if(callback != null && e instanceof XMPPException.StreamErrorException){
            callback.onConnectionEvent("connectionClosedOnError");
        } else if (callback != null && e instanceof SmackException) {
            callback.onConnectionEvent("reconnectionFailed");
        }
        LogUtils2.debug("smack===connection4=======connectionClosedOnError");
    }

    @Override
    public void reconnectingIn(int seconds) {
        LogUtils2.debug("smack===connection5=======connection reconnectingIn " + seconds + " second");
    }

    @Override
    public void reconnectionFailed(Exception e) {
        if(callback != null){
            callback.onConnectionEvent("reconnectionFailed");
        }
        LogUtils2.debug("smack===connection6=======reconnectionFailed");
    }

    @Override
    public void reconnectionSuccessful() {
        LogUtils2.debug("smack===connection7=======reconnectionSuccessful");
        if(callback != null){
            callback.onConnectionEvent("reconnectionSuccessful");
        }
    }
}
