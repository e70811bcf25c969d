/*
 * Detects screenshots by watching the media store. After startListen registers observers on the
 * internal and external image tables, every change notification queries the newest image row.
 * handleNewImage passes that row to the listener only if isScreenshot accepts its time, size and
 * path and isDuplicate has not seen the path. All public methods except setListener must run on
 * the main thread, and observer callbacks are delivered there through the main-looper handler, so
 * recentPaths, startTime and the observers are only touched from that thread. The measured screen
 * size is static, computed by the first instance and shared by later ones, and getInstance returns
 * a new instance on every call.
 */
package com.zentaria.iportal.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 监听截屏
 *
 */
public class ScreenShotListenManager {

    private static final String TAG = ScreenShotListenManager.class.getSimpleName();

    /**
     * 读取媒体数据库时需要读取的列，其中 WIDTH 和 HEIGHT 字段在 API 16 以后才有
     */
    private static final String[] PROJECTION_SIZE = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT
    };
    /**
     * 读取媒体数据库时需要读取的列，其中 WIDTH 和 HEIGHT 字段在 API 16 以后才有
     */
    private static final String[] PROJECTION_DATA = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN
    };
    /**
     * 截屏依据中的路径判断关键字
     */
    private static final String[] SCREENSHOT_KEYWORDS = {
            "screenshot",
            "screen_shot",
            "screen-shot",
            "screen shot",
            "screencapture",
            "screen_capture",
            "screen-capture",
            "screen capture",
            "screencap",
            "screen_cap",
            "screen-cap",
            "screen cap"
    };

    private Context context;
    /**
     * May stay null; detected screenshots are then logged but not reported, and isDuplicate is not
     * consulted.
     */
    private ScreenshotListener listener;

    private long startTime; //启动开始监听的时间
    private final List<String> recentPaths = new ArrayList<>(); //记录已经处理过的图片路径，避免重复调用
    /**
     * Static, so it is measured by the first instance constructed and reused by every later one;
     * while it is null, isScreenshot skips its size check.
     */
    private static Point screenRealSize;    //设备屏幕的真实尺寸
    private MediaObserver internalObserver; //监听内部存储设备
    private MediaObserver externalObserver; //监听外部存储设备

    private final Handler handler; //主线程 handler，用于接收媒体库变化回调

    private ScreenShotListenManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }

        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        // Only a construction that finds the size unset measures the screen; if getRealScreenSize
        // returns null, a later instance tries again.
        if (screenRealSize == null) {
            screenRealSize = getRealScreenSize(); //初始化屏幕的真实尺寸
            if (screenRealSize != null) {
                Log.d(TAG, "Screen Real Size: " + screenRealSize.x + " * " + screenRealSize.y);
            } else {
                Log.w(TAG, "Get screen real size failed.");
            }
        }
    }

    /**
     * Get an instance of ScreenShotListenManager;
     * 获取一个 ScreenShotListenManager 实例
     * @param context
     * @return
     */
    public static ScreenShotListenManager getInstance(Context context) {
        // Throws IllegalStateException off the main thread before any instance exists.
        checkMainThread();
        return new ScreenShotListenManager(context);
    }

    /**
     * 开始监听
     */
    public void startListen() {
        checkMainThread();

        // Clearing the list and restamping startTime means only images taken from this moment on
        // can be reported, and paths seen in an earlier session are forgotten.
        recentPaths.clear();
        startTime = System.currentTimeMillis();
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI , handler);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);

        // With notifyForDescendants false, changes are delivered for these exact table URIs and
        // their ancestors, not for item URIs below them.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
    }

    /**
     * 停止监听
     */
    public void stopListen() {
        checkMainThread();

        // Each observer is unregistered separately and any failure is only printed, so the second
        // is still unregistered and both fields end up null either way.
        if (internalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(internalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            internalObserver = null;
        }
        if (externalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(externalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            externalObserver = null;
        }
        // Resetting startTime and the path list leaves the instance ready for another startListen.
        startTime = 0;
        recentPaths.clear();
    }

    /**
     * 设置监听对象
     * @param listener
     */
    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    /**
     * 监听到截屏事件之后发出的回调
     */
    public interface ScreenshotListener {
        void onScreenshot(String path);
    }

    /** 检查当前线程是否为主线程，不是则抛出异常 */
    private static void checkMainThread() {
        // Compares loopers, so any thread other than the main one is rejected, including a thread
        // that has its own looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String methodMsg = null;
            // The fourth stack frame is put in the message; with fewer than four frames the
            // message ends in null.
            if (elements != null && elements.length >= 4) {
                methodMsg = elements[3].toString();
            }
            throw new IllegalStateException("Call the method must be in main thread: " + methodMsg);
        }
    }

    private void handleNewImage(String path, long dateTaken, int width, int height) {
        if (isScreenshot(path, dateTaken, width, height)) {
            Log.d(TAG, "ScreenShot: path = " + path + "; size = " + width + " * " + height
                    + "; date = " + dateTaken);
            // The listener check comes first, so with no listener the path is never recorded in
            // recentPaths.
            if (listener != null && !isDuplicate(path)) {
                listener.onScreenshot(path);
            }
        } else {
            Log.w(TAG, "Media content changed, but not screenshot: path = " + path
                    + "; size = " + width + " * " + height + "; date = " + dateTaken);
        }
    }

    /**
     * 去除重复的新增图片，新增图片不能超过20个
     * 返回 true 表示已经存在了
     */
    private boolean isDuplicate(String path) {
        if (recentPaths.contains(path)) {
            return true;
        }

        // Eviction drops the five oldest entries at once: with 20 recorded, a new path removes
        // indices 0 to 4 and is appended, leaving 16.
        if (recentPaths.size() >= 20) {
            for (int i = 0; i < 5; i++) {
                recentPaths.remove(0);
            }
        }
        recentPaths.add(path);
        return false;
    }

    /**
     * 判断指定的图片路径、图片宽高和拍照时间，符合截屏条件
     * @param path
     * @param dateTaken
     * @param width
     * @param height
     * @return
     */
    private boolean isScreenshot(String path,
                                 long dateTaken,
                                 int width,
                                 int height) {
        // 时间
        if (dateTaken < startTime || System.currentTimeMillis() - dateTaken > 10000) {
            // Rejects images taken before startListen or more than 10 s ago: with startTime 1,000
            // and now 20,000, a dateTaken of 9,000 fails the age test (11,000 ms) and 15,000
            // passes.
            return false;
        }
        // 宽高和尺寸
        if (screenRealSize != null) {
            // The image must fit within the screen in either orientation: on a 1080 × 2340 screen,
            // 2340 × 1080 passes through the swapped test, while 1440 × 2560 fails both.
            if (!(width <= screenRealSize.x && height <= screenRealSize.y
                    || height <= screenRealSize.x && width <= screenRealSize.y)) {
                return false;
            }
        }
        // 路径
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Lower-casing makes the match case-insensitive; the keywords are all lower case, and one
        // of them anywhere in the path, folder or file name, is enough, e.g. Screenshots matches
        // screenshot.
        path = path.toLowerCase();
        for (String keyWord : SCREENSHOT_KEYWORDS) {
            if (path.contains(keyWord)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes only the header: with inJustDecodeBounds set, decodeFile returns no bitmap and just
     * fills outWidth and outHeight, which are -1 when the file cannot be decoded.
     */
    private Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * 获取屏幕真实的宽高
     * @return
     */
    private Point getRealScreenSize() {
        Point screenSize = null;
        try {
            screenSize = new Point();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = windowManager.getDefaultDisplay();
            // From API 17 getRealSize gives the full display size including system decorations;
            // earlier versions call the hidden getRawWidth and getRawHeight by reflection, falling
            // back to getWidth and getHeight if reflection fails.
            if (Build.VERSION.SDK_INT >= 17) {
                d.getRealSize(screenSize);
            } else {
                try {
                    Method realWidth = Display.class.getMethod("getRawWidth");
                    Method realHeight = Display.class.getMethod("getRawHeight");
                    screenSize.set(
                            (Integer) realWidth.invoke(d),
                            (Integer) realHeight.invoke(d)
                    );
                } catch (Exception e) {
                    screenSize.set(d.getWidth(), d.getHeight());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenSize;
    }

    /**
     * 查询最近添加的一个图片数据
     * @param contentUri Uri
     */
    private void queryLatestImage(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Only the newest row by date_added is returned: from API 26 through query arguments,
            // before that by "limit 1" in the sort order. Below API 16 the projection omits the
            // width and height columns.
            if (Build.VERSION.SDK_INT >= 26) {
                Bundle queryArgs = new Bundle();
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        new String[]{"date_added"});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = context.getContentResolver()
                        .query(contentUri, PROJECTION_SIZE, queryArgs, null);
            } else {
                cursor = context.getContentResolver()
                        .query(
                                contentUri,
                                Build.VERSION.SDK_INT < 16 ? PROJECTION_DATA : PROJECTION_SIZE,
                                null,
                                null,
                                "date_added desc limit 1"
                        );
            }
            if (cursor == null) {
                Log.e(TAG, "Deviant logic.");
                return;
            }
            // 获取cursor数据
            if (!cursor.moveToFirst()) {
                // An empty table ends here without notifying anyone.
                Log.d(TAG, "Cursor no data.");
                return;
            }
            // getColumnIndex returns -1 for an absent column; the path and date columns are in
            // both projections.
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            /*默认值*/
            int widthIndex = -1;
            int heightIndex = -1;
            // Below API 16 both indices stay -1, which routes the size lookup to decoding the
            // file.
            if (Build.VERSION.SDK_INT >= 16) {
                widthIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
                heightIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
            }
            // 获取图片参数
            String path = cursor.getString(dataIndex);
            long dateTaken = cursor.getLong(dateIndex);
            int width = 0;
            int height = 0;
            // The stored sizes are used only when both columns exist; otherwise the size comes
            // from getImageSize, so an undecodable file yields -1 × -1.
            if (widthIndex >= 0 && heightIndex >= 0) {
                width = cursor.getInt(widthIndex);
                height = cursor.getInt(heightIndex);
            } else {
                // 没有宽高列时，从图片文件解码获取尺寸
                Point size = getImageSize(path);
                width = size.x;
                height = size.y;
            }
            // 开始处理图片
            handleNewImage(path, dateTaken, width, height);
        } catch (Exception e) {
            // Any failure in querying or handling, including one thrown by the listener, is
            // printed and swallowed, so the observer callback itself does not throw.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early returns.
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }

    /**
     * Ties one content URI to a callback: each change notification triggers a query of the newest
     * row of the URI given at construction, whatever URI the notification reports.
     */
    private class MediaObserver extends ContentObserver {
        /** 数据变化时查询的 Uri */
        private Uri uri;
        public MediaObserver(final Uri uri, final Handler handler) {
            // The handler makes onChange run on the main thread, the same thread the rest of the
            // class's state is used from.
            super(handler);
            this.uri = uri;
        }
        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            queryLatestImage(uri);
        }
    }
}
