/*
 * Speaks text through the iFlytek speech synthesizer and is registered as an AMap navigation
 * listener. Callers get one shared instance from getInstance and must call initialize with a
 * Context first; initialize sets up the speech utility, creates the synthesizer and applies fixed
 * voice settings. Until then, speak and stopSpeaking do nothing. Every navigation callback is
 * empty, so speech happens only when callers invoke speak or speakNavigationText directly. release
 * stops and destroys the synthesizer and clears the shared instance, so the next getInstance
 * builds a fresh object that needs initialize again.
 */
package com.evvavio.utlis;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

public class VoicePrompter implements AMapNaviListener {

	/**
	 * Created lazily in getInstance and reset to null by release.
	 */
	private static VoicePrompter instance;
	/**
	 * Set by initialize before the synthesizer is created, because the init listener uses it to
	 * show its toast.
	 */
	private Context context;
	private SpeechSynthesizer synthesizer;

	public static VoicePrompter getInstance() {
		if (instance == null) {
			instance = new VoicePrompter();
		}

		return instance;
	}

	/**
	 * A non-zero code means the synthesizer failed to start. It is logged and shown as a short
	 * toast reading "initialization failed, error code".
	 */
	private InitListener initListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d("TTS_DEBUG", "InitListener init() code = " + code);
			if (code != 0) {
				Toast.makeText(context, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Runs only from initialize, after the synthesizer exists, because each call dereferences it.
	 */
	private void configureSynthesizer() {
		synthesizer.setParameter("params", null);
		// 设置合成
		synthesizer.setParameter("engine_type", "cloud");
		// 设置发音人
		synthesizer.setParameter("voice_name", "xiaoyan");
		// 设置语速
		synthesizer.setParameter("speed", "50");
		// 设置音调
		synthesizer.setParameter("pitch", "50");
		// 设置音量
		synthesizer.setParameter("volume", "50");
		// 设置播放器音频流类型
		synthesizer.setParameter("stream_type", "3");
		// 设置播放合成音频打断音乐播放
		synthesizer.setParameter("request_audio_focus", "true");

		// 设置音频保存路径
		synthesizer.setParameter("audio_format", "wav");
		synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts." + "wav");
	}

	/**
	 * Before initialize the synthesizer is null and nothing is spoken. The listener's callbacks
	 * are all empty, so progress, completion and errors are ignored.
	 */
	public void speak(String text) {
		if (synthesizer != null) {
			synthesizer.startSpeaking(text, new SynthesizerListener() {
				@Override
				public void onSpeakProgress(int percent, int beginPos, int endPos) {
					// 合成进度
				}

				@Override
				public void onSpeakPaused() {
				}

				@Override
				public void onSpeakResumed() {
				}

				@Override
				public void onSpeakBegin() {
				}

				@Override
				public void onEvent(int eventType, int detail, int extra, Bundle bundle) {
				}

				@Override
				public void onCompleted(SpeechError error) {
				}

				@Override
				public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
				}
			});
		}
	}

	public void stopSpeaking() {
		if (synthesizer != null) {
			synthesizer.stopSpeaking();
		}
	}

	/**
	 * Acts only when a synthesizer exists. Clearing instance means a later getInstance returns a
	 * new prompter rather than this destroyed one.
	 */
	public void release() {
		if (synthesizer != null) {
			synthesizer.stopSpeaking();
			synthesizer.destroy();
			instance = null;
		}
	}

	/**
	 * Order matters here. The context field is set first because the init listener may read it,
	 * and configureSynthesizer runs last because it needs the synthesizer created on the line
	 * before.
	 */
	public void initialize(Context context) {
		this.context = context;
		SpeechUtility.createUtility(context, "appid=" + "YOUR_APP_ID");
		synthesizer = SpeechSynthesizer.createSynthesizer(this.context, initListener);
		configureSynthesizer();
	}

	/**
	 * Text containing the phrase for "arrived at destination" is replaced by an empty string,
	 * which is still passed to speak; other text is spoken unchanged. A null text throws
	 * NullPointerException at contains.
	 */
	public void speakNavigationText(String text) {
		// 过滤掉“到达目的地”字样
		if (text.contains("到达目的地")) {
			text = "";
		}
		speak(text);
	}

	/**
	 * This and every AMapNaviListener callback below are empty, including onGetNavigationText, so
	 * navigation events produce no speech here.
	 */
	public void onInitNaviFailure() {
	}

	public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
	}

	public void onStartNavi(int value) {
	}

	public void onInitNaviSuccess() {
	}

	public void showCross(AMapNaviCross cross) {
	}

	public void showLaneInfo(AMapLaneInfo[] infos, byte[] laneBytes, byte[] extraLaneBytes) {
	}

	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
	}

	public void updateAimlessModeStatistics(AimLessModeStat stat) {
	}

	public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
	}

	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
	}

	public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
	}

	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
	}

	public void onTrafficStatusUpdate() {
	}

	public void onEndEmulatorNavi() {
	}

	public void onArrivedWayPoint(int value) {
	}

	public void onArriveDestination() {
	}

	public void notifyParallelRoad(int value) {
	}

	public void onPlayRing(int value) {
	}

	public void onCalculateRouteSuccess(int[] values) {
	}

	public void onReCalculateRouteForYaw() {
	}

	public void onGetNavigationText(int type, String text) {
	}

	public void onGpsOpenStatus(boolean enabled) {
	}

	public void onReCalculateRouteForTrafficJam() {
	}

	public void hideCross() {
	}

	public void onLocationChange(AMapNaviLocation location) {
	}

	public void onNaviInfoUpdate(NaviInfo info) {
	}

	public void onNaviInfoUpdated(AMapNaviInfo info) {
	}

	public void onCalculateRouteFailure(int value) {
	}

	public void hideLaneInfo() {
	}
}
