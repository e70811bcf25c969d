/*
 * Uploads one file and optional text fields as a multipart HTTP POST on a background thread while
 * a horizontal progress dialog shows the percentage sent, then reports the outcome to a
 * caller-supplied Handler. The caller passes four arguments to execute, in order: URL, File, field
 * map (may be null) and Handler. doInBackground stores the Handler in a field and calls upload.
 * upload wraps the body in CustomMultipartEntity, whose writeTo pushes every byte through
 * CountingOutputStream; its listener turns the byte count into a percentage of totalSize and
 * publishes it to the dialog. onPostExecute turns the result into a Message, sends it to the
 * stored Handler and dismisses the dialog.
 */
package com.icbc.ifop.idcard.ocr.component.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.icbc.ifop.idcard.ocr.component.R;
import com.icbc.ifop.idcard.ocr.component.pojo.HttpRespEntity;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class AsyncTaskUploadServices extends AsyncTask<Object, String, HttpRespEntity> {
    public static final int UPLOAD_SUCCESS = 0;
    public static final int UPLOAD_FAILED = 1;
    private ProgressDialog progressDialog;
    /**
     * Byte length of the whole multipart body, used as the denominator for progress; upload
     * assigns it before the request runs, because the body is only written during execute.
     */
    private long totalSize = 0;

    /**
     * Set on the background thread in doInBackground and read on the UI thread in onPostExecute.
     */
    private Handler handler;

    public interface ProgressListener {
        void transferred(long num);
    }

    /**
     * Multipart body that reports how many bytes have been written so far; it is non-static so a
     * listener created inside the task can call publishProgress.
     */
    public class CustomMultipartEntity extends MultipartEntity {

        private final ProgressListener listener;

        public CustomMultipartEntity(final ProgressListener listener) {
            super();
            this.listener = listener;
        }

        public CustomMultipartEntity(final HttpMultipartMode mode,
                                     final ProgressListener listener) {
            super(mode);
            this.listener = listener;
        }

        public CustomMultipartEntity(HttpMultipartMode mode, final String boundary,
                                     final Charset charset, final ProgressListener listener) {
            super(mode, boundary, charset);
            this.listener = listener;
        }

        @Override
        public void writeTo(final OutputStream outputStream) throws IOException {
            // A new counter wraps the stream on each call, so the count starts at zero every time
            // the body is written.
            super.writeTo(new CountingOutputStream(outputStream, this.listener));
        }

    }

    /**
     * Forwards every write to the wrapped stream and then reports the running total of bytes to
     * the listener.
     */
    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long transferred;

        public CountingOutputStream(final OutputStream out,
                                    final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Passing the whole range to out skips FilterOutputStream's default one-byte-at-a-time
            // loop, so each call adds len to the count exactly once.
            out.write(b, off, len);
            this.transferred += len;
            this.listener.transferred(this.transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }


    /**
     * The bar runs from 0 to 100, so the values later passed to onProgressUpdate are percentages;
     * the dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
     */
    public AsyncTaskUploadServices(Context context, String title, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setIcon(R.drawable.small_icon);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog is on screen before any bytes
        // are sent.
        progressDialog.show();
        super.onPreExecute();
    }

    /**
     * Runs on the background thread. A 200 response yields an OK result whose map holds the
     * response body; any other status, and any exception, ends in the catch and yields a FAILED
     * result with an error message.
     */
    public HttpRespEntity upload(String url, File file, HashMap<String, String> uploadParams) {
        AbstractHttpClient client = new DefaultHttpClient();
        try {
            BasicHttpContext context = new BasicHttpContext();
            HttpEntityEnclosingRequestBase request = new HttpPost(url);

            CustomMultipartEntity multipartContent = new CustomMultipartEntity(new ProgressListener() {
                @Override
                public void transferred(long num) {
                    // Example: 512000 of 1024000 bytes sent gives 51200000 / 1024000 = 50,
                    // published as the string "50".
                    publishProgress("" + (int) ((num * 100) / totalSize));
                }
            });

            // The file part takes the file's own name as its form field name.
            multipartContent.addPart(file.getName(), new FileBody(new File(file.getAbsolutePath())));

            // Each entry becomes a UTF-8 text part; a null or empty map adds only the file.
            if (uploadParams != null && uploadParams.size() > 0) {
                Set<String> keySet = uploadParams.keySet();
                for (String key : keySet) {
                    multipartContent.addPart(key, new StringBody(uploadParams.get(key), Charset.forName("UTF-8")));
                }
            }

            // Read after every part has been added and before execute, so progress percentages are
            // measured against the full body.
            totalSize = multipartContent.getContentLength();

            request.setEntity(multipartContent);
            HttpResponse response = client.execute(request, context);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                String resp = EntityUtils.toString(response.getEntity());
                final String serverResponse = resp;

                HttpRespEntity httpRespEntity = new HttpRespEntity(HttpRespEntity.HttpRespResultType.HTTP_REQUEST_OK);
                httpRespEntity.setResultHashMap(new HashMap<String, String>() {
                    private static final long serialVersionUID = 1415411040889912010L;

                    {
                        put("resultJson", serverResponse);
                    }
                });
                return httpRespEntity;
            } else {
                // Sends every non-200 status down the same catch path as I/O errors.
                throw new Exception("返回码不是200");
            }
        } catch (Exception e) {
            HttpRespEntity httpRespEntity = new HttpRespEntity(HttpRespEntity.HttpRespResultType.HTTP_REQUEST_FAILED);
            httpRespEntity.setErrorMessage("上传失败！");
            return httpRespEntity;
        } finally {
            // Runs on success and on failure; each call builds its own client, so its connections
            // are closed here.
            client.getConnectionManager().shutdown();
        }
    }

    @Override
    protected HttpRespEntity doInBackground(Object... params) {
        HttpRespEntity httpRespEntity = new HttpRespEntity(HttpRespEntity.HttpRespResultType.HTTP_REQUEST_FAILED);
        try {
            String url = (String) params[0];
            File file = (File) params[1];
            HashMap<String, String> uploadParams = (HashMap<String, String>) params[2];
            Handler h = (Handler) params[3];
            handler = h;
            httpRespEntity = upload(url, file, uploadParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpRespEntity;
    }

    @Override
    protected void onPostExecute(HttpRespEntity result) {
        switch (result.getResult()) {
            case HTTP_REQUEST_OK: {
                Message msg = Message.obtain();
                msg.what = UPLOAD_SUCCESS;
                // On success the Handler gets the result map, whose "resultJson" entry holds the
                // response body; on failure it gets the error message string.
                msg.obj = result.getResultHashMap();
                handler.sendMessage(msg);
                break;
            }
            case HTTP_REQUEST_FAILED: {
                Message msg = Message.obtain();
                msg.what = UPLOAD_FAILED;
                msg.obj = result.getErrorMessage();
                handler.sendMessage(msg);
                break;
            }
        }
        // Dismissed after the message is sent, for either outcome.
        progressDialog.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        // Turns the percentage string published by the listener back into an int for the bar.
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }
}
