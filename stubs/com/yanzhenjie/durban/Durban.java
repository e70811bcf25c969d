// Stand-in for Durban (com.yanzhenjie.durban), the crop screen; the served 1.0.1 is built on the old support library.
// Starts DurbanActivity with the images and settings; the result lists the cropped files.
package com.yanzhenjie.durban;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class Durban {
    public static final int COMPRESS_JPEG = 0;
    public static final int COMPRESS_PNG = 1;
    public static final int GESTURE_NONE = 0;
    public static final int GESTURE_SCALE = 1;
    public static final int GESTURE_ROTATE = 2;
    public static final int GESTURE_ALL = 3;

    static final String KEY_INPUT_IMAGE_LIST = "KEY_INPUT_IMAGE_LIST";
    static final String KEY_OUTPUT_IMAGE_LIST = "KEY_OUTPUT_IMAGE_LIST";
    static final String KEY_OUTPUT_DIRECTORY = "KEY_OUTPUT_DIRECTORY";
    static final String KEY_MAX_WIDTH = "KEY_MAX_WIDTH";
    static final String KEY_MAX_HEIGHT = "KEY_MAX_HEIGHT";
    static final String KEY_ASPECT_X = "KEY_ASPECT_X";
    static final String KEY_ASPECT_Y = "KEY_ASPECT_Y";
    static final String KEY_COMPRESS_FORMAT = "KEY_COMPRESS_FORMAT";
    static final String KEY_COMPRESS_QUALITY = "KEY_COMPRESS_QUALITY";

    private final Activity activity;
    private final Intent intent;
    private int requestCode = 1;

    private Durban(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, DurbanActivity.class);
    }

    public static Durban with(Activity activity) {
        return new Durban(activity);
    }

    public static ArrayList<String> parseResult(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(KEY_OUTPUT_IMAGE_LIST);
    }

    public Durban title(String title) { intent.putExtra("KEY_TITLE", title); return this; }
    /**
     * The three bar colours here and the gesture mode below are dropped and never reach the
     * intent; Durban passes them to its crop screen to tint the bars and limit scaling and
     * rotating.
     */
    public Durban statusBarColor(int color) { return this; }
    public Durban toolBarColor(int color) { return this; }
    public Durban navigationBarColor(int color) { return this; }
    public Durban inputImagePaths(ArrayList<String> paths) { intent.putStringArrayListExtra(KEY_INPUT_IMAGE_LIST, paths); return this; }
    public Durban outputDirectory(String dir) { intent.putExtra(KEY_OUTPUT_DIRECTORY, dir); return this; }
    public Durban maxWidthHeight(int w, int h) { intent.putExtra(KEY_MAX_WIDTH, w); intent.putExtra(KEY_MAX_HEIGHT, h); return this; }
    public Durban aspectRatio(float x, float y) { intent.putExtra(KEY_ASPECT_X, x); intent.putExtra(KEY_ASPECT_Y, y); return this; }
    public Durban compressFormat(int format) { intent.putExtra(KEY_COMPRESS_FORMAT, format); return this; }
    public Durban compressQuality(int quality) { intent.putExtra(KEY_COMPRESS_QUALITY, quality); return this; }
    public Durban gesture(int gesture) { return this; }
    public Durban controller(Controller controller) { intent.putExtra("KEY_CONTROLLER", controller); return this; }
    public Durban requestCode(int code) { requestCode = code; return this; }

    public void start() {
        activity.startActivityForResult(intent, requestCode);
    }
}
