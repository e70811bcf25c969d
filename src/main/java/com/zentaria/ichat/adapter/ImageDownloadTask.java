/*
 * Downloads the compressed image of a clicked message on an RxJava io thread and delivers the
 * result to DownloadedBitmapCallback on the main thread. It starts only when the adapter's isUrl
 * accepts picCompress. The download makes up to five HTTPS GET attempts. Once started, it emits
 * exactly one value, the decoded bitmap or null, and then completes.
 */
package com.zentaria.ichat.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.util.log.LogUtils2;

import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ImageDownloadTask implements Runnable {

    final ImageClickListener clickListener;

    ImageDownloadTask(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // When picCompress is not a URL, nothing is subscribed and no callback fires.
        if (clickListener.adapter.isUrl(clickListener.message.getPicCompress())) {
            final ChatMessage message = clickListener.message;
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {

                    Bitmap bitmap = null;
                    //最多尝试5次，出现异常则不再重试
                    for (int i = 0; i < 5; i++) {
                        HttpsURLConnection connection = null;
                        InputStream in = null;
                        try {
                            URL imgUrl = new URL(message.getPicCompress());
                            // The cast needs an https URL. A plain http connection makes it throw,
                            // which lands in the catch and ends the loop with no bitmap.
                            connection = (HttpsURLConnection) imgUrl.openConnection();//强转
                            // Only the connect timeout is set, at 5500 ms. Reading uses the
                            // connection's default.
                            connection.setConnectTimeout(5500);//超时设置
                            connection.setRequestMethod("GET");
                            connection.setDoInput(true);//设置输入
                            connection.connect();
                            int code = connection.getResponseCode();
                            if (code == 200) {
                                in = connection.getInputStream();
                                LogUtils2.error("smack===UploadImgs=====2----" + i);
                                bitmap = BitmapFactory.decodeStream(in);
                                if (bitmap != null) {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        } finally {
                            // The stream and the connection are released after every attempt,
                            // including the one that breaks out of the loop.
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (Exception ignored) {
                                }
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }
                    // The bitmap is still null here when all five attempts fail or an exception
                    // occurred. BitmapSaveTask then shows a placeholder.
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DownloadedBitmapCallback(ImageDownloadTask.this));
        }
    }
}
