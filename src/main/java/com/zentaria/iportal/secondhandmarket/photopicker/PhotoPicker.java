/*
 * Collects the picker settings in a Bundle and puts them on an Intent aimed at
 * PhotoPickerActivity. The builder's setters and their shorter aliases write the same keys, so
 * whichever is called last for a key wins. start sends the intent with startActivityForResult,
 * using REQUEST_CODE when no request code is given.
 */
package com.zentaria.iportal.secondhandmarket.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Builds intents that open PhotoPickerActivity. The chosen paths come back to onActivityResult as
 * the string list "SELECTED_PHOTOS" with RESULT_OK.
 */
public class PhotoPicker {

    /**
     * Request code used by start(Activity) when the caller gives none.
     */
    public static final int REQUEST_CODE = 233;
    public static final int DEFAULT_MAX_COUNT = 9;
    public static final int DEFAULT_COLUMN_NUMBER = 3;

    /**
     * Result key, also used by PhotoPagerActivity for the list it returns.
     */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    public static final String EXTRA_GRID_COLUMN = "column";
    public static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        /**
         * Settings pile up here and are copied onto the intent only in getIntent.
         */
        private Bundle extras = new Bundle();

        /**
         * One Intent per builder: each getIntent call returns the same object with the extras
         * added again.
         */
        private Intent intent = new Intent();

        public Intent getIntent(@NonNull Context context) {
            intent.setClass(context, PhotoPickerActivity.class);
            // Copies the values present now; settings changed afterwards need another getIntent
            // call to take effect.
            intent.putExtras(extras);
            return intent;
        }

        public void start(@NonNull Activity activity, int requestCode) {
            activity.startActivityForResult(getIntent(activity), requestCode);
        }

        public void start(@NonNull Activity activity) {
            start(activity, REQUEST_CODE);
        }

        /**
         * Each setter overwrites its key, so a later call for the same setting replaces an earlier
         * one.
         */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            extras.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            extras.putInt(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            extras.putBoolean(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            extras.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        /** Paths already chosen; the picker opens with them selected. */
        public PhotoPickerBuilder setSelected(ArrayList<String> imagesUri) {
            extras.putStringArrayList(EXTRA_ORIGINAL_PHOTOS, imagesUri);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            extras.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        // The same settings under the names the other callers use.

        public PhotoPickerBuilder maxCount(int photoCount) {
            return setPhotoCount(photoCount);
        }

        public PhotoPickerBuilder showCamera(boolean showCamera) {
            return setShowCamera(showCamera);
        }

        public PhotoPickerBuilder enablePreview(boolean previewEnabled) {
            return setPreviewEnabled(previewEnabled);
        }

        public PhotoPickerBuilder showGif(boolean showGif) {
            return setShowGif(showGif);
        }

        public PhotoPickerBuilder columnCount(int columnCount) {
            return setGridColumnCount(columnCount);
        }

        public PhotoPickerBuilder selectedPaths(ArrayList<String> imagesUri) {
            return setSelected(imagesUri);
        }

        /** Single selection (false) limits the pick to one photo. */
        public PhotoPickerBuilder multiSelect(boolean multiSelect) {
            // true changes nothing and keeps any earlier count; a later maxCount call overrides
            // the 1 set here.
            if (!multiSelect) {
                setPhotoCount(1);
            }
            return this;
        }

        /**
         * Same as start(activity, requestCode).
         */
        public void startForResult(@NonNull Activity activity, int requestCode) {
            start(activity, requestCode);
        }
    }
}
