/*
 * Chooses where a chat image comes from and starts the matching UI-thread task. It runs off the UI
 * thread, because it decodes files and blocks on Glide downloads, and it posts each view update
 * through the adapter's context cast to Activity. With a local picPath, the file is decoded with a
 * computed sample size and shown through ExifBitmapLoadTask. Otherwise a cached thumbnail under
 * the storage base path is decoded and shown through DecodedBitmapLoadTask. Failing both, a valid
 * picCompress URL is shown and also downloaded, and the saved path is stored as picCompressBase on
 * the database record.
 */
package com.zentaria.ichat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.fragments.PermissionCheckFragment;
import com.zentaria.dallas_core.util.storage.StoragePaths;

import java.io.File;

class LoadImageTask implements Runnable {
    final ChatAdapterXXTTest adapter;
    final ChatMessage message;
    /**
     * Each flag picks the portrait or horizontal placeholder for one path: isPortrait for
     * LoadCompressPicTask, isPortraitCompressed for the fallback, isPortraitDecoded,
     * isPortraitRotated and isPortraitScaled for the matching bitmap tasks.
     */
    final boolean isPortrait;
    final ChatAdapterXXTTest.ChatViewImageReceiverHolder holder;
    final boolean isPortraitCompressed;
    final boolean isPortraitDecoded;
    final boolean isPortraitRotated;
    final boolean isPortraitScaled;

    /**
     * The parameter order (decoded, compressed, scaled, rotated) differs from the field order, so
     * callers must pass the flags in this sequence.
     */
    LoadImageTask(ChatAdapterXXTTest adapter, ChatMessage message, boolean isPortrait, ChatAdapterXXTTest.ChatViewImageReceiverHolder holder, boolean isPortraitDecoded, boolean isPortraitCompressed, boolean isPortraitScaled, boolean isPortraitRotated) {
        this.adapter = adapter;
        this.message = message;
        this.isPortrait = isPortrait;
        this.holder = holder;
        this.isPortraitDecoded = isPortraitDecoded;
        this.isPortraitCompressed = isPortraitCompressed;
        this.isPortraitScaled = isPortraitScaled;
        this.isPortraitRotated = isPortraitRotated;
    }

    @Override
    public void run() {
        // Prefer the local picture, then the cached thumbnail, then download the thumbnail
        try {
            // A null and an empty picPath are treated alike, and the same holds for
            // picCompressBase below.
            if (message.getPicPath() == null || "".equals(message.getPicPath())) {
                if (message.getPicCompressBase() == null || "".equals(message.getPicCompressBase())) {
                    if (adapter.isValidUrl(message.getPicCompress())) {
                        ((Activity) adapter.context).runOnUiThread(new LoadCompressPicTask(this));
                        // The view load is posted before this blocking download, so the picture
                        // can appear while the file is fetched. get() waits for Glide and throws
                        // if the download fails, which lands in the catch below.
                        File imageFile = (File) Glide.with(AppContextHolder.getContext())
                                .download(message.getPicCompress()).submit(100, 200).get();
                        // The saved name goes onto the record from findMessage, not onto the
                        // message field itself.
                        ChatMessage cm = ChatDao.findMessage(message);
                        String fileName = StoragePaths.saveFile(imageFile, message.getFriendUsername(),
                                message.getDatetime());
                        cm.setPicCompressBase(fileName);
                        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
                    }
                    // This branch returns even when the URL is not valid, so a message with no
                    // source gets no task from here.
                    return;
                }
                if (message.getPicPath() == null || "".equals(message.getPicPath())) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    // The bounds pass only fills opts with the dimensions. The decode below uses
                    // decodeOptions, which sets no sample size, so the thumbnail is decoded at
                    // full size.
                    BitmapFactory.decodeFile(StoragePaths.getBasePath() + message.getPicCompressBase(), opts);
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + message.getPicCompressBase(), decodeOptions);
                    // decodeFile returns null when the file is missing or cannot be decoded, and
                    // that sends control to the URL fallback.
                    if (bitmap != null) {
                        ((Activity) adapter.context).runOnUiThread(new DecodedBitmapLoadTask(this, bitmap));
                    } else if (adapter.isValidUrl(message.getPicCompress())) {
                        ((Activity) adapter.context).runOnUiThread(new LoadCompressPicFallbackTask(this));
                        // This follows the same show-then-download order as the first branch, but
                        // uses the fallback task and listener. The new file name replaces
                        // picCompressBase on the record.
                        File imageFile = (File) Glide.with(AppContextHolder.getContext())
                                .download(message.getPicCompress()).submit(100, 200).get();
                        ChatMessage cm = ChatDao.findMessage(message);
                        String fileName = StoragePaths.saveFile(imageFile, message.getFriendUsername(),
                                message.getDatetime());
                        cm.setPicCompressBase(fileName);
                        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
                    }
                    return;
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(message.getPicPath(), opts);
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(message.getPicPath(), decodeOptions);
                boolean enabled = PermissionCheckFragment.imagePickerEnabled;
                ((Activity) adapter.context).runOnUiThread(new ScaledBitmapLoadTask(this, bitmap));
                return;
            }
            // For a local picture, a bounds-only decode first reads width and height into opts, so
            // that sampleSizeFor can shrink the full decode.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(message.getPicPath(), opts);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSizeFor(opts);
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(message.getPicPath(), decodeOptions);
            boolean enabled = PermissionCheckFragment.imagePickerEnabled;
            ((Activity) adapter.context).runOnUiThread(new ExifBitmapLoadTask(this, bitmap));
            return;
        } catch (Exception e) {
            // Download, cast and decode failures are printed and dropped. A view task already
            // posted before the failure still runs.
            e.printStackTrace();
        }
    }

    /**
     * Returns the largest power of two that still leaves the decoded long side at least the
     * screen's long side and the decoded short side at least the screen's short side, comparing
     * sides by length so orientation does not matter. If the bounds decode failed, outWidth and
     * outHeight are negative, the halves come out as 0, and the result stays 1.
     */
    static int sampleSizeFor(BitmapFactory.Options bounds) {
        DisplayMetrics dm = AppContextHolder.getContext().getResources().getDisplayMetrics();
        int reqLong = Math.max(dm.widthPixels, dm.heightPixels);
        int reqShort = Math.min(dm.widthPixels, dm.heightPixels);
        int halfLong = Math.max(bounds.outWidth, bounds.outHeight) / 2;
        int halfShort = Math.min(bounds.outWidth, bounds.outHeight) / 2;
        int sample = 1;
        // On a 1080 x 2340 screen, an 8000 x 6000 image gives halves 4000 and 3000. With sample 1
        // the test passes (4000 >= 2340, 3000 >= 1080), so sample becomes 2. Then 2000 < 2340
        // stops the loop at 2. A 4000 x 3000 image stays at 1.
        while (halfLong / sample >= reqLong && halfShort / sample >= reqShort) {
            sample *= 2;
        }
        return sample;
    }
}
