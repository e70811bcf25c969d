// Stand-in for the vivo push SDK (com.vivo.push), which no registry serves. No push arrives off the device.
package com.vivo.push.model;

public class UnvarnishedMessage {
    private String message;
    private long msgId;

    public UnvarnishedMessage() {
    }

    public UnvarnishedMessage(String message) {
        this.message = message;
    }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
}
