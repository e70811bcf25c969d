/*
 * Starts voice recording for AtySpeechRecognition once permission is granted, writing directly
 * into that activity's fields; a denial does nothing.
 */
package com.zentaria.iportal.aty;

import android.os.Environment;

import com.zentaria.dallas_core.voice.wav.VoiceRecorder;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class SpeechRecognitionPermissionListener implements PermissionListener {
    final AtySpeechRecognition atySpeechRecognition;

    SpeechRecognitionPermissionListener(AtySpeechRecognition atySpeechRecognition) {
        this.atySpeechRecognition = atySpeechRecognition;
    }

    @Override
    public void onPermissionGranted() {
        // Removing any pending runnable before posting keeps a single countdown chain. The count
        // restarts at 55, and its first step runs after 1000 ms.
        this.atySpeechRecognition.mHandlerCountdown.removeCallbacks(this.atySpeechRecognition.mRunnableCountdown);
        this.atySpeechRecognition.recLen = 55;
        this.atySpeechRecognition.mHandlerCountdown.postDelayed(this.atySpeechRecognition.mRunnableCountdown, 1000);
        //该接口使用16000采样率，其余使用8000
        if ("ffff-1713831995235-10195227232-1044".equals(this.atySpeechRecognition.apiId)) {
            // The sample rate depends on apiId: 16000 Hz for that one id and 8000 Hz for every
            // other. Both use the activity's amplitude threshold.
            this.atySpeechRecognition.mRecordVoiceManager = new VoiceRecorder( 16000, this.atySpeechRecognition.AmplitudeThresholdAndroid );
        } else {
            this.atySpeechRecognition.mRecordVoiceManager = new VoiceRecorder( 8000, this.atySpeechRecognition.AmplitudeThresholdAndroid );
        }
        // The recording is written to a folder directly under the external storage root.
        this.atySpeechRecognition.mRecordVoiceManager.startRecordingTo(Environment.getExternalStorageDirectory()
                + "/\u7231\u53e3\u888b");
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
    }
}
