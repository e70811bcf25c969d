package com.zentaria.dallas_core.util.storage;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;

import com.zentaria.dallas_core.app.config.PathConfig;
import com.zentaria.dallas_core.util.msgutil.MessageType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

/**
 * Files of the chat module. Everything lives under BASE_PATH (PathConfig.rootDir + "/chat"):
 * avatars (by user or group name) in "avatar", the media of a chat in "&lt;friend&gt;", voice,
 * image and other files before upload in "voice", "image" and "file", temporary files in "temp".
 * A file kept for a chat is named "/&lt;friend&gt;/&lt;time&gt;_&lt;name&gt;" relative to the base, which is
 * what the messages store (picBase, picCompressBase) and what getBasePath() + name opens again.
 * Directory getters return paths without a trailing "/".
 */
public final class StoragePaths {
    public static final String BASE_PATH = PathConfig.rootDir + "/chat";
    public static final String IMAGE_DIR = BASE_PATH + "/image";
    public static final String fileDir = BASE_PATH + "/file";
    public static final String tempPath = BASE_PATH + "/temp";
    private static final String AVATAR_DIR = BASE_PATH + "/avatar";
    private static final String VOICE_DIR = BASE_PATH + "/voice";

    private StoragePaths() {
    }

    // ---- folders ----

    public static String getBasePath() {
        return ensure(BASE_PATH);
    }

    /** Avatars, one file per user or group name. */
    public static String getAvatarDir() {
        return ensure(AVATAR_DIR);
    }

    /** Folder of new files of a message type (voice, image, other files). */
    public static File getFileDir(int messageType) {
        if (messageType == MessageType.MESSAGE_TYPE_VOICE.value()) {
            return new File(ensure(VOICE_DIR));
        }
        if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            return new File(ensure(IMAGE_DIR));
        }
        return new File(ensure(fileDir));
    }

    public static void ensureDir(String path) {
        ensure(path);
    }

    private static String ensure(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    // ---- files of a chat ----

    /** A new file in the folder of a message type for a copy (compressed, watermarked) of file. */
    public static File getTargetFile(File file, int messageType) {
        return new File(getFileDir(messageType), System.currentTimeMillis() + "_" + file.getName());
    }

    /**
     * Copies a file into the folder of a chat; the name relative to the base path, or null when
     * the copy failed.
     */
    public static String saveFile(File file, String friend, String time) {
        String name = chatName(friend, time, file.getName());
        try {
            copy(new FileInputStream(file), new File(BASE_PATH + name));
            return name;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves a bitmap (JPEG) into the folder of a chat; the relative name, or null. */
    public static String saveCompressBitmap(Bitmap bitmap, String friend, String time) {
        String name = chatName(friend, time, "compress.jpg");
        File target = new File(BASE_PATH + name);
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return name;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String chatName(String friend, String time, String fileName) {
        String safeTime = time == null ? String.valueOf(System.currentTimeMillis()) : time.replaceAll("[^0-9A-Za-z]", "");
        return "/" + (friend == null ? "unknown" : friend.toLowerCase()) + "/" + safeTime + "_" + fileName;
    }

    private static void copy(InputStream in, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    // ---- reading ----

    /** The text of a file (UTF-8), or null when it cannot be read. */
    public static String readFile(String path) {
        byte[] bytes = readBytes(path);
        return bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The file's bytes as Base64 (no line breaks), or null. */
    public static String readBase64(String path) {
        byte[] bytes = readBytes(path);
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] readBytes(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Size of a file in MB, rounded half up to scale decimals; 0 for a missing file. */
    public static double getFileSizeMb(String path, int scale) {
        File file = new File(path);
        double mb = file.exists() ? file.length() / 1024d / 1024d : 0;
        return new BigDecimal(mb).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * A readable path for a picked file: the path of a file: Uri or of a media row, otherwise the
     * content copied into the temp folder; null when nothing can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    name = new File(cursor.getString(display)).getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File target = new File(ensure(tempPath), name);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            copy(in, target);
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
