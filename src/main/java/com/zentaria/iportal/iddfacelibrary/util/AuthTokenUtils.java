package com.zentaria.iportal.iddfacelibrary.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * One-time auth tokens for a user: the upper-case hex MD5 of the user id and the current time in
 * seconds, followed by those seconds, so the receiver can check both. The locker open call sends it
 * as strAuth and uses it as the key of the emp_no cipher; the partner-app launch passes it along.
 */
public class AuthTokenUtils {

    public static String createToken(String userId) {
        String seconds = String.valueOf(System.currentTimeMillis() / 1000);
        return md5(userId + seconds) + seconds;
    }

    public static String buildAuthKey(String userId) {
        return createToken(userId);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
