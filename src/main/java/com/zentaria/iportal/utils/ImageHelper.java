/*
 * Moves image and file data between Base64 text, Bitmaps and files on disk. The decode methods run
 * Base64 text through BitmapFactory and let exceptions propagate. The two save methods create the
 * target directory if needed, write the decoded data, and return the absolute path. Any file
 * already at that path is returned without being rewritten. saveBitmapToTempJpeg writes a JPEG
 * under AppContants.PathConstants.TALK_DIR and returns a file Uri. bitmapToBase64 and fileToBase64
 * produce Base64 text and return null on a caught failure.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.zentaria.iportal.app.AppContants;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageHelper {
    /**
     * Expects a data URI such as "data:image/png;base64,AAAA"; only the piece between the first
     * and second comma is decoded. Input with no comma throws ArrayIndexOutOfBoundsException.
     * Bytes BitmapFactory cannot read give a null Bitmap.
     */
    public static Bitmap decodeDataUriBitmap(String data) {
        Bitmap bitmap = null;
        String encode = data.split(",")[1];
        byte[] decode = Base64.decode(encode, Base64.DEFAULT);
        Bitmap bit = BitmapFactory.decodeByteArray(decode, 0, decode.length);

        BitmapFactory.Options options = new BitmapFactory.Options();
        bitmap = bit;
        return bitmap;
    }


    /**
     * Takes bare Base64 with no data URI prefix. Returns null when the bytes are not a decodable
     * image, and malformed Base64 throws IllegalArgumentException.
     */
    public static Bitmap decodeBase64Bitmap(String data) {
        byte[] decode = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }


    /**
     * save base64 encode data as file
     *
     * @return return file full path
     */
    public static String saveBase64File(String dir, String filename, String base64Data) {
        File file = new File(dir);
        // mkdirs also creates missing parents, and its result is not checked. If creation fails,
        // the failure surfaces later from createNewFile inside the try.
        if (!file.exists()) {
            file.mkdirs();
        }
        File myCaptureFile = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            // Decoding runs before myCaptureFile is assigned, so malformed Base64 returns null.
            // Once the path is set, later failures delete the file and also return null.
            byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
            myCaptureFile = new File(dir + "/" + filename);
            // An existing file is returned as is, so a later call with the same name but different
            // data keeps the old contents.
            if (myCaptureFile.exists()) {
                return myCaptureFile.getAbsolutePath();
            }
            // From here an empty file exists on disk, which is why the catch block deletes it on
            // any later failure.
            myCaptureFile.createNewFile();
            fos = new FileOutputStream(myCaptureFile);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            // flush pushes the buffered bytes into fos before the finally block closes the
            // streams.
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            if (myCaptureFile != null) {
                myCaptureFile.delete();
                myCaptureFile = null;
            }
        } finally {
            // Closing bos also closes fos, so the second close below finds an already-closed
            // stream, which FileOutputStream allows.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Null here means decoding failed before the path was set, or the catch block deleted the
        // partly written file.
        return myCaptureFile != null ? myCaptureFile.getAbsolutePath() : null;
    }

    public static String saveBase64Png(String dir, String filename, String base64Data) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File myCaptureFile = null;
        FileOutputStream fos = null;
        try {
            // The path is assigned before decoding, so any later failure, including malformed
            // Base64, deletes the file and returns null. ".png" is always appended to filename.
            myCaptureFile = new File(dir + "/" + filename + ".png");
            if (myCaptureFile.exists()) {
                return myCaptureFile.getAbsolutePath();
            }
            // The empty file is created before decoding, so every failure after this point deletes
            // it.
            myCaptureFile.createNewFile();
            byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
            // decodeByteArray returns null for non-image bytes. The compress call then throws
            // NullPointerException, which the catch handles by deleting the file and returning
            // null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            fos = new FileOutputStream(myCaptureFile);
            // The image is re-encoded as PNG whatever format the bytes held; the quality argument
            // is ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            if (myCaptureFile != null) {
                myCaptureFile.delete();
                myCaptureFile = null;
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return myCaptureFile != null ? myCaptureFile.getAbsolutePath() : null;
    }

    /**
     * Each file is named after System.currentTimeMillis() plus ".jpg". Two calls in the same
     * millisecond share a name, and FileOutputStream then overwrites the first file.
     */
    public static Uri saveBitmapToTempJpeg(Context context, Bitmap bgimage) {
        File file = new File(AppContants.PathConstants.TALK_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        File myCaptureFile = new File(file + "/" + System.currentTimeMillis() + ".jpg");
        Uri uri = null;
        try {
            if (!myCaptureFile.exists()) {
                myCaptureFile.createNewFile();
            }
            OutputStream stream = new FileOutputStream(myCaptureFile);
            // The inner finally closes the stream even when compress throws. The outer catch then
            // leaves uri null.
            try {
                bgimage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } finally {
                stream.close();
            }
            // The Uri is built only after the JPEG was fully written and closed. Exceptions are
            // swallowed without logging, so null is the only sign of failure.
            uri = Uri.fromFile(myCaptureFile);
        } catch (Exception e) {
        }
        return uri;
    }

    /**
     * 图片转成base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Follows the same steps as Base64Utils.bitmapToBase64Api26 but uses android.util.Base64,
        // so it has no API 26 requirement. With DEFAULT flags the text contains line breaks.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();

                baos.close();

                // Reading the buffer after close is allowed for ByteArrayOutputStream.
                result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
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
     * 文件内容转化为Base64
     */
    public static String fileToBase64(String filePath) {
        // Stays null when the file is missing, in which case the FileInputStream constructor
        // throws FileNotFoundException, or when reading fails.
        String base64Data = null;
        InputStream in = null;
        try {
            File file = new File(filePath);
            in = new FileInputStream(file);
            // The buffer is sized from file.length(), so the whole file is meant to be read into
            // one array.
            byte[] b = new byte[(int) file.length()];
            in.read(b);
            // NO_WRAP yields a single line with no line breaks, which saveBase64File decodes with
            // the same flag.
            base64Data = Base64.encodeToString(b, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64Data;
    }
}
