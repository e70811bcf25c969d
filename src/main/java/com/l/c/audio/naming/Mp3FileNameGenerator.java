/*
 * Turns a URL into a cache file name: the MD5 of the whole URL, plus the URL's own extension, or
 * ".mp3" when no extension qualifies.
 */
package com.l.c.audio.naming;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class Mp3FileNameGenerator implements FileNameGenerator {
    
    // 填充
    private static final int EXTENSION_PADDING = 4;

    private String extractExtension(String url) {
        String extension = "";
        int slashIndex = url.lastIndexOf('/');
        int dotIndex = url.lastIndexOf('.');
        boolean containsDot = dotIndex != -1 && dotIndex > slashIndex;
        // 添加长度限制
        if (containsDot && (dotIndex + 2 + EXTENSION_PADDING) > url.length()) {
            extension = url.substring(dotIndex + 1, url.length());
        }
        return extension;
    }

    @Override
    public String generate(String url) {

        String baseName = ProxyCacheUtils.computeMD5(url);
        String extension = extractExtension(url);
        return TextUtils.isEmpty(extension) ? baseName + ".mp3" : baseName + "." + extension;
    }

}
