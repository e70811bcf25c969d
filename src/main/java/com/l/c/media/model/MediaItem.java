/*
 * Mutable bean describing one track: tags such as title, artist, album, genre, year and comment,
 * plus source, play, lyrics and cover URLs and a local path. It holds no logic. Every field starts
 * at null or 0 and changes only through its setter.
 */
package com.l.c.media.model;

public class MediaItem {
    private String artist;
    /**
     * This stays 0 until it is set, so 0 can mean either unknown or an actual track number of
     * zero.
     */
    private int trackNumber;
    /**
     * sourceUrl and playUrl are separate fields, and setting one never updates the other.
     */
    private String sourceUrl;
    private String playUrl;
    private String lyricsUrl;
    /**
     * This is a long, unlike the int durationMs in StreamInfo; this class does not fix the unit,
     * so callers must agree on it.
     */
    private long duration;
    private String title;
    private String album;
    private String coverUrl;
    private String genre;
    private String localPath;
    /**
     * The year is kept as a String, so a value is stored as given with no numeric check.
     */
    private String year;
    private String comment;


    public String getPlayUrl() {
        return playUrl;
    }

    public String getArtist() {
        return artist;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getLyricsUrl() {
        return lyricsUrl;
    }

    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getGenre() {
        return genre;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getYear() {
        return year;
    }

    public String getComment() {
        return comment;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setLyricsUrl(String lyricsUrl) {
        this.lyricsUrl = lyricsUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
