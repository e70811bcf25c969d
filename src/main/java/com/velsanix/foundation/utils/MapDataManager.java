/*
 * Manages each building's map data in a folder of its own under external storage. updateMapData
 * first checks for the building's io_navi.json; only when it is missing does it download
 * <mapDataUrl>/<bdid>.zip on a worker thread and unpack it there. requestMapVersion compares the
 * server's version text with the local "version" file and re-downloads on any difference. Progress
 * reaches the caller as Handler messages, some sent at once from the calling thread and the rest
 * from the worker thread. Both paths need ServerConfig to hold a map data URL, so
 * ServerConfig.load should have finished first.
 */
package com.velsanix.foundation.utils;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The buildings' map data under &lt;external storage&gt;/indoor_navi/map_data/&lt;bdid&gt;/ (io_navi.json and
 * the files beside it): fetching the building list, downloading a building's data zip from the
 * server and telling the SDK's handler when the data is ready (MSG_CREATE_DEFAULT_MAP).
 */
public final class MapDataManager {
    private MapDataManager() {
    }

    public static String getMapDataDir() {
        return Environment.getExternalStorageDirectory().toString() + AppConstants.FILE_SEPARATOR + "indoor_navi"
                + AppConstants.FILE_SEPARATOR + "map_data";
    }

    public static String formatCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Appends the text to dir/name, creating both; failures are only logged. */
    public static void appendLog(String dir, String name, String text) {
        try {
            File d = new File(dir);
            // When the directory cannot be created the text is dropped without a log line; only
            // IOExceptions from writing are logged.
            if (!d.exists() && !d.mkdirs()) {
                return;
            }
            // The true flag opens the file for appending, so each call adds to the end instead of
            // replacing it.
            FileWriter w = new FileWriter(new File(d, name), true);
            try {
                w.write(text);
            } finally {
                w.close();
            }
        } catch (IOException e) {
            Logger2.e("appendLog: " + e);
        }
    }

    /**
     * GETs on a worker thread; the handler gets MSG_FETCH_SUCCESS with data "result" (the body),
     * or MSG_DATA_ERROR when the request failed.
     */
    public static void requestAsync(final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body comes back under the data key "result", and on failure the text
                    // "error" does too, but with MSG_DATA_ERROR as the message code.
                    HttpHelper.send(handler, AppConstants.MSG_FETCH_SUCCESS, HttpHelper.get(url));
                } catch (Exception e) {
                    HttpHelper.send(handler, AppConstants.MSG_DATA_ERROR, "error");
                }
            }
        }).start();
    }

    /**
     * Makes sure the building's data is on the device: data already there gives
     * MSG_CREATE_DEFAULT_MAP at once; otherwise &lt;mapDataUrl&gt;/&lt;bdid&gt;.zip is downloaded and unpacked
     * (MSG_DATA_UPDATING, then MSG_DATA_DOWNLOADED and MSG_CREATE_DEFAULT_MAP, or MSG_DATA_ERROR).
     */
    public static void updateMapData(final Handler handler, final String bdid) {
        final File dir = new File(getMapDataDir(), bdid);
        // Only the presence of io_navi.json is checked, so data already on the device is used as
        // it is; newer data comes only through requestMapVersion.
        if (new File(dir, "io_navi.json").exists()) {
            handler.sendEmptyMessage(AppConstants.MSG_CREATE_DEFAULT_MAP);
            return;
        }
        final String base = ServerConfig.getInstance().getMapDataUrl();
        // Without a configured URL no thread is started and the error is sent at once.
        if (base == null || base.length() == 0) {
            handler.sendEmptyMessage(AppConstants.MSG_DATA_ERROR);
            return;
        }
        // Sent from the caller's thread before the worker starts, so it always arrives before the
        // download's own messages.
        handler.sendEmptyMessage(AppConstants.MSG_DATA_UPDATING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    downloadAndUnzip(base + (base.endsWith("/") ? "" : "/") + bdid + ".zip", dir);
                    handler.sendEmptyMessage(AppConstants.MSG_DATA_DOWNLOADED);
                    // Sent after DOWNLOADED, so the map is built only once unpacking has finished.
                    handler.sendEmptyMessage(AppConstants.MSG_CREATE_DEFAULT_MAP);
                } catch (IOException e) {
                    Logger2.e("updateMapData: " + e);
                    handler.sendEmptyMessage(AppConstants.MSG_DATA_ERROR);
                }
            }
        }).start();
    }

    /**
     * Asks the server for the building's data version (&lt;mapDataUrl&gt;/&lt;bdid&gt;/version) and compares it
     * with the "version" file of the local data: a newer one is downloaded (MSG_DATA_UPDATED).
     */
    public static void requestMapVersion(final Handler handler, final String bdid) {
        final String base = ServerConfig.getInstance().getMapDataUrl();
        // Unlike updateMapData, a missing URL sends no message here, and the check is simply
        // skipped.
        if (base == null || base.length() == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String prefix = base + (base.endsWith("/") ? "" : "/") + bdid;
                    // Trimmed so that a trailing newline in the reply does not count as a
                    // different version.
                    String remote = HttpHelper.get(prefix + "/version").trim();
                    File dir = new File(getMapDataDir(), bdid);
                    File versionFile = new File(dir, "version");
                    // With no local file the version counts as "", so any non-empty remote version
                    // starts a download.
                    String local = versionFile.exists()
                            ? new String(HttpHelper.readAll(new java.io.FileInputStream(versionFile)), "UTF-8").trim() : "";
                    if (!remote.equals(local)) {
                        downloadAndUnzip(prefix + ".zip", dir);
                        // The version file is written only after unpacking succeeds, so a failed
                        // download keeps the old version and is tried again on the next check.
                        FileWriter w = new FileWriter(versionFile);
                        try {
                            w.write(remote);
                        } finally {
                            w.close();
                        }
                        handler.sendEmptyMessage(AppConstants.MSG_DATA_UPDATED);
                    }
                } catch (IOException e) {
                    // Failures are only logged: the handler gets nothing when the check fails or
                    // the versions match.
                    Logger2.e("requestMapVersion: " + e);
                }
            }
        }).start();
    }

    private static void downloadAndUnzip(String url, File dir) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any 2xx status passes the check, for example 200 or 204; 304 or 404 throws.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // The separator is appended so that a sibling folder sharing the prefix, such as "b10"
            // next to "b1", does not pass the check below.
            String root = dir.getCanonicalPath() + File.separator;
            ZipInputStream zin = new ZipInputStream(conn.getInputStream());
            try {
                ZipEntry entry;
                byte[] buf = new byte[8192];
                while ((entry = zin.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    // Entries may not leave the building's directory.
                    if (!out.getCanonicalPath().startsWith(root)) {
                        // Such entries are skipped silently instead of ending the unpack.
                        continue;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // Parents are created because an archive may list files without separate
                    // directory entries.
                    out.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(out);
                    try {
                        int n;
                        // Each read returns only the current entry's bytes and ends at the entry's
                        // end; an existing file of the same name is overwritten.
                        while ((n = zin.read(buf)) > 0) {
                            fos.write(buf, 0, n);
                        }
                    } finally {
                        fos.close();
                    }
                }
            } finally {
                zin.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
