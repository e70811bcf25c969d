/*
 * Chat screen for one second-hand-market conversation: it sends text, images and voice over an
 * XMPP chat and shows messages for this pair of users. Each send goes out through
 * MarketChatSender, is saved to the local database and posted on EventBus. The MAIN-thread
 * subscriber receives the post, matches it to this conversation and appends it to the list. Images
 * come back through an ON_CROP callback and voice through a RECORD_AUDIO callback, both sent by
 * sendFile.
 */
package com.zentaria.iportal.secondhandmarket.message;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatMessage;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.DatabaseManager;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util.ContentUtils;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;
import com.zentaria.iportal.secondhandmarket.message.manager.MarketChatSender;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunType;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.BitmapUtils;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.chat.Chat;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatFragment extends BaseMsgFragment implements View.OnClickListener {

    private static final int REQUEST_CODE_GET_IMAGE = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;

    private TextView title;
    private TextView tv_standby;
    private ImageView img_suspend;

    private Button btn_back;
    private Chat mChat;
    private Context context;
    private Activity aty;
    private ChatFragment frg;

    /**
     * Static, so one value is shared by every instance; in this class they are only ever set to
     * the empty string, on a failed or errored avatar request.
     */
    public static String friendAvatarPath = "";
    public static String selfAvatarPath = "";


    /**
     * Posts the friend's id upper-cased as EmpId; the success callback does nothing with the
     * response, and a failure or error resets friendAvatarPath.
     */
    private void avatar_path(String imgtarget) {

        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpId", imgtarget.toUpperCase());

        RestCall.builder()
                .params(params)
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        friendAvatarPath = "";
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        friendAvatarPath = "";
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Same request shape as avatar_path, with a Func parameter added, and it resets selfAvatarPath
     * on failure or error.
     */
    private void avatar_self_path(String imgmy) {

        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpId", imgmy.toUpperCase());
        params.put("Func", "AppCommonInfo-GetEmpBaseInfoSp2");

        RestCall.builder()
                .params(params)
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        selfAvatarPath = "";
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        selfAvatarPath = "";
                    }
                })
                .createBytesCallback()
                .post();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_fragment);

        aty = ChatFragment.this;
        context = App.getContext();

        // Without a conversation user nothing below can work, so the screen closes before any view
        // lookup.
        if (mChatUser == null) {
            finish();
            return;
        }

        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_standby = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_standby);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);


        btn_back.setOnClickListener(this);

        // If no chat can be created the screen finishes, but setup goes on; send and sendFile then
        // return at their mChat null check.
        mChat = XmppManager.getInstance().createChat2(mChatUser.getChatJid());
        if (mChat == null) {
            finish();
        }

        title.setText(mChatUser.getFriendNickname());

        // After a crop, the result Uri is resolved to a file path and sent as an image message.
        CallbackRegistry.getInstance().register(CallbackType.ON_CROP, new ValueCallback2<Uri>() {
            @Override
            public void onResult(@NonNull Uri targetUri) {

                String mImagePath = UriPathHelper.getPath(context,targetUri);

                File file = new File(mImagePath);
                ChatFragment.this.sendFile(file, MessageType.MESSAGE_TYPE_IMAGE.value(), null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void functionClick(KeyBoardMoreFunType funType) {
        switch (funType) {
            case FUN_TYPE_IMAGE:
                // The image option only starts the camera flow here; the picture arrives later
                // through the ON_CROP callback registered in onCreate.
                startCameraWithCheck();
                break;
            default:
                break;
        }


    }

    @Override
    public void send(String content) {
        if (mChat == null) {
            return;
        }
        send1(content);
    }

    @Override
    public void sendVoice(final File voiceFile, final int voiceTime) {
        // The file is sent only once the RECORD_AUDIO callback delivers its result; a null
        // voiceFile is skipped and the duration goes along as a string.
        CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new ValueCallback2<CallbackType>() {
            @Override
            public void onResult(@NonNull CallbackType value) {
                if (voiceFile == null) {
                    return;
                }
                sendFile(voiceFile, MessageType.MESSAGE_TYPE_VOICE.value(), String.valueOf(voiceTime));
            }
        });

        getRecordAudioCheck();
    }

    private void send1(String content) {
        // Blank input is dropped before anything is sent or saved.
        if (ContentUtils.isBlank(content)) {
            return;
        }
        // Sending, saving and posting all run on the Schedulers.io() scheduler. The ThreadMode.MAIN
        // subscriber below receives the posted message on the main thread.
        Observable.just(content)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String content) {
                        try {
                            // The "0" argument marks a text message; the image and voice paths
                            // pass "2" and "3".
                            MarketChatSender.sendMessage(mChat, content, "0", null, null, null, null, null);
                            ChatMessage message = new ChatMessage(
                                    MessageType.MESSAGE_TYPE_TEXT.value(), true);
                            message.setFriendNickname(mChatUser.getFriendNickname());
                            message.setFriendUsername(mChatUser.getFriendUsername());
                            message.setMeUsername(mChatUser.getMeUsername());
                            message.setMeNickname(mChatUser.getMeNickname());
                            message.setContent(content);
                            // The message is saved only if sending did not throw; on any exception
                            // nothing is saved or posted and only an error is logged.
                            DatabaseManager.getInstance().getDatabase()
                                    .save(message);
                            EventBus.getDefault().post(message);
                        } catch (Exception e) {
                            AppLog.errorTagged(getClass(), "send message failure");
                        }
                    }
                });
    }

    /**
     * The last argument is the voice duration; image sends pass null.
     */
    public void sendFile(File file, int type, String value) {
        if (mChat == null) {
            return;
        }
        checkTransferStatus(file, type, value, true);
    }


    private void checkTransferStatus(File resultFile, final int type, final String voiceTime, boolean isMulti) {

        // The file is compressed, and then Base64-encoded on the next line, on the calling thread,
        // because Observable.just takes an already computed value and only the subscriber moves to
        // the IO scheduler.
        final String resultFilePath = FileStorageUtils.compressForMessage(resultFile, type).getAbsolutePath();

        Observable.just(BitmapUtils.fileToBase64(resultFilePath))
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String content) {
                        try {
                            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                // An image goes out as "[image]" with marker "2" and the Base64
                                // data as the sixth argument. Voice goes out as "[voice]" with
                                // marker "3", the duration as the seventh and the data as the
                                // eighth.
                                MarketChatSender.sendMessage(mChat, "[image]", "2", null, null, content, null, null);
                            } else if (type == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                MarketChatSender.sendMessage(mChat, "[voice]", "3", null, null, null, voiceTime, content);
                            } else {
                                // Any other type is encoded but neither sent nor saved.
                                return;
                            }
                            ChatMessage message = new ChatMessage(type, true);
                            message.setFriendNickname(mChatUser.getFriendNickname());
                            message.setFriendUsername(mChatUser.getFriendUsername());
                            message.setMeUsername(mChatUser.getMeUsername());
                            message.setMeNickname(mChatUser.getMeNickname());
                            // The stored content is the Base64 data itself, so the saved and
                            // posted message holds the media inline.
                            message.setContent(content);
                            message.setRead(true);
                            message.setVoiceTime(voiceTime);
                            DatabaseManager.getInstance().getDatabase()
                                    .save(message);
                            EventBus.getDefault().post(message);
                        } catch (Exception e) {
                            AppLog.errorTagged(getClass(), "send message failure");
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();

        // The friend's avatar request runs on every onStart, not only on the first.
        if (mChatUser != null) {
            avatar_path(mChatUser.getFriendUsername());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(ChatMessage message) {
        // Messages the user sends come back through this subscriber too, so they are shown only
        // when both usernames match this conversation and the message is not marked multi.
        if (mChatUser.getMeUsername().equals(message.getMeUsername())
                && mChatUser.getFriendUsername().equals(message.getFriendUsername()) && !message.isMulti()) {
            addChatMessageView(message);
        }
    }
}
