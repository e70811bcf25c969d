package com.im.heartbeat;

/**
 * 会话关闭监听
 */
public interface SessionClosedListener {
    /**
     * 会话关闭时调用
     */
    void onSessionClosed();

}
