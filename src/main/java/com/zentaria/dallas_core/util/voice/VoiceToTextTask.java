/*
 * The constructor starts the worker thread itself, so each instance runs one conversion and a
 * subclass only supplies onResult. The worker calls download, which returns the file's bytes or
 * null, then recognize, which writes them to the recognizer in one call. The empty-download,
 * no-recognizer, error and last-result paths all end in deliver, which posts at most one result to
 * the main looper.
 */
package com.zentaria.dallas_core.util.voice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Turns a voice message into text: the task starts when it is created, downloads the voice file
 * from its URL on a worker thread and feeds it to the iFlytek recognizer (audio written by the
 * app, source -1). onResult gets the recognised text, or "" when the download or the recognition
 * fails; it runs on the main thread (the chat row shows the text at once).
 */
public abstract class VoiceToTextTask {

    private final String voiceUrl;
    private final Context context;
    /**
     * Collects the words of each partial result until the one marked last arrives; only the
     * recognizer's callbacks touch it.
     */
    private final StringBuilder text = new StringBuilder();
    /**
     * Guarded by deliver's lock, so an error after the final result, or the reverse, cannot call
     * onResult twice.
     */
    private boolean delivered;

    public VoiceToTextTask(String voiceUrl, Context context) {
        this.voiceUrl = voiceUrl;
        this.context = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                recognize(download());
            }
        }).start();
    }

    public abstract void onResult(String voiceText);

    private byte[] download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(voiceUrl).openConnection();
            // Connecting times out after 10 s and each read after 20 s; a timeout, like any other
            // exception, yields null and so an empty result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void recognize(byte[] audio) {
        // Null means the download failed; an empty body is treated the same, and both give "".
        if (audio == null || audio.length == 0) {
            deliver("");
            return;
        }
        SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(context, null);
        if (recognizer == null) {
            deliver("");
            return;
        }
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        recognizer.setParameter(SpeechConstant.AUDIO_SOURCE, "-1");
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                // Each callback carries one segment of the transcript, and segments are appended
                // in arrival order.
                text.append(parseResult(results.getResultString()));
                if (isLast) {
                    deliver(text.toString());
                }
            }

            @Override
            public void onError(SpeechError error) {
                deliver("");
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
        // The whole file goes in one write, and stopListening then marks the end of the audio so
        // the recognizer can send its last result.
        recognizer.writeAudio(audio, 0, audio.length);
        recognizer.stopListening();
    }

    private synchronized void deliver(final String result) {
        if (delivered) {
            return;
        }
        delivered = true;
        // The Handler posts to the main looper, so onResult may touch views whichever thread
        // called deliver.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }

    /** An iat result: {"ws":[{"cw":[{"w":"..."}]}, ...]}; the first candidate of each word. */
    private static String parseResult(String json) {
        StringBuilder words = new StringBuilder();
        try {
            // Words come from ws[i].cw[0].w; for example, ws entries with w "a" and then w "b"
            // give "ab". If parsing throws midway, the words read so far are still returned.
            JSONArray ws = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < ws.length(); i++) {
                JSONArray cw = ws.getJSONObject(i).getJSONArray("cw");
                words.append(cw.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words.toString();
    }
}
