/*
 * Shows one floating audio bubble and its expanded control panel over an activity's content frame,
 * and controls background playback through PlayAudioManager. attachTo stores the activity and a
 * weak reference to its content FrameLayout, moving an existing bubble there. show builds the
 * bubble and starts the service on first use, then only updates URL and title. A bubble click
 * swaps in a ControlView docked at the nearer edge, and a click on its root swaps back. pause,
 * play and onClose share the playing flag and the audio manager, and onClose posts removal of both
 * views to the main thread.
 */
package com.zentaria.iportal.view.FloatingView;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;

import com.zentaria.iportalandroid.R;

import java.lang.ref.WeakReference;

public class FloatingViewManager implements FloatingViewOperations,
        MagnetViewListener,
        ControlViewListener,PlayPauseListener {


    private EnFloatingView floatingView;
    /**
     * The bubble on screen, or null; null is what makes the next show build a new one.
     */
    private FloatingMagnetView magnetView;
    private String url;
    private String title;
    /**
     * Exists only from the first show until onClose; playback commands are sent only while it is
     * set.
     */
    private PlayAudioManager audioManager;
    private Activity activity;


    @LayoutRes
    private int layoutRes;

    @DrawableRes
    private int leftBackgroundRes;
    @DrawableRes
    private int rightBackgroundRes;
    //view默认布局参数
    private ViewGroup.LayoutParams layoutParams;

    //弹窗控制
    private ControlView controlView;

    //初始条件，播放
    private boolean playing;

    /**
     * 包含有 contentView 的 ViewGroup
     * 必须是 WeakReference, 不影响被回收
     */
    private WeakReference<FrameLayout> containerRef;


    private FloatingViewManager() {
        this.layoutRes = R.layout.en_floating_view;
        this.leftBackgroundRes = R.drawable.icon_pocket_music_btn_bg_left;
        this.rightBackgroundRes = R.drawable.icon_pocket_music_btn_bg_right;
        this.layoutParams = createDefaultLayoutParams();
        this.playing = true;
        this.url="";
    }

    private static volatile FloatingViewManager instance;

    /**
     * Double-checked locking: the volatile field ensures other threads see a fully constructed
     * instance, and the lock is taken only while none exists.
     */
    public static FloatingViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatingViewManager.class) {
                if (instance == null) {
                    instance = new FloatingViewManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the android.R.id.content frame, or null for a null activity or when the lookup or
     * cast throws.
     */
    private FrameLayout findContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            FrameLayout contentView =
                    (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            return contentView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private FrameLayout getContainer() {
        if (containerRef == null) {
            return null;
        }
        return containerRef.get();
    }


    /**
     * Margins are pixels: 13 from the left and 500 from the bottom, with top and right kept at 0,
     * so the bubble sits above the bottom-left corner.
     */
    private FrameLayout.LayoutParams createDefaultLayoutParams() {
        final FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.START | Gravity.BOTTOM;
        lp.setMargins(13, lp.topMargin, lp.rightMargin, 500);
        return lp;
    }


    /**
     * Does nothing until a bubble exists, and show does not register this listener, so call it
     * after show for clicks to reach onMagnetClick.
     */
    public FloatingViewManager bindMagnetListener() {
        if (magnetView != null)
            magnetView.setMagnetViewListener(this);
        return this;
    }

    /**
     * magnet被点击，添加控制视图，隐藏小圆点
     */
    @Override
    public void onMagnetClick() {
        createControlView();
    }

    /**
     * 添加全局悬浮窗
     */
    @Override
    public FloatingViewManager attachTo(Activity activity) {
        // A frame that cannot be found is still stored as an empty reference, so views added later
        // are silently skipped.
        FrameLayout contentView = findContentView(activity);
        setContainer(contentView);
        this.activity=activity;
        return this;
    }

    /**
     * 给magnet view设置点击等相关监听器
     */
    @Override
    public FloatingViewManager setMagnetListener(MagnetViewListener listener) {
        if (magnetView != null)
            magnetView.setMagnetViewListener(listener);
        return this;
    }

    /**
     * 初始化原素材view
     */
    @Override
    public FloatingViewManager setMagnetView(FloatingMagnetView view) {
         // An adopted view leaves floatingView unset and makes show treat the bubble as present,
         // so show neither builds a view nor starts the service.
         magnetView=view;
        return this;
    }

    /**
     * 关闭播放的两个基本条件
     * 1、容器的删除与移除
     * 2、service的停止
     */
    @Override
    public void onClose() {
        // The next show after the bubble is gone starts a new PlayAudioManager, and playing goes
        // back to true, the constructor's default.
        if (audioManager != null) {
            audioManager.stopService(activity);
            audioManager = null;
        }
        playing = true;
        removeControlView();
        removeMagnetView();
    }

    /**
     * 悬浮窗->布局
     */
    @Override
    public FloatingViewManager setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /**
     * Reaches only the panel open now; createControlView registers this manager on every new
     * panel, replacing it.
     */
    @Override
    public FloatingViewManager setControlListener(PlayPauseListener listener) {
        if (controlView != null)
            controlView.setPlayPause(listener);
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return magnetView;
    }

    /**
     * 添加弹窗
     */
    @Override
    public FloatingViewManager setContainer(FrameLayout container) {
        // With no frame or no bubble, only the reference is stored, so a bubble built later goes
        // into this frame. Otherwise a bubble hidden behind an open panel is made visible, taken
        // out of the stored frame if that is its parent, and added to the new one.
        if (container == null || magnetView == null) {
            this.containerRef = new WeakReference<>(container);
            return this;
        }
        if (magnetView.getVisibility() == View.GONE)
            magnetView.setVisibility(View.VISIBLE);

        // 如果要添加到的容器没变，那么直接返回，无需多做处理
        if (magnetView.getParent() == container) {
            return this;
        }

        if (getContainer() != null) {
            // 从原来的容器中移除
            if (magnetView.getParent() == getContainer()) {
                getContainer().removeView(magnetView);
            }
        }

        // 添加到新的容器中
        this.containerRef = new WeakReference<>(container);
        container.addView(magnetView);
        return this;
    }

    @Override
    public void onMagnetUpdate() {
        magnetView.updatePlayState(floatingView, playing);
    }

    /**
     * 设置悬浮窗的背景资源
     */
    @Override
    public FloatingViewManager setBackgroundRes(@DrawableRes int resId) {
        if (magnetView.isNearestLeft())
            this.leftBackgroundRes = resId;
        else
            this.rightBackgroundRes = resId;
        return this;
    }

    /**
     * 悬浮窗移除
     */
    @Override
    public FloatingViewManager removeFrom(FrameLayout container) {
        // Removes only a bubble attached to a window; the stored reference is dropped when it is
        // this frame, which for a null frame means only when it is already empty.
        if (magnetView != null && container != null && ViewCompat.isAttachedToWindow(magnetView)) {
            container.removeView(magnetView);
        }
        if (getContainer() == container) {
            this.containerRef = null;
        }
        return this;
    }

    @Override
    public FloatingViewManager detachFrom(Activity activity) {
        FrameLayout contentView = findContentView(activity);
        removeFrom(contentView);
        return this;
    }

    /**
     * control->root被点击,移除control 显示magnet
     */
    @Override
    public void onRootClick() {
        // The panel is removed in a posted task while the bubble shows at once, so both can be on
        // screen until that task runs.
        removeControlView();
        magnetView.setVisibility(View.VISIBLE);
    }
     /**
     * 展示view
     */
    @Override
    public FloatingViewManager show(String url,String title) {
        showFloatingView(url,title);
        return this;
    }
    /**
     * 设置悬浮窗布局参数
     */
    @Override
    public FloatingViewManager setLayoutParams(ViewGroup.LayoutParams params) {
        this.layoutParams = params;
        if (magnetView != null)
            magnetView.setLayoutParams(params);
        return this;
    }

    /**
     * Posting to the main looper lets this be called from any thread; the null check covers a
     * panel already cleared by an earlier posted task, and the field is cleared even when the
     * frame was collected.
     */
    private void removeControlView(){
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (controlView==null){
                            return;
                        }

                        if (ViewCompat.isAttachedToWindow(controlView) && getContainer() != null) {
                            getContainer().removeView(controlView);
                        }
                        controlView=null;
                    }
                });
    }

    /**
     * 移除原生控件（移除悬浮窗）
     */
    private void removeMagnetView(){
        // magnetView is cleared only when this posted task runs, so a show called before then
        // still sees the old bubble and only updates URL and title.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (magnetView==null){
                            return;
                        }
                        if (ViewCompat.isAttachedToWindow(magnetView) && getContainer() != null) {
                            getContainer().removeView(magnetView);
                        }
                        magnetView=null;
                    }
                });
    }
    /**
     * 添加弹窗控制视图,并隐藏magnetview
     */
    private void createControlView(){
        // Docks at the bubble's nearer edge at its Y truncated to int, e.g. 812.7 becomes 812.
        if (magnetView.isNearestLeft()){
            controlView = new ControlView(ContextProvider.getContext());
            controlView.dockLeft((int)magnetView.getY());
        }else {
            controlView = new ControlView(ContextProvider.getContext());
            controlView.dockRight((int)magnetView.getY());
        }
        controlView.setPlayingState(playing);//音频播放状态
        controlView.setTitle(title); //标题
        controlView.setControlViewListener(this);//监听器
        controlView.setPlayPause(this);//暂停与开始
        addToContainer(controlView);
        magnetView.setVisibility(View.GONE);
    }


    private void addToContainer(View view) {
        if (getContainer() == null) {
            return;
        }
        getContainer().addView(view);
    }

    /**
     * 播放
     */
    private void showFloatingView(String url,String title) {
        synchronized (FloatingViewManager.this) {
            if (magnetView != null) {
                // Example: show("a","T1") builds the bubble and starts "a"; show("b","T2")
                // broadcasts a refresh to "b"; show("b","T3") only stores the title, which appears
                // when the next panel is created.
                if (!this.url.equals(url) && audioManager != null){
                    audioManager.refreshUrl(activity,url);//保证url一致
                }
                this.url=url;
                this.title=title;
                return;
            }
            // Built with the current layout, params and play state; the service is started from
            // the stored activity, so attachTo must come first.
            floatingView= new EnFloatingView(ContextProvider.getContext(),layoutRes);
            magnetView=floatingView;
            magnetView.setLayoutParams(layoutParams);
            magnetView.updatePlayState(floatingView, playing);
            addToContainer(floatingView);
            audioManager=new PlayAudioManager(activity,url);
            this.url=url;
            this.title=title;
        }
    }

    /**
     * Uses magnetView without a check, so a bubble must exist; play below works the same way with
     * the resume command.
     */
    @Override
    public void pause() {
        playing=false;
        if (audioManager != null)
           audioManager.pausePlayback(activity);
        magnetView.updatePlayState(floatingView, playing);
    }

    @Override
    public void play() {
        playing=true;
        if (audioManager != null)
           audioManager.resumePlayback(activity);
        magnetView.updatePlayState(floatingView, playing);
    }
}
