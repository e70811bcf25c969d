// Stand-in for Luban (top.zibin.luban), the image compressor, which no registry serves.
// As Luban does: a file not larger than ignoreBy KB is handed back as it is; a larger one is decoded with a
// sample size from Luban's size rule and written as a JPEG (quality 60) into the target dir (default the cache
// dir). launch() works on a background thread and reports on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Builder collects the files and options, and launch() and each get() build a Luban that runs
 * compress() once per file. compress() decides by size, picks a sample size with computeSize and
 * writes a JPEG. Unlike the library, EXIF orientation is not applied, so a rotated photo comes out
 * unturned, and the output is always JPEG.
 */
public class Luban {
    private final Context context;
    private final List<File> files;
    private final int ignoreKb;
    private final String targetDir;
    private final OnCompressListener listener;

    private Luban(Builder b) {
        context = b.context;
        files = b.files;
        ignoreKb = b.ignoreKb;
        targetDir = b.targetDir;
        listener = b.listener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        for (final File file : files) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
            // Each file gets its own thread, so with several files the onSuccess and onError calls
            // can arrive in any order. The library compresses them one after another.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File out = compress(file);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(out);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    private List<File> get() throws IOException {
        List<File> out = new ArrayList<File>();
        for (File f : files) {
            out.add(compress(f));
        }
        return out;
    }

    private File compress(File file) throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("file does not exist: " + file);
        }
        if (file.length() <= ignoreKb * 1024L) {
            return file;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), opts);
        opts.inSampleSize = computeSize(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }

    /** Luban's rule for the sample size from the image's width and height. */
    private static int computeSize(int width, int height) {
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        if (longSide == 0) {
            return 1;
        }
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                return Math.max(1, longSide / 1280);
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            return Math.max(1, longSide / 1280);
        } else {
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<File>();
        private int ignoreKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder load(String path) {
            files.add(new File(path));
            return this;
        }

        public Builder load(List<String> paths) {
            for (String p : paths) {
                load(p);
            }
            return this;
        }

        public Builder ignoreBy(int size) {
            ignoreKb = size;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }

        public File get(String path) throws IOException {
            return new Luban(this).compress(new File(path));
        }

        public List<File> get() throws IOException {
            return new Luban(this).get();
        }
    }
}
