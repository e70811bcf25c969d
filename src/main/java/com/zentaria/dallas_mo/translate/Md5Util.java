/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as a hex string, two characters
 * per byte, which gives 32 characters for the 16-byte digest.
 */
package com.zentaria.dallas_mo.translate;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static final char[] HEX_DIGITS
            = new char[]{0x0030, 0x0031, 0x0032, 0x0033, 0x0034,
            0x0035, 0x0036, 0x0037, 0x0038, 0x0039, 0x0061,
            0x0062, 0x0063, 0x0064, 0x0065, 0x0066};

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int k = 0;
        for (byte byt : bytes) {
            // After promotion to int, >>> 4 & 0x0f keeps only the high nibble and drops the sign
            // bits; a byte of -1 gives index 15 for both characters.
            chars[k++] = HEX_DIGITS[byt >>> 4 & 0x0f];
            chars[k++] = HEX_DIGITS[byt & 0x0f];
        }
        return new String(chars);
    }

    /**
     * 计算字符串的md5摘要，等效于md5(str.getBytes("utf-8"))
     *
     * @param str 需要计算的字符串
     * @return 十六进制摘要字符串
     */
    public static String md5(String str) {
        // A null input returns null without hashing.
        if (str == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("utf-8"));
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // ignore
        }
        // Reached only if MD5 or UTF-8 is unavailable, so callers must handle a null result.
        return null;
    }
}
