/*
 * Entry points for picking a photo: a bottom dialog offering camera or gallery, and a new
 * timestamped destination for a cropped image.
 */
package com.zentaria.iportal.tools.photopicker;

import android.net.Uri;

import com.zentaria.iportal.aty.AtyPermissionCheck;
import com.zentaria.iportal.utils.FileStorageUtils;

public class PhotoPickerUtils {
    /**
     * 生成裁剪后的图片File 路径
     */
    public static Uri getCropImageUri() {
        // The Uri is parsed from a plain file path inside crop_image, so it carries no file
        // scheme.
        return Uri.parse(
                FileStorageUtils.getFileInDirectory("crop_image",
                        FileStorageUtils.buildTimestampedName("IMG", "jpg")).getPath());
    }

    public static void showPhotoDialog(AtyPermissionCheck myBaseActivity) {
        new PhotoSourceDialog(myBaseActivity).showPanel();
    }
}
