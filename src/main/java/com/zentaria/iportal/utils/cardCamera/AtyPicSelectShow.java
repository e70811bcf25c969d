/*
 * Lets the user pick an image from the system picker as soon as the screen opens. On a background
 * thread it then turns the image upright, recompresses it as JPEG toward 150 KB and shows it. When
 * asked, it also decodes a code from the image file. Tapping the confirm view hands the shrunken
 * bitmap and scan text to the static listener, which the caller sets before launch, and then
 * closes the screen.
 */
package com.zentaria.iportal.utils.cardCamera;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportal.view.ZoomImageView;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AtyPicSelectShow extends AtyBase implements View.OnClickListener {

    /**
     * Ties the picker result back to this screen in onActivityResult.
     */
    private static final int REQUESTCODE_PICK = 41;
    private Uri uri;
    private Uri resultUri;
    private ZoomImageView zoomImageView;
    private String mHomeUrl;
    private boolean waterMark;
    private Button btn_back;
    private WatermarkView water_view1;
    private WatermarkView water_view2;
    private WatermarkView water_view3;
    private WatermarkView water_view4;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private Bitmap resultBitmap;
    private TextView tv_name_suspend;
    private boolean needScanResult = false;
    /**
     * Stays empty unless NEED_SCAN_RESULT was set and parsing ran.
     */
    private String scanResult = "";
    /**
     * Static so the launcher can set it before this activity exists. It stays set across instances
     * until it is replaced.
     */
    private static ImageResultListener mListener;


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_pic_select_show);
        // Read before the picker starts, because compressImg checks it later on the worker thread.
        needScanResult = getIntent().getBooleanExtra("NEED_SCAN_RESULT", false);
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_name_suspend.setOnClickListener(this);
        zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image);
        App.keepActivities = true;
        // The picker opens at once on creation, so the preview only fills in after a choice is
        // made.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUESTCODE_PICK);
    }

    public static void setImageResultListener(ImageResultListener listener) {
        mListener = listener;
    }

    public interface ImageResultListener {
        void onImageResult(Bitmap bitmap, String scanResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_PICK:
                // On OK, the loading dialog stays up until compressImg's finally block dismisses
                // it, and decoding runs off the main thread. Any other result closes the screen
                // with nothing delivered.
                if (resultCode == RESULT_OK) {
                    LoadingDialogUtils.showLoading(this, false);
                    uri = data.getData();
                    new Thread(() -> compressImg()).start();
                } else {
                    finish();
                }
                break;
        }
    }

    private void compressImg() {
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            // Starts at full JPEG quality; the loop below lowers it.
            int quality = 100;
            //获得图片绝对路径
            String path = null;
            // A real file path is needed for the EXIF rotation and for code parsing, and it is
            // worked out per URI kind. It stays null for any other kind of URI.
            if (DocumentsContract.isDocumentUri(this, uri)) {
                //如果是document类型的Uri，则通过document id处理(已经文件打开方式)
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media document ids look like "image:42", so the part after the colon is the
                    // row id used in the query.
                    String id = docId.split(":")[1];//解析出数字格式的id
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    path = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // Download document ids are parsed as a long and appended to the public
                    // downloads URI. A non-numeric id throws NumberFormatException.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = getImagePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                //如果是 content 类型的 Uri (图片点击打开类型)
                path = getImagePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                //如果是 file 型的 Uri，(文件资源管理打开类型)直接返回文件路径即可.
                path = uri.getPath();
            }

            // Parses with whatever path was found, which may be null.
            if (needScanResult) {
                scanResult = com.king.zxing.util.CodeUtils.parseCode(path);
            }
            // Rotation needs a path for the EXIF degree. The bitmap is turned about its centre
            // into a new copy, so a 90 degree 4000x3000 photo becomes 3000x4000.
            if (!TextUtils.isEmpty(path)) {
                Matrix matrix = new Matrix();
                float degree = BitmapUtils2.readPictureDegree(path);
                matrix.postRotate(degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Size is checked in whole kilobytes. Each pass recompresses at the current quality
            // and then lowers it, so the new value only takes effect on the next pass. The step
            // uses 150 divided by the size in KB with integer division. For example, a 600 KB
            // result gives 0, so quality drops by 1.
            while (baos.toByteArray().length / 1024 > 150) {//如果大于150kb
                baos.reset();//重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                int scale = baos.toByteArray().length / 1024;
                if (150 / scale > 4) {
                    quality -= 10;
                } else if (150 / scale > 3) {
                    quality -= 5;
                } else {
                    quality -= 1;
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The bytes from the last pass are decoded back into resultBitmap, so the preview
            // matches what was compressed. If loading failed before baos was made, resultBitmap
            // stays null.
            if (baos != null) {//不要漏了关闭BOS
                resultBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The working bitmap is not needed once its JPEG bytes are kept.
            if (bitmap != null) {
                bitmap.recycle();//加这句话是内存的回收不用了
            }
            // View changes must run on the main thread, and the dialog is dismissed even when
            // loading failed.
            runOnUiThread(() -> {
                zoomImageView.setImageBitmap(resultBitmap);
                LoadingDialogUtils.dismissLoading();
            });
        }

    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name_suspend:
                // The result is sent only when a listener was registered and compression produced
                // a bitmap. The screen closes either way.
                if (mListener != null && resultBitmap != null){
                    mListener.onImageResult(resultBitmap, scanResult);
                }
                finish();
                break;
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;

        }
    }
}
