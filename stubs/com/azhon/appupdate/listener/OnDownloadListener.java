// Stand-in for AppUpdate (com.azhon.appupdate), which no registry serves in this API.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    default void cancel() {
    }

    void error(Exception e);
}
