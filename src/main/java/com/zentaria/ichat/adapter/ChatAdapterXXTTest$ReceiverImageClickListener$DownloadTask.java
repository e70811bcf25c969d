/*
 * Runnable, started on its own thread by the receiver image click, that downloads the message's
 * compressed picture over HTTPS when adapter.isUrl accepts it; otherwise it does nothing. The
 * fetch runs inside an Observable on the io scheduler. The result, a Bitmap or null, is delivered
 * on the main thread to a DownloadedAction, which shows it.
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask implements Runnable {
    final ChatAdapterXXTTest$ReceiverImageClickListener outer;

    ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask(ChatAdapterXXTTest$ReceiverImageClickListener listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        if (this.outer.adapter.isUrl(this.outer.message.getPicCompress())) {
            ChatMessage message = this.outer.message;
            // up to five attempts while no image arrives; an exception ends the attempts
            Observable.<Bitmap>w0(subscriber -> {
                int attempt = 0;
                Bitmap bitmap = null;
                while (attempt < 5) {
                    HttpsURLConnection connection = null;
                    try {
                        // The cast needs an https URL; any other scheme throws inside the try and
                        // ends the loop.
                        connection = (HttpsURLConnection) new URL(message.getPicCompress())
                                .openConnection();
                        connection.setConnectTimeout(5500);
                        connection.setRequestMethod("GET");
                        connection.setDoInput(true);
                        connection.connect();
                        // Only response code 200 is decoded; any other code, or a body
                        // BitmapFactory cannot decode, counts as a failed attempt. For example,
                        // five 404 responses run attempts 0 to 4 and then emit null.
                        if (connection.getResponseCode() == 200) {
                            InputStream inputStream = connection.getInputStream();
                            LogUtils2.error("smack===UploadImgs=====2----" + attempt);
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            if (bitmap != null) {
                                break;
                            }
                        }
                        attempt++;
                        continue;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    break;
                }
                // Null is emitted as a normal value, not as an error, so the UI side decides what
                // to show.
                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask$DownloadedAction(this));
        }
    }
}
