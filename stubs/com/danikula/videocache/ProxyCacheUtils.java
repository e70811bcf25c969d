// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry serves.
package com.danikula.videocache;

import java.security.MessageDigest;

public class ProxyCacheUtils {
    /** Hex MD5 of the string, as the library's file names use. */
    public static String computeMD5(String string) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
