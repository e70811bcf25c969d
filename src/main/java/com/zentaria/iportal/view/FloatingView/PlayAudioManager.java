/*
 * Starts PlayAudioService with a URL when constructed and stops it by class. Pause, play and
 * URL-change commands go out as broadcasts with the action "Control", the command in the
 * "PausePlay" extra and any URL in "URL". The broadcasts name no package or component, so delivery
 * depends on whichever receiver registers for that action.
 */
package com.zentaria.iportal.view.FloatingView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PlayAudioManager {

    private Intent intent;

    public PlayAudioManager(Context context, String url){
        //启动服务,实现后台播放
        intent = new Intent(context, PlayAudioService.class);
        intent.putExtra("URL",url);
        Log.d("PLAY", "PlayAudioManager");

        context.startService(intent);
    }

    public void onActivityBind(Context context) {
        Log.d("PLAY", "atyBindService");
    }


    public void onActivityUnbind(Activity context) {
        Log.d("PLAY", "atyUnbindService");
    }

    public void stopService(Activity activity){
        // Stops by class with a new intent, so the URL given at start is not needed.
        activity.stopService(new Intent(activity,PlayAudioService.class));
    }
    public void pausePlayback(Activity context){
        Intent mIntent = new Intent();
        mIntent.setAction("Control");
        mIntent.putExtra("PausePlay", "pause");
        context.sendBroadcast(mIntent);
    }

    public void resumePlayback(Activity context){
        Intent mIntent = new Intent();
        mIntent.setAction("Control");
        mIntent.putExtra("PausePlay", "play");
        context.sendBroadcast(mIntent);
    }
    public void refreshUrl(Activity context,String url){
        Intent mIntent = new Intent();
        mIntent.setAction("Control");
        mIntent.putExtra("PausePlay", "refreshUrl");
        mIntent.putExtra("URL", url);
        context.sendBroadcast(mIntent);
    }
}
