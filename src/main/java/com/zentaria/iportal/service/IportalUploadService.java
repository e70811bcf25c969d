/*
 * Does background work for the signed-in user each time an intent arrives. onHandleIntent
 * initialises local storage and helpers, refreshes employee photos, stores push identifiers,
 * reports account status and fetches the face-recognition frame count. Each request goes through
 * the RestCall builder with a Func parameter naming the server operation. Replies arrive on
 * callbacks that write AppPrefs, post to EventBus, show toasts or open screens. Offline face
 * photos follow a chain: uploadPendingFaces calls uploadFaceImage, whose success calls
 * uploadFaceLog, whose success clears the photo's saved entry and deletes the file.
 */
package com.zentaria.iportal.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.AppScreenInfoBean;
import com.zentaria.iportal.bean.CheckLoginResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeUsurpScreenResult;
import com.zentaria.iportal.bean.ScreenBean;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.CheckUpdate2;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.SystemUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.mfrspush.ConnectPush;
import com.zentaria.mfrspush.MfrsPushManager;
import com.zentaria.mfrspush.PushPrefs;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;
import com.cyvitor.silentliving.utils.FileUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IportalUploadService extends IntentService {
    public IportalUploadService() {
        super("IportalUploadService");
    }

    //check account status
    private void checkAccountStatus() {
        // Sends the account id, device model and OS version together with the stored province,
        // city, area and coordinates. Errors and failures are ignored.
        RestCall.builder()
                .url(UrlConstants.accountStatusUrl)
                .addParam("AccountId", AppPrefs.getUid(this))
                .addParam("OsVer", CommonUtils.getOsVersion())
                .addParam("ModelNo", CommonUtils.getDeviceModel())
                .addParam("Province", AppPrefs.getProvince(this))
                .addParam("City", AppPrefs.getCity(this))
                .addParam("Area", AppPrefs.getDistrict(this))
                .addParam("Longitude", AppPrefs.getLongitude(this))
                .addParam("Latitude", AppPrefs.getLatitude(this))
                .addParam("Func","Account-CheckStatus")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // parseResultText unwraps the raw reply before FastJSON maps it. Only a
                        // non-null result is broadcast, leaving subscribers to act on the status.
                        CheckLoginResult result = JSON.parseObject(CommonUtils.parseResultText(response), CheckLoginResult.class);
                        if (result != null) {
                            EventBus.getDefault().post(result);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                }).createBytesCallback().post();
    }

    /**
     * Only calls fetchPopWindowScreen; it does not start this service.
     */
    public static void launch (Context context) {
        fetchPopWindowScreen(context);
    }

    /**
     * The four PushPrefs values are written on every call. The token request and the channel fetch
     * run only when the user is logged in and the user token is non-empty.
     */
    private void initPush(){
        PushPrefs.setRegId(IportalUploadService.this, App.getInstance().getUserToken());
        PushPrefs.setUserId(IportalUploadService.this, App.getUserUid());
        PushPrefs.setDdpushId(IportalUploadService.this, CommonUtils.getDeviceId(IportalUploadService.this));
        PushPrefs.setIcon(IportalUploadService.this, R.drawable.icon_test);
        if (AppPrefs.isLogin(this) && !TextUtils.isEmpty(App.getInstance().getUserToken())) {
            MfrsPushManager.requestHuaweiToken(this);
            ConnectPush.fetchAppChannelInfo(IportalUploadService.this);
        }
    }
    /**
     * Static, so it can run from any Context. It sends AppId "1" with the user id and token, and
     * ignores network errors and failures.
     */
    public static void fetchPopWindowScreen (Context context) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = new UrlConstants().popWindowFunc;
        params.put("AccountId", App.getUserUid());
        params.put("User", App.getInstance().getUserToken());
        params.put("AppId","1");
        params.put("Func", func);
        RestCall.builder()
                .setParams(params)
                .setSuccessCallback(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {
                        String data = CommonUtils.parseResultText(response);
                        // The unwrapped text is logged with the Func name as its tag.
                        AppLog.infoWithTag(func, data);
                        AppScreenInfoBean appScreenInfoBean = new Gson().fromJson(CommonUtils.parseResultText(response), AppScreenInfoBean.class);
                        if (appScreenInfoBean != null) {
                            if ("1".equals(appScreenInfoBean.getIsOK())) {
                                // On IsOK "1" the raw reply, not the unwrapped text, is cached
                                // under the PopWindow key, and the PopWindow flag is set to false.
                                AppPrefs.putMenuValue(AppContants.MenuKey.PopWindow.toString(),response);
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.PopWindow.toString(),false);
                                // An empty list is still cached but not posted, so subscribers
                                // receive only pop-ups that have entries.
                                if(appScreenInfoBean.getList().size()!=0)
                                    EventBus.getDefault().post(appScreenInfoBean);
                            } else if (TextUtils.equals(appScreenInfoBean.getIsOK(), "2")){
                                // IsOK "2" and every other code both show the server message,
                                // through two different toast helpers.
                                ToastUtils2.showTextToast(context, appScreenInfoBean.getMsg(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils2.showShortTextToast(context, appScreenInfoBean.getMsg());
                            }

                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {

            }
        }).createBytesCallback().post();
    }

    /*
     * 獲取设备的人脸识别帧数
     * */
    private void fetchDeviceFrames() {
        // Requests the face-recognition frame count registered for this device model.
        RestCall.builder()
                .addParam("AccountId",App.getUserUid())
                .addParam("DeviceNo", CommonUtils.getDeviceModel())
                .addParam("Func","Face-GetDeviceFrames")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        // A missing IsOK or FrameNo key makes org.json throw JSONException. The
                        // exception is printed and the stored count stays unchanged.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String IsOK = jsonObject.getString("IsOK");
                            String FrameNo = jsonObject.getString("FrameNo");
                            // Stores the count only on IsOK "1" with a non-empty FrameNo. The text
                            // is parsed as a decimal int, so "15" stores 15. The print shows
                            // getNoCleanInt with default 10, read before the new value is put.
                            if(IsOK.equals("1") && !TextUtils.isEmpty(FrameNo)){
                                System.out.println("=========="+"GetDeviceFrames"+ AppPrefs.getNoCleanInt("FrameNo",10));
                                AppPrefs.putIntPref("FrameNo",Integer.valueOf(FrameNo));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .createBytesCallback()
                .post();
    }
    /*
    上报人脸识别日志
     */
    private void uploadFaceLog(File file,String data,String FaceRes,String FileName){
        // Before building the request, this picks the endpoint, Func, encryption and optional key
        // and API id. The saved request-URL config is used when present, and the menu setting
        // otherwise.
        AppLog.debug("FaceLog: data1 ="+data);
        String requestUrlJson = AppPrefs.getRequestUrl(CommonUtils.appContext);
        String requestUrl = null;
        String func="";
        String userKey = null;
        String apiId = "YOUR_API_ID";
        String Encrpt = null;
        // With a saved config, the entry with id 15 supplies func, URL and encryption; if several
        // share id 15, the last one wins. The user key and API id are taken from it only when its
        // IsIwx is "Y".
        if (StringUtils2.isEmpty(requestUrlJson) == false ) {
            APPRequestUrl result = JSON.parseObject(requestUrlJson, APPRequestUrl.class);
            // If the config's IsOK is not "1" or no entry has id 15, func stays empty and
            // requestUrl stays null.
            if (result != null && result.getIsOK().equals("1")) {
                List<APPRequestUrl.ListBean> list = result.getList();
                for(int i =0 ;i< list.size();i++)
                {
                    if (list.get(i).getId()==15) {
                        func= list.get(i).getFunc();
                        requestUrl = list.get(i).getRequestUrl();
                        Encrpt = list.get(i).getEncrpt();
                        if(!StringUtils2.isEmpty(list.get(i).getIsIwx()) && list.get(i).getIsIwx().equals("Y") )
                        {
                            userKey = list.get(i).getUserKey();
                            apiId = list.get(i).getApiId();
                        }
                    }
                }
            }
        }else {
            // Without a saved config, the UseAwxInterface menu code decides. A code with no "0"
            // gets the longer Func and a fixed gateway URL. A code containing "0" keeps requestUrl
            // null and uses the shorter Func.
            String FunctionName = AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString());
            if(!FunctionName.contains("0")){
                func="移动打卡-MobileCard-InsertFaceRecLog";
                requestUrl = "https://gateway.example/api/gateway/v2/request";
            }else{
                func="MobileCard-InsertFaceRecLog";
            }
        }

        // AppFaceId is the photo's file name without .jpg, the same AppPrefs key that the success
        // path clears.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Data", data);
        params.put("FaceRes", FaceRes);
        params.put("DataType", "app_local");
        params.put("AppFaceId", FileName);
        params.put("ModelNo", CommonUtils.getDeviceModel());
        params.put("OsVersion", CommonUtils.getOsVersion());
        params.put("Func", func);
        RestCall.builder()
                .url(requestUrl)
                .setApiId(apiId)
                .setParams(params)
                .setUserKey(userKey)
                .setEncrypt(Encrpt)
                .setSuccessCallback(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {
                        // Only a confirmed IsOk "1" clears the photo's saved entry and deletes the
                        // file. A rejected or failed log leaves both, so uploadPendingFaces finds
                        // the photo again on a later pass.
                        CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        if (result != null && result.getIsOk().equals("1")) {
                            //清除该抓拍照的本地存储并删除图片
                            AppPrefs.writePrefString(FileName,"");
                            file.delete();
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppLog.debugWithTag("Present", "error");
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppLog.debugWithTag("Present", msg);
            }
        }).createBytesCallback().post();
    }

    /*
    上报推送开关状态与设备信息
     */
    private void checkPushNotice(){
        // Reports the notification permission as "1" or "0", together with the app version, user
        // token and device id.
        RestCall.builder()
                .addParam("AppId","1")
                .addParam("AccountId", App.getUserUid())
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("AppVersion", CommonUtils.getVersionNumberOnly(this))
                /* 是否打开推送 */
                .addParam("IsOpen", SystemUtils.isPostNotificationAllowed(this) ? "1" : "0")
                .addParam("DeviceToken",CommonUtils.getDeviceId(IportalUploadService.this))
                .addParam("Func", "AppPushServer-PushNoticeServer")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        if (result == null) return;
                        // "0" shows the message as a toast and "5" opens a logout dialog over the
                        // current activity. Any other value marks the server as connected in
                        // AppPrefs.
                        if(result.getIsOk().equals("0")) {
                            ToastUtils2.showTextToast(IportalUploadService.this, result.getMsg(), Toast.LENGTH_SHORT);
                        }else if(result.getIsOk().equals("5")){
                            Activity mCurrentActivity = CommonUtils.getCurrentActivity();
                            LogoutDialog mDialog = LogoutDialog.getInstance(mCurrentActivity, result.getMsg());
                            mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            // The dialog is shown only when it is not already visible and the
                            // current activity is not destroyed.
                            if (!mDialog.isShowing() && !mCurrentActivity.isDestroyed()) {
                                mDialog.show();
                            }
                        }else {
                            AppPrefs.setConnectServer(IportalUploadService.this,true);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .createBytesCallback()
                .post();
    }

    /*
    上传离线人脸图片，成功后上报人脸识别日志
     */
    private void uploadFaceImage(File file, String FaceRes, String FileName,String path){

        // Type carries the comma-joined path built by uploadPendingFaces. The photo is decoded
        // from disk into a Bitmap that goes with the upload.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "SvcApi-Upload");
        params.put("Type", path);
        params.put("SftpType", "");

        RestCall.builder()
                .setParams(params)
                .setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()))
                .setSuccessCallback(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {
                        // The reply is mapped to SvcApiUploadBean and read through CommonResult. A
                        // success with a non-empty Msg builds the log data as Msg followed by the
                        // string saved under FileName: Msg "A" and saved "B" give "AB".
                        CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), SvcApiUploadBean.class);
                        if (result != null && "1".equals(result.getIsOk()) && !"".equals(result.getMsg())) {
                            String data = result.getMsg()+AppPrefs.getAppStringByKey(FileName);
                            uploadFaceLog(file,data,FaceRes,FileName);
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {

            }
        }).createBytesCallback().post();
    }

    @Override
    public void onDestroy() {
        AppLog.debugWithTag("homeWorkPlace", "IportalUploadService onDestory");
        super.onDestroy();
    }

    /**
     * Runs on the IntentService worker thread. All steps share one try block, so an exception in
     * an early step skips every later one, including push setup and the account check, and is only
     * printed.
     */
    @SuppressLint("WrongThread")
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        AppLog.debugWithTag("homeWorkPlace", "IportalUploadService onStartCommand");
        try {
            MMKV.initialize(this);
            new CheckUpdate2(this);
            // An empty saved head-living list requests employee photos with the first flag true; a
            // non-empty list passes false.
            if("".equals(AppPrefs.getHeadLivingList(this)))
                AtyMain.mobileCardGetEmpPhotos(true,"",false);
            else
                AtyMain.mobileCardGetEmpPhotos(false,"",false);
            SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
            //初始化推送
            initPush();
            // The account check needs a stored user id, while the frame fetch runs either way.
            if (!TextUtils.isEmpty(AppPrefs.getUid(this)))
                checkAccountStatus();
            fetchDeviceFrames();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unwraps a raw reply string on a background thread and passes the result to handleSongScreen
     * on the main thread. Empty input yields null, which handleSongScreen treats as a failure.
     */
    class SongListTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String result = strings[0];
            if(TextUtils.isEmpty(result)) return null;
            ResponseParser responseParser = new ResponseParser();
            return responseParser.unwrapResponse(result);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            handleSongScreen(result);
        }
    }


    /**
     * Builds the status URL from the user id, location, device id, platform, model, OS version and
     * user type. Each value is app-encoded and then URL-encoded, the CheckAccountStatusResult node
     * is parsed, and a non-null result is posted on EventBus from the main thread.
     */
    private class CheckAccountStatusTask extends AsyncTask<String, Integer, CheckLoginResult> {
        @Override
        protected CheckLoginResult doInBackground(String... strings) {
            String url = String.format(new UrlConstants().casUrl,
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(IportalUploadService.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getProvince(IportalUploadService.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getCity(IportalUploadService.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getDistrict(IportalUploadService.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getLongitude(IportalUploadService.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getLatitude(IportalUploadService.this))),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(IportalUploadService.this)),
                    URLEncoder.encode(CommonUtils.encodeText("Android")),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                    URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserType(IportalUploadService.this))));
            ResponseParser responseParser = new ResponseParser();
            return responseParser.parseCheckLogin(url, "CheckAccountStatusResult");
        }

        @Override
        protected void onPostExecute(CheckLoginResult checkLoginResult) {
            super.onPostExecute(checkLoginResult);
            if (checkLoginResult != null) {
                EventBus.getDefault().post(checkLoginResult);
            }
        }
    }


    //处理Song弹屏数据
    private void handleSongScreen(String result) {
        // The Song flag is set false as soon as a result exists. It goes back to true when the
        // result is null, cannot be parsed, or has an IsOK other than "1", "2" or "5".
        if(result!=null) {
            AppPrefs.putMenuBoolean(AppContants.MenuKey.Song.toString(),false);
            HomeUsurpScreenResult homeUsurpScreenResult = new HomeUsurpScreenResult();
            // A missing key in GetSongScreenListResult or in any List entry throws JSONException,
            // which discards the whole result rather than keeping part of it.
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject jsonObject1 = jsonObject.getJSONObject("GetSongScreenListResult");
                homeUsurpScreenResult.setIsOk(jsonObject1.getString("IsOK"));
                homeUsurpScreenResult.setMsg(jsonObject1.getString("Msg"));
                List<ScreenBean> screenBeanList = new ArrayList<>();
                JSONArray jsonArray = jsonObject1.getJSONArray("List");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ScreenBean screenBean = new ScreenBean();
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    screenBean.setLinkType(jsonObject2.getString("LinkType"));
                    screenBean.setModuleID(jsonObject2.getString("ModuleId"));
                    screenBean.setuRL(jsonObject2.getString("Url"));
                    // AndroidClassName becomes a Class object here. A null class makes the "N"
                    // branch below open nothing.
                    screenBean.setAndroidClass(CommonUtils.loadClassByName(jsonObject2.getString("AndroidClassName")));
                    screenBeanList.add(screenBean);
                }
                homeUsurpScreenResult.setScreenList(screenBeanList);
            } catch (JSONException e) {
                e.printStackTrace();
                homeUsurpScreenResult = null;
            }
            if (homeUsurpScreenResult != null && TextUtils.equals(homeUsurpScreenResult.getIsOk(), "1")) {
                // A successful result is cached under the Song key even when its list turns out to
                // be empty.
                AppPrefs.putMenuValue(AppContants.MenuKey.Song.toString(),result);
                if (homeUsurpScreenResult.getScreenList() == null || homeUsurpScreenResult.getScreenList().size() == 0)
                    return;
                // Only the first screen entry is acted on; any later entries are parsed but never
                // opened.
                if (homeUsurpScreenResult.getScreenList().get(0).getLinkType().equals("W")) {//N:原生 W:webview

                    if (!homeUsurpScreenResult.getScreenList().get(0).getuRL().equals("")) {
                        Intent intent = new Intent(IportalUploadService.this, AtyWebViewTBS.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName("爱口袋");
                        itemInfo.setWebURL(homeUsurpScreenResult.getScreenList().get(0).getuRL());
                        intent.putExtra("itemInfo", itemInfo);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // service context rather than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                } else if (homeUsurpScreenResult.getScreenList().get(0).getLinkType().equals("N")) {
                    if(homeUsurpScreenResult.getScreenList().get(0).getAndroidClass()!=null) {
                        Intent mintent = new Intent(IportalUploadService.this, homeUsurpScreenResult.getScreenList().get(0).getAndroidClass());
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuID(homeUsurpScreenResult.getScreenList().get(0).getModuleID());
                        mintent.putExtra("itemInfo", itemInfo);
                        mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mintent);
                    }
                }
            } else if(homeUsurpScreenResult == null || (!TextUtils.equals(homeUsurpScreenResult.getIsOk(), "5") && !TextUtils.equals(homeUsurpScreenResult.getIsOk(), "2"))){
                AppPrefs.putMenuBoolean(AppContants.MenuKey.Song.toString(),true);
            }
        }else{
            AppPrefs.putMenuBoolean(AppContants.MenuKey.Song.toString(),true);
        }
    }


    /*
    重新上报本地保存的人脸图片
     */
    private void uploadPendingFaces(){

        // Every file in the head-log error directory is uploaded again with FaceRes "Y". listFiles
        // is checked for null because it returns null when the directory cannot be read.
        File faceDir = new File(AppContants.PathConstants.getHeadLogErrorDir());
        if (faceDir.exists()&&faceDir.listFiles()!=null&&faceDir.listFiles().length!=0) {
            for(File file :faceDir.listFiles())
            {

                AppLog.debug("FaceLogName:" + file.getName().replace(".jpg", ""));
                // The type comes from the fourth and fifth comma-separated parts of the file name:
                // "a,b,c,d,e.jpg" gives "d,e,FaceY". Names need at least five parts.
                String type =  file.getName().split(",")[3] + "," + file.getName().split(",")[4].replace(".jpg","") + ",FaceY";
                uploadFaceImage(file, "Y", file.getName().replace(".jpg", ""), type);
            }
        }
    }

    /**
     * Deletes the face-model cache directory, gets it again and stores its path in the static
     * App.faceModelDir before copying.
     */
    public void copyFaceModels() {
        //先删除再复制
        AtyMain.delete(FileStorageUtils.getCacheDirectory(this,"faceModel").getAbsolutePath());
        File saveDir = FileStorageUtils.getCacheDirectory(this,"faceModel");
        String cacheDir = saveDir.getAbsolutePath();
        Log.d("cacheDir", "" + cacheDir);
        App.faceModelDir = cacheDir;

        // 复制模型到本地
        if (!FileUtils.isExists(cacheDir, "face_detector.csta")) {
            FileUtils.copyFromAsset(this, "face_detector.csta", new File(saveDir + "/face_detector.csta"), false);
        }
        if (!FileUtils.isExists(cacheDir, "face_landmarker_pts5.csta")) {
            FileUtils.copyFromAsset(this, "face_landmarker_pts5.csta", new File(saveDir + "/face_landmarker_pts5.csta"), false);
        }
        if (!FileUtils.isExists(cacheDir, "fas_first.csta")) {
            FileUtils.copyFromAsset(this, "fas_first.csta", new File(saveDir + "/fas_first.csta"), false);
        }
        if (!FileUtils.isExists(cacheDir, "fas_second.csta")) {
            FileUtils.copyFromAsset(this, "fas_second.csta", new File(saveDir + "/fas_second.csta"), false);
        }

        if (!FileUtils.isExists(cacheDir, "face_recognizer.csta")) {
            FileUtils.copyFromAsset(this, "face_recognizer.csta", new File(saveDir + "/face_recognizer.csta"), false);
        }

    }

}
