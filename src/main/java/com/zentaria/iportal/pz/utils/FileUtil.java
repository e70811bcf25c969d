/*
 * Saves input streams as files under the configured save directory and prepares Word files for
 * viewing. write2SDFromInput creates the target through CreatSDFile, then copies the stream into
 * it; isIntentAvailable can check the intent from getWordFileIntent before that intent is started.
 */
package com.zentaria.iportal.pz.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zentaria.iportal.app.AppContants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class FileUtil {

	private FBReaderApp myFBReaderApp;

	/**
	 * 从输入流写入到sd卡
	 */
	public File write2SDFromInput(String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			// An existing file is reused, and the output stream then overwrites its content.
			file = CreatSDFile(AppContants.SYS_DIR_CONF.File_save_dirpath, fileName);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[1024 * 4];
			int len;
			// Copies 4 KB chunks until read returns -1; the input stream stays open for the caller
			// to close.
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// A null return signals failure, though a partly written file may remain on disk.
			file = null;
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return file;
	}
	
	/**
	 * 判断文件是否存在
	 */
	public boolean isFileExist(String path,String fileNmae){
		// No separator is added between the two parts, so path must end with one, e.g.
		// "/sdcard/docs/" plus "a.doc".
		File file = new File (path+fileNmae);
		return file.exists();
	}
	
	/**
	 * 根据路径创建文件
	 */
	public File CreatSDFile(String path,String fileNmae){
		File file = new File(path,fileNmae);
		try {
			// Returns false without error when the file already exists, so that file is returned
			// as is.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
	
	
	//查看文件
	
	public static Intent getWordFileIntent( String Path){
		Intent intent = null;
		try {
			intent = new Intent("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			// Lets the intent be started from a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			File file = new File(Path);
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, "application/msword");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intent;
	}
	/**
	 * @return 是否存在检索到此intent 能打开的应用
	 */
	public boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
            packageManager.queryIntentActivities(intent,
                    PackageManager.GET_ACTIVITIES);
        return list.size() > 0;	
	}
}
