/*
 * Receives the bitmap that Glide loads for an ImageCacheTask, saves it under the storage base path
 * with the task's lower-cased file name, and then asks the task's fragment to build the group
 * avatar from the task's members and group id.
 */
package com.zentaria.ichat.frg;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.storage.StoragePaths;

class BitmapSaveTarget extends SimpleTarget<Bitmap> {

    final ImageCacheTask task;
    BitmapSaveTarget(ImageCacheTask task) {
        this.task = task;
    }
    /**
     * The method to call when the load has finished.
     *
     * @param resource The loaded resource.
     */
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        BitmapUtils.saveBitmap(resource, StoragePaths.getBasePath() + "/" + task.fileName.toLowerCase());
        task.fragment.createGroupAvatar(task.members, task.groupId);
    }
}
