package com.zentaria.dallas_core.voice;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.storage.StoragePaths;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice message (AAC in an .m4a file in the voice folder) while the talk button is
 * held; the keyboard reads the file and its length after stopRecording.
 */
public class MediaVoiceRecorder {
    private static final String TAG = "MediaVoiceRecorder";

    private MediaRecorder recorder;
    private File outputFile;
    private long startedAt;
    private long stoppedAt;

    /** Events of one recording, from the talk button to the keyboard. */
    public abstract static class MediaRecorderCallback {
        public void onStart() {
        }

        /** Recording finished: the file and its length in seconds (null and 0 when too short). */
        public void onProgress(File file, int seconds) {
        }

        /** Recording cancelled (released away from the button): the file, to be dropped. */
        public void onSaved(File file) {
        }

        /** The finger moved away: releasing now cancels. */
        public void onCancel() {
        }
    }

    /** Starts a new recording; a failure to start is logged and leaves no recording running. */
    public void startAacRecording() {
        stopRecording();
        outputFile = new File(StoragePaths.getFileDir(MessageType.MESSAGE_TYPE_VOICE.value()),
                System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(16000);
            recorder.setAudioEncodingBitRate(32000);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startedAt = SystemClock.elapsedRealtime();
            stoppedAt = 0;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start failed", e);
            recorder.release();
            recorder = null;
        }
    }

    /** Stops the running recording, if any. */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after start: no valid audio was written.
            Log.e(TAG, "stop failed", e);
        } finally {
            recorder.release();
            recorder = null;
            stoppedAt = SystemClock.elapsedRealtime();
        }
    }

    public File getOutputFile() {
        return outputFile;
    }

    /** Length of the last recording in whole seconds. */
    public int getDurationSeconds() {
        long end = stoppedAt == 0 ? SystemClock.elapsedRealtime() : stoppedAt;
        return (int) ((end - startedAt) / 1000);
    }
}
