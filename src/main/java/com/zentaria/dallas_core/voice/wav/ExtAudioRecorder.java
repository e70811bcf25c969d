/*
 * Calls go setOutputFile, then prepare, start, stop and release. prepare opens an AudioRecord and
 * truncates the file to a 44-byte placeholder. start spawns a thread that appends raw PCM until it
 * is stopped or the maximum is reached, and stop waits for that thread before filling in the
 * header. The worker and the caller share recording and maxAmplitude, both volatile, and
 * dataBytes, which the caller reads after the join; fail also ends the read loop.
 */
package com.zentaria.dallas_core.voice.wav;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records PCM from the microphone into a WAV file with the parameters of a RecordConfig (sample
 * rate, channels, encoding, bytes per sample, maximum duration in seconds). Failures (no permission, device errors) go to the
 * config's RecordFailListener on its handler. stop() returns the recorded length in seconds.
 */
public class ExtAudioRecorder {
    private static final String TAG = "ExtAudioRecorder";

    /** A recording could not start or stopped with an error. */
    public interface RecordFailListener {
        void onFail(FailRecorder recorder);
    }

    private final RecordConfig config;
    private final int audioSource;
    private final String sessionName;
    private String outputFile;
    private AudioRecord audioRecord;
    private RandomAccessFile output;
    private Thread thread;
    private volatile boolean recording;
    private volatile int maxAmplitude;
    /**
     * PCM bytes written after the header; it sets both header sizes and the length stop returns.
     */
    private long dataBytes;

    public ExtAudioRecorder(RecordConfig config) {
        this(config, MediaRecorder.AudioSource.MIC, null);
    }

    public ExtAudioRecorder(RecordConfig config, int audioSource, String sessionName) {
        this.config = config;
        this.audioSource = audioSource;
        this.sessionName = sessionName;
    }

    public void setOutputFile(String path) {
        this.outputFile = path;
    }

    private int channelMask() {
        return config.getChannelCount() == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
    }

    private int encoding() {
        return config.getEncoding();
    }

    /** Bytes per sample: RecordConfig's bit depth is given in bytes (1 or 2). */
    private int sampleBytes() {
        // Any depth other than 1 is treated as 16-bit. It must agree with getEncoding, because the
        // header and amplitude use this width while AudioRecord records with the encoding.
        return config.getBitDepth() == 1 ? 1 : 2;
    }

    /** Opens the microphone and the output file; failures are reported through the listener. */
    public void prepare() {
        if (outputFile == null) {
            throw new IllegalStateException("setOutputFile first");
        }
        try {
            int bufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(), channelMask(), encoding());
            // The buffer is at least 4096 bytes, the size of each read in start; a negative error
            // code from getMinBufferSize also becomes 4096.
            audioRecord = new AudioRecord(audioSource, config.getSampleRate(), channelMask(), encoding(),
                    Math.max(bufferSize, 4096));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                // output stays null here, so a later start does nothing.
                fail(FailRecorder.FailType.NO_PERMISSION, null);
                return;
            }
            output = new RandomAccessFile(new File(outputFile), "rw");
            output.setLength(0);
            // setLength(0) drops earlier content, and these 44 zero bytes reserve the header that
            // stop writes once the sizes are known.
            output.write(new byte[44]);
            dataBytes = 0;
            Log.d(TAG, "prepared " + sessionName);
        } catch (IOException | RuntimeException e) {
            fail(FailRecorder.FailType.UNKNOWN, e);
        }
    }

    public void start() {
        if (audioRecord == null || output == null) {
            return;
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            fail(FailRecorder.FailType.NO_PERMISSION, e);
            return;
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                // For 16000 Hz, mono, 2-byte samples and a 60 s maximum, 16000 * 1 * 2 = 32000
                // bytes per second, so the loop stops near 1,920,000 bytes and may pass it by up
                // to one buffer. A maximum of 0 or less means no limit. Reaching the limit ends
                // only the loop; the microphone stays open until stop.
                long maxBytes = config.getMaxDuration() > 0 ? (long) config.getMaxDuration() * bytesPerSecond() : Long.MAX_VALUE;
                while (recording && dataBytes < maxBytes) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    if (n < 0) {
                        fail(FailRecorder.FailType.UNKNOWN, null);
                        return;
                    }
                    if (n == 0) {
                        continue;
                    }
                    maxAmplitude = Math.max(maxAmplitude, amplitude(buffer, n));
                    try {
                        output.write(buffer, 0, n);
                        dataBytes += n;
                    } catch (IOException e) {
                        fail(FailRecorder.FailType.UNKNOWN, e);
                        return;
                    }
                }
            }
        }, "ExtAudioRecorder");
        thread.start();
    }

    private int bytesPerSecond() {
        return config.getSampleRate() * Math.max(1, config.getChannelCount()) * sampleBytes();
    }

    private int amplitude(byte[] buffer, int n) {
        int max = 0;
        if (sampleBytes() == 1) {
            for (int i = 0; i < n; i++) {
                // 8-bit PCM is unsigned around 128, and the distance is scaled to 16 bits: byte 0
                // gives 128 << 8 = 32768, capped at 32767.
                max = Math.max(max, Math.min(32767, Math.abs((buffer[i] & 0xff) - 128) << 8));
            }
        } else {
            for (int i = 0; i + 1 < n; i += 2) {
                // 16-bit samples are little-endian: the low byte is masked, the high byte keeps
                // its sign, and the short cast restores negatives before abs; an odd trailing byte
                // is skipped.
                max = Math.max(max, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
            }
        }
        return max;
    }

    /** Highest amplitude since the last call (0 to 32767). */
    public int getMaxAmplitude() {
        // Reading resets the peak, so a caller polling at an interval gets the loudest sample of
        // that interval.
        int value = maxAmplitude;
        maxAmplitude = 0;
        return value;
    }

    /** Stops and completes the WAV header; the recorded length in whole seconds. */
    public int stop() {
        recording = false;
        if (thread != null) {
            try {
                // Waits up to one second for the worker's last write, so dataBytes and the end of
                // the file settle before the header is written.
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.stop();
        }
        if (output != null) {
            try {
                writeHeader();
                output.close();
            } catch (IOException e) {
                fail(FailRecorder.FailType.UNKNOWN, e);
            }
            output = null;
        }
        // Whole seconds, truncated: 80000 bytes at 32000 bytes per second give 2.
        return (int) (dataBytes / Math.max(1, bytesPerSecond()));
    }

    public void release() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /** The output holds recorded audio. */
    public boolean isFileValid() {
        return outputFile != null && new File(outputFile).length() > 44 && dataBytes > 0;
    }

    private void writeHeader() throws IOException {
        int channels = Math.max(1, config.getChannelCount());
        int bits = sampleBytes() * 8;
        output.seek(0);
        output.writeBytes("RIFF");
        // RandomAccessFile writes big-endian, so each field is byte-reversed into the
        // little-endian order WAV uses; the RIFF size is the 36 remaining header bytes plus the
        // data.
        output.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
        output.writeBytes("WAVE");
        output.writeBytes("fmt ");
        output.writeInt(Integer.reverseBytes(16));
        // Format 1 is uncompressed PCM. For 16000 Hz mono 16-bit, the fields are 1 channel, 16000,
        // 32000 bytes per second, block align 2 and 16 bits.
        output.writeShort(Short.reverseBytes((short) 1));
        output.writeShort(Short.reverseBytes((short) channels));
        output.writeInt(Integer.reverseBytes(config.getSampleRate()));
        output.writeInt(Integer.reverseBytes(bytesPerSecond()));
        output.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
        output.writeShort(Short.reverseBytes((short) bits));
        output.writeBytes("data");
        output.writeInt(Integer.reverseBytes((int) dataBytes));
    }

    private void fail(final FailRecorder.FailType type, final Throwable cause) {
        recording = false;
        final RecordFailListener listener = config.getCallback();
        // Without a listener, or when isEnabled() is false, nothing is posted and the failure
        // stays silent.
        if (listener == null || !config.isEnabled()) {
            return;
        }
        Handler handler = config.getHandler() != null ? config.getHandler() : new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(new FailRecorder(type, cause));
            }
        });
    }
}
