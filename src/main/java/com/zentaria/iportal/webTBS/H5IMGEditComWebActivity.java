/*
 * Extends an image-editing base activity: loads an image named in the launching intent, adds a
 * watermark, and offers saving, sharing and emailing of the edited result. a() reads the image URI
 * and the CfgId, Parms, type and funcs extras, downsamples the image to about 1024 px, and stamps
 * it with the current time and the user token. g() and sendEmail read fields that only a()
 * assigns, so a() must run first. j(mode) switches editing modes; the Share, ShareXXT and Email
 * modes send the image from a_5.z(), the first two only after a storage permission request, as
 * does the save in h().
 */
package com.zentaria.iportal.webTBS;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Space;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.utils.FileUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.WatermarkUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valdevan.mylibrary.IChatApi;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.platformtools.Util;

import java.util.ArrayList;
import java.util.WeakHashMap;

import me.minetsh.imaging.IMGEditBaseActivity;
import me.minetsh.imaging.core.IMGMode;
import me.minetsh.imaging.core.g.a_2;
import me.minetsh.imaging.core.g.b_2;
import me.minetsh.imaging.core.g.c_2;

public class H5IMGEditComWebActivity extends IMGEditBaseActivity {

    /**
     * Bounds used by a() to pick a sample size when loading the source image.
     */
    private static final int maxWidth = 1024;
    private static final int maxHeight = 1024;

    /**
     * These four are filled from intent extras in a() and read later by g() and sendEmail.
     */
    private String cfgId;
    private String parms;
    private String funcs;
    private String shareType;

    private IWXAPI api;
    private IChatApi chatApi;

    /**
     * Decodes the file at about the given box. For an 8000x6000 file into 1024x1024, scale is
     * 7.8125, j is 3, per is 2 and i is 1024; the file is sampled to 4000 px wide, then
     * density-scaled by 2048/8000 to 1024 px.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        //读取图片属性
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        //计算缩放比例
        float scale = w * 1.0f / width > h * 1.0f / height ? w * 1.0f / width : h * 1.0f / height;
        // An image already inside the box is decoded at full size.
        if (scale < 1) {
            return BitmapFactory.decodeFile(path);
        } else {
            int i = (int) (w / scale);
            int j = 1;
            // Ratios below 4 use no sampling and leave all shrinking to density scaling; larger
            // ratios sample by about half the ratio.
            if ((int) scale >= 4) {
                j = (int) (scale / 2);
            }
            // Rounds j down to a power of two, the unit of inSampleSize: j 3 gives 2, j 5 gives 4.
            int per = (int) Math.pow(2, (int) (Math.log(j) / Math.log(2)));
            BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
            //设置采样比例
            factoryOptions.inSampleSize = per;
            //按密度缩放
            factoryOptions.inScaled = true;
            // Setting the densities to w and i times per makes the decoder scale the sampled width
            // to i pixels.
            factoryOptions.inDensity = w;
            factoryOptions.inTargetDensity = i * per;

            return BitmapFactory.decodeFile(path, factoryOptions);
        }
    }

    /**
     * 裁剪流程之前
     *
     * @return Bitmap 裁剪原图
     */
    @Override
    public Bitmap a() {


        // Without an intent or URI this returns null; the four fields are read before the URI
        // check, so they are set even when no image loads.
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }


        b_2 imageSource = null;
        Uri uri = intent.getParcelableExtra("EXTRA_IMAGE_URI");
        cfgId = intent.getStringExtra("CfgId");
        parms = intent.getStringExtra("Parms");
        shareType = intent.getStringExtra("type");
        funcs = intent.getStringExtra("funcs");
        if (uri == null) return null;

        if (!TextUtils.isEmpty(uri.getPath())) {
            String scheme = uri.getScheme();
            // A null scheme becomes "" so the switch cannot fail. Only "file" and "asset" URIs get
            // a source, and any other scheme, such as content, returns null below.
            switch (scheme == null ? "" : scheme) {
                case "file":
                    imageSource = new c_2(uri);
                    break;
                case "asset":
                    imageSource = new a_2(this, uri);
                    break;
            }
        }


        if (imageSource == null) {
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // 加载图片边界
        opts.inJustDecodeBounds = true;
        // First pass reads only the image size into opts, with no pixel memory.
        imageSource.b(opts);

        // Width and height ratios are rounded to the nearest integer before being passed to k. A
        // 3000 px width gives 3000/1024 + 0.5 = 3.43, which becomes 3. The larger of the two
        // results is kept.
        if (opts.outWidth > maxWidth) {
            opts.inSampleSize = me.minetsh.imaging.core.i.b_2.k((int) (opts.outWidth * 1f / maxWidth + 0.5f));
        }
        if (opts.outHeight > maxHeight) {
            opts.inSampleSize = Math.max(opts.inSampleSize, me.minetsh.imaging.core.i.b_2
                    .k((int) (opts.outHeight * 1f / maxHeight + 0.5f)));
        }
        // Second pass decodes the pixels with the chosen sample size.
        opts.inJustDecodeBounds = false;

        Bitmap source = imageSource.b(opts);
        // The watermark text combines the current time as yyyyMMddHHmmss with the user token.
        Bitmap bitmap = WatermarkUtil.drawAlphaWatermark(m, source, DateUtils3.formatNow("yyyyMMddHHmmss"), App.getInstance().getUserToken());
        if (bitmap == null) return null;
        return bitmap;
    }

    @Override
    public void c(me.minetsh.imaging.core.c_2 action) {
        a_5.d(action);
    }

    @Override
    public void l() {
        a_5.h();
    }

    @Override
    public void n() {
        IMGMode mode = a_5.getMode();
        // Only the DOODLE and MOSAIC modes trigger a call here; any other mode does nothing.
        if (mode == IMGMode.DOODLE) {
            a_5.D();
        } else if (mode == IMGMode.MOSAIC) {
            a_5.E();
        }
    }

    @Override
    public void d() {
        // Closes the editor with no further processing.
        finish();
    }

    @Override
    public void e() {
        a_5.f();
        // After the a_5 call, passes 1 to o while a_5 is in CLIP mode and 0 otherwise; i() does
        // the same.
        o(a_5.getMode() == IMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void i() {
        a_5.g();
        o(a_5.getMode() == IMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void g() {
        // All three buttons and their spacers start hidden, and only the codes listed in shareType
        // are shown again.
        ImageButton shareBtn = findViewById(R.id.btn_share);
        ImageButton shareXxtBtn = findViewById(R.id.btn_share_xxt);
        ImageButton emailBtn = findViewById(R.id.btn_email);

        Space shareXxtSpace = findViewById(me.minetsh.imaging.R.id.space_btn_share_xxt);
        Space shareSpace = findViewById(me.minetsh.imaging.R.id.space_btn_share);
        Space emailSpace = findViewById(me.minetsh.imaging.R.id.space_btn_email);
        emailBtn.setVisibility(View.GONE);
        shareXxtBtn.setVisibility(View.GONE);
        shareBtn.setVisibility(View.GONE);

        shareXxtSpace.setVisibility(View.GONE);
        shareSpace.setVisibility(View.GONE);
        emailSpace.setVisibility(View.GONE);

        // Codes are comma-separated: "1,3" shows the share and email buttons; unknown codes are
        // ignored.
        String[] split = shareType.split(",");
        for (String t : split
        ) {
            switch (t) {
                case "1":
                    shareBtn.setVisibility(View.VISIBLE);
                    shareSpace.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    shareXxtBtn.setVisibility(View.VISIBLE);
                    shareXxtSpace.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    emailBtn.setVisibility(View.VISIBLE);
                    emailSpace.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void f(int color) {
        a_5.setPenColor(color);
    }

    @Override
    public void k() {
        a_5.y();
    }

    @Override
    public void j(IMGMode mode) {
        // Picking the mode that is already active switches back to NONE, so the buttons act as
        // toggles.
        if (a_5.getMode() == mode) {
            mode = IMGMode.NONE;
        }
        a_5.setMode(mode);
        q();
        if (mode == IMGMode.CLIP) {
            o(1);
        }
        if (mode == IMGMode.Share) {
            // Share asks for storage read and write permissions. The listener's b() then saves
            // a_5.z() to a file on API 24+ and shares it to a WeChat chat; nothing is sent on
            // older versions.
            new TedPermission(m).j(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).e(getString(com.zentaria.iportalandroid.R.string.rationale_storage)).c(getResources().getString(R.string.cancel)).h(getResources().getString(com.zentaria.iportalandroid.R.string.set_up)).i(new PermissionListener() {
                @Override
                public void a(ArrayList<String> arrayList) {

                }

                @Override
                public void b() {


                    Bitmap img = a_5.z();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // observeOn(io) runs the subscriber on an IO thread; errors are only
                        // logged with their message.
                        FileStorageUtils.saveShareImage(m, img).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(file -> {
                            String shareUri = FileStorageUtils.getWechatShareUri(m, file);
                            // Shares only when a share URI was produced and the bitmap exists.
                            if (!TextUtils.isEmpty(shareUri) && img != null) {
                                shareToWeChat("爱口袋", true, img, shareUri);
                            }
                        }, throwable -> AppLog.debugWithTag("saveShareImage", String.valueOf(throwable.getMessage())));
                    }
                }
            }).a();
        }
        // Email needs no permission request and posts the image at once.
        if (mode == IMGMode.Email) {
            sendEmail();
        }
        if (mode == IMGMode.ShareXXT) {
            // ShareXXT requests the same storage permissions, then hands a_5.z() to IChatApi; its
            // success and error callbacks do nothing.
            new TedPermission(m).j(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).e(getString(com.zentaria.iportalandroid.R.string.rationale_storage)).c(getResources().getString(R.string.cancel)).h(getResources().getString(com.zentaria.iportalandroid.R.string.set_up)).i(new PermissionListener() {
                @Override
                public void a(ArrayList<String> arrayList) {

                }

                @Override
                public void b() {
                    chatApi = new IChatApi(H5IMGEditComWebActivity.this, "YOUR_ICHAT_APP_KEY");
                    chatApi.shareImage(a_5.z(), new com.valdevan.mylibrary.ResultCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String s) {
                        }
                    });
                }

            }).a();
        }
    }

    /**
     * Sends an image to WeChat: by file path when c_2.d(path) is false, otherwise as the bitmap
     * itself, with a 200x200 thumbnail.
     */
    public void shareToWeChat(String type, boolean isSession, Bitmap bitmap, String path) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        com.tencent.mm.sdk.openapi.WXImageObject wxImageObject;
        if (!org.jsoup.helper.c_2.d(path)) {
            wxImageObject = new com.tencent.mm.sdk.openapi.WXImageObject();
            wxImageObject.setImagePath(path);
        } else {
            wxImageObject = new com.tencent.mm.sdk.openapi.WXImageObject(bitmap);
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxImageObject;
        // The thumbnail is made before the source is recycled, and after this the bitmap passed in
        // can no longer be drawn by the caller.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        bitmap.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);   // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type text followed by the current time in milliseconds, which
        // makes repeated requests distinct.
        req.transaction = type + Long.toString(System.currentTimeMillis());
        req.message = msg;
        // isSession true sends to a chat session and false to the timeline.
        req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }

    /**
     * Posts the edited image as the request body, with the account, config, parameters and
     * function codes as request parameters; the outcome is shown only as a toast.
     */
    public void sendEmail() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = new UrlConstants().funcCode;
        params.put("AccountId", App.getUserUid());
        params.put("SubPage", "Y");
        params.put("CfgId", cfgId);
        params.put("Parms", parms);
        params.put("Funcs", funcs);
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .body(a_5.z())
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A reply that cannot be parsed into BaseBean shows the same network-error
                        // toast as a failure or error code; otherwise the server's message is
                        // shown.
                        String jsonString = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag(func, jsonString);
                        BaseBean baseBean;
                        try {
                            baseBean = new Gson().fromJson(CommonUtils.parseResultText(response), BaseBean.class);
                        } catch (JsonParseException e) {
                            baseBean = null;
                        }
                        if (baseBean != null) {
                            ToastUtils2.showShortTextToast(m, baseBean.getMsg());
                        } else {
                            ToastUtils2.showShortTextToast(m, m.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failures and error codes both show only the generic network-error
                        // message.
                        ToastUtils2.showShortTextToast(m, m.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(m, m.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    @Override
    public void h() {
        // h() asks for storage permissions, and its b() saves a_5.z() through
        // FileUtils2.saveBitmap only when the bitmap is not null.
        new TedPermission(m).j(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).e(getString(com.zentaria.iportalandroid.R.string.rationale_storage)).c(getResources().getString(R.string.cancel)).h(getResources().getString(com.zentaria.iportalandroid.R.string.set_up)).i(new PermissionListener() {
            @Override
            public void a(ArrayList<String> arrayList) {

            }

            @Override
            public void b() {
                Bitmap bitmap = a_5.z();
                if (bitmap != null) {
                    FileUtils2.saveBitmap(m, bitmap);
                }
            }
        }).a();
    }

}
