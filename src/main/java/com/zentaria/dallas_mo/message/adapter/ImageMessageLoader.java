/*
 * Loads an image message's picture into its row, taking the first source available: the original
 * local file, then a compressed copy saved on disk earlier, then the remote compressed URL.
 * Decoding, file deletion and downloads happen on the thread that runs this task. Each Glide load
 * is posted to the activity's UI thread as one of the small loader Runnables that fill
 * holder.contentImage. When the URL is used, the file is also downloaded and its saved name is
 * written back to the message's database row, so later loads can use the disk copy.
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

class ImageMessageLoader implements Runnable {
    /**
     * The row whose contentImage every posted loader fills.
     */
    final ChatAdapterTest.ChatViewImageReceiverHolder holder;
    final ChatAdapterTest adapter;
    final ChatMessage message;

    ImageMessageLoader(ChatAdapterTest chatAdapterTest, ChatMessage chatMessage, ChatAdapterTest.ChatViewImageReceiverHolder chatViewImageReceiverHolder) {
        this.adapter = chatAdapterTest;
        this.message = chatMessage;
        this.holder = chatViewImageReceiverHolder;
    }

    @Override
    public void run() {
        // Any failure, including a failed or interrupted download, ends in the catch below and is
        // only printed, so nothing after the failing step runs.
        try {
            // First choice: the original local file; a null or empty path moves on to the saved
            // compressed copy.
            if (this.message.getPicPath() != null && !"".equals(this.message.getPicPath())) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.message.getPicPath(), options);
                // The bounds pass above fills options, but the real decode below uses this new
                // default Options, so the bitmap is decoded at full size and scaled later by the
                // adapter on the UI thread.
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;

                // A null result from decodeFile is still posted; PathBitmapLoadCallback skips
                // recycling it.
                Bitmap bitmap = BitmapFactory.decodeFile(this.message.getPicPath(), decodeOptions);
                // With imagePickerEnabled the source file is deleted after decoding, while the
                // bitmap already in memory is still shown. Delete failures are ignored. The UI
                // step reads the rotation from the file, so a deleted file's bitmap is turned
                // upright here first.
                if (PermissionCheckFragment.imagePickerEnabled) {
                    Bitmap upright = BitmapUtils.rotateIfNeeded(bitmap, this.message.getPicPath());
                    try {
                        BitmapUtils.deleteImageFile(this.message.getPicPath(), this.adapter.context);
                    } catch (Exception exception) {
                    }
                    // The upright copy replaces the bitmap only when the file is really gone, so
                    // after a failed delete the original is kept and PathBitmapLoader can still
                    // rotate it from the file.
                    if (!new File(this.message.getPicPath()).exists()) {
                        bitmap = upright;
                    }
                }

                ((Activity) this.adapter.context).runOnUiThread(new PathBitmapLoader(this, bitmap));
            } else if (this.message.getPicCompressBase() != null && !"".equals(this.message.getPicCompressBase())) {
                if (this.message.getPicPath() != null && !"".equals(this.message.getPicPath())) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(this.message.getPicPath(), options);
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;

                    Bitmap bitmap = BitmapFactory.decodeFile(this.message.getPicPath(), decodeOptions);
                    if (PermissionCheckFragment.imagePickerEnabled) {
                        try {
                            BitmapUtils.deleteImageFile(this.message.getPicPath(), this.adapter.context);
                        } catch (Exception exception) {
                        }
                    }

                    ((Activity) this.adapter.context).runOnUiThread(new DecodedBitmapLoader(this, bitmap));
                } else {
                    // The base path from StoragePaths is prefixed, because the stored name is
                    // relative.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(StoragePaths.getBasePath() + this.message.getPicCompressBase(), options);
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;

                    Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + this.message.getPicCompressBase(), decodeOptions);
                    // A null bitmap means the saved copy is missing or undecodable; the remote URL
                    // is then used if it is one, and otherwise nothing is loaded.
                    if (bitmap != null) {

                        ((Activity) this.adapter.context).runOnUiThread(new BitmapCompressedLoader(this, bitmap));
                    } else if (this.adapter.isUrl(this.message.getPicCompress())) {
                        ((Activity) this.adapter.context).runOnUiThread(new ImageFallbackLoader(this));

                        // download the image and remember the local copy
                        File file = (File) Glide.with(AppContextHolder.getContext()).download(this.message.getPicCompress()).submit(100, 200).get();
                        // The stored row is fetched again and only its picCompressBase is set, to
                        // the name returned by saveFile under the friend's username and the
                        // message datetime, so the next load of this message reads the disk copy.
                        ChatMessage chatMessage = ChatDao.findMessage(this.message);
                        chatMessage.setPicCompressBase(StoragePaths.saveFile(file, this.message.getFriendUsername(), this.message.getDatetime()));
                        DatabaseManager databaseManager = DatabaseManager.getInstance();
                        databaseManager.getPrimaryHelper().save(chatMessage);
                    }
                }
            } else if (this.adapter.isUrl(this.message.getPicCompress())) {
                ((Activity) this.adapter.context).runOnUiThread(new CompressedImageLoader(this));
                // get() blocks until Glide has the file, with 100 by 200 as the requested size.
                File file = (File) Glide.with(AppContextHolder.getContext()).download(this.message.getPicCompress()).submit(100, 200).get();
                // The local copy is recorded exactly as in the fallback branch above.
                ChatMessage chatMessage = ChatDao.findMessage(this.message);
                chatMessage.setPicCompressBase(StoragePaths.saveFile(file, this.message.getFriendUsername(), this.message.getDatetime()));
                DatabaseManager databaseManager = DatabaseManager.getInstance();
                databaseManager.getPrimaryHelper().save(chatMessage);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
