package com.zentaria.dallas_core.util.storage;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size check of a file to send: "limit" when it is larger than the limit, else its size as text
 * ("512B", "12.5KB", "3.2MB").
 */
public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    public static String checkSize(String path, long limitBytes) {
        long size = new File(path).length();
        if (size > limitBytes) {
            return "limit";
        }
        DecimalFormat format = new DecimalFormat("#.#");
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        }
        return format.format(size / 1024d / 1024d) + "MB";
    }
}
