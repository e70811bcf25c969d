/*
 * Builds the picker screen in code: a done button above a three-column grid of gallery pictures.
 * onCreate reads the shared ImagePicker settings, and loadImages fills the images list from
 * MediaStore. offset() shifts grid positions by one when a camera cell leads the grid. onCellClick
 * launches the camera, returns a single picture, or toggles a mark in multi mode. Every path that
 * returns a choice ends in finishWith, which fills ImagePicker.getSelectedImages and sets
 * RESULT_CODE_ITEMS.
 */
package com.zentaria.dallas_core.ui.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_core.ui.imagepicker.ImagePicker;
import com.zentaria.dallas_core.ui.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Gallery grid of the picker: the device's pictures, newest first, after a camera cell when
 * ImagePicker.isShowCamera(). Single mode returns the tapped picture (cropped to the focus box's
 * shape and saved at outPutX x outPutY when crop is on); multi mode marks up to selectLimit
 * pictures and returns them with the done button. The result is RESULT_CODE_ITEMS with the list
 * under EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends Activity {

    /**
     * Request code for the camera started from this grid; its result is handled in this activity's
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1001;

    /**
     * images holds only pictures whose file exists; selected keeps tap order and is compared
     * through ImageItem.equals.
     */
    private final List<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private ImagePicker picker;
    private GridAdapter adapter;
    private Button doneButton;
    /**
     * Set by takePicture and read back when the camera returns.
     */
    private File cameraFile;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        // Three square cells per row; a 1080-pixel-wide screen gives 360-pixel cells.
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        // Hidden in single mode because a tap there returns at once.
        doneButton.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        // Height 0 with weight 1 lets the grid take all the space below the button.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Runs the MediaStore query synchronously during onCreate.
        loadImages();
        updateDoneButton();
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        // Newest first by DATE_ADDED. The getString/getLong indexes below follow the projection's
        // order, so both must change together.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // Without a cursor the grid shows only the camera cell, if that cell is enabled.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.name = cursor.getString(0);
            item.path = cursor.getString(1);
            item.size = cursor.getLong(2);
            item.width = cursor.getInt(3);
            item.height = cursor.getInt(4);
            item.mimeType = cursor.getString(5);
            item.addTime = cursor.getLong(6);
            // Rows with no path or a missing file are skipped, so grid positions map to this list,
            // not to cursor rows.
            if (item.path != null && new File(item.path).exists()) {
                images.add(item);
            }
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    private int offset() {
        return picker.isShowCamera() ? 1 : 0;
    }

    private void onCellClick(int position) {
        // With the camera cell shown, position 0 opens the camera and position 1 is images[0].
        if (position < offset()) {
            takePicture();
            return;
        }
        ImageItem item = images.get(position - offset());
        if (!picker.isMultiMode()) {
            ArrayList<ImageItem> result = new ArrayList<>();
            // crop falls back to the original item when the picture cannot be read or written.
            result.add(picker.isCrop() ? crop(item) : item);
            finishWith(result);
            return;
        }
        // contains and remove match on path (ignoring case) plus addTime.
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() < picker.getSelectLimit()) {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        // The text shows count over limit; for example, 2 marked out of 9 reads (2/9).
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void takePicture() {
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a missing file does nothing, and the grid stays open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            ImageItem item = new ImageItem();
            item.path = cameraFile.getAbsolutePath();
            item.name = cameraFile.getName();
            item.size = cameraFile.length();
            item.addTime = System.currentTimeMillis();
            // In multi mode the new photo is returned together with the pictures already marked.
            ArrayList<ImageItem> result = picker.isMultiMode() ? new ArrayList<ImageItem>(selected) : new ArrayList<ImageItem>();
            // Cropping applies only in single mode, as with a tapped picture.
            result.add(!picker.isMultiMode() && picker.isCrop() ? crop(item) : item);
            finishWith(result);
        }
    }

    /**
     * The centre of the picture in the focus box's aspect ratio, scaled to outPutX x outPutY and
     * saved as a new JPEG; the original item when the picture cannot be read.
     */
    private ImageItem crop(ImageItem item) {
        Bitmap source = BitmapFactory.decodeFile(item.path);
        if (source == null) {
            return item;
        }
        // Example: a 280 x 280 focus gives ratio 1. A 4000 x 3000 source first gets cropH 4000,
        // which is above 3000, so cropH becomes 3000 and cropW 3000. The crop starts at x 500, y
        // 0.
        float ratio = (float) picker.getFocusWidth() / picker.getFocusHeight();
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = (int) (w / ratio);
        if (cropH > h) {
            cropH = h;
            cropW = (int) (h * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        // Scaled to exactly the output size, whatever the crop's ratio.
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, picker.getOutPutX(), picker.getOutPutY(), true);
        File dir = new File(getCacheDir(), "cropTemp");
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // If writing fails, the original item is returned instead of the crop.
        try {
            FileOutputStream fos = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return item;
        }
        ImageItem result = new ImageItem();
        result.path = out.getAbsolutePath();
        result.name = out.getName();
        result.size = out.length();
        // The size recorded is the output setting, not one decoded from the saved file.
        result.width = picker.getOutPutX();
        result.height = picker.getOutPutY();
        result.mimeType = "image/jpeg";
        result.addTime = System.currentTimeMillis();
        return result;
    }

    private void finishWith(ArrayList<ImageItem> items) {
        // The shared list is refilled before the result is set, so callers can read the choice
        // from either place.
        picker.getSelectedImages().clear();
        picker.getSelectedImages().addAll(items);
        Intent intent = new Intent();
        // ImageItem is Serializable, so the ArrayList travels as a Serializable extra.
        intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera when it is shown.
            return images.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < offset()) {
                // The camera cell is built new each time and never reuses convertView.
                TextView camera = new TextView(ImageGridActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                return camera;
            }
            // Only an ImageView is reused, so a recycled camera TextView is never drawn as a
            // picture.
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
            image.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageItem item = images.get(position - offset());
            // A dark translucent filter marks selected pictures; TRANSPARENT clears a filter left
            // on a reused view.
            image.setColorFilter(selected.contains(item) ? Color.argb(120, 0, 0, 0) : Color.TRANSPARENT);
            // With no loader set, the cell keeps whatever picture its reused view last showed.
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, cellSize, cellSize);
            }
            return image;
        }
    }
}
