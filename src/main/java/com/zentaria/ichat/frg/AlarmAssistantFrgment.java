/*
 * Runs a one-to-one chat screen on top of BaseMsgXXTFragment. It sends text, emotion, complaint,
 * image, voice, file, share and forward messages through a Smack Chat, and keeps a local
 * ChatMessage row for each send. Images go through a pipeline: scale, watermark, two-tier JNI
 * compression, base64 upload through RestClient, then an XMPP image message carrying the returned
 * URLs. Each row moves between status "1" (pending), "2" (sent) and "3" (failed), and every change
 * is posted on EventBus so the list can redraw. onViewCreated must run first: it caches context
 * and activity, builds senderInfo and looks up the chat, which the send entry points look up again
 * while it is null. Multi-select forward and delete work on the adapter's message list and then
 * sync the conversation's ChatRecord row.
 */
package com.zentaria.ichat.frg;

import com.zentaria.smack_im.ChatSender;
import com.zentaria.smack_im.VCardFields;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.zentaria.compressimg.JniCompressImg;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.GroupFriendsBean;
import com.zentaria.dallas_core.bean.msgbean.GroupFriendsListBean;
import com.zentaria.dallas_core.bean.msgbean.NoDisturbing;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.database.msgdatabase.time.StringUtils2;
import com.zentaria.dallas_core.fragments.PermissionCheckFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.WatermarkUtils;
import com.zentaria.dallas_core.util.callback.Callback2;
import com.zentaria.dallas_core.util.callback.CallbackRegistry;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.dialog.CheckOutChatDialog;
import com.zentaria.dallas_core.util.dialog.DeleteChatMsgDialog;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunTypeXXT;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.FileSizeUtils;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_mo.message.GroupCalendarFragment;
import com.zentaria.dallas_mo.message.bean.MoreValueBean;
import com.zentaria.dallas_mo.view.ChatEmojiHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AlarmAssistantFrgment extends BaseMsgXXTFragment implements View.OnClickListener {

    /**
     * Set in onViewCreated. Used as the toast context inside the network callbacks of the upload
     * methods.
     */
    private Activity activity;
    /**
     * Holds this fragment for ChatEmojiHelper calls made from inner classes and lambdas, where
     * `this` would name the anonymous class instead.
     */
    private AlarmAssistantFrgment selfFragment;
    /**
     * Set from getContext() in onViewCreated. It is null if read before that, and the image
     * pipeline passes it to StoragePaths and BitmapUtils.
     */
    private Context context;
    private TextView titleView;
    /**
     * Shown when a NoDisturbing row exists for the friend at start, or when a NoDisturbing event
     * arrives with a TypeId other than "0".
     */
    private ImageView disturbIcon;
    private Button backButton;

    /**
     * Banner that shows speaker or earpiece mode. msgFragmentListener.onVisibilityChanged toggles
     * it together with earIcon, earText and speakerSwitchIcon.
     */
    private LinearLayout earLayout;
    private ImageView earIcon;
    private TextView earText;
    private ImageView speakerSwitchIcon;
    /**
     * Filled only by loadEispAccountInfo, after formatPhoneNumber has stripped separators. They
     * stay null until that request succeeds, and become "" when the server value is empty or the
     * literal "null".
     */
    private String shortPhone, landlinePhone;
    private TextView cancelView;
    private LinearLayout moreSelectLayout;//底部多选布局
    private ImageView shareImage;
    private String callNumber;
    /**
     * Compared in sendCallInvitation and sent as the CallType string ("1" voice, "2" video) in the
     * JSON call message.
     */
    private final static int VOICE_CALL_TYPE = 1;//语音通话
    private final static int VIDEO_CALL_TYPE = 2;//视频通话
    private String lastMsgId;
    /**
     * Set by sendTextMessage and markMessageSent before they post an event.
     * onReceiveChatMessageEvent then adds the next non-image ChatMessage event without the
     * user/friend filter and resets the flag to false.
     */
    private boolean isResending = false;
    /**
     * 发送者信息: 工号,姓名,角色,app
     */
    private String senderInfo = "";

    private String draftText;
    private boolean isSpeakerOn = true;
    //更多辅助功能相关字段
    private MoreValueBean moreValueBean = new MoreValueBean();
    private boolean isMultiSelect = false;//是否多选
    /**
     * Reused buffer for setJoinedText. It is emptied before each use, so it never carries text
     * between calls.
     */
    private StringBuffer textBuilder = new StringBuffer();//拼接字符串

    /**
     * Replaced by loadGroupChatList only when the server answers IsOK "1" with a non-empty list.
     * Otherwise it keeps its previous contents.
     */
    private List<GroupFriendsListBean> groupFriendsList = new ArrayList<>();//当前所有群组

    static public String sharedContent = "";
    static public String sharedTitle = "";
    /**
     * Log tag used by readImageSize when a bounds decode returns null.
     */
    private final String logTag = "全局状态监听";
    /**
     * Field rather than local, so it is overwritten by each text and call send running on an io
     * thread. The upload methods take their own sendTime parameter, which shadows this field.
     */
    private String sendTime;
    /**
     * Null when XmppManager had no chat for the friend's JID at start. send, sendFileWhenConnected
     * and sendFileAttachment look it up again and store it here on success.
     */
    private Chat chat;
    /**
     * Runs on the background thread started by sendFileMessage and is synchronized, so concurrent
     * picks are processed one at a time. Any exception is only logged, which leaves the row at
     * status "3" as sendFileMessage set it, ready for resend. The image is decoded through the
     * content resolver, scaled, watermarked, compressed into a second file, base64-encoded, saved
     * locally, and then the stored row is updated before the upload.
     */
    private synchronized void compressAndSendUri(Uri uri, int messageType, final ChatMessage message, String voiceTime, String time) throws IOException {

        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
            //在压缩的时候加水印

            // 缩放图片
            Bitmap scaledBitmap = scaleBitmap(bitmap);
            // The watermark text is the employee number, a space, then a 14-digit yyyyMMddHHmmss
            // timestamp of the moment of compression.
            String waterText = AppPrefs.getEmpNo() + " " + DateUtils2.formatNow("yyyyMMddHHmmss");
            File watermarkedFile = WatermarkUtils.addWatermarkAndSave(getContext(), scaledBitmap, waterText, StoragePaths.getPathFromUri(context, uri));

            String watermarkedPath = watermarkedFile.getAbsolutePath();
            // getContext() becomes null once the fragment is detached. In that case nothing is
            // compressed or uploaded, and the row stays failed.
            if (getContext() != null) {
                // Output path for the compressed copy: the cache directory path followed directly
                // by the current millisecond count, so each call gets a distinct name.
                String tempImgPath = AppContextHolder.getAppContext().getCacheDir().getAbsolutePath() + DateUtils2.currentTimeMillis();
                double sizeMB = StoragePaths.getFileSizeMb(watermarkedFile.getAbsolutePath(), 3);
                // Size tiers decide two JPEG qualities. Up to 2 MB the watermarked original is
                // left as is and the copy gets quality 60. For a 4 MB file the original is
                // recompressed in place at 80, then the copy is made at 40. Up to 10 MB the pair
                // is 70/30, and above that 60/20. The copy is always made from the already
                // recompressed original.
                if (sizeMB <= 2) {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), tempImgPath, 60);
                } else if (sizeMB <= 5) {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 80);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), tempImgPath, 40);
                } else if (sizeMB <= 10) {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 70);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), tempImgPath, 30);
                } else {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 60);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), tempImgPath, 20);
                }

                File tempFile = new File(tempImgPath);

                String originalFileName = watermarkedFile.getName();

                // Both files are encoded before the delete calls below remove them, because the
                // upload sends these strings rather than the files.
                String originalBase64 = BitmapUtils.fileToBase64(watermarkedFile.getAbsolutePath());
                String compressBase64 = BitmapUtils.fileToBase64(tempFile.getAbsolutePath());
                //获取图片的宽高
                MoreValueBean moreValueBean = new MoreValueBean();
                readImageSize(tempFile.getAbsolutePath(), moreValueBean);

                // Local copies are stored under the friend's username with a timestamped name. The
                // returned paths go into the row so resendImageMessage can rebuild the upload from
                // StoragePaths.getBasePath() plus these values.
                String compressedRemotePath = StoragePaths.saveFile(tempFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                String originalRemotePath = StoragePaths.saveFile(watermarkedFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                BitmapUtils.deleteImageFile(watermarkedFile.getAbsolutePath(), context);
                BitmapUtils.deleteImageFile(tempFile.getAbsolutePath(), context);
                //获取之前的消息
                ChatMessage dbMessage = ChatDao.findMessage(message);

                // Content, picCompress and picCompressBase point at the compressed copy, and
                // picBase at the original. picPath is cleared, so a later resend that goes through
                // compressAndSendFile reads an empty path.
                if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                    dbMessage.setContent(compressedRemotePath);
                    dbMessage.setPicBase(originalRemotePath);
                    dbMessage.setPicCompress(compressedRemotePath);
                    dbMessage.setPicCompressBase(compressedRemotePath);
                    dbMessage.setFilePath(originalFileName);
                    dbMessage.setPicPath("");
                    dbMessage.setJsonMsg(moreValueBean.toString());
                    DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                }

                if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                    // Upload string format: entries separated by "|", each entry
                    // "fileName,base64". Here the compressed copy goes in as 1.jpg and the
                    // original as 2.jpg.
                    uploadAndSendImages("1.jpg," + compressBase64 + "|" + 2 + ".jpg," + originalBase64, messageType, voiceTime, dbMessage, time, moreValueBean);
                } else {
                    // Non-image types upload a single "name,base64" entry through
                    // uploadAndSendMedia.
                    uploadAndSendMedia(originalFileName + "," + originalBase64, messageType, voiceTime, dbMessage, time);
                }
            }
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Same watermark, compress, save and upload sequence as compressAndSendUri, but it decodes
     * straight from a file path with no scaling, and it does not rewrite the row's jsonMsg.
     * resendImageMessage uses it when the saved local copies can no longer be read.
     */
    private synchronized void compressAndSendFile(String path, int messageType, final ChatMessage message, String voiceTime, String time) throws IOException {

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            //在压缩的时候加水印
            String waterText = AppPrefs.getEmpNo() + " " + DateUtils2.formatNow("yyyyMMddHHmmss");
            // The watermarked output is tied to the source path, and its file name becomes
            // originalFileName below.
            File watermarkedFile = WatermarkUtils.addWatermarkAndSave(getContext(), bitmap, waterText, path);

            String watermarkedPath = watermarkedFile.getAbsolutePath();
            if (getContext() != null) {
                String tempImgPath = AppContextHolder.getAppContext().getCacheDir().getAbsolutePath() + DateUtils2.currentTimeMillis();
                // Same size tiers as compressAndSendUri: ≤2 MB copy at 60; ≤5 MB original 80, copy
                // 40; ≤10 MB 70/30; larger 60/20.
                double sizeMB = StoragePaths.getFileSizeMb(watermarkedFile.getAbsolutePath(), 3);
                if (sizeMB <= 2) {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), tempImgPath, 60);
                } else if (sizeMB <= 5) {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 80);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), tempImgPath, 40);
                } else if (sizeMB <= 10) {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 70);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), tempImgPath, 30);
                } else {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 60);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), tempImgPath, 20);
                }

                File tempFile = new File(tempImgPath);

                String originalFileName = watermarkedFile.getName();

                String originalBase64 = BitmapUtils.fileToBase64(watermarkedFile.getAbsolutePath());
                String compressBase64 = BitmapUtils.fileToBase64(tempFile.getAbsolutePath());
                //获取图片的宽高
                MoreValueBean moreValueBean = new MoreValueBean();
                readImageSize(tempFile.getAbsolutePath(), moreValueBean);

                // The compressed copy is saved before the original. The two paths are stored in
                // content/picCompress and picBase respectively.
                String compressedRemotePath = StoragePaths.saveFile(tempFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                String originalRemotePath = StoragePaths.saveFile(watermarkedFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                BitmapUtils.deleteImageFile(watermarkedFile.getAbsolutePath(), context);
                BitmapUtils.deleteImageFile(tempFile.getAbsolutePath(), context);
                //获取之前的消息
                ChatMessage dbMessage = ChatDao.findMessage(message);

                // Updates the row before the upload, so a failure after this point still leaves
                // paths that resendImageMessage can read back.
                if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                    dbMessage.setContent(compressedRemotePath);
                    dbMessage.setPicBase(originalRemotePath);
                    dbMessage.setPicCompress(compressedRemotePath);
                    dbMessage.setPicCompressBase(compressedRemotePath);
                    dbMessage.setFilePath(originalFileName);
                    //文件路径置空,下次不再用这个值了
                    dbMessage.setPicPath("");
                    DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                }

                if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                    // Upload string is "1.jpg,<compressed base64>|2.jpg,<original base64>", the
                    // same layout compressAndSendUri sends.
                    uploadAndSendImages("1.jpg," + compressBase64 + "|" + 2 + ".jpg," + originalBase64, messageType, voiceTime, dbMessage, time, moreValueBean);
                } else {
                    uploadAndSendMedia(originalFileName + "," + originalBase64, messageType, voiceTime, dbMessage, time);
                }
            }
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Removes every occurrence of specialStr from text, and logs only when something was removed.
     * "+", "." and "*" are escaped because replaceAll takes a regex. Any other symbol is passed
     * unescaped, which matches literally for the space, "/", "-", "_" and "…" used by
     * formatPhoneNumber. Example: "021-5550" with "-" becomes "0215550".
     */
    private String removeSymbolFromText(String name, String logTag, String type, String text, String specialStr) {
        //处理手机号数据,去除指定的符号
        if (text.contains(specialStr)) {
            switch (specialStr) {
                case "+":
                    text = text.replaceAll("\\+", "");
                    break;
                case ".":
                    text = text.replaceAll("\\.", "");
                    break;
                case "*":
                    text = text.replaceAll("\\*", "");
                    break;
                default:
                    text = text.replaceAll(specialStr, "");
                    break;
            }
            Log.e("全局状态监听:" + logTag, name + ":" + type + ":" + text);
        }

        return text;
    }

    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*"); // 允许所有文件类型
        // 增加常用文件类型的指定MIME类型
        String[] mimeTypes = {"application/pdf", //pdf
                "application/msword", // doc
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", //docx
                "application/vnd.ms-powerpoint", //ppt
                "application/vnd.openxmlformats-officedocument.presentationml.presentation", //pptx
                "application/vnd.ms-excel", //xls
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", //xlsx
        };
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, 996);
    }

    //发送音视频通话信息
    private void sendCallInvitation(int callType) {
        // Sends two messages: a readable invitation text as type "12", then the JSON
        // {"CallType":"1"|"2"} as type "16". Each gets a fresh UTC send time. If callType is
        // neither constant, the text stays "" and only CallType differs.
        final JSONObject json = new JSONObject();
        // One-element array so the text can be filled in before the Rx subscription reads it.
        final String[] content = {""};
        if (callType == VOICE_CALL_TYPE) {
            content[0] = AppPrefs.getEmpName() + "邀请你进行语音通话";
        } else if (callType == VIDEO_CALL_TYPE) {
            //视频通话
            content[0] = AppPrefs.getEmpName() + "邀请你进行视频通话";
        }
        json.put("CallType", callType + "");
        // observeOn moves both sends onto an io thread. A failure of either send is only logged,
        // and if the first throws, the second is skipped.
        Observable.just(content[0]).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String pushContent) {
                        try {
                            sendTime = DateUtils2.utcNowIso();
                            //发Push
                            ChatSender.sendMessageText(chat, pushContent, 12 + "", senderInfo, null, null, null, sendTime, moreValueBean.toString());
                            //发送会话
                            sendTime = DateUtils2.utcNowIso();
                            ChatSender.sendMessageText(chat, json.toJSONString(), 16 + "", senderInfo, null, null, null, sendTime, moreValueBean.toString());
                        } catch (Exception e) {
                            LogUtils2.debug(getClass(), "send message failure");
                        }
                    }
                }
        );
    }

    //添加语音视频通话记录
    private void addVoiceVideoLog(String type) {
        // Logs the start of a single (non-group) voice or video call against the friend's
        // upper-cased username. "Video" maps VoiceOrVideo to "2" and "Audio" to "1"; any other
        // type sends the request without that key. The response is only written to the log.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Voice-addVoiceVideoLog");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("CallObj", chatUser.getFriendUsername().toUpperCase());
        params.put("SingleOrGroup", "1");
        params.put("StartOrEnd", "1");
        if (type.equals("Video")) {
            params.put("VoiceOrVideo", "2");
        } else if (type.equals("Audio")) {
            params.put("VoiceOrVideo", "1");
        }
        RestClient.builder()
                .params(params)
                .apiId("ffff-1641374751551-10195227226-5423")
                .useUserKey(true)
                .success(response -> {
                    try {
                        LogUtils2.error("Voice-addVoiceVideoLog", "success：" + ResponseDecoder.decode(response));
                    } catch (Exception e) {
                        LogUtils2.error(e.getMessage());
                    }
                })
                .failure(() -> {
                    LogUtils2.error("Voice-addVoiceVideoLog", "failure");
                })
                .error((code, msg) -> {
                    LogUtils2.error("Voice-addVoiceVideoLog", "error：" + msg);
                })
                .build()
                .post();
    }

    //拼接字符串
    private void setJoinedText(TextView name, TextView enName) {
        // Puts name + enName into the name view. Example: name "Ann" and enName " (A)" give "Ann
        // (A)". The buffer is emptied first, so earlier calls do not leak in.
        String n = name.getText().toString();
        String e = enName.getText().toString();
        if (textBuilder.length() > 0) {
            textBuilder.delete(0, textBuilder.length());
        }
        textBuilder.append(n).append(e);
        name.setText(textBuilder.toString());
    }

    /**
     * Uploads the pipe-joined image pair and, when IsOK is "1", sends an XMPP image message
     * carrying the returned original and compressed URLs. It then marks the row "2" with those
     * URLs. Every other outcome (IsOK not "1", null JSON, exception, failure or error callback)
     * marks an image row "3" if it still exists. Non-image types only get a row inserted from
     * inside the success branch.
     */
    private void uploadAndSendImages(String filSparms, int messageType, String voiceTime, final ChatMessage message, String sendTime, final MoreValueBean moreValueBean) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-AppMessegeAddressBook-UpImgs3");
        params.put("UserId", AppPrefs.getEmpNo());

        RestClient.builder().params(params).file(filSparms).apiId("ffff-1626168573371-10195227226-0544").useUserKey(true).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The response is decoded with ResponseDecoder before parsing. A null parse
                    // result is handled as a network error below.
                    JSONObject json = JSON.parseObject(ResponseDecoder.decode(response));
                    if (json != null) {
                        String result = json.getString("IsOK");
                        String msg = json.getString("Msg");
                        String imageOriginal = json.getString("Imgs");
                        String imageCompress = json.getString("ImgsCompress");
                        // Index 0 holds the original image URL (Imgs) and index 1 the compressed
                        // one (ImgsCompress). The send calls below rely on that order.
                        final List<String> list = new ArrayList<>();
                        list.add(imageOriginal);
                        list.add(imageCompress);
                        if ("1".equals(result)) {
                            // Emits a null bitmap on an io thread only so that the send and
                            // database work in the subscriber runs on the main thread. The bitmap
                            // value is never read.
                            Observable.<Bitmap>create(e -> {
                                        // 模拟一个可能返回空Bitmap的操作
                                        Bitmap bitmap = null;
                                        e.onNext(bitmap);
                                        e.onCompleted();
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Bitmap>() {
                                        @Override
                                        public void call(Bitmap bitmap) {
                                            try {
                                                if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                    // The body text is the chat_picture string with type
                                                    // "2". The serialized bean passed in carries the
                                                    // image's width and height.
                                                    ChatSender.sendMessageImage(chat, context.getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", senderInfo, list.get(0), list.get(1), null, null, sendTime, moreValueBean.toString());
                                                    if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                        ChatMessage dbMessage = ChatDao.findMessage(message);
                                                        dbMessage.setContent(imageOriginal);
                                                        dbMessage.setPicCompress(imageCompress);
                                                        dbMessage.setSendOk(true);
                                                        dbMessage.setMsgStatus("2");
                                                        dbMessage.setJsonMsg(moreValueBean.toString());
                                                        DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                                                        // The posted row, with status "2", is what
                                                        // onReceiveChatMessageEvent adds to the list through
                                                        // its image branch.
                                                        EventBus.getDefault().post(dbMessage);
                                                    } else {
                                                        ChatMessage newMessage = new ChatMessage(messageType, true);
                                                        newMessage.setFriendNickname(chatUser.getFriendNickname());
                                                        newMessage.setFriendUsername(chatUser.getFriendUsername());
                                                        newMessage.setMeUsername(chatUser.getMeUsername());
                                                        newMessage.setMeNickname(chatUser.getMeNickname());
                                                        newMessage.setmSendTime(sendTime);
                                                        newMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                        newMessage.setMoreMsg(senderInfo);
                                                        newMessage.setContent(list.get(0));
                                                        newMessage.setRead(true);
                                                        newMessage.setSendOk(true);
                                                        newMessage.setVoiceTime(voiceTime);
                                                        DatabaseManager.getInstance().getPrimaryHelper().insert(newMessage);
                                                        EventBus.getDefault().post(newMessage);
                                                    }
                                                } else if (messageType == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                                    // A voice message uses the first URL as its media
                                                    // and the recorded length as voiceTime. Then it
                                                    // inserts a new sent row, because voice sends have
                                                    // no pending row.
                                                    ChatSender.sendMessageVoice(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), "3", senderInfo, null, voiceTime, list.get(0), sendTime, new MoreValueBean().toString());
                                                    ChatMessage newMessage = new ChatMessage(messageType, true);
                                                    newMessage.setFriendNickname(chatUser.getFriendNickname());
                                                    newMessage.setFriendUsername(chatUser.getFriendUsername());
                                                    newMessage.setMeUsername(chatUser.getMeUsername());
                                                    newMessage.setMeNickname(chatUser.getMeNickname());
                                                    newMessage.setmSendTime(sendTime);
                                                    newMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                    newMessage.setMoreMsg(senderInfo);
                                                    newMessage.setContent(list.get(0));
                                                    newMessage.setRead(true);
                                                    newMessage.setSendOk(true);
                                                    newMessage.setVoiceTime(voiceTime);
                                                    DatabaseManager.getInstance().getPrimaryHelper().insert(newMessage);
                                                    EventBus.getDefault().post(newMessage);
                                                }
                                            } catch (Exception e) {
                                                LogUtils2.debug(getClass(), "send message failure");
                                                if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                    ChatMessage dbMessage = ChatDao.findMessage(message);
                                                    if (dbMessage == null) {
                                                        return;
                                                    }
                                                    dbMessage.setSendOk(false);
                                                    dbMessage.setMsgStatus("3");
                                                    DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                                                    EventBus.getDefault().post(dbMessage);
                                                } else {
                                                    ChatMessage newMessage = new ChatMessage(messageType, true);
                                                    newMessage.setFriendNickname(chatUser.getFriendNickname());
                                                    newMessage.setFriendUsername(chatUser.getFriendUsername());
                                                    newMessage.setMeUsername(chatUser.getMeUsername());
                                                    newMessage.setMeNickname(chatUser.getMeNickname());
                                                    newMessage.setmSendTime(sendTime);
                                                    newMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                    newMessage.setMoreMsg(senderInfo);
                                                    newMessage.setContent(list.get(0));
                                                    newMessage.setRead(true);
                                                    newMessage.setSendOk(false);
                                                    newMessage.setVoiceTime(voiceTime);
                                                    DatabaseManager.getInstance().getPrimaryHelper().insert(newMessage);
                                                    EventBus.getDefault().post(newMessage);
                                                }
                                            }
                                        }
                                    });
                        } else {
                            //发送失败
                            if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                ChatMessage dbMessage = ChatDao.findMessage(message);
                                if (dbMessage == null) {
                                    return;
                                }
                                dbMessage.setSendOk(false);
                                dbMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                                EventBus.getDefault().post(dbMessage);
                            }
                        }
                    } else {
                        //发送失败
                        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                        if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            ChatMessage dbMessage = ChatDao.findMessage(message);
                            if (dbMessage == null) {
                                return;
                            }
                            dbMessage.setSendOk(false);
                            dbMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                            EventBus.getDefault().post(dbMessage);
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.error(e.getMessage());
                    Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                    //发送失败
                    if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                        ChatMessage dbMessage = ChatDao.findMessage(message);
                        if (dbMessage == null) {
                            return;
                        }
                        dbMessage.setSendOk(false);
                        dbMessage.setMsgStatus("3");
                        DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                        EventBus.getDefault().post(dbMessage);
                    }
                }
            }
        }).failure(() -> {
            //发送失败
            if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                ChatMessage dbMessage = ChatDao.findMessage(message);
                if (dbMessage == null) {
                    return;
                }
                dbMessage.setSendOk(false);
                dbMessage.setMsgStatus("3");
                DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                EventBus.getDefault().post(dbMessage);
            }
        }).error((code, msg) -> {
            //发送失败
            if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                ChatMessage dbMessage = ChatDao.findMessage(message);
                if (dbMessage == null) {
                    return;
                }
                dbMessage.setSendOk(false);
                dbMessage.setMsgStatus("3");
                DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                EventBus.getDefault().post(dbMessage);
            }
        }).build().post();
    }

    /**
     * Uploads one "name,base64" file, with IsCompress "Y" only for images. When IsOK is "1", it
     * downloads the ImgsCompress URL on an io thread before sending. An image whose download never
     * decodes to a bitmap is stored with both URLs but marked "3" and is not sent over XMPP.
     */
    private void uploadAndSendMedia(String base64File, int messageType, String voiceTime, final ChatMessage message, String sendTime) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("UserId", AppPrefs.getEmpNo());
        params.put("IsCompress", messageType == MessageType.MESSAGE_TYPE_IMAGE.value() ? "Y" : "N");
        params.put("Func", "聊天业务-AppMessegeAddressBook-UploadImgs");
        RestClient.builder().params(params)
                .apiId("ffff-1599184856709-10195227226-0237")
                .file(base64File)
                .useUserKey(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Parsed the same way as in uploadAndSendImages. The server's Msg is
                            // shown as a toast below when IsOK is not "1".
                            JSONObject json = JSON.parseObject(ResponseDecoder.decode(response));
                            if (json != null) {
                                String result = json.getString("IsOK");
                                String msg = json.getString("Msg");
                                String imageOriginal = json.getString("Imgs");
                                String imageCompress = json.getString("ImgsCompress");
                                final List<String> list = new ArrayList<>();
                                list.add(imageOriginal);
                                list.add(imageCompress);
                                if ("1".equals(result)) {
                                    Observable.<Bitmap>create(e -> {
                                                Bitmap bitmap = null;
                                                // Up to 10 attempts. Only a null decode triggers
                                                // another attempt; an exception from URL parsing or
                                                // opening the stream ends all attempts through the
                                                // outer catch with bitmap still null.
                                                try {
                                                    //最多重试10次
                                                    for (int attempt = 0; attempt < 10; attempt++) {
                                                        LogUtils2.error("smack===UploadImgs=====2----" + attempt);
                                                        URL url = new URL(imageCompress);
                                                        try (InputStream in = url.openStream()) {
                                                            bitmap = BitmapFactory.decodeStream(in);
                                                        }
                                                        // 如果bitmap为空则重试
                                                        if (bitmap != null) {
                                                            break;
                                                        }
                                                    }
                                                } catch (Exception i) {
                                                    LogUtils2.error(i.getMessage());
                                                }
                                                e.onNext(bitmap);
                                                e.onCompleted();
                                            })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Bitmap>() {
                                                @Override
                                                public void call(Bitmap bitmap) {
                                                    // A null bitmap blocks only images. Voice uploads
                                                    // reach the else branch and are sent whether or not
                                                    // the URL decoded.
                                                    if (bitmap == null && messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                        ChatMessage dbMessage = ChatDao.findMessage(message);
                                                        if (dbMessage == null) {
                                                            return;
                                                        }
                                                        dbMessage.setContent(imageOriginal);
                                                        dbMessage.setPicCompress(imageCompress);
                                                        dbMessage.setSendOk(false);
                                                        dbMessage.setMsgStatus("3");
                                                        DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                                                        EventBus.getDefault().post(dbMessage);
                                                    } else {
                                                        try {
                                                            if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                                // Unlike uploadAndSendImages, the image message
                                                                // carries an empty bean, so no width or height goes
                                                                // out with it.
                                                                ChatSender.sendMessageImage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", senderInfo, list.get(0), list.get(1), null, null, sendTime, new MoreValueBean().toString());
                                                                if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                                    ChatMessage dbMessage = ChatDao.findMessage(message);
                                                                    if (dbMessage == null) {
                                                                        return;
                                                                    }
                                                                    dbMessage.setContent(imageOriginal);
                                                                    dbMessage.setPicCompress(imageCompress);
                                                                    dbMessage.setSendOk(true);
                                                                    dbMessage.setMsgStatus("2");
                                                                    DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                                                                    EventBus.getDefault().post(dbMessage);
                                                                } else {
                                                                    ChatMessage newMessage = new ChatMessage(messageType, true);
                                                                    newMessage.setFriendNickname(chatUser.getFriendNickname());
                                                                    newMessage.setFriendUsername(chatUser.getFriendUsername());
                                                                    newMessage.setMeUsername(chatUser.getMeUsername());
                                                                    newMessage.setMeNickname(chatUser.getMeNickname());
                                                                    newMessage.setmSendTime(sendTime);
                                                                    newMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                    newMessage.setMoreMsg(senderInfo);
                                                                    newMessage.setContent(list.get(0));
                                                                    newMessage.setRead(true);
                                                                    newMessage.setSendOk(true);
                                                                    newMessage.setVoiceTime(voiceTime);
                                                                    DatabaseManager.getInstance().getPrimaryHelper().insert(newMessage);
                                                                    EventBus.getDefault().post(newMessage);
                                                                }

                                                            } else if (messageType == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                                                // The voice message uses the uploaded URL and the
                                                                // recorded length, then inserts a new sent row,
                                                                // because sendFileMessage never stored one for
                                                                // voice.
                                                                ChatSender.sendMessageVoice(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), "3", senderInfo, null, voiceTime, list.get(0), sendTime, new MoreValueBean().toString());
                                                                ChatMessage newMessage = new ChatMessage(messageType, true);
                                                                newMessage.setFriendNickname(chatUser.getFriendNickname());
                                                                newMessage.setFriendUsername(chatUser.getFriendUsername());
                                                                newMessage.setMeUsername(chatUser.getMeUsername());
                                                                newMessage.setMeNickname(chatUser.getMeNickname());
                                                                newMessage.setmSendTime(sendTime);
                                                                newMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                newMessage.setMoreMsg(senderInfo);
                                                                newMessage.setContent(list.get(0));
                                                                newMessage.setRead(true);
                                                                newMessage.setSendOk(true);
                                                                newMessage.setVoiceTime(voiceTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().insert(newMessage);
                                                                EventBus.getDefault().post(newMessage);
                                                            }
                                                        } catch (Exception e) {
                                                            LogUtils2.debug(getClass(), "send message failure");
                                                            if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                                ChatMessage dbMessage = ChatDao.findMessage(message);
                                                                if (dbMessage == null) {
                                                                    return;
                                                                }
                                                                dbMessage.setSendOk(false);
                                                                dbMessage.setMsgStatus("3");
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                                                                EventBus.getDefault().post(dbMessage);
                                                            } else {
                                                                ChatMessage newMessage = new ChatMessage(messageType, true);
                                                                newMessage.setFriendNickname(chatUser.getFriendNickname());
                                                                newMessage.setFriendUsername(chatUser.getFriendUsername());
                                                                newMessage.setMeUsername(chatUser.getMeUsername());
                                                                newMessage.setMeNickname(chatUser.getMeNickname());
                                                                newMessage.setmSendTime(sendTime);
                                                                newMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                newMessage.setMoreMsg(senderInfo);
                                                                newMessage.setContent(list.get(0));
                                                                newMessage.setRead(true);
                                                                newMessage.setSendOk(false);
                                                                newMessage.setVoiceTime(voiceTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().insert(newMessage);
                                                                EventBus.getDefault().post(newMessage);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    // Server rejection: the server's Msg is shown as a toast, then
                                    // an image row is marked failed.
                                    Toast.makeText(activity, msg + "", Toast.LENGTH_SHORT).show();
                                    //发送失败
                                    if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                        ChatMessage dbMessage = ChatDao.findMessage(message);
                                        if (dbMessage == null) {
                                            return;
                                        }
                                        dbMessage.setSendOk(false);
                                        dbMessage.setMsgStatus("3");
                                        DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                                        EventBus.getDefault().post(dbMessage);
                                    }
                                }
                            } else {
                                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                                //发送失败
                                if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                    ChatMessage dbMessage = ChatDao.findMessage(message);
                                    if (dbMessage == null) {
                                        return;
                                    }
                                    dbMessage.setSendOk(false);
                                    dbMessage.setMsgStatus("3");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                                    EventBus.getDefault().post(dbMessage);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils2.error(e.getMessage());
                            Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                            //发送失败
                            if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                ChatMessage dbMessage = ChatDao.findMessage(message);
                                if (dbMessage == null) {
                                    return;
                                }
                                dbMessage.setSendOk(false);
                                dbMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                                EventBus.getDefault().post(dbMessage);
                            }
                        }
                    }
                }).failure(() -> {
                    //发送失败
                    if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                        ChatMessage dbMessage = ChatDao.findMessage(message);
                        if (dbMessage == null) {
                            return;
                        }
                        dbMessage.setSendOk(false);
                        dbMessage.setMsgStatus("3");
                        DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                        EventBus.getDefault().post(dbMessage);
                    }
                })
                .error((code, msg) -> {
                    //发送失败
                    if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                        ChatMessage dbMessage = ChatDao.findMessage(message);
                        if (dbMessage == null) {
                            return;
                        }
                        dbMessage.setSendOk(false);
                        dbMessage.setMsgStatus("3");
                        DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                        EventBus.getDefault().post(dbMessage);
                    }
                }).build().post();
    }

    /**
     * Sends a document as a JSON body without the user key. base64EncoderImg holds
     * "fileName,base64" as built by onActivityResult. On IsOK "1" it sends an XMPP file message
     * (type "1") whose link is ImgsCompress, and inserts a sent row carrying the file size. Any
     * other outcome only shows an "error" toast, and no row is stored.
     */
    private void uploadAndSendFileBase64(String fileName, String base64Filebody, String sendTime, String fileSize) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("empNo", AppPrefs.getEmpNo());
        params.put("type", "android");
        params.put("base64EncoderImg", base64Filebody);
        final org.json.JSONObject jsonParams = new org.json.JSONObject();
        // Copies the map into an org.json object. A JSONException drops only that entry and is
        // logged.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                jsonParams.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                LogUtils2.error(e.getMessage());
            }
        }

        RestClient.builder().useUserKey(false).apiId("ffff-1660180846218-10195227226-1953").body(jsonParams.toString()).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // This response is parsed directly, without ResponseDecoder, unlike the other
                    // upload calls.
                    JSONObject json = JSON.parseObject(response);

                    if (json != null) {
                        String result = json.getString("IsOK");
                        String imageCompress = json.getString("ImgsCompress");
                        final List<String> list = new ArrayList<>();
                        list.add(imageCompress);
                        if ("1".equals(result)) {
                            MoreValueBean bean = new MoreValueBean();
                            // fileSize is the size string FileSizeUtils.checkSize returned in
                            // onActivityResult. It travels in the bean so the receiver can show
                            // it.
                            bean.setFileSize(fileSize);
                            ChatSender.sendMessageFile(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + fileName, "1", senderInfo, list.get(0), sendTime, bean.toString());
                            ChatMessage newMessage = new ChatMessage(MessageType.MESSAGE_TYPE_FILE.value(), true);
                            newMessage.setFriendNickname(chatUser.getFriendNickname());
                            newMessage.setFriendUsername(chatUser.getFriendUsername());
                            newMessage.setMeUsername(chatUser.getMeUsername());
                            newMessage.setMeNickname(chatUser.getMeNickname());
                            newMessage.setmSendTime(sendTime);
                            newMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                            newMessage.setMoreMsg(senderInfo);
                            // The row's content is the chat_file label plus the file name, and
                            // fileBody holds the returned link used to open the file.
                            newMessage.setContent(getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + fileName);
                            newMessage.setJsonMsg(bean.toString());
                            newMessage.setFileBody(list.get(0));
                            newMessage.setRead(true);
                            newMessage.setSendOk(true);
                            DatabaseManager.getInstance().getPrimaryHelper().insert(newMessage);
                            EventBus.getDefault().post(newMessage);
                        } else {
                            Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogUtils2.error(e.getMessage());
                    Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }).failure(() -> {
            Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
        }).error((code, msg) -> {
            Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
        }).build().post();
    }

    /**
     * Images: inserts a pending row (status "1") with the picked path and dimensions, posts it,
     * marks the stored row failed, then runs compressAndSendUri on a new thread. Other types
     * (voice from sendVoice): converts the file, encodes and saves it, then uploads after a delay.
     * No row is stored for them until the upload callback inserts one.
     */
    private void sendFileMessage(final File file, final int filetype, final String voiceTime, boolean isSendImmediate, final Uri uri) {
        //发送图片
        if (filetype == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            try {
                final ChatMessage imageMessage = new ChatMessage(filetype, true);
                final String sendTime = DateUtils2.utcNowIso();
                // The content value is replaced by the compressed local path in compressAndSendUri
                // once compression finishes.
                imageMessage.setContent("1111");
                imageMessage.setFriendNickname(chatUser.getFriendNickname());
                imageMessage.setFriendUsername(chatUser.getFriendUsername());
                imageMessage.setMeUsername(chatUser.getMeUsername());
                imageMessage.setMeNickname(chatUser.getMeNickname());
                imageMessage.setmSendTime(sendTime);
                imageMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                imageMessage.setMoreMsg(senderInfo);
                imageMessage.setRead(true);
                imageMessage.setSendOk(true);
                imageMessage.setMsgStatus("1");
                imageMessage.setVoiceTime(voiceTime);
                // The picked file's path is kept in picPath. The dimensions below are read from
                // that original, before scaling and compression.
                imageMessage.setPicPath(StoragePaths.getPathFromUri(context, uri));
                MoreValueBean moreValueBean = new MoreValueBean();
                readImageSize(StoragePaths.getPathFromUri(context, uri), moreValueBean);
                imageMessage.setJsonMsg(moreValueBean.toString());
                DatabaseManager.getInstance().getPrimaryHelper().insert(imageMessage);
                // Posted with status "1", so onReceiveChatMessageEvent routes it through the
                // user/friend filter to addChatMessageView rather than through its image branch.
                EventBus.getDefault().post(imageMessage);

                // The stored row is marked failed (sendOk false, status "3") before compression
                // starts. If compression or upload never finishes, the row stays failed and can be
                // resent. Only the success path sets status "2". imageMessage itself keeps status "1";
                // only the database row changes.
                ChatMessage message = ChatDao.findMessage(imageMessage);
                message.setSendOk(false);
                message.setMsgStatus("3");
                DatabaseManager.getInstance().getPrimaryHelper().update(message);
                // Decoding, watermarking and JNI compression are heavy, so they run off the
                // calling thread. compressAndSendUri catches its own exceptions, so this catch
                // only covers IOException from the signature.
                new Thread(() -> {
                    try {
                        compressAndSendUri(uri, filetype, imageMessage, voiceTime, sendTime);
                    } catch (IOException e) {
                        LogUtils2.error(e.getMessage());
                    }
                }).start();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // The target file, not the source, is what gets encoded and saved. originalFileName
            // still comes from the source file.
            final File newfile = StoragePaths.getTargetFile(file, filetype);
            final String originalFileName = file.getName();

            final String originalBase64 = BitmapUtils.fileToBase64(newfile.getAbsolutePath());
            final String remotePath = StoragePaths.saveFile(newfile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
            final ChatMessage message = new ChatMessage(filetype, true);
            final String sendTime = DateUtils2.utcNowIso();
            // The no-argument Handler binds to the calling thread's Looper, so this path must be
            // entered on a Looper thread such as the main thread. The upload starts 1000 ms later.
            new Handler().postDelayed(() -> {
                uploadAndSendMedia(originalFileName + "," + originalBase64, filetype, voiceTime, message, sendTime);
            }, 1000);
        }
    }

    /**
     * Records in AppPrefs that the complaint dialog has been shown, before it appears. Confirm
     * both submits the complaint to the server and sends a chat text ending in "投诉tousu*", which
     * sendTextMessage recognizes as a complaint (type "18"). Cancel does nothing.
     */
    private void showComplaintDialog() {
        //显示投诉确认弹窗
        AppPrefs.setComplaintDialogShown(true);
        CheckOutChatDialog dialog = new CheckOutChatDialog(context);
        dialog.setListener(new CheckOutChatDialog.CheckOutListener() {
            @Override
            public void onConfirm() {
                submitComplaint();
                final String siteMsg = context.getResources().getString(com.zentaria.dallas_core.R.string.complaint_content);
                final String msgCompliant = siteMsg + "投诉tousu*";
                send(msgCompliant);
            }

            @Override
            public void cancel() {
                //nothing to do
            }
        });
        dialog.show();

        // The tip text is set after show(), on the dialog that is already showing.
        dialog.setContentText(activity.getString(com.zentaria.dallas_mo.R.string.complaint_dialog_tip));
    }

    // 自定义方法来缩放图片
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float scale = 1;

        if (width > 4000 || height > 4000) {
            scale = 0.5f;
        } else if (width > 3000 || height > 3000) {
            scale = 0.7f;
        } else if (width > 2000 || height > 2000) {
            scale = 0.9f;
        }
        // 根据缩放比例创建Matrix对象
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // 使用Matrix创建新的缩放后的Bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Fetches the user's group chats into groupFriendsList. A non-"1" result, an empty list, a
     * parse error, a failure or an error leaves the old list unchanged, with no message to the
     * user.
     */
    private void loadGroupChatList() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-AppMessegeAddressBook-getGroupChatList");
        params.put("EmpNo", AppPrefs.getEmpNo());
        RestClient.builder()
                .params(params)
                .apiId("ffff-1599182788831-10195227226-0198")
                .useUserKey(true)
                .success(response -> {
                    try {
                        GroupFriendsBean bean = JSON.parseObject(ResponseDecoder.decode(response), GroupFriendsBean.class);
                        if (TextUtils.equals(bean.getIsOK(), "1")) {
                            if (bean.getList() != null && bean.getList().size() > 0) {
                                groupFriendsList = bean.getList();
                            }
                        }
                    } catch (Exception e) {
                        LogUtils2.error(e.getMessage());
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post(); // 获取群聊列表
    }

    /**
     * Reads only the image header. BitmapFactory returns null here by design, and Android sets
     * outWidth/outHeight to -1 when the file cannot be decoded, so an unreadable path stores "-1"
     * for both.
     */
    private void readImageSize(String fileSrc, MoreValueBean moreValueBean) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds设置成true时，不在内存中加载图片，只填充out*字段
        options.inJustDecodeBounds = true;
        if (BitmapFactory.decodeFile(fileSrc, options) == null) {
            //通过options获取到的bitmap为空
            Log.e(logTag, "通过options获取到的bitmap为空 ===");
        }
        // inJustDecodeBounds为true时候，解码得到的图片为空，但是可以获取到图片信息
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        moreValueBean.setImageWidth(String.valueOf(imageWidth));
        moreValueBean.setImageHeight(String.valueOf(imageHeight));
    }

    /**
     * Inserts the letter "A" at index 19: the first 19 characters, then "A", then the rest. An
     * input shorter than 19 characters throws StringIndexOutOfBoundsException.
     */
    private String insertMarker(String date) {
        //从第一个字符开始截取 0-19
        String part1 = date.substring(0, 19);
        String part2 = date.substring(19);
        String newDate = part1 + "A" + part2;
        return newDate;
    }
    //获取座机号码和短号
    private void loadEispAccountInfo() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", chatUser.getFriendUsername().toUpperCase());
        params.put("TypeId", "1");
        params.put("Func", "框架-Account-getEispAccountInfo");
        RestClient.builder()
                .params(params)
                .apiId("ffff-1610350249255-10195227226-2015")
                .success(response -> {
                    //成功回调
                    try {
                        String res = ResponseDecoder.decode(response);
                        org.json.JSONObject json = new org.json.JSONObject(res);
                        if ("1".equals(json.getString("IsOK"))) {
                            JSONArray contents = json.getJSONArray("List");
                            if (contents.length() != 0) {
                                org.json.JSONObject con = contents.getJSONObject(0);
                                landlinePhone = formatPhoneNumber(con.getString("EmpName"), "座机", con.getString("Telphone"));
                                shortPhone = formatPhoneNumber(con.getString("EmpName"), "短号", con.getString("ShortTelNo"));
                            }
                        }
                    } catch (Exception e) {
                        LogUtils2.error(e.getMessage());
                    }
                })
                .error((code, msg) -> {
                    //错误回调
                })
                .failure(() -> {
                    //失败回调
                })
                .build()
                .post();
    }

    /**
     * Returns "" for null, empty or the text "null" in any case. Otherwise it strips spaces, "/",
     * "+", "-", ".", "_", "*" and "…" in that order. Example: "+86 021-5550.12" becomes
     * "86021555012". Every removal step that changes the text writes a log line.
     */
    private String formatPhoneNumber(String name, String tag, String original) {
        if (original == null || original.equals("")||original.equalsIgnoreCase("null")) {
            Log.e("全局状态监听:" + tag, name + ":" + "原始数据为空");
            return "";
        } else {
            Log.e("全局状态监听:" + tag, name + ":" + "原始数据:" + original);
        }
        String msg;
        msg = removeSymbolFromText(name, tag, "去空格", original, " ");
        msg = removeSymbolFromText(name, tag, "去斜杠", msg, "/");
        msg = removeSymbolFromText(name, tag, "去加号", msg, "+");
        msg = removeSymbolFromText(name, tag, "去中划线", msg, "-");
        msg = removeSymbolFromText(name, tag, "去小数点", msg, ".");
        msg = removeSymbolFromText(name, tag, "去下划线", msg, "_");
        msg = removeSymbolFromText(name, tag, "去星号", msg, "*");
        msg = removeSymbolFromText(name, tag, "去省略号", msg, "…");

        return msg;// 返回处理后的文本
    }

    //投诉提交
    private void submitComplaint() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("OtherSide", chatUser.getFriendUsername());
        params.put("DeviceType", "Android");
        params.put("Func", "框架-Feedback-insComplaintInfo");
        RestClient.builder().params(params).apiId("ffff-1648002585815-10195227226-0195")
                .success(response -> {
                    //成功回调
                    CommonResult commonResult = JSON.parseObject(ResponseDecoder.decode(response), CommonResult.class);

                })
                .error((code, msg) -> {
                    //错误回调
                    ToastUtil.show(context.getApplicationContext(), msg);
                })
                .failure(() -> {
                    //失败回调
                    ToastUtil.show(context, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                })
                .build()
                .post();
    }


    @Override
    public void onFunTypeChanged(KeyBoardMoreFunTypeXXT type) {
        switch (type) {
            case FUN_TYPE_IMAGE:
                PermissionCheckFragment.imagePickerEnabled = false;
                requestCameraPermission();
                break;
            case FUN_TYPE_TAKE_PHOTO:
                PermissionCheckFragment.imagePickerEnabled = true;
                requestCameraPermission();
                break;
            case FUN_TYPE_RECORD:
                GroupCalendarFragment groupCalendarFrgment = new GroupCalendarFragment();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("ChatUser", chatUser);
                groupCalendarFrgment.setArguments(mBundle);
                startFragment(groupCalendarFrgment);
                break;
            case FUN_TYPE_COMPLAINT:
                showComplaintDialog();
                break;
            default:
                break;
        }
    }

    public void sendTextMessage(final String message, final boolean isResend, final ChatMessage item) {
        if (StringUtils2.isEmptyString(message)) {
            return;
        }
        // 过滤控制字符，只保留制表符、换行和回车
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < message.length(); i++) {
            int charCode = Integer.valueOf(message.charAt(i));
            if (charCode >= 32 || charCode == 9 || charCode == 10 || charCode == 13) {
                builder.append(message.charAt(i));
            }
        }
        if (!StringUtils2.isEmptyString(builder.toString())) {
            Observable.just(builder.toString())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String message) {
                                        // The same checks are repeated in the send branch below: a
                                        // cat emoji maps to EMOTION/"15", the complaint suffix to
                                        // COMPLAINT/"18", and anything else to TEXT/"0".
                                        MessageType type = MessageType.MESSAGE_TYPE_TEXT;
                                        if (ChatEmojiHelper.hasCatEmoji(context, message, selfFragment)) {
                                            type = MessageType.MESSAGE_TYPE_EMOTION;
                                        } else if (message.endsWith("投诉tousu*")) {
                                            type = MessageType.MESSAGE_TYPE_COMPLAINT;
                                        }
                                        try {
                                            sendTime = DateUtils2.utcNowIso();
                                            // Set before the send so that the row posted below
                                            // goes through onReceiveChatMessageEvent's resend
                                            // route when isResend is true.
                                            isResending = isResend;
                                            if (item != null) {
                                                // Whenever an item is passed, its own type code and
                                                // original send time are reused, so the resent
                                                // message keeps its place in the timeline.
                                                ChatSender.sendMessageText(chat, message, Integer.toString(item.getMessageType()), senderInfo, null, null, null, item.getmSendTime(), moreValueBean.toString());
                                            } else {
                                                if (ChatEmojiHelper.hasCatEmoji(context, message, selfFragment)) {
                                                    ChatSender.sendMessageText(chat, message, "15", senderInfo, null, null, null, sendTime, moreValueBean.toString());
                                                } else if (message.endsWith("投诉tousu*")) {
                                                    ChatSender.sendMessageText(chat, message, "18", senderInfo, null, null, null, sendTime, moreValueBean.toString());
                                                } else {
                                                    // Only a plain new text carries the confidential
                                                    // level from the toolbox. The bean is cleared after
                                                    // a successful send.
                                                    moreValueBean.setConfidentialLevel(chatKeyboard.getmToolBoxView().getTextEncryptFlag());
                                                    ChatSender.sendMessageText(chat, message, "0", senderInfo, null, null, null, sendTime, moreValueBean.toString());
                                                }
                                            }
                                            if (isResend && item != null) {
                                                //重新发送消息，数据库中有数据，只需要修改状态即可
                                                ChatMessage dbItem = ChatDao.findMessage(item);
                                                if (dbItem != null) {
                                                    dbItem.setSendOk(true);
                                                    dbItem.setMsgStatus("2");
                                                    dbItem.setMessageType(item.getMessageType());
                                                    DatabaseManager.getInstance().getPrimaryHelper().update(dbItem);
                                                    EventBus.getDefault().post(dbItem);
                                                }
                                            } else {
                                                ChatMessage newMessage = new ChatMessage(type.value(), true);
                                                newMessage.setFriendNickname(chatUser.getFriendNickname());
                                                newMessage.setFriendUsername(chatUser.getFriendUsername());
                                                newMessage.setMeUsername(chatUser.getMeUsername());
                                                newMessage.setMeNickname(chatUser.getMeNickname());
                                                newMessage.setMoreMsg(senderInfo);
                                                newMessage.setmSendTime(sendTime);
                                                newMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                newMessage.setJsonMsg(moreValueBean.toString());
                                                newMessage.setContent(message);
                                                newMessage.setSendOk(true);
                                                newMessage.setMsgStatus("2");
                                                DatabaseManager.getInstance().getPrimaryHelper().insert(newMessage);
                                                EventBus.getDefault().post(newMessage);
                                            }
                                            //发送消息以后隐藏引用消息的ui
                                            chatKeyboard.getmToolBoxView().getRlOther().post(() -> {
                                                chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.GONE);
                                                chatKeyboard.getmToolBoxView().getTxOtherContent().setText("");
                                            });
                                            // Reached only after a successful send. On an
                                            // exception the quote and level stay in the bean and
                                            // go out with the next message.
                                            moreValueBean.setQuoteContent("");
                                            moreValueBean.setConfidentialLevel("");
                                        } catch (Exception e) {
                                            LogUtils2.debug(getClass(), "send message failure");
                                            if (isResend) {
                                                //重新发送消息，数据库中有数据，只需要修改状态即可
                                                ChatMessage dbItem = ChatDao.findMessage(item);
                                                if (dbItem == null) {
                                                    return;
                                                }
                                                dbItem.setSendOk(false);
                                                dbItem.setMsgStatus("3");
                                                DatabaseManager.getInstance().getPrimaryHelper().update(dbItem);
                                                EventBus.getDefault().post(dbItem);
                                                LogUtils2.error("smack=AlarmAssistantFrgment====messages==message=flag==send message failure");
                                            } else {
                                                LogUtils2.error("smack=AlarmAssistantFrgment====messages==message=flag3==send message failure");
                                                ChatMessage failedMessage = new ChatMessage(type.value(), true);
                                                failedMessage.setFriendNickname(chatUser.getFriendNickname());
                                                failedMessage.setFriendUsername(chatUser.getFriendUsername());
                                                failedMessage.setMeUsername(chatUser.getMeUsername());
                                                failedMessage.setMeNickname(chatUser.getMeNickname());
                                                failedMessage.setmSendTime(sendTime);
                                                failedMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                failedMessage.setMoreMsg(senderInfo);
                                                failedMessage.setJsonMsg(moreValueBean.toString());
                                                failedMessage.setContent(message);
                                                failedMessage.setSendOk(false);
                                                failedMessage.setMsgStatus("3");
                                                DatabaseManager.getInstance().getPrimaryHelper().insert(failedMessage);
                                                EventBus.getDefault().post(failedMessage);
                                            }
                                        }
                                    }
                                }
                    );

        }
    }

    /**
     * Sends straight away if a chat is cached. Otherwise it asks XmppManager again and keeps the
     * result in the field through the assignment inside the condition. The "disconnected" toast is
     * posted through runOnUiThread because callers may be off the main thread.
     */
    public void sendFileWhenConnected(File file, int msgType, String voiceTime, Uri picUri) {
        if (chat != null) {
            sendFileMessage(file, msgType, voiceTime, true, picUri);
        } else {
            if ((chat = XmppManager.getInstance().getChat(chatUser.getChatJid())) != null) {
                sendFileMessage(file, msgType, voiceTime, true, picUri);
            } else {
                getActivity().runOnUiThread(() -> Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show());
            }
        }
    }


    /**
     * Same chat lookup and caching as sendFileWhenConnected, but for document attachments uploaded
     * through uploadAndSendFileBase64.
     */
    public void sendFileAttachment(String fileName, String base64String, String sendTime, String size) {
        if (chat != null) {
            uploadAndSendFileBase64(fileName, base64String, sendTime, size);
        } else {
            if ((chat = XmppManager.getInstance().getChat(chatUser.getChatJid())) != null) {
                uploadAndSendFileBase64(fileName, base64String, sendTime, size);
            } else {
                getActivity().runOnUiThread(() -> Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show());
            }
        }
    }

    /**
     * Shows the quote panel and stores "type,name,content" in the shared bean for the next text
     * send. The name is the second comma field of the quoted item's moreMsg; for "a,b,c,app" it is
     * "b", and with fewer than two fields it is "". Types other than text, image and emotion still
     * open the panel but store an empty quote.
     */
    public void showQuoteMessage(ChatMessage item) {
        //显示出这个输入框
        chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.VISIBLE);
        //把输入框的内容填充
        String name = TextUtils.isEmpty(item.getMoreMsg()) ? "" : item.getMoreMsg().split(",").length >= 2 ? item.getMoreMsg().split(",")[1] : "";
        String sendText = "";
        String jsonMessage = "";
        if (item.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
            sendText = 0 + "," + name + "," + item.getContent();
            jsonMessage = name + ":" + item.getContent();
            chatKeyboard.getmToolBoxView().getTxOtherContent().setText(ChatEmojiHelper.parseWithLinks(context, jsonMessage, selfFragment));
        } else if (item.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            // Image quotes carry the compressed image reference and show only "name:图片" instead of
            // the picture.
            sendText = 2 + "," + name + "," + item.getPicCompress();
            jsonMessage = name + ":图片";
            chatKeyboard.getmToolBoxView().getTxOtherContent().setText(jsonMessage);
        } else if (item.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
            sendText = 15 + "," + name + "," + item.getContent();
            // Emotion text ending in "-图文]" or "-文字]" is shown cut at its first "-" with "]"
            // appended. Example: "[cat-文字]" displays as "[cat]".
            if (item.getContent().endsWith("-图文]") || item.getContent().endsWith("-文字]")) {
                jsonMessage = name + ":" + item.getContent().split("-")[0] + "]";
                chatKeyboard.getmToolBoxView().getTxOtherContent().setText(jsonMessage);
            } else {
                jsonMessage = name + ":" + item.getContent();
                chatKeyboard.getmToolBoxView().getTxOtherContent().setText(jsonMessage);
            }

        }
        moreValueBean.setQuoteContent(sendText);
    }

    /**
     * Picks one of three resend routes. If picCompress does not match AppUtil's pattern and both
     * saved local files encode, it re-uploads them with the stored bean; if jsonMsg is empty it
     * does nothing. If either file cannot be read, it recompresses from picPath. If picCompress
     * matches, it resends the existing content and picCompress values as an XMPP image with a new
     * time and marks the row "2" or "3".
     */
    public void resendImageMessage(boolean isResend, ChatMessage item) {
        if (!AppUtil.isMatchingPattern(item.getPicCompress())) {
            //没有发送完成
            String original = BitmapUtils.fileToBase64(StoragePaths.getBasePath() + item.getContent());
            String compress = BitmapUtils.fileToBase64(StoragePaths.getBasePath() + item.getPicBase());
            if (original == null || compress == null) {
                //原始图片没有一起发送成功
                try {
                    compressAndSendFile(item.getPicPath(), item.getMessageType(), item, item.getVoiceTime(), item.getmSendTime());
                } catch (IOException e) {
                    LogUtils2.error(e.getMessage());
                }
            } else {
                if (!TextUtils.isEmpty(item.getJsonMsg())) {
                    MoreValueBean moreValueBean = JSON.parseObject(item.getJsonMsg(), MoreValueBean.class);
                    uploadAndSendImages("1.jpg," + original + "|" + 2 + ".jpg," + compress, MessageType.MESSAGE_TYPE_IMAGE.value(), null, item, DateUtils2.utcNowIso(), moreValueBean);
                }
            }

        } else {
            // The null emission only moves the send and row update onto the main thread.
            Observable.<Bitmap>create(e -> {
                        // 模拟一个可能返回空Bitmap的操作
                        Bitmap bitmap = null;
                        e.onNext(bitmap);
                        e.onCompleted();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            try {
                                final String time = DateUtils2.utcNowIso();
                                ChatSender.sendMessageImage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", senderInfo, item.getContent(), item.getPicCompress(), null, null, time, new MoreValueBean().toString());
                                //发送成功
                                ChatMessage dbMessage = ChatDao.findMessage(item);
                                if (dbMessage != null) {
                                    dbMessage.setSendOk(true);
                                    dbMessage.setMsgStatus("2");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                                    EventBus.getDefault().post(dbMessage);
                                }
                            } catch (Exception e) {
                                LogUtils2.debug(getClass(), "send message failure");
                                //发送失败
                                ChatMessage dbMessage = ChatDao.findMessage(item);
                                if (dbMessage != null) {
                                    dbMessage.setSendOk(false);
                                    dbMessage.setMsgStatus("3");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(dbMessage);
                                    EventBus.getDefault().post(dbMessage);
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Appends the emoji code to the plain input text and re-parses the whole string, so existing
     * codes become emoji spans again. It then puts the caret at the end and lets the keyboard
     * relayout.
     */
    public void appendEmoji(String emoji) {
        chatKeyboard.getInputEditText().requestFocus();
        chatKeyboard.getInputEditText().setText(ChatEmojiHelper.parseWithLinks(context, chatKeyboard.getInputEditText().getText().toString() + emoji, selfFragment));
        chatKeyboard.getInputEditText().setSelection(chatKeyboard.getInputEditText().getText().toString().length());
        chatKeyboard.updateLayout();

    }

    /**
     * Resends the stored URLs with the item's own type and original send time. The row becomes "2"
     * on success or "3" on failure, and is posted either way. A missing row ends the method with
     * no event.
     */
    public void resendImage(ChatMessage item) {
        try {
            ChatSender.sendMessageImage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), item.getMessageType() + "", senderInfo, item.getContent(), item.getPicCompress(), null, null, item.getmSendTime(), new MoreValueBean().toString());

            ChatMessage dbItem = ChatDao.findMessage(item);
            if (dbItem == null) {
                return;
            }
            dbItem.setSendOk(true);
            dbItem.setMsgStatus("2");
            dbItem.setMessageType(item.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(dbItem);
            EventBus.getDefault().post(dbItem);
        } catch (Exception e) {
            LogUtils2.debug(AlarmAssistantFrgment.class, "send message failure");
            ChatMessage dbItem = ChatDao.findMessage(item);
            if (dbItem == null) {
                return;
            }
            dbItem.setSendOk(false);
            dbItem.setMsgStatus("3");
            dbItem.setMessageType(item.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(dbItem);
            EventBus.getDefault().post(dbItem);
        }
    }

    /**
     * Delivered on the main thread because it touches the icon. Any TypeId other than "0" shows
     * it, including null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNoDisturbing(NoDisturbing noDisturbing) {
        //TypeId不为0时显示免打扰图标
        if (!TextUtils.equals(noDisturbing.getTypeId(), "0")) {
            disturbIcon.setVisibility(View.VISIBLE);
        } else {
            disturbIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the fixed text "合并转发" as type "9" with the item's send time. The row is marked sent or
     * failed and posted. The merged payload itself is not part of this message body.
     */
    public void forwardMergedMessage(ChatMessage item) {
        try {
            ChatSender.sendMessageText(chat, "合并转发", "9", senderInfo, null, null, null, item.getmSendTime(), moreValueBean.toString());
            ChatMessage dbItem = ChatDao.findMessage(item);
            if (dbItem == null) {
                return;
            }
            dbItem.setSendOk(true);
            dbItem.setMsgStatus("2");
            dbItem.setMessageType(item.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(dbItem);
            EventBus.getDefault().post(dbItem);
        } catch (Exception e) {
            LogUtils2.debug(AlarmAssistantFrgment.class, "send message failure");
            ChatMessage dbItem = ChatDao.findMessage(item);
            if (dbItem == null) {
                return;
            }
            dbItem.setSendOk(false);
            dbItem.setMsgStatus("3");
            dbItem.setMessageType(item.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(dbItem);
            EventBus.getDefault().post(dbItem);
        }
    }

    /**
     * On an io thread, marks a resent row sendOk and sets its datetime to the current time;
     * msgStatus is left as it was. When isResend is false, it only sets isResending to false.
     */
    public void markMessageSent(final boolean isResend, final ChatMessage item) {
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                            @Override
                            public void call(String message) {
                                try {
                                    isResending = isResend;
                                    if (isResend) {
                                        //重新发送消息，数据库中有数据，只需要修改状态即可
                                        ChatMessage dbItem = ChatDao.findMessage(item);
                                        if (dbItem == null) {
                                            return;
                                        }
                                        dbItem.setSendOk(true);
                                        dbItem.setDatetime(DateUtils2.formatDateTimeMillis(new Date()));
                                        DatabaseManager.getInstance().getPrimaryHelper().update(dbItem);
                                        EventBus.getDefault().post(dbItem);
                                    }
                                } catch (java.lang.Exception e) {
                                    LogUtils2.debug(getClass(), "send message failure");
                                }
                            }
                        }
                );
    }

    /**
     * Resends with an empty voice time and media URL, keeping the item's type and original send
     * time. The row status follows the outcome as in resendImage.
     */
    public void resendVoice(boolean isResend, ChatMessage item) {
        try {
            ChatSender.sendMessageVoice(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), Integer.toString(item.getMessageType()), senderInfo, null, "", "", item.getmSendTime(), new MoreValueBean().toString());
            ChatMessage dbItem = ChatDao.findMessage(item);
            if (dbItem == null) {
                return;
            }
            dbItem.setSendOk(true);
            dbItem.setMsgStatus("2");
            dbItem.setMessageType(item.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(dbItem);
            EventBus.getDefault().post(dbItem);
        } catch (Exception e) {
            LogUtils2.debug(AlarmAssistantFrgment.class, "send message failure");
            ChatMessage dbItem = ChatDao.findMessage(item);
            if (dbItem == null) {
                return;
            }
            dbItem.setSendOk(false);
            dbItem.setMsgStatus("3");
            dbItem.setMessageType(item.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(dbItem);
            EventBus.getDefault().post(dbItem);
        }
    }

    /**
     * Sends the chat_share text as type "13". On success the row is marked "2" and posted. An
     * exception is swallowed, and the row is left unchanged.
     */
    public void shareMessage(ChatMessage item) {
        try {
            ChatSender.sendMessageText(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_share), "13", senderInfo, null, null, null, item.getmSendTime(), moreValueBean.toString());

            ChatMessage dbItem = ChatDao.findMessage(item);
            if (dbItem == null) {
                return;
            }
            dbItem.setSendOk(true);
            dbItem.setMsgStatus("2");
            dbItem.setMessageType(item.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(dbItem);
            EventBus.getDefault().post(dbItem);

        } catch (Exception e) {

        }
    }

    /**
     * 转发完成后退出多选
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void getForward(MessageEvent messageEvent) {
        // The default ThreadMode.POSTING runs this on the poster's thread, so "forward_finish"
        // must be posted from the main thread because views and the adapter change here. Clears
        // every selection and restores the normal toolbar.
        if (messageEvent == null){
            return;
        }
        if ("forward_finish".equals(messageEvent.str)) {
            for (int i = 0; i < adapter.getMessages().size(); i++) {
                ((ChatMessage) adapter.getMessages().get(i)).setSelect(false);
            }
            backButton.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
            shareImage.setVisibility(View.VISIBLE);
            moreSelectLayout.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 进入多选模式
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void getSelectMore(MessageEvent messageEvent) {
        // Reacts only to "selectMore". It switches the toolbar to cancel mode, shows the bottom
        // action bar and puts the adapter into select mode. Like getForward, it must be posted
        // from the main thread.
        if (messageEvent == null){
            return;
        }
        if ("selectMore".equals(messageEvent.str)) {
            cancelView.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            shareImage.setVisibility(View.GONE);
            moreSelectLayout.setVisibility(View.VISIBLE);
            adapter.setSelectMode(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState, @NonNull View view) {
        activity = getActivity();
        selfFragment = this;
        context = getContext();
        if (chatUser == null) {
            LogUtils2.error("smack=====mChatUser=====");
            pop();
            return;
        }
        final String usrName = AppPrefs.getEmpNo();
        String roleID = TextUtils.isEmpty(AppPrefs.getRoleId()) ? "30567" : AppPrefs.getRoleId();
        senderInfo = usrName + "," + AppPrefs.getEmpName() + "," + roleID + ",app";
        //多语言保存字段
        moreValueBean.setEnname(AppPrefs.getEnName());
        titleView = (TextView) findView(butterknife.R.id.title);
        disturbIcon = (ImageView) findView(com.zentaria.dallas_mo.R.id.iv_disturb);
        speakerSwitchIcon = (ImageView) findView(com.zentaria.iportalandroid.R.id.iv_voiceswitching);
        earLayout = (LinearLayout) findView(com.zentaria.iportalandroid.R.id.ll_ear);
        earIcon = (ImageView) findView(com.zentaria.iportalandroid.R.id.iv_ear);
        earText = (TextView) findView(com.zentaria.iportalandroid.R.id.tv_ear);
        backButton = (Button) findView(com.zentaria.iportalandroid.R.id.btn_back);
        cancelView = (TextView) findView(com.zentaria.dallas_core.R.id.tv_cancel);
        moreSelectLayout = (LinearLayout) findView(com.zentaria.iportalandroid.R.id.lin_more_select);
        LinearLayout onebyone = (LinearLayout) findView(com.zentaria.iportalandroid.R.id.img_onebyone);
        LinearLayout moreDelete = (LinearLayout) findView(com.zentaria.iportalandroid.R.id.tv_more_delete);
        LinearLayout moreMessage = (LinearLayout) findView(com.zentaria.iportalandroid.R.id.img_more_message);
        shareImage = (ImageView) findView(com.zentaria.iportalandroid.R.id.img_share_content);
        Glide.with(this).load(com.zentaria.iportalandroid.R.mipmap.shareimg).into(shareImage);
        shareImage.setOnClickListener(this);
        // The last setVisibility(GONE) below overrides this check, so the share button starts
        // hidden whatever the username holds.
        if (chatUser.getFriendUsername().contains("xxtserve")) {
            shareImage.setVisibility(View.GONE);
        } else {
            shareImage.setVisibility(View.VISIBLE);
        }
        shareImage.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        onebyone.setOnClickListener(this);
        moreSelectLayout.setOnClickListener(this);
        moreDelete.setOnClickListener(this);
        moreMessage.setOnClickListener(this);

        LogUtils2.error("smack=====mChatUser=====" + chatUser.getChatJid());
        LogUtils2.error("smack=====mChatUser==getFriendNickname===" + chatUser.getFriendNickname());
        LogUtils2.error("smack=====mChatUser==getFriendUsername===" + chatUser.getFriendUsername());
        LogUtils2.error("smack=====mChatUser==getMeNickname===" + chatUser.getMeNickname());
        LogUtils2.error("smack=====mChatUser==getMeUsername===" + chatUser.getMeUsername());
        // A null chat here only shows a toast. Later sends try the lookup again.
        if ((chat = XmppManager.getInstance().getChat(chatUser.getChatJid())) == null) {
            Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
        }

        //从VCard获取英文名称并设置标题
        Observable.<VCard>create(emitter -> {
                    final VCard vCard = XmppManager.getInstance().getVCard(chatUser.getFriendUsername().toLowerCase());
                    if (vCard == null) {
                        return;
                    }
                    emitter.onNext(vCard);
                    emitter.onCompleted();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vCard -> {
                    if (vCard == null || TextUtils.isEmpty(VCardFields.getEnname(vCard)) || TextUtils.equals(VCardFields.getEnname(vCard), chatUser.getFriendNickname())) {
                        titleView.setText(chatUser.getFriendNickname());
                    } else {
                        titleView.setText(chatUser.getFriendNickname() + " (" + VCardFields.getEnname(vCard) + ")");
                    }
                });

        //如果当前聊天面板为免打扰,就显示出来图标
        NoDisturbing noDisturbing = (NoDisturbing) DatabaseManager.getInstance().getPrimaryHelper().queryById(NoDisturbing.class, chatUser.getFriendUsername());
        if (noDisturbing != null) {
            disturbIcon.setVisibility(View.VISIBLE);
        } else {
            disturbIcon.setVisibility(View.GONE);
        }

        // Cropped images come back through this registry callback and are sent through the same
        // path as picked images, with the original URI kept for reading dimensions.
        CallbackRegistry.getInstance().register(CallbackType.ON_CROP, (Callback2<Uri>) uri -> {
            String path = StoragePaths.getPathFromUri(context, uri);
            LogUtils2.error("smack=====mChatUser==CallbackManager===" + path);
            sendFileWhenConnected(new File(path), MessageType.MESSAGE_TYPE_IMAGE.value(), null, uri);
        });

        //初始化表情控件
        if (chatUser != null) {
            super.initView(view);
            chatKeyboard.getmKeyBoardMoreView().reloadItems(context);

            chatKeyboard.getmToolBoxView().getInputEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Trimmed empty input shows the more-functions button; any other text shows
                    // the send button. A whitespace-only draft therefore cannot be sent with the
                    // button.
                    if (StringUtils2.isEmptyString(s.toString().trim())) {
                        chatKeyboard.getmToolBoxView().getmButtonMoreFun().setVisibility(View.VISIBLE);
                        chatKeyboard.getmToolBoxView().getmButtonSendText().setVisibility(View.GONE);
                    } else {
                        chatKeyboard.getmToolBoxView().getmButtonMoreFun().setVisibility(View.GONE);
                        chatKeyboard.getmToolBoxView().getmButtonSendText().setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        // Loading older messages hides the mode banner. When isVisible is true, the banner
        // switches to speaker mode only if it was in earpiece mode; false always switches to
        // earpiece mode and shows the switch icon.
        msgFragmentListener = new BaseMsgXXTFragment.MsgFragmentListener() {
            @Override
            public void onLoadMore() {
                earLayout.setVisibility(View.GONE);
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (isVisible) {
                    //切换为扬声器模式
                    if (!isSpeakerOn) {
                        earLayout.setVisibility(View.VISIBLE);
                        earIcon.setImageDrawable(ContextCompat.getDrawable(context, com.zentaria.iportalandroid.R.mipmap.icon_loud_blue));
                        earText.setText(context.getResources().getString(com.zentaria.dallas_core.R.string.chat_speaker_mode_on));
                        speakerSwitchIcon.setVisibility(View.GONE);
                        isSpeakerOn = true;
                    }
                } else {
                    //切换为听筒模式
                    earLayout.setVisibility(View.VISIBLE);
                    earIcon.setImageDrawable(ContextCompat.getDrawable(context, com.zentaria.iportalandroid.R.mipmap.icon_ear_blue));
                    earText.setText(context.getResources().getString(com.zentaria.dallas_core.R.string.chat_speaker_mode_off));
                    speakerSwitchIcon.setVisibility(View.VISIBLE);
                    isSpeakerOn = false;
                }
            }
        };
        //取消引用消息
        chatKeyboard.getmToolBoxView().getImgOtherCancel().setOnClickListener(v -> {
            chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.GONE);
            chatKeyboard.getmToolBoxView().getTxOtherContent().setText("");
            moreValueBean.setQuoteContent("");
        });

        // Started last, after chatUser has been checked. Its result only fills the phone fields
        // asynchronously.
        loadEispAccountInfo();
    }

    @Override
    public Object getLayoutId() {
        // Layout inflated by the base fragment for this screen.
        return com.zentaria.iportalandroid.R.layout.alarm_assistant_fragment;
    }

    //处理打开文件逻辑
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 996 from openFilePicker is handled. Files over 20 MiB (20 × 1024 × 1024 =
        // 20,971,520 bytes) get a toast. Otherwise the name after the last "/" and "name,base64"
        // are sent, and checkSize's returned size string becomes the file size.
        switch (requestCode) {
            case 996:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    String path = StoragePaths.getPathFromUri(context, uri);
                    //验证文件大小是否满足要求，大于20M返回limit，小于等于20M返回文件大小
                    String flag = FileSizeUtils.checkSize(path, 20 * 1024 * 1024L);
                    if ("limit".equals(flag)) {
                        ToastUtil.show(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.chat_file_04));
                        break;
                    }
                    //裁剪文件名称
                    String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    String filebody = BitmapUtils.fileToBase64(path);
                    String sendTime = DateUtils2.utcNowIso();
                    sendFileAttachment(fileName, fileName + "," + filebody, sendTime, flag);
                }
                break;
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zentaria.iportalandroid.R.id.btn_back) {
            // The draft is saved before the host activity finishes, so the input text survives
            // reopening.
            saveDraft(false);
            KeyboardUtils.hideSoftInput(getActivity());
            getActivity().finish();
        } else if (id == com.zentaria.iportalandroid.R.id.img_share_content) {
            KeyboardUtils.hideSoftInput(getActivity());
        } else if (id == com.zentaria.dallas_core.R.id.tv_cancel) {
            // Cancel leaves select mode: it restores the toolbar and clears every message's select
            // flag before redrawing.
            backButton.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
            shareImage.setVisibility(View.VISIBLE);
            moreSelectLayout.setVisibility(View.GONE);
            List<ChatMessage> messages = adapter.getMessages();
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setSelect(false);
            }
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
        } else if (id == com.zentaria.iportalandroid.R.id.img_onebyone) {
            // The selection is checked only to require at least one message. The bundle then
            // carries the whole adapter list, whose entries keep their select flags, with
            // MORE_TYPE "逐条转发".
            final List<ChatMessage> list = adapter.getMessages();
            final List<ChatMessage> selectedList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    selectedList.add(list.get(i));
                }
            }
            if (selectedList.size() == 0) {
                ToastUtil.show(context, "请选择要转发消息！");
                return;
            }
            ForwardImageFragment forwardImageFragment = new ForwardImageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Photos", (Serializable) list);
            bundle.putString("TYPE", "MORE");
            bundle.putString("MORE_TYPE", "逐条转发");
            forwardImageFragment.setArguments(bundle);
            startFragment(forwardImageFragment);
        } else if (id == com.zentaria.iportalandroid.R.id.img_more_message) {
            // Same flow as one-by-one forwarding, but with MORE_TYPE "合并转发" and FORM "Chat".
            final List<ChatMessage> list = adapter.getMessages();
            final List<ChatMessage> selectedList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    selectedList.add(list.get(i));
                }
            }
            if (selectedList.size() == 0) {
                ToastUtil.show(context, "请选择要转发消息！");
                return;
            }
            ForwardImageFragment forwardImageFragment = new ForwardImageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Photos", (Serializable) list);
            bundle.putString("TYPE", "MORE");
            bundle.putString("MORE_TYPE", "合并转发");
            bundle.putString("FORM", "Chat");
            forwardImageFragment.setArguments(bundle);
            startFragment(forwardImageFragment);
        } else if (id == com.zentaria.iportalandroid.R.id.tv_more_delete) {
            // After confirmation it removes the selected messages from the adapter list and
            // updates the conversation's ChatRecord. It deletes those rows from the database, then
            // leaves select mode.
            DeleteChatMsgDialog dialog = new DeleteChatMsgDialog(context);
            dialog.setContent("确定删除已选消息");
            dialog.setListener(new DeleteChatMsgDialog.DeleteChatListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onConfirm() {
                    backButton.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.GONE);
                    shareImage.setVisibility(View.VISIBLE);
                    moreSelectLayout.setVisibility(View.GONE);
                    List<ChatMessage> messages = adapter.getMessages();
                    List<ChatMessage> selectedMessages = new ArrayList<>();
                    int i = 0;
                    int a = 0;
                    for (i = 0; i < messages.size(); i++) {
                        if (messages.get(i).isSelect()) {
                            a++;
                            selectedMessages.add(messages.get(i));
                        }
                    }
                    if (a == selectedMessages.size()) {
                        messages.removeAll(selectedMessages);
                        // With nothing left, the record's last message becomes empty under the
                        // first deleted message's type. Otherwise it takes the last remaining
                        // message. For a group message, the nickname is the second moreMsg field
                        // when there are more than two fields.
                        if (messages.size() == 0) {
                            ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class,
                                    "friendUserName=?", new String[]{chatUser.getFriendUsername()}, null, null);
                            chatRecord.setLastMessage(selectedMessages.get(0).getMessageType(), "");
                            chatRecord.setSendOk(true);
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                            EventBus.getDefault().post(chatRecord);

                        } else {
                            final ChatMessage msg = messages.get(messages.size() - 1);
                            ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class,
                                    "friendUserName=?", new String[]{chatUser.getFriendUsername()}, null, null);
                            chatRecord.setLastMessage(msg.getMessageType(), msg.getContent());
                            if (msg.isMulti()) {
                                String[] groupMsg = msg.getMoreMsg().split(",");
                                chatRecord.setFriendNickname(groupMsg.length > 2 ? groupMsg[1] : "");
                            }
                            chatRecord.setmMessageType(msg.getMessageType());
                            chatRecord.setSendOk(msg.isSendOk());
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                            EventBus.getDefault().post(chatRecord);
                        }
                        DatabaseManager.getInstance().getPrimaryHelper().delete(selectedMessages);
                        adapter.setSelectMode(false);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(ChatMessage chatMessage) {
        //本地聊天面板发来的图片消息
        if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value() && TextUtils.equals(chatMessage.getMsgStatus(), "2") && TextUtils.isEmpty(chatMessage.getMsgLineStatus()) ||
                (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value() && TextUtils.equals(chatMessage.getMsgStatus(), "3") && TextUtils.isEmpty(chatMessage.getMsgLineStatus()))) {
            //本地只显示status为2或3的图片消息
            addMessageItem(chatMessage);
            LogUtils2.error("smack=AlarmAssistantFrgment===mChatUser.getMeUsername()====1");
            return;
            //欢迎语句不再被添加进来
        } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_SERVICE_TIPS.value() && !TextUtils.isEmpty(chatMessage.getContent()) && chatMessage.getContent().contains("##123456789")) {

        } else {
            if (!isResending) {
                LogUtils2.error("smack=AlarmAssistantFrgment===mChatUser.getMeUsername()====2");
                if (chatUser.getMeUsername().equals(chatMessage.getMeUsername()) && chatUser.getFriendUsername().equals(chatMessage.getFriendUsername())) {
                    //判断是不是群组信息
                    if (!chatMessage.isMulti()) {
                        if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_BACK.value()) {
                            addMessageItem(chatMessage);
                        } else if (chatMessage.getMessageType() != MessageType.MESSAGE_TYPE_PERSON.value() &&
                                chatMessage.getMessageType() != MessageType.MESSAGE_TYPE_DELETE_MUC.value()) {
                            addChatMessageView(chatMessage);
                        }
                    }
                }
            } else {
                LogUtils2.error("smack=AlarmAssistantFrgment===mChatUser.getMeUsername()====3");
                isResending = false;
                addMessageItem(chatMessage);
            }

        }
    }

    @Override
    public void send(final String text) {
        saveDraft(true);
        String texts = text;
        if (!TextUtils.isEmpty(text) && text.length() > 1000) {
            texts = text.substring(0, 1000);
        }
        if (chat != null) {
            sendTextMessage(texts, false, null);
        } else {
            if ((chat = XmppManager.getInstance().getChat(chatUser.getChatJid())) != null) {
                sendTextMessage(texts, false, null);
            } else {
                Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void sendVoice(final File voiceFile, final int length) {
        CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, (Callback2<CallbackType>) s -> {
            if (voiceFile == null) {
                return;
            }
            sendFileWhenConnected(voiceFile, MessageType.MESSAGE_TYPE_VOICE.value(), String.valueOf(length), null);
        });
        requestRecordAudioPermission();
    }


    @Override
    public void clearMessages() {
        super.clearMessages();

    }
}
