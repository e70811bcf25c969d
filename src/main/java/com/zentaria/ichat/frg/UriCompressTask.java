/*
 * Does the same watermark, compress, save and send flow as the path-based task, but reads the
 * image through a content Uri. The bitmap comes from the fragment's ContentResolver, and the file
 * path handed to the watermarker is resolved from the Uri. Results go to UriGroupSend or
 * UriFriendSend on the main thread. Those read this task's fragment, chatRecord, position and
 * sourceMode.
 */
package com.zentaria.ichat.frg;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.zentaria.compressimg.JniCompressImg;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.WatermarkUtils;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.Date;

class UriCompressTask implements Runnable {

    final ForwardImageFragment fragment;
    final Uri uri;
    final ChatRecord chatRecord;
    /**
     * position and sourceMode are only carried through to uploadImageAndSend by the send
     * runnables.
     */
    final int position;
    final String sourceMode;

    UriCompressTask(ForwardImageFragment fragment, Uri uri, ChatRecord cloneChatRecord, int position, String sourceMode) {
        this.fragment = fragment;
        this.uri = uri;
        chatRecord = cloneChatRecord;
        this.position = position;
        this.sourceMode = sourceMode;
    }

    @Override
    public void run() {
        try {
            // MediaStore.Images.Media.getBitmap reads the image through the ContentResolver and
            // throws IOException if it cannot be opened.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(fragment.getContext().getContentResolver(), uri);
            String watermarkStr = AppPrefs.getEmpNo() + " " + DateUtils2.formatNow("yyyyMMddHHmmss");
            // The Uri is resolved to a file path with StoragePaths.getPathFromUri, and that path
            // goes to the watermark helper as its path argument.
            File waterMarkFile = WatermarkUtils.addWatermarkAndSave(fragment.getContext(), bitmap, watermarkStr, StoragePaths.getPathFromUri(fragment.context, uri));
            if (waterMarkFile.getAbsolutePath() != null) {
                // If the fragment has lost its Context, the task returns before any compression,
                // saving or sending.
                if (fragment.getContext() == null) {
                    return;
                }
                // Thumbnail output path: the cache directory path with the current millisecond
                // time appended.
                String deleteCompressFileName = AppContextHolder.getInstance().getCacheDir().getAbsolutePath() + DateUtils2.currentTimeMillis();
                double size = StoragePaths.getFileSizeMb(waterMarkFile.getAbsolutePath(), 3);
                // At 2 MB or less only the thumbnail is produced, with setting 60, and the
                // watermarked file stays untouched.
                if (size <= 2) {
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), deleteCompressFileName, 60);
                } else if (size <= 5 && size > 2) {
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), waterMarkFile.getAbsolutePath(), 80);
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), deleteCompressFileName, 40);
                } else if (size <= 10 && size > 5) {
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), waterMarkFile.getAbsolutePath(), 70);
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), deleteCompressFileName, 30);
                } else {
                    // Anything over 10 MB gets in-place setting 60 and thumbnail setting 20.
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), waterMarkFile.getAbsolutePath(), 60);
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), deleteCompressFileName, 20);
                }
                File deleteCompressFile = new File(deleteCompressFileName);

                String fileName = waterMarkFile.getName();

                // Both Base64 strings are taken before the deleteImageFile calls below.
                String thumbnail = BitmapUtils.fileToBase64(deleteCompressFile.getAbsolutePath());
                String content = BitmapUtils.fileToBase64(waterMarkFile.getAbsolutePath());

                StoragePaths.getPathFromUri(fragment.context, uri);

                // The first selected record's friend username names the saved files only when
                // selectedRecords is non-empty and mode is "1".
                if (fragment.selectedRecords != null && fragment.selectedRecords.size() > 0 && TextUtils.equals(fragment.mode, "1")) {
                    String compressFilePath = StoragePaths.saveFile(deleteCompressFile, fragment.selectedRecords.get(0).getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                    StoragePaths.saveFile(waterMarkFile, fragment.selectedRecords.get(0).getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));

                    // 清除生成的水印图和压缩图
                    BitmapUtils.deleteImageFile(waterMarkFile.getAbsolutePath(), fragment.context);
                    BitmapUtils.deleteImageFile(deleteCompressFile.getAbsolutePath(), fragment.context);
                    // Runs UriGroupSend on the main thread after a 1000 ms delay, with the saved
                    // thumbnail copy's path.
                    new Handler(Looper.getMainLooper()).postDelayed(new UriGroupSend(this, thumbnail, content, fileName, compressFilePath), 1000);
                } else {
                    // Otherwise the saved copies go under the friend username of this task's own
                    // record.
                    String compressFilePath = StoragePaths.saveFile(deleteCompressFile, chatRecord.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                    StoragePaths.saveFile(waterMarkFile, chatRecord.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                    BitmapUtils.deleteImageFile(waterMarkFile.getAbsolutePath(), fragment.context);
                    BitmapUtils.deleteImageFile(deleteCompressFile.getAbsolutePath(), fragment.context);
                    new Handler(Looper.getMainLooper()).postDelayed(new UriFriendSend(this, thumbnail, content, fileName, compressFilePath), 1000);
                }

            }

        } catch (IOException e) {
            Log.e("UriCompressTask", "image processing failed", e);
            fragment.showImageSendFailed();
        }
    }
}
