/*
 * Chooses where a message row's image comes from and starts showing it. run() prefers the local
 * picture at picPath, then the stored compressed file named by picCompressBase. Failing both, it
 * downloads the compressed URL, saves it and records the name. Each bitmap found goes to a display
 * task on the UI thread through the adapter context, which must be an Activity. The display tasks,
 * the listeners and PlaceholderLoadTask read this object's fields for the adapter, holder, message
 * and orientation flags.
 */
package com.zentaria.ichat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.fragments.PermissionCheckFragment;
import com.zentaria.dallas_core.util.storage.StoragePaths;

import java.io.File;

class ImageLoadTask implements Runnable {
    final ChatAdapterXXTTest adapter;
    final ChatMessage message;
    final boolean flag;
    final ChatAdapterXXTTest.ChatViewImageMeHolder holder;
    final boolean extraFlag;
    /**
     * Chooses the vertical or horizontal placeholder in PlaceholderLoadTask.
     */
    final boolean portrait;
    /**
     * Chooses the placeholder orientation in BitmapDisplayTask.
     */
    final boolean fullPortrait;
    /**
     * Read by CompressedImageDisplayTask for its placeholder and resend icon load.
     */
    final boolean compressedPortrait;//竖向占位图

    ImageLoadTask(ChatAdapterXXTTest adapterXXTTest, ChatMessage message, boolean flag, ChatAdapterXXTTest.ChatViewImageMeHolder holder, boolean extraFlag, boolean portrait, boolean fullPortrait, boolean compressedPortrait) {
        this.adapter = adapterXXTTest;
        this.message = message;
        this.flag = flag;
        this.holder = holder;
        this.extraFlag = extraFlag;
        this.portrait = portrait;
        this.fullPortrait = fullPortrait;
        this.compressedPortrait = compressedPortrait;
    }


    @Override
    public void run() {
        try {
            // A null or an empty picPath both count as having no local file.
            if (message.getPicPath() != null && !"".equals(message.getPicPath())) {
                //有本地图片路径
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only reads the image size into options
                // and returns null, so this first result is always discarded.
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(message.getPicPath(), options);
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                // The sample size comes from the bounds just read. The real decode uses options2,
                // which gives a smaller bitmap for a large photo.
                options2.inSampleSize = LoadImageTask.sampleSizeFor(options);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(message.getPicPath(), options2);
                final boolean flag = PermissionCheckFragment.imagePickerEnabled;
                ((Activity) adapter.context).runOnUiThread(new CompressedImageDisplayTask(ImageLoadTask.this, bitmap));

            } else if (message.getPicCompressBase() != null && !"".equals(message.getPicCompressBase())) {
                //有本地压缩图
                if (message.getPicPath() != null && !"".equals(message.getPicPath())) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(message.getPicPath(), options);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(message.getPicPath(), options2);
                    final boolean flag = PermissionCheckFragment.imagePickerEnabled;
                    ((Activity) adapter.context).runOnUiThread(new BitmapDisplayTask(ImageLoadTask.this, bitmap));
                } else {
                    // With no local picture, the stored compressed file is read from the storage
                    // base path plus the saved name. It is decoded at full size because options2
                    // keeps its default settings.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + message.getPicCompressBase(), options);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + message.getPicCompressBase(), options2);
                    // A null bitmap means the saved file could not be decoded. It is then fetched
                    // again if picCompress is a URL; otherwise the row is left as it is.
                    if (bitmap != null) {
                        ((Activity) adapter.context).runOnUiThread(new CompressedImageDisplayTask(ImageLoadTask.this, bitmap));
                    } else {
                        //本地压缩图读取失败，重新下载并保存
                        if (adapter.isUrl(message.getPicCompress())) {
                            downloadSaveAndShow();
                        }
                    }
                }
            } else {
                //本地没有图片，下载并保存压缩图
                if (adapter.isUrl(message.getPicCompress())) {
                    // With neither a local picture nor a saved compressed file, a download happens
                    // only when picCompress is a URL.
                    downloadSaveAndShow();
                }
            }
        } catch (Exception e) {
            // Any failure here, including a failed or interrupted blocking download, is only
            // printed, and the row keeps what it already shows.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the compressed URL, saves the file, gives its name to both the database row (read
     * fresh) and the in-memory message, and shows it.
     */
    private void downloadSaveAndShow() throws Exception {
        ((Activity) adapter.context).runOnUiThread(new PlaceholderLoadTask(ImageLoadTask.this));
        // get() blocks until Glide has the file, which Glide allows only off the main thread. So
        // run() must not execute on the UI thread.
        File imgFile = Glide.with(AppContextHolder.getContext())
                .download(message.getPicCompress())
                .submit(100, 200).get();
        // The row is read fresh, so the update changes only picCompressBase on top of what the
        // database holds.
        ChatMessage message1 = ChatDao.findMessage(message);
        // The decode below puts StoragePaths.getBasePath() in front of the value saveFile returns,
        // so that value is a name under the base path.
        message.setPicCompressBase(StoragePaths.saveFile(imgFile, message.getFriendUsername(), message.getDatetime()));
        message1.setPicCompressBase(message.getPicCompressBase());
        //更新数据库，保存图片压缩固定版
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(message1);
        // The saved copy is decoded at full size. If it cannot be decoded, the placeholder load
        // started above stays in the view.
        Bitmap savedBitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + message.getPicCompressBase());
        if (savedBitmap != null) {
            ((Activity) adapter.context).runOnUiThread(new CompressedImageDisplayTask(ImageLoadTask.this, savedBitmap));
        }
    }
}
