/*
 * Inflates the control_view layout into a FrameLayout that shows a title, a play/pause button and
 * a close button on a content panel, and passes taps to two optional listeners. The three-argument
 * constructor, which the other two call, inflates the layout and then runs bindViews. The
 * play/pause button's selected flag holds the state: selected means paused, and each tap flips it
 * and calls play or pause. dockLeft and dockRight move the panel by editing its RelativeLayout
 * margins in place and swap its background drawable.
 */
package com.zentaria.iportal.view.FloatingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentaria.iportal.view.FloatingView.utils.ScreenUtils;
import com.zentaria.iportalandroid.R;

/**
 * 控制视图
 */
public class ControlView extends FrameLayout implements View.OnClickListener {
    /**
     * Layout params of the content panel, taken once in bindViews so the dock methods can change
     * its margins directly. The cast requires the panel's parent in control_view to be a
     * RelativeLayout.
     */
    private RelativeLayout.LayoutParams contentParams;
    private LinearLayout contentLayout;
    private ImageView closeButton,pausePlayButton;
    private TextView titleText;
    private ControlViewListener controlListener;
    private PlayPauseListener playPauseListener;

    public ControlView(@NonNull Context context) {
        this(context, null);
    }

    public ControlView(@NonNull Context _context, @Nullable AttributeSet _attrs) {
        this(_context, _attrs, 0);
    }

    public ControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.control_view, this);
        bindViews();
    }

    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ly_content);
        pausePlayButton=(ImageView) findViewById(R.id.pause_play);
        titleText=(TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        closeButton = (ImageView) findViewById(R.id.close);
        contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // This runs in the constructor, before the view has a parent, so getRootView() returns
        // this ControlView and the listener goes on the view itself.
        getRootView().setOnClickListener(this);
        closeButton.setOnClickListener(this);
        pausePlayButton.setOnClickListener(this);
    }

    /**
     * 设置播放的状态
     */
    public void setPlayingState(boolean ingState){
        // Only the icon state changes here and no listener is called, so the button can follow the
        // player without sending a command back.
        if (ingState){
           //正在播放，点击能暂停
            pausePlayButton.setSelected(false);
        }else {
            //正在暂停，能播放
            pausePlayButton.setSelected(true);
        }
    }

    /**
     * 吸附在左侧
     */
    public void dockLeft(int currentTop) {
        // The right margin takes half the screen width, so the content stays in the left half. For
        // example, 1080 gives 540. The left margin is cleared.
        contentParams.rightMargin = ScreenUtils.getScreenWidth(getContext()) / 2;
        contentParams.leftMargin = 0;
        contentParams.topMargin = currentTop;
        contentLayout.setBackgroundResource(R.drawable.icon_pocket_play_bg_left);
    }

    /**
     * 吸附在右侧
     */
    public void dockRight(int currentTop) {
        // This mirrors dockLeft: the left margin takes half the screen width (540 on a 1080-wide
        // screen), so the panel sits in the right half, and the right margin is cleared.
        contentParams.leftMargin = ScreenUtils.getScreenWidth(getContext()) / 2;
        contentParams.rightMargin = 0;
        contentParams.topMargin = currentTop;
        contentLayout.setBackgroundResource(R.drawable.icon_pocket_play_bg_right);
    }

    @Override
    public void onClick(View v) {
        // Root and close taps go to controlListener, and play/pause taps go to playPauseListener.
        // A tap that arrives while its listener is null is dropped.
        int id = v.getId();
        if (id == getRootView().getId()) {
            if (controlListener != null) {
                controlListener.onRootClick();
            }
        } else if (id == R.id.close) {
            if (controlListener != null) {
                controlListener.onClose();
            }
        }else if (id==R.id.pause_play){
            // The icon is flipped only inside this check, so the button does not change while no
            // PlayPauseListener is set.
            if (playPauseListener != null) {
                if (pausePlayButton.isSelected()){
                    //当前是暂停状态
                    pausePlayButton.setSelected(false);
                    playPauseListener.play();
                }else {
                    //当前是播放状态
                    pausePlayButton.setSelected(true);
                    playPauseListener.pause();

                }
            }
        }
    }

    /**
     * onClick reads both listeners on every tap, so they can be replaced or set to null at any
     * time.
     */
    public void setControlViewListener(ControlViewListener listener) {
        this.controlListener = listener;
    }

    public void setPlayPause(PlayPauseListener play){
        this.playPauseListener=play;
    }

    public void setTitle(String titleContext){
        titleText.setText(titleContext);
    }
}
