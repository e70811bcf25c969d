/*
 * Static media helpers. queryImages reads the external MediaStore image table into ImageInfo
 * objects, newest modification first, optionally limited to paths containing a given directory
 * text. getImageCacheDir builds and creates the folder that camera captures are saved in.
 * getResourceUri turns a resource id into an android.resource Uri string.
 */
package com.zentaria.iportal.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaImageUtils {

    public static List<ImageInfo> queryImages(Context context, String localAlbumDirectory) {

        List<ImageInfo> localImageInfos = new ArrayList<ImageInfo>();

        ContentResolver contentResolver = context.getContentResolver();
        // 设置查询条件
        Cursor cursor = null;
        // A non-empty directory becomes a LIKE filter on the DATA path with wildcards on both
        // sides, so "DCIM" matches any path containing DCIM anywhere.
        if (!StringUtils2.isEmpty(localAlbumDirectory)) {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media.DATA + " LIKE ?", new String[]{"%" + localAlbumDirectory + "%"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } else {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        }
        // 循环遍历图片列表数据
        try {
        while (cursor.moveToNext()) {
            // 查询出每一个图片的数据
            String _id = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media._ID));// 图片id
            String title = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.TITLE));// 图片标题
            String name = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));// 图片文件名

            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));// 图片绝对路径
            long last_update = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));// 修改时间
            long size = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Images.Media.SIZE));// 文件大小
            String mimeType = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));// 文件类型

            // The fourth, sixth and last constructor arguments get the fixed values "", 0 and
            // false instead of cursor data.
            ImageInfo imageInfo = new ImageInfo(_id, title, name, "", path, 0, last_update, size, mimeType, false);

            localImageInfos.add(imageInfo);
        }
        } finally {
            // Closing in finally releases the cursor even when reading a column throws.
            cursor.close();
        }

        return localImageInfos;
    }

    @SuppressLint("SdCardPath")
    public static String getImageCacheDir(Context context, String childDir) {
        String imageCacheDir = null;

        // The storage state only changes the relative folder; both choices are resolved under
        // AppContants.PathConstants.getBaseDir() below.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 有SDCard时使用SDCard
            imageCacheDir = "/" + "Iportal" + "/" + "onerun";
        } else {
            // 没有SDCard时使用内部存储
            String packageName = context.getPackageName();
            imageCacheDir = "/data/data/" + packageName + "/cach/images/";
        }

        // A null or empty childDir, such as the "" that capturePhoto passes, leaves the folder
        // unchanged.
        if (childDir != null && !"".equals(childDir)){

            imageCacheDir = imageCacheDir + "/" + childDir + "/";
        }

        // File(parent, child) appends the relative path to the base directory, and java.io.File
        // removes repeated and trailing slashes. With media mounted and childDir "avatar", the
        // path is base + "/Iportal/onerun/avatar".
        File cache = new File(AppContants.PathConstants.getBaseDir(), imageCacheDir);
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache.getPath();
    }

    public static String getResourceUri(int resId)
    {
        Resources res = App.getContext().getResources();
        String resUri = Uri.parse("android.resource://" + res.getResourcePackageName(resId)
                + "/" + res.getResourceTypeName(resId)
                + "/" + res.getResourceEntryName(resId)).toString();

        return  resUri;
    }


}
