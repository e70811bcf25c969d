/*
 * Shows a dialog that plays one video with seeking disabled, resumes from a saved position and
 * closes through a save button. showDialog registers with EventBus, swaps the controller's default
 * bottom bar for a DefinitionControlView and resumes from a saved "seconds,millis,url" string when
 * it matches. That string is rewritten whenever the player reports state 4 or 5. The save button
 * notifies the SignVideoListener with true, releases the player, unregisters and dismisses.
 * Cancelling releases and unregisters without notifying, and a "replay" event restarts playback
 * while the dialog is registered.
 */
package com.zentaria.iportal.safe.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.yc.video.player.OnVideoStateListener;
import com.yc.video.player.VideoPlayer;
import com.yc.video.player.VideoPlayerBuilder;
import com.zentaria.iportal.safe.view.MessageEvent;
import com.yc.video.ui.view.BasisVideoController;
import com.yc.video.ui.view.CustomBottomView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NdaVideoDialog implements View.OnClickListener {
    private Dialog dialog;
    private String videoUrl;
    private Context context;
    private SignVideoListener signListener;

    private VideoPlayer videoPlayer;
    private BasisVideoController videoController;
    private DefinitionControlView definitionView;

    /**
     * Last saved position in whole seconds, also written into the saved progress string.
     */
    private long learnedSeconds;

    public NdaVideoDialog(Context context, String videoUrl) {
        this.context = context;
        this.videoUrl = videoUrl;
        // The dialog is created here but filled in showDialog, which registers with EventBus each
        // call; EventBus throws if the same object is registered twice, so call showDialog once
        // per instance.
        this.dialog = new Dialog(context, R.style.Theme_CustomDialog);
    }

    public SignVideoListener getSignListener() {
        return signListener;
    }

    @Subscribe
    public void getFaceMessage(MessageEvent event) {
        if (event == null) {
            return;
        }
        // videoPlayer is assigned in showDialog, which also does the registration that delivers
        // this event.
        if (event.Msg.equals("replay")) {
            videoPlayer.replay(true);
        }
    }

    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.aty_nda_video_dialog, null);
        // EventBus keeps this dialog referenced until the matching unregister in onClick or on cancel.
        EventBus.getDefault().register(this);
        dialog.setContentView(view);
        view.findViewById(com.zentaria.iportalandroid.R.id.btn_save).setOnClickListener(this);
        // Outside touches are disabled below, so this runs when the dialog is cancelled another
        // way, such as the back key; the sign listener is not called on this path.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (videoPlayer != null) {
                    videoPlayer.release();
                }
                EventBus.getDefault().unregister(NdaVideoDialog.this);
            }
        });

        dialog.setTitle(context.getResources().getString(com.zentaria.iportalandroid.R.string.prompt_information));
        videoPlayer = view.findViewById(com.yc.video.R.id.video_player);
        videoController = new BasisVideoController(context);
        // The default bottom bar is removed so the DefinitionControlView added below takes its
        // place, with progress changes disabled on both.
        CustomBottomView bottomView = videoController.getBottomView();
        bottomView.isCanchangeprogress(false);
        videoController.setCanChangePosition(false);
        if (bottomView != null) {
            videoController.removeControlComponent(bottomView);
        }

        definitionView = new DefinitionControlView(context, "courseId", "videoInfoBean.getCoursewareId()");
        // With null face times the view's getFaceTime returns a new empty list.
        definitionView.setFacetime(null);

        definitionView.setOnRateSwitchListener(new DefinitionControlView.RateSwitchListener() {
            @Override
            public void onRateSwitched(String rate) {
                // A definition switch loads the chosen URL and restarts playback.
                videoPlayer.setUrl(rate);
                videoPlayer.replay(false);
            }
        });
        definitionView.isCanchangeprogress(false);
        videoController.addControlComponent(definitionView);

        videoPlayer.setUrl(videoUrl);
        videoPlayer.setScreenScaleType(3);

        VideoPlayerBuilder.Builder videoBuilder = VideoPlayerBuilder.newBuilder();
        long configPosition = 0;
        // The saved string is "seconds,epochMillis,url", as written in onPlayStateChanged below.
        // With "95,T,url" where the URL matches and T is 30 minutes ago, playback starts at 95
        // seconds; if T is 60 minutes or more ago, or the URL differs, it starts at 0.
        String ndaStr = AppPrefs.getNdaStr(context);
        if (!TextUtils.isEmpty(ndaStr)) {
            String[] ndaStrProgress = ndaStr.split(",");
            if (TextUtils.equals(ndaStrProgress[2], videoUrl) &&
                    (System.currentTimeMillis() - Long.parseLong(ndaStrProgress[1]) - 60 * 60 * 1000 < 0)) {
                //是同一个视频 且 离上次播放不超过60分钟 ，从上次进度开始播放
                configPosition = Integer.parseInt(ndaStrProgress[0]);
            }
        }
        // The builder takes milliseconds, so 95 seconds becomes 95000.
        videoBuilder.skipPositionWhenPlay((int) configPosition * 1000);
        VideoPlayerBuilder vb = new VideoPlayerBuilder(videoBuilder);
        // Controller and builder must be set before start so the skip position and controls apply
        // to this playback.
        videoPlayer.setController(videoController);
        videoPlayer.setVideoBuilder(vb);
        videoPlayer.start();

        videoPlayer.addOnStateChangeListener(new OnVideoStateListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // States 4 and 5 both save the whole-second position with the current time, so the
                // next showDialog can resume from it.
                if (playState == 4) {
                    System.out.println("LearnedTime---播放暂停---" + videoPlayer.getCurrentPosition());
                    learnedSeconds = videoPlayer.getCurrentPosition() / 1000;
                    AppPrefs.setNdaStr(context, learnedSeconds + "," + System.currentTimeMillis() + "," + videoUrl);
                    System.out.println("LearnedTime---播放暂停---" + learnedSeconds);
                } else if (playState == 5) {
                    learnedSeconds = videoPlayer.getCurrentPosition() / 1000;
                    AppPrefs.setNdaStr(context, learnedSeconds + "," + System.currentTimeMillis() + "," + videoUrl);
                    System.out.println("LearnedTime---播放完成---" + learnedSeconds);
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        // Makes the dialog full width; height follows its content.
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //点击dialog外不关闭dialog
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The save button is the only click handled.
        if (v.getId() == com.zentaria.iportalandroid.R.id.btn_save) {
            if (signListener != null) {
                signListener.onSignResult(true);
            }
            if (videoPlayer != null) {
                videoPlayer.release();
            }
            EventBus.getDefault().unregister(this);
            dialog.dismiss();
        }
    }

    /**
     * Posts a watch log for the current user token; the response is parsed into a CommonResult,
     * and failure and error are not handled.
     */
    private void saveWatchLog(String logType) {
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("LogType", logType)
                .addParam("Func", "SvcNDA-SaveWatchLog")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String responseText = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("response======", responseText);
                        CommonResult result = JSON.parseObject(responseText, CommonResult.class);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errNo, String strMsg) {
                    }
                })
                .createBytesCallback()
                .post();
    }

    public void setOnSignVideoListener(SignVideoListener listener) {
        signListener = listener;
    }

    public interface SignVideoListener {
        void onSignResult(boolean isSigned);
    }
}
