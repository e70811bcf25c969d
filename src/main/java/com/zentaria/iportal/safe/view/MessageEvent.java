package com.zentaria.iportal.safe.view;

/**
 * EventBus message of the NDA video screens: "replay", "VideoOver", "twoMinutes", and the face
 * check results "Y"/"N" ("pdfFinish" and "testpageFinish" are ignored by the video controls).
 */
public class MessageEvent {

    public String Msg;

    public MessageEvent(String msg) {
        this.Msg = msg;
    }
}
