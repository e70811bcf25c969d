// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC), which no registry serves.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public SpeechError(int errorCode) {
        this(errorCode, "error " + errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + ".(错误码:" + errorCode + ")" : description;
    }

    /**
     * This stub returns the plain text unchanged and adds no HTML markup.
     */
    public String getHtmlDescription(boolean withCode) {
        return getPlainDescription(withCode);
    }
}
