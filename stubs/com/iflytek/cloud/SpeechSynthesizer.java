// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC), which no registry serves.
// There is no speech service off the device: speaking starts and completes at once with no sound.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {
    private static SpeechSynthesizer instance;

    private final Params params = new Params();
    private boolean speaking;

    private SpeechSynthesizer(final InitListener initListener) {
        if (initListener != null) {
            Params.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        instance = new SpeechSynthesizer(initListener);
        return instance;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return instance;
    }

    public boolean setParameter(String key, String value) {
        return params.set(key, value);
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startSpeaking(String text, final SynthesizerListener l) {
        if (text == null || text.length() == 0) {
            return 20012;
        }
        speaking = true;
        Params.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onSpeakBegin();
                    l.onSpeakProgress(100, 0, 0);
                }
                speaking = false;
                if (l != null) {
                    l.onCompleted(null);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    /**
     * The uri is ignored, so this stub writes no audio file, unlike the SDK, which saves the
     * synthesised audio there.
     */
    public int synthesizeToUri(String text, String uri, SynthesizerListener l) {
        return startSpeaking(text, l);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * Both calls do nothing here, so no listener hears onSpeakPaused or onSpeakResumed, where the
     * SDK pauses and resumes playback.
     */
    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
        speaking = false;
    }

    public boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        return true;
    }
}
