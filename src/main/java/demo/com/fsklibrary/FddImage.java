/*
 * Lets a page shown in a WebView get a photo from the camera or a file path, scale it down, save
 * it and receive it back as a base64 string. The page calls photograph, which stores its argument
 * under "type" in the "fdd" preferences and, once storage and camera permissions are granted,
 * starts the camera with its output going to imagePath. Afterwards getImage() or
 * getRealFilePath(intent) hand a file path to getImage(srcPath). That method scales the bitmap,
 * writes it to compressImagePath and asks the media scanner to index it. It then reads the saved
 * file back and passes {img, type} to the page's photographCallback.
 */
package demo.com.fsklibrary;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用相机或图册获取照片
 */
public class FddImage {
    public static String FDDTAKEPHOTO = "Photograph";

    /**
     * Authority passed to FileProvider.getUriForFile on Android 7.0 and later; it has to match a
     * FileProvider declared in the app manifest, or getUriForFile throws.
     */
    private final String IMAGEPROVIDE="fdd.photo.provider";

    public static final int TAKE_PHOTO = 1000;
    public static final int CHOOSE_PHOTO = 2000;

    public static final int TAKE_PHOTO_CODE = 1;
    public static final int CHOOSE_PHOTO_CODE = 2;
    public static FddImage instance=null;

    /**
     * The camera always writes to this one path, and takePhoto creates its parent folder before
     * starting the camera.
     */
    public static String imagePath = Environment.getExternalStorageDirectory() + File.separator +
            "myH5camera" + File.separator + "fdd_img.jpg";
    /**
     * Evaluated once when the class loads, so the timestamp in the name stays fixed for the whole
     * process and every saved image uses this same path; saveToLocal removes whatever is there
     * before writing.
     */
    public static String compressImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pics/tem/"
            +System.currentTimeMillis()+".jpg";


    public Activity activity;
    public WebView webView;

    public FddImage(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }


    private String base64ImgStr;

    /**
     * 图片压缩
     */
    private Bitmap imageCompressL(Bitmap bitmap) {
        // Scales so that neither side exceeds sqrt(100000), about 316 px, and keeps the aspect
        // ratio by taking the smaller ratio. For example 1000x800 gives k = min(0.316, 0.395) =
        // 0.316, so the result is about 316x253; a 300x200 bitmap is returned unchanged as the
        // same object.
        double zipSize = 1000 * 100;//压缩目标值
        if (bitmap.getWidth() <= Math.sqrt(zipSize) && bitmap.getHeight() <= Math.sqrt(zipSize))
            return bitmap;//宽高都不超过目标边长时不压缩
        else {
            Matrix matrix = new Matrix();
            float k = (float) Math.min(Math.sqrt(zipSize) / bitmap.getWidth(), Math.sqrt(zipSize) / bitmap.getHeight());//计算缩放比例
            matrix.setScale(k, k);//设置缩放比例
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);//使用矩阵对原图进行压缩
        }
    }

    /**
     * 图片转换成base64字符串并回传给网页
     */
    private void imageToBase64(String compressImagePath) {
        // Decodes the file saveToLocal just wrote, not the in-memory bitmap, so the save has to
        // finish first.
        Bitmap bitmap = BitmapFactory.decodeFile(compressImagePath);
        //取出缓存的类型标识
        SharedPreferences sp = activity.getSharedPreferences("fdd", Context.MODE_PRIVATE);
        // The value photograph stored from the page; "1" is used if photograph never stored one.
        String type = sp.getString("type", "1");//默认为1
        //图片转base64
        String data = "";
        try {
            data = Base64Util.encode(Base64Util.bitmapToBase64(bitmap));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("img", data);
            jsonObject.put("type", type);
            Log.i("bitmapsize====", jsonObject.toString());
            // loadUrl with a javascript: URL runs the call inside the page, and
            // JSONObject.toString quotes and escapes the strings so the argument is a valid object
            // literal.
            webView.loadUrl("javascript:photographCallback(" + jsonObject.toString() + ")");
            bitmap.recycle();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片到系统相册
     *
     * @param bp 图片资源
     */
    private void saveToLocal(Bitmap bp) throws IOException {
        File file = new File(compressImagePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 has no effect on the output.
            if (bp.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                fos.flush();
                fos.close();
                //将最新存储的图片刷新到系统自带相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The stream is flushed and closed before the broadcast so the scanner indexes the
                // complete file.
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                activity.sendBroadcast(intent);
            } else {
                // A false return from compress becomes an IOException, so getImage skips the
                // base64 step.
                throw new IOException("bitmap compress failed");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Logged and rethrown; getImage catches both kinds, so a failed save means no callback
            // reaches the page.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Covers the paths where compress fails or throws; closing an already closed
            // FileOutputStream does nothing.
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        Log.i("bitmapsize====qqq","bitmapsize====qqq");
        File file = new File(imagePath);
        try {
            // Only the parent folder is made, because the camera app creates the file; errors here
            // are logged and the camera still starts.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(activity, IMAGEPROVIDE, file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to imagePath, and the outcome is
        // delivered to the Activity's onActivityResult with request code TAKE_PHOTO.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * 压缩图片并回传
     */
    public void getImage() {
        getImage(imagePath);
    }

    private void getImage(String srcPath) {
        File file = new File(compressImagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        //压缩之前大小
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        Log.i("bitmapsize====压缩之前", FileUtils.getBitmapSize(bitmap) * 4 / 1024.0 + "");
        //压缩
        Bitmap bitmap2 = imageCompressL(bitmap);
        Log.i("bitmapsize====压缩之后", FileUtils.getBitmapSize(bitmap2) * 4 / 1024.0 + "");
        // Runs only after a successful save, because imageToBase64 reads the saved file.
        try {
            //保存到手机相册
            saveToLocal(bitmap2);
            //图片转base64并返回
            imageToBase64(compressImagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据相册uri获取真实路径
     */
    public void getRealFilePath(Intent intent) {
        String path = null;
        Uri uri = intent.getData();
        String scheme = uri.getScheme();
        // Uris with no scheme or a file scheme already hold the path; content Uris are resolved
        // through the media provider's DATA column, reading only the first row.
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }

        // If no path was found (null cursor, empty cursor, missing column or other scheme),
        // nothing is processed and the page gets no callback.
        if (!TextUtils.isEmpty(path)) {
            getImage(path);
        }
    }

    @JavascriptInterface
    public void photograph(String btnMsg){
        //缓存标识
        SharedPreferences sp = activity.getSharedPreferences("fdd", Context.MODE_PRIVATE);
        // commit writes synchronously, so the type is stored before the permission request and
        // camera start.
        sp.edit().putString("type", btnMsg).commit();
        //申请权限后拍照
        Acp.getInstance(activity)
                .request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        takePhoto();
                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        // On denial only a toast appears and the page receives no callback.
                        Toast.makeText(activity,"相机权限未开启",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 从本地图库获取
     */
    public void uploadLocal(){
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picker's result is delivered to the Activity's onActivityResult with request code
        // TAKE_PHOTO; getRealFilePath reads the chosen Uri from that returned Intent.
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }
}
