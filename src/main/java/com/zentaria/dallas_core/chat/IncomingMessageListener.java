/*
 * Turns incoming one-to-one Smack chat messages into ChatMessage records, stores most of them
 * through DatabaseManager and announces them on the default EventBus. chatCreated attaches a
 * message listener to each chat. That listener drops conference senders and strips both JIDs to
 * their local part. It then picks a ChatMessage type from the numeric body type in MessageExtras,
 * passes fields through ResponseDecoder when the encode flag is "1", and fills in sender,
 * receiver, time and extra fields. The comma-separated moreMsg decides whether the message counts
 * as sent by the current user from another client, or is dropped. Finally the body type picks the
 * handling: image messages fetch their compressed picture asynchronously, recalls retype an
 * already stored message, some types are only posted, and the rest are inserted, synced through
 * ChatRecordSync and posted.
 */
package com.zentaria.dallas_core.chat;

import com.zentaria.smack_im.MessageExtras;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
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
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Keeps no instance fields. Each chatCreated call adds a fresh anonymous ChatMessageListener
 * whether or not the chat was started locally, because createdLocally is never read.
 */
public class IncomingMessageListener implements ChatManagerListener {

    /**
     * regular expression for JID pattern,:group0:username@
     */
    public static final String JID_PATTERN = "[a-zA-Z0-9_]+@";

    /**
     * Callback method implementation ， 收到的消息都在这里处理
     * 所有对外提供的事件都统一在EventBus中发布
     */
    @SuppressWarnings("unused")
    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        //当接收到新消息时，调用该方法进行处理
        chat.addMessageListener(new ChatMessageListener() {//ChatMessageListener，增强包，消息监听器

            //单人收到消息
            @Override
            public void processMessage(Chat chat, Message message) {
                // Logged before any filtering, so every message on a one-to-one chat shows up
                // here, including ones that are dropped later.
                LogUtils2.debug("SmackChatManagerListener..  :" + message.toString());

                // fromJID is reassigned below to its stripped local part, so after the match block
                // it no longer holds the full address.
                String fromJID = message.getFrom();
                // A sender address containing "@conference." is treated as a group chat and
                // returned from here; nothing is stored or posted for it.
                if (fromJID.contains("@conference.")) {
                    LogUtils2.debug("SmackChatManagerListener======================  :");
                    return;//群聊
                } else {
                    LogUtils2.debug("SmackChatManagerListener **************** :");
                    String toJID = message.getTo();
                    // 接收人 is matched against the sender address and 发送人 against the receiver
                    // address; the code uses 接收人 for fromJID and 发送人 for toJID throughout.
                    Matcher 接收人 = Pattern.compile(JID_PATTERN).matcher(fromJID);
                    Matcher 发送人 = Pattern.compile(JID_PATTERN).matcher(toJID);
                    // find() takes the first run of letters, digits and underscores directly
                    // followed by '@', anywhere in the address. For "ab.cd@host/res" the match is
                    // "cd@", because '.' is outside the class. If either address has no such run,
                    // the else branch logs and the message is dropped.
                    if (接收人.find() && 发送人.find()) {
                        try {
                            String group0 = 接收人.group(0);
                            // Drops the trailing '@' from the match: "user_01@" (length 8) becomes
                            // substring(0, 7), which is "user_01". toJID is stripped the same way
                            // on the next lines.
                            fromJID = group0.substring(0, group0.length() - 1);
                            String group1 = 发送人.group(0);
                            toJID = group1.substring(0, group1.length() - 1);

                            LogUtils2.debug("SmackChatManagerListener **************** :" + fromJID + "---" + toJID);
                            //实例化接收消息chatMessage
                            ChatMessage chatMessage = null;
                            // The body type string selects the ChatMessage type. A null body type,
                            // or one not listed here such as "4", "5" or "11", fails every equals
                            // check, reaches the final else and is dropped.
                            if ("0".equals(MessageExtras.getBodyType(message))) {
                                //文本消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), false);
                                chatMessage.setRead(true);
                                // With encode flag "1", the decoded text replaces the body on the
                                // Smack message as well as going into the ChatMessage. As a
                                // result, the text stored from message.toString() further down
                                // carries the decoded value rather than the received one.
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                            } else if ("1".equals(MessageExtras.getBodyType(message))) {
                                //文件消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_FILE.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                    // File messages also carry a file body extension, which is
                                    // decoded and written back onto the Smack message the same way
                                    // as the main body.
                                    chatMessage.setFileBody(ResponseDecoder.decode(MessageExtras.getFileBody(message)));
                                    MessageExtras.setFileBody(message, ResponseDecoder.decode(MessageExtras.getFileBody(message)));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                    chatMessage.setFileBody(MessageExtras.getFileBody(message));
                                }
                            } else if ("2".equals(MessageExtras.getBodyType(message))) {
                                //图片消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_IMAGE.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    // Image content comes from the image body extension, not from
                                    // message.getBody(). The compressed-image value goes into
                                    // picCompress and, once decoded, is written back, because it
                                    // is read again to choose the download path.
                                    chatMessage.setContent(ResponseDecoder.decode(MessageExtras.getImgBody(message)));
                                    chatMessage.setPicCompress(ResponseDecoder.decode(MessageExtras.getImgCompress(message)));
                                    MessageExtras.setImgBody(message, ResponseDecoder.decode(MessageExtras.getImgBody(message)));
                                    MessageExtras.setImgCompress(message, ResponseDecoder.decode(MessageExtras.getImgCompress(message)));
                                } else {
                                    chatMessage.setContent(MessageExtras.getImgBody(message));
                                    chatMessage.setPicCompress(MessageExtras.getImgCompress(message));
                                }
                            } else if ("3".equals(MessageExtras.getBodyType(message))) {
                                //录音消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_VOICE.value(), false);
                                // Voice is the only branch that starts the message as unread;
                                // every other accepted type is marked read.
                                chatMessage.setRead(false);
                                // The duration is taken from the time extension as is; only the
                                // time body goes through ResponseDecoder.
                                chatMessage.setVoiceTime(MessageExtras.getTime(message));
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(MessageExtras.getTimeBody(message)));
                                    MessageExtras.setTimeBody(message, ResponseDecoder.decode(MessageExtras.getTimeBody(message)));
                                } else {
                                    chatMessage.setContent(MessageExtras.getTimeBody(message));
                                }
                            } else if ("6".equals(MessageExtras.getBodyType(message))) {
                                //个人名片消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_PERSON.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                            } else if ("7".equals(MessageExtras.getBodyType(message))) {
                                //删除群组消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_DELETE_MUC.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                            } else if ("8".equals(MessageExtras.getBodyType(message))) {
                                //您的申请已通过
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_AGREE_ADD.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                            } else if ("9".equals(MessageExtras.getBodyType(message))) {
                                //该消息已撤回
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_BACK.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                            } else if ("10".equals(MessageExtras.getBodyType(message))) {
                                //服务消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_SERVICE_TIPS.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                                //服务消息特殊处理
                                if (chatMessage.getContent().contains("#*123456789*#")) {
                                    return;
                                }
                            } else if ("12".equals(MessageExtras.getBodyType(message))) {
                                //未接来电消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_CALL_OFFLINE.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                            } else if ("13".equals(MessageExtras.getBodyType(message))) {
                                //URL转发消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_FORWARD_WEB.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                            } else if ("14".equals(MessageExtras.getBodyType(message))) {
                                //MORE消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_MORE.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                            } else if ("15".equals(MessageExtras.getBodyType(message))) {
                                //表情消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_EMOTION.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                            } else if ("17".equals(MessageExtras.getBodyType(message))) {
                                //通话记录信息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_CALL_RECORD.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                            } else if ("18".equals(MessageExtras.getBodyType(message))) {
                                //意见建议消息
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_COMPLAINT.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                            } else if ("20".equals(MessageExtras.getBodyType(message))) {
                                //门户消息类型
                                chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_IPORTAL.value(), false);
                                chatMessage.setRead(true);
                                if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                    chatMessage.setContent(ResponseDecoder.decode(message.getBody()));
                                    message.setBody(ResponseDecoder.decode(message.getBody()));
                                } else {
                                    chatMessage.setContent(message.getBody());
                                }
                                // Portal content is parsed as a JSON object, and a contentType of
                                // "-1" drops the message. Content that fastjson can't turn into an
                                // object throws and ends in the catch at the end, so such a
                                // message is neither stored nor posted.
                                String msgType = JSON.parseObject(chatMessage.getContent()).getString("contentType");
                                if (TextUtils.equals("-1", msgType)) {
                                    return;
                                }
                            } else {
                                return;
                            }

                            // From here on the same fields are set for every accepted type. The
                            // whole Smack message is kept as text, including any bodies or
                            // extensions decoded above.
                            chatMessage.setMsgContent(message.toString());
                            // Both status strings are constants for every received message;
                            // nothing below reads them.
                            chatMessage.setMsgLineStatus("1");
                            chatMessage.setMsgStatus("2");

                            // The current user's number, lowercased, is compared
                            // case-insensitively against the first moreMsg field.
                            String compare = AppPrefs.getEmpNo().toLowerCase();
                            String moreMsg = MessageExtras.getMoreMsg(message);
                            // Field 0 is compared with the current user's number, field 1 becomes
                            // the friend nickname, and field 3 is the client tag. For
                            // "emp7,Nick,x,pc" with current number "EMP7", the message counts as
                            // sent by the current user with no nickname. With tag "app" it is
                            // dropped. With any other first field, "Nick" becomes the friend
                            // nickname. split drops trailing empty fields, so "emp7,Nick,," has
                            // length 2 and takes the short path.
                            String[] split = moreMsg.split(",");
                            if (split.length >= 4) {
                                // Copies of the current user's own messages from the "pc" or
                                // "glasses" client are kept as sent by the current user, with the
                                // friend nickname cleared.
                                if (split[0].equalsIgnoreCase(compare) && split[3].equals("pc")) {
                                    chatMessage.setMeSend(true);
                                    chatMessage.setFriendNickname("");
                                } else if (split[0].equalsIgnoreCase(compare) && split[3].equals("glasses")) {
                                    chatMessage.setMeSend(true);
                                    chatMessage.setFriendNickname("");
                                } else if (split[0].equalsIgnoreCase(compare) && split[3].equals("app")) {
                                    // A message from the current user's own "app" client is
                                    // dropped entirely.
                                    return;
                                } else {
                                    // 友方用户名
                                    chatMessage.setFriendNickname(split[1]);
                                }
                            } else {
                                // With fewer than four fields there is no client tag. The message
                                // is dropped when field 0 equals the current user's number;
                                // otherwise it is kept with no friend nickname set. An empty
                                // moreMsg splits to one empty field.
                                if (AppPrefs.getEmpNo().equalsIgnoreCase(split[0])) return;
                            }
                            // The raw send time is kept, and a local-millis conversion from
                            // DateUtils2 goes into datetime. The recall lookup below receives this
                            // message with both values set, and datetime also feeds the picture
                            // file name.
                            chatMessage.setmSendTime(MessageExtras.getSendTime(message));
                            chatMessage.setDatetime(DateUtils2.utcToLocalMillis(MessageExtras.getSendTime(message)));//收发时间
                            // After stripping, the friend username is the sender's local part and
                            // the own username is the receiver's.
                            chatMessage.setFriendUsername(fromJID);//用于区分MsgBean是谁发送的

                            chatMessage.setMeUsername(toJID);
                            // The own nickname comes from stored preferences, not from the
                            // message.
                            chatMessage.setMeNickname(AppPrefs.getEmpName());
                            chatMessage.setMoreMsg(MessageExtras.getMoreMsg(message));
                            // jsonMsg is set only when the extension is non-empty, so a null or
                            // empty value leaves the ChatMessage field untouched.
                            if (!TextUtils.isEmpty(MessageExtras.getJsonMsg(message))) {
                                chatMessage.setJsonMsg(MessageExtras.getJsonMsg(message));
                            }
                            // Every message built by this listener is marked as one-to-one and
                            // delivered.
                            chatMessage.setMulti(false);
                            chatMessage.setSendOk(true);
                            // Every accepted body type except "2" is excluded by this condition,
                            // so only image messages enter this branch and the check on the next
                            // line always holds. All other types fall through to the branches
                            // below.
                            if (!"0".equals(MessageExtras.getBodyType(message)) && !"3".equals(MessageExtras.getBodyType(message)) && !"1".equals(MessageExtras.getBodyType(message)) && !"6".equals(MessageExtras.getBodyType(message)) && !"7".equals(MessageExtras.getBodyType(message)) && !"8".equals(MessageExtras.getBodyType(message)) && !"9".equals(MessageExtras.getBodyType(message)) && !"10".equals(MessageExtras.getBodyType(message)) && !"12".equals(MessageExtras.getBodyType(message)) && !"13".equals(MessageExtras.getBodyType(message)) && !"14".equals(MessageExtras.getBodyType(message)) && !"15".equals(MessageExtras.getBodyType(message)) && !"17".equals(MessageExtras.getBodyType(message)) && !"18".equals(MessageExtras.getBodyType(message)) && !"20".equals(MessageExtras.getBodyType(message))) {
                                if ("2".equals(MessageExtras.getBodyType(message))) {
                                    // A compressed-image URL not ending in ".xxta" takes this
                                    // path, which stores and posts the message at once. ".xxta"
                                    // URLs are downloaded first, and the message is stored only
                                    // after the download ends.
                                    if (!MessageExtras.getImgCompress(message).endsWith(".xxta")) {
                                        // The picture fetch runs on the io scheduler and its
                                        // result is delivered on the main thread. The insert
                                        // thread below starts without waiting for it, and the
                                        // fetched bitmap is not attached to the message.
                                        Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                            @Override
                                            public void call(Subscriber<? super Bitmap> subscriber) {
                                                Bitmap bitmap = null;
                                                // up to 5 attempts while the stream decodes to null; an exception ends the attempts
                                                for (int i = 0; i < 5; i++) {
                                                    LogUtils2.error("smack===UploadImgs=====2----" + i);
                                                    // Each attempt opens a fresh stream, which
                                                    // try-with-resources closes before the next try.
                                                    try (InputStream in = new URL(MessageExtras.getImgCompress(message)).openStream()) {
                                                        bitmap = BitmapFactory.decodeStream(in);
                                                        if (bitmap != null) {
                                                            break;
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        break;
                                                    }
                                                }
                                                // Emits exactly once, even after five null decodes
                                                // or an exception, so the subscriber can receive
                                                // null.
                                                subscriber.onNext(bitmap);
                                                subscriber.onCompleted();
                                            }
                                        }).subscribeOn(rx.schedulers.Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<Bitmap>() {
                                                    @Override
                                                    public void call(Bitmap bitmap) {
                                                    }
                                                });
                                        // chatMessage is reassigned in the branches above, so it
                                        // isn't effectively final; the anonymous Runnable needs
                                        // this final copy.
                                        final ChatMessage finalChatMessage = chatMessage;
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //Save MsgBean to database
                                                long rc = DatabaseManager.getInstance().getPrimaryHelper().insert(finalChatMessage);
                                                // The insert runs on its own thread. A result of -1
                                                // skips both the record sync and the event.
                                                if (rc != -1) {
                                                    ChatRecordSync.updateOrInsertRecord(finalChatMessage);
                                                    EventBus.getDefault().post(finalChatMessage);//消息对象ChatMessage
                                                }
                                            }
                                        }).start();
                                    } else if (MessageExtras.getImgCompress(message).endsWith(".xxta")) {
                                        // A new OkHttpClient is built per image message. enqueue
                                        // runs the callbacks on OkHttp's background threads, so
                                        // the file and database work in them stays off the calling
                                        // thread.
                                        OkHttpClient client1 = new OkHttpClient();
                                        Request request = new Request.Builder().url(MessageExtras.getImgCompress(message)).build();
                                        final ChatMessage finalChatMessage1 = chatMessage;
                                        client1.newCall(request).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                e.printStackTrace();
                                                Log.i("DOWNLOAD", "download failed");
                                                // On failure the message is still stored, synced and
                                                // posted, just without a local picture; the insert
                                                // result isn't checked on this path.
                                                DatabaseManager.getInstance().getPrimaryHelper().insert(finalChatMessage1);
                                                ChatRecordSync.updateOrInsertRecord(finalChatMessage1);
                                                EventBus.getDefault().post(finalChatMessage1);//消息对象ChatMessage
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                InputStream is = null;
                                                byte[] buf = new byte[2048];
                                                int len = 0;
                                                FileOutputStream fos = null;
                                                Bitmap bitmaps = null;
                                                // 储存下载文件的目录
                                                String savePath = StoragePaths.getBasePath();
                                                String fileName = null;
                                                try {
                                                    try {
                                                        // The name is the md5 of the friend username
                                                        // followed by the datetime: "user_01" and 42 give
                                                        // md5("user_0142"). If md5 throws, fileName stays
                                                        // null.
                                                        fileName = DallasUtils.md5(finalChatMessage1.getFriendUsername()
                                                                + finalChatMessage1.getDatetime());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    is = response.body().byteStream();
                                                    File file = new File(savePath, fileName);
                                                    fos = new FileOutputStream(file);
                                                    // Copies the response body into the file in
                                                    // 2048-byte chunks until read returns -1 at end of
                                                    // stream.
                                                    while ((len = is.read(buf)) != -1) {
                                                        fos.write(buf, 0, len);
                                                    }
                                                    fos.flush();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    // Both streams are closed before the file is read
                                                    // back, so every written byte has reached the file.
                                                    if (is != null) try {
                                                        is.close();
                                                    } catch (IOException e) {
                                                    }
                                                    if (fos != null) {
                                                        try {
                                                            fos.close();
                                                        } catch (IOException e) {
                                                            //fos的读写流异常
                                                        }
                                                    }
                                                    try {
                                                        // The downloaded file is read back as text. The next
                                                        // line removes one character from it, and the rest
                                                        // is handed to BitmapUtils.decodeBase64Bitmap.
                                                        String str = StoragePaths.readFile(StoragePaths.getBasePath() + fileName);
                                                        // For a 30-character string, substring(0, 19) keeps
                                                        // indexes 0 to 18 and substring(20) keeps 20 to 29,
                                                        // giving 29 characters with index 19 removed. A
                                                        // string shorter than 20 characters throws and is
                                                        // caught below.
                                                        String jm_jc = str.substring(0, 19) + str.substring(20);
                                                        bitmaps = BitmapUtils.decodeBase64Bitmap(jm_jc);

                                                        // The decoded picture overwrites the same file as a
                                                        // JPEG at quality 100, replacing the downloaded
                                                        // text. A null bitmap throws at compress, which
                                                        // skips to the outer catch.
                                                        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(StoragePaths.getBasePath() + fileName)))) {
                                                            bitmaps.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                                            bos.flush();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                        // Reached only when reading, trimming and decoding
                                                        // all succeeded. A write failure is caught just
                                                        // above and still gets here, so the file name is
                                                        // recorded anyway.
                                                        finalChatMessage1.setPicCompressBase(fileName);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // This runs in finally, so the message is stored,
                                                    // synced and posted whether the download, decode or
                                                    // write worked or not. When they failed,
                                                    // picCompressBase is simply left unset.
                                                    DatabaseManager.getInstance().getPrimaryHelper().insert(finalChatMessage1);
                                                    ChatRecordSync.updateOrInsertRecord(finalChatMessage1);
                                                    EventBus.getDefault().post(finalChatMessage1);//消息对象ChatMessage
                                                }
                                            }
                                        });
                                    }
                                }
                            } else if ("9".equals(MessageExtras.getBodyType(message))) {
                                // A recall looks up the stored message matching this one and
                                // changes its type to the recall type; the recall message itself
                                // is not inserted. A stored message that already has that type is
                                // left alone, so a repeated recall updates and posts nothing.
                                ChatMessage msg = ChatDao.findMessageBySendTime(chatMessage);
                                if (msg.getMessageType() != MessageType.MESSAGE_TYPE_BACK.value()) {
                                    msg.setMessageType(MessageType.MESSAGE_TYPE_BACK.value());
                                    DatabaseManager.getInstance().getPrimaryHelper().update(msg);
                                    EventBus.getDefault().post(chatMessage);
                                }
                            } else if ("6".equals(MessageExtras.getBodyType(message)) || "7".equals(MessageExtras.getBodyType(message))) {
                                // Person-card and group-deletion messages are inserted and posted
                                // without checking the insert result and without ChatRecordSync.
                                DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                EventBus.getDefault().post(chatMessage);//消息对象ChatMessage
                            } else if ("8".equals(MessageExtras.getBodyType(message)) || "12".equals(MessageExtras.getBodyType(message))) {
                                // Approval and missed-call notices are only posted on the EventBus
                                // and never saved to the database here.
                                EventBus.getDefault().post(chatMessage);//消息对象ChatMessage
                            } else if ("10".equals(MessageExtras.getBodyType(message))) {
                                // Service messages containing this marker are only posted. Other
                                // service messages get the usual insert, then sync and post. The
                                // other marker was already filtered out when the content was set.
                                if (!TextUtils.isEmpty(chatMessage.getContent()) && chatMessage.getContent().contains("##123456789")) {
                                    EventBus.getDefault().post(chatMessage);
                                } else {
                                    long rc = DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                    if (rc != -1) {
                                        ChatRecordSync.updateOrInsertRecord(chatMessage);
                                        EventBus.getDefault().post(chatMessage);
                                    }
                                }
                            } else {
                                // Body types "0", "1", "3", "13", "14", "15", "17", "18" and "20"
                                // end here: insert, then sync and post only when the insert did
                                // not return -1.
                                long rc = DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                if (rc != -1) {
                                    ChatRecordSync.updateOrInsertRecord(chatMessage);
                                    EventBus.getDefault().post(chatMessage);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown on this thread while building or routing the
                            // message is logged here, and the message is dropped; this covers null
                            // fields, JSON parse errors and database errors. Work handed to other
                            // threads or to OkHttp is not covered by this catch.
                            LogUtils2.errorWithException(getClass(), "发送的消息格式不正确", e);
                        }
                    } else {
                        LogUtils2.error(getClass(), "发送人格式不正确");
                    }
                }
            }

        });
    }

}
