/*
 * Handles WebView download requests: it asks the user to confirm, fetches the file in the
 * background into a fixed directory, then offers to install it, open it or just report it.
 * onDownloadStart records the reported length and calls showDownloadConfirmDialog, which derives a
 * name from the URL and starts a DownloadTask. The task may replace that name with one from the
 * server's Content-Disposition header before streaming the body to disk. onPostExecute hands the
 * final name to onDownloadComplete or onDownloadFailed, and both reset downloadTask so another
 * download may start. The downloadTask and progressDialog fields are shared state that allows one
 * running download and one progress dialog at a time.
 */
package com.zentaria.iportal.web.assit;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class FileDownloadListener implements DownloadListener {
    /**
     * Both timeouts are in milliseconds, as the Apache HTTP params expect; they bound connecting
     * and each blocking read, not the whole transfer.
     */
    private static final int connectTimeout = 5000;
    private static final int socketTimeout = 5000;

    /**
     * Every download is written here, and isInsideDownloadDir checks server-supplied names against
     * this directory's canonical path.
     */
    private static final String downloadDir = AppContants.PathConstants.FILE_DIR;

    /**
     * Used for toasts, dialogs, string resources and startActivity for as long as the listener
     * lives.
     */
    private Context context;

    /**
     * Non-null while a download runs; the confirm dialog will not start a second task until
     * onDownloadComplete or onDownloadFailed sets this back to null.
     */
    private DownloadTask downloadTask;

    private ProgressDialog progressDialog;

    /**
     * Length the WebView reported for the latest request, or -1 until one arrives;
     * updateProgressDialog turns it into the bar's maximum in KiB.
     */
    private long totalBytes = -1;


    public FileDownloadListener(Context context) {
        this.context = context;
    }

    /**
     * Takes {url, fallbackName} and yields TRUE only when a 200 response body has been fully
     * copied to disk; the fileName field carries the final name to onPostExecute.
     */
    class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        String url = null;
        String fileName = null;
        @Override
        protected Boolean doInBackground(String... params) {
            url = params[0];
            // Assigned first, so the fallback name is already set if the header probe below
            // throws.
            fileName = params[1];
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
            HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);

            HttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpGet httpGet = new HttpGet(url);
            FileOutputStream out = null;
            try {
                // 优先使用服务器返回的 Content-Disposition 作为文件名
                URL u1 = new URL(url);
                URLConnection connection = u1.openConnection();
                // Reading a header makes the URLConnection connect, so this is a separate request
                // made before the GET below; only the header is used from it.
                fileName = fileNameFromDisposition(connection.getHeaderField("Content-Disposition"));
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
                // A server name is kept only when it is non-empty and resolves inside downloadDir;
                // for example "../x.apk" resolves outside, so the URL-derived name is used
                // instead. If canonicalisation throws, the IOException catch ends the task with
                // FALSE.
                if (TextUtils.isEmpty(fileName) || !isInsideDownloadDir(fileName)) {
                    fileName = params[1];
                }

                HttpResponse response = httpClient.execute(httpGet);
                // Any other status skips the copy and falls through to return FALSE without
                // creating a file.
                if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                    InputStream in = response.getEntity().getContent();

                    File destFile = new File(downloadDir, fileName);
                    // Truncates and overwrites any existing file of the same name.
                    out = new FileOutputStream(destFile);

                    byte[] b = new byte[2048];
                    int length;
                    while ((length = in.read(b)) != -1) {
                        out.write(b, 0, length);
                    }
                    out.close();
                    in.close();

                    return Boolean.TRUE;
                }
            } catch (ClientProtocolException e3) {
                e3.printStackTrace();
            } catch (IllegalStateException e4) {
                e4.printStackTrace();
            } catch (FileNotFoundException e5) {
                e5.printStackTrace();
            } catch (IOException e6) {
                e6.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                }
                // Runs on every path, including non-200 responses and exceptions, so the client's
                // connection is released each time.
                httpClient.getConnectionManager().shutdown();
            }
            return Boolean.FALSE;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so both handlers can show dialogs and toasts
            // directly.
            if (result) {
                onDownloadComplete(fileName);
            } else {
                onDownloadFailed(fileName);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancellation only closes the progress dialog.
            dismissProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(context,"开始下载",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: `attachment; filename="report.pdf"; size=10` becomes `"report.pdf"; size=10` after
     * the 9-character key, then `"report.pdf"` at the semicolon, then report.pdf once quotes are
     * stripped. Returns null when the header or the key is missing.
     */
    private String fileNameFromDisposition(String disposition) {
        if (disposition == null) {
            return null;
        }
        // Lower-casing only locates the key, so "FileName=" also matches, while the name is cut
        // from the original string and keeps its case.
        int idx = disposition.toLowerCase(Locale.US).indexOf("filename=");
        if (idx < 0) {
            return null;
        }
        String name = disposition.substring(idx + 9);
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        return name.replace("\"", "").trim();
    }

    private String getDocMimeType(String ext) {
        // The extension is lower-cased first, so "PDF" and "pdf" map to the same type; unknown
        // extensions fall back to the wildcard.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
        return type != null ? type : "*/*";
    }

    private boolean isInsideDownloadDir(String name) throws IOException {
        File base = new File(downloadDir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        // The trailing separator stops a sibling such as "/d-other" from passing as inside "/d",
        // and a name that resolves to the base itself is also rejected.
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    /**
     * 下载目录中是否已存在该文件（目录不存在时创建目录）
     */
    private boolean fileExists(String fileName) {
        // A directory that has only just been created cannot already hold the file, so false is
        // returned without a lookup.
        File dir = new File(downloadDir);
        if (!dir.exists()) {
            dir.mkdirs();
            return false;
        }

        File file = new File(dir, fileName);
        return file.exists();
    }

    private void dismissProgressDialog() {
        // The field is cleared only when dismiss succeeds; an exception is printed and the
        // reference is kept.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDownloadConfirmDialog(final String url) {
        // Without mounted external storage no dialog appears and nothing is downloaded.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String fn;

            if (url.substring(url.lastIndexOf("/") + 1).contains("?")) {
                fn = url.substring(url.lastIndexOf("/") + 1).substring(0, url.substring(url.lastIndexOf("/") + 1).indexOf("?"));
            } else {
                fn = url.substring(url.lastIndexOf("/") + 1);
            }
            final String fileName = fn;

            AlertDialog.Builder builder = Build.VERSION.SDK_INT >= 11 ? new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT) : new AlertDialog.Builder(context);

            // The existence check uses the URL-derived name, but the task may later save under a
            // different name from the server.
            String msg = fileExists(fileName) ? "文件已存在。是否重新下载 " : "是否下载此文件! ";

            builder.setMessage(msg).setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Tapping "download" while a task runs only shows the "downloading" toast.
                    if (downloadTask == null) {
                        downloadTask = new DownloadTask();
                        downloadTask.execute(new String[]{url, fileName});
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                    }
                }
            }).setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setTitle("确认下载").create().show();
        }
    }

    private void onDownloadFailed(String fileName) {
        dismissProgressDialog();
        // Cleared first so a new download can be started even though this one failed.
        downloadTask = null;

        if (fileName != null) {
            Toast.makeText(context, context.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
            downloadTask = null;
            // Removes whatever is left at the final name, so a partly written file is not mistaken
            // for a finished one.
            File temp = new File(downloadDir, fileName);
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateProgressDialog(int progress) {
        if (progressDialog == null) {
            // Creates and shows the bar only on the first call; later calls just move it.
            progressDialog = Build.VERSION.SDK_INT >= 11 ? new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT) : new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Integer division in KiB: 3,145,728 bytes gives a maximum of 3072, and an unknown
            // length of -1 gives 0.
            progressDialog.setMax((int) (totalBytes / 1024));
            progressDialog.setProgress(progress);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } else {
            progressDialog.setProgress(progress);
        }
    }

    private Intent createOpenFileIntent(File file) {
        String type;
        Intent intent;
        Uri uri;

        intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 a content URI from the FileProvider authority in R.string.fileprovider is
        // used together with a read grant; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 24){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context,context.getResources().getString(R.string.fileprovider),file);
        }else{
            uri = Uri.fromFile(file);
        }
        type = getMimeType(file);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets startActivity work when the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * Returns the text after the last dot, e.g. "a.b.pdf" gives "pdf" and "name." gives an empty
     * string; returns null for null input or a name with no dot.
     */
    private String getFileExtension(String fileName) {
        String type = null;
        if (fileName != null) {
            if (fileName.contains(".")) {
                try {
                    type = fileName.substring(fileName.lastIndexOf(".") + 1);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        }
        return type;
    }

    private String getMimeType(File file) {
        String type = "*/*";
        String fileName = file.getName();

        // With no dot this is -1, so the whole name is compared as the extension and an unlisted
        // name keeps the wildcard type.
        int dotIndex = fileName.lastIndexOf(".");

        String end = fileName.substring(dotIndex + 1);
        if (end.equalsIgnoreCase("pdf")) {
            type = "application/pdf";
        } else if ((end.equalsIgnoreCase("m4a")) || (end.equalsIgnoreCase("mp3")) || (end.equalsIgnoreCase("mid"))
                || (end.equalsIgnoreCase("xmf")) || (end.equalsIgnoreCase("ogg")) || (end.equalsIgnoreCase("wav"))) {
            type = "audio/*";
        } else if ((end.equalsIgnoreCase("3gp")) || (end.equalsIgnoreCase("mp4"))) {
            type = "video/*";
        } else if ((end.equalsIgnoreCase("jpg")) || (end.equalsIgnoreCase("gif")) || (end.equalsIgnoreCase("png"))
                || (end.equalsIgnoreCase("jpeg")) || (end.equalsIgnoreCase("bmp"))) {
            type = "image/*";
        } else if ((end.equalsIgnoreCase("apk"))) {
            type = "application/vnd.android.package-archive";
        }
        return type;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void onDownloadComplete(final String fileName) {
        // Reset first so another download can start while the completion dialog is still open.
        downloadTask = null;

        String extension = getFileExtension(fileName);
        System.out.println("--------" + extension);
        // APK files get an install prompt that opens the file through createOpenFileIntent.
        if (context != null && (extension != null) && ("apk".equalsIgnoreCase(extension))) {
            AlertDialog.Builder builder = Build.VERSION.SDK_INT >= 11 ? new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT) : new AlertDialog.Builder(context);
            builder.setMessage(fileName + " 下载完成. 是否立即安装?").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    File apkfile = new File(downloadDir, fileName);
                    Intent intent = createOpenFileIntent(apkfile);
                    context.startActivity(intent);
                }
            }).setNegativeButton(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }else if ("doc".equalsIgnoreCase(extension) || "docx".equalsIgnoreCase(extension)|"xls".equalsIgnoreCase(extension)|"ppt".equalsIgnoreCase(extension) || "pdf".equalsIgnoreCase(extension)) {
            // This branch covers only doc, docx, xls, ppt and pdf; other office extensions such as
            // xlsx fall through to the plain toast.
            AlertDialog.Builder builder = Build.VERSION.SDK_INT >= 11 ? new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT) : new AlertDialog.Builder(context);
            builder.setMessage("存储路径:Iportal/file/"+fileName)
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent myIntent = new Intent();
                            myIntent.setAction(Intent.ACTION_VIEW);
                            Uri uri = null;
                            File file  = new File(downloadDir, fileName);
                            // On API 24 and above the file is shared as a FileProvider content URI
                            // with a read grant, and getDocMimeType supplies the type from the
                            // extension.
                            if (Build.VERSION.SDK_INT >= 24){
                                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            if (Build.VERSION.SDK_INT >= 24){
                                uri = FileProvider.getUriForFile(context,context.getResources().getString(R.string.fileprovider),file);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                myIntent.setDataAndType(uri, getDocMimeType(extension));
                            }else {
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myIntent.setDataAndType(Uri.fromFile(file), getDocMimeType(extension));
                            }
                            myIntent.setAction(Intent.ACTION_VIEW);
                            context.startActivity(myIntent);
                        }
                    })
                    .setNegativeButton(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setTitle("下载完成").create().show();
        }
        else {
            // Any other file type only gets a short toast that names it.
            Toast.makeText(context, fileName + " 下载完成", 0).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showPreparingDialog() {
        // Shares the progressDialog field with updateProgressDialog, so whichever of them runs
        // first creates the dialog and the other reuses it.
        if (progressDialog == null) {
            progressDialog = Build.VERSION.SDK_INT >= 11 ? new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT) : new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Prepare to download");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Saved before the dialog so a later progress bar can size itself from this request's
        // length.
        totalBytes = contentLength;
        showDownloadConfirmDialog(url);
        System.out.println("-------------"+url);
    }

    public boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED, the same state
        // showDownloadConfirmDialog checks.
        return android.os.Environment.getExternalStorageState().equals("mounted");
    }

    public boolean canDownload() {
        // Returns true in every case; nothing here blocks a download.
        return true;
    }

    public void release() {
    }
}
