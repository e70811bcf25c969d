/*
 * Turns incoming Smack group-chat packets into ChatMessage records, then stores and broadcasts
 * them. processMessage first checks that the recipient address holds a user-name segment. It then
 * builds a ChatMessage from the body-type extra. When the encode flag is "1", it decodes the body
 * fields and writes the decoded values back into the packet, so later reads and the stored packet
 * string see plain text. When the sender carries a resource part, comma-separated extra info
 * decides whether the message counts as sent by the current user or is dropped. Type "2" images
 * are stored alongside a fetch of their compressed picture, type "9" rewrites the stored message
 * with the same send time, and other handled types are inserted directly; stored messages are
 * posted on the default EventBus.
 */
package com.zentaria.dallas_core.chat;

import com.zentaria.smack_im.MessageExtras;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.bean.LanguageTypeBeanCore;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.DallasUtils;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Every field is static and processMessage works only on its argument and locals, so a single
 * instance keeps no per-message state between calls.
 */
public class MultiChatMessageListener implements MessageListener {

    public static String cachedValue = "";

    /** Friend of the chat now open; its messages raise no notification tip. */
    public static String lastSender;

    /**
     * Matches a run of letters, digits or underscores followed by '@'; find() takes the first such
     * run in the recipient, e.g. "alice_1@host/res" yields "alice_1@".
     */
    public static final String usernamePattern = "[a-zA-Z0-9_]+@";
    @Override
    public void processMessage(Message smackMessage) {

        LogUtils2.debug("MultiChatMessageListener  :"+smackMessage.toString());
//接收群消息
        LogUtils2.error("smack========MultiChatMessageListener============"+smackMessage.toString());

        // The sender is later split on '/': the part before the slash names the group, and a
        // second part marks a packet whose extra info names the member and device.
        String from = smackMessage.getFrom();
        //校验接收人格式
        String toUser = smackMessage.getTo();
        LogUtils2.error("smack========MultiChatMessageListener====from========" + from);
        // The pattern is compiled on every call; a recipient with no run of word characters before
        // an '@' skips all processing and is only logged at the end.
        Pattern pattern1 = Pattern.compile(usernamePattern);
        Matcher result1 = pattern1.matcher(toUser);
        if (result1.find()) {

            try {
                // Assigned in exactly one branch below; a body type not listed reaches the final
                // else and returns before anything is stored or posted.
                ChatMessage msg;

                // Text branch: the notify status is copied here and checked again after the
                // message is built. With encode flag "1" the body is decoded once for the
                // ChatMessage and again to overwrite the packet body, so the toString stored as
                // msgContent holds decoded text.
                if ("0".equals(MessageExtras.getBodyType(smackMessage))) {
                    msg = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), false);
                    msg.setRead(true);
                    msg.setNotifyStatus(MessageExtras.getNotifyStatus(smackMessage));
                    if (TextUtils.equals(MessageExtras.getEncodeFlag(smackMessage), "1")) {
                        msg.setContent(ResponseDecoder.decode(smackMessage.getBody()));
                        smackMessage.setBody(ResponseDecoder.decode(smackMessage.getBody()));
                    } else {
                        msg.setContent(smackMessage.getBody());
                    }
                } else if ("1".equals(MessageExtras.getBodyType(smackMessage))) {
                    // File messages carry both the body and a separate file-body extra, and both
                    // are decoded and written back when the encode flag is "1".
                    msg = new ChatMessage(MessageType.MESSAGE_TYPE_FILE.value(), false);
                    msg.setRead(true);
                    if (TextUtils.equals(MessageExtras.getEncodeFlag(smackMessage), "1")) {
                        msg.setContent(ResponseDecoder.decode(smackMessage.getBody()));
                        msg.setFileBody(ResponseDecoder.decode(MessageExtras.getFileBody(smackMessage)));
                        smackMessage.setBody(ResponseDecoder.decode(smackMessage.getBody()));
                        MessageExtras.setFileBody(smackMessage, ResponseDecoder.decode(MessageExtras.getFileBody(smackMessage)));
                    } else {
                        msg.setContent(smackMessage.getBody());
                        msg.setFileBody(MessageExtras.getFileBody(smackMessage));
                    }

                } else if ("2".equals(MessageExtras.getBodyType(smackMessage))) {
                    // Image content comes from the image-body extra rather than the body. The
                    // decoded compress value is written back into the packet because the download
                    // code further down reads the compressed URL from the packet again, not from
                    // msg.
                    msg = new ChatMessage(MessageType.MESSAGE_TYPE_IMAGE.value(), false);
                    msg.setRead(true);
                    if (TextUtils.equals(MessageExtras.getEncodeFlag(smackMessage), "1")) {
                        msg.setContent(ResponseDecoder.decode(MessageExtras.getImgBody(smackMessage)));
                        msg.setPicCompress(ResponseDecoder.decode(MessageExtras.getImgCompress(smackMessage)));
                        MessageExtras.setImgBody(smackMessage, ResponseDecoder.decode(MessageExtras.getImgBody(smackMessage)));
                        MessageExtras.setImgCompress(smackMessage, ResponseDecoder.decode(MessageExtras.getImgCompress(smackMessage)));
                    } else {
                        msg.setContent(MessageExtras.getImgBody(smackMessage));
                        msg.setPicCompress(MessageExtras.getImgCompress(smackMessage));
                    }

                } else if ("3".equals(MessageExtras.getBodyType(smackMessage))) {
                    // Voice is the only type stored unread. A missing walkie-talkie extra becomes
                    // an empty string, and the content comes from the time-body extra.
                    msg = new ChatMessage(MessageType.MESSAGE_TYPE_VOICE.value(), false);
                    msg.setRead(false);
                    msg.setVoiceTime(MessageExtras.getTime(smackMessage));
                    if (MessageExtras.getWalkieTalkie(smackMessage) != null) {
                        msg.setWalkieTalkie(MessageExtras.getWalkieTalkie(smackMessage));
                    } else {
                        msg.setWalkieTalkie("");
                    }
                    if (TextUtils.equals(MessageExtras.getEncodeFlag(smackMessage), "1")) {
                        msg.setContent(ResponseDecoder.decode(MessageExtras.getTimeBody(smackMessage)));
                        MessageExtras.setTimeBody(smackMessage, ResponseDecoder.decode(MessageExtras.getTimeBody(smackMessage)));
                    } else {
                        msg.setContent(MessageExtras.getTimeBody(smackMessage));
                    }
                } else if ("4".equals(MessageExtras.getBodyType(smackMessage))) {
                    // Notice content may be a JSON object; it is parsed after the message is built
                    // to switch the conversation's notification state.
                    msg = new ChatMessage(MessageType.MESSAGE_TYPE_MULTI_NOTICE.value(), false);
                    msg.setRead(true);
                    if (TextUtils.equals(MessageExtras.getEncodeFlag(smackMessage), "1")) {
                        msg.setContent(ResponseDecoder.decode(smackMessage.getBody()));
                        smackMessage.setBody(ResponseDecoder.decode(smackMessage.getBody()));
                    } else {
                        msg.setContent(smackMessage.getBody());
                    }
                } else if ("9".equals(MessageExtras.getBodyType(smackMessage))) {
                    // For type "9" the content is kept, but the message is never inserted as a new
                    // row; its send time is used below to find and retype the stored original.
                    msg = new ChatMessage(MessageType.MESSAGE_TYPE_BACK.value(), false);
                    msg.setRead(true);
                    if (TextUtils.equals(MessageExtras.getEncodeFlag(smackMessage), "1")) {
                        msg.setContent(ResponseDecoder.decode(smackMessage.getBody()));
                        smackMessage.setBody(ResponseDecoder.decode(smackMessage.getBody()));
                    } else {
                        msg.setContent(smackMessage.getBody());
                    }

                } else if ("13".equals(MessageExtras.getBodyType(smackMessage))) {
                    // Types "13" through "16" repeat the text rule, decoding and writing back the
                    // body, and differ only in the MessageType value.
                    msg = new ChatMessage(MessageType.MESSAGE_TYPE_FORWARD_WEB.value(), false);
                    msg.setRead(true);
                    if (TextUtils.equals(MessageExtras.getEncodeFlag(smackMessage), "1")) {
                        msg.setContent(ResponseDecoder.decode(smackMessage.getBody()));
                        smackMessage.setBody(ResponseDecoder.decode(smackMessage.getBody()));
                    } else {
                        msg.setContent(smackMessage.getBody());
                    }

                } else if ("14".equals(MessageExtras.getBodyType(smackMessage))) {
                    msg = new ChatMessage(MessageType.MESSAGE_TYPE_MORE.value(), false);
                    msg.setRead(true);
                    if (TextUtils.equals(MessageExtras.getEncodeFlag(smackMessage), "1")) {
                        msg.setContent(ResponseDecoder.decode(smackMessage.getBody()));
                        smackMessage.setBody(ResponseDecoder.decode(smackMessage.getBody()));
                    } else {
                        msg.setContent(smackMessage.getBody());
                    }

                } else if ("15".equals(MessageExtras.getBodyType(smackMessage))) {
                    msg = new ChatMessage(MessageType.MESSAGE_TYPE_EMOTION.value(), false);
                    msg.setRead(true);
                    if (TextUtils.equals(MessageExtras.getEncodeFlag(smackMessage), "1")) {
                        msg.setContent(ResponseDecoder.decode(smackMessage.getBody()));
                        smackMessage.setBody(ResponseDecoder.decode(smackMessage.getBody()));
                    } else {
                        msg.setContent(smackMessage.getBody());
                    }

                } else if ("16".equals(MessageExtras.getBodyType(smackMessage))) {
                    msg = new ChatMessage(MessageType.MESSAGE_TYPE_CALL_STATE.value(), false);
                    msg.setRead(true);
                    if (TextUtils.equals(MessageExtras.getEncodeFlag(smackMessage), "1")) {
                        msg.setContent(ResponseDecoder.decode(smackMessage.getBody()));
                        smackMessage.setBody(ResponseDecoder.decode(smackMessage.getBody()));
                    } else {
                        msg.setContent(smackMessage.getBody());
                    }

                } else {
                    // Unknown body types are dropped silently, with nothing logged.
                    return;
                }

                // Runs after every write-back above, so the stored packet string contains decoded
                // bodies and extras.
                msg.setMsgContent(smackMessage.toString());
                msg.setMsgLineStatus("1");
                msg.setMsgStatus("2");
                // The raw send time is kept as sent, and a local-millisecond copy is used as the
                // datetime; findMessageBySendTime later matches on this message.
                msg.setmSendTime(MessageExtras.getSendTime(smackMessage));
                msg.setDatetime(DateUtils2.utcToLocalMillis(MessageExtras.getSendTime(smackMessage)));
                String[] split = from.split("/");//解析是否多设备消息
                String groupUserName = split[0];
                // Lower-cased employee name of the logged-in user; the comparisons below also
                // ignore case.
                String userName = AppPrefs.getEmpName().toLowerCase();

                if (split.length > 1) {
                    //多设备消息：用户名,昵称,...,设备类型[pc\app\glasses]
                    String moreMsg = MessageExtras.getMoreMsg(smackMessage);
                    // Assumes the extra is present whenever the sender has a resource part; for
                    // example "bob,Bob B,x,pc" gives four fields with msgInfo[0] = "bob" and
                    // msgInfo[3] = "pc".
                    String[] msgInfo = moreMsg.split(",");

                    //带设备类型的格式
                    if (msgInfo.length >= 4) {
                        // The nickname is set from field 1 first, so the glasses branch has to
                        // clear it afterwards.
                        msg.setFriendNickname(msgInfo[1]);
                        // Only messages whose first field is the current user are changed: from
                        // "pc" they count as sent by me, from "glasses" they count as sent by me
                        // with an empty nickname, and from "app" they return without being stored.
                        // Another user, or an unlisted device value, leaves the message as
                        // received.
                        if (msgInfo[0].equalsIgnoreCase(userName) && msgInfo[3].equals("pc")) {
                            msg.setMeSend(true);
                        } else if (msgInfo[0].equalsIgnoreCase(userName) && msgInfo[3].equals("glasses")) {
                            msg.setMeSend(true);
                            msg.setFriendNickname("");
                        } else if (msgInfo[0].equalsIgnoreCase(userName) && msgInfo[3].equals("app")) {
                            return;
                        }
                    } else {
                        //不带设备类型的旧格式
                        if (userName.equalsIgnoreCase(msgInfo[0])) {
                            return;
                        }
                    }

                    // Reuses the earlier find(); "alice_1@" loses its trailing '@' to give
                    // "alice_1".
                    String toUserName = result1.group(0);
                    toUserName = toUserName.substring(0, toUserName.length() - 1);
                    LogUtils2.error("smack========MultiChatMessageListener====groupUserName========" + groupUserName.substring(0, groupUserName.indexOf("@")));
                    msg.setFriendUsername(groupUserName.substring(0, groupUserName.indexOf("@")));
                    msg.setMeUsername(toUserName);
                    // The own nickname is filled with the lower-cased employee name, not a display
                    // name.
                    msg.setMeNickname( userName );
                }

                // Every message that gets this far is flagged as a group message, including those
                // without a sender resource.
                msg.setMulti(true);
                if(!TextUtils.isEmpty(MessageExtras.getJsonMsg(smackMessage))){
                    msg.setJsonMsg(MessageExtras.getJsonMsg(smackMessage));
                    LogUtils2.error("smack========MultiChatMessageListener====content========" + MessageExtras.getJsonMsg(smackMessage));
                }

                // Stored as read from the packet, even when it was never split above.
                msg.setMoreMsg(MessageExtras.getMoreMsg(smackMessage));

                LogUtils2.error("smack========MultiChatMessageListener====content========" + msg.getContent());

                // A text packet with notify status "1" marks the whole conversation read, but only
                // when no stored message already has the same send time; a null or other status
                // changes nothing.
                if ("0".equals(MessageExtras.getBodyType(smackMessage))) {
                    if (MessageExtras.getNotifyStatus(smackMessage) == null) {
                    } else if (TextUtils.equals(MessageExtras.getNotifyStatus(smackMessage), "1")) {
                        if (null == ChatDao.findMessageBySendTime(msg)) {
                            ChatDao.markAllAsRead(msg.getMeUsername(), msg.getFriendUsername());
                        }
                    }
                }
                // Notice content that begins with "{" is parsed and its chineseName split on
                // commas. A first field of "14" with at least two fields calls markAsUnnotified,
                // and "15" calls markAsNotified; e.g. "14,x" takes the first path, while "14"
                // alone does neither.
                if ("4".equals(MessageExtras.getBodyType(smackMessage))) {
                    if (msg.getContent().startsWith("{")) {
                        LanguageTypeBeanCore languageTypeBeanCore = JSON.parseObject(msg.getContent(), LanguageTypeBeanCore.class);
                        String chineseName = languageTypeBeanCore.getChineseName();
                        String[] typeContent = chineseName.split(",");
                        if (typeContent[0].equals("14") && (typeContent.length >= 2)) {
                            ChatDao.markAsUnnotified(msg.getMeUsername(), msg.getFriendUsername());
                        } else if (typeContent[0].equals("15") && (typeContent.length >= 2)) {
                            ChatDao.markAsNotified(msg.getMeUsername(), msg.getFriendUsername());
                        }
                    }
                }

                // Every handled type except "2" is excluded here, so this branch runs only for
                // image messages and the inner check always holds.
                if (!"0".equals(MessageExtras.getBodyType(smackMessage)) && !"3".equals(MessageExtras.getBodyType(smackMessage)) && !"1".equals(MessageExtras.getBodyType(smackMessage))
                        && !"4".equals(MessageExtras.getBodyType(smackMessage)) && !"9".equals(MessageExtras.getBodyType(smackMessage))
                        && !"13".equals(MessageExtras.getBodyType(smackMessage)) && !"14".equals(MessageExtras.getBodyType(smackMessage))
                        && !"15".equals(MessageExtras.getBodyType(smackMessage)) && !"16".equals(MessageExtras.getBodyType(smackMessage))
                        ) {
                    if ("2".equals(MessageExtras.getBodyType(smackMessage))) {
                        // Compressed URLs that do not end in ".xxta" are fetched with a plain URL
                        // stream; those that do go through OkHttp and are stored only after the
                        // download callback.
                        if (!MessageExtras.getImgCompress(smackMessage).endsWith(".xxta")) {
                            // Runs on the io scheduler. A null decode is retried, up to five
                            // attempts in all, while any exception stops the loop at once; the
                            // bitmap is delivered to the main thread, where the subscriber
                            // discards it.
                            Observable.<Bitmap>create(emitter -> {
                                Bitmap bitmap = null;
                                //解码结果为空时最多重试5次，出现异常则不再重试
                                for (int i = 0; i < 5; i++) {
                                    LogUtils2.error("smack===UploadImgs=====2----" + i);
                                    try (InputStream in = new URL(MessageExtras.getImgCompress(smackMessage)).openStream()) {
                                        bitmap = BitmapFactory.decodeStream(in);
                                        if (bitmap != null) {
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                                emitter.onNext(bitmap);
                                emitter.onCompleted();
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                                @Override
                                public void call(Bitmap bitmap) {
                                    //结果不做处理
                                }
                            });
                            // The insert runs on its own thread without waiting for the download
                            // above, so the two finish in no fixed order. A result of -1 is
                            // treated as a failed insert, and then nothing is synced or posted.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //插入数据库
                                    long insertId = DatabaseManager.getInstance().getPrimaryHelper().insertMessage(msg);
                                    //通知显示
                                    if (insertId != -1) {
                                        ChatRecordSync.updateOrInsertRecord(msg);
                                        EventBus.getDefault().post(msg);

                                    }
                                }
                            }).start();
                        } else if (MessageExtras.getImgCompress(smackMessage).endsWith(".xxta")) {
                            // A new client is built per message, and enqueue runs the callbacks on
                            // OkHttp's own threads, outside the try/catch of processMessage.
                            String simagePath = MessageExtras.getImgCompress(smackMessage);
                            OkHttpClient okHttpClient = new OkHttpClient();
                            Request request = new Request.Builder()
                                    .url(simagePath)
                                    .build();
                            Call call = okHttpClient.newCall(request);
                            call.enqueue(new Callback() {

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // A failed download still stores and posts the message, only
                                    // without a cached picture file.
                                    e.printStackTrace();
                                    Log.i("DOWNLOAD", "download failed");
                                    if (DatabaseManager.getInstance().getPrimaryHelper().insertMessage(msg) != -1) {
                                        ChatRecordSync.updateOrInsertRecord(msg);
                                        EventBus.getDefault().post(msg);
                                    }
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {

                                    InputStream is = null;
                                    byte[] buf = new byte[2048];
                                    int len = 0;
                                    FileOutputStream fos = null;
                                    Bitmap bitmap = null;
                                    String savePath = StoragePaths.getBasePath();
                                    String fileName = null;
                                    try {
                                        // The file name is the md5 of friend username plus
                                        // datetime, so a given sender and time always map to the
                                        // same file; if md5 throws, fileName stays null.
                                        fileName = DallasUtils.md5(msg.getFriendUsername() + msg.getDatetime());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                    // Copies the response body to the file in 2048-byte chunks.
                                    try {
                                        is = response.body().byteStream();
                                        File file = new File(savePath, fileName);
                                        fos = new FileOutputStream(file);
                                        while ((len = is.read(buf)) != -1) {
                                            fos.write(buf, 0, len);
                                        }
                                        fos.flush();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Close errors are ignored so that the decode and insert
                                        // steps in this finally block still run.
                                        try {
                                            if (is != null)
                                                is.close();
                                        } catch (IOException e) {
                                        }
                                        try {
                                            if (fos != null)
                                                fos.close();
                                        } catch (IOException e) {
                                        }

                                        // The file text of length n becomes length n-1: characters
                                        // 0 to 18 are kept and those from index 20 on are
                                        // appended. The result is decoded as Base64 and saved back
                                        // over the same file as a JPEG at quality 100.
                                        try {
                                            //去掉下标19处的字符后再解码为图片
                                            String imgstringsrc = StoragePaths.readFile(StoragePaths.getBasePath() + fileName);
                                            String imgstring = imgstringsrc.substring(0,19);
                                            String imgstring1 = imgstringsrc.substring(20);
                                            String temp = imgstring+imgstring1;
                                            bitmap = BitmapUtils.decodeBase64Bitmap(temp);
                                            String pathString = StoragePaths.getBasePath() + fileName;
                                            File file21 = new File(pathString);
                                            try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file21))) {
                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                                outputStream.flush();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            // Reached only if reading, decoding and compressing
                                            // did not throw, so picCompressBase stays unset when
                                            // any of them fails.
                                            msg.setPicCompressBase(fileName);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Sits inside the finally block, so the message is
                                        // inserted and posted whether or not the download and
                                        // decode succeeded.
                                        if (DatabaseManager.getInstance().getPrimaryHelper().insertMessage(msg) != -1) {
                                            ChatRecordSync.updateOrInsertRecord(msg);
                                            EventBus.getDefault().post(msg);
                                        }
                                    }
                                }
                            });

                        }
                    }

                } else {
                    // Finds the stored message with the same send time and gives it the
                    // MESSAGE_TYPE_BACK type only if it does not have it yet, so a repeated packet
                    // causes no second update or post; the new msg is posted, not the stored one.
                    if ("9".equals(MessageExtras.getBodyType(smackMessage))) {
                        ChatMessage oldmsg = ChatDao.findMessageBySendTime(msg);
                        if (oldmsg.getMessageType() != MessageType.MESSAGE_TYPE_BACK.value()) {
                            oldmsg.setMessageType(MessageType.MESSAGE_TYPE_BACK.value());
                            DatabaseManager.getInstance().getPrimaryHelper().updateMessage(oldmsg);
                            EventBus.getDefault().post(msg);
                        }
                    } else if (DatabaseManager.getInstance().getPrimaryHelper().insertMessage(msg) != -1) {
                        if (!("3".equals(MessageExtras.getBodyType(smackMessage)) && TextUtils.equals(MessageExtras.getWalkieTalkie(smackMessage), "1"))) {
                            ChatRecordSync.updateOrInsertRecord(msg);
                        }
                        EventBus.getDefault().post(msg);
                    }
                }
            } catch (Exception e) {
                // Any exception thrown on this thread drops the message after logging; failures
                // inside the download callbacks and the insert thread are not caught here.
                LogUtils2.errorWithException(MultiChatMessageListener.class, "发送的消息格式不正确", e);
            }
        } else {
            // Reached when the recipient has no user-name segment before an '@'.
            LogUtils2.error("发送人格式不正确");
        }
    }
}
