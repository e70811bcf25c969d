/*
 * Manages menu icons shipped as a zip among the raw resources. copyRawZipAndExtract writes the
 * packaged archive into a directory and unpacks it through unzip. loadImage, loadGifImage and
 * loadAnimatedGif then look up icon files by name, trying MENU_ICON_NEW_DIR before MENU_ICON_DIR
 * and falling back to the R.drawable.zwtb drawable. The remaining methods pack files or directory
 * trees into zip archives with ZipOutputStream, recursing through addToZip, or re-encode entry
 * names and comments. No mutable state is kept; each method works only on its arguments and the
 * file system.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportalandroid.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FileImageUtils {
    /**
     * 0x100000 is 1,048,576 bytes (1 MiB), used as the read buffer in unzip and addToZip and as
     * the buffer size of the zip writers' streams.
     */
    private static final int BUFFER_SIZE = 0x100000;

    /**
     * 从raw资源复制zip包到指定目录，并解压
     */
    public static boolean copyRawZipAndExtract(Context context, String output, String fileName) throws IOException {
        // The output directory is created first so the FileOutputStream below can open output +
        // fileName. output must end with a separator, because the two are joined by plain
        // concatenation, e.g. "/data/icons/" + "menu.zip".
        File fileDir = new File(output);
        if (!fileDir.exists()) {
            new File(output).mkdirs();
        }
        // The resource read is always R.raw.menu_icon; fileName only names the copy written to
        // disk.
        InputStream inputStream = context.getResources().openRawResource(R.raw.menu_icon);
        // The nested try/finally blocks close the output and then the input, each even when the
        // copy throws, and any IOException still reaches the caller.
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(output + fileName);
            try {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    fileOutputStream.flush();
                }
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
        // Extraction targets the same directory that holds the copied zip, so the archive stays
        // next to its unpacked contents; the result is unzip's success flag.
        boolean result = unzip(new File(output + fileName), output);
        return result;
    }

    /**
     * Returns true only when the path exists. Any exception, such as the File constructor
     * rejecting a null path, counts as not existing.
     */
    public static boolean fileExists(final String path) {
        File file;
        try {
            file = new File(path);
            boolean exist = file.exists();
            if (!exist) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public static String getEntryComment(ZipEntry zipEntry) throws UnsupportedEncodingException {
        // Re-encodes the text as GB2312 bytes and reads those bytes back as 8859_1.
        return new String(zipEntry.getComment().getBytes("GB2312"), "8859_1");
    }

    /**
     * Applies the same re-encoding as getEntryComment, but to the entry name.
     */
    public static String getEntryName(ZipEntry zipEntry) throws UnsupportedEncodingException {
        return new String(zipEntry.getName().getBytes("GB2312"), "8859_1");
    }

    /**
     * setLoopCount(1) plays the GIF at gifUrl a single time. An IOException while loading is
     * printed and leaves the view unchanged.
     */
    private static void showGifOnce(String gifUrl, GifImageView imageView) {
        File gifFile = new File("/storage/emulated/0/Android/data/com.example.gif/cache/thumb/SpiderDressUp.gif");
        GifDrawable gifDrawable;
        try {
            gifDrawable = new GifDrawable(gifUrl);
            gifDrawable.setLoopCount(1);
            imageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A loop count of 0 makes the GifDrawable repeat without end, unlike showGifOnce.
     */
    private static void showGifLooping(String gifUrl, GifImageView imageView) {
        GifDrawable gifDrawable;
        try {
            gifDrawable = new GifDrawable(gifUrl);
            gifDrawable.setLoopCount(0);
            imageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends ".gif", then shows the file once from the upgrade directory if it exists there,
     * otherwise from the default directory, otherwise shows the placeholder; e.g. "alt_gif_home"
     * is looked up as alt_gif_home.gif in MENU_ICON_NEW_DIR first.
     */
    public static void loadGifImage(Context context, String fileName, final GifImageView img) {
        fileName = fileName + ".gif";
        if (fileExists(AppContants.PathConstants.MENU_ICON_NEW_DIR + fileName)) {//先判断升级包
            showGifOnce(AppContants.PathConstants.MENU_ICON_NEW_DIR + fileName, img);
        } else if (fileExists(AppContants.PathConstants.MENU_ICON_DIR + fileName)) {//判断默认包
            showGifOnce(AppContants.PathConstants.MENU_ICON_DIR + fileName, img);
        } else {//默认
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.zwtb));
        }
    }

    public static void loadImage(Context context, String fileName, final ImageView img) {
        if (!StringUtils2.isEmpty(fileName)) {
            // Names starting with alt_gif_ take the GIF path, which casts img to GifImageView, so
            // the caller must pass one or a ClassCastException is thrown.
            if (fileName.startsWith("alt_gif_")) {//如果是GIF
                loadGifImage(context, fileName, (GifImageView) img);
            } else {
                if (fileName.startsWith("gif_")) {
                    // A gif_ prefix is cut up to the first underscore before ".png" is added, so
                    // "gif_home" becomes "home.png"; any other name just gains ".png".
                    fileName = fileName.substring(fileName.indexOf("_") + 1, fileName.length()) + ".png";
                } else {
                    fileName = fileName + ".png";
                }
                if (fileExists(AppContants.PathConstants.MENU_ICON_NEW_DIR + fileName)) {//先判断升级包
                    Bitmap bitmap = CommonUtils.decodeBitmapFromPath(AppContants.PathConstants.MENU_ICON_NEW_DIR + fileName);
                    // A failed decode leaves the view's current image in place instead of showing
                    // the placeholder.
                    if (null != bitmap) {
                        img.setImageBitmap(bitmap);
                    }

                } else if (fileExists(AppContants.PathConstants.MENU_ICON_DIR + fileName)) {//判断默认包
                    Bitmap bitmap = CommonUtils.decodeBitmapFromPath(AppContants.PathConstants.MENU_ICON_DIR + fileName);
                    if (null != bitmap) {
                        img.setImageBitmap(bitmap);
                    }
                } else {//默认
                    // The placeholder is used when neither directory holds the file.
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.zwtb));
                }
            }
        } else {//图标没有则显示 暂无图标
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.zwtb));
        }
    }

    /**
     * Only the upgrade directory is checked here. A GIF found there loops without end; otherwise
     * the placeholder is shown. img must be a GifImageView for the cast to succeed.
     */
    public static void loadAnimatedGif(Context context, String fileName, final ImageView img) {
        fileName = fileName + ".gif";
        if (fileExists(AppContants.PathConstants.MENU_ICON_NEW_DIR + fileName)) {//先判断升级包
            showGifLooping(AppContants.PathConstants.MENU_ICON_NEW_DIR + fileName, (GifImageView) img);
        } else {//默认
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.zwtb));
        }

    }

    /**
     * Writes every entry of zipFile under targetDir, creating directories as needed. Any exception
     * while reading or writing entries returns false and leaves the entries already written on
     * disk, while a failure opening the ZipFile itself is thrown to the caller.
     */
    public static boolean unzip(File zipFile, String targetDir) throws ZipException,
            IOException {
        int BUFFER = BUFFER_SIZE;

        File pathFile = new File(targetDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        ZipFile zip = new ZipFile(zipFile);
        FileOutputStream fos = null;
        try {
            for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {

                ZipEntry entry = (ZipEntry) entries.nextElement();
                InputStream in = zip.getInputStream(entry);

                //判断路径是否存在,不存在则创建文件路径
                String path = targetDir + File.separator + entry.getName();
                // Entry names are used as decoded by ZipFile so Chinese file names come out as written.
                File file = new File(path);
                // 跳过解压到目标目录之外的条目
                if (!file.getCanonicalPath().startsWith(pathFile.getCanonicalPath() + File.separator)) {
                    in.close();
                    continue;
                }
                // A directory entry only creates the directory; its stream is closed and no file
                // is written.
                if (entry.isDirectory()) {
                    file.mkdirs();
                    in.close();
                    continue;
                }
                // Parent directories are created here because a file entry can come before its
                // directory entry, or without one.
                if (!file.exists()) {
                    File fileParent = file.getParentFile();
                    if (!fileParent.exists()) {
                        fileParent.mkdirs();
                    }
                    file.createNewFile();

                }

                // An existing file at the path is overwritten from the start.
                fos = new FileOutputStream(file);

                byte[] buffer = new byte[BUFFER];
                int temp;
                while ((temp = in.read(buffer)) > 0) {
                    fos.write(buffer, 0, temp);
                }
                in.close();
                fos.close();
            }
        } catch (Exception e) {
            return false;
        } finally {
            // The ZipFile is closed on the success path and on the false-return path alike.
            zip.close();
            if (fos != null) fos.close();
        }

        return true;
    }

    public static ArrayList<File> listZipEntries(File zipFile, String ext,
                                                 String directory) throws ZipException, IOException {
        ArrayList<File> files = new ArrayList<File>();
        return files;

    }

    /**
     * Writes file into zo as path/name, recursing into directories so that entries keep relative
     * paths. Directories get no entry of their own. For example, an empty path and "a.png" give
     * "a.png", and path "icons" gives "icons/a.png" with Android's "/" separator.
     */
    private static void addToZip(File file, ZipOutputStream zo, String path)
            throws FileNotFoundException, IOException {
        String fullName = path
                + ((path.trim().length() == 0) ? "" : File.separator)
                + file.getName();

        if (!file.isDirectory()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            BufferedInputStream bin = new BufferedInputStream(
                    new FileInputStream(file), BUFFER_SIZE);

            try {
                zo.putNextEntry(new ZipEntry(fullName));
                int len = 0;
                while ((len = bin.read(buffer)) != -1) {
                    zo.write(buffer, 0, len);
                }
            } finally {
                bin.close();
            }
            zo.flush();
            zo.closeEntry();
        } else {
            // Each child recurses with this directory's fullName as its prefix.
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                addToZip(files[i], zo, fullName);
            }

        }
    }

    /**
     * Each top-level file or directory in files becomes an archive root. The stream is closed even
     * when adding fails, and on success closing also finishes the archive.
     */
    public static void zipFiles(Collection<File> files, File zipFile)
            throws IOException {
        int BUFFER = BUFFER_SIZE;

        ZipOutputStream zo = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipFile), BUFFER));
        try {
            Iterator<File> iterator = files.iterator();
            File nextFile;
            while (iterator.hasNext()) {
                nextFile = iterator.next();
                addToZip(nextFile, zo, "");
            }
        } finally {
            zo.close();
        }

    }

    /**
     * Packs files the same way as zipFiles. The comment is set before close so it is written when
     * the archive is finished.
     */
    public static void zipFilesWithComment(Collection<File> files, File zipFile,
                                           String comment) throws IOException {
        int BUFFER = BUFFER_SIZE;
        ZipOutputStream zo = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipFile), BUFFER));
        for (Iterator<File> iterator = files.iterator(); iterator.hasNext(); ) {
            File nextFile = iterator.next();
            addToZip(nextFile, zo, "");
        }
        zo.setComment(comment);
        zo.close();
    }
}
