/*
 * Records microphone audio to a WAV file through ExtAudioRecorder. Each start method builds a
 * RecordConfig carrying failCallback, creates a fresh recorder, sets its output path, then
 * prepares and starts it, and stopRecording stops and releases it. startRecording writes to the
 * timestamped fileName, while startRecordingTo writes iat.wav inside voiceDir. The recorder,
 * startTime and endTime fields are shared, so a start call must precede stopRecording,
 * getDurationSeconds and getRecordedFile.
 */
package com.zentaria.dallas_core.voice.wav;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * <p>Description: 语音录制</p>
 */
public class VoiceRecorder {

    /**
     * 路径
     */
    private String fileName;
    /**
     * 文件
     */
    private File wavFile;
    /**
     * 录音工具类
     */
    private ExtAudioRecorder recorder;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;
    private File voiceDir;
    private Context context;
    private int sampleRate = RecordConfig.SAMPLE_RATES[3];

    /**
     * Only voiceDir is set here; context and fileName stay null and the sample rate stays 8000 Hz.
     */
    public VoiceRecorder() {
        this.voiceDir = StoragePaths.getFileDir(MessageType.MESSAGE_TYPE_VOICE.value());
    }

    /**
     * 获取录音振幅
     */
    public int getAmplitude() {
        // Zero before any start call, and after startRecordingTo fails, since that nulls the
        // recorder.
        if (recorder == null) return 0;
        Log.e("小小振幅的声音大小==", recorder.getMaxAmplitude() + "");
        return recorder.getMaxAmplitude() ;
    }

    /**
     * 获取语音录制时长（单位：秒）
     */
    public int getDurationSeconds() {
        // Whole seconds truncated from the millisecond gap, e.g. 2999 ms gives 2; endTime is set
        // only by stopRecording.
        long duration = endTime - startTime;
        return (int) (duration / 1000);
    }

    /**
     * 获取录制好的语音
     */
    public File getRecordedFile() {
        // wavFile is assigned only by startRecordingTo, so after startRecording alone this returns
        // null or an earlier iat.wav.
        if (recorder == null || !recorder.isFileValid()) return null;
        return wavFile;
    }

    public String getFileName() {
        return fileName;
    }



    /**
     * 开始录音，输出到{@link #getFileName()}。
     */
    public void startRecording() {
        RecordConfig config = new RecordConfig.Builder()
                .setCallback(failCallback)
                .setEnabled(RecordConfig.FLAG_ON)
                .build();
        // Builder defaults apply here: 8000 Hz, mono, 16-bit PCM, 120 as maximum duration.
        recorder = new ExtAudioRecorder(config);
        recorder.setOutputFile(fileName);
        recorder.prepare();
        recorder.start();
        startTime = System.currentTimeMillis();
    }


    /**
     * Shared by both start methods; picks the toast text by failure type, and does nothing without
     * a context.
     */
    ExtAudioRecorder.RecordFailListener failCallback = new ExtAudioRecorder.RecordFailListener() {

        @Override
        public void onFail(FailRecorder recorder) {
            if (context == null) return;
            if (recorder.getType() == FailRecorder.FailType.NO_PERMISSION)
                Toast.makeText(context, "录音失败，可能是没有给权限", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(context, "发生了未知错误", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 开始录制
     */
    public void startRecordingTo(String file) {
        try {
            RecordConfig config = new RecordConfig.Builder()
                    .setCallback(failCallback)
                    .setEnabled(RecordConfig.FLAG_ON)
                    .setSampleRate(sampleRate)
                    .build();
            recorder = new ExtAudioRecorder(config);
            // The argument only names a directory to create; the recording never goes there.
            File folderPath = new File(file);//获取到路径
            // Fixed name, so every call targets the same file in voiceDir.
            wavFile = new File(voiceDir, "iat.wav");//录音文件
            if (!folderPath.exists()) {
                folderPath.mkdirs();
            }
            if (!wavFile.exists()) {
                boolean newFile = wavFile.createNewFile();
                Log.i("speak", String.valueOf(newFile));
            }
            recorder.setOutputFile(wavFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IllegalStateException | IOException e) {
            // Nulling the recorder makes getAmplitude return 0 and getRecordedFile return null
            // after a failed start.
            Log.e("speak", "startRecordingTo failed", e);
            recorder = null;
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        try {
            try {
                // Captured before stop() so the stop work is left out of the duration.
                endTime = System.currentTimeMillis();
                // A result of zero or less is treated as a too-short recording.
                if (recorder.stop() <= 0) {
                    Toast.makeText(context, "录音时间过短", Toast.LENGTH_SHORT).show();
                }
            } finally {
                // Runs even when stop() throws; the outer catch then logs any exception instead of
                // passing it on.
                recorder.release();
            }
        } catch (Exception e) {
            LogUtils2.error("RecordVoice", e.getMessage());

        }
    }


    public static abstract class RecordCallback {

        /**
         * 录音完成
         *
         * @param file 录音文件
         */
        public abstract void onComplete(File file);

        /**
         * 录音过程中
         *
         * @param file     录音文件
         * @param duration 时长
         */
        public abstract void onProgress(File file, int duration);

        /**
         * 录音开始
         */
        public abstract void onStart();

        /**
         * 录音结束
         */
        public abstract void onStop();
    }

    /* 有参构造函数 */
    public VoiceRecorder(Context context, String fileName) {
        this.context = context;
        // The pattern adds 14 digits, so prefix "rec" gives "rec" plus those digits plus ".wav".
        this.fileName = fileName + DateUtils2.formatWithPattern(new Date(), "yyyyMMddHHmmss") + ".wav";
        // Made from the raw prefix: for /a/rec it creates folder /a/rec, which also ensures /a,
        // where the timestamped file goes.
        File file = new File(fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Records at that sample rate (the speech recognition's 8000 or 16000 Hz; its amplitude threshold is not used).
     * Leaves context and fileName null, so failure toasts are skipped.
     */
    public VoiceRecorder(int sampleRate, String amplitudeThreshold){
        this.voiceDir = StoragePaths.getFileDir(MessageType.MESSAGE_TYPE_VOICE.value());
        // Only startRecordingTo passes this rate into its RecordConfig.
        this.sampleRate = sampleRate;
    }
}
