package com.zentaria.iportal.download;

import java.io.File;

/** One download of a URL into a file: its id, tag (the HttpUtil tag to cancel it by) and state (DownloadState). */
public class DownloadTask {

    private final int id;
    private final String tag;
    private final String url;
    private final File file;
    private int state = DownloadState.STATE_IDLE;

    public DownloadTask(int id, String tag, String url, File file) {
        this.id = id;
        this.tag = tag;
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }
}
