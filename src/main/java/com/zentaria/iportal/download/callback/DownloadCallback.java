package com.zentaria.iportal.download.callback;

import com.zentaria.iportal.download.DownloadTask;

import java.io.File;

/** What a download reports, on the main thread: the finished file, or the failure with its code and message. */
public interface DownloadCallback {

    void onError(DownloadTask downloadTask, int code, String msg);

    void onSuccess(DownloadTask downloadTask, File file);
}
