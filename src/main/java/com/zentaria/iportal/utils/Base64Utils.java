/*
 * Converts between Base64 text and two sources: a Bitmap compressed to JPEG bytes, and a string
 * taken as UTF-8 bytes. The bitmap method uses java.util.Base64, which needs API 26. The two
 * string methods use android.util.Base64 with DEFAULT flags, so encodeBase64 output can be read
 * back by decodeBase64. bitmapToBase64Api26 and decodeBase64 print caught exceptions and return
 * null, while encodeBase64 catches nothing.
 */
package com.zentaria.iportal.utils;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * base64编解码工具类
 */

public class Base64Utils {

      /**
       * bitmap转base64
       */
      @RequiresApi(api = Build.VERSION_CODES.O)
      public static String bitmapToBase64Api26(Bitmap bitmap) {
            // Stays null when bitmap is null, when the SDK branch below is not taken, or when an
            // IOException is caught.
            String result = null;
            ByteArrayOutputStream baos = null;
            try {
                  if (bitmap != null) {
                        baos = new ByteArrayOutputStream();

                        // Quality 100 is the highest JPEG setting, but the result is still lossy
                        // JPEG data.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                        baos.flush();

                        baos.close();

                        // toByteArray still works after close, because closing a
                        // ByteArrayOutputStream has no effect on its buffer.
                        byte[] baoBytes = baos.toByteArray();

                        // On devices below API 26 this branch leaves result null.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                              result = Base64.getEncoder().encodeToString(baoBytes);
                        } else {
                              result = null;
                        }
                  }

            } catch (IOException e) {
                  e.printStackTrace();
            } finally {
                  // baos is non-null only when bitmap was non-null, and a second flush and close
                  // of a ByteArrayOutputStream does nothing.
                  try {
                        if (baos != null) {
                              baos.flush();
                              baos.close();
                        }
                  } catch (IOException e) {
                        e.printStackTrace();
                  }
            }
            return result;
      }

      /**
       * base64字符串解码为UTF-8字符串
       */
      public static String decodeBase64(String base64File) {
            String result = null;
            if (base64File != null) {
                  try {
                        // DEFAULT decoding accepts the line breaks that encodeBase64 inserts.
                        // Malformed input throws IllegalArgumentException, which is caught below
                        // and leaves result null.
                        byte[] bytes = android.util.Base64.decode(base64File, android.util.Base64.DEFAULT);
                        // The bytes are read as UTF-8, so "aGk=" yields "hi".
                        result = new String(bytes, StandardCharsets.UTF_8);
                  } catch (Exception ex) {
                        ex.printStackTrace();
                  }
            }
            return result;
      }

      /**
       * DEFAULT flags wrap the output with a newline every 76 characters and at the end. A null
       * str throws NullPointerException at getBytes.
       */
      public static String encodeBase64(String str) {
            String encodedString = null;
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            if (bytes != null) {
                  encodedString = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
            }
            return encodedString;
      }
}
