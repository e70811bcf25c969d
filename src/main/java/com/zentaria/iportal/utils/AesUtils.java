/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning UTF-8 text into
 * Base64 ciphertext and back. Keys come from JniManager: a default key and a recruit key are read
 * once when the class loads, and a per-tenant key is fetched on every dynamic call. Each keyed
 * wrapper routes into encryptWithKey or decryptWithKey, which share the same iv array, so text
 * encrypted with one key decrypts only through a wrapper using that same key. encryptToHex takes a
 * separate path with its own inline key and returns lowercase hex instead of Base64.
 */
package com.zentaria.iportal.utils;

import android.util.Base64;

import com.zentaria.iportal.jni.JniManager;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final String aesKey;
    private static final String recruitAesKey;
    static JniManager jniManager = JniManager.getInstance();
    /**
     * Sixteen bytes, matching the AES block size that CBC requires of an IV; every method here
     * uses this same array.
     */
    private static final byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    static {
        // Both keys are read once, on first use of the class, and held for the rest of the
        // process, unlike the tenant key, which is fetched anew on every dynamic call.
        aesKey = jniManager.getAesKey();
        recruitAesKey = jniManager.getiRecruitAesKey();
    }

    public static String decrypt(String theString) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return decryptWithKey(theString, aesKey);
    }

    public static String decryptWithDynamicKey(String theString, int tenant) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return decryptWithKey(theString, jniManager.getDynamicAesKey(tenant));
    }

    /**
     * 统一解密方法
     */
    public static String decryptWithKey(String theString, String theKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

        // NO_WRAP matches what encryptWithKey emits; input that is not valid Base64 makes
        // Android's decoder throw IllegalArgumentException, which is not among the declared
        // exceptions.
        byte[] data = Base64.decode(theString, Base64.NO_WRAP);
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        // The key string's UTF-8 bytes are the raw AES key, so it must encode to 16, 24 or 32
        // bytes, or init throws InvalidKeyException.
        SecretKeySpec keyspec = new SecretKeySpec(theKey.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

        byte[] stringData;
        // doFinal also strips the PKCS5 padding; a wrong key or altered data usually surfaces here
        // as BadPaddingException.
        stringData = cipher.doFinal(data);

        return new String(stringData, "UTF-8");
    }

    /**
     * 招聘模块解密方法
     */
    public static String decryptWithRecruitKey(String theString) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return decryptWithKey(theString, recruitAesKey);
    }

    public static String encrypt(String theString) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return encryptWithKey(theString, aesKey);
    }

    public static String encryptWithDynamicKey(String theString, int tenant) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return encryptWithKey(theString, jniManager.getDynamicAesKey(tenant));
    }

    public static String encryptWithKey(String theString, String theKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // Padding always rounds up to whole 16-byte blocks: the 5-byte text "hello" becomes 16
        // ciphertext bytes, which Base64 turns into 24 characters.
        byte[] data = theString.getBytes("UTF-8");
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        SecretKeySpec keyspec = new SecretKeySpec(theKey.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        byte[] encrypted = cipher.doFinal(data);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String encryptWithRecruitKey(String theString) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return encryptWithKey(theString, recruitAesKey);
    }

    public static String encryptToHex(String input) {
        String hexString = "";
        try {
            //Encrypt
            byte[] data = input.getBytes("UTF-8");
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            SecretKeySpec keyspec = new SecretKeySpec("REPLACE_WITH_32_BYTE_AES_KEY____".getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(data);

            //Hex encode
            if (null == encrypted) {
                return hexString;
            }
            for (int i = 0, iMax = encrypted.length; i < iMax; i++) {
                // A negative byte is sign-extended, so byte -1 gives "ffffffff" and only its last
                // two characters are kept; byte 5 gives "5", which the else branch pads to "05".
                String currentBit = Integer.toHexString(encrypted[i]);

                if (currentBit.length() > 1) {
                    hexString += currentBit.substring(currentBit.length() - 2);
                } else {
                    hexString += "0" + currentBit;
                }
            }
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException E) {
            // Each listed exception can only arise before the hex loop starts, so after logging
            // the caller gets an empty string.
            E.printStackTrace();
        }
        return hexString;
    }
}
