/*
 * An image editor built on IMGEditBaseActivity. getBitmap reads the image URI and the report
 * fields from the launching Intent, decodes a downsampled copy and stamps a time and user
 * watermark on it, and the inherited editor then works on mImgView. Clip, mode and done clicks act
 * on the edited bitmap: saving it, sharing it to WeChat or through IChatApi, or uploading it. The
 * save and share paths first pass a storage-permission check, and most completed actions are
 * reported to the server through reportShare. onCreated registers with EventBus and sets
 * share-button visibility from a stored menu code. onResume may start a face check when this is
 * the only started activity, and a failed check closes the screen; cfgId, parms and funcs are
 * assigned only in getBitmap, so the report calls depend on it having run first.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Space;

import androidx.annotation.RequiresApi;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.UsingTimeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.utils.FileUtils2;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.WatermarkUtil;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.valdevan.mylibrary.IChatApi;
import com.valdevan.mylibrary.ResultCallback;
import com.zentaria.iportal.event.MessageEvent2;
import com.evvavio.utlis.MessageUtils;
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
import me.minetsh.imaging.core.IMGText;
import me.minetsh.imaging.core.file.IMGAssetFileDecoder;
import me.minetsh.imaging.core.file.IMGDecoder;
import me.minetsh.imaging.core.file.IMGFileDecoder;
import me.minetsh.imaging.core.util.IMGUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class H5IMGEditActivity extends IMGEditBaseActivity {
    /**
     * Limits used by getBitmap to choose inSampleSize: a side longer than 1024 px raises the
     * sample size, and the larger of the width and height results wins.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1024;
    private String isFace;
    private String cfgId;
    private int shareMode = 0;
    private static UsingTimeBean usingTime;
    private String parms;
    private String funcs;
    private IWXAPI wxApi;
    private IChatApi chatApi;
    protected App app;
    /** This activity as the Context the editor code passes around. */
    private final Context m = this;

    /**
     * Decodes the file at roughly width by height in two steps: power-of-two subsampling in the
     * decoder, then density scaling for the remainder. Example: a 4000x3000 image with target
     * 1000x1000 gives ratios 4 and 3, so sampleSize is 4 and newXSize is 1000. tempSampleSize is
     * 2, so pow is 2 and the decoder yields 2000 px; the density pair 4000 to 2000 then halves it
     * to 1000.
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int width, int height){
        BitmapFactory.Options options=new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(imagePath,options);
        int originWidth=options.outWidth;
        int originHeight=options.outHeight;
        float widthSample=originWidth*1.0f/width;
        float heightSample=originHeight*1.0f/height;
        float sampleSize=widthSample>heightSample?widthSample:heightSample;
        // Both ratios are below 1, so the image already fits and is decoded at full size with no
        // scaling.
        if(sampleSize<1){
            return BitmapFactory.decodeFile(imagePath);
        }
        int newXSize=(int)(originWidth/sampleSize);
        int tempSampleSize=sampleSize>=4?(int)(sampleSize/2):1;
        int round=(int)(Math.log(tempSampleSize)/Math.log(2));
        int pow=(int)Math.pow(2,round);

        options=new BitmapFactory.Options();
        options.inSampleSize=pow;
        options.inJustDecodeBounds=false;
        options.inScaled=true;
        options.inDensity=originWidth;
        // The decoder scales by inTargetDensity/inDensity, here newXSize*pow/originWidth. Applied
        // to the subsampled width originWidth/pow, this gives exactly newXSize.
        options.inTargetDensity=newXSize*pow;
        return BitmapFactory.decodeFile(imagePath,options);
    }

    @Override
    public Bitmap getBitmap(){
        Intent intent = getIntent();
        if (intent == null){
            return null;
        }

        Uri imageUri = intent.getParcelableExtra("EXTRA_IMAGE_URI");
        // These extras are read before the URI check, so the report fields are set even when no
        // image loads.
        cfgId = intent.getStringExtra("CfgId");
        parms = intent.getStringExtra("Parms");
        funcs = intent.getStringExtra("funcs");
        if(imageUri == null){
            return null;
        }

        IMGDecoder mImageSource = null;
        if (!TextUtils.isEmpty(imageUri.getPath())) {
            switch (imageUri.getScheme()) {
                case ContentResolver.SCHEME_FILE:
                    mImageSource = new IMGFileDecoder(imageUri);
                    break;

                case "asset":  // assets
                    mImageSource = new IMGAssetFileDecoder(this, imageUri);
                    break;
            }
        }
        if (mImageSource == null) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        // Bounds-only decode, because inJustDecodeBounds is true; it is used only to learn the
        // source size.
        mImageSource.decode(options);
        if (options.outWidth > MAX_WIDTH) {
            options.inSampleSize = IMGUtils.inSampleSize(Math.round(options.outWidth * 1.0f / MAX_WIDTH));
        }
        if (options.outHeight > MAX_HEIGHT) {
            options.inSampleSize = Math.max(options.inSampleSize, IMGUtils.inSampleSize(Math.round(options.outHeight * 1.0f / MAX_HEIGHT)));
        }
        options.inJustDecodeBounds = false;
        Bitmap bp=mImageSource.decode(options);
        // The editor starts from this bitmap. The overlay uses the current time as yyyyMMddHHmmss
        // and the user token from App.
        Bitmap bitmap = WatermarkUtil.drawAlphaWatermark(m, bp, DateUtils3.formatNow("yyyyMMddHHmmss"), App.getInstance().getUserToken());
        return bitmap;
    }

    @Override
    public void onText(IMGText action) {
        mImgView.addStickerText(action);
    }

    @Override
    public void onCancelClick() {
        this.finish();
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        // The op bar is chosen from the mode the view reports after the clip is cancelled: 1 while
        // still in CLIP, else 0.
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP?1:0);
    }

    @Override
    public void onColorChanged(int color) {
        mImgView.setPenColor(color);
    }

    @Override
    public void onCreated() {
        // Must run before events arrive for getFaceMessage. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        isFace =  getIntent().getStringExtra("isFace");
        ImageButton shareBtn = findViewById(R.id.btn_share);
        ImageButton shareXXTBtn = findViewById(R.id.btn_share_xxt);
        Space shareXXTSpace = findViewById(R.id.space_btn_share_xxt);
        Space shareSpace = findViewById(R.id.space_btn_share);
        //0  隱藏兩按鈕, 1 分享微信和信息通, 2 隱藏信息通, 3 隱藏微信
        if(!AppPrefs.getMenuCode(AppContants.MenuKey.PocketManagerShareMode.toString()).isEmpty()) {
            if(AppPrefs.getMenuCode(AppContants.MenuKey.PocketManagerShareMode.toString()).contains("0") ){
                shareXXTBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                shareXXTSpace.setVisibility(View.GONE);
                shareSpace.setVisibility(View.GONE);
            }else if (AppPrefs.getMenuCode(AppContants.MenuKey.PocketManagerShareMode.toString()).contains("1") ){
                shareXXTBtn.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.VISIBLE);
                shareXXTSpace.setVisibility(View.VISIBLE);
                shareSpace.setVisibility(View.VISIBLE);
            }else if(AppPrefs.getMenuCode(AppContants.MenuKey.PocketManagerShareMode.toString()).contains("2") ) {
                shareXXTBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.VISIBLE);
                shareXXTSpace.setVisibility(View.GONE);
                shareSpace.setVisibility(View.VISIBLE);
            }else if(AppPrefs.getMenuCode(AppContants.MenuKey.PocketManagerShareMode.toString()).contains("3")) {
                shareXXTBtn.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.GONE);
                shareXXTSpace.setVisibility(View.VISIBLE);
                shareSpace.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void getFaceMessage(MessageEvent2 event) {
        if (event == null){return;}
        if (event.action.equals("pocketmanagerFace")){
            if (event.type.equals("appOnresume_H5IMgEdit")){
                if (!event.passed){
                    finish();
                }
            }
        }
    }

    @Override
    public void onDoneClick() {
        // 保存图片
        new TedPermission(m)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .setRationaleMessage(getString(com.zentaria.iportalandroid.R.string.rationale_storage)).
                setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                .setGotoSettingButtonText(getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Bitmap bitmap = mImgView.saveBitmap();
                        if (bitmap != null) {
                            // Android 11 (API 30) and later go through the scoped-storage writer;
                            // older versions use the legacy one.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // Android 11 及以上用這個
                                FileUtils2.saveBitmapScoped(m, bitmap);
                            } else {
                                // Android 11 以下用這個
                                FileUtils2.saveBitmapLegacy(m, bitmap);
                            }
                            // The "local" report is sent only when saveBitmap returned a bitmap.
                            reportShare("local","");
                        }

                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }
                })
                .check();

    }

    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP?1:0);
    }

    @Override
    public void onModeClick(IMGMode mode) {
        mImgView.getMode();
        mImgView.setMode(mode);
        updateModeUI();
        if (mode == IMGMode.CLIP) {
            setOpDisplay(1);
        }
        if (mode == IMGMode.Share){
            new TedPermission(m)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setRationaleMessage(getString(com.zentaria.iportalandroid.R.string.rationale_storage)).
                    setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                    .setGotoSettingButtonText(getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                    .setPermissionListener(new PermissionListener() {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void onPermissionGranted() {
                            Bitmap bitmap = mImgView.saveBitmap();
                            // Below Android 7 (API 24) a granted permission leads to nothing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //转换成file
                                FileStorageUtils.saveShareImage(m, bitmap).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(file -> {
                                    String filePath = FileStorageUtils.getWechatShareUri(m, file);
                                    if (!TextUtils.isEmpty(filePath) && bitmap != null) {
                                        // true selects the chat scene (0). shareImageToWX recycles
                                        // this bitmap, so it must not be used after this call.
                                        shareImageToWX("\u7231\u53e3\u888b",true, bitmap,filePath);
                                        // Reported only after the share request has been sent.
                                        reportShare("wechat","");
                                    }
                                }, throwable -> LogUtils2.debugWithTag("saveShareImage", String.valueOf(throwable.getMessage())));
                            }
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        }
                    })
                    .check();

        }

        if (mode == IMGMode.Email){

            // There is no permission check on this path. The upload and the "mail" report (which
            // carries parms) are sent one after the other, without waiting for either response.
            submitEdit();
            reportShare("mail",parms);
        }

        /**
         * 信息通的分享
         */
        if (mode == IMGMode.ShareXXT){
            // The message appears before the permission prompt. A new IChatApi is created on every
            // ShareXXT click.
            MessageUtils.showMessage(m, "\u5206\u4eab\u4e2d");
            chatApi = new IChatApi(m,"YOUR_ICHAT_APP_KEY");
            new TedPermission(m)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setRationaleMessage(getString(com.zentaria.iportalandroid.R.string.rationale_storage)).
                    setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                    .setGotoSettingButtonText(getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            chatApi.shareImage(mImgView.saveBitmap(), new ResultCallback() {
                                @Override
                                public void onError(String str) {
                                    MessageUtils.showMessage(m,str);
                                }

                                @Override
                                public void onSuccess() {}
                            });
                            // Sent as soon as shareImage has been called, whichever ResultCallback
                            // method runs later.
                            reportShare("xxt","");
                        }
                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {}
                    })
                    .check();
        }
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onUndoClick() {
        // Undo applies only in DOODLE and MOSAIC modes; every other mode ignores the click.
        final IMGMode mode = mImgView.getMode();
        if (mode == IMGMode.DOODLE) {
            mImgView.undoDoodle();
        } else if (mode == IMGMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    /**
     * 分享圖片至微信
     * @param shareTile 分享標題,用作 transaction 的前綴
     * @param isSession 是否分享至聊天會話頁面 true 是,false 否
     * @param localImgFilePath 本地端圖片,透過這張圖片產生縮圖
     * @param remoteImgFilePath 圖片檔案路徑,為空時改用本地端圖片
     */
    public void shareImageToWX(String shareTile, boolean isSession, Bitmap localImgFilePath , String remoteImgFilePath ) {
        // The WeChat API is created and registered on every call.
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        final Bitmap bitmap;
        WXImageObject imageObject;
        // A non-blank path makes WeChat load the image from that file. Otherwise the image data
        // comes from the bitmap itself.
        if (!org.jsoup.internal.StringUtil.isBlank(remoteImgFilePath)){
            imageObject = new WXImageObject();
            imageObject.setImagePath(remoteImgFilePath);// 圖片路徑

        }else{
            imageObject = new WXImageObject(localImgFilePath);
        }
        WXMediaMessage media = new WXMediaMessage();
        media.mediaObject = imageObject;
        // A fixed 200x200 thumbnail, scaled without keeping the aspect ratio.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(localImgFilePath, 200, 200, true);
        bitmap = thumbBmp;
        // The caller's bitmap is recycled here, after the thumbnail has been made from it.
        localImgFilePath.recycle();
        media.thumbData = Util.bmpToByteArray(bitmap,true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Millisecond suffix keeps the transaction id distinct between calls.
        req.transaction = shareTile + Long.toString(System.currentTimeMillis());
        req.message = media;
        req.scene = isSession ? 0 : 1; // 0 會話頁面 1 朋友圈
        wxApi.sendReq(req);

    }

    /**
     * 上報分享情況
     * CfgId：子圖标识
     * ShareType:  local(保存本地), wechat(微信), xxt(信息通), mail(电子邮件)
     * ShareParam: 分享類別的參數
     */
    public void reportShare(String shareType, String shareParam) {
        // 分享上報
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The Func name is sent both as a param and used as the log tag for the response.
        final String func = new UrlConstants().reportShareFunc;
        params.put("AccountId", App.getUserUid());
        params.put("CfgId", cfgId);
        params.put("ShareType", shareType);
        params.put("ShareParam", shareParam);
        params.put("Func", func);

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String jsonObject = CommonUtils.decodeResponse(response);
                        LogUtils2.debugWithTag(func, jsonObject);
                        BaseBean baseBean = new Gson().fromJson(CommonUtils.decodeResponse(response), BaseBean.class);
                        if (baseBean != null) {
                            boolean isSuccess = "1".equals(baseBean.getIsOK());
                            ToastUtils2.show(m, baseBean.getMsg());
                        } else {
                            ToastUtils2.show(m, m.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.show(m, m.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(m, m.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));

                    }
                })
                .build()
                .request();
    }

    /**
     * 上報修改完成使用紀錄,並上傳修改後的圖
     * CfgId：子圖标识
     */
    public void submitEdit() {
        // 提交上报
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        final String func = new UrlConstants().submitEditFunc;
        params.put("AccountId", App.getUserUid());
        params.put("SubPage", "Y");
        params.put("CfgId", cfgId);// 系统配置id 列表ID
        params.put("Parms", parms);
        params.put("Funcs", funcs);
        params.put("Func", func);

        RestCall.builder()
                .params(params)
                .image(mImgView.saveBitmap())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String jsonObject = CommonUtils.decodeResponse(response);
                        LogUtils2.debugWithTag(func, jsonObject);
                        BaseBean baseBean = new Gson().fromJson(CommonUtils.decodeResponse(response), BaseBean.class);
                        if (baseBean != null) {
                            ToastUtils2.show(m, baseBean.getMsg());
                        } else {
                            ToastUtils2.show(m, m.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.show(m, m.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(m, m.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));

                    }
                })
                .build()
                .request();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // A started-activity count of zero means the app has gone to the background. The
        // pocket-manager flag is cleared so that the next onResume asks for a face check.
        if (App.getInstance().getStartedActivityCount()==0) AppPrefs.setPocketManager(m, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when this is the sole started activity, isFace is "Y" and the flag is false is
        // AtyCheckFaceLiving launched. Its result comes back through getFaceMessage.
        if (App.getInstance().getStartedActivityCount()==1){//僅剩一個已啟動頁面時
            if("Y".equals(isFace)){
                if(!AppPrefs.isPocketManager(getApplicationContext())) {
                    Intent intent = new Intent(this,AtyCheckFaceLiving.class);
                    intent.putExtra("pocketmanager",true);
                    intent.putExtra("NATIVEONLYFACE",false);
                    intent.putExtra("type","appOnresume_H5IMgEdit");
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreated, so events are not delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
