package com.lib.base.app;

/**
 * Implemented by a host activity that wants to hear from its fragment: ForwardImageFragment calls
 * onCountdownFinished when its forward-result countdown has run out.
 */
public interface ActivityCallback {
    void onCountdownFinished();
}
