/*
 * A callback that receives an int taskId and a string body.
 */
package com.zentaria.iportal.listener;

public interface SpeechResultListener {
    void onResult(int taskId, String body);
}
