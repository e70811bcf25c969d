// Stand-in for AppUpdate (com.azhon.appupdate), which no registry serves in this API.
// download() fetches the apk url into downloadPath/apkName on a background thread and reports start,
// progress, done or error to the configuration's listeners on the main thread; cancel() stops it.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static DownloadManager manager;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkUrl = "";
    private String apkName = "";
    private String downloadPath;
    private int smallIcon = -1;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private volatile boolean downloading;
    private volatile boolean cancelled;

    private DownloadManager(Context context) {
        this.context = context;
        this.downloadPath = context.getExternalCacheDir() != null ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager(context.getApplicationContext());
        }
        return manager;
    }

    public static DownloadManager getInstance() {
        return manager;
    }

    public DownloadManager setApkUrl(String url) { apkUrl = url; return this; }
    public String getApkUrl() { return apkUrl; }
    public DownloadManager setApkName(String name) { apkName = name; return this; }
    public String getApkName() { return apkName; }
    public DownloadManager setDownloadPath(String path) { downloadPath = path; return this; }
    public String getDownloadPath() { return downloadPath; }
    /**
     * The icon is stored but never read here, while the library uses it for its download
     * notification.
     */
    public DownloadManager setSmallIcon(int icon) { smallIcon = icon; return this; }
    public int getSmallIcon() { return smallIcon; }
    public DownloadManager setConfiguration(UpdateConfiguration c) { configuration = c == null ? new UpdateConfiguration() : c; return this; }
    public UpdateConfiguration getConfiguration() { return configuration; }
    public boolean isDownloading() { return downloading; }

    /**
     * Unlike the library, this starts no service, shows no notification and checks neither the url
     * nor the name before the thread opens the connection.
     */
    public void download() {
        if (downloading) {
            return;
        }
        downloading = true;
        cancelled = false;
        post(new Event() { public void on(OnDownloadListener l) { l.start(); } });
        new Thread(new Runnable() {
            @Override
            public void run() {
                File out = new File(downloadPath, apkName);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    final int max = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    File dir = out.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    OutputStream os = new FileOutputStream(out);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        int done = 0;
                        while ((n = in.read(buf)) != -1) {
                            if (cancelled) {
                                post(new Event() { public void on(OnDownloadListener l) { l.cancel(); } });
                                return;
                            }
                            os.write(buf, 0, n);
                            done += n;
                            final int progress = done;
                            post(new Event() { public void on(OnDownloadListener l) { l.downloading(max, progress); } });
                        }
                    } finally {
                        os.close();
                        in.close();
                        conn.disconnect();
                    }
                    final File apk = out;
                    // Finishing only calls done on the listeners; the install screen is never
                    // opened, even when jumpInstallPage is set, where the library launches the
                    // installer.
                    post(new Event() { public void on(OnDownloadListener l) { l.done(apk); } });
                } catch (final Exception e) {
                    post(new Event() { public void on(OnDownloadListener l) { l.error(e); } });
                } finally {
                    downloading = false;
                }
            }
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancel();
        configuration = new UpdateConfiguration();
    }

    private interface Event {
        void on(OnDownloadListener l);
    }

    private void post(final Event e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadListener l : configuration.getOnDownloadListener()) {
                    e.on(l);
                }
            }
        });
    }
}
