package com.zentaria.iportal.utils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.zentaria.iportal.app.AppContants;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Blocking HTTP helpers of the older screens (run them off the main thread), built on
 * HttpClientUtil.
 */
public class HttpHelper {

    public String get(String url) {
        return new HttpClientUtil().getRequest(url);
    }

    public String postForm(String url, Map<String, String> params) {
        return new HttpClientUtil().postRequest(url, params);
    }

    public Bitmap fetchBitmap(String url) {
        try {
            return new HttpClientUtil().show(url);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads an attachment into the file folder (PathConstants.FILE_DIR) under its name.
     * size is the expected size in KB, shown as the dialog's maximum.
     */
    public File downloadFile(String url, String name, int size, ProgressDialog progressDialog)
            throws InterruptedException, ExecutionException {
        if (progressDialog != null) {
            progressDialog.setMax(size);
        }
        File file = new File(AppContants.PathConstants.FILE_DIR, name);
        boolean ok = new HttpClientUtil().downloadFile(url, file.getAbsolutePath());
        if (progressDialog != null) {
            progressDialog.setProgress(size);
        }
        return ok ? file : null;
    }

    /** POST of a JSON text body. */
    public static String post(String url, String json) {
        return new HttpClientUtil().postRequest2(url, json);
    }

    /** POST of a JSON text body (instance form of post). */
    public String postJson(String url, String json) {
        return post(url, json);
    }

    /**
     * Downloads url into the folder dir (made when absent) under name; true when the file was
     * written.
     */
    public boolean download(String url, String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new HttpClientUtil().downloadFile(url, new File(folder, name).getAbsolutePath());
    }

    /** The skin zip download: the same as download(url, dir, name). */
    public boolean saveFile(String url, String dir, String name) {
        return download(url, dir, name);
    }
}
