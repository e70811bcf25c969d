// Stand-in for YCVideoPlayer (com.yc.video), which no registry serves. There is no decoder: the player keeps
// its url, position and state and tells its listeners and controls about state changes.
package com.yc.video.bridge;

import com.yc.video.player.VideoPlayer;
import com.yc.video.ui.view.BasisVideoController;

public class ControlWrapper {
    private final VideoPlayer player;
    private final BasisVideoController controller;

    public ControlWrapper(VideoPlayer player, BasisVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    public void start() { player.start(); }
    public void pause() { player.pause(); }
    public boolean isPlaying() { return player.isPlaying(); }
    public long getDuration() { return player.getDuration(); }
    public long getCurrentPosition() { return player.getCurrentPosition(); }
    public void seekTo(long pos) { player.seekTo(pos); }
    public void replay(boolean resetPosition) { player.replay(resetPosition); }

    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    public void show() { controller.show(); }
    public void hide() { controller.hide(); }
    public boolean isShowing() { return controller.isShowing(); }
    public void startProgress() { controller.startProgress(); }
    public void stopProgress() { controller.stopProgress(); }
    public void startFadeOut() { }
    public void stopFadeOut() { }
}
