/*
 * A RecordFailListener that ignores every failure, for callers wanting no feedback.
 */
package com.zentaria.dallas_core.voice.wav;

/**
 * <p>Description: 空实现的录音失败回调</p>
 */
public class SilentRecordCallback implements ExtAudioRecorder.RecordFailListener {

    @Override
    public void onFail(FailRecorder recorder) {
        // Implements nothing.
    }
}
