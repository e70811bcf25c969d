package com.zentaria.iportal.iddfacelibrary.crypto;

import android.util.Base64;

import com.zentaria.iportal.utils.AesUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Ciphers of the locker and partner-app calls. With a key given by the caller (the last 8
 * characters of a locker token, an auth key, a partner app's key) the text is DES-encrypted
 * (the first 8 bytes of the key) and Base64-encoded; without one it goes through the app's AES
 * request cipher ({@link AesUtils}). Failures give an empty string, since the callers append to or
 * trim the result.
 */
public class CipherUtils {

    private static final String DES = "DES/ECB/PKCS5Padding";

    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance(DES);
            cipher.init(Cipher.ENCRYPT_MODE, desKey(key));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance(DES);
            cipher.init(Cipher.DECRYPT_MODE, desKey(key));
            byte[] out = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Encrypts with the app's request key (emp_no of the locker calls). */
    public static String encrypt(String text) {
        try {
            return AesUtils.encrypt(text != null ? text : "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptWithDefaultKey(String text) {
        return encrypt(text);
    }

    /** Same as {@link #encrypt(String)}: the strEmpNo value of the repair call. */
    public static String encode(String text) {
        return encrypt(text);
    }

    /** Reverses {@link #encrypt(String)} (fields the NDA service sends encrypted). */
    public static String decrypt(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        try {
            return AesUtils.decrypt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static SecretKey desKey(String key) throws Exception {
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
    }
}
