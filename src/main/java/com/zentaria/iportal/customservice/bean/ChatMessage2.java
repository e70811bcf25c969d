/*
 * Serializable holder for one chat message: a title, a time, the content and an int extra, each
 * with a plain getter and setter.
 */
package com.zentaria.iportal.customservice.bean;

import java.io.Serializable;

public class ChatMessage2 implements Serializable {
    /**
     * The fixed id keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String time;
    private String content;
    /**
     * Holds 0 until it is set.
     */
    private int extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }
}
