/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, passing ciphertext around as Base64
 * with no line breaks. The WithKey variants get the key string from JniManager.getDynamicString
 * for a source number and delegate to encrypt or decrypt. Both directions use the same fixed IV,
 * so output from encrypt can be read back by decrypt given the same key.
 */
package com.zentaria.iportal.api;

import android.util.Base64;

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

/**
 * 类描述：AES加解密 <p>
 */
public class AesCipher {

    /**
     * Sixteen bytes, matching the AES block size that CBC needs for its IV. The same array serves
     * both directions.
     */
    private static final byte[] iv = {0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0};

    /**
     * Uses the same key source as encryptWithKey, so a value must be decrypted with the same
     * source number that encrypted it.
     */
    public static String decryptWithKey(String s,int source) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return decrypt(s, JniManager.getDynamicString(source));
    }

    /**
     * 功能描述: AES解密
     */
    public static String decrypt(String s, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] byts = Base64.decode(s,Base64.NO_WRAP);//对字符串进行解码

        IvParameterSpec iv2 = new IvParameterSpec(iv);
        // The key is the UTF-8 bytes of the string, and AES accepts only 16, 24 or 32 bytes. Any
        // other length makes cipher.init throw InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv2);
        // Input whose decoded length is not a multiple of 16 throws IllegalBlockSizeException. A
        // wrong key or altered data typically ends in BadPaddingException.
        byte[] decrypted = cipher.doFinal(byts);
        return new String(decrypted, "UTF-8");
    }

    public static String encryptWithKey(String s,int source) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return encrypt(s, JniManager.getDynamicString(source));
    }

    /**
     * 功能描述: AES加密
     */
    public static String encrypt(String s, String key) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // Padding rounds up to the next 16-byte block, so a 5-byte input becomes 16 bytes of
        // ciphertext, which is 24 Base64 characters.
        byte[] bytes = s.getBytes("UTF-8");
        IvParameterSpec iv2 = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv2);
        byte[] encrypted = cipher.doFinal(bytes);
        return Base64.encodeToString(encrypted,Base64.NO_WRAP);
    }
}
