/*
 * Builds the Intent that opens PhotoPagerActivity and starts it for a result from an activity or a
 * fragment. The extras carry the starting page, the list of photo paths and a delete-button flag.
 * A builder collects values into a Bundle, and createIntent copies that Bundle onto the builder's
 * Intent. Launches without an explicit request code use REQUEST_CODE.
 */
package com.zentaria.iportal.secondhandmarket.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PhotoPagerLauncher {

    public static PhotoPagerBuilder builder() {
        return new PhotoPagerBuilder();
    }

    public static final int REQUEST_CODE = 666;

    public static class PhotoPagerBuilder {

        private Bundle extras = new Bundle();

        /**
         * One Intent per builder: createIntent sets its class and merges the extras on each call,
         * so repeated calls return the same object.
         */
        private Intent intent = new Intent();

        public Intent createIntent(@NonNull Context context) {
            intent.setClass(context, PhotoPagerActivity.class);
            intent.putExtras(extras);
            return intent;
        }

        public PhotoPagerBuilder setCurrentItem(int currentItem) {
            extras.putInt(PhotoPagerLauncher.EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public PhotoPagerBuilder setPhotos(ArrayList<String> photos) {
            extras.putStringArrayList(PhotoPagerLauncher.EXTRA_PHOTOS, photos);
            return this;
        }

        public PhotoPagerBuilder setShowDelete(boolean showDelete) {
            extras.putBoolean(PhotoPagerLauncher.EXTRA_SHOW_DELETE, showDelete);
            return this;
        }

        public void start(@NonNull Activity activity) {
            startForResult(activity, REQUEST_CODE);
        }

        public void startForResult(@NonNull Activity activity, int requestCode) {
            activity.startActivityForResult(createIntent(activity), requestCode);
        }

        /**
         * Starting through the fragment routes the result to that fragment's onActivityResult
         * rather than the host activity's. The context only serves to resolve the target class.
         */
        public void startFromFragment(@NonNull Context context, @NonNull Fragment fragment) {
            fragment.startActivityForResult(createIntent(context), REQUEST_CODE);
        }

        public void startFromFragmentForResult(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
            fragment.startActivityForResult(createIntent(context), requestCode);
        }

    }

    /**
     * Keys the builder's setters use when storing values in the extras Bundle.
     */
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_SHOW_DELETE = "show_delete";


}
