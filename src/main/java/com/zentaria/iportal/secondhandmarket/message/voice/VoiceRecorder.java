/*
 * Records microphone audio into AAC files in a voice-message storage directory, one recording per
 * start and stop pair. start builds and starts a MediaRecorder and notes the wall-clock time. stop
 * measures the elapsed time and then stops and releases the recorder, after which
 * getDurationSeconds and getOutputFile report on the last recording. The nested listener class
 * declares the callbacks a recording flow can report through.
 */
package com.zentaria.iportal.secondhandmarket.message.voice;

import android.media.MediaRecorder;
import android.util.Log;

import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util.DateFormatUtil;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.iportal.utils.AppLog;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class VoiceRecorder {

    private MediaRecorder recorder;
    private File outputDir;
    private File outputFile;
    private long startTime;
    private long duration;

    public VoiceRecorder() {
        super();
        this.outputDir = StoragePaths.getFileDir(MessageType.MESSAGE_TYPE_VOICE.value());
    }

    /**
     * Integer division truncates, so a duration of 2999 ms reports 2 seconds.
     */
    public int getDurationSeconds() {
        return (int)(duration / 1000);
    }

    public File getOutputFile() {
        return outputFile;
    }

    public void start() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Recording is capped at 60000 ms (60 s) and 1572864 bytes (1.5 MiB), whichever limit
            // MediaRecorder reaches first.
            recorder.setMaxDuration(60000);
            recorder.setMaxFileSize(1572864L);
            // The name has one-second resolution, so two recordings started within the same second
            // map to the same file, which is then reused rather than created.
            String uuid = DateFormatUtil.format(new Date(), "yyyyMMddHHmmss");
            outputFile = new File(outputDir, uuid + ".3gp");
            if (!outputFile.exists()) {
                boolean created = outputFile.createNewFile();
                Log.i("speak", String.valueOf(created));
            }
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IllegalStateException e) {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        } catch (IOException e) {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    /**
     * duration is measured from start's timestamp before the recorder is stopped. The inner
     * finally releases the recorder even when MediaRecorder.stop throws, for example after too
     * short a recording. The outer catch logs any exception instead of passing it on.
     */
    public void stop() {
        try {
            long endTime = System.currentTimeMillis();
            duration = endTime - startTime;
            try {
                recorder.stop();
            } finally {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            AppLog.errorWithTag("RecordVoice", e.getMessage());
        }
    }

    public static abstract class VoiceRecordListener {

        public abstract void onFinish(File outputFile);

        public abstract void onProgress(File tempFileName, int durationSeconds);

        public abstract void onStart();

        public abstract void onCancel();

    }

}
