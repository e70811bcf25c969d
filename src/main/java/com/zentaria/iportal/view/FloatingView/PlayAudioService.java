/*
 * Started service that plays one audio URL through a MediaPlayer and takes play, pause and new-URL
 * commands from a "Control" broadcast. onStartCommand releases any earlier player, builds a new
 * one, and reads the "URL" extra. It passes that URL through App.getProxy(this).getProxyUrl and
 * starts asynchronous preparation; onPrepared then starts playback. The same call registers a
 * fresh ControlReceiver, whose "PausePlay" extra selects startPlayback, pausePlayback or
 * reloadUrl.
 */
package com.zentaria.iportal.view.FloatingView;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;


import com.zentaria.iportal.app.App;

import java.io.IOException;

public class PlayAudioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
    private MediaPlayer mediaPlayer;
    private String audioUrl;
    private boolean isPlaying=false;
    /**
     * playStartTime is set to the wall-clock milliseconds on every start, and pausePosition takes
     * playPosition on pause. All three go back to 0 on reset, unbind and destroy.
     */
    private long playPosition,playStartTime,pausePosition;
    private int playState,bufferPercent;
    private ControlReceiver controlReceiver;


    /**
     * Zeros the bookkeeping and registers this service for prepared and buffering callbacks. It
     * must run before prepareSource, because onPrepared is what starts playback.
     */
    private void resetPlayer(){
        playPosition=playStartTime=pausePosition=0;
        playState=0;//未在播放
        // Errors from these setters are printed and ignored, so the completion listener below is
        // still installed.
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

    private void createPlayer(){

        mediaPlayer=new MediaPlayer();
        // Looping is off, so playback ends at the end of the audio. The empty completion listener
        // leaves isPlaying true afterwards.
        mediaPlayer.setLooping(false);//设置为只播放一次
    }



    private class ControlReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            // The sender must supply the "PausePlay" extra: "play", "pause" or "refreshUrl", and
            // "refreshUrl" also reads "URL". Any other value is ignored.
            if (intent.getAction().equals("Control")) {
                String str = intent.getStringExtra("PausePlay");

                if (str.equals("play")){
                    startPlayback();
                }else if (str.equals("pause")){

                    pausePlayback();
                }else if (str.equals("refreshUrl")){
                    PlayAudioService.this.reloadUrl(intent.getStringExtra("URL"));
                }

            }
        }
    }

    public void pausePlayback(){
        isPlaying=false;
        pausePosition = playPosition;
        mediaPlayer.pause();
    }
    public void startPlayback(){
        isPlaying=true;
        // MediaPlayer.start is not valid while preparing, so "play" should be sent only after
        // onPrepared has run.
        mediaPlayer.start();

        playStartTime = System.currentTimeMillis();
    }

    public void prepareSource() {

        try {
            String str=audioUrl;
            String proxyPath= App.getProxy(this).getProxyUrl(str);
            // reset returns the player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(proxyPath);
            mediaPlayer.prepareAsync();// 异步准备，准备好后回调OnPreparedListener

        } catch (IllegalArgumentException ex) {
            // Failures are only printed. The player then stays unprepared, onPrepared never fires,
            // and nothing plays.
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the "refreshUrl" command: it stores the URL, resets, re-registers the callbacks and
     * prepares again. The new audio starts by itself in onPrepared.
     */
    public void reloadUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        mediaPlayer.reset();
        resetPlayer();
        prepareSource();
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
        // This assumes onStartCommand has registered controlReceiver and created mediaPlayer.
        unregisterReceiver(controlReceiver);//解注册
        playPosition=playStartTime=pausePosition=0;
        playState=0;//未在播放状态
        isPlaying=false;
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation ends, so every new URL plays without a separate
        // "play" command.
        isPlaying = true;
        mediaPlayer.start();

        playStartTime = System.currentTimeMillis();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A repeated start command throws away the previous player instead of reusing it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        createPlayer();
        audioUrl = intent.getStringExtra("URL");
        resetPlayer();
        prepareSource();
        // Any receiver from an earlier start is unregistered, so only one ControlReceiver is
        // registered at a time.
        if (controlReceiver != null) {
            unregisterReceiver(controlReceiver);
        }
        IntentFilter intentFilter = new IntentFilter("Control");
        controlReceiver = new ControlReceiver();
        // API 33 and later use the RECEIVER_NOT_EXPORTED flag. Older versions require broadcasters
        // to hold this app-specific permission before a "Control" broadcast can be delivered.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(controlReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(controlReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // If the process is killed, the system does not recreate the service until another start
        // command arrives.
        return START_NOT_STICKY;

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding stops the player without releasing it. Returning true asks for onRebind if
        // clients bind again.
        playPosition=playStartTime=pausePosition=0;
        playState=0;//未在播放状态
        isPlaying=false;
        mediaPlayer.stop();
        return true;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // No binder is offered; the service is controlled only through start intents and "Control"
        // broadcasts.
        return null;
    }
}
