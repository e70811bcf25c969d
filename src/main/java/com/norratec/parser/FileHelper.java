/*
 * Creates and writes files and builds intents for opening them. createFile and ensureFile create
 * an empty file when needed and return its File even if creation fails, since their IOExceptions
 * are only printed. saveStream builds on createFile to copy a stream into the app's file
 * directory. canHandleIntent lets a caller check that some activity resolves an intent, such as
 * the one from createOpenWordIntent, before starting it.
 */
package com.norratec.parser;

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

public class FileHelper {
	private FBReaderApp app;

	
	/**
	 * 创建文件
	 * @param dir 存放文件的目录路径
	 * @param fileName 文件名称
	 */
	public static File createFile(String dir,String fileName){
		File file = new File(dir,fileName);
		try {
			// createNewFile does nothing to an existing file, so a file already present under this
			// name is returned as it is.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
	
	/**
	 * 查看Word文件
	 */
	public static Intent createOpenWordIntent(String param) {
		Intent intent = null;
		try {
			intent = new Intent("android.intent.action.VIEW");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// NEW_TASK allows the intent to be started from a Context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(new File(param));
			intent.setDataAndType(uri, "application/msword");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return intent;
	}

	/**
	 * 获取文件
	 * @param dir 文件目录
	 * @param fileName 文件名称
	 * @return 如果文件存在则返回文件，否者新创建并返回
	 */
	public static File ensureFile(File dir, String fileName) {
		// Directory and name are joined with an explicit slash, unlike createFile, which uses the
		// two-argument File constructor.
		File file = new File(dir+"/"+fileName);
		try {
			if (!file.exists()) {
				file.createNewFile();	
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public boolean fileExists(String path, String file){
		// Path and name are joined without a separator, so path must end with one, e.g. "/data/x"
		// plus "a.doc" checks "/data/xa.doc".
		File f = new File(path + file);
		return f.exists();
	}
	
	public boolean canHandleIntent(Context context,Intent intent){
		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> list = 
				manager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		// True when at least one activity matches, since starting an intent that matches none
		// throws.
		return list.size() > 0;
	}
	
	
	/**
	 * 保存输入流到指定的文件
	 * @param fileName 保存的文件名
	 * @param input 输入流
	 * @return 存贮的文件
	 */
	public File saveStream(String fileName,InputStream input){
		
		File bookFile = null;
		OutputStream output = null;
		
		try {
			
			bookFile = createFile(AppContants.PathConstants.FILE_DIR, fileName);
			// A new FileOutputStream truncates the file, so an existing file with the same name is
			// overwritten.
			output = new FileOutputStream(bookFile);
			// Copies in 4096-byte chunks, writing only the len bytes each read returned until read
			// signals end of stream with -1.
			byte[] buff = new byte[4096];
			int len;
			while((len = input.read(buff)) != -1){
				output.write(buff, 0, len);
			}
			output.flush();
			
		} catch (IOException e) {
			e.printStackTrace();
			if (bookFile != null) {
				bookFile.delete();
				bookFile = null;
			}
		}finally{
			if(output != null){
				try {
					output.close();
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		}
		
		// After a read or write failure the partial file is deleted and null is returned.
		return bookFile;
	}
	
	
	
	
}
