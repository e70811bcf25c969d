// Stand-in for YCVideoPlayer (com.yc.video), which no registry serves. There is no decoder: the player keeps
// its url, position and state and tells its listeners and controls about state changes.
// Holds the control views (a bottom bar by default) and passes them the player's state.
package com.yc.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yc.video.bridge.ControlWrapper;

import java.util.ArrayList;
import java.util.List;

public class BasisVideoController extends FrameLayout {
    private final List<InterControlView> components = new ArrayList<InterControlView>();
    private final CustomBottomView bottomView;
    private ControlWrapper controlWrapper;
    private boolean canChangePosition = true;
    private boolean showing = true;
    private boolean progressRunning;

    public BasisVideoController(Context context) {
        this(context, null);
    }

    public BasisVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomView = new CustomBottomView(context);
        addControlComponent(bottomView);
    }

    public CustomBottomView getBottomView() {
        return bottomView;
    }

    public void setCanChangePosition(boolean can) {
        canChangePosition = can;
    }

    public void setControlWrapper(ControlWrapper wrapper) {
        controlWrapper = wrapper;
        for (InterControlView c : components) {
            c.attach(wrapper);
        }
    }

    public void addControlComponent(InterControlView... views) {
        for (InterControlView v : views) {
            if (v == null || components.contains(v)) {
                continue;
            }
            components.add(v);
            if (controlWrapper != null) {
                v.attach(controlWrapper);
            }
            if (v.getView().getParent() == null) {
                addView(v.getView());
            }
        }
    }

    public void removeControlComponent(InterControlView view) {
        components.remove(view);
        removeView(view.getView());
    }

    public void onPlayStateChanged(int playState) {
        for (InterControlView c : new ArrayList<InterControlView>(components)) {
            c.onPlayStateChanged(playState);
        }
    }

    public void onPlayerStateChanged(int playerState) {
        for (InterControlView c : new ArrayList<InterControlView>(components)) {
            c.onPlayerStateChanged(playerState);
        }
    }

    public void show() {
        showing = true;
        for (InterControlView c : components) {
            c.onVisibilityChanged(true, null);
        }
    }

    public void hide() {
        showing = false;
        for (InterControlView c : components) {
            c.onVisibilityChanged(false, null);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * In this stub this only sets a flag, so no control ever gets a setProgress call; in the
     * library, starting progress posts a repeating task that passes the player's duration and
     * position to each control's setProgress.
     */
    public void startProgress() {
        progressRunning = true;
    }

    public void stopProgress() {
        progressRunning = false;
    }
}
