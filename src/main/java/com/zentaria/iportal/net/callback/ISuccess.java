package com.zentaria.iportal.net.callback;

/**
 * Older name of {@link SuccessCallback}, kept for the callers that use it.
 */
public interface ISuccess extends SuccessCallback {
}
