// Stand-in for the Huawei HMS push SDK (com.huawei.hms.push), which no registry serves. No push arrives off the device.
package com.huawei.hms.push;

public class SendException extends Exception {
    private final int errorCode;

    public SendException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
