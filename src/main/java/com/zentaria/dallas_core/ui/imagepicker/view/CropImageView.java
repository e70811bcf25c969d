package com.zentaria.dallas_core.ui.imagepicker.view;

/**
 * Crop settings of the picker: the shape of the crop box (ImagePicker.setStyle).
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
