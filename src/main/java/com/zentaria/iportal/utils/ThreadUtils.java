/*
 * Moves work between a shared pool from ThreadPoolManager and the main thread. fetchAndParse runs
 * a GET on a pool thread and parses the body with Gson into the given class. It then posts
 * onSuccess or onError back through mainHandler.
 */
package com.zentaria.iportal.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zentaria.iportal.utils.callback.ResultCallback;
import com.zentaria.iportal.utils.callback.ThreadPoolManager;
import com.google.gson.Gson;

public class ThreadUtils {
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so that must be
     * the main thread for runOnMainThread to post there.
     */
    private static Handler mainHandler = new Handler();

    public static void runInBackground(Runnable runnable){
        ThreadPoolManager.getInstance().getThreadPool().execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable){
        mainHandler.post(runnable);
    }

    public static <T> void fetchAndParse(String url, Class<T> clazz, ResultCallback<T> callback) {
        ThreadPoolManager.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                HttpHelper2 helper2 = new HttpHelper2(url);
                String data = helper2.executeGetAsync(callback);
                Log.e("aaa", "run: 1");
                // A null or empty body and a parse failure both report the same message to
                // onError.
                if (TextUtils.isEmpty(data)){
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("数据异常！");
                        }
                    });
                }else {
                    Gson parser = new Gson();
                    Log.e("aaa", "run: 2");
                    try {
                        // Malformed JSON makes Gson throw, which is caught below and turned into
                        // onError.
                        final T parsed = parser.fromJson(data, clazz);
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("aaa", "run: 3");
                                callback.onSuccess(parsed);
                            }
                        });
                    }catch (Exception e){
                        Log.e("aaa", "run: 4");
                        Log.e("DEV", String.valueOf(e.getMessage()));
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError("数据异常！");
                            }
                        });
                    }
                }
            }
        });
    }
}
