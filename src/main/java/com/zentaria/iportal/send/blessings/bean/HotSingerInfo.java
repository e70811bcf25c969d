/*
 * Serializable record of one hot-singer entry: num, singer and singer_pic_url, all kept as strings
 * with plain accessors. num is a string too, so no numeric parsing or range check happens here.
 */
package com.zentaria.iportal.send.blessings.bean;

import java.io.Serializable;

public class HotSingerInfo implements Serializable {
    /**
     * Each constant's string equals the name of the field it matches. If a field is renamed, its
     * key here no longer matches.
     */
    public static final class HotSingerInfoKeys {
        public static final String NUM = "num";
        public static final String SINGER = "singer";
        public static final String SINGER_PIC_URL = "singer_pic_url";
    }

    private String num;

    private String singer;

    private String singer_pic_url;

    public String getNum() {
        return this.num;
    }

    public String getSinger() {
        return this.singer;
    }

    public String getSinger_pic_url() {
        return this.singer_pic_url;
    }

    public void setNum(final String num) {
        this.num = num;
    }

    public void setSinger(final String singer) {
        this.singer = singer;
    }

    public void setSinger_pic_url(final String singer_pic_url) {
        this.singer_pic_url = singer_pic_url;
    }
}
