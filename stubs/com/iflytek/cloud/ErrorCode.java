// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC), which no registry serves.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_NETWORK = 20001;
    public static final int ERROR_NETWORK_TIMEOUT = 20002;
    public static final int ERROR_ENGINE_BUSY = 20006;
    public static final int ERROR_NO_MATCH = 20005;
    public static final int ERROR_SPEECH_TIMEOUT = 10118;
    public static final int ERROR_AUDIO_RECORD = 20006;
    public static final int ERROR_PERMISSION_DENIED = 20008;
    public static final int MSP_ERROR_NO_DATA = 10118;
}
