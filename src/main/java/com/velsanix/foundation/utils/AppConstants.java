package com.velsanix.foundation.utils;

import java.io.File;

/** Constants shared by the navigation SDK: handler message codes, the log level and the file separator. */
public final class AppConstants {
    public static final boolean DEBUG_MODE = false;
    public static final String FILE_SEPARATOR = File.separator;

    public static final int MSG_INIT_FINISHED = 0x1001;
    public static final int MSG_CREATE_DEFAULT_MAP = 0x1002;
    public static final int MSG_FETCH_SUCCESS = 0x1003;
    public static final int MSG_HTTP_RESULT = 0x1004;
    public static final int MSG_DATA_ERROR = 0x1010;
    public static final int MSG_DATA_DOWNLOADED = 0x1011;
    public static final int MSG_DATA_UPDATED = 0x1012;
    public static final int MSG_DATA_UPDATING = 0x1013;

    /** 0 logs nothing; higher values log more. */
    public static int logLevel = 0;

    private AppConstants() {
    }
}
