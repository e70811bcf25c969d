/*
 * A process-wide singleton downloads a URL into the "download" cache subfolder, naming each file
 * with the hex form of the URL string's hashCode. download returns a DownloadTask at once. When
 * the target file already exists, it posts success with no network work. Otherwise a new thread
 * streams the body into a temporary ".part" file and renames it into place. Success and error are
 * both posted through a main-looper Handler, so callbacks run on the UI thread.
 */
package com.zentaria.iportal.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentaria.iportal.download.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a URL into the app's cache ("download" folder, the file named after the URL's hash), once: a file
 * already there is reported at once. The copy runs on its own thread; the callback runs on the main thread.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final File dir;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DownloadManager(Context context) {
        // Built from the application context, so the static singleton holds no reference to the
        // caller's Activity.
        dir = new File(context.getApplicationContext().getCacheDir(), "download");
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadTask download(int id, String tag, final String url, final DownloadCallback callback) {
        // For a URL whose hashCode is 255 the file is named "ff". A negative hash such as -1 gives
        // "ffffffff".
        final DownloadTask task = new DownloadTask(id, tag, url, new File(dir, Integer.toHexString(url.hashCode())));
        if (task.getFile().exists()) {
            // Posted rather than called directly, so the callback runs on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(task, task.getFile());
                }
            });
            return task;
        }
        task.setState(DownloadState.STATE_RUNNING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread id keeps concurrent downloads of one URL in separate temp files. The
                // final name appears only after the rename, so the exists check above never sees a
                // half-written file.
                File part = new File(dir, task.getFile().getName() + "." + Thread.currentThread().getId() + ".part");
                try {
                    dir.mkdirs();
                    InputStream in = HttpUtil.requestStream(url, null, task.getTag());
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buf = new byte[8192];
                        // Stops as soon as read returns 0 or -1.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        // Both streams are closed even when a read or write throws. The exception
                        // then reaches the catch below.
                        out.close();
                        in.close();
                    }
                    part.renameTo(task.getFile());
                    task.setState(DownloadState.STATE_IDLE);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(task, task.getFile());
                        }
                    });
                } catch (final Exception e) {
                    // Deletes the partial file. If getMessage is null, String.valueOf turns it
                    // into "null".
                    part.delete();
                    task.setState(DownloadState.STATE_IDLE);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(task, -1, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
        return task;
    }
}
