// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC), which no registry serves.
// There is no speech service off the device: a session starts, hears nothing and ends with the SDK's
// "no speech" error (10118), so nothing is ever recognised.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
    private static SpeechRecognizer instance;

    private final Params params = new Params();
    private RecognizerListener listener;
    private boolean listening;

    private SpeechRecognizer(final InitListener initListener) {
        if (initListener != null) {
            Params.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        instance = new SpeechRecognizer(initListener);
        return instance;
    }

    public static SpeechRecognizer getRecognizer() {
        return instance;
    }

    public boolean setParameter(String key, String value) {
        return params.set(key, value);
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(final RecognizerListener l) {
        if (l == null) {
            return 20012;
        }
        listener = l;
        listening = true;
        Params.post(new Runnable() {
            @Override
            public void run() {
                // stopListening() or cancel() before this runs clears the flag, so the listener
                // then hears no callback at all, where the SDK would still end the session with a
                // result or an error.
                if (!listening || listener != l) {
                    return;
                }
                l.onBeginOfSpeech();
                l.onEndOfSpeech();
                listening = false;
                l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        listening = false;
    }

    public void cancel() {
        listening = false;
        listener = null;
    }

    /**
     * The audio is ignored here and never recognised, unlike the SDK, which feeds written audio
     * into the session.
     */
    public int writeAudio(byte[] buffer, int offset, int length) {
        return ErrorCode.SUCCESS;
    }

    public boolean destroy() {
        cancel();
        synchronized (SpeechRecognizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        return true;
    }
}
