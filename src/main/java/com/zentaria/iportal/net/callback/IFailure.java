package com.zentaria.iportal.net.callback;

/**
 * Older name of {@link FailureCallback}, kept for the callers that use it.
 */
public interface IFailure extends FailureCallback {
}
