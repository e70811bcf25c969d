package com.cyvitor.silentliving.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.ComparePhotosBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/** Model files, saved objects and the stored comparison photos of the liveness check. */
public class FileUtils {
    private static final String TAG = "FileUtils";
    private static final String[] MODELS = { "face_detector.csta", "face_landmarker_pts5.csta", "fas_first.csta",
            "fas_second.csta", "face_recognizer.csta" };

    public static boolean isExists(String dir, String name) {
        return new File(dir, name).exists();
    }

    /** Copies an asset to the file; an existing file is kept unless overwrite is true. */
    public static boolean copyFromAsset(Context context, String assetName, File dest, boolean overwrite) {
        if (dest.exists() && !overwrite) {
            return true;
        }
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copy " + assetName + " failed: " + e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** Makes sure every model file is in the model folder (App.cachedText), copying the missing ones from assets. */
    public static void copyModel(Context context) {
        if (context == null || TextUtils.isEmpty(App.cachedText)) {
            return;
        }
        for (String m : MODELS) {
            if (!isExists(App.cachedText, m)) {
                copyFromAsset(context, m, new File(App.cachedText, m), false);
            }
        }
    }

    /** Whether comparison photos are stored and every one of their files is present. */
    public static boolean checkFace(Context context) {
        String json = AppPrefs.getHeadLivingList(context);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        ComparePhotosBean bean = new Gson().fromJson(json, ComparePhotosBean.class);
        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
            return false;
        }
        for (ComparePhotosBean.ListBean item : bean.getList()) {
            if (item.getPath() == null || !new File(item.getPath()).exists()) {
                return false;
            }
        }
        return true;
    }

    /** Whether the comparison photos have to be fetched again: true when they are not all stored. */
    public static boolean checkFace2() {
        return !checkFace(App.getInstance());
    }

    public static void saveObject(String path, Object object) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(object);
        } catch (Exception e) {
            Log.e(TAG, "save " + path + " failed: " + e);
        } finally {
            close(out);
        }
    }

    /** The object saved at the path, or null when there is none or it cannot be read. */
    public static Object getObject(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(path));
            return in.readObject();
        } catch (Exception e) {
            Log.e(TAG, "read " + path + " failed: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
