/*
 * Stream and text helpers: copying one stream into another in 1 KB chunks, wrapping a stream for
 * zip reading, reading a whole stream as one string, and splitting a line on a delimiter while
 * keeping double-quoted sections together.
 */
package com.zentaria.iportal.dao;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

class IoUtils
{
    private static final String TAG;
    
    static {
        TAG = SQLiteAssetHelper.class.getSimpleName();
    }
    
    /**
     * Copies until read stops returning a positive count, flushes, then closes the output and, in
     * the inner finally, the input, so the input is closed even if closing the output throws;
     * neither stream is usable afterwards.
     */
    public static void copyStream(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        final byte[] array = new byte[1024];
        int read;
        try {
            while ((read = inputStream.read(array)) > 0) {
                outputStream.write(array, 0, read);
            }
            outputStream.flush();
        }
        finally {
            try {
                outputStream.close();
            }
            finally {
                inputStream.close();
            }
        }
    }
    
    public static ZipInputStream openZipStream(final InputStream inputStream) throws IOException {
        return new ZipInputStream(inputStream);
    }
    
    public static String readToString(final InputStream inputStream) {
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // remaining stream as one token; an empty stream makes next() throw
        // NoSuchElementException.
        return new Scanner(inputStream).useDelimiter("\\A").next();
    }
    
    // Splits on the delimiter, ignoring delimiters inside double quotes
    public static List<String> splitOutsideQuotes(final String s, final char c) {
        // Quote characters stay in the tokens and each token is trimmed; e.g. a, "b,c" ,,d split
        // on ',' gives a, "b,c" and d, because an empty field adds nothing, while a
        // whitespace-only field still adds an empty string.
        final ArrayList<String> list = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int inQuotes = 0;
        int i;
        for (i = 0; i < s.length(); ++i) {
            if (charArray[i] == '\"') {
                // XOR flips between 0 and 1 on each double quote, so an unbalanced quote keeps the
                // rest of the line in one token.
                inQuotes ^= 1;
            }
            if (charArray[i] == c && inQuotes == 0) {
                if (sb.length() > 0) {
                    list.add(sb.toString().trim());
                    sb = new StringBuilder();
                }
            }
            else {
                sb.append(charArray[i]);
            }
        }
        if (sb.length() > 0) {
            list.add(sb.toString().trim());
        }
        return list;
    }
}
