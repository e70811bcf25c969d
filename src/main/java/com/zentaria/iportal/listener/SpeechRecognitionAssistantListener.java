/*
 * Forwards speech results to one SpeechResultListener held in a static field. The listener set
 * last through any instance receives results from every instance.
 */
package com.zentaria.iportal.listener;

import java.io.Serializable;

public class SpeechRecognitionAssistantListener implements Serializable {
    private static SpeechResultListener resultListener;


    public void onResult(int index, String result) {
        // Reads the static field once, so the null check and the call use the same reference.
        SpeechResultListener listener = resultListener;
        if (listener != null) {
            listener.onResult(index, result);
        }
    }

    public SpeechRecognitionAssistantListener setOnResultListener(SpeechResultListener listener) {
        resultListener = listener;
        return this;
    }


}
