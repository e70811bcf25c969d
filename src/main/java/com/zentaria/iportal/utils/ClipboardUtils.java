/*
 * Puts a non-empty string on the system clipboard as plain text; an empty string leaves the
 * clipboard as it was and yields false.
 */
package com.zentaria.iportal.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;

public class ClipboardUtils {
    @SuppressLint("NewApi")
    public static boolean copyToClipboard(@NonNull Context context, String content) {
        if (StringUtils2.isEmpty(content)) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed, so only the text varies from call to call.
        ClipData data = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(data);
        return true;
    }

}
