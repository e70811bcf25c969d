/*
 * Stores and checks the gesture password as a digest of the drawn cells, kept in one file under
 * the app's private files folder. saveLockPattern writes the digest or deletes the file, and
 * clearLock goes through it with null. savedPatternExists treats a missing or zero-length file as
 * no password. checkPattern hashes the drawn pattern again and compares it byte for byte with the
 * file. The file is the only state these calls share, so checkPattern can return true only after a
 * pattern has been saved.
 */
package com.zentaria.iportal.lock;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the gesture password: only the SHA-1 of the pattern is stored, in the app's files
 * folder (gesture.key).
 */
public class LockPatternUtils {

    private static final String LOCK_PATTERN_FILE = "gesture.key";

    private final File patternFile;

    public LockPatternUtils(Context context) {
        patternFile = new File(context.getFilesDir(), LOCK_PATTERN_FILE);
    }

    public boolean savedPatternExists() {
        // An empty file counts as no password, so checkPattern also returns false for it without
        // reading anything.
        return patternFile.exists() && patternFile.length() > 0;
    }

    public void clearLock() {
        saveLockPattern(null);
    }

    /** Stores the pattern; null or empty removes the gesture password. */
    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        try {
            // clearLock relies on this branch: passing null removes the file instead of writing an
            // empty digest.
            if (pattern == null || pattern.isEmpty()) {
                patternFile.delete();
                return;
            }
            // Opening the stream truncates any existing file, so the new digest replaces the old
            // one completely.
            FileOutputStream out = new FileOutputStream(patternFile);
            try {
                out.write(patternToHash(pattern));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A write failure is only printed; the caller is not told, and the file may still hold
            // the previous digest or be partly written.
            e.printStackTrace();
        }
    }

    /** True when the drawn pattern is the saved one. */
    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        if (!savedPatternExists() || pattern == null) {
            return false;
        }
        try {
            // The buffer is sized to the file's current length, and the loop keeps reading because
            // a single read may return fewer bytes than asked.
            byte[] stored = new byte[(int) patternFile.length()];
            FileInputStream in = new FileInputStream(patternFile);
            try {
                int read = 0;
                while (read < stored.length) {
                    int n = in.read(stored, read, stored.length - read);
                    // At an early end of stream the loop stops and the unread tail of the buffer
                    // stays zero.
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
            // Arrays.equals also requires equal lengths, so a digest of a different size never
            // matches.
            return Arrays.equals(stored, patternToHash(pattern));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        byte[] res = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // Each cell becomes its index 0..8 in row-major order; for example (row 1, column 2)
            // gives 1*3+2 = 5. The order is kept, so the same cells drawn in another order give
            // different bytes and a different hash.
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            // SHA-1 always yields 20 bytes, whatever the pattern length.
            return MessageDigest.getInstance("SHA-1").digest(res);
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-1 the raw index bytes are used; saving and checking both go through this
            // method, so they still agree on the same device.
            return res;
        }
    }
}
