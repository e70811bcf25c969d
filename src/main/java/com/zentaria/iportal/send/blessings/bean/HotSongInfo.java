/*
 * Serializable record of one hot-song entry with num, song_name and song_pic_url, each a string
 * with a plain getter and setter. Nothing is validated, so each value stays null until set.
 */
package com.zentaria.iportal.send.blessings.bean;

import java.io.Serializable;

public class HotSongInfo implements Serializable {
    /**
     * Key strings spelled exactly like the three fields below, snake case included.
     */
    public static class HotSongInfoKeys {
        public static final String NUM = "num";
        public static final String SONG_NAME = "song_name";
        public static final String SONG_PIC_URL = "song_pic_url";
    }

    private String num;

    private String song_name;

    private String song_pic_url;

    public String getNum() {
        return this.num;
    }

    public String getSong_name() {
        return this.song_name;
    }

    public String getSong_pic_url() {
        return this.song_pic_url;
    }

    public void setNum(final String num) {
        this.num = num;
    }

    public void setSong_name(final String song_name) {
        this.song_name = song_name;
    }

    public void setSong_pic_url(final String song_pic_url) {
        this.song_pic_url = song_pic_url;
    }
}
