// Stand-in for YCVideoPlayer (com.yc.video), which no registry serves. There is no decoder: the player keeps
// its url, position and state and tells its listeners and controls about state changes.
package com.yc.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yc.video.bridge.ControlWrapper;
import com.yc.video.ui.view.BasisVideoController;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayer extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int PLAYER_NORMAL = 1001;
    public static final int PLAYER_FULL_SCREEN = 1002;

    private final List<OnVideoStateListener> listeners = new ArrayList<OnVideoStateListener>();
    private String url;
    private BasisVideoController controller;
    private VideoPlayerBuilder builder;
    private int playState = STATE_IDLE;
    private int playerState = PLAYER_NORMAL;
    private long position;
    private long duration;
    private int screenScaleType;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setController(BasisVideoController controller) {
        removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            controller.setControlWrapper(new ControlWrapper(this, controller));
            addView(controller);
        }
    }

    public void setVideoBuilder(VideoPlayerBuilder builder) {
        this.builder = builder;
    }

    public void setScreenScaleType(int type) {
        screenScaleType = type;
    }

    public void addOnStateChangeListener(OnVideoStateListener listener) {
        listeners.add(listener);
    }

    public void removeOnStateChangeListener(OnVideoStateListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (url == null) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (playState == STATE_IDLE || playState == STATE_ERROR || playState == STATE_COMPLETED) {
            position = builder == null ? 0 : builder.mSkipPosition;
            setPlayState(STATE_PREPARING);
            // The stub reports PREPARING, PREPARED and then PLAYING back to back within this one
            // call. A real player prepares the media asynchronously and reports PREPARED later.
            setPlayState(STATE_PREPARED);
        }
        setPlayState(STATE_PLAYING);
    }

    public void replay(boolean resetPosition) {
        if (resetPosition) {
            position = 0;
        }
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        setPlayState(STATE_IDLE);
        position = 0;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        // duration is never assigned, so this is always 0 here, unlike a real player, which gives
        // the media's length.
        return duration;
    }

    public void seekTo(long pos) {
        // Only stores the value; the position never advances while playing, so getCurrentPosition
        // returns the last seek, skip or reset value.
        position = pos;
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayerState() {
        return playerState;
    }

    public boolean onBackPressed() {
        if (playerState == PLAYER_FULL_SCREEN) {
            playerState = PLAYER_NORMAL;
            for (OnVideoStateListener l : new ArrayList<OnVideoStateListener>(listeners)) {
                l.onPlayerStateChanged(playerState);
            }
            if (controller != null) {
                controller.onPlayerStateChanged(playerState);
            }
            return true;
        }
        return false;
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
        for (OnVideoStateListener l : new ArrayList<OnVideoStateListener>(listeners)) {
            l.onPlayStateChanged(state);
        }
    }
}
