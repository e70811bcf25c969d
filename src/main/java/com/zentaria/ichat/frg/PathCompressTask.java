/*
 * Turns an image file path into a chat upload by decoding the file, stamping a watermark,
 * shrinking the watermarked file and making a smaller thumbnail by size band, then Base64-encoding
 * both. Copies are saved under a friend username and the working files are deleted. PathGroupSend
 * or PathFriendSend is then posted to the main thread. Those runnables read this task's fields and
 * pass them to the fragment's uploadImageAndSend.
 */
package com.zentaria.ichat.frg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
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
import java.util.Date;

class PathCompressTask implements Runnable {
    final ForwardImageFragment fragment;
    final String path;
    final ChatRecord chatRecord;
    /**
     * position and sourceMode are not used here; the send runnables pass them unchanged to
     * uploadImageAndSend.
     */
    final int position;
    final String sourceMode;

    PathCompressTask(ForwardImageFragment fragment, String path, ChatRecord cloneChatRecord, int position, String sourceMode) {
        this.fragment = fragment;
        this.path = path;
        chatRecord = cloneChatRecord;
        this.position = position;
        this.sourceMode = sourceMode;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // Watermark text is the AppPrefs.getEmpNo() value, a space, then the current time as
            // 14 digits in yyyyMMddHHmmss form.
            String watermarkStr = AppPrefs.getEmpNo() + " " + DateUtils2.formatNow("yyyyMMddHHmmss");
            File waterMarkFile = WatermarkUtils.addWatermarkAndSave(fragment.getContext(), bitmap, watermarkStr, path);
            if (waterMarkFile.getAbsolutePath() != null) {
                // If the fragment has no Context at this point, the task stops without
                // compressing, saving or sending anything.
                if (fragment.getContext() == null) {
                    return;
                }
                // Output path for the thumbnail: the cache directory path followed directly by the
                // current time in milliseconds.
                String deleteCompressFileName = AppContextHolder.getInstance().getCacheDir().getAbsolutePath() + DateUtils2.currentTimeMillis();
                double size = StoragePaths.getFileSizeMb(waterMarkFile.getAbsolutePath(), 3);
                // At 2 MB or less the watermarked file is left as is, and only the thumbnail is
                // written, with setting 60.
                if (size <= 2) {
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), deleteCompressFileName, 60);
                } else if (size <= 5 && size > 2) {
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), waterMarkFile.getAbsolutePath(), 80);
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), deleteCompressFileName, 40);
                } else if (size <= 10 && size > 5) {
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), waterMarkFile.getAbsolutePath(), 70);
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), deleteCompressFileName, 30);
                } else {
                    // Over 10 MB uses the strongest settings: in place at 60, thumbnail at 20.
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), waterMarkFile.getAbsolutePath(), 60);
                    JniCompressImg.nativeImageCompress(waterMarkFile.getAbsolutePath(), deleteCompressFileName, 20);
                }
                File deleteCompressFile = new File(deleteCompressFileName);

                String fileName = waterMarkFile.getName();

                // Both Base64 strings are built here, before the deleteImageFile calls below
                // remove the working files.
                String thumbnail = BitmapUtils.fileToBase64(deleteCompressFile.getAbsolutePath());
                String content = BitmapUtils.fileToBase64(waterMarkFile.getAbsolutePath());

                // The selected-records branch applies only when selectedRecords has at least one
                // entry and mode equals "1". Files are then stored under the first selected
                // record's friend username.
                if (fragment.selectedRecords != null && fragment.selectedRecords.size() > 0 && TextUtils.equals(fragment.mode, "1")) {
                    String compressFilePath = StoragePaths.saveFile(deleteCompressFile, fragment.selectedRecords.get(0).getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                    StoragePaths.saveFile(waterMarkFile, fragment.selectedRecords.get(0).getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));

                    // 清除生成的水印图和压缩图
                    BitmapUtils.deleteImageFile(waterMarkFile.getAbsolutePath(), fragment.context);
                    BitmapUtils.deleteImageFile(deleteCompressFile.getAbsolutePath(), fragment.context);
                    // The upload runs on the main thread about one second later, using the path
                    // returned for the saved thumbnail copy.
                    new Handler(Looper.getMainLooper()).postDelayed(new PathGroupSend(this, thumbnail, content, fileName, compressFilePath), 1 * 1000L);
                } else {
                    // Otherwise files are stored under the friend username of the record this task
                    // was given.
                    String compressFilePath = StoragePaths.saveFile(deleteCompressFile, chatRecord.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                    StoragePaths.saveFile(waterMarkFile, chatRecord.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                    BitmapUtils.deleteImageFile(waterMarkFile.getAbsolutePath(), fragment.context);
                    BitmapUtils.deleteImageFile(deleteCompressFile.getAbsolutePath(), fragment.context);
                    new Handler(Looper.getMainLooper()).postDelayed(new PathFriendSend(this, thumbnail, content, fileName, compressFilePath), 1 * 1000L);
                }

            }

        } catch (Exception e) {
            // Any exception ends the task here: it is logged, the fragment shows its send-failed
            // state, and nothing is posted.
            Log.e("PathCompressTask", "image compress task failed", e);
            fragment.showImageSendFailed();
        }
    }
}
