package com.zentaria.iportal.net.callback;

/**
 * Older name of {@link ErrorCallback}, kept for the callers that use it.
 */
public interface IError extends ErrorCallback {
}
