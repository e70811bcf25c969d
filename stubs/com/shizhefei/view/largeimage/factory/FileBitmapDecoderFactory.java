// Stand-in for LargeImageView (com.shizhefei.view.largeimage), which no registry serves.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileBitmapDecoderFactory implements BitmapDecoderFactory {
    private final String path;

    public FileBitmapDecoderFactory(String path) {
        this.path = path;
    }

    public FileBitmapDecoderFactory(File file) {
        this(file.getAbsolutePath());
    }

    @Override
    public Bitmap decode() {
        // Decodes the whole file at once, while the real factory opens a region decoder.
        return BitmapFactory.decodeFile(path);
    }
}
