// Stand-in for YCVideoPlayer (com.yc.video), which no registry serves. There is no decoder: the player keeps
// its url, position and state and tells its listeners and controls about state changes.
// The bottom bar control: inflates getLayoutId() into itself.
package com.yc.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.yc.video.bridge.ControlWrapper;

public class CustomBottomView extends FrameLayout implements InterControlView, View.OnClickListener {
    protected ControlWrapper mControlWrapper;
    private boolean canChangeProgress = true;

    public CustomBottomView(Context context) {
        super(context);
        init(context);
    }

    public CustomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int layout = getLayoutId();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
    }

    /** Whether the user may drag the progress bar to seek. */
    public void isCanchangeprogress(boolean canChange) {
        canChangeProgress = canChange;
    }

    public boolean isCanChangeProgress() {
        return canChangeProgress;
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onClick(View v) {
    }
}
