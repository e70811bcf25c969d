// Stand-in for the old WeChat SDK's MD5 helper (com.tencent.mm.algorithm), which no registry serves.
package com.tencent.mm.algorithm;

import java.security.MessageDigest;

public final class MD5 {
    /** Lower-case hex MD5 of the string's bytes; null when the input is null. */
    public static String getMD5(String s) {
        return s == null ? null : getMD5(s.getBytes());
    }

    public static String getMD5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
