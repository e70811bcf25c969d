package com.zentaria.dallas_mo.message.adapter;

/**
 * Background thread slot of the chat list adapter (ChatAdapterTest.workThread): work handed to it
 * runs off the main thread.
 */
public class WorkThread extends Thread {

    public WorkThread() {
    }

    public WorkThread(Runnable work) {
        super(work);
    }
}
