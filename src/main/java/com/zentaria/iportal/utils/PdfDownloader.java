/*
 * Downloads a URL on an AsyncTask worker thread into a file of the given name in a fixed
 * external-storage folder. Progress, success and failure go to an optional PdfDownloadListener on
 * the main thread. doInBackground streams the body to disk and publishes byte counts.
 * onPostExecute then calls onSuccess with the file, or onError when there is no result or no file;
 * cancellation also ends in onError.
 */
package com.zentaria.iportal.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfDownloader extends AsyncTask<String, Integer, File> {

    /**
     * Resolves to <external storage>/zxp/pdf, and a later download with the same file name
     * overwrites the earlier file.
     */
    private String pdfDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "zxp" + File.separator + "pdf";

    private PdfDownloadListener listener;

    private String fileName;

    public PdfDownloader(String fileName) {
        this.fileName = fileName;
    }

    public PdfDownloader(String fileName, PdfDownloadListener listener) {
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... params) {
        // Only the first argument is read. A null or empty URL returns null, which ends in
        // onError.
        String loadUrl = params[0];
        if (TextUtils.isEmpty(loadUrl)) {
            return null;
        }
        File pdfDir = new File(pdfDirectory);
        if (!pdfDir.exists()) {
            pdfDir.mkdirs();
        }
        File pdfFile = new File(pdfDirectory + File.separator + fileName);
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
            connection = (HttpURLConnection) new URL(loadUrl).openConnection();
            // Connecting and reading each time out after 10 seconds; a timeout throws and lands in
            // the catch.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            // Content length is -1 when the server sends none, and that value is passed on as
            // total. With full 1024-byte reads, a 3000-byte body publishes (1024, 3000), (2048,
            // 3000), (3000, 3000).
            int total = connection.getContentLength();
            int code = connection.getResponseCode();
            // For any other status nothing is written and the File is still returned, so
            // onPostExecute decides by whether a file of that name already exists.
            if (code == 200) {
                is = connection.getInputStream();
                fileOutputStream = new FileOutputStream(pdfFile);
                byte[] buffer = new byte[1024];
                int len;
                int fileLength = 0;
                while ((len = is.read(buffer)) != -1) {
                    fileLength += len;
                    fileOutputStream.write(buffer, 0, len);
                    publishProgress(fileLength, total);
                }
                if (is != null) {
                    is.close();
                }
                fileOutputStream.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // With null, onPostExecute reports the failure through onError.
            pdfFile = null;
        } finally {
            // Closes whatever was opened, on every path, and ignores errors from closing.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return pdfFile;
    }

    @Override
    protected void onCancelled(File file) {
        // AsyncTask's default onCancelled(Result) calls onCancelled(), so a cancelled task still
        // reaches onError below.
        super.onCancelled(file);
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (listener != null) {
            if (file == null || !file.exists()) {
                listener.onError();
            } else {
                listener.onSuccess(file);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // values[0] is the number of bytes written so far and values[1] is the content length
            // from the response.
            listener.onProgress(values[0], values[1]);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Callbacks read this field when they run, so a listener set before the task finishes still
     * receives the result.
     */
    public void setOnLoadPDFListener(PdfDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            listener.onError();
        }
    }

    public interface PdfDownloadListener {
        void onProgress(Integer current, Integer total);

        void onError();

        void onSuccess(File pdfFile);
    }
}
