/*
 * Holds process-wide picker settings that ImageGridActivity reads when it opens and builds its
 * result from. Callers set the loader, mode, limits and crop sizes before starting the grid. They
 * read the choice either from the result Intent or from getSelectedImages, which the grid refills
 * on every return.
 */
package com.zentaria.dallas_core.ui.imagepicker;

import com.zentaria.dallas_core.ui.imagepicker.bean.ImageItem;
import com.zentaria.dallas_core.ui.imagepicker.view.CropImageView;

import java.util.ArrayList;

/**
 * Settings of the gallery picker (ImageGridActivity), shared by every screen that opens it:
 * single or multi mode, how many pictures, and in single mode an optional crop of the chosen
 * picture to the focus box's shape, saved at outPutX x outPutY. The picker returns its choice
 * with result code RESULT_CODE_ITEMS and the list under EXTRA_RESULT_ITEMS.
 */
public class ImagePicker {

    /**
     * The result code ImageGridActivity sets for every returned choice, in place of RESULT_OK.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";

    private static ImagePicker instance;

    /**
     * When null, the grid cells show no picture; set this before opening the grid.
     */
    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private boolean showCamera = true;
    private boolean crop = true;
    /**
     * Enforced only in multi mode: the grid ignores taps on unselected pictures once this many are
     * marked.
     */
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * Only the ratio focusWidth / focusHeight is used when cropping, so the 280 x 280 default
     * gives a square crop.
     */
    private int focusWidth = 280;
    private int focusHeight = 280;
    /**
     * The crop is scaled to exactly outPutX x outPutY, so an output ratio unlike the focus ratio
     * stretches the picture.
     */
    private int outPutX = 800;
    private int outPutY = 800;
    /**
     * Returned by reference; ImageGridActivity clears it and adds the new choice each time it
     * finishes with a result.
     */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Double-checked locking, so only the first call takes the lock and creates the instance.
     */
    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }
}
