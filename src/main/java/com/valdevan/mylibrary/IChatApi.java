package com.valdevan.mylibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.zentaria.iportal.api.JniManager;
import com.zentaria.iportal.api.AppUtils;
import com.zentaria.iportal.bean.XXTMediaMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.iportal.utils.ImageHelper;

public class IChatApi {
    /**
     * Used to register the receiver, query the package manager and start the target activity, and
     * handed to InitTask.
     */
    public Context context;

    private String appId;

    /**
     * Holds "pic" or "url" while a share is pending. The receiver replays only while this is
     * non-empty. Each outcome clears it except the input checks that return early and a call made
     * before initialization ends.
     */
    private String actionType;

    /**
     * The bitmap, link fields and callback are kept so the receiver can replay a share that
     * arrived before initialization.
     */
    private Bitmap bitmap;

    private String webUrl;

    private String title;

    private String content;

    private String iconUrl;

    //分享图片的次数
    private int imageShareCount = 0;
    //分享链接的次数
    private int urlShareCount = 0;

    /**
     * Registered in the constructor; it unregisters itself on its first delivery, so at most one
     * replay happens per instance.
     */
    private ShareReceiver receiver;

    /**
     * Null until the first InitTask finishes parsing; each parse replaces it with a new object.
     */
    public static XXTMediaMessage mediaMessage;

    /**
     * Overwritten by every share call; a replay reports to the latest one.
     */
    private ResultCallback callback;

    private String packageName;

    private int delayMillis = 1000;

    /**
     * Written only by checkAppInstalled when it returns false, then passed to onError.
     */
    private String errorMessage;

    private String reserved;

    /**
     * 初始化iChatApi类
     *
     */
    public IChatApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        imageShareCount = 0;
        urlShareCount = 0;
        receiver = new ShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MyBroadcastReceiver");
        // From Android 13 the not-exported flag keeps other apps' broadcasts out; InitTask
        // addresses its broadcast to this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, intentFilter);
        }
        // The receiver is registered before the task starts, so its completion broadcast has a
        // listener.
        InitTask initTask = new InitTask(this.context);
        initTask.execute(appId);
        packageName = context.getPackageName();
    }

    /**
     * 分享图片时
     * 获取图片
     */
    public static Bitmap getBitmap(IChatApi chatApi) {
        return chatApi.bitmap;
    }

    /**
     * 获取回调接口
     */
    public static ResultCallback getCallback(IChatApi chatApi) {
        return chatApi.callback;
    }

    /**
     * 分享网页链接
     * 获取链接
     */
    public static String getWebUrl(IChatApi chatApi) {
        return chatApi.webUrl;
    }

    /**
     * 分享网页链接
     * 获取标题
     */
    public static String getTitle(IChatApi chatApi) {
        return chatApi.title;
    }

    /**
     * 分享网页链接
     * 获取内容
     */
    public static String getContent(IChatApi chatApi) {
        return chatApi.content;
    }

    /**
     * 分享网页链接
     * 获取图标链接
     */
    public static String getIconUrl(IChatApi chatApi) {
        return chatApi.iconUrl;
    }

    /**
     * 获取API方法的类型
     */
    public static String getActionType(IChatApi chatApi) {
        return chatApi.actionType;
    }

    public class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes this run once; a second broadcast would not reach it.
            IChatApi.this.context.unregisterReceiver(this);
            // An empty actionType means no share is pending, so nothing is replayed.
            if (!TextUtils.isEmpty(getActionType(IChatApi.this))) {
                if (getActionType(IChatApi.this).equals("pic")) {
                    shareImage(getBitmap(IChatApi.this), getCallback(IChatApi.this));
                    return;
                } else if (getActionType(IChatApi.this).equals("url")) {
                    shareWebLink(getWebUrl(IChatApi.this), getTitle(IChatApi.this),
                            getContent(IChatApi.this), getIconUrl(IChatApi.this), getCallback(IChatApi.this));
                    return;
                }
            }
        }
    }

    /**
     * 分享图片功能
     */
    public void shareImage(Bitmap bitmap, ResultCallback resultCallback) {
        // Arguments and the pending marker are stored before the init check, which is what lets
        // the receiver replay this call.
        callback = resultCallback;
        this.bitmap = bitmap;
        actionType = "pic";
        // When IsOK is not "1", checkAppInstalled already returns false with Msg in errorMessage,
        // so Msg is reported either way.
        if (mediaMessage != null && !TextUtils.isEmpty(mediaMessage.getIsOK())) {
            if (checkAppInstalled(context)) {
                if (mediaMessage.getIsOK().equals("1")) {
                    try {
                        // This early return leaves actionType as "pic".
                        if (bitmap == null) {
                            callback.onError("picBitmap is null!");
                            return;
                        }
                        // The bitmap is written to a temporary JPEG, and that Uri travels as the
                        // IMGSTR extra.
                        Uri uri = ImageHelper.saveBitmapToTempJpeg(context, bitmap);
                        Intent intent = new Intent("libapp");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Uri uri1 = Uri.parse("csd://pull.csd.demo/cyn?" +
                                "TYPE=" + mediaMessage.getList().get(0).getKey() +
                                "&SHARETYPE=img" +
                                "&ThumbImage=" + mediaMessage.getList().get(0).getValue() +
                                "&appPocketName=" + packageName +
                                "&counts=" + imageShareCount);
                        intent.setData(uri1);
                        intent.putExtra("IMGSTR", uri);
                        context.startActivity(intent);
                        // Incremented only after startActivity returns, so the first successful
                        // share sends counts=0 and the second sends 1.
                        imageShareCount = imageShareCount + 1;
                        callback.onSuccess();
                        actionType = "";
                    } catch (Exception e) {
                        actionType = "";
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                    }

                } else {
                    actionType = "";
                    callback.onError(mediaMessage.getMsg());
                }
            } else {
                actionType = "";
                callback.onError(errorMessage);

            }
        } else {
            // actionType stays "pic", so the callback may get this error and later the outcome of
            // the replay.
            callback.onError("正在进行初始化");
        }

    }

    /**
     * 分享网页功能
     */
    public void shareWebLink(String url, String title, String content, String iconUrl,
                             final ResultCallback resultCallback) {
        callback = resultCallback;
        actionType = "url";
        this.webUrl = url;
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
        if (mediaMessage != null && !TextUtils.isEmpty(mediaMessage.getIsOK())) {
            if (mediaMessage.getIsOK().equals("1")) {
                if (checkAppInstalled(context)) {
                    try {
                        // A null argument throws NullPointerException here, which the catch below
                        // turns into onError and a cleared actionType.
                        if (url.isEmpty()) {
                            callback.onError("webUrl is null!");
                            return;
                        }
                        if (title.isEmpty()) {
                            callback.onError("title is null!");
                            return;
                        }
                        if (content.isEmpty()) {
                            callback.onError("content is null!");
                            return;
                        }
                        if (iconUrl.isEmpty()) {
                            callback.onError("iconUrl is null!");
                            return;
                        }
                        // Only the first list item is used; it supplies TYPE and ThumbImage.
                        String pocketType = mediaMessage.getList().get(0).getKey();
                        mediaMessage.getList().get(0).getValue();
                        PackageManager packageManager = context.getPackageManager();
                        // checkAppInstalled has just confirmed that this launch intent is
                        // non-null.
                        final Intent intent =
                                packageManager.getLaunchIntentForPackage(mediaMessage.getPackageInfo());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // TITLE and CONTENT are percent-encoded, so "a b" becomes "a%20b"; ICON
                        // and ThumbImage are inserted as given.
                        String uri = "csd://pull.csd.demo/cyn?" + "TYPE=" + pocketType +
                                "&SHARETYPE=web" +
                                "&TITLE=" + Uri.encode(title) +
                                "&CONTENT=" + Uri.encode(content) +
                                "&ICON=" + iconUrl +
                                "&ThumbImage=" + mediaMessage.getList().get(0).getValue() +
                                "&appPocketName=" + packageName +
                                "&counts=" + urlShareCount;
                        intent.setData(Uri.parse(uri));
                        // The link itself travels as an extra, not in the query.
                        intent.putExtra("URL", url);
                        context.startActivity(intent);
                        urlShareCount = urlShareCount + 1;
                        callback.onSuccess();
                        actionType = "";
                    } catch (Exception e) {
                        actionType = "";
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                    }
                } else {
                    actionType = "";
                    callback.onError(errorMessage);
                }
            } else {
                actionType = "";
                callback.onError(mediaMessage.getMsg());
            }
        } else {
            callback.onError("正在进行初始化");
        }
    }

    /**
     * @return true 安装 false 未安装
     */
    public boolean checkAppInstalled(Context context) {
        // Returns true only if IsOK is "1", PackageInfo is non-empty and the package manager finds
        // a launch intent for it. Every other case stores its reason in errorMessage. mediaMessage
        // must be non-null, which both callers check first.
        String errorMsg = "";
        if (mediaMessage.getIsOK().equals("1")) {
            PackageManager pm = context.getPackageManager();
            if (!TextUtils.isEmpty(mediaMessage.getPackageInfo())) {
                Intent intent = new Intent("xunxiaotong");
                if (pm.getLaunchIntentForPackage(mediaMessage.getPackageInfo()) != null) {
                    return true;
                } else {
                    errorMsg = "您还未安装讯小通，请安装讯小通！";
                }
            } else {
                errorMsg = "获取讯小通信息有误，请稍后再试！";
            }
        } else {
            errorMsg = mediaMessage.getMsg();
        }
        // A true result leaves any earlier errorMessage in place.
        errorMessage = errorMsg;
        return false;
    }

    /**
     * 任务初始化
     */
    public static class InitTask extends AsyncTask<String, Integer, String> {
        /**
         * Static, so it holds its own context rather than the outer instance.
         */
        public Context context;

        public InitTask(Context context) {
            this.context = context;
        }

        @Override
        public String doInBackground(String... params) {
            // Runs off the main thread; the result comes from AppUtils.encode with a JniManager
            // string, the context and the appId.
            JniManager.getDynamicString(0);
            JniManager.getpac(context);
            String appId = params[0];
            JniManager.getsha(context);
            String result = new AppUtils().encode(JniManager.getDynamicString(0), context, params[0]);
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread: parsing comes before the broadcast, so the replayed share
            // sees the new mediaMessage.
            super.onPostExecute(result);
            applyResponse(result);
            Intent intent = new Intent("MyBroadcastReceiver");
            // setPackage limits delivery to this app's receivers.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * 获取签名返回的数据
     */
    public static void applyResponse(String response) {
        parseResponse(response);
    }

    private static void parseResponse(String response) {
        // The new object is assigned before parsing, so a JSONException leaves it holding only the
        // fields set up to that point.
        mediaMessage = new XXTMediaMessage();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString yields "" for a missing key, which share calls treat as initialization not
            // yet done.
            String isOk = jsonObject.optString("IsOK");
            mediaMessage.setIsOK(isOk);
            String msg = jsonObject.optString("Msg");
            mediaMessage.setMsg(msg);
            String dialogType = jsonObject.optString("DialogType");
            mediaMessage.setDialogType(dialogType);
            String serverIp = jsonObject.optString("ServerIP");
            mediaMessage.setServerIP(serverIp);
            String packageInfo = jsonObject.optString("PackageInfo");
            mediaMessage.setPackageInfo(packageInfo);
            // Unlike the optional fields, a missing List or an empty array throws. Only the first
            // element is kept, so a successful parse always yields a one-item list.
            String list = jsonObject.getString("List");
            JSONArray jsonArray = new JSONArray(list);
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            String key = jsonObject1.optString("AppName");
            String value = jsonObject1.optString("LogoUrl");
            List<XXTMediaMessage.MediaItem> mediaItems = new ArrayList<>();
            XXTMediaMessage.MediaItem mediaItem = new XXTMediaMessage.MediaItem();
            mediaItem.setKey(key);
            mediaItem.setValue(value);
            mediaItems.add(mediaItem);
            mediaMessage.setList(mediaItems);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
