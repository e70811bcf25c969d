/*
 * Chooses the image source for one chat image row and hands each display step to the UI thread
 * with runOnUiThread. Sources are tried in order: a non-empty local picture path, then a stored
 * compressed file name, then a compressed URL. Decoded bitmaps go to RotatedPicDisplayTask,
 * LocalPicBitmapTask or CompressBase64BitmapTask. When only a URL is known, PicCompressLoader or
 * PicCompressFallbackLoader shows it through Glide while this task downloads the file and records
 * its saved name on the stored message. Every hand-off casts the adapter's context to Activity, so
 * that context must be one.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.fragments.PermissionCheckFragment;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.storage.StoragePaths;

import java.io.File;

class ChatImageLoadTask implements Runnable {
    /**
     * All three are reached by the UI-side tasks and listeners through this object, as
     * task.adapter, task.message and task.holder.
     */
    final ChatAdapterTest adapter;
    final ChatMessage message;
    final ChatAdapterTest.ChatViewImageMeHolder holder;

    ChatImageLoadTask(ChatAdapterTest adapter, ChatMessage message, ChatAdapterTest.ChatViewImageMeHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // An empty string is treated like null, so only a real path takes this branch;
            // anything else falls through to the compressed sources.
            if (message.getPicPath() != null && !"".equals(message.getPicPath())) {//have local path
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options1.inJustDecodeBounds = true;

                // A bounds-only decode returns no bitmap; it only fills options1 with the image
                // size.
                BitmapFactory.decodeFile(message.getPicPath(), options1);
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options1.inJustDecodeBounds = false;

                // Full decode with default options; decodeFile returns null if the file can't be
                // read, and that null is passed on to the display task.
                Bitmap bitmap = BitmapFactory.decodeFile(message.getPicPath(), options2);
                // With the picker flag set, the local file is deleted right after decoding.
                // Deletion errors are swallowed so the decoded bitmap is still shown. The UI step
                // reads the rotation from the file, so a deleted file's bitmap is turned upright here first.
                if (PermissionCheckFragment.imagePickerEnabled) {
                    // The rotation is read while the file still exists, so it has to be computed
                    // before the delete below.
                    Bitmap upright = BitmapUtils.rotateIfNeeded(bitmap, message.getPicPath());
                    try {
                        BitmapUtils.deleteImageFile(message.getPicPath(), adapter.context);
                    } catch (Exception e) {
                        // ignored
                    }
                    // If the delete left the file in place, the unrotated bitmap is kept, since
                    // RotatedPicDisplayTask rotates it again from that file.
                    if (!new File(message.getPicPath()).exists()) {
                        bitmap = upright;
                    }
                }
                ((Activity) adapter.context).runOnUiThread(new RotatedPicDisplayTask(this, bitmap));
            } else if (message.getPicCompressBase() != null && !"".equals(message.getPicCompressBase())) {
                if (message.getPicPath() != null && !"".equals(message.getPicPath())) {
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(message.getPicPath(), options1);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options1.inJustDecodeBounds = false;

                    Bitmap bitmap = BitmapFactory.decodeFile(message.getPicPath(), options2);
                    // Same delete-after-decode rule as the first branch, but no rotation is
                    // applied before this hand-off.
                    if (PermissionCheckFragment.imagePickerEnabled) {
                        try {
                            BitmapUtils.deleteImageFile(message.getPicPath(), adapter.context);
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                    ((Activity) adapter.context).runOnUiThread(new LocalPicBitmapTask(this, bitmap));
                } else {
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inJustDecodeBounds = true;

                    // The stored compressed name is relative to StoragePaths.getBasePath(). A null
                    // result means the file has not been saved yet.
                    BitmapFactory.decodeFile(StoragePaths.getBasePath() + message.getPicCompressBase(), options1);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options1.inJustDecodeBounds = false;

                    Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + message.getPicCompressBase(), options2);
                    // A decoded compressed file goes straight to the UI, with no rotation and no
                    // deletion.
                    if (bitmap != null) {//have local compress file
                        ((Activity) adapter.context).runOnUiThread(new CompressBase64BitmapTask(this, bitmap));
                    } else {//have compress url but not download yet
                        // Only a value that isUrl accepts is fetched; otherwise this task posts
                        // nothing. The URL loader is posted first so the row shows the image while
                        // this thread waits on the download.
                        if (adapter.isUrl(message.getPicCompress())) {
                            ((Activity) adapter.context).runOnUiThread(new PicCompressFallbackLoader(this));
                            // get() blocks the calling thread until Glide has downloaded the file,
                            // and throws if the download fails.
                            File file = Glide.with(AppContextHolder.getContext())
                                    .load(message.getPicCompress()).downloadOnly(100, 200).get();
                            ChatMessage msg = ChatDao.findMessage(message);
                            // The download is handed to saveFile with the friend username and
                            // message datetime, and the name it returns becomes picCompressBase,
                            // so a later run can decode the local file at the compressed-file step
                            // instead of downloading again.
                            msg.setPicCompressBase(StoragePaths.saveFile(file, message.getFriendUsername(), message.getDatetime()));
                            DatabaseManager.getInstance().getPrimaryHelper().update(msg);
                        }
                    }
                }
            } else if (adapter.isUrl(message.getPicCompress())) {//have compress url but not download yet
                ((Activity) adapter.context).runOnUiThread(new PicCompressLoader(this));
                File file = Glide.with(AppContextHolder.getContext())
                        .load(message.getPicCompress()).downloadOnly(100, 200).get();
                ChatMessage msg = ChatDao.findMessage(message);
                msg.setPicCompressBase(StoragePaths.saveFile(file, message.getFriendUsername(), message.getDatetime()));
                DatabaseManager.getInstance().getPrimaryHelper().update(msg);
            }
        } catch (Exception e) {
            // Any exception from decoding, get() or the database update ends the task here with
            // only a stack trace; a UI loader posted before the failure still runs.
            e.printStackTrace();
        }
    }
}
