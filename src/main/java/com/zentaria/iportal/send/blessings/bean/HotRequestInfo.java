/*
 * Serializable group that pairs a title and a type string with a list of hot singers and a list of
 * hot songs. Both lists are stored without copying and start as null.
 */
package com.zentaria.iportal.send.blessings.bean;

import java.io.Serializable;
import java.util.List;

public class HotRequestInfo implements Serializable {
    private List<HotSingerInfo> hotSingerInfos;

    private List<HotSongInfo> hotSongInfos;

    /**
     * Starts empty rather than null, so reading the title is null-free until a setter passes null.
     */
    private String title = "";

    /**
     * Defaults to "-1" when no type has been set. Any code that checks the type sees this value
     * for an unset object.
     */
    private String type = "-1";

    public List<HotSingerInfo> getHotSingerInfos() {
        return this.hotSingerInfos;
    }

    public List<HotSongInfo> getHotSongInfos() {
        return this.hotSongInfos;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setHotSingerInfos(final List<HotSingerInfo> hotSingerInfos) {
        this.hotSingerInfos = hotSingerInfos;
    }

    public void setHotSongInfos(final List<HotSongInfo> hotSongInfos) {
        this.hotSongInfos = hotSongInfos;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
