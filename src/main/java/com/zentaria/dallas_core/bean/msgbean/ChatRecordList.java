/*
 * Pairs a list of chat records with a CountDownLatch that callers can wait on. The latch is
 * transient, so it is dropped when the holder is serialized and reads as null on the deserialized
 * copy.
 */
package com.zentaria.dallas_core.bean.msgbean;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ChatRecordList implements Serializable {
    private List<ChatRecord>chatRecordList;
    private transient CountDownLatch latch;

    public List<ChatRecord> getChatRecordList() {
        return chatRecordList;
    }

    public CountDownLatch getLatch() {
        return latch;
    }

    public void setChatRecordList(List<ChatRecord> chatRecordList) {
        this.chatRecordList = chatRecordList;
    }

    public void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }
}
