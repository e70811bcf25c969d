/*
 * Puts a downloaded compressed image into the clicked message's content view, or a placeholder
 * when the download produced nothing. DownloadedBitmapCallback runs it on the UI thread with the
 * bitmap from ImageDownloadTask. It reaches the adapter, holder and message through
 * callback.imageDownloadTask.clickListener. Saving is handed to CompressBaseUpdateTask on a new
 * thread.
 */
package com.zentaria.ichat.adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.zentaria.dallas_core.util.BitmapUtils;

import java.io.ByteArrayOutputStream;

class BitmapSaveTask implements Runnable {

    final DownloadedBitmapCallback callback;
    final Bitmap bitmap;

    BitmapSaveTask(DownloadedBitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        //成功加载到网络图
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //调整下角度，先调整再压缩会模糊？
            BitmapUtils.rotateIfNeeded(bitmap,callback.imageDownloadTask.clickListener.message.getPicPath()).compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            // A time-based signature gives this request a new cache key, so an image Glide cached
            // earlier is not reused.
            RequestOptions requestOptions = new RequestOptions()
                    .signature(new ObjectKey(System.currentTimeMillis()));
            Glide.with(callback.imageDownloadTask.clickListener.adapter.context)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(bytes)
                    .into(callback.imageDownloadTask.clickListener.holder.contentImage);
                // File writing and the database update run on their own thread, so they stay off
                // the UI thread. That task saves this task's bitmap field.
                new Thread(new CompressBaseUpdateTask(BitmapSaveTask.this)).start();
        } else {
            //多次重试后仍未获取到图片，显示占位图
            callback.imageDownloadTask.clickListener.holder.contentImage.setImageResource((callback.imageDownloadTask.clickListener.isPortrait ? callback.imageDownloadTask.clickListener.adapter.getPlaceholderRes(callback.imageDownloadTask.clickListener.adapter.placeholderType) : callback.imageDownloadTask.clickListener.adapter.getHorPlaceholderRes(callback.imageDownloadTask.clickListener.adapter.placeholderType)));
        }
    }
}
