/*
 * Called by MINA's keep-alive filter when a heartbeat reply does not arrive in time; it only
 * writes a log line, so the session stays open and nothing is resent here.
 */
package com.im.heartbeat;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeartbeatTimeoutHandler implements KeepAliveRequestTimeoutHandler {

    private static Logger log = LoggerFactory.getLogger(HeartbeatTimeoutHandler.class);

    /**
     * 心跳包超时处理，仅记录日志
     */
    @Override
    public void keepAliveRequestTimedOut(KeepAliveFilter filter, IoSession session) throws Exception {
        log.info("《*客户端*》心跳包发送超时处理(及长时间没有发送（接受）心跳包)");


    }

}
