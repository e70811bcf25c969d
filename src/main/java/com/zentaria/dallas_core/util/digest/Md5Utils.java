/*
 * Computes the MD5 of a string's UTF-8 bytes, raw or as lowercase hex.
 */
package com.zentaria.dallas_core.util.digest;

import java.security.MessageDigest;

public class Md5Utils {
	public static String md5Hex(String str) throws Exception {
		byte[] digest = md5Bytes(str);
		StringBuffer hexstr = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Each byte becomes two hex digits, high nibble first, giving 32 characters.
			hexstr.append(Character.forDigit((digest[i] & 0xf0) >> 4, 16));
			hexstr.append(Character.forDigit(digest[i] & 0x0f, 16));
		}
		return hexstr.toString();
	}

	public static byte[] md5Bytes(String str) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(str.getBytes("UTF-8"));
		return md.digest();
	}

}
