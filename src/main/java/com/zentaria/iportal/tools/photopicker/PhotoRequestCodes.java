package com.zentaria.iportal.tools.photopicker;

/**
 * Codes that pair startActivityForResult calls with their results; they must stay distinct from
 * one another.
 */
public class PhotoRequestCodes {

    public static final int REQUEST_PERMISSION = 0x07;
    public static final int REQUEST_CAMERA  = 0x04;
    public static final int REQUEST_GALLERY = 0x05;

    public static final int REQUEST_CROP = 0x45;
    public static final int RESULT_ERROR = 0x60;
}
