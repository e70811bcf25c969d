package com.zentaria.iportal.zxing.tools;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zentaria.iportalandroid.R;

/**
 * Plays the scan beep (res/raw/beep) after a code is read, unless the phone's ringer is silenced
 * or on vibrate.
 */
public final class BeepManager {
    private final Activity activity;
    private MediaPlayer mediaPlayer;

    public BeepManager(Activity activity) {
        this.activity = activity;
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public synchronized void playBeep() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(activity, R.raw.beep);
        }
        // null when the sound cannot be loaded: the scan goes on without it
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
