/*
 * Lets the user supply front and back photos of an ID card, either from the camera or picked from
 * local storage, shows them, and uploads both with the electronic protocol number passed in as
 * "PRO_ACCOUNT". Every picked or shot image lands in a fixed file under the cache directory, whose
 * path is held in frontPath or reversePath. The upload button builds one JSON body and sends it
 * through UploadPhotoTask. On success, EWalletMenuTask fetches the wallet menu link and opens it
 * before closing this screen. A separate button runs JumpToH5Task, which asks the server for a web
 * address to open instead.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.EWalletMenuResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.HttpHelper;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyEWalletCardPic extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private Button btn_go;
    private Button btn_upload;
    private TextView tv_title;

    /**
     * 正面照和反面照
     */
    private ImageView img_card_front, img_card_front_re, img_card_reverse, img_card_reverse_re;

    /**
     * The camera output is built with new File(cachePath, picName), while onActivityResult uses
     * cachePath + "card_front.jpeg". Both name the same file only if this directory string ends
     * with a path separator.
     */
    private String cachePath = AppContants.PathConstants.ICACHE_DIR;
    /**
     * 拍摄或者从本地选取的身份证正反照的路径
     */
    private String frontPath, reversePath;

    /**
     * Created lazily by showDialog and reused for later uploads. UploadPhotoTask and
     * EWalletMenuTask dismiss it, so showDialog must have run before either task finishes.
     */
    private ProgressDialog pDialog;

    private Context mContext;

    /**
     * 上传身份证照片的任务
     */
    private UploadPhotoTask mTask;

    /**
     * 电子协议号
     */
    private String proAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_e_wallet_card_pic);

        app.registerActivity(this);// 入栈

        mContext = this;

        // May be null when the caller sends no extra; the upload click rejects an empty value
        // before any request is built.
        proAccount = getIntent().getStringExtra("PRO_ACCOUNT");// 电子协议号

        initView();
    }

    /**
     * Runs only from btn_go. The four format arguments are the encoded device id, the
     * AES-encrypted user number (passed twice), and the encrypted protocol number, each
     * URL-encoded to fit in a query string. Any encryption or format exception is only printed, so
     * the click then does nothing visible.
     */
    private void initData() {
        try {
            String url = String.format(new UrlConstants().checkCardUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserNoBank(mContext))),
                    URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserNoBank(mContext))),
                    URLEncoder.encode(AesUtils.encrypt(proAccount)));
            // With no network, no request starts and only the error dialog appears.
            if (getNetworkstate()) {
                new JumpToH5Task().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_go = (Button) findViewById(R.id.btn_go);
        tv_title = (TextView) findViewById(butterknife.R.id.title);

        img_card_front = (ImageView) findViewById(R.id.img_card_front);
        img_card_front_re = (ImageView) findViewById(R.id.img_card_front_re);
        img_card_reverse = (ImageView) findViewById(R.id.img_card_reverse);
        img_card_reverse_re = (ImageView) findViewById(R.id.img_card_reverse_re);
        btn_upload = (Button) findViewById(R.id.btn_upload);
        // The tag works as an upload lock: "0" means idle and "1" means a request is in flight.
        // onClick checks it and UploadPhotoTask.onPostExecute sets it back to "0".
        btn_upload.setTag("0");

        img_card_front.setOnClickListener(this);
        img_card_front_re.setOnClickListener(this);
        img_card_reverse.setOnClickListener(this);
        img_card_reverse_re.setOnClickListener(this);
        tv_title.setText("上传身份证");

        btn_back.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        btn_go.setOnClickListener(this);

    }

    /**
     * 将选取的图片重新保存到缓存目录中，保存失败则直接使用原图路径
     */
    private void reSavePicToCache(boolean isFront, String path) {
        // Callers set frontPath or reversePath to the cache file before calling, so the decoded
        // source is written there. If writing throws IOException, the field is pointed at the
        // source path instead, and the caller then displays the original file.
        if (!TextUtils.isEmpty(path)) {
            /* 根据图片的指定路径获取图片对象 */
            Bitmap bm = BitmapFactory.decodeFile(path);
            try {
                // BitmapFactory.decodeFile returns null for an unreadable file. Any resulting
                // runtime exception is not caught here; it reaches the catch in onActivityResult,
                // which shows the read-failure toast.
                CommonUtils.saveBitmapToFile(bm, isFront ? frontPath : reversePath);
            } catch (IOException e) {
                e.printStackTrace();
                if (isFront) {
                    frontPath = path;
                } else {
                    reversePath = path;
                }
            }
        }
    }

    /**
     * 图片设置到指定的imageView中
     */
    private void setPicToImageView(ImageView iv, File file) {
        // Decodes the file twice. The first pass is sized from the view and shown. The second pass
        // is sized from app.getSelectedIds(), squeezed by compressImage, and written back over the
        // same file, which is the file the upload later reads. w and h are divisors, so the view
        // must already be laid out with a nonzero size.
        int w = iv.getWidth(); // 得到imageview宽度
        int h = iv.getHeight();

        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();

        // 设置inJustDecodeBounds为true后，decodeFile并不分配空间，但可计算出原始图片的长度和宽度
        factoryOptions.inJustDecodeBounds = true;
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        BitmapFactory.decodeFile(file.getPath(), factoryOptions);

        int imageWidth = factoryOptions.outWidth;
        int imageHeight = factoryOptions.outHeight;

        // Determine how much to scale down the image
        if (imageWidth < imageHeight) {
            // For portrait images, the short side (width) is compared with twice the view width.
            // For example, a 3000x4000 photo in a 500-pixel-wide view gives 3000 / 1000 + 2 = 5.
            // The +2 keeps the factor at least 2 even for small images.
            int scaleFactor2 = imageWidth / (2 * w) + 2;
            factoryOptions.inSampleSize = scaleFactor2;
            factoryOptions.outWidth = imageWidth / scaleFactor2;
            factoryOptions.outHeight = imageHeight / scaleFactor2;
        } else {
            // For landscape or square images, the height is used against twice the view height.
            // For example, 4000x3000 in a 400-pixel-high view gives 3000 / 800 + 2 = 5.
            int scaleFactor2 = imageHeight / (2 * h) + 2;
            factoryOptions.inSampleSize = scaleFactor2;
            factoryOptions.outWidth = imageWidth / scaleFactor2;
            factoryOptions.outHeight = imageHeight / scaleFactor2;
        }
        factoryOptions.inPurgeable = true;

        // 设置inJustDecodeBounds为false,decodeFile即可返回正常图片的对象
        factoryOptions.inJustDecodeBounds = false;
        // This is the preview bitmap only; the file on disk is not changed until the second pass
        // below.
        iv.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), factoryOptions));
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // 设置inJustDecodeBounds为true后，decodeFile并不分配空间，但可计算出原始图片的长度和宽度
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A second bounds pass on a fresh Options object, so the sample size from the preview
        // decode does not carry over.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);

        int width = options.outWidth;
        int height = options.outHeight;

        if (width < height) {
            // Portrait case: the width is divided by half of the first value from
            // app.getSelectedIds(), then 1 is added. For example, 3000 / (1080 / 2) + 1 = 6. The
            // value is cast to int, so that list element must hold a number.
            int scaleFactor = width / (((int) app.getSelectedIds().get(0)) / 2) + 1;
            options.inSampleSize = scaleFactor;
            // 长宽按照同一比例缩放，可以保持一定的图像分辨率。
            options.outWidth = width / scaleFactor;
            options.outHeight = height / scaleFactor;
        } else {
            // Landscape case: the height is divided by a third of the second value in that list.
            // For example, 3000 / (1920 / 3) + 1 = 5.
            int scaleFactor = height / (((int) app.getSelectedIds().get(1)) / 3) + 1;
            options.inSampleSize = scaleFactor;
            // 长宽按照同一比例缩放，可以保持一定的图像分辨率。
            options.outWidth = width / scaleFactor;
            options.outHeight = height / scaleFactor;
        }
        options.inPurgeable = true;

        // 设置inJustDecodeBounds为false,decodeFile即可返回正常图片的对象
        options.inJustDecodeBounds = false;

        // compressImage bounds the encoded size to about 1 MB before the bitmap is saved, so the
        // upload body built from this file stays bounded too.
        final Bitmap bitmap = compressImage(BitmapFactory.decodeFile(file.getPath(), options));

        // Runs on the calling thread and overwrites the source file in place before returning, so
        // an upload started right after picking reads the smaller version.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // A failed write is only printed, and the file keeps its earlier content.
                    CommonUtils.saveBitmapToFile(bitmap, file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).run();

    }

    /**
     * A limit in kilobytes that is compared against the JPEG byte count divided by 1024.
     */
    private static final int PIC_MAX_SIZE = 1024;// KB

    /**
     * 压到1M
     */
    public static Bitmap compressImage(Bitmap image) {
        // Starts at quality 100, then steps the quality down 90, 80, 70 and so on until the
        // encoded JPEG fits. The result is decoded back into a new Bitmap, so the caller receives
        // the lossy version.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Integer division means the loop exits once the data is at most 1025 * 1024 - 1 bytes.
        // For example, 2,500,000 bytes gives 2441 KB and loops, while 1,000,000 bytes gives 976 KB
        // and stops.
        while (baos.toByteArray().length / 1024 > PIC_MAX_SIZE) { // 循环判断如果压缩后图片是否大于1M,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        // Decodes the last buffer written, which is the first one small enough.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        // Built once per activity and reused, so repeated uploads keep the same message. The light
        // holo theme is used from API 11.
        if (pDialog == null) {
            if (Build.VERSION.SDK_INT >= 11) {
                pDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(mContext);
            }
            pDialog.setMessage("正在努力上传中，请耐心等待");
        }
        // Shown again on every upload even when the dialog already exists.
        pDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes pair up: 70 and 82 are camera shots of the front and back, and their
        // doubles 140 and 164 are gallery picks (see showPopFormBottom). Cancelled results are
        // ignored, so the earlier path and image stay.
        if (resultCode == RESULT_OK) {
            if (requestCode == 70) {// 拍摄照片图片的请求码
                // The camera already wrote here through the EXTRA_OUTPUT URI from onTakePhoto, so
                // the file only needs to be shown and downsized.
                frontPath = cachePath + "card_front.jpeg";
                setPicToImageView(img_card_front, new File(frontPath));
                if (img_card_front_re.getVisibility() == View.GONE) {
                    img_card_front_re.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 140) {// 从本地选取图片
                // The gallery result is a content Uri, so its DATA column is queried for a file
                // path. When that column is null, FileStorageUtils resolves the Uri instead.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = null;
                try {
                    // 系统中对图片的处理都是用Uri来定位的
                    actualimagecursor = getContentResolver().query(data.getData(), proj, null, null, null);

                    // Any failure here, including a null cursor from query, is reported with a
                    // message.
                    if (actualimagecursor.moveToFirst()) {
                        // 最后根据索引值获取图片路径
                        String path = actualimagecursor.getString(actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        if (path == null) {
                            // 查询不到路径时通过Uri解析图片路径
                            path = FileStorageUtils.getFilePathFromUri(getApplicationContext(), data.getData());
                        }
                        // The target is set before reSavePicToCache, which writes to it or falls
                        // back to the picked file on failure.
                        frontPath = cachePath + "card_front.jpeg";
                        reSavePicToCache(true, path);
                        // Reads frontPath after reSavePicToCache, so it shows and overwrites
                        // whichever file that method left in the field.
                        setPicToImageView(img_card_front, new File(frontPath));
                        if (img_card_front_re.getVisibility() == View.GONE) {
                            img_card_front_re.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.showShortTextToast(mContext, "图片读取失败，请重新选择");
                } finally {
                    if (actualimagecursor != null) {
                        actualimagecursor.close();
                    }
                }
            } else if (requestCode == 82) {// 拍摄照片图片的请求码
                // Same flow as code 70, for the reverse side.
                reversePath = cachePath + "card_reverse.jpeg";
                setPicToImageView(img_card_reverse, new File(reversePath));
                if (img_card_reverse_re.getVisibility() == View.GONE) {
                    img_card_reverse_re.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 164) {// 从本地选取图片
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = null;
                try {
                    // Same steps as code 140, for the reverse side, including the path fallback
                    // and cursor close.
                    actualimagecursor = getContentResolver().query(data.getData(), proj, null, null, null);
                    if (actualimagecursor.moveToFirst()) {
                        // 最后根据索引值获取图片路径
                        String path = actualimagecursor.getString(actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        if (path == null) {
                            // 查询不到路径时通过Uri解析图片路径
                            path = FileStorageUtils.getFilePathFromUri(getApplicationContext(), data.getData());
                        }
                        // Set before the re-save for the same reason as the front branch.
                        reversePath = cachePath + "card_reverse.jpeg";
                        reSavePicToCache(false, path);
                        setPicToImageView(img_card_reverse, new File(reversePath));
                        if (img_card_reverse_re.getVisibility() == View.GONE) {
                            img_card_reverse_re.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.showShortTextToast(mContext, "图片读取失败，请重新选择");
                } finally {
                    if (actualimagecursor != null) {
                        actualimagecursor.close();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unregisters from the app's activity list, which onCreate registered with, before
        // finishing. JumpToH5Task also calls this to leave the screen.
        super.onBackPressed();
        app.unregisterActivity(this);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_go:
                initData();
                break;
            // Checks run in order: front photo, back photo, protocol number, network, then the
            // in-flight lock. The first failure shows its own message and stops the click.
            case R.id.btn_upload:
                if (TextUtils.isEmpty(frontPath)) {
                    ToastUtils2.showShortTextToast(mContext, "请拍取身份证正面照");
                    return;
                }
                if (TextUtils.isEmpty(reversePath)) {
                    ToastUtils2.showShortTextToast(mContext, "请拍取身份证反面照");
                    return;
                }
                if (TextUtils.isEmpty(proAccount)) {
                    ToastUtils2.showShortTextToast(mContext, "电子协议号错误");
                    return;
                }
                if (getNetworkstate()) {
                    //防止重复提交
                    if ("0".equals(btn_upload.getTag().toString())) {
                        //获得图片
                        showDialog();
                        try {
                            // Full-size decode of the stored files, which setPicToImageView has
                            // already downsized and compressed.
                            Bitmap frontBmp = BitmapFactory.decodeFile(frontPath);
                            Bitmap reverseBmp = BitmapFactory.decodeFile(reversePath);
                            // The body is {"r": request header, "l": payload}. The header carries
                            // fixed system, user, password and app values plus the URL-encoded
                            // device id and encrypted user number. The payload carries the
                            // encrypted employee and protocol numbers and both photos.
                            JSONObject jvalue = new JSONObject();
                            JSONObject rvalue = new JSONObject();
                            rvalue.put("Sys", "2");

                            rvalue.put("UserID", "CDTFRAME");// 写死的工号

                            rvalue.put("Pwd", "YOUR_PASSWORD");
                            rvalue.put("AppID", "1");

                            //设备id
                            rvalue.put("DeviceID", URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)));
                            rvalue.put("UserNO", URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserNoBank(mContext))));// 工号

                            JSONObject lvalue = new JSONObject();

                            lvalue.put("EmpNo", URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserNoBank(mContext))));// 工号

                            lvalue.put("EProtocolAcNo", URLEncoder.encode(AesUtils.encrypt(proAccount)));// 电子协议号
                            // The two bitmaps are turned into strings by
                            // CommonUtils.encodeBitmapJpeg so they can sit in the JSON payload.
                            lvalue.put("IdPASide", CommonUtils.encodeBitmapJpeg(frontBmp));// 身份证正面照片
                            lvalue.put("IdPBSide", CommonUtils.encodeBitmapJpeg(reverseBmp));// 身份证反面照片
                            jvalue.put("r", rvalue);
                            jvalue.put("l", lvalue);

                            // The tag is set to "1" only after the body is built. If building
                            // throws, the lock stays "0" and the user can tap again.
                            mTask = new UploadPhotoTask();
                            btn_upload.setTag("1");
                            //上传图片
                            mTask.execute(jvalue.toString());

                        } catch (Exception e) {
                            // pDialog exists here because showDialog ran before the try block.
                            e.printStackTrace();
                            pDialog.dismiss();
                            ToastUtils2.showShortTextToast(mContext, "参数错误");
                        }
                    } else {
                        // Reached while the tag is "1", that is, from execute until
                        // UploadPhotoTask.onPostExecute resets it.
                        ToastUtils2.showShortTextToast(mContext, "正在上传，请勿重复提交");
                    }
                } else {
                    new NetworkErrorDialog(mContext).show();
                }
                break;
            case R.id.img_card_front:
            case R.id.img_card_front_re:
                // The file name must match what onActivityResult reads for code 70 and code 140.
                showPopFormBottom(70, "card_front.jpeg");
                break;
            case R.id.img_card_reverse:
            case R.id.img_card_reverse_re:
                showPopFormBottom(82, "card_reverse.jpeg");
                break;
        }
    }

    /**
     * 弹出拍照或从本地选取图片的窗口
     *
     * @param requestCode 拍照的请求码，本地选取时使用其两倍
     * @param picName     保存到本地的图片名称
     */
    public void showPopFormBottom(final int requestCode, final String picName) {
        // The popup offers a camera shot with requestCode, or a gallery pick with twice
        // requestCode. For example, 70 gives 140 and 82 gives 164.
        TakePhotoPopWindow takePhotoPopWin = new TakePhotoPopWindow(this);
        // 显示窗口
        takePhotoPopWin.showAtLocation((View) this.findViewById(R.id.ll_parent), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
        takePhotoPopWin.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {
            @Override
            public void onTakePhoto() {
                // Set before each external launch in both listener methods.
                App.keepActivities = true;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes straight into this cache file through a FileProvider URI under
                // the authority from R.string.fileprovider.
                File savePath = new File(cachePath, picName);
                // 指定调用相机拍照后照片的储存路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(mContext, getResources().getString(R.string.fileprovider), savePath));
                startActivityForResult(intent, requestCode);
            }

            @Override
            @SuppressLint("InlinedApi")
            public void onPickPhoto() {
                App.keepActivities = true;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Below API 19 this keeps GET_CONTENT; from 19 it switches to OPEN_DOCUMENT. Both
                // are limited to openable images.
                if (Build.VERSION.SDK_INT < 19) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                }
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // The doubled code tells onActivityResult to resolve the returned Uri into a path
                // rather than read the fixed camera file.
                AtyEWalletCardPic.this.startActivityForResult(intent, requestCode + requestCode);
            }
        });

    }

    /**
     * 上传身份证照片到服务器
     */
    class UploadPhotoTask extends AsyncTask<String, Void, CommonResult> {

        /**
         * Returns null when the request throws or returns an empty body, and onPostExecute treats
         * null as a network error.
         */
        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult result = null;
            String resultStr = null;
            try {
                // Posts the JSON built in onClick as the request body.
                resultStr = new HttpHelper().postJson(new UrlConstants().uploadPhotoUrl, params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    JSONObject json2 = json.getJSONObject("UploadPhotoNewResult");
                    // The result object exists before the fields are read. If a later key is
                    // missing, the JSONException leaves it with only some fields set, and
                    // onPostExecute then takes the non-"1", non-"5" branch and toasts its message.
                    result = new CommonResult();
                    result.setIsOk(json2.getString("IsOK"));
                    result.setMsg(json2.getString("Msg"));
                    result.setNextAction(json2.getString("NextAction"));
                    result.setPro1(json2.getString("SERVER_IP"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onCancelled(CommonResult result) {
            super.onCancelled(result);
            // Dismisses the progress dialog on cancel.
            pDialog.dismiss();
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (AtyEWalletCardPic.this == null) {
                return;
            }
            // Unlocks the button for any outcome, so a failed upload can be retried.
            btn_upload.setTag("0");
            if (result != null) {
                pDialog.dismiss();
                String isOK = result.getIsOk();
                // "1" is success: both previews return to their placeholder drawables and the
                // re-pick icons hide. The menu fetch then runs, and its onPostExecute closes this
                // screen.
                if ("1".equals(isOK)) {
                    img_card_front.setImageResource(R.drawable.card_upload_f);
                    img_card_front_re.setVisibility(View.GONE);
                    img_card_reverse.setImageResource(R.drawable.card_upload_r);
                    img_card_reverse_re.setVisibility(View.GONE);

                    ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.upload_successful));
                    // pDialog was already dismissed above, so EWalletMenuTask's later dismiss is a
                    // repeat call.
                    new EWalletMenuTask().execute();
                } else if ("5".equals(isOK)) {
                    // "5" shows the server message in a logout dialog. Confirming finishes every
                    // registered activity, and cancelling only closes the dialog.
                    pDialog.dismiss();
                    LogoutDialog mDialog = new LogoutDialog(mContext, result.getMsg());
                    mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    mDialog.show();
                } else {
                    // Any other code shows the server's message as a toast.
                    pDialog.dismiss();
                    ToastUtils2.showShortTextToast(mContext, result.getMsg());
                }
            } else {
                // Null means no body, an empty body, or a missing "UploadPhotoNewResult" object.
                pDialog.dismiss();
                ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            pDialog.dismiss();
        }

    }

    /**
     * 获取跳转H5的地址并打开
     */
    class JumpToH5Task extends AsyncTask<String, Void, CommonResult> {
        /**
         * Created in onPreExecute, so it exists before onPostExecute or onCancelled reads it.
         */
        TimeoutTimer timer;
        ProgressDialog progressDialog;

        @Override
        protected CommonResult doInBackground(String... params) {

            String url = params[0];
            // A null result from an empty URL takes the network-error branch in onPostExecute.
            if (TextUtils.isEmpty(url)) return null;

            // Parses the reply under the "JumpToH5FromPhotoResult" key into a CommonResult, with
            // Msg used as the target address.
            return new ResponseParser().getCommonResult(url, "JumpToH5FromPhotoResult");
        }

        @Override
        protected void onCancelled(CommonResult result) {
            // After the timer calls cancel, this runs in place of onPostExecute once
            // doInBackground returns, so no page opens or toast appears.
            timer.cancel();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // Stops the countdown so onFinish cannot cancel a task that has already finished.
            timer.cancel();
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (result != null) {
                // "1" opens the wallet web view at the URL carried in Msg, when Msg is not empty.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        Intent intent = new Intent(AtyEWalletCardPic.this, AtyWebView.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName(getResources().getString(R.string.electronic_wallet));
                        itemInfo.setWebURL(result.getMsg());
                        intent.putExtra("itemInfo", itemInfo);
                        startActivity(intent);
                    }
                    // Runs for every "1" reply, even when Msg is empty and no page was opened, so
                    // this screen always closes on success.
                    onBackPressed();
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // "5" offers a logout that finishes all registered activities.
                    LogoutDialog mDialog = new LogoutDialog(AtyEWalletCardPic.this, result.getMsg());
                    mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    mDialog.show();
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    // "2" and every other code both just toast the server message.
                    ToastUtils2.showTextToast(AtyEWalletCardPic.this, result.getMsg(), Toast.LENGTH_SHORT);
                } else {
                    ToastUtils2.showTextToast(AtyEWalletCardPic.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyEWalletCardPic.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ten minutes (600,000 ms) with a one-second tick. onFinish cancels the task without
            // interrupting the running request.
            timer = new TimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();

            progressDialog = new ProgressDialog(AtyEWalletCardPic.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            // Back can dismiss the dialog, but that does not cancel the task.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * 请求超时计时器，超时后取消任务
         */
        class TimeoutTimer extends CountDownTimer {

            /**
             * The total and the tick interval are both in milliseconds.
             */
            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Passes false, so a blocking request keeps running until it returns, and then
                // onCancelled runs instead of onPostExecute.
                JumpToH5Task.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs the whole seconds left. For example, 599,500 ms logs 599.
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
            }
        }

    }

    /**
     * 获取电子钱包菜单
     */
    class EWalletMenuTask extends AsyncTask<String, Void, EWalletMenuResult> {
        @Override
        protected EWalletMenuResult doInBackground(String... params) {
            EWalletMenuResult result = null;
            try {
                // The format arguments are the device id, the encrypted user number, the encrypted
                // platform string "Android" and the encrypted user number again, each URL-encoded.
                // Any exception leaves the result null.
                String url = String.format(new UrlConstants().eWalletMenuUrl,
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
                        URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserNoBank(mContext))),
                        URLEncoder.encode(AesUtils.encrypt("Android")),
                        URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserNoBank(mContext))));
                result = new ResponseParser().getEWalletMenuResult(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(EWalletMenuResult result) {
            super.onPostExecute(result);
            // Only mContext is checked before using pDialog, which must already exist from the
            // upload flow that started this task.
            if (mContext == null) return;
            // Every branch below ends with finish, so this screen always closes once the menu
            // reply arrives.
            pDialog.dismiss();
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    // A web page opens only when both IsOk and Status are "1" and LinkUrl is not
                    // empty. Otherwise the server message is shown.
                    if ("1".equals(result.getStatus()) && !TextUtils.isEmpty(result.getLinkUrl())) {
                        Intent intent = new Intent(mContext, AtyWebView02.class);
                        // A GridViewItemInfo is passed as a TMenuGuide, with only the menu name
                        // and link URL set, for AtyWebView02 to load.
                        TMenuGuide itemInfo = new GridViewItemInfo();
                        itemInfo.setMenuName(getResources().getString(R.string.electronic_wallet));
                        itemInfo.setWebURL(result.getLinkUrl());
                        intent.putExtra("itemInfo", itemInfo);
                        startActivity(intent);
                        finish();
                    } else {//跳转H5路径为空
                        ToastUtils2.showShortTextToast(mContext, result.getMsg());
                        finish();
                    }
                } else {
                    ToastUtils2.showShortTextToast(mContext, result.getMsg());
                    finish();
                }
            } else {
                // A null result covers both a failed request and an exception while building the
                // URL.
                ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);
                finish();
            }
        }
    }


}
