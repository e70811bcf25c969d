/*
 * Checks the arguments of a speech recognition request and, if all pass, opens
 * AtySpeechRecognition with them as intent extras. A null listener throws NullPointerException;
 * any other bad argument is reported through the listener with code 0 and a message, and no
 * activity is started. The listener is wrapped in SpeechRecognitionAssistantListener and passed as
 * an extra, so the activity can report back through it.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.zentaria.iportal.aty.AtySpeechRecognition;
import com.zentaria.iportal.listener.SpeechRecognitionAssistantListener;
import com.zentaria.iportal.listener.SpeechResultListener;

public class SpeechRecognitionAssistant {
    public static void start(@NonNull Context mContext, @NonNull String mFunc, @NonNull String mMenuId, String mTalkId,
                             @NonNull SpeechResultListener mListener) {
        // This check comes first because the later checks report through the listener.
        if (mListener == null) {
            throw new NullPointerException("SpeechRecognitionAssistant.request.Onresultlistener cannot be empty.");
        }
        if (mContext == null) {
            mListener.onResult(0, "SpeechRecognitionAssistant.request.mContext cannot be empty.");
            return;
        }
        if (StringUtils2.isEmpty(mFunc)) {
            mListener.onResult(0, "SpeechRecognitionAssistant.request.mFunc cannot be empty.");
            return;
        }
        if (StringUtils2.isEmpty(mMenuId)) {
            mListener.onResult(0, "SpeechRecognitionAssistant.request.mMenuId cannot be empty.");
            return;
        }
        // mTalkId lacks @NonNull, yet an empty value is rejected just like the other strings.
        if (StringUtils2.isEmpty(mTalkId)) {
            mListener.onResult(0, "SpeechRecognitionAssistant.request.mTalkId cannot be empty.");
            return;
        }

        Intent intent = new Intent(mContext, AtySpeechRecognition.class);
        intent.putExtra("Func", mFunc);
        intent.putExtra("MenuId", mMenuId);
        intent.putExtra("TalkId", mTalkId);
        intent.putExtra("SpeechRecognitionAssistantListener", new SpeechRecognitionAssistantListener().setOnResultListener(mListener));
        mContext.startActivity(intent);
    }
}
