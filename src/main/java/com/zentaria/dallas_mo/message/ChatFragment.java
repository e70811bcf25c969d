/*
 * Runs a one-to-one chat screen over an XMPP Chat: text, image and voice messages go out through
 * ChatSender, and each outgoing message is written to the local database through DatabaseManager
 * and posted on EventBus so the inherited list refreshes. Images and voice are first uploaded over
 * RestClient as base64 bodies, and the URLs the server returns are what the XMPP message carries.
 * onInitView builds the views and, for the default chat type, asks the server for the XMPP address
 * and starts ConnectService. onDismiss later registers XMPP listeners, resolves the Chat and loads
 * the friend's vCard for the title. The fields chat, moreMsgInfo, moreValue and isForwarding are
 * shared between the send paths and the EventBus handler onReceiveChatMessageEvent.
 */
package com.zentaria.dallas_mo.message;

import com.zentaria.smack_im.VCardFields;
import com.zentaria.smack_im.ChatSender;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.zentaria.compressimg.JniCompressImg;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.ServerBean;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.chat.MultiChatManager;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.database.msgdatabase.time.StringUtils2;
import com.zentaria.dallas_core.fragments.PermissionCheckFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.WatermarkUtils;
import com.zentaria.dallas_core.util.callback.Callback2;
import com.zentaria.dallas_core.util.callback.CallbackRegistry;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.dialog.DeleteChatMsgDialog;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunType;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.bean.ChatLastTimeBean;
import com.zentaria.dallas_mo.message.bean.MoreValueBean;
import com.zentaria.dallas_mo.message.bean.ShareIportalBean;
import com.zentaria.dallas_mo.message.service.ConnectService;
import com.zentaria.dallas_mo.view.ChatEmojiHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * chatUser, chatKeyboard, chatAdapter and chatListCallback are not declared here and are inherited
 * from BaseMsgFragment. Most methods dereference chatUser without a check; onInitView closes the
 * screen when it is null.
 */
@SuppressLint("ValidFragment")
public class ChatFragment extends BaseMsgFragment implements View.OnClickListener, MessageBottomListener {

    /**
     * Shown only in the non-default chatType branch of onInitView, with its tip text chosen by
     * chatType.
     */
    private LinearLayout noRegisterLayout;
    private TextView noRegisterTip;
    /**
     * Captured once in onInitView and used for toasts, emoji parsing, dialogs and Uri path
     * resolution, including from background threads and callbacks.
     */
    private Context context;//上下文
    private TextView cancelView;//取消
    private LinearLayout moreSelectLayout,moreDeleteLayout;
    private ImageView shareImageView;
    /**
     * Set from isResend in sendTextMessage and markMessageSent before their EventBus post.
     * onReceiveChatMessageEvent checks it, appends the next event that reaches that branch without
     * the conversation check, and resets it to false.
     */
    private boolean isForwarding = false;
    /**
     * Comma-separated sender info, sent with each XMPP message and stored as moreMsg on saved
     * messages. onInitView builds it from employee number, name, role (or a fixed default role)
     * and "app", e.g. "E100,Name,R1,app". showQuote and the delete handler read field 1 of such a
     * string as the nickname.
     */
    private String moreMsgInfo = "";
    private Button backButton;
    public static String pendingText= "";
    private TextView titleView;
    private LinearLayout earLayout;
    private TextView earText;
    private ImageView earIcon;
    private ImageView voiceSwitchIcon;
    /**
     * Self reference captured in onInitView and passed to ChatEmojiHelper, including from
     * anonymous classes where "this" would mean the inner object.
     */
    private ChatFragment fragment;
    /**
     * Tracks the audio route shown in the ear banner. onLoadingStateChanged flips it, and its true
     * branch acts only while this is false, so repeated true events do not redisplay the banner.
     */
    private boolean speakerOn = true;//扬声器模式
    /**
     * Written on an io thread by sendTextMessage for each new text and used for both the XMPP
     * timestamp and the saved record. The media paths use their own local sendTime instead.
     */
    private String sendTime;
    /**
     * Holds the English name and the current quote. Its toString() is sent as the extra payload of
     * text messages and saved with setJsonMsg. The quote is reset to "" after a text send or when
     * the quote bar is cancelled.
     */
    private MoreValueBean moreValue = new MoreValueBean();
    /**
     * Set only by the two-argument constructor. onInitView parses it for emoji and links and
     * places it into the input field.
     */
    private String initialText = "";
    private Activity activity;
    /**
     * Selects the screen mode in onInitView. 100, the default, builds the full chat. Any other
     * value shows only the not-registered panel, where 101 picks the first of two wording prefixes
     * and every other value the second.
     */
    private int chatType = 100;
    /**
     * Resolved lazily from XmppManager.getChat(chatUser.getChatJid()) in onDismiss, send and
     * sendMediaMessage. Every ChatSender call here takes it; while it stays null those entry
     * points show a disconnect toast instead of sending.
     */
    private Chat chat;



    /**
     * Called from onDismiss. Multi-chat setup runs first, the carbons state is set to 0, and then
     * XmppManager registers its listeners; the carbons check in between only logs.
     */
    private void initXmppListeners() {

        LogUtils2.debug("smack===multichat=====listener2--addListener---");
        MultiChatManager.init();
        XmppManager.getInstance().setCarbonsState(0);
        if (XmppManager.getInstance().isCarbonsEnabled()){
            LogUtils2.debug("smack===multichat=====listener2--sendCarbonsIq---");
        }
        XmppManager.getInstance().registerListeners();
    }

    /**
     * 从相机相册获取的图片，视频
     * @param file
     * @param type
     * @param voiceTime
     */
    private void sendFileMessage(File file, int type, String voiceTime,boolean isPickImg,Uri uri) {
        // Images take a two-phase path. A placeholder record with status "1" is inserted and
        // posted at once so the bubble appears. A worker thread then compresses and uploads, and
        // compressAndSendImage later overwrites the placeholder's content, paths and status on
        // that same row.
        if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
            try {
                ChatMessage message = new ChatMessage(type, true);
                // ISO UTC timestamp shared by the record and the later XMPP send. setDatetime
                // stores the same moment converted to local milliseconds.
                String sendTime = DateUtils2.utcNowIso();
                message.setContent("1111");
                message.setFriendNickname(chatUser.getFriendNickname());
                message.setFriendUsername(chatUser.getFriendUsername());
                message.setMeUsername(chatUser.getMeUsername());
                message.setMeNickname(chatUser.getMeNickname());
                message.setmSendTime(sendTime);
                message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                message.setMoreMsg(moreMsgInfo);
                //默认已读
                message.setRead(true);
                //默认发送成功
                message.setSendOk(true);
                //发送状态（1为正在发送,2为发送完成,3为未发送）
                message.setMsgStatus("1");
                message.setVoiceTime(voiceTime);
                // The local file path lets the list show the picked picture before upload.
                // compressAndSendImage empties picPath once stored copies exist.
                message.setPicPath(StoragePaths.getPathFromUri(context,uri));
                // The insert must come before the worker thread starts, because
                // compressAndSendImage and the upload callbacks find this row with
                // ChatDao.findMessage(message) and update it in place.
                DatabaseManager.getInstance().getPrimaryHelper().insert(message);
                EventBus.getDefault().post(message);
                // Compression and file I/O run off the calling thread. An IOException is only
                // printed here; other failures are handled inside compressAndSendImage by marking
                // the record status "3".
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            compressAndSendImage( uri,  type,  message,  voiceTime, sendTime);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }catch (Exception e){

            }

        }else {
            // Non-image files, such as recordings from sendVoice, get no placeholder record. A
            // copy is saved under the friend's username with a timestamp and the file is
            // base64-encoded. uploadFileAndSend inserts a record only once the upload outcome is
            // known. file must be non-null here, since its name is read directly.
            File targetFile = StoragePaths.getTargetFile(file, type);
            String fileName = file.getName();
            String encodeFileToBase64 = BitmapUtils.fileToBase64(targetFile.getAbsolutePath());
            StoragePaths.saveFile(targetFile,chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
            ChatMessage message = new ChatMessage(type, true);
            String sendTime = DateUtils2.utcNowIso();

            // new Handler() binds to the calling thread's Looper, so this branch must run on a
            // thread that has one. The upload starts one second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The upload body format is "fileName,base64", e.g. "rec.amr,<base64 of the
                    // file>" for a file named rec.amr.
                    uploadFileAndSend(fileName + "," + encodeFileToBase64,type,voiceTime,message,sendTime);
                }
            },1000);
        }
    }

    /**
     *查询信息
     */
    private void checkRegisterStatus() {
        // Asks the server whether the current employee is registered. On IsOK "1" it records a
        // manufacturer flag by comparing CompanyId with one fixed id. When IsRegister is anything
        // but "0", it stores the three names and refreshes the vCard through syncVCardInfo. The
        // error and failure callbacks do nothing.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "\u8d26\u53f7-Account-getIsRegisterXxt2");
        params.put("EmpNo", AppPrefs.getEmpNo());
        RestClient.builder().params(params)
                .apiId("ffff-1638513627620-10195227226-1272")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // The response is decoded before parsing. org.json getString throws on
                            // a missing key, and the catch below swallows it, so prefs written
                            // before the missing key keep their new values and later ones are
                            // skipped.
                            String decoded =  ResponseDecoder.decode(json);
                            JSONObject object = new JSONObject(decoded);
                            if("1".equals(object.getString("IsOK"))){
                                if("76372".equals(object.getString("CompanyId"))){
                                    AppPrefs.setManufacturer(true);
                                }else {
                                    AppPrefs.setManufacturer(false);
                                }
                                if(!"0".equals(object.getString("IsRegister"))){
                                    AppPrefs.setEmpName(object.getString("EmpName"));
                                    AppPrefs.setChineseName(object.getString("ChineseName"));
                                    AppPrefs.setEnName(object.getString("EnName"));
                                    syncVCardInfo();
                                }

                            }

                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build()
                .post();
    }

    /**
     * getConnectServerInfo
     */
    private void fetchServerInfo() {
        // Every outcome ends in startConnectService. The flag is "yes" only when the decoded
        // ServerBean has IsOK "1", a non-empty list, and a first entry with both IP and port set;
        // the static XmppManager address is updated first. A null bean, another IsOK, an empty
        // list, a blank field, a parsing exception, a network failure or an error callback each
        // start it with "no".
        WeakHashMap wp = new WeakHashMap();
        wp.put("Func", "\u6846\u67b6-Server-GetConnectServer");
        wp.put("EmpNo", AppPrefs.getEmpNo());
        wp.put("ClientType", "ANDROID");
        wp.put("Version", "V"+ AppUtil.getVersionName());
        wp.put("VersionType", "1");
        RestClient
                .builder()
                .params(wp)
                .apiId("ffff-1626849549365-10195227226-0174")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String encryptedResponse) {
                        try {

                            String response = ResponseDecoder.decode(encryptedResponse);

                            LogUtils2.error("smack=getServerInfo====" + response);

                            ServerBean bean = JSON.parseObject(response, ServerBean.class);
                            if(bean != null){
                                if(TextUtils.equals(bean.getIsOK(),"1")){
                                    if(bean.getList() != null && bean.getList().size() >0){
                                        if(!TextUtils.isEmpty(bean.getList().get(0).getXmppServerIp()) && !TextUtils.isEmpty(bean.getList().get(0).getXmppServerPort())){
                                            // The port is parsed before the IP is stored. A
                                            // non-numeric port throws NumberFormatException, skips
                                            // the IP assignment and reaches the catch that starts
                                            // the service with "no". For example, "5222" sets port
                                            // 5222, while "52x2" leads to "no".
                                            XmppManager.xmppPort  = Integer.parseInt(bean.getList().get(0).getXmppServerPort());
                                            XmppManager.xmppServerIp  = bean.getList().get(0).getXmppServerIp();
                                            startConnectService("yes");
                                        }else {
                                            startConnectService("no");
                                        }
                                    }else {
                                        startConnectService("no");
                                    }
                                }else {
                                    startConnectService("no");
                                }
                            }else {
                                startConnectService("no");
                            }
                        }catch (Exception e){
                            startConnectService("no");
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        startConnectService("no");
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        startConnectService("no");
                    }
                })
                .build()
                .post();
    }


    /**
     * Uses the application context, so it also works after the fragment is detached.
     */
    private void startConnectService(String flag){
        // The flag reaches ConnectService as the "Flag" extra. "yes" follows a successful address
        // update in fetchServerInfo; "no" follows every other outcome.
        Intent intent = new Intent(AppContextHolder.getApplication(),ConnectService.class);
        intent.putExtra("Flag",flag);
        AppContextHolder.getApplication().startService(intent);
    }

    /**
     *压缩图片并发送
     * @param uri
     * @param type
     * @param message
     * @param voiceTime
     * @param sendTime
     * @throws IOException
     */
    private void compressAndSendImage(Uri uri, int type, ChatMessage message, String voiceTime, String sendTime) throws IOException {

        // Runs on the worker thread started by sendFileMessage. The picked image is decoded,
        // watermarked and saved, then compressed by native code into a second file according to
        // its size. Both files are base64-encoded and copied into the friend's folder, and the
        // temporaries are deleted. The placeholder record is updated before the upload is queued
        // on the main thread.
        try{
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
            String timeStamp = DateUtils2.formatNow("yyyyMMddHHmmss");
            // The watermark text is the employee number, one space, and the 14-digit
            // yyyyMMddHHmmss stamp of the current time.
            String auditor=AppPrefs.getEmpNo()+" "+timeStamp;
            File targetFile = WatermarkUtils.addWatermarkAndSave(getContext(), bitmap, auditor,StoragePaths.getPathFromUri(context,uri));
            if (targetFile.getAbsolutePath() == null || getContext() == null){
                return;
            }
            // The output path is the cache directory path with the current millisecond count
            // appended, so successive calls get distinct names.
            String outputFilePath = AppContextHolder.getApplication().getCacheDir().getAbsolutePath() + DateUtils2.currentTimeMillis();
            // Size in megabytes picks the JNI passes. Up to 2 is one pass at quality 60. Above 2
            // up to 5 rewrites the watermarked file itself at 80, then writes the output at 40.
            // Above 5 up to 10 is one pass at 30. Larger files are rewritten at 60, then output at
            // 20. For example, a 4.2 MB file takes the 80-then-40 route, so the full copy uploaded
            // later is also recompressed.
            double fileSize = StoragePaths.getFileSizeMb(targetFile.getAbsolutePath(), 3);
            if (fileSize <= 2) {
                JniCompressImg.nativeImageCompress(targetFile.getAbsolutePath(), outputFilePath, 60);
            } else if (fileSize <= 5 && fileSize > 2) {
                JniCompressImg.nativeImageCompress(targetFile.getAbsolutePath(), targetFile.getAbsolutePath(), 80);
                JniCompressImg.nativeImageCompress(targetFile.getAbsolutePath(), outputFilePath, 40);
            } else if (fileSize <= 10 && fileSize > 5) {
                JniCompressImg.nativeImageCompress(targetFile.getAbsolutePath(), outputFilePath, 30);
            } else {
                JniCompressImg.nativeImageCompress(targetFile.getAbsolutePath(), targetFile.getAbsolutePath(), 60);
                JniCompressImg.nativeImageCompress(targetFile.getAbsolutePath(), outputFilePath, 20);
            }
            File file = new File(outputFilePath);
            String picCompressName = targetFile.getName();
            // Both encodings and both saveFile copies happen before the deletes below, which
            // remove the watermarked and compressed temporaries. Moving the deletes earlier would
            // read deleted files.
            String picNomorl64 = BitmapUtils.fileToBase64(targetFile.getAbsolutePath());
            String picCompress64 = BitmapUtils.fileToBase64(file.getAbsolutePath());
            // saveFile returns the stored path kept on the record. The compressed copy becomes
            // content, picCompress and picCompressBase; the full copy becomes picBase.
            String picCompress = StoragePaths.saveFile(file,chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
            String picNomorl = StoragePaths.saveFile(targetFile,chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
            BitmapUtils.deleteImageFile(targetFile.getAbsolutePath(), context);
            BitmapUtils.deleteImageFile(file.getAbsolutePath(), context);
            // Finds the row inserted by sendFileMessage. picPath is emptied so the list stops
            // reading the picked Uri path and uses the stored copies instead.
            ChatMessage find = ChatDao.findMessage(message);
            if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                find.setContent(picCompress);
                find.setPicBase(picNomorl);
                find.setPicCompress(picCompress);
                find.setPicCompressBase(picCompress);
                find.setFilePath(picCompressName);
                find.setPicPath("");
                DatabaseManager.getInstance().getPrimaryHelper().update(find);
            }
            // The upload is queued on the main Looper after one second, so RestClient is built and
            // started on the main thread. For images the body is "1.jpg,<compressed
            // base64>|2.jpg,<full base64>": two parts split by "|", each "name,base64".
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                        uploadImagesAndSend("1.jpg," + picCompress64 + "|2.jpg," + picNomorl64, type,voiceTime,find,sendTime);
                    }else {
                        uploadFileAndSend(picCompressName + "," + picNomorl64,type,voiceTime,find,sendTime);
                    }
                }
            },1000);
        }catch (Exception e) {
            // Any failure while decoding, watermarking, compressing or storing marks the
            // placeholder status "3" with sendOk false and reposts it, so the bubble shows the
            // failure.
            e.printStackTrace();
            ChatMessage failed = ChatDao.findMessage(message);
            failed.setSendOk(false);
            failed.setMsgStatus("3");
            DatabaseManager.getInstance().getPrimaryHelper().update(failed);
            EventBus.getDefault().post(failed);
        }

    }

    /**
     * observeOn after just delivers the item on an io thread, so the vCard calls run there. The
     * own vCard is fetched by the lower-cased employee number. updateVCard rewrites it from prefs
     * when the card is missing, has no userno, has an empty English name, or has an English name
     * different from prefs; otherwise nothing is written. The fixed first argument is the same
     * value used as the default role in moreMsgInfo.
     */
    private void syncVCardInfo() {
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // A null vCard is a normal case here and leads to a full write from prefs
                        // rather than an error.
                        VCard vCard = XmppManager.getInstance().getVCard(AppPrefs.getEmpNo().toLowerCase());
                        if(vCard == null){
                            XmppManager.getInstance().updateVCard("30567","",AppPrefs.getAccountInfo(), AppPrefs.getEmpName(), AppPrefs.getEmpNo(), AppPrefs.getEnName(), AppPrefs.getChineseName());
                        }else {
                            if(VCardFields.getUserno(vCard) == null){
                                XmppManager.getInstance().updateVCard("30567","",AppPrefs.getAccountInfo(), AppPrefs.getEmpName(), AppPrefs.getEmpNo(), AppPrefs.getEnName(), AppPrefs.getChineseName());

                            }else {
                                if(TextUtils.isEmpty(VCardFields.getEnname(vCard))){
                                    XmppManager.getInstance().updateVCard("30567","",AppPrefs.getAccountInfo(), AppPrefs.getEmpName(), AppPrefs.getEmpNo(), AppPrefs.getEnName(), AppPrefs.getChineseName());

                                }else {
                                    if(!TextUtils.equals(VCardFields.getEnname(vCard),AppPrefs.getEnName())){
                                        XmppManager.getInstance().updateVCard("30567","",AppPrefs.getAccountInfo(), AppPrefs.getEmpName(), AppPrefs.getEmpNo(), AppPrefs.getEnName(), AppPrefs.getChineseName());

                                    }
                                }

                            }
                        }

                    }
                });
    }

    /**
     *上传压缩和非压缩图片
     * @param fileToUpload
     * @param type
     * @param voiceTime
     * @param messagee
     * @param sendTime
     */
    private void uploadImagesAndSend(String fileToUpload, int type,String voiceTime,ChatMessage messagee,String sendTime) {
        // Uploads the compressed and full image pair in one encrypted POST whose body is the
        // "name,base64|name,base64" string built by compressAndSendImage or retryImageMessage. The
        // success callback reads IsOK, Msg, Imgs and ImgsCompress. objects holds Imgs at index 0
        // and ImgsCompress at index 1 for the send and the record update.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "\u804a\u5929\u4e1a\u52a1-AppMessegeAddressBook-UpImgs3");
        params.put("UserId", AppPrefs.getEmpNo());

        RestClient.builder()
                .params(params)
                .body(fileToUpload)
                .apiId("ffff-1626168573371-10195227226-0544")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {

                            String result = ResponseDecoder.decode(response);

                            Log.d("yyyyyy", "smack===UploadImgs======json====" + result);
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                            if (jsonObject != null){
                                String isOk =  jsonObject.getString("IsOK");
                                String msg = jsonObject.getString("Msg");
                                String imgs = jsonObject.getString("Imgs");
                                String imgsCompress = jsonObject.getString("ImgsCompress");
                                List<String> objects = new ArrayList<>();
                                objects.add(imgs);
                                objects.add(imgsCompress);
                                if("1".equals(isOk)){
                                    // The ImgsCompress URL is fetched on an io thread before
                                    // anything is sent. The loop makes up to 10 attempts while
                                    // decoding returns null, but the first exception, such as a
                                    // malformed URL or a network error, ends it at once. The
                                    // result, possibly null, is delivered on the main thread.
                                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                        @Override
                                        public void call(Subscriber<? super Bitmap> subscriber) {
                                            Bitmap bitmap = null;
                                            int time = 0;
                                            while (time < 10) {
                                                try {
                                                    LogUtils2.error("smack===UploadImgs=====2----"+time);
                                                    URL url = new URL(imgsCompress);
                                                    try (InputStream in = url.openStream()) {
                                                        bitmap = BitmapFactory.decodeStream(in);
                                                    }
                                                    if(bitmap != null){
                                                        break;
                                                    }
                                                    time++;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    break;
                                                }
                                            }
                                            subscriber.onNext(bitmap);
                                            subscriber.onCompleted();
                                        }
                                    })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Bitmap>() {
                                                @Override
                                                public void call(Bitmap bitmap) {

                                                    // For images, a null bitmap blocks the XMPP send:
                                                    // the row still gets both URLs but is marked status
                                                    // "3". For other types, a null bitmap does not stop
                                                    // the send.
                                                    if(bitmap == null && type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                                        ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                                        savedMessage.setContent(objects.get(0));
                                                        savedMessage.setPicCompress(objects.get(1));
                                                        savedMessage.setSendOk(false);
                                                        savedMessage.setMsgStatus("3");
                                                        DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                                        EventBus.getDefault().post(savedMessage);

                                                    }else {
                                                        try{
                                                            if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                                                // The image goes out with Imgs and ImgsCompress as
                                                                // its two URLs and the sendTime from the placeholder
                                                                // step. The same row is then switched to status "2"
                                                                // and reposted.
                                                                ChatSender.sendMessageImage(chat, getResources().getString(R.string.chat_picture), "2", moreMsgInfo,objects.get(0),objects.get(1),null,null,sendTime);
                                                                if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                                                    ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                                                    savedMessage.setContent(objects.get(0));
                                                                    savedMessage.setPicCompress(objects.get(1));
                                                                    savedMessage.setSendOk(true);
                                                                    savedMessage.setMsgStatus("2");
                                                                    DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                                                    EventBus.getDefault().post(savedMessage);
                                                                }else {
                                                                    ChatMessage message = new ChatMessage(type, true);
                                                                    message.setFriendNickname(chatUser.getFriendNickname());
                                                                    message.setFriendUsername(chatUser.getFriendUsername());
                                                                    message.setMeUsername(chatUser.getMeUsername());
                                                                    message.setMeNickname(chatUser.getMeNickname());
                                                                    message.setmSendTime(sendTime);
                                                                    message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                    message.setMoreMsg(moreMsgInfo);
                                                                    message.setContent(objects.get(0));
                                                                    message.setRead(true);
                                                                    //默认发送成功
                                                                    message.setSendOk(true);
                                                                    message.setVoiceTime(voiceTime);
                                                                    DatabaseManager.getInstance().getPrimaryHelper().insert(message);
                                                                    EventBus.getDefault().post(message);
                                                                }

                                                            }else if(type == MessageType.MESSAGE_TYPE_VOICE.value()){
                                                                // Voice is sent with the uploaded URL and the
                                                                // duration, and only then is a new record inserted.
                                                                // If sendMessageVoice throws, the catch inserts a
                                                                // sendOk false record instead.
                                                                ChatSender.sendMessageVoice(chat, getResources().getString(R.string.chat_voice), "3", moreMsgInfo, null,voiceTime,objects.get(0),sendTime);
                                                                ChatMessage message = new ChatMessage(type, true);
                                                                message.setFriendNickname(chatUser.getFriendNickname());
                                                                message.setFriendUsername(chatUser.getFriendUsername());
                                                                message.setMeUsername(chatUser.getMeUsername());
                                                                message.setMeNickname(chatUser.getMeNickname());
                                                                message.setmSendTime(sendTime);
                                                                message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                message.setMoreMsg(moreMsgInfo);
                                                                message.setContent(objects.get(0));
                                                                message.setRead(true);
                                                                //默认发送成功
                                                                message.setSendOk(true);
                                                                message.setVoiceTime(voiceTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().insert(message);
                                                                EventBus.getDefault().post(message);

                                                            }

                                                        }catch (Exception e){
                                                            // Image failures update the existing row to status
                                                            // "3". Other types insert a new row with sendOk
                                                            // false, since no placeholder exists for them.
                                                            LogUtils2.error(getClass(), "send message failure");
                                                            if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                                                ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                                                savedMessage.setSendOk(false);
                                                                savedMessage.setMsgStatus("3");
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                                                EventBus.getDefault().post(savedMessage);
                                                            }else {
                                                                ChatMessage message = new ChatMessage(type, true);
                                                                message.setFriendNickname(chatUser.getFriendNickname());
                                                                message.setFriendUsername(chatUser.getFriendUsername());
                                                                message.setMeUsername(chatUser.getMeUsername());
                                                                message.setMeNickname(chatUser.getMeNickname());
                                                                message.setmSendTime(sendTime);
                                                                message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                message.setMoreMsg(moreMsgInfo);
                                                                message.setContent(objects.get(0));
                                                                message.setRead(true);
                                                                message.setSendOk(false);
                                                                message.setVoiceTime(voiceTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().insert(message);
                                                                EventBus.getDefault().post(message);
                                                            }


                                                        }
                                                    }
                                                }
                                            });

                                }else {
                                    // When the server rejects the upload (IsOK not "1"), its Msg
                                    // is shown. A response that parses to null shows a fixed
                                    // network-error toast, and any exception while handling shows
                                    // "error". In all three cases only image rows are marked
                                    // status "3".
                                    Toast.makeText(activity, ""+msg, Toast.LENGTH_SHORT).show();
                                    if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                        ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                        savedMessage.setSendOk(false);
                                        savedMessage.setMsgStatus("3");
                                        DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                        EventBus.getDefault().post(savedMessage);
                                    }
                                }
                            }else {
                                Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                                if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                    ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                    savedMessage.setSendOk(false);
                                    savedMessage.setMsgStatus("3");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                    EventBus.getDefault().post(savedMessage);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                            if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                savedMessage.setSendOk(false);
                                savedMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                EventBus.getDefault().post(savedMessage);
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Transport failure and error callbacks update image rows only. A
                        // non-image upload that fails this way leaves no record and sends no
                        // message.
                        if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                            ChatMessage savedMessage = ChatDao.findMessage(messagee);
                            savedMessage.setSendOk(false);
                            savedMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                            EventBus.getDefault().post(savedMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                            ChatMessage savedMessage = ChatDao.findMessage(messagee);
                            savedMessage.setSendOk(false);
                            savedMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                            EventBus.getDefault().post(savedMessage);
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 上传非图片
     * @param fileToUpload
     * @param type
     * @param voiceTime
     * @param messagee
     * @param sendTime
     */
    private void uploadFileAndSend(String fileToUpload, int type,String voiceTime,ChatMessage messagee,String sendTime) {
        // Same flow as uploadImagesAndSend, against a different endpoint, with IsCompress "Y" for
        // images and "N" otherwise. sendFileMessage uses it for non-image files with a
        // "name,base64" body.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("UserId", AppPrefs.getEmpNo());
        params.put("IsCompress",  type == MessageType.MESSAGE_TYPE_IMAGE.value()?"Y":"N");
        params.put("Func", "\u804a\u5929\u4e1a\u52a1-AppMessegeAddressBook-UploadImgs");

        RestClient.builder()
                .params(params)
                .apiId("ffff-1599184856709-10195227226-0237")
                .body(fileToUpload)
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String result = ResponseDecoder.decode(response);
                            Log.d("yyyyyy", "smack===UploadImgs======json====" + result);
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                            if (jsonObject != null){
                                String isOk =  jsonObject.getString("IsOK");
                                String msg = jsonObject.getString("Msg");
                                String imgs = jsonObject.getString("Imgs");
                                String imgsCompress = jsonObject.getString("ImgsCompress");
                                List<String> objects = new ArrayList<>();
                                objects.add(imgs);
                                objects.add(imgsCompress);
                                if("1".equals(isOk)){
                                    // For voice, this download loop on ImgsCompress still runs its
                                    // attempts before the send, but its result does not decide
                                    // whether the voice send happens.
                                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                        @Override
                                        public void call(Subscriber<? super Bitmap> subscriber) {
                                            Bitmap bitmap = null;
                                            int time = 0;
                                            while (time < 10) {
                                                try {
                                                    LogUtils2.error("smack===UploadImgs=====2----"+time);
                                                    URL url = new URL(imgsCompress);
                                                    try (InputStream in = url.openStream()) {
                                                        bitmap = BitmapFactory.decodeStream(in);
                                                    }
                                                    if(bitmap != null){
                                                        break;
                                                    }
                                                    time++;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    break;
                                                }
                                            }
                                            subscriber.onNext(bitmap);
                                            subscriber.onCompleted();
                                        }
                                    })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Bitmap>() {
                                                @Override
                                                public void call(Bitmap bitmap) {

                                                    if(bitmap == null && type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                                        ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                                        savedMessage.setContent(objects.get(0));
                                                        savedMessage.setPicCompress(objects.get(1));
                                                        savedMessage.setSendOk(false);
                                                        savedMessage.setMsgStatus("3");
                                                        DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                                        EventBus.getDefault().post(savedMessage);

                                                    }else {
                                                        try{
                                                            if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                                                ChatSender.sendMessageImage(chat, getResources().getString(R.string.chat_picture), "2", moreMsgInfo,objects.get(0),objects.get(1),null,null,sendTime);
                                                                if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                                                    ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                                                    savedMessage.setContent(objects.get(0));
                                                                    savedMessage.setPicCompress(objects.get(1));
                                                                    savedMessage.setSendOk(true);
                                                                    savedMessage.setMsgStatus("2");
                                                                    DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                                                    EventBus.getDefault().post(savedMessage);
                                                                }else {
                                                                    ChatMessage message = new ChatMessage(type, true);
                                                                    message.setFriendNickname(chatUser.getFriendNickname());
                                                                    message.setFriendUsername(chatUser.getFriendUsername());
                                                                    message.setMeUsername(chatUser.getMeUsername());
                                                                    message.setMeNickname(chatUser.getMeNickname());
                                                                    message.setmSendTime(sendTime);
                                                                    message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                    message.setMoreMsg(moreMsgInfo);
                                                                    message.setContent(objects.get(0));
                                                                    message.setRead(true);
                                                                    //默认发送成功
                                                                    message.setSendOk(true);
                                                                    message.setVoiceTime(voiceTime);
                                                                    DatabaseManager.getInstance().getPrimaryHelper().insert(message);
                                                                    EventBus.getDefault().post(message);
                                                                }

                                                            }else if(type == MessageType.MESSAGE_TYPE_VOICE.value()){
                                                                // The voice XMPP message carries objects.get(0), the
                                                                // response's Imgs value, as its file URL, together
                                                                // with the voiceTime and sendTime passed from
                                                                // sendFileMessage.
                                                                ChatSender.sendMessageVoice(chat, getResources().getString(R.string.chat_voice), "3", moreMsgInfo, null,voiceTime,objects.get(0),sendTime);
                                                                ChatMessage message = new ChatMessage(type, true);
                                                                message.setFriendNickname(chatUser.getFriendNickname());
                                                                message.setFriendUsername(chatUser.getFriendUsername());
                                                                message.setMeUsername(chatUser.getMeUsername());
                                                                message.setMeNickname(chatUser.getMeNickname());
                                                                message.setmSendTime(sendTime);
                                                                message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                message.setMoreMsg(moreMsgInfo);
                                                                message.setContent(objects.get(0));
                                                                message.setRead(true);
                                                                //默认发送成功
                                                                message.setSendOk(true);
                                                                message.setVoiceTime(voiceTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().insert(message);
                                                                EventBus.getDefault().post(message);

                                                            }

                                                        }catch (Exception e){
                                                            LogUtils2.error(getClass(), "send message failure");
                                                            if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                                                ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                                                savedMessage.setSendOk(false);
                                                                savedMessage.setMsgStatus("3");
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                                                EventBus.getDefault().post(savedMessage);
                                                            }else {
                                                                ChatMessage message = new ChatMessage(type, true);
                                                                message.setFriendNickname(chatUser.getFriendNickname());
                                                                message.setFriendUsername(chatUser.getFriendUsername());
                                                                message.setMeUsername(chatUser.getMeUsername());
                                                                message.setMeNickname(chatUser.getMeNickname());
                                                                message.setmSendTime(sendTime);
                                                                message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                message.setMoreMsg(moreMsgInfo);
                                                                message.setContent(objects.get(0));
                                                                message.setRead(true);
                                                                message.setSendOk(false);
                                                                message.setVoiceTime(voiceTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().insert(message);
                                                                EventBus.getDefault().post(message);
                                                            }


                                                        }
                                                    }
                                                }
                                            });

                                }else {
                                    Toast.makeText(activity, ""+msg, Toast.LENGTH_SHORT).show();
                                    if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                        ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                        savedMessage.setSendOk(false);
                                        savedMessage.setMsgStatus("3");
                                        DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                        EventBus.getDefault().post(savedMessage);
                                    }
                                }
                            }else {
                                Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                                if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                    ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                    savedMessage.setSendOk(false);
                                    savedMessage.setMsgStatus("3");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                    EventBus.getDefault().post(savedMessage);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                            if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                                ChatMessage savedMessage = ChatDao.findMessage(messagee);
                                savedMessage.setSendOk(false);
                                savedMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                EventBus.getDefault().post(savedMessage);
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                            ChatMessage savedMessage = ChatDao.findMessage(messagee);
                            savedMessage.setSendOk(false);
                            savedMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                            EventBus.getDefault().post(savedMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                        if(type == MessageType.MESSAGE_TYPE_IMAGE.value()){
                            ChatMessage savedMessage = ChatDao.findMessage(messagee);
                            savedMessage.setSendOk(false);
                            savedMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                            EventBus.getDefault().post(savedMessage);
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 重发图片
     * @param isResend
     */
    public void retryImageMessage(boolean isResend, ChatMessage msg){
        // Chooses by the stored picCompress. When AppUtil.isMatchingPattern accepts it, only the
        // download check and the XMPP send are repeated, with a new sendTime. Otherwise the stored
        // files are re-encoded and the whole upload runs again through uploadImagesAndSend.
        if(AppUtil.isMatchingPattern(msg.getPicCompress())){
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    Bitmap bitmap = null;
                    int time = 0;
                    // Same check as in the upload paths: up to 10 null decodes, stopped by the
                    // first exception. A null result marks the row status "3" without sending.
                    while (time < 10) {
                        try {
                            LogUtils2.error("smack===UploadImgs=====2----"+time);
                            URL url = new URL(msg.getPicCompress());
                            try (InputStream in = url.openStream()) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                            if(bitmap != null){
                                break;
                            }
                            time++;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {

                            if(bitmap == null ){
                                ChatMessage savedMessage = ChatDao.findMessage(msg);
                                savedMessage.setSendOk(false);
                                savedMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                EventBus.getDefault().post(savedMessage);

                            }else {
                                try{
                                    String sendTime = DateUtils2.utcNowIso();
                                    // The resend uses the stored content and picCompress as its
                                    // two URLs with a fresh sendTime. The stored row keeps its
                                    // original times and only changes status.
                                    ChatSender.sendMessageImage(chat, getResources().getString(R.string.chat_picture), "2", moreMsgInfo,msg.getContent(),msg.getPicCompress(),null,null,sendTime);
                                    ChatMessage savedMessage = ChatDao.findMessage(msg);
                                    savedMessage.setSendOk(true);
                                    savedMessage.setMsgStatus("2");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                    EventBus.getDefault().post(savedMessage);

                                }catch (Exception e){
                                    LogUtils2.error(getClass(), "send message failure");
                                    ChatMessage savedMessage = ChatDao.findMessage(msg);
                                    savedMessage.setSendOk(false);
                                    savedMessage.setMsgStatus("3");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(savedMessage);
                                    EventBus.getDefault().post(savedMessage);


                                }
                            }
                        }
                    });

        }else {

            // Stored paths are relative to StoragePaths.getBasePath(). The body puts content's
            // file under "1.jpg" and picBase's under "2.jpg".
            String picNomorl64 = BitmapUtils.fileToBase64(StoragePaths.getBasePath()+msg.getContent());
            String picCompress64 = BitmapUtils.fileToBase64(StoragePaths.getBasePath()+msg.getPicBase());

            // new Handler() needs a Looper on the calling thread. The upload starts one second
            // later, and its sendTime is taken when the runnable fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadImagesAndSend("1.jpg," + picNomorl64 + "|2.jpg," + picCompress64, MessageType.MESSAGE_TYPE_IMAGE.value(),null,msg,DateUtils2.utcNowIso());
                }
            },1000);

        }
    }
    /**
     * 重发图片
     * @param msg
     */
    public void resendImageMessage(ChatMessage msg) {
        // Sends the stored image URLs with the message's own type code and original send time. The
        // row becomes status "2" on success or "3" on any exception, and is reposted either way so
        // the bubble updates.
        try{
            ChatSender.sendMessageImage(chat, getResources().getString(R.string.chat_picture), Integer.toString(msg.getMessageType()), moreMsgInfo, msg.getContent(), msg.getPicCompress(),null,null,msg.getmSendTime());
            ChatMessage message = ChatDao.findMessage(msg);
            message.setSendOk(true);
            message.setMsgStatus("2");
            message.setMessageType(msg.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(message);
            EventBus.getDefault().post(message);

        }catch (Exception e){
            LogUtils2.error(ChatFragment.class, "send message failure");
            ChatMessage message = ChatDao.findMessage(msg);
            message.setSendOk(false);
            message.setMsgStatus("3");
            message.setMessageType(msg.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(message);
            EventBus.getDefault().post(message);
        }
    }
    /**
     * 重发合并转发
     * @param msg
     */
    public void sendMergedForward(ChatMessage msg) {
        try{
            // Resends a merged-forward entry as a text message with type code "9", a fixed label
            // as its text and the current moreValue JSON, keeping the original send time. Status
            // handling matches resendImageMessage.
            ChatSender.sendMessageText(chat, "\u5408\u5e76\u8f6c\u53d1", "9", moreMsgInfo,null,null,null,msg.getmSendTime(),moreValue.toString());
            ChatMessage message = ChatDao.findMessage(msg);
            message.setSendOk(true);
            message.setMsgStatus("2");
            message.setMessageType(msg.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(message);
            EventBus.getDefault().post(message);

        }catch (Exception e){
            LogUtils2.error(ChatFragment.class, "send message failure");
            ChatMessage message = ChatDao.findMessage(msg);
            message.setSendOk(false);
            message.setMsgStatus("3");
            message.setMessageType(msg.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(message);
            EventBus.getDefault().post(message);
        }
    }

    /**
     * 重发语音消息
     * @param isResend
     */
    public void resendVoiceMessage(boolean isResend, ChatMessage msg) {
        try{
            // The row status follows the send: "2" on success, "3" if ChatSender throws. The
            // message type is copied back onto the found row in both cases.
            ChatSender.sendMessageVoice(chat, getResources().getString(R.string.chat_voice), Integer.toString(msg.getMessageType()), moreMsgInfo, null, "","",msg.getmSendTime());
            ChatMessage message = ChatDao.findMessage(msg);
            message.setSendOk(true);
            message.setMsgStatus("2");
            message.setMessageType(msg.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(message);
            EventBus.getDefault().post(message);
        }catch (Exception e){
            LogUtils2.error(ChatFragment.class, "send message failure");
            ChatMessage message = ChatDao.findMessage(msg);
            message.setSendOk(false);
            message.setMsgStatus("3");
            message.setMessageType(msg.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(message);
            EventBus.getDefault().post(message);
        }

    }
    /**
     * 重新分享
     */
    public void sendShareMessage(ChatMessage msg) {
        try {
            //拼接内容
            String formatText = getResources().getString(R.string.chat_share);
            // Share entries are resent as text with type code "13", the localized share label and
            // the current moreValue JSON, under the original send time.
            ChatSender.sendMessageText(chat, formatText,  "13", moreMsgInfo,null,null,null,msg.getmSendTime(),moreValue.toString());
            ChatMessage message = ChatDao.findMessage(msg);
            message.setSendOk(true);
            message.setMsgStatus("2");
            message.setMessageType(msg.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(message);
            EventBus.getDefault().post(message);
        } catch (Exception e) {
            LogUtils2.error(ChatFragment.class, "send message failure");
            ChatMessage message = ChatDao.findMessage(msg);
            message.setSendOk(false);
            message.setMsgStatus("3");
            message.setMessageType(msg.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(message);
            EventBus.getDefault().post(message);
        }
    }

    /**
     * 发送文本信息
     * @param text
     */
    public void sendTextMessage(String text,boolean isResend, ChatMessage msg) {

        // Null or empty text is dropped before any thread hop; StringUtils2 decides what counts as
        // empty.
        if (StringUtils2.isEmptyString(text)) {
            return;
        }
        // For example, the characters a, BEL (0x07), b, TAB, c become a, b, TAB, c. Every
        // character from 0x20 upward, 0x7F included, passes unchanged.
        String mStr = "";
        // 去掉除制表、换行、回车以外的控制字符
        for (int i = 0; i < text.length(); i++) {
            int tmp = Integer.valueOf((char) text.charAt(i));
            if (tmp >= 0x20 || tmp == 0x09 || tmp == 0x0A || tmp == 0x0D)
                mStr += text.charAt(i);
        }
        text = mStr;
        // Checked again after filtering. Input made only of stripped characters, such as a lone
        // 0x01, ends up empty, and nothing is sent or saved.
        if (!StringUtils2.isEmptyString(text)) {
            String finalText = text;
            // The send, the database write and the EventBus post run on an io thread. View changes
            // are posted back to the main Looper further down.
            Observable.just(finalText).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
                @Override
                public void call(String finalText) {

                    // Classifies the saved record: ChatEmojiHelper's check wins, then a fixed
                    // complaint suffix, else plain text. When msg is null, the same two checks
                    // pick the wire codes "15", "18" and "0" below.
                    MessageType messageType = MessageType.MESSAGE_TYPE_TEXT;
                    if (ChatEmojiHelper.hasCatEmoji(context, finalText, fragment)) {
                        messageType = MessageType.MESSAGE_TYPE_EMOTION;
                    } else if (finalText.endsWith("\u6295\u8bc9tousu*")) {  //投诉
                        messageType = MessageType.MESSAGE_TYPE_COMPLAINT;
                    }

                    try {

                        sendTime = DateUtils2.utcNowIso();
                        // Set before the post below, so onReceiveChatMessageEvent sees the resend
                        // flag when this message's event arrives.
                        isForwarding = isResend;
                        if(msg != null){
                            // A given msg reuses its stored type code and original send time.
                            // moreValue still supplies the current quote.
                            ChatSender.sendMessageText(chat, finalText, Integer.toString(msg.getMessageType()), moreMsgInfo,null,null,null,msg.getmSendTime(),moreValue.toString() );

                        }else {
                            if (ChatEmojiHelper.hasCatEmoji(context, finalText, fragment)) {
                                ChatSender.sendMessageText(chat, finalText, "15", moreMsgInfo,null,null,null,sendTime,moreValue.toString());
                            } else if (finalText.endsWith("\u6295\u8bc9tousu*")) {  //投诉
                                ChatSender.sendMessageText(chat, finalText, "18", moreMsgInfo,null,null,null,sendTime,moreValue.toString());
                            } else {
                                ChatSender.sendMessageText(chat, finalText, "0", moreMsgInfo,null,null,null,sendTime,moreValue.toString());

                            }
                        }

                        // A resend updates its stored row. A new send inserts a row with status
                        // "2" and the JSON extras, so the list shows it as sent right after
                        // ChatSender returns.
                        if(isResend && msg != null){
                            ChatMessage message = ChatDao.findMessage(msg);
                            message.setSendOk(true);
                            message.setMsgStatus("2");
                            message.setMessageType(msg.getMessageType());
                            DatabaseManager.getInstance().getPrimaryHelper().update(message);
                            EventBus.getDefault().post(message);


                        }else {
                            // The saved type comes from the classification above, so the row
                            // matches the wire code chosen for a new message.
                            ChatMessage message = new ChatMessage(messageType.value(), true);
                            message.setFriendNickname(chatUser.getFriendNickname());
                            message.setFriendUsername(chatUser.getFriendUsername());
                            message.setMeUsername(chatUser.getMeUsername());
                            message.setMeNickname(chatUser.getMeNickname());
                            message.setMoreMsg(moreMsgInfo);
                            message.setmSendTime(sendTime);
                            message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                            message.setJsonMsg(moreValue.toString());
                            message.setContent(finalText);
                            //默认发送成功
                            message.setSendOk(true);
                            message.setMsgStatus("2");
                            DatabaseManager.getInstance().getPrimaryHelper().insert(message);
                            EventBus.getDefault().post(message);

                        }

                        // The quote bar is part of the view hierarchy, so hiding and clearing it
                        // is posted to the main Looper from this io thread. The quote inside
                        // moreValue is cleared directly on the next line.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.GONE);
                                chatKeyboard.getmToolBoxView().getTxOtherContent().setText("");
                            }
                        });
                        moreValue.setQuoteContent("");

                    } catch (Exception e) {
                        // Failure mirrors success. A resend marks its existing row status "3"; a
                        // new message is inserted with status "3" so the failed text stays visible
                        // in the list.
                        e.printStackTrace();
                        LogUtils2.error(getClass(), "send message failure");
                        //发送或保存失败?
                        if(isResend){
                            ChatMessage message = ChatDao.findMessage(msg);
                            message.setSendOk(false);
                            message.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(message);
                            EventBus.getDefault().post(message);
                            LogUtils2.error("smack=ChatFragment====messages==message=flag==send message failure");

                        }else {
                            LogUtils2.error("smack=ChatFragment====messages==message=flag3==send message failure");
                            ChatMessage message = new ChatMessage(messageType.value(), true);
                            message.setFriendNickname(chatUser.getFriendNickname());
                            message.setFriendUsername(chatUser.getFriendUsername());
                            message.setMeUsername(chatUser.getMeUsername());
                            message.setMeNickname(chatUser.getMeNickname());
                            message.setmSendTime(sendTime);
                            message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                            message.setMoreMsg(moreMsgInfo);
                            message.setJsonMsg(moreValue.toString());
                            message.setContent(finalText);
                            message.setSendOk(false);
                            message.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().insert(message);
                            EventBus.getDefault().post(message);
                        }

                    }

                }
            });
        }
    }

    /**
     * 更多功能-图片、拍照
     * @param type
     */
    @Override
    public void onMoreFunSelected(KeyBoardMoreFunType type) {
        // Both choices go through requestCameraPermission. The static
        // PermissionCheckFragment.imagePickerEnabled is set to false for FUN_TYPE_IMAGE and true
        // for FUN_TYPE_TAKE_PHOTO before the request. Any other value does nothing.
        switch (type){
            case FUN_TYPE_IMAGE:
                PermissionCheckFragment.imagePickerEnabled = false;
                requestCameraPermission();
                break;
            case FUN_TYPE_TAKE_PHOTO:
                PermissionCheckFragment.imagePickerEnabled = true;
                requestCameraPermission();
                break;
        }
    }
    /**
     *图片、视频信息获取
     * @param file
     * @param type
     */
    public void sendMediaMessage(File file, int type, String voiceTime,Uri uri){
        // Resolves the Chat on first use and retries the lookup on each call while it is missing.
        // With no Chat, the toast goes through runOnUiThread, so this method can be called from
        // any thread.
        if(chat != null){
            sendFileMessage(file,type,voiceTime,true,uri);

        }else {
            chat = XmppManager.getInstance().getChat(chatUser.getChatJid());
            if(chat != null){
                sendFileMessage(file,type,voiceTime,true,uri);

            }else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "\u65ad\u5f00\u8fde\u63a5", Toast.LENGTH_SHORT).show();
                    }
                });
            }


        }
    }

    @Override
    public void onUserSelected(String user) {

    }
    /**
     * 展示拼接回复信息
     * @param msg
     */
    public void showQuote(ChatMessage msg) {
        // Builds moreValue's quote as "typeCode,nickname,payload" and shows a preview in the quote
        // bar. The nickname is field 1 of the quoted message's moreMsg when it has at least two
        // comma fields. For example, text "hi" with moreMsg "E1,Name,R1,app" gives quote
        // "0,Name,hi" and preview "Name:hi". Other message types leave the quote "", although the
        // bar is still made visible.
        chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.VISIBLE);
        String nickName = "";
        String quoteContent = "" ;
        if(!TextUtils.isEmpty(msg.getMoreMsg()) && msg.getMoreMsg().split(",").length>=2){
            nickName = msg.getMoreMsg().split(",")[1];
        }

        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
            quoteContent = "0,"+nickName+","+msg.getContent();
            String showString = nickName + ":" + msg.getContent();
            chatKeyboard.getmToolBoxView().getTxOtherContent().setText(ChatEmojiHelper.parseWithLinks(context, showString, fragment));
        }else  if (msg.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            // Image quotes carry the compressed image URL rather than text, and the preview shows
            // a fixed label.
            quoteContent = "2,"+nickName+","+msg.getPicCompress();
            String showString = nickName + ":" + "\u56fe\u7247";
            chatKeyboard.getmToolBoxView().getTxOtherContent().setText(showString);

        }else if (msg.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
            quoteContent = "15,"+nickName+","+msg.getContent();
            // Emotion content ending in either fixed suffix is previewed as the part before its
            // first "-" plus "]". For example, "[smile-<suffix>]" shows as "[smile]". Any other
            // emotion content is shown whole.
            if(msg.getContent().endsWith("-\u56fe\u6587]") || msg.getContent().endsWith("-\u6587\u5b57]")){
                String showString = nickName + ":" + msg.getContent().split("-")[0] + "]";
                chatKeyboard.getmToolBoxView().getTxOtherContent().setText(showString);
            }else {
                String showString = nickName + ":" + msg.getContent();
                chatKeyboard.getmToolBoxView().getTxOtherContent().setText(showString);

            }
        }
        moreValue.setQuoteContent(quoteContent);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.chat_fragment_mo;
    }

    /**
     * Re-edit of a recalled text message (ChatAdapterTest): its text goes back into the input
     * field, emoji and links parsed, with the cursor at the end.
     */
    public void onChatAction(String text) {
        // Returns quietly when the keyboard view does not exist yet, before initViews, or when
        // there is no text.
        if (chatKeyboard == null || text == null) {
            return;
        }
        EditText input = chatKeyboard.getInputEditText();
        input.requestFocus();
        input.setText(ChatEmojiHelper.parseWithLinks(context, text, fragment));
        input.setSelection(input.getText().length());
        chatKeyboard.showSoftKeyboard();
    }

    /** Without a chat user there is nobody to talk to: the screen closes. */
    private void handleMissingChatUser() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 在edit文本框插入表情
     */
    public void insertEmoji(String emoji) {
        chatKeyboard.getInputEditText().requestFocus();
        // The emoji is appended to the end of the whole input, not inserted at the cursor. The
        // full text is reparsed so the new emoji renders, and the cursor then moves to the end.
        String emojiText = chatKeyboard.getInputEditText().getText().toString() + emoji;
        CharSequence message = ChatEmojiHelper.parseWithLinks(context, emojiText, fragment);
        chatKeyboard.getInputEditText().setText(message);
        chatKeyboard.getInputEditText().setSelection(chatKeyboard.getInputEditText().getText().toString().length());
        chatKeyboard.updateLayout();
    }

    /**
     * On an io thread, a resend marks its stored row sendOk and stamps its datetime with the
     * current time; msgStatus is left as it was. isForwarding is set to isResend in both cases,
     * and a non-resend call changes nothing else.
     */
    public void markMessageSent(boolean isResend, ChatMessage msg){
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        try {
                            isForwarding = isResend;
                            if(isResend){
                                ChatMessage message = ChatDao.findMessage(msg);
                                message.setSendOk(true);
                                message.setDatetime(DateUtils2.formatDateTimeMillis(new Date()));
                                DatabaseManager.getInstance().getPrimaryHelper().update(message);
                                EventBus.getDefault().post(message);
                            }
                        } catch (Exception e) {
                            LogUtils2.error(getClass(), "send message failure");
                        }
                    }

                });
    }

    @Override
    public void onInitView(@Nullable final Bundle savedInstanceState, @NonNull View rootView) {
        // activity, fragment and context are stored first because the later branches and the async
        // callbacks read these fields.
        activity = getActivity();
        fragment = this;
        context = getContext();
        // fetchServerInfo runs before the chatUser check, so ConnectService is started even when
        // the screen then closes for a missing chat user.
        if(100 == chatType){
            fetchServerInfo();
            if(chatUser == null){
                LogUtils2.error("smack=====mChatUser=====");
                handleMissingChatUser();
                return;
            }

            // Worked example: with employee number "E100", name "Name" and an empty role,
            // moreMsgInfo becomes "E100,Name,30567,app"; with role "R1" it becomes
            // "E100,Name,R1,app".
            if(TextUtils.isEmpty(AppPrefs.getRoleId())){
                moreMsgInfo = AppPrefs.getEmpNo()+"," +AppPrefs.getEmpName()+ ",30567,app";
            }else {
                moreMsgInfo = AppPrefs.getEmpNo()+"," +AppPrefs.getEmpName()+ "," +AppPrefs.getRoleId()+",app";
            }
            moreValue.setEnname(AppPrefs.getEnName());
            titleView = (TextView) findView(R.id.title);
            voiceSwitchIcon = findView(R.id.iv_voiceswitching);
            earLayout = findView(R.id.ll_ear);
            earIcon = findView(R.id.iv_ear);
            earText = findView(R.id.tv_ear);
            backButton = findView(R.id.btn_back);
            cancelView = findView(R.id.tv_cancel);
            moreSelectLayout = findView(R.id.lin_more_select);
            moreDeleteLayout = findView(R.id.tv_more_delete);
            shareImageView = findView(R.id.img_share_content);
            noRegisterLayout = findView(R.id.ll_no_register_view);
            noRegisterTip = findView(R.id.tv_no_register_tip);

            Glide.with(getActivity())
                    .load(R.mipmap.shareimg)
                    .into(shareImageView);

            shareImageView.setVisibility(View.VISIBLE);
            shareImageView.setOnClickListener(this);

            backButton.setOnClickListener(this);
            cancelView.setOnClickListener(this);
            moreSelectLayout.setOnClickListener(this);
            moreDeleteLayout.setOnClickListener(this);

            // Stores this fragment in a static field of MessageBottomFragment. Callbacks made
            // through that field reach this instance until another assignment replaces it.
            MessageBottomFragment.listener = this;
            LogUtils2.error("smack=====mChatUser====="+chatUser.getChatJid());
            LogUtils2.error("smack=====mChatUser==getFriendNickname==="+chatUser.getFriendNickname());
            LogUtils2.error("smack=====mChatUser==getFriendUsername==="+chatUser.getFriendUsername());
            LogUtils2.error("smack=====mChatUser==getMeNickname==="+chatUser.getMeNickname());
            LogUtils2.error("smack=====mChatUser==getMeUsername==="+chatUser.getMeUsername());

            // A crop result arrives as a Uri. Its path is resolved through StoragePaths and it is
            // sent as an image, entering the placeholder-then-upload flow of sendFileMessage.
            CallbackRegistry.getInstance().register(CallbackType.ON_CROP, new Callback2<Uri>() {
                @Override
                public void onResult(@NonNull Uri uri) {
                    String path = StoragePaths.getPathFromUri(context, uri);
                    LogUtils2.error("smack=====mChatUser==CallbackManager==="+path);
                    sendMediaMessage(new File(path),MessageType.MESSAGE_TYPE_IMAGE.value(),null,uri);

                }
            });

            if (chatUser != null) {

                // super.initViews must run before chatKeyboard is used below. The setup inside the
                // try is skipped silently if any step throws.
                super.initViews(rootView);

                try{
                    chatKeyboard.getmKeyBoardMoreView().reloadItems(context);
                    chatKeyboard.getmToolBoxView().getInputEditText().addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Whitespace-only input counts as empty after trim. "  " shows the
                            // more-functions button and hides send; "a" does the reverse.
                            if(StringUtils2.isEmptyString(s.toString().trim())){
                                chatKeyboard.getmToolBoxView().getmButtonMoreFun().setVisibility(View.VISIBLE);
                                chatKeyboard.getmToolBoxView().getmButtonSendText().setVisibility(View.GONE);
                            }else {
                                chatKeyboard.getmToolBoxView().getmButtonMoreFun().setVisibility(View.GONE);
                                chatKeyboard.getmToolBoxView().getmButtonSendText().setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });


                }catch (Exception e){

                }
            }

            // Drives the ear banner. A change to the list hides it. onLoadingStateChanged(true)
            // switches to speaker mode only while on the earpiece and hides the voice-switch icon.
            // false switches to the earpiece, shows the icon and sets speakerOn false.
            chatListCallback = new ChatListCallback() {

                @Override
                public void onItemsChanged() {
                    earLayout.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStateChanged(boolean load) {

                    if (load) {
                        //选择扬声器
                        if (!speakerOn) {
                            //显示扬声器弹窗
                            earLayout.setVisibility(View.VISIBLE);
                            // getDrawable is read from the captured context's resources, so this
                            // callback relies on context having been set in onInitView.
                            earIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_loud_blue));
                            earText.setText(context.getResources().getString(R.string.chat_speaker_mode_on));
                            //变声图标去掉
                            voiceSwitchIcon.setVisibility(View.GONE);
                            speakerOn = true;
                        }

                    } else {

                        //选择听筒
                        earLayout.setVisibility(View.VISIBLE);
                        earIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_ear_blue));
                        earText.setText(context.getResources().getString(R.string.chat_speaker_mode_off));
                        //变声图标出现
                        voiceSwitchIcon.setVisibility(View.VISIBLE);
                        speakerOn = false;
                    }
                }



            };


            //取消引用回复
            chatKeyboard.getmToolBoxView().getImgOtherCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.GONE);
                    chatKeyboard.getmToolBoxView().getTxOtherContent().setText("");
                    moreValue.setQuoteContent("");
                }
            });

            // chatKeyboard is used here outside the try, so initViews must have supplied it.
            chatKeyboard.getmToolBoxView().getInputEditText().setText(ChatEmojiHelper.parseWithLinks(getActivity(), initialText, this));
            chatKeyboard.setVisibility(View.VISIBLE);
            chatKeyboard.updateLayout();

        }else {
            // For a non-default chatType, only the header, the not-registered tip and the
            // inherited views are set up. The share icon is hidden and the input keyboard is
            // removed from view, so nothing can be typed or sent.
            noRegisterLayout = findView(R.id.ll_no_register_view);
            noRegisterTip = findView(R.id.tv_no_register_tip);
            titleView = (TextView) findView(R.id.title);
            shareImageView = findView(R.id.img_share_content);
            super.initViews(rootView);
            noRegisterLayout.setVisibility(View.VISIBLE);
            noRegisterTip.setText((101 == chatType? "\u60a8":"\u5bf9\u65b9")+"\u6682\u672a\u6ce8\u518c\u8baf\u5c0f\u901a");
            titleView.setText("\u7231\u53e3\u888b");
            shareImageView.setVisibility(View.INVISIBLE);
            chatKeyboard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Branches on the clicked view id. Back hides the soft keyboard and then closes the
        // hosting activity.
        if(i == R.id.btn_back){
            KeyboardUtils.hideSoftInput(getActivity());
            getActivity().finish();

        }else if(i == R.id.img_share_content){
            KeyboardUtils.hideSoftInput(getActivity());
            // The share page gets the friend username and the ChatUser parcelable as arguments,
            // plus this fragment through its constructor.
            PersonChatFragment chatFragment = new PersonChatFragment(fragment);
            Bundle bundle = new Bundle();
            bundle.putString("mFriendUsername", chatUser.getFriendUsername());
            bundle.putParcelable("ChatUser", chatUser);

            chatFragment.setArguments(bundle);
            // Nested, the parent's delegate starts the page; started on its own (history calendar), its own delegate does.
            (getParentDallasFragment() != null ? getParentDallasFragment() : this).getSupportDelegate().start(chatFragment);

        }else if(i == R.id.tv_cancel){
            // Leaving select mode restores the header icons and clears the select flag on each
            // item the adapter reports as selected, then redraws.
            cancelView.setVisibility(View.GONE);
            shareImageView.setVisibility(View.VISIBLE);
            moreSelectLayout.setVisibility(View.GONE);
            List<ChatMessage> chatMessages = chatAdapter.getSelectedItems();
            for(int i1 = 0;i1<chatMessages.size();i1++){
                ChatMessage chatMessage = chatMessages.get(i1);
                chatMessage.setSelect(false);
            }
            chatAdapter.setSelectMode(false);
            chatAdapter.notifyDataSetChanged();

        }else if(i == R.id.tv_more_delete){
            // Deletion waits for the dialog's confirmation; cancelling does nothing.
            DeleteChatMsgDialog deleteChatMsgDialog = new DeleteChatMsgDialog(context);
            deleteChatMsgDialog.setContent("\u786e\u5b9a\u5220\u9664\u5df2\u9009\u6d88\u606f");
            deleteChatMsgDialog.setListener(new DeleteChatMsgDialog.DeleteChatListener() {
                @Override
                public void onConfirm() {
                    cancelView.setVisibility(View.GONE);
                    shareImageView.setVisibility(View.VISIBLE);
                    moreSelectLayout.setVisibility(View.GONE);
                    List<ChatMessage> chatMessages = chatAdapter.getSelectedItems();
                    List<ChatMessage> selectedMessages = new ArrayList<>();
                    int x = 0;
                    // Collects the items whose isSelect flag is set from the adapter's selected
                    // list.
                    for(int i1 = 0;i1<chatMessages.size();i1++){
                        if(chatMessages.get(i1).isSelect()){
                            x++;
                            selectedMessages.add(chatMessages.get(i1));
                        }
                    }
                    if(x == selectedMessages.size()){
                        // Once the selected items are removed from that list, the friend's
                        // ChatRecord summary is rewritten. With nothing left, its last message
                        // becomes empty with the first deleted item's type. Otherwise the last
                        // remaining item supplies the type, content and sendOk.
                        chatMessages.removeAll(selectedMessages);

                        if(chatMessages.size() == 0){
                            ChatRecord update = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{chatUser.getFriendUsername()}, null, null);
                            update.setLastMessage(selectedMessages.get(0).getMessageType(), "");
                            update.setSendOk(true);
                            DatabaseManager.getInstance().getPrimaryHelper().update(update);
                            EventBus.getDefault().post(update);
                        }else {
                            ChatMessage chatMessage = chatMessages.get(chatMessages.size() - 1);
                            ChatRecord update = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{chatUser.getFriendUsername()}, null, null);
                            update.setLastMessage(chatMessage.getMessageType(), chatMessage.getContent());
                            if (chatMessage.isMulti()) {
                                // For multi-device items, the nickname is field 1 of moreMsg only
                                // when there are more than two fields: "E1,Name,R1,app" gives
                                // "Name", while "E1,Name" gives "".
                                String[] moreMsgFields = chatMessage.getMoreMsg().split(",");
                                update.setFriendNickname(moreMsgFields.length > 2 ? moreMsgFields[1] : "");
                            }
                            update.setmMessageType(chatMessage.getMessageType());
                            update.setSendOk(chatMessage.isSendOk());
                            DatabaseManager.getInstance().getPrimaryHelper().update(update);
                            EventBus.getDefault().post(update);
                        }


                        // Rows are deleted only after the summary has been updated and posted;
                        // then select mode ends.
                        DatabaseManager.getInstance().getPrimaryHelper().delete(selectedMessages);
                        chatAdapter.setSelectMode(false);
                        chatAdapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void cancel() {

                }
            });
            deleteChatMsgDialog.show();
        }

    }


    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread. Because it changes
     * views, the "selectMore" event must be posted from the main thread. Any other event string is
     * ignored.
     */
    @Subscribe
    public void getSelectMore(MessageEvent event) {
       if(event == null){
           return;
       }else if("selectMore".equals(event.str)){
           cancelView.setVisibility(View.VISIBLE);
           shareImageView.setVisibility(View.GONE);
           moreSelectLayout.setVisibility(View.VISIBLE);
           chatAdapter.setSelectMode(true);
           chatAdapter.notifyDataSetChanged();
       }
    }
    /**
     *
     * @param chatMessage only content message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(ChatMessage chatMessage) {
        // The branches are checked in order. && binds before ||, so the first test reads (image,
        // status "2", empty line status) or (image, status "3", empty line status), and such
        // events are appended. Next, a service tip containing a fixed marker is dropped. Then a
        // pending isForwarding flag appends the event and clears the flag. Anything else must
        // match this conversation's two usernames and not be multi-device before it is shown.
        if(chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value() && TextUtils.equals(chatMessage.getMsgStatus(),"2") &&TextUtils.isEmpty(chatMessage.getMsgLineStatus()) ||
                chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value() && TextUtils.equals(chatMessage.getMsgStatus(),"3")&&TextUtils.isEmpty(chatMessage.getMsgLineStatus())
        ){
            //插入消息
            appendChatMessage(chatMessage);
            LogUtils2.error("smack=ChatFragment===mChatUser.getMeUsername()====1");


        }else if(chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_SERVICE_TIPS.value() && !TextUtils.isEmpty(chatMessage.getContent()) && chatMessage.getContent().contains("##123456789")){
            return;

        }else if(isForwarding){
            LogUtils2.error("smack=ChatFragment===mChatUser.getMeUsername()====3");
            isForwarding = false;
            //插入消息
            appendChatMessage(chatMessage);
        }else {
            // Trace for a new image: the status "1" placeholder posted by sendFileMessage reaches
            // this branch, while the later status "2" or "3" update from the upload path takes the
            // first, append branch.
            LogUtils2.error("smack=ChatFragment===mChatUser.getMeUsername()====2");
            if (chatUser.getMeUsername().equals(chatMessage.getMeUsername()) && chatUser.getFriendUsername().equals(chatMessage.getFriendUsername()) && !chatMessage.isMulti()) {//判断是否是多端消息
                // Within this conversation, MESSAGE_TYPE_BACK events are appended,
                // MESSAGE_TYPE_PERSON and MESSAGE_TYPE_DELETE_MUC events are ignored, and other
                // types go to showChatMessage.
                if(chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_BACK.value()){
                    appendChatMessage(chatMessage);
                }else if(chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_PERSON.value() ){

                }else if(chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_DELETE_MUC.value()){

                }else {
                    showChatMessage(chatMessage);

                }
            }

        }
    }

    @Override
    public void onDismiss() {
        LogUtils2.debug("smack===MsgHome===onLoginXmppSuccess");
        // Keeps a JSON list of ChatLastTimeBean in prefs, one entry per employee number. An empty
        // pref creates the list with the current employee, both times set to now, and sets the
        // first-login flag. Otherwise an entry is appended only when none has the current number,
        // and existing entries are untouched. For example, a list holding E1 with current employee
        // E2 becomes E1, E2.
        String chatLastTime = AppPrefs.getChatLastTime();
        List<ChatLastTimeBean> times = new ArrayList<>();
        if(TextUtils.isEmpty(chatLastTime)){
            ChatLastTimeBean chatLastTimeBean = new ChatLastTimeBean();
            chatLastTimeBean.setEmpNo(AppPrefs.getEmpNo());
            chatLastTimeBean.setTime(DateUtils2.utcNowIso());
            chatLastTimeBean.setMultiTime(DateUtils2.utcNowIso());
            times.add(chatLastTimeBean);
            AppPrefs.setChatLastTime(JSON.toJSON(times).toString());
            AppPrefs.setUserLoginFirstForChat(true);

        }else {
            // If the stored string parses to null or an empty list, nothing is written.
            List<ChatLastTimeBean> chatLastTimeBeans = JSON.parseArray(chatLastTime, ChatLastTimeBean.class);
            if(chatLastTimeBeans != null && chatLastTimeBeans.size()>0){
                boolean isHave = false;
                for(int i =0 ;i<chatLastTimeBeans.size();i++){
                    if(TextUtils.equals(chatLastTimeBeans.get(i).getEmpNo(),AppPrefs.getEmpNo())){
                        isHave = true;
                    }

                }

                if(!isHave){
                    ChatLastTimeBean chatLastTimeBean = new ChatLastTimeBean();
                    chatLastTimeBean.setEmpNo(AppPrefs.getEmpNo());
                    chatLastTimeBean.setTime(DateUtils2.utcNowIso());
                    chatLastTimeBean.setMultiTime(DateUtils2.utcNowIso());
                    chatLastTimeBeans.add(chatLastTimeBean);
                    AppPrefs.setChatLastTime(JSON.toJSON(chatLastTimeBeans).toString());
                    AppPrefs.setUserLoginFirstForChat(true);
                }



            }
        }

        // Listener registration, the registration check and the Chat lookup all happen here. A
        // send before this point finds chat null and retries the lookup itself.
        initXmppListeners();
        checkRegisterStatus();
        //分享内容处理
        String shareContent = AppPrefs.getShareContent();
        if(!TextUtils.isEmpty(shareContent)){
            ShareIportalBean shareIportalBean = JSON.parseObject(shareContent, ShareIportalBean.class);
            LogUtils2.error("smack========authorizeLogin==66666666666=="+shareContent);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SHARE",shareIportalBean);


        }
        chat = XmppManager.getInstance().getChat(chatUser.getChatJid());
        if(chat == null){
            Toast.makeText(context, "\u65ad\u5f00\u8fde\u63a5", Toast.LENGTH_SHORT).show();
        }

        // The friend's vCard is fetched on an io thread. When it is null, the source returns
        // without emitting, so the title keeps its current text.
        Observable.create(new Observable.OnSubscribe<VCard>() {
            @Override
            public void call(Subscriber<? super VCard> subscriber) {
                VCard friendVCard = XmppManager.getInstance().getVCard(chatUser.getFriendUsername().toLowerCase());
                if (friendVCard == null) {
                    return;
                }
                subscriber.onNext(friendVCard);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VCard>() {
                    @Override
                    public void call(VCard vCard) {

                        // Title rule: a non-empty English name that differs from the friend's
                        // nickname shows "ChineseName (EnglishName)". Otherwise the nickname is
                        // shown, and an empty nickname falls back to a fixed title.
                        if(vCard !=null && !TextUtils.isEmpty(VCardFields.getEnname(vCard)) && !TextUtils.equals(VCardFields.getEnname(vCard),chatUser.getFriendNickname())){
                            titleView.setText(VCardFields.getChinesename(vCard)+" ("+VCardFields.getEnname(vCard)+")");
                            if (TextUtils.isEmpty(titleView.getText()) ){
                                titleView.setText("\u7231\u53e3\u888b");
                            }
                        }else {
                            titleView.setText(chatUser.getFriendNickname());
                            if (TextUtils.isEmpty(titleView.getText()) ){
                                titleView.setText("\u7231\u53e3\u888b");
                            }
                        }
                    }
                });
    }

    @Override
    public void send(String text) {
        // Text longer than 1000 characters is cut to its first 1000; for example, a 1500-character
        // text sends only the first 1000.
        if(!TextUtils.isEmpty(text) && text.length() >1000){
            text = text.substring(0,1000);
        }
        if(chat != null){
            sendTextMessage(text,false,null);
        }else {
            chat = XmppManager.getInstance().getChat(chatUser.getChatJid());
            if(chat != null){
                sendTextMessage(text,false,null);

            }else {
                Toast.makeText(context, "\u65ad\u5f00\u8fde\u63a5", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void sendVoice(File file, int time) {
        // The send is deferred. A RECORD_AUDIO callback is registered in CallbackRegistry and then
        // the permission is requested. When that callback fires, the recording is sent as a voice
        // message with time as its duration text, and a null file is dropped there.
        CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new Callback2<CallbackType>() {
            @Override
            public void onResult(@NonNull CallbackType type) {
                if (file==null) return;
                sendMediaMessage(file,MessageType.MESSAGE_TYPE_VOICE.value(), String.valueOf(time),null);
            }
        });
        requestRecordAudioPermission();
    }
    /**
     * Keeps chatType 100 and an empty initialText. Android recreates fragments through this
     * constructor, so a recreated instance opens as a full chat with no initial text.
     */
    public ChatFragment() {
        super();

    }

    /**
     * Sets the initial input text and the screen mode as plain fields, not in the arguments
     * Bundle; the ValidFragment lint check flags this kind of constructor.
     */
    @SuppressLint("ValidFragment")
    public ChatFragment(String initialText,int chatType) {
        this.initialText = initialText;
        this.chatType = chatType;
    }
}
