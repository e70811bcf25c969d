/*
 * Every IoServiceListener callback is an empty body that throws nothing, so a subclass overrides
 * only the events it cares about.
 */
package com.im.listener;

import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * IoServiceListener with empty callbacks, so a listener overrides only the events it handles.
 */
public class ConnectionListener2 implements IoServiceListener {

    @Override
    public void serviceActivated(IoService service) throws Exception {
    }

    @Override
    public void serviceIdle(IoService service, IdleStatus idleStatus) throws Exception {
    }

    @Override
    public void serviceDeactivated(IoService service) throws Exception {
    }

    /**
     * sessionCreated, sessionClosed and sessionDestroyed do nothing here.
     */
    @Override
    public void sessionCreated(IoSession session) throws Exception {
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
    }

    @Override
    public void sessionDestroyed(IoSession session) throws Exception {
    }
}
