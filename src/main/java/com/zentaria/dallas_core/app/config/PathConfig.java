package com.zentaria.dallas_core.app.config;

import android.os.Environment;

/**
 * Folders of the chat module on external storage.
 */
public final class PathConfig {
    /** Root folder of the chat module's files. */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iportal";
    /** Files downloaded from chat messages. */
    public static final String DOWNLOAD_PATH = rootDir + "/download/";

    private PathConfig() {
    }
}
