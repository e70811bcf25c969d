package com.zentaria.dallas_core.app;

import com.zentaria.dallas_core.database.msgdatabase.SQLiteDBConfig;

/**
 * The database config the secondary helper reads, and whether it changed since last read.
 */
public interface AppConfig {
    boolean isDbConfigChanged();

    SQLiteDBConfig getDbConfig();

    /** Folders of the chat module. */
    final class PathConfig {
        /** Downloaded files of the in-chat web page. */
        public static final String FILE_PATH = com.zentaria.dallas_core.app.config.PathConfig.DOWNLOAD_PATH;

        private PathConfig() {
        }
    }
}
