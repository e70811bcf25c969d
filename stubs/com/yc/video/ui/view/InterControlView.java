// Stand-in for YCVideoPlayer (com.yc.video), which no registry serves. There is no decoder: the player keeps
// its url, position and state and tells its listeners and controls about state changes.
package com.yc.video.ui.view;

import android.view.View;
import android.view.animation.Animation;

import com.yc.video.bridge.ControlWrapper;

public interface InterControlView {
    void attach(ControlWrapper controlWrapper);
    View getView();
    void onVisibilityChanged(boolean isVisible, Animation anim);
    void onPlayStateChanged(int playState);
    void onPlayerStateChanged(int playerState);
    void setProgress(int duration, int position);
    void onLockStateChanged(boolean isLocked);
}
