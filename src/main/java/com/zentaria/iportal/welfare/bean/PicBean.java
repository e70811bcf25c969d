/*
 * Holds one picture entry as strings: an id, a file path, an upload URL, an upload status and a
 * file URL.
 */
package com.zentaria.iportal.welfare.bean;

import java.io.Serializable;

public class PicBean implements Serializable {
    private String id;
    private String FilePath;
    private String UploadUrl;
    private String UploadStatue;
    /**
     * fileUrl and UploadUrl are separate fields; setting one leaves the other unchanged.
     */
    private String fileUrl;

    public String getFilePath() {
        // Every getter except getId turns null into an empty string, so callers can test with
        // isEmpty(), while getId can still return null.
        return FilePath==null ? "" : FilePath;
    }

    public String getFileUrl() {
        return fileUrl==null? "":fileUrl;
    }

    public String getId() {
        return id;
    }

    public String getUploadStatue() {
        return UploadStatue==null? "":UploadStatue;
    }

    public String getUploadUrl() {
        return UploadUrl==null? "":UploadUrl;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUploadStatue(String uploadStatue) {
        UploadStatue = uploadStatue;
    }

    public void setUploadUrl(String uploadUrl) {
        UploadUrl = uploadUrl;
    }
}
