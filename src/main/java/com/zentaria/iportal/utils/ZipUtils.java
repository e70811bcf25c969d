/*
 * Wraps zip4j to write files into a zip archive at a given path and to extract an existing
 * archive. zipFile, zipFiles and compressFile build identical ZipParameters, and turn on
 * encryption only when zipPass is non-empty. addToZip opens an archive and extracts all of it into
 * a directory. Failures are printed and reported as a null File or false. ZipListener declares
 * start, success and failure callbacks for a zip job.
 */
package com.zentaria.iportal.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import net.lingala.zip4j.exception.ZipException;

public class ZipUtils {
      private static final String TAG = "ZHT";          // ZIP工具类标签

      /**
       * 压缩单个文件或文件夹到指定目录
       *
       * @param fileToZip 需要压缩的文件或文件夹
       * @param zipFile   需要压缩的路径
       * @param zipPass   是否需要密码 为空则不需要密码
       */
      public static File zipFile(File fileToZip, String zipFile, String zipPass) {
            // Returns null without touching the archive when fileToZip does not exist.
            File file = null;
            if (!fileToZip.exists()) {
                  return file;
            }
            // The method, level and encryption settings here are repeated in zipFiles and
            // compressFile, so a change must be made in all three.
            ZipParameters zipParam = new ZipParameters();
            zipParam.setCompressionMethod(8);
            zipParam.setCompressionLevel(5);
            // TextUtils.isEmpty treats null and "" alike, so either one gives an unencrypted
            // archive.
            if (!TextUtils.isEmpty(zipPass)) {
                  zipParam.setEncryptFiles(true);
                  zipParam.setEncryptionMethod(0);
                  zipParam.setPassword(zipPass);
            }
            try {
                  // The ZipFile is built from the path, and the archive there is written by
                  // addFile.
                  ZipFile zipFiles = new ZipFile(zipFile);
                  // fileToZip goes to addFile even when it is a directory, whereas compressFile
                  // sends directories to addFolder.
                  zipFiles.addFile(fileToZip, zipParam);
                  file = zipFiles.getFile();
            } catch (ZipException e) {
                  e.printStackTrace();
            }
            return file;
      }
      /**
       * 压缩多个文件到指定目录
       *
       * @param filesToZip 需要压缩的多个文件
       * @param zipFile    需要压缩的路径
       * @param zipPass    是否需要密码 为空则不需要密码
       */
      public static File zipFiles(List<File> filesToZip, String zipFile, String zipPass) {
            File file = null;
            // A null or empty list returns null before any archive is touched.
            if (filesToZip == null || filesToZip.size() == 0) {
                  return file;
            }
            ZipParameters zipParam = new ZipParameters();
            zipParam.setCompressionMethod(8);
            zipParam.setCompressionLevel(5);
            if (!TextUtils.isEmpty(zipPass)) {
                  zipParam.setEncryptFiles(true);
                  zipParam.setEncryptionMethod(0);
                  zipParam.setPassword(zipPass);
            }
            // Null entries are skipped, so a list such as [a, null, b] zips only a and b.
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < filesToZip.size(); i++) {
                  if (filesToZip.get(i) != null) {
                        fileList.add(filesToZip.get(i));
                  }
            }
            try {
                  ZipFile zipFiles = new ZipFile(zipFile);
                  // addFiles is handed an ArrayList, so the filtered list is copied into one.
                  zipFiles.addFiles(new ArrayList<File>(fileList), zipParam);
                  file = zipFiles.getFile();
            } catch (ZipException e) {
                  e.printStackTrace();
            }
            return file;
      }


      /**
       * 压缩文件或文件夹到指定路径，并输出日志
       * @param fileToZip 需要压缩的文件或文件夹
       * @param zipFile   需要压缩的路径
       * @param zipPass   是否需要密码 为空则不需要密码
       */
      public static File compressFile(File fileToZip, String zipFile, String zipPass) {
            // Logging runs before the existence check, so a null fileToZip throws
            // NullPointerException here instead of returning null.
            Log.d(TAG, "传入文件地址: " + fileToZip.getPath());
            File file = null;
            if (!fileToZip.exists()) {                        // 传入文件不存在，直接返回为空
                  return file;
            }
            // Unlike zipFile, this block catches every Exception, so runtime errors also end in a
            // logged null.
            try {
                  ZipFile zipFiles = new ZipFile(zipFile);
                  Log.d(TAG, "开始压缩地址: " + zipFiles.getFile().getPath());
                  ZipParameters zipParam = new ZipParameters();           // 压缩参数
                  zipParam.setCompressionMethod(8);
                  zipParam.setCompressionLevel(5);
                  if (!TextUtils.isEmpty(zipPass)) {

                        zipParam.setEncryptFiles(true);
                        zipParam.setEncryptionMethod(0);
                        zipParam.setPassword(zipPass);
                  }
                  // A directory is added with its contents through addFolder; a plain file goes
                  // through addFile.
                  if (fileToZip.isDirectory()) {
                        zipFiles.addFolder(fileToZip, zipParam);
                  } else {
                        zipFiles.addFile(fileToZip, zipParam);
                  }
                  Log.d(TAG, "压缩成功: " + zipFiles.getFile().getPath());
                  // Reached only when the add call returned without throwing.
                  return zipFiles.getFile();
            } catch (Exception e) {
                  e.printStackTrace();
                  Log.d(TAG, "压缩异常: " + e.getMessage());
                  return null;
            }
      }

      /**
       * 打开指定压缩包进行处理
       *
       * @return 成功返回true，出现ZipException返回false
       */
      public static boolean addToZip(File zipToAdd, String fileToAdd,String zipPass) {
            // The result is true whenever no ZipException occurs, including when zipPass is null
            // or empty and the conditional call below is skipped.
            boolean mRet = false;
        try {
            ZipFile zipFile = new ZipFile(zipToAdd);
            if (zipFile.isEncrypted() && (zipPass != null) && !zipPass.isEmpty()) {
                  zipFile.setPassword(zipPass);
            }
            // fileToAdd is passed on even when the preceding block did nothing.
            zipFile.extractAll(fileToAdd);
            // mRet becomes true only after extractAll returns.
            mRet = true;
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return mRet;
      }

      /**
       * 压缩回调
       */
      public interface ZipListener {
            /**
             * onSuccess receives the resulting archive File, while onStart and onFailure carry no
             * data.
             */
            public void onStart();

            public void onSuccess(File zipFile);

            public void onFailure();
      }
}
