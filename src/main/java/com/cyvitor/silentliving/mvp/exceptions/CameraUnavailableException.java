package com.cyvitor.silentliving.mvp.exceptions;

/** Thrown when the camera cannot be opened or configured. */
public class CameraUnavailableException extends Exception {
    public CameraUnavailableException() {
        super();
    }

    public CameraUnavailableException(String message) {
        super(message);
    }

    public CameraUnavailableException(Throwable cause) {
        super(cause);
    }
}
