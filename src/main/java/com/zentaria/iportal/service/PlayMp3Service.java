/*
 * Plays one song from a URL through a MediaPlayer for a bound client and broadcasts progress once
 * a second. onBind creates the player and reads the SearchSongInfo extra. prepareSource swaps the
 * link for the app's proxy cache URL and prepares the player asynchronously, and onPrepared starts
 * playback and the progress thread. The playing flag keeps the progress loop running, while pause,
 * seek and playSong move startTime and offsetTime so that positionMs follows playback. onUnbind
 * stops playback and onDestroy releases the player.
 */
package com.zentaria.iportal.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfo;
import com.zentaria.iportal.send.blessings.delegate.SendMusicData;

import java.io.IOException;

public class PlayMp3Service extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
    private SearchSongInfo songInfo;
    private PlayBinder binder = new PlayBinder();
    /**
     * Wall-clock ms when playback last started or seeked; offsetTime holds the track position at
     * that moment.
     */
    private long startTime;
    private long offsetTime;
    private long positionMs;
    private int status;
    /**
     * Percent from 0 to 100, sent in each progress broadcast.
     */
    private int progressPercent;
    private boolean playing = false;
    private MediaPlayer mediaPlayer;
    private Thread playThread;
    /**
     * Runs until playing is false; an interrupt ends the loop at once. Example: offset
     * 30000 ms, started 5000 ms ago gives positionMs 35000, and a position of 45000 in a 180000 ms
     * track gives 25 percent. The zero-duration check avoids dividing by zero before the duration
     * is known.
     */
    Runnable progressTask = new Runnable() {

        @Override
        public void run() {
            while (playing) {
                positionMs = System.currentTimeMillis() - startTime + offsetTime;
                if (mediaPlayer.getDuration() != 0)
                    progressPercent = (mediaPlayer.getCurrentPosition() * 100) / mediaPlayer.getDuration();
                sendProgressBroadcast();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    };

    /**
     * Zeroes the counters so the next song's progress starts at 0, and attaches this service as
     * the prepared listener so that prepareAsync leads to onPrepared.
     */
    private void resetPlayer() {
        startTime = 0;
        offsetTime = 0;
        positionMs = 0;
        progressPercent = 0;
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(false);
    }

    /**
     * The "positionTime" extra carries progressPercent, not a time.
     */
    private void sendProgressBroadcast() {
        Intent intent = new Intent();
        intent.setAction("initAtyUI");
        intent.putExtra("positionTime", progressPercent);
        sendBroadcast(intent);
    }

    /**
     * The target becomes the offset and the clock restarts: seeking to 60000 and reading 2000 ms
     * later gives positionMs 62000.
     */
    public void seekTo(long positionMs) {
        this.offsetTime = positionMs;
        mediaPlayer.seekTo((int) positionMs);
        startTime = System.currentTimeMillis();
        sendProgressBroadcast();
    }

    /**
     * Saving positionMs as the offset lets a later start continue counting from there; the
     * interrupt wakes the progress thread from its sleep so it ends.
     */
    public void pausePlayback() {
        playing = false;
        offsetTime = positionMs;
        mediaPlayer.pause();
        if (playThread != null)
            playThread.interrupt();
    }

    /**
     * reset puts the player back in its idle state, the only state in which setDataSource is
     * allowed. Any exception is printed and no playback starts.
     */
    public void prepareSource() {
        try {
            String proxyUrl = App.getProxyCacheServer(PlayMp3Service.this).getProxyUrl(songInfo.getLinkUrl());
            mediaPlayer.reset();
            mediaPlayer.setDataSource(proxyUrl);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the song and resets the player; prepareSource must be called next to load and
     * play it.
     */
    public void playSong(SearchSongInfo info) {
        songInfo = info;
        if (playing) pausePlayback();
        mediaPlayer.reset();
        resetPlayer();
    }

    /**
     * Resumes a prepared, paused player with a fresh progress thread; startTime is reset after
     * start so the elapsed time counts from this moment.
     */
    public void startPlayback() {

        playing = true;
        playThread = new Thread(progressTask);
        mediaPlayer.start();
        playThread.start();
        startTime = System.currentTimeMillis();

    }

    /**
     * Each bind creates a new player and takes the song from the intent's SEND_MUSIC_DATA extra.
     */
    @Override
    public IBinder onBind(Intent intent) {
        createPlayer();
        songInfo = (SearchSongInfo) intent.getSerializableExtra(SendMusicData.SEND_MUSIC_DATA.name());
        resetPlayer();
        return binder;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

    }

    /**
     * Runs when prepareAsync finishes and starts playback the same way startPlayback does.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        playing = true;
        playThread = new Thread(progressTask);
        mediaPlayer.start();
        playThread.start();
        startTime = System.currentTimeMillis();
    }

    /**
     * Setting playing to false ends the progress loop after its current sleep. Returning true asks
     * the system to call onRebind on a later bind.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        startTime = 0;
        offsetTime = 0;
        positionMs = 0;
        progressPercent = 0;
        playing = false;
        mediaPlayer.stop();
        return true;
    }

    /**
     * Hands the bound client this service instance so it can call the playback methods directly.
     */
    public class PlayBinder extends Binder {

        public PlayMp3Service getService() {
            return PlayMp3Service.this;
        }
    }
}
