/*
 * Plays one video in a centred, dialog-sized window and remembers how far the user got. Progress
 * is stored in AppPrefs as "seconds,savedMillis,url". It is rewritten when the play state changes,
 * when img_01 closes the screen, and on "replay" or "VideoOver" events. On start it resumes from
 * the stored seconds if the URL matches and the entry is younger than CacheMin minutes. When
 * playState 5 brings more seconds than stored, or nothing is stored, saveWatchLog posts a log of
 * type "2". Its success sets videoIsOk, which lets img_01 or a "VideoOver" event return result
 * 101. Seeking is disabled.
 */
package com.zentaria.iportal.safe.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.safe.view.DefinitionControlView;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.yc.video.R;
import com.yc.video.player.OnVideoStateListener;
import com.yc.video.player.VideoPlayer;
import com.yc.video.player.VideoPlayerBuilder;
import com.zentaria.iportal.safe.view.MessageEvent;
import com.yc.video.ui.view.BasisVideoController;
import com.yc.video.ui.view.CustomBottomView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频
 */
public class AtyNDAVideo extends AtyBase {

    private VideoPlayer mVideoPlayer;
    private BasisVideoController controller;
    private DefinitionControlView mDefinitionControlView;

    /**
     * Seconds watched; it is written to AppPrefs as the first field.
     */
    private long LearnedTime;
    private Context context;

    private ImageView img_02;

    private String videoUrl;
    /**
     * Becomes true only after completion is recorded, and gates result 101.
     */
    private boolean videoIsOk=false;
    /**
     * Minutes string from the "CacheMin" extra, parsed as an int when the saved progress is
     * checked.
     */
    private String cacheMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_aty_ndavideo);
        EventBus.getDefault().register(this);

        videoUrl = getIntent().getStringExtra("VideoUrl");
        cacheMin = getIntent().getStringExtra("CacheMin");

        context=this;
        isNotDialog=false;
        initStyle();
        initView();
        initData();
    }

    private void initStyle() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the first value from getScreenSizeList minus 10dp, centred.
        params.width = CommonUtils.getScreenSizeList(this).get(0) - CommonUtils.dpToPx(context,10);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private ImageView img_01;

    private void initView() {
        mVideoPlayer = (VideoPlayer) findViewById(R.id.video_player);

        img_01 = (ImageView)findViewById(com.zentaria.dallas_mo.R.id.img_01);
        img_02 = (ImageView)findViewById(com.zentaria.dallas_mo.R.id.img_02);
        img_02.setOnClickListener(this);
        img_01.setOnClickListener(this);

        controller = new BasisVideoController(context);
        CustomBottomView bottomView = controller.getBottomView();
        // Progress changes are switched off on both the bottom view and the controller, then the
        // bottom view is removed so no seek bar is shown.
        bottomView.isCanchangeprogress(false);
        controller.setCanChangePosition(false);
        if (bottomView != null) {
            controller.removeControlComponent(bottomView);
        }
        mDefinitionControlView = new DefinitionControlView(context,"courseId","videoInfoBean.getCoursewareId()");
        mDefinitionControlView.setFacetime(null);
        // Switching rate loads the new URL and replays it.
        mDefinitionControlView.setOnRateSwitchListener(new DefinitionControlView.RateSwitchListener() {
            @Override
            public void onRateSwitched(String videoUrl) {
                mVideoPlayer.setUrl(videoUrl);
                mVideoPlayer.replay(false);
            }
        });
        mDefinitionControlView.isCanchangeprogress(false);
        controller.addControlComponent(mDefinitionControlView);
        mVideoPlayer.setUrl(videoUrl);
        mVideoPlayer.setScreenScaleType(3);//全屏显示，不留边
        VideoPlayerBuilder.Builder builder = VideoPlayerBuilder.newBuilder();
        String savedProgress =  AppPrefs.getNdaStr(context);
        int playTime = 0;
        // 缓存格式：播放秒数,保存时间,视频地址；未超过缓存分钟数时从上次位置继续播放
        if (!TextUtils.isEmpty(savedProgress)){
            String[] progressParts = savedProgress.split(",");
            if(progressParts[2].equals(videoUrl) && (System.currentTimeMillis() - Long.parseLong(progressParts[1])) - ((Integer.parseInt(cacheMin) * 60 * 1000)) < 0){
                playTime = Integer.parseInt(progressParts[0]);
            }
        }
        // Stored seconds are converted to milliseconds for the skip.
        builder.skipPositionWhenPlay(playTime * 1000);
        VideoPlayerBuilder config = new VideoPlayerBuilder(builder);
        mVideoPlayer.setController(controller);
        mVideoPlayer.setVideoBuilder(config);
        mVideoPlayer.start();
        mVideoPlayer.addOnStateChangeListener(new OnVideoStateListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // On state 4 the img_02 button appears so the user can resume, and the current
                // second is saved.
                if (playState==4){
                    img_02.setVisibility(View.VISIBLE);
                    LearnedTime=mVideoPlayer.getCurrentPosition()/1000;
                    AppPrefs.setNdaStr(context,LearnedTime+","+System.currentTimeMillis()+","+videoUrl);
                }else if (playState==5){
                    // On state 5 the full duration counts as watched. It is logged only if it
                    // beats the stored seconds for the same URL, or if nothing is stored;
                    // otherwise progress is saved and videoIsOk is set at once.
                    LearnedTime=mVideoPlayer.getDuration()/1000;
                    String savedProgress =  AppPrefs.getNdaStr(context);
                    if (!TextUtils.isEmpty(savedProgress)) {
                        String[] progressParts = savedProgress.split(",");
                        if(progressParts[2].equals(videoUrl)) {
                            if(LearnedTime>Long.parseLong(progressParts[0])){
                                saveWatchLog("2");
                                return;
                            }
                        }
                    }else {
                        saveWatchLog("2");
                        return;
                    }
                    AppPrefs.setNdaStr(context,LearnedTime+","+System.currentTimeMillis()+","+videoUrl);
                    videoIsOk=true;
                }
            }
        });
    }

    private void initData() {}

    @SuppressLint("CheckResult")
    private void saveWatchLog(String type) {
        // Failure and error callbacks do nothing, so videoIsOk stays false until a request
        // succeeds.
        RestCall.builder().addParam("EmpNo", App.getInstance().getUserToken()).addParam("LogType",type)
                .addParam("Func", "SvcNDA-SaveWatchLog")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        final String resultText = CommonUtils.parseResultText(result);
                        LogUtils2.debugWithTag("response======", resultText);
                        CommonResult res = JSON.parseObject(resultText,CommonResult.class);
                        // Saving progress and setting videoIsOk here, after the server replies, is
                        // what unlocks result 101.
                        AppPrefs.setNdaStr(context,LearnedTime+","+System.currentTimeMillis()+","+videoUrl);
                        videoIsOk=true;
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(final int statusCode, final String errorMessage) {
            }
        }).createBytesCallback().post();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing with the activity keeps playback from running in the background.
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    @Override
    public void onBackPressed() {
        if (mVideoPlayer != null) {
            // The player handles back first; the activity closes only if the player does not
            // consume it.
            if (!mVideoPlayer.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Back-key events are swallowed here, so the hardware back key never closes the screen;
        // only img_01 or a "VideoOver" event does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the face_bottom_out exit animation.
        overridePendingTransition(0, com.zentaria.iportalandroid.R.anim.face_bottom_out);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == com.zentaria.dallas_mo.R.id.img_02){
            // Hides the resume button and continues playback.
            img_02.setVisibility(View.GONE);
            mVideoPlayer.resume();
        }else if (id == com.zentaria.dallas_mo.R.id.img_01){
            // Once completion is recorded, result 101 is returned; otherwise the current second is
            // saved and the screen closes with no result set.
            if (videoIsOk){
                setResult(101);
                onBackPressed();
            }else {
                LearnedTime=mVideoPlayer.getCurrentPosition()/1000;
                AppPrefs.setNdaStr(context,LearnedTime+","+System.currentTimeMillis()+","+videoUrl);
                onBackPressed();
            }
        }
    }


    @Subscribe
    public void getFaceMessage(MessageEvent msg){
        if (msg == null) return;
        if (msg.Msg.equals("replay")){
            mVideoPlayer.replay(true);
            AppPrefs.setNdaStr(context,0+","+System.currentTimeMillis()+","+videoUrl);
        }else if (msg.Msg.equals("VideoOver")){
            if (videoIsOk){
                AppPrefs.setNdaStr(context,0+","+System.currentTimeMillis()+","+videoUrl);
                setResult(101);
                onBackPressed();
            }
        }
    }
}
