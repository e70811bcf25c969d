/*
 * Converts between strings and gzip bytes entirely in memory, using byte-array streams on both
 * sides. The charset is either chosen by the caller or fixed to UTF-8. Null or empty input gives
 * null in both directions. Errors are printed with their stack trace rather than thrown, so
 * callers only ever see a result or null.
 */
package com.zentaria.iportal.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip工具類
 */
public class GzipUtil {

    // UTF-8Unicode Transformation Format — 8-bit
    public static final String UTF_8 = "UTF-8";
    // ISO 8859-1,又稱Latin-1或“西歐語言”
    public static final String ISO_8859_1 = "ISO-8859-1";


    /**
     * 使用gzip壓縮并使用utf-8編碼
     */
    public static byte[] gzipUtf8(String data) throws IOException {
        // gzipToBytes catches every exception itself, so an error here only shows up as a printed
        // stack trace.
        return gzipToBytes(data, UTF_8);
    }

    /**
     * 使用gzip压缩
     * 
     * @param data 要壓縮的文字
     * @param encode 压缩前的字符串編碼
     * @return 返回已压缩的byte數組
     */
    public static byte[] gzipToBytes(String data, String encode) {

        if (data == null || data.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            // The string is encoded with the given charset before compressing, so gunzipToString
            // must be given the same charset to get the original text back.
            gzip.write(data.getBytes(encode));
            // close() finishes the gzip stream and writes its trailer into out. The bytes taken
            // below are complete only after this call.
            gzip.close();
        } catch (Exception e) {
            // If an error occurs, the bytes written so far are still returned rather than null.
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * 字节数組解壓縮
     */
    public static byte[] gunzipToBytes(byte[] data) {

        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);

        try {
            GZIPInputStream gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. Each pass copies at
            // most 256 bytes.
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Corrupt or non-gzip input returns null here rather than any partial output.
            return null;
        }
        return out.toByteArray();
    }

    /**
     * 使用utf-8進行解壓縮 返回解壓縮的字符串
     */
    public static String gunzipUtf8(byte[] data) {
        return gunzipToString(data, UTF_8);
    }

    /**
     * 數據解壓縮，并使用指定的字符編碼
     * 
     * @param encoding 字符編碼
     */
    public static String gunzipToString(byte[] data, String encoding) {

        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);

        try {
            GZIPInputStream gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            // Corrupt data or an unknown encoding yields null, as corrupt data does in gunzipToBytes.
            return out.toString(encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
