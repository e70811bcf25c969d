/*
 * Forwards the four string encrypt and decrypt calls to AesUtils without change, so the output and
 * any failure are those of AesUtils. Each checked exception in the throws lists reaches the caller
 * unchanged.
 */
package com.zentaria.iportal.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The AES calls of AesUtils under the names older screens use (same keys, same cipher).
 */
public class AES256Cipher {

    private AES256Cipher() {
    }

    /**
     * Callers must handle or declare all seven checked exceptions, even though this method adds no
     * logic of its own.
     */
    public static String AES_Encode(String str) throws InvalidKeyException, UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        return AesUtils.encrypt(str);
    }

    /**
     * Forwards to AesUtils.decrypt, the counterpart of AES_Encode.
     */
    public static String AES_Decode(String str) throws InvalidKeyException, UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        return AesUtils.decrypt(str);
    }

    /**
     * Forwards to AesUtils.encryptWithRecruitKey; AES_DecodeForiRecruit is the matching decode
     * call.
     */
    public static String AES_EncodeForiRecruit(String str) throws InvalidKeyException, UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        return AesUtils.encryptWithRecruitKey(str);
    }

    public static String AES_DecodeForiRecruit(String str) throws InvalidKeyException, UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        return AesUtils.decryptWithRecruitKey(str);
    }
}
