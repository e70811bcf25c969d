/*
 * Static helpers that put files on device storage and move their bytes around: saving bitmaps as
 * JPEG for sharing, for messages or to a capped folder, copying streams to files, encoding files
 * as Base64, resolving paths from URIs, and building directory paths and timestamped names. The
 * methods are mostly independent of each other. compressForMessage takes its quality from
 * computeJpegQuality, writeStreamToFile uses ensureDirectory, and getFileInDirectory uses
 * getOrCreateDirectory. Paths come from the external storage root, the app's cache and external
 * files folders, and a folder path from AppContants.
 */
package com.zentaria.iportal.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.dallas_core.util.msgutil.MessageType;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileStorageUtils {
    private static final String TIMESTAMP_SUFFIX_FORMAT = "_yyyyMMdd_HHmmss";
    /**
     * Read once when the class loads, so the path is fixed for the life of the process.
     */
    private static final String EXTERNAL_STORAGE_ROOT = Environment.getExternalStorageDirectory().getPath();

    public final static String CAMERA_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/";
    public final static String MSG_DIR = Environment.getExternalStorageDirectory().getPath() + "/iportal_app_msg/";

    /**
     * Size limit in KB that computeJpegQuality compresses toward. It is compared in whole
     * kilobytes, as the byte count divided by 1024.
     */
    private static int maxImageSizeKb = 300;


    /**
     * Returns a cold Observable. Nothing is written until subscription. The work then runs on the
     * RxJava io scheduler and emits the single written file, or an error for an IOException.
     */
    public static io.reactivex.Observable<File> saveShareImage(final Context context, final Bitmap bitmap) {
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<File> emitter) throws Exception {
                OutputStream os = null;
                try {
                    String fileName = "img_" + System.currentTimeMillis() + ".jpg";

                    // 存到 App 专属外部文件目录
                    File dir = new File(context.getExternalFilesDir(null), "shareData");
                    // Each call keeps only the newest share image. If the folder exists, its plain
                    // files are deleted before writing and its subfolders are left alone.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    } else {
                        // 清理之前的旧图
                        for (File f : dir.listFiles()) {
                            if (f.isFile()) f.delete();
                        }
                    }

                    File shareFile = new File(dir, fileName);
                    os = new BufferedOutputStream(new FileOutputStream(shareFile));

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    os.flush();

                    // onNext comes after the flush, so the subscriber gets a file whose bytes are
                    // already written. The stream itself is closed in the finally block.
                    emitter.onNext(shareFile);
                    emitter.onComplete();
                } catch (IOException e) {
                    emitter.onError(e);
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            Log.e("TAG", "Failed to close OutputStream.");
                        }
                    }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * @param oldFile 原始文件
     * @param type    文件类型 包括:图片 语音
     */
    public static File compressForMessage(File oldFile, int type) {
        // The target is created before the type is checked. For any type other than image or
        // voice, this empty file is what gets returned.
        File newFile = new File(App.getInstance().getCacheDir().getAbsolutePath() + DateUtils3.now());
        if (!newFile.exists()) {
            try {
                newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {

            FileOutputStream fileOutputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(newFile);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                // The image is decoded and passed through BitmapUtils2.correctBitmap with its
                // path. It is then written once, at the quality that computeJpegQuality picks.
                Bitmap originalBitmap = BitmapFactory.decodeFile(oldFile.getAbsolutePath());

                Bitmap correctedBitmap = BitmapUtils2.correctBitmap(originalBitmap, oldFile.getAbsolutePath());

                // 计算压缩质量
                int scaleFactor = computeJpegQuality(correctedBitmap);

                // Compress directly to file
                correctedBitmap.compress(Bitmap.CompressFormat.JPEG, scaleFactor, bufferedOutputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Close the buffered output stream and the file output stream
                try {
                    // The buffered stream closes first, so its pending bytes are flushed into the
                    // file stream before that stream is closed.
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else if (type == MessageType.MESSAGE_TYPE_VOICE.value()) {

            // Voice files are not re-encoded, and the caller gets the source file itself.
            return oldFile;
        }

        return newFile;
    }


    /**
     * 将文件转换为base64
     */
    public static String fileToBase64(File file) throws IOException {

        // Reads the whole file into memory in 1 KB chunks. The string is about four characters per
        // three bytes, plus the line breaks that Base64.DEFAULT inserts.
        FileInputStream inputFile = new FileInputStream(file);
        ByteArrayOutputStream outputByte = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputFile.read(buffer)) != -1) {
            outputByte.write(buffer, 0, length);
        }
        byte[] bytes = outputByte.toByteArray();

        return Base64.encodeToString(bytes, Base64.DEFAULT);

    }

    /**
     * Same read and encode as fileToBase64, starting from a path string.
     */
    public static String filePathToBase64(String imgPath) throws IOException {

        File file = new File(imgPath);

        FileInputStream inputFile = new FileInputStream(file);
        ByteArrayOutputStream outputByte = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputFile.read(buffer)) != -1) {
            outputByte.write(buffer, 0, length);
        }
        byte[] bytes = outputByte.toByteArray();

        return Base64.encodeToString(bytes, Base64.DEFAULT);

    }

    /**
     * @param inStream 文件输入流
     * @param fileName filePath
     */
    public static boolean writeStreamToFile(InputStream inStream, String fileName) {
        FileOutputStream os = null;
        try {
            File f = new File(fileName);
            // Registers the file for deletion when the VM exits normally.
            f.deleteOnExit();
            ensureDirectory(f.getParentFile());
            os = new FileOutputStream(f);

            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            while ((bytesRead = inStream.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            // The input stream is closed here only on success. The output stream is closed again
            // in finally, and a second close on a FileOutputStream has no effect.
            inStream.close();
            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any exception, such as an unwritable path or a failing read, ends here as false.
        return false;
    }

    /**
     * @param dirName 外部存储根目录下的目录名
     */
    public static File getOrCreateDirectory(String dirName) {
        // For example, dirName "logs" gives the storage root followed by /logs/. The mkdirs result
        // is ignored, so the returned File may not exist.
        String path = EXTERNAL_STORAGE_ROOT + "/" +dirName + "/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Creates the directory if needed, but not the file itself.
     */
    public static File getFileInDirectory(String dirName, String fileName) {
        return new File(getOrCreateDirectory(dirName), fileName);
    }

    public static void deleteFileAtPath(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Removes name.jpg from the same folder that saveBitmapToCache writes into.
     */
    public static void deleteCachedJpg(String fileName) {
        File file = new File(AppContants.StoragePaths.getHeadLogErrorDir(), fileName + ".jpg");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * True if something already exists at the path, whether file or directory, or if mkdirs
     * succeeded.
     */
    static boolean ensureDirectoryPath(String directoryPath) {
        File directory = new File(directoryPath);
        if (directory.exists()) {
            return true;
        }
        return directory.mkdirs();
    }


    public static File getCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        // A null or empty name selects the app's external cache dir. Otherwise a subfolder of the
        // app's external files dir is used. A failure to create it is only logged, and the File is
        // still returned.
        if (TextUtils.isEmpty(cacheDir)) {
            appCacheDir = context.getExternalCacheDir();
        } else {
            appCacheDir = new File(App.getInstance().getExternalFilesDir("").getAbsolutePath(), cacheDir);
        }
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
            }
        }
        return appCacheDir;
    }

    public static String buildTimestampedName(String prefix, String extension) {
        return formatPrefixedTimestamp(prefix) + "." + extension;
    }

    /**
     * The prefix is quoted so SimpleDateFormat copies it as literal text. For example, prefix
     * "IMG" and extension "jpg" give IMG_, then the current local time as yyyyMMdd_HHmmss, then
     * .jpg. A new formatter per call means no SimpleDateFormat instance is shared between threads.
     */
    private static String formatPrefixedTimestamp(String prefix) {
        Date ts = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat(
                "'" + prefix + "'" + TIMESTAMP_SUFFIX_FORMAT, Locale.getDefault());
        return format.format(ts);
    }

    /**
     * Returns null for a missing file. The authority is the package name plus .wechatShare.
     * getUriForFile throws if no FileProvider with that authority covers the file's folder.
     */
    public static String getWechatShareUri(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        // 生成内容提供者URI，格式为 content://<authority>/<path>
        Uri fileUri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".wechatShare",
                file
        );
        // Read permission goes only to the package named here, and is granted before the URI
        // string is handed out.
        context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION); // 授权微信应用读取URI
        return fileUri.toString();
    }


    public static String getFilePathFromUri(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        // A URI with no scheme or the file scheme yields its path directly. Content URIs are
        // looked up through the DATA column, and any other scheme returns null.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    // A null cursor, an empty cursor or a missing column each leave the result
                    // null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    /**
     * First encodes at 100. While the output is over maxImageSizeKb whole KB, it re-encodes at the
     * current quality and then lowers quality by 10. If 100 gives 500 KB and 90 gives 280 KB, the
     * loop runs once and returns 80. If 100 already fits, 90 is returned.
     */
    private static int computeJpegQuality(Bitmap bitmap) {
        int quality = 90;
        int streamLength = maxImageSizeKb;

        ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bmpStream);
        byte[] bmpPicByteArray = bmpStream.toByteArray();

        while (bmpPicByteArray.length / 1024 > streamLength) {
            bmpStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bmpStream);
            bmpPicByteArray = bmpStream.toByteArray();
            quality -= 10;
        }

        return quality;
    }

    /**
     * Ensures that the directory specified by the given File object exists. If
     * the directory does not exist, it is created.
     *
     * @param directory The File object representing the directory to be checked
     *                  and created if necessary.
     * @return always true.
     */
    public static boolean ensureDirectory(File directory) {
        // The mkdirs result is not checked, so a return of true does not mean the directory
        // exists.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return true;
    }


    //保存图片到sd卡并且限制最多只能存在5个文件。
    public static void saveBitmapToCache(Bitmap bitmap, String filename) {
        // A recycled bitmap cannot be compressed, so it is skipped.
        if (bitmap.isRecycled()) return;
        File headLogErrorDir = new File(AppContants.StoragePaths.getHeadLogErrorDir());
        if (!headLogErrorDir.exists()) {
            headLogErrorDir.mkdirs();
        }
        // Keeps the folder near 5 entries. When 5 or more exist, the one with the smallest
        // lastModified is deleted before the new file is written. The time == 0 test makes the
        // first entry the starting candidate.
        if (headLogErrorDir.listFiles().length >= 5) {
            // 删除最旧的文件
            File deleteFile = null;
            long time = 0;
            for (File file : headLogErrorDir.listFiles()) {
                if (time > file.lastModified() || time == 0) {
                    time = file.lastModified();
                    deleteFile = file;
                }
            }
            deleteFile.delete();
        }
        // A name that is already present is overwritten, so the count does not grow.
        File file = new File(AppContants.StoragePaths.getHeadLogErrorDir(), filename + ".jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            AppLog.debug("Save Bitmap", "The picture is save to your phone!");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //证件照片max存储路径
    public static String getMaxIdCardPath() {
        // The path is only built as a string, and no directory is created.
        String idCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/maxIdCardPath/";
        return idCardPath;
    }
    //证件照片min存储路径
    public static String getMinIdCardPath() {
        String idCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/minIdCardPath/";
        return idCardPath;
    }

    /**
     * 此方法为判断手机android版本是否为Android 11以上
     */
    public boolean isAndroidROrLater(){
        // An instance method, unlike the static helpers, so it needs an object of this class.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Joins dir and fileName with a slash. Existence counts files and directories alike.
     */
    public boolean fileExists(String dir,String fileName){
        File file = new File(dir+"/"+fileName);
        if (file.exists()){
            return true;
        }else{
            return false;
        }
    }
}
