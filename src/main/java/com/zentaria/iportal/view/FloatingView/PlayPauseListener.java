/*
 * Callbacks a control panel uses to pause or resume playback.
 */
package com.zentaria.iportal.view.FloatingView;

/**
 * 播放暂停接口
 */
public interface PlayPauseListener {
    void pause();
    void play();
}
