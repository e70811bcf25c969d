/*
 * Converts between byte arrays and lowercase two-digit hex strings, copies files, and writes
 * hex-encoded content to disk. The integer results use 1 for success or nothing to do, and 0 for
 * failure. saveHexImage decodes with hexToBytes before it writes.
 */
package com.zentaria.iportal.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Hex文件的工具类.
 */
public class HexFileUtils {

	// 转换为Hex
	public static String toHexString(byte[] barray) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < barray.length; i++) {
			// Masking with 0xFF turns a negative byte into 0–255: byte −1 becomes "ff", and 10
			// becomes "a", which the next check pads to "0a".
			String hex = Integer.toHexString(0xFF & barray[i]);
			if (hex.length() == 1) {
				sb.append("0" + hex);
			} else {
				sb.append(hex);
			}

		}
		return sb.toString();
	}

	// 将Hex字符串转换为byte数组
	public static byte[] hexToBytes(String str) {
		if (str == null)
			return null;

		String chars = str.trim();
		int length = chars.length();
		// Odd-length or empty input returns null, because hex pairs must be whole.
		if (length == 0 || length % 2 == 1)
			return null;
		byte[] bytes = new byte[length / 2];
		try {
			for (int i = 0; i < chars.length(); i = i + 2) {
				// Integer.decode treats the "0X" prefix as hex, so "ff" becomes 255, and the cast
				// gives byte −1; a non-hex pair throws and makes the whole result null.
				bytes[i / 2] = (byte) Integer.decode(
						"0X" + chars.substring(i, i + 2)).intValue();
			}
		} catch (Exception e) {
			bytes = null;
		}
		return bytes;
	}

	/*
	 * 功能：将source文件拷贝至target_root_path下的file_name result: 1:源文件为空或不存在或拷贝成功 0:拷贝失败
	 */
	public static int copyFile(File source, String target_root_path,
			String file_name) {
		FileOutputStream outputStream = null;
		FileInputStream inputStream = null;
		int result = 1;

		// A missing source also reports length 0, so it returns 1 and no target is created.
		if (source.length() > 0) {
			try {
				File target = new File(target_root_path, file_name);
				outputStream = new FileOutputStream(target);
				inputStream = new FileInputStream(source);
				byte[] bt = new byte[1024];
				int count;
				while ((count = inputStream.read(bt)) != -1) {
					outputStream.write(bt, 0, count);
				}
				outputStream.flush();
				outputStream.close();
				inputStream.close();
			} catch (Exception e) {
				result = 0;
				e.printStackTrace();
			} finally {
				// Closes the streams when an exception skipped the close calls inside try.
				try {
					if (outputStream != null)
						outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (inputStream != null)
						inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			result = 1;
		}

		return result;
	}

	/*
	 * 功能：转换Hex并保存 result: 1:保存成功或内容为空 0:保存失败
	 */
	public static int saveHexImage(String imgStr, String target_root_path,
			String file_name) {
		int result = 1;
		try {
			System.out.println("===imgStr.length()====>" + imgStr.length()
					+ "=====imgStr=====>" + imgStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Empty content counts as success and writes no file.
		if (imgStr == null || imgStr.length() <= 0) {
			return result;
		}
		FileOutputStream outputStream = null;
		InputStream input = null;

		try {

			byte[] img = hexToBytes(imgStr);
			System.out.println(img);

			// If hexToBytes returned null, this constructor throws before the target is opened, so
			// no file is created and the result is 0.
			input = new ByteArrayInputStream(img);

			File target = new File(target_root_path, file_name);
			outputStream = new FileOutputStream(target);

			byte[] bt = new byte[1024];
			int count;
			while ((count = input.read(bt)) != -1) {
				outputStream.write(bt, 0, count);
			}

			input.close();
			outputStream.flush();
			outputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

}
