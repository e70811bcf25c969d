/*
 * Serializable record of one song found by a search. It holds seven strings: id, linkUrl,
 * songName, songPicUrl, song_source, songer and source_song_id, each with a plain getter and
 * setter. No value is parsed, validated or defaulted, so each is null until set. A matching key
 * constant is defined for every field.
 */
package com.zentaria.iportal.send.blessings.bean;

import java.io.Serializable;

public class SearchSongInfo implements Serializable {
    /**
     * Each key's string equals the name of its field. The names mix camel case (linkUrl, songName)
     * with snake case (song_source, source_song_id), so a key must be copied exactly as written,
     * not rebuilt from a naming pattern.
     */
    public static class SearchSongInfoKeys {
        public static final String ID = "id";
        public static final String LINK_URL = "linkUrl";
        public static final String SONG_NAME = "songName";
        public static final String SONG_PIC_URL = "songPicUrl";
        public static final String SONGER = "songer";
        public static final String SONG_SOURCE = "song_source";
        public static final String SOURCE_SONG_ID = "source_song_id";
    }

    /**
     * Stored as a string like the other ids, so comparing two ids means comparing strings.
     */
    private String id;

    private String linkUrl;

    private String songName;

    private String songPicUrl;

    private String song_source;

    private String songer;

    /**
     * Kept apart from id; the class neither links nor checks the two values against each other.
     */
    private String source_song_id;

    public String getId() {
        return this.id;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getSongName() {
        return this.songName;
    }

    public String getSongPicUrl() {
        return this.songPicUrl;
    }

    public String getSong_source() {
        return this.song_source;
    }

    public String getSonger() {
        return this.songer;
    }

    public String getSource_song_id() {
        return this.source_song_id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setLinkUrl(final String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSongName(final String songName) {
        this.songName = songName;
    }

    public void setSongPicUrl(final String songPicUrl) {
        this.songPicUrl = songPicUrl;
    }

    public void setSong_source(final String song_source) {
        this.song_source = song_source;
    }

    public void setSonger(final String songer) {
        this.songer = songer;
    }

    public void setSource_song_id(final String source_song_id) {
        this.source_song_id = source_song_id;
    }
}
