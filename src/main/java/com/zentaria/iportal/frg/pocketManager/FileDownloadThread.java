/*
 * Downloads a URL into a local file on a worker thread while a non-cancelable progress dialog is
 * shown, then opens the file in a viewer chosen by its extension. The constructor shows the dialog
 * and the field initializer creates the handler, so the object must be built on a thread with a
 * Looper, normally the UI thread. run() does the HTTP GET and streaming write. It then posts
 * MSG_SUCCESS or MSG_FAILED, with the path, to that handler. The handler toasts on failure or
 * starts a viewer activity on success.
 */
package com.zentaria.iportal.frg.pocketManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.artifex.mupdf.mini.DocumentActivity;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyPicShow;
import com.zentaria.iportal.web.PreviewActivity;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

/**
 * 文件下载线程
 *
 */
class FileDownloadThread extends Thread {
    private String url;
    private String filePath;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Message codes run() sends to the handler; both messages carry filePath in msg.obj.
     */
    protected static final int MSG_SUCCESS = 16;
    protected static final int MSG_FAILED = 8;

    public FileDownloadThread(Context context, String filePath, String url) {
        this.filePath = filePath;
        this.url = url;
        this.context = context;
        // Shown immediately on construction, before start() is called, so it covers the whole
        // download; setCancelable(false) stops the back key from closing it.
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(context.getResources().getString(R.string.downloading));
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    @Override
    public void run() {
        super.run();
        RandomAccessFile raf = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30000);

            int code = conn.getResponseCode();
            // The download directory is created before the response code is checked, so it exists
            // even when the request fails.
            File file=new File(AppContants.PathConstants.SPFILE_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Only a 200 response is written; any other code, including 206, sends MSG_FAILED
            // without touching filePath.
            if (code == 200) {
                is = conn.getInputStream();
                // "rwd" makes each write reach storage before returning.
                raf = new RandomAccessFile(filePath, "rwd");
                int len = -1;
                // 3 KB buffer; each read can return fewer bytes, and only the first len bytes are
                // written.
                byte[] bys = new byte[1024*3];
                while ((len = is.read(bys)) != -1) {
                    if (len < 0) {
                        System.out.println("len = " + len);
                    }
                    raf.write(bys, 0, len);
                }

                // Sent only after the whole body has been copied.
                Message msg = Message.obtain();
                msg.what = MSG_SUCCESS;
                msg.obj = filePath;
                handler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = MSG_FAILED;
                msg.obj = filePath;
                handler.sendMessage(msg);
            }
        } catch (SocketException e0) {
            e0.printStackTrace();
            Message msg = Message.obtain();
            msg.what = MSG_FAILED;
            msg.obj = filePath;
            handler.sendMessage(msg);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = MSG_FAILED;
            msg.obj = filePath;
            handler.sendMessage(msg);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Created with the no-argument constructor, so messages run on the Looper of the thread that
     * built this object, where toasts and startActivity are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_FAILED:
                    Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SUCCESS:
                    // run()'s finally block normally dismissed the dialog already; the null check
                    // keeps this from dismissing twice.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // The lowercased copy is used only to test the extension; intents get the
                    // original path, e.g. "/d/Report.PDF" matches ".pdf" and opens
                    // "/d/Report.PDF".
                    String filePath = ((String) msg.obj).toLowerCase();
                    if (filePath.endsWith(".pdf")) {
                        //MuPdf方式
                        String path = ((String) msg.obj);
                        Intent intent = new Intent(context, DocumentActivity.class);
                        // Lets the PDF viewer open as its own document task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.fromFile(new File(path)));
                        intent.putExtra("waterMark",true);
                        context.startActivity(intent);
                    } else if (filePath.endsWith(".jpg")
                            || filePath.endsWith(".png")
                            || filePath.endsWith(".bmp")) {
                        Intent intent = new Intent(context, AtyPicShow.class);
                        intent.putExtra("filePath", (String) msg.obj);
                        intent.putExtra("waterMark",true);
                        context.startActivity(intent);
                    } else {
                        // Any extension not matched above, including none, goes to
                        // PreviewActivity.
                        PreviewActivity.start(context, (String) msg.obj);
                    }
            }
        }
    };
}
