/*
 * Runs a group chat screen on an XMPP MultiUserChat. onBindView binds views and listeners, then
 * resolves the group, from arguments or a group-list request, into roomId and title, which chains
 * the muc setting, at-all flag, member, avatar and offline-message requests. Sends go through
 * ChatSender, are stored through DatabaseManager and posted on EventBus, where
 * onReceiveChatMessageEvent refreshes the list; images are stored as pending rows first, then
 * compressed, uploaded and marked "2" or "3". Numbered notices are both sent and interpreted here,
 * driving irecruitStatus, mucMute and the notify marks. The shared moreValue bean is mutated
 * before text and image sends.
 */
package com.zentaria.ichat.frg;

import com.zentaria.smack_im.MessageExtras;
import com.zentaria.smack_im.ChatSender;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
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
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.GroupFriendsBean;
import com.zentaria.dallas_core.bean.msgbean.GroupFriendsListBean;
import com.zentaria.dallas_core.bean.msgbean.HistoryMsgBean;
import com.zentaria.dallas_core.bean.msgbean.NoDisturbing;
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
import com.zentaria.dallas_core.ui.view.keyboard.ChatKeyboardXXT;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.WatermarkUtils;
import com.zentaria.dallas_core.util.callback.Callback2;
import com.zentaria.dallas_core.util.callback.CallbackRegistry;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.dialog.DeleteChatMsgDialog;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.storage.FileSizeUtils;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunTypeXXT;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_mo.message.BaseMsgFragment;
import com.zentaria.dallas_mo.message.GroupCalendarFragment;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.dallas_mo.message.bean.LanguageTypeBean;
import com.zentaria.dallas_mo.message.bean.MoreValueBean;
import com.zentaria.dallas_mo.message.multiHead.MultiHeadBuilder;
import com.zentaria.dallas_mo.view.ChatEmojiHelper;
import com.zentaria.ichat.bean.GetGroupNickName;
import com.zentaria.ichat.bean.GroupChatBean2;
import com.zentaria.ichat.bean.GroupChatItemBean;
import com.zentaria.ichat.bean.GroupImageDataBean;
import com.zentaria.ichat.bean.KeepGroupBean;
import com.zentaria.ichat.bean.SingleOfflineMsg;
import com.zentaria.ichat.bean.UrlsBean;
import com.zentaria.ichat.dialog.KeepGroupDialog;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.iportalandroid.R;
import com.zentaria.dallas_core.chat.StateCallback;
import com.lib.base.util.AppUtil;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiChatXXTFragment extends BaseMsgXXTFragment implements View.OnClickListener {
    /**
     * Public and static, so one value is shared by every instance. onOptManyPeopleListener acts
     * only when it holds "mediaCode": it then resets it to empty and replaces callFriends with an
     * empty array.
     */
    public static String callSelectCode = "";
    private TextView titleText;
    private ImageView voiceSwitchIcon;
    private LinearLayout earLayout;
    private ImageView earIcon;
    private TextView earText;
    /**
     * Set from getContext() at the start of onBindView and used afterwards for toasts, resources
     * and path lookups, including from worker threads and network callbacks, so it keeps the
     * context captured at bind time.
     */
    Context context;
    /**
     * Holds this. Anonymous listeners pass it to ChatEmojiHelper and GroupChatFragment, where a
     * bare this would name the inner object instead.
     */
    private MultiChatXXTFragment selfFragment;
    private ImageView disturbIcon;
    private ImageView muteIcon;

    private Button backButton;
    /**
     * Each sendTextMessage call writes it on the io thread and reads it back in the same call to
     * stamp both the outgoing stanza and the stored row, so two sends in flight share one field.
     */
    private String sendTime;
    private ImageView shareImage;
    /**
     * Looked up by chatJid in onBindView and may be null. send, sendFileMessage,
     * uploadFileToServer and onMucNotice query XmppManager again before falling back to a
     * disconnect toast, while the notice senders simply do nothing while it is null.
     */
    private MultiUserChat multiUserChat;
    /**
     * applyGroupList replaces it with the server group list. Every lookup in this class finds the
     * current group as the entry whose name equals chatUser's friend username.
     */
    private List<GroupFriendsListBean> groupList = new ArrayList<>();
    private GroupFriendsBean groupFriendsBean;
    /**
     * A comma-joined "empNo,empName,roleId,app" value built once in onBindView and attached to
     * every outgoing message. setQuoteMessage and the delete handler read index 1 of stored values
     * of this shape as the sender's display name.
     */
    private String moreMsg = "";
    /**
     * Built in onBindView. It appends the given text to the current input and moves the cursor to
     * the end, using inputBuffer as scratch space.
     */
    private StateCallback inputListener;
    private TextView cancelText;
    private LinearLayout oneByOneLayout;
    private LinearLayout moreMessageLayout;
    private LinearLayout moreDeleteLayout;
    private LinearLayout moreSelectLayout;
    private ChatKeyboardXXT multiChatKeyboard;
    private View maskingView;
    private TextView totalNumText;
    private LinearLayout callStateLayout;
    private TextView callStateText;
    private ImageView callStateIcon;
    private LinearLayout callFriendLayout;
    private GridView callFriendGrid;
    private TextView callAddText;
    private ImageView callDialogCancelIcon;
    private TextView keepGroupText;
    private LinearLayout notifyContentLayout;
    private LinearLayout irecruitComeLayout;
    private TextView mucNotifyContentText;
    private TextView irecruitNameText;
    private TextView irecruitStatusText;
    /**
     * Raised by addMucNotifyAll, and set by sendTextMessage from its resend argument. While it is
     * true, onReceiveChatMessageEvent treats the next ChatMessage event as a plain addMessageItem
     * update without the per-chat filter, then clears the flag.
     */
    private boolean resendPending = false;
    /**
     * A shared extras bean whose string form is sent as the extras of text and media messages.
     * Send paths set atAllFlag, confidentialLevel, quoteContent or image width and height just
     * before use. sendTextMessage clears the quote and confidential level after each successful
     * send, so any other field left set carries over into the next message.
     */
    private MoreValueBean moreValue = new MoreValueBean();
    /**
     * Starts true. onSpeakerModeChanged(true) updates the ear banner only when switching back from
     * earpiece mode, so repeated speaker events do not redraw it.
     */
    private boolean speakerOn = true;
    /**
     * A scratch buffer reused by inputListener and onMucNotice. Each user clears it first, so its
     * content does not survive between calls.
     */
    private StringBuffer inputBuffer = new StringBuffer("");
    private String atAllFlag = "";
    private String pendingText = "";

    /**
     * Stays null until getGroupDisplayName first parses the group data from AppPrefs. After that,
     * the parsed list is reused and is not refreshed, even if AppPrefs changes.
     */
    List<GroupBean> groupBeans = null;

    /**
     * The group notice text from loadMucSetting. An empty value keeps both the notice banner and
     * the keyboard notify bar hidden.
     */
    private String noticeInfo = "";
    /**
     * "1" marks the room as muted. loadRoomMembers disables input when this is "1" and the user is
     * not an admin. loadMucSetting and incoming notices 12 and 13 overwrite it.
     */
    private String mucMute = "0";
    /**
     * This field and completeNotice come from loadMucSetting. The keyboard notify bar shows only
     * when notifyAll is "1", completeNotice is "0" and noticeInfo is non-empty.
     */
    private String notifyAll = "";
    private String completeNotice = "";
    /**
     * The name of the matched group, set in applyGroupList. recoverMuc falls back to the friend
     * username while it is empty. setNoDisturbing uses it as the NoDisturbing key, and
     * sendVoiceInviteToJid sends it as the message body.
     */
    private String roomName = "";

    /**
     * Set from the matching GroupBean in getGroupDisplayName. Only "1" lets checkIrecruitStatus
     * evaluate the irecruit notices.
     */
    private String fromOut = "0";//0 not 1 yes

    /**
     * "0" or empty means no admin rights. In that case updateInputEnabled follows its argument,
     * notices 14 and 15 are ignored, and loadRoomMembers may disable input in a muted room. Each
     * successful loadRoomMembers and setAdmin replace it.
     */
    private String isAdmin = "0";

    /**
     * A gate checked by sendTextMessage and sendMediaMessage. "9" first calls finishIrecruit and
     * then lets the message through. "0" and "11" stop the send with a toast. The starting value
     * "1", and "10", pass unchanged.
     */
    private String irecruitStatus = "1";//9:将开始 10:已结束 11:恢复服务

    /**
     * Lets checkIrecruitStatus act once. It is cleared on the first call that finds messages
     * loaded.
     */
    private boolean irecruitPending = true;

    /**
     * Empty until applyGroupList matches the group. It is sent as RoomId, CallObj or Roomid by the
     * muc, call-log and offline-message requests, and it is passed to EditMucNoticeFragment.
     */
    String roomId = "";
    /**
     * Set when the server list contains the group. When it is still false after the scan,
     * applyGroupList takes the title from cached group data instead.
     */
    private boolean groupFound = false;
    /**
     * The friend list attached to the call-add payload. It is replaced by an empty array when a
     * contact-selection event arrives while callSelectCode is "mediaCode".
     */
    private JSONArray callFriends = new JSONArray();
    /**
     * A flat member list that loadRoomMembers builds from every sub-list in the response. It is
     * cleared on each successful response and stored with the group's avatar data. Typing "@" as
     * the last character hides the soft keyboard only while this list is non-empty.
     */
    private List<GroupChatItemBean> groupMembers = new ArrayList<>();
    /**
     * The last member response from loadRoomMembers, or the value set through setGroupChatBean.
     * Its admin value goes to EditMucNoticeFragment and the whole bean goes to GroupChatFragment,
     * so those taps expect it to be loaded.
     */
    private GroupChatBean2 groupChatBean;
    /**
     * Cached per-group member lists, parsed from AppPrefs by loadGroupImages.
     */
    private List<GroupImageDataBean> groupImageData = new ArrayList<>();

    /**
     * Enable or disable input either by input status of employee
     * either by isAdmin of group
     *
     * @param enable
     */
    private void updateInputEnabled(boolean enable){
        // Without admin rights, the five toolbox controls follow enable, and disabling also clears
        // any typed text. With any other isAdmin value every control is enabled whatever enable
        // says, so setNoDisturbing never disables an admin's input.
        if ("0".equals(isAdmin)||TextUtils.isEmpty(isAdmin)){//无权限
            if (!enable) {
                chatKeyboard.getmToolBoxView().getmInputEditText().setText("");
            }
            chatKeyboard.getmToolBoxView().getmButtonVoice().setEnabled(enable);
            chatKeyboard.getmToolBoxView().getmButtonSendText().setEnabled(enable);
            chatKeyboard.getmToolBoxView().getmInputEditText().setEnabled(enable);
            chatKeyboard.getmToolBoxView().getmButtonMoreFun().setEnabled(enable);
            chatKeyboard.getmToolBoxView().getEmotionButton().setEnabled(enable);
        }else {//有权限
            chatKeyboard.getmToolBoxView().getmButtonVoice().setEnabled(true);
            chatKeyboard.getmToolBoxView().getmButtonSendText().setEnabled(true);
            chatKeyboard.getmToolBoxView().getmInputEditText().setEnabled(true);
            chatKeyboard.getmToolBoxView().getmButtonMoreFun().setEnabled(true);
            chatKeyboard.getmToolBoxView().getEmotionButton().setEnabled(true);
        }

    }

    /**
     * Marks the group notice as completed for this user. On IsOK "1" it reloads the muc setting,
     * so the notify bar is re-evaluated from the new completeNotice, and it sends notice code 16
     * to the room.
     */
    private void addMucCompleteNotice() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Muc-AddMucCompleteNotice");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("RoomId", roomId);
        // Most requests here share one shape: a params map with a Func name, an apiId, and
        // success, failure and error callbacks. Success bodies go through ResponseDecoder.decode
        // before JSON parsing. Failure and error are often empty, so a network problem leaves the
        // fragment's state unchanged.
        RestClient.builder()
                .params(params)
                .apiId("ffff-1679904241574-10195227226-1307")
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            CommonResult result = JSON.parseObject(ResponseDecoder.decode(response), CommonResult.class);
                            if (result != null) {
                                if (TextUtils.equals(result.getIsOK(), "1")) {
                                    loadMucSetting();
                                    JSONArray array = new JSONArray();
                                    JSONObject obj = new JSONObject();
                                    // Each name field carries "code," followed by the quoted name.
                                    // Receivers take the text before the first comma as the code.
                                    // The three fields differ only in which of the user's names
                                    // follows.
                                    obj.put("ChineseName", "16,"+"\"" + AppPrefs.getChineseName() + "\"");
                                    obj.put("EmpName","16,"+ "\"" + AppPrefs.getEmpName() + "\"");
                                    obj.put("EnName", "16,"+"\"" + AppPrefs.getEnName() + "\"");
                                    array.put(obj);
                                    // The array is built only to serialise the object. Removing
                                    // every bracket leaves the bare object text, so
                                    // [{"ChineseName":"16,\"N\""}] becomes
                                    // {"ChineseName":"16,\"N\""}. Any bracket inside a user name
                                    // is removed as well.
                                    String mTransName = array.toString().replace("[", "").replace("]", "");
                                    sendNoticeMessageLogged(mTransName);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }
    /**
     * Logs the start of a group call with SingleOrGroup "2", StartOrEnd "1" and the room id as
     * CallObj. VoiceOrVideo is "2" for "video" and "1" for "audio". Any other type omits
     * VoiceOrVideo, and a null type throws before the request. The response is only logged.
     */
    private void addVoiceVideoLog(String type) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Voice-addVoiceVideoLog");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("CallObj", roomId);
        params.put("SingleOrGroup", "2");
        params.put("StartOrEnd", "1");
        if (type.equals("video")) {
            params.put("VoiceOrVideo", "2");
        } else if (type.equals("audio")) {
            params.put("VoiceOrVideo", "1");
        }
        RestClient.builder()
                .params(params)
                .apiId("ffff-1641374751551-10195227226-5423")
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String json = ResponseDecoder.decode(response);
                            LogUtils2.debug("Voice-addVoiceVideoLog", "success：" + json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        LogUtils2.debug("Voice-addVoiceVideoLog", "failure");
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils2.debug("Voice-addVoiceVideoLog", "error：" + msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Builds the composite group avatar on a new thread, from member avatars cached under the
     * avatar directory and named by lowercased empNo. Groups of nine or more use the first nine
     * members; smaller groups use all of them. The first missing file starts a download task for
     * that member and ends this attempt without building anything.
     */
    final void createGroupAvatar(List<GroupChatItemBean> mGroupImageDataBeanList, String groupId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils2.debug("smack========mGroupImageDataBeanList===66="+groupId);
                // Example: with 12 members only entries 0 to 8 are used. With 4 members all 4
                // files are needed; if entry 2 is missing, a download for it starts and no
                // composite is made now.
                if (mGroupImageDataBeanList.size()>=9){
                    List<UrlsBean> urlsBeans = new ArrayList<>();
                    for (int j = 0; j < 9; j++) {
                        // Decoding here only tests that the cached file is readable. The bitmaps
                        // are decoded again after the loop.
                        if (BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + mGroupImageDataBeanList.get(j).getEmpNo().toLowerCase()) != null) {
                            urlsBeans.add(new UrlsBean(j, StoragePaths.getAvatarDir() + "/" + mGroupImageDataBeanList.get(j).getEmpNo().toLowerCase()));
                        } else {
                            // GroupAvatarTask receives the whole member list and the group id, not
                            // only the missing member.
                            startGroupAvatarTask(mGroupImageDataBeanList, mGroupImageDataBeanList.get(j).getEmpNo(), groupId);
                            return;
                        }
                    }
                    // This point is reached only when the loop found every file. getNum equals the
                    // member's position, so each bitmap keeps its member order in the array.
                    if (urlsBeans.size() ==9) {
                        Bitmap bitmap[] = new Bitmap[9];
                        for (int i = 0; i < urlsBeans.size(); i++) {
                            bitmap[urlsBeans.get(i).getNum()] = BitmapFactory.decodeFile(urlsBeans.get(i).getUrl());
                            LogUtils2.debug("smack======strs============" + urlsBeans.get(i).getUrl());
                        }

                        // The composite is 45 dp with 2 dp gaps on a grey background and is stored
                        // under groupId as its key. The string event is posted after building for
                        // subscribers to react to.
                        MultiHeadBuilder.with(context)
                                .setLayoutManager(new WechatLayoutManager())
                                .setSize(45)
                                //单位是dp
                                .setGap(2)
                                .setBackgroundColor(Color.parseColor("#C9C9C9"))
                                .setPlaceholder(R.drawable.friends_group_list)
                                .setBitmaps(bitmap)
                                .setKey(groupId)
                                .build();
                        EventBus.getDefault().post("touxiangxxxx");
                    }

                }else {
                    List<UrlsBean> urlsBeans = new ArrayList<>();
                    for (int j = 0; j < mGroupImageDataBeanList.size(); j++) {
                        if (BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + mGroupImageDataBeanList.get(j).getEmpNo().toLowerCase()) != null) {
                            urlsBeans.add(new UrlsBean(j, StoragePaths.getAvatarDir() + "/" + mGroupImageDataBeanList.get(j).getEmpNo().toLowerCase()));
                        } else {
                            startGroupAvatarTask(mGroupImageDataBeanList, mGroupImageDataBeanList.get(j).getEmpNo(), groupId);
                            return;
                        }
                    }
                    if (urlsBeans.size() == mGroupImageDataBeanList.size()) {
                        Bitmap bitmap[] = new Bitmap[mGroupImageDataBeanList.size()];
                        for (int i = 0; i < mGroupImageDataBeanList.size(); i++) {
                            bitmap[urlsBeans.get(i).getNum()] = BitmapFactory.decodeFile(urlsBeans.get(i).getUrl());
                        }

                        MultiHeadBuilder.with(context)
                                .setLayoutManager(new WechatLayoutManager())
                                .setSize(45)
                                //单位是dp
                                .setGap(2)
                                .setBackgroundColor(Color.parseColor("#C9C9C9"))
                                .setPlaceholder(R.drawable.friends_group_list)
                                .setBitmaps(bitmap)
                                .setKey(groupId)
                                .build();
                        EventBus.getDefault().post("touxiangxxxx");
                    }
                }

            }
        }).start();
    }

    /**
     * Uploads an image pair ("1.jpg,base64|2.jpg,base64") or a voice payload, then sends the
     * stanza with the returned URLs, "Imgs" as the first list entry and "ImgsCompress" as the
     * second. For images, the row found by ChatDao.findMessage(message) becomes status "2" on
     * success or "3" on any failure. For voice, a new row is inserted only after a successful
     * send.
     */
    private void uploadImagesAndSend(String images, final int type, final String
            audioLength, ChatMessage message, String mTime, MoreValueBean imageSize) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-AppMessegeAddressBook-UpImgs3");
        params.put("UserId", AppPrefs.getEmpNo());
        RestClient.builder()
                .params(params)
                .file(images)
                .apiId("ffff-1626168573371-10195227226-0544")
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String json = ResponseDecoder.decode(response);
                            Log.d("yyyyyy", "smack===UploadImgs======json====" + json);
                            // A null result from an empty body falls to the network-error branch
                            // below. Malformed text throws and reaches the outer catch.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
                            if (jsonObject != null) {
                                String isOk = jsonObject.getString("IsOK");
                                jsonObject.getString("Msg");
                                String originPic = jsonObject.getString("Imgs");
                                String compressPic = jsonObject.getString("ImgsCompress");
                                List<String> lists = new ArrayList<>();
                                lists.add(originPic);
                                lists.add(compressPic);
                                if ("1".equals(isOk)) {
                                    // The Observable emits a single null only to run the send step
                                    // on the main thread after an io hop. No bitmap is loaded on
                                    // this path.
                                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                        @Override
                                        public void call(Subscriber<? super Bitmap> subscriber) {
                                            LogUtils2.debug("smack===UploadImgs=====1");
                                            subscriber.onNext(null);
                                            subscriber.onCompleted();
                                        }
                                    })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Bitmap>() {
                                                @Override
                                                public void call(Bitmap bitmap) {
                                                    LogUtils2.debug("smack===UploadImgs=====3");
                                                    LogUtils2.debug("smack===UploadImgs=====5");
                                                    try {
                                                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                            // Round-trips imageSize through its string form to
                                                            // read width and height, then copies them onto the
                                                            // shared moreValue. The stanza therefore carries the
                                                            // dimensions measured at compression, while the
                                                            // other moreValue fields stay as they are.
                                                            MoreValueBean moreValueBean = JSON.parseObject(imageSize.toString(), MoreValueBean.class);
                                                            moreValue.setImageWidth(moreValueBean.getImageWidth()); //图片宽
                                                            moreValue.setImageHeight(moreValueBean.getImageHeight()); //图片高
                                                            ChatSender.sendMessage(multiUserChat, context.getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", moreMsg,
                                                                    lists.get(0), lists.get(1), null, null, mTime, moreValue.toString());
                                                            // The row was inserted by sendMediaMessage or is the
                                                            // one being resent. If it was deleted meanwhile, the
                                                            // lookup returns null: the stanza has already gone
                                                            // out, but nothing is updated.
                                                            ChatMessage chatMessage = ChatDao.findMessage(message);
                                                            if (chatMessage != null) {
                                                                chatMessage.setContent(lists.get(0));
                                                                chatMessage.setPicCompress(lists.get(1));
                                                                chatMessage.setSendOk(true);
                                                                chatMessage.setMsgStatus("2");
                                                                chatMessage.setJsonMsg(moreValue.toString());
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                                                EventBus.getDefault().post(chatMessage);
                                                            }
                                                        } else if (type == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                                            ChatSender.sendMessage(multiUserChat, getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), "3", moreMsg,
                                                                    null, audioLength, lists.get(0), mTime, moreValue.toString());
                                                            // Voice rows are created here rather than before
                                                            // upload. A voice message that fails to upload or
                                                            // send therefore leaves no row at all, and the catch
                                                            // below marks only image rows.
                                                            ChatMessage chatMessage = new ChatMessage(type, true);
                                                            chatMessage.setFriendNickname(chatUser.getFriendNickname());
                                                            chatMessage.setFriendUsername(chatUser.getFriendUsername());
                                                            chatMessage.setMeUsername(chatUser.getMeUsername());
                                                            chatMessage.setMeNickname(chatUser.getMeNickname());
                                                            chatMessage.setmSendTime(mTime);
                                                            chatMessage.setDatetime(DateUtils2.utcToLocal(mTime));
                                                            chatMessage.setContent(lists.get(0));
                                                            chatMessage.setMoreMsg(moreMsg);
                                                            chatMessage.setJsonMsg(moreValue.toString());
                                                            chatMessage.setRead(true);
                                                            chatMessage.setVoiceTime(audioLength);
                                                            chatMessage.setMulti(true);
                                                            DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                                            EventBus.getDefault().post(chatMessage);
                                                        }
                                                    } catch (Exception e) {
                                                        LogUtils2.error(getClass(), "send message failure");
                                                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                            ChatMessage chatMessage = ChatDao.findMessage(message);
                                                            if (chatMessage != null) {
                                                                chatMessage.setSendOk(false);
                                                                chatMessage.setMsgStatus("3");
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                                                EventBus.getDefault().post(chatMessage);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    // A rejected upload marks an image row as failed. Voice
                                    // uploads fail silently here and in every failure branch
                                    // below.
                                    if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                        ChatMessage chatMessage = ChatDao.findMessage(message);
                                        if (chatMessage != null) {
                                            chatMessage.setSendOk(false);
                                            chatMessage.setMsgStatus("3");
                                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                            EventBus.getDefault().post(chatMessage);
                                        }
                                    }
                                }
                            } else {
                                // A null parse result shows a toast and marks an image row as
                                // failed.
                                Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                                if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                    ChatMessage chatMessage = ChatDao.findMessage(message);
                                    if (chatMessage != null) {
                                        chatMessage.setSendOk(false);
                                        chatMessage.setMsgStatus("3");
                                        DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                        EventBus.getDefault().post(chatMessage);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Decoding and parsing errors land here, show a toast, and mark an
                            // image row as failed.
                            e.printStackTrace();
                            Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                ChatMessage chatMessage = ChatDao.findMessage(message);
                                if (chatMessage != null) {
                                    chatMessage.setSendOk(false);
                                    chatMessage.setMsgStatus("3");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                    EventBus.getDefault().post(chatMessage);
                                }
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    // Transport failures and server errors set image rows to status "3", so the
                    // row shows the failed state.
                    @Override
                    public void onFailure() {
                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            ChatMessage chatMessage = ChatDao.findMessage(message);
                            if (chatMessage != null) {
                                chatMessage.setSendOk(false);
                                chatMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                EventBus.getDefault().post(chatMessage);
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            ChatMessage chatMessage = ChatDao.findMessage(message);
                            if (chatMessage != null) {
                                chatMessage.setSendOk(false);
                                chatMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                EventBus.getDefault().post(chatMessage);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * The upload variant used for voice messages. It sends IsCompress "Y" only for images, and
     * after a successful upload it downloads the compressed image before sending. If no bitmap can
     * be decoded for an image, the row keeps the returned URLs but is marked "3" and no stanza is
     * sent. Voice skips that check and is sent whatever the download gave.
     */
    private void uploadFileAndSend(String images, final int type, final String
            audioLength, ChatMessage message, String mTime) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("UserId", AppPrefs.getEmpNo());
        // The compress flag is "Y" for the image type and "N" for everything else, including
        // voice.
        params.put("IsCompress", (type == MessageType.MESSAGE_TYPE_IMAGE.value()) ? "Y" : "N");
        params.put("Func", "聊天业务-AppMessegeAddressBook-UploadImgs");
        RestClient.builder()
                .params(params)
                .apiId("ffff-1599184856709-10195227226-0237")
                .file(images)
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String json = ResponseDecoder.decode(response);
                            Log.d("yyyyyy", "smack===UploadImgs======json====" + json);
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
                            if (jsonObject != null) {
                                String isOk = jsonObject.getString("IsOK");
                                String msg = jsonObject.getString("Msg");
                                String originPic = jsonObject.getString("Imgs");
                                String compressPic = jsonObject.getString("ImgsCompress");
                                List<String> lists = new ArrayList<>();
                                lists.add(originPic);
                                lists.add(compressPic);
                                if ("1".equals(isOk)) {
                                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                        @Override
                                        public void call(Subscriber<? super Bitmap> subscriber) {
                                            LogUtils2.debug("smack===UploadImgs=====1");
                                            Bitmap bitmap = null;
                                            // retries only while the download yields no bitmap; an exception ends the attempts
                                            for (int i = 0; i < 10; i++) {
                                                try {
                                                    LogUtils2.debug("smack===UploadImgs=====2----" + i);
                                                    // Each attempt opens a new stream from the
                                                    // compressed URL, and the finally block closes it
                                                    // even when decoding throws. Up to 10 attempts run,
                                                    // all on the io scheduler.
                                                    InputStream in = new URL(compressPic).openStream();
                                                    try {
                                                        bitmap = BitmapFactory.decodeStream(in);
                                                    } finally {
                                                        in.close();
                                                    }
                                                    if (bitmap != null) {
                                                        break;
                                                    }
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
                                                    LogUtils2.debug("smack===UploadImgs=====3");
                                                    // A null bitmap stops only image sends. The URLs are
                                                    // still saved, so resendImageMessage finds a valid
                                                    // picCompress and can resend without uploading
                                                    // again.
                                                    if (bitmap == null && type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                        LogUtils2.debug("smack===UploadImgs=====4");
                                                        ChatMessage chatMessage = ChatDao.findMessage(message);
                                                        if (chatMessage != null) {
                                                            chatMessage.setContent(lists.get(0));
                                                            chatMessage.setPicCompress(lists.get(1));
                                                            chatMessage.setSendOk(false);
                                                            chatMessage.setMsgStatus("3");
                                                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                                            EventBus.getDefault().post(chatMessage);
                                                        }
                                                        return;
                                                    }
                                                    LogUtils2.debug("smack===UploadImgs=====5");
                                                    try {
                                                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                            ChatSender.sendMessage(multiUserChat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", moreMsg,
                                                                    lists.get(0), lists.get(1), null, null, mTime, moreValue.toString());
                                                            ChatMessage chatMessage = ChatDao.findMessage(message);
                                                            if (chatMessage != null) {
                                                                chatMessage.setContent(lists.get(0));
                                                                chatMessage.setPicCompress(lists.get(1));
                                                                chatMessage.setSendOk(true);
                                                                chatMessage.setMsgStatus("2");
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                                                EventBus.getDefault().post(chatMessage);
                                                            }
                                                        } else if (type == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                                            ChatSender.sendMessage(multiUserChat, getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), "3", moreMsg,
                                                                    null, audioLength, lists.get(0), mTime, moreValue.toString());
                                                            ChatMessage chatMessage = new ChatMessage(type, true);
                                                            chatMessage.setFriendNickname(chatUser.getFriendNickname());
                                                            chatMessage.setFriendUsername(chatUser.getFriendUsername());
                                                            chatMessage.setMeUsername(chatUser.getMeUsername());
                                                            chatMessage.setMeNickname(chatUser.getMeNickname());
                                                            chatMessage.setmSendTime(mTime);
                                                            chatMessage.setDatetime(DateUtils2.utcToLocal(mTime));
                                                            chatMessage.setContent(lists.get(0));
                                                            chatMessage.setMoreMsg(moreMsg);
                                                            chatMessage.setJsonMsg(moreValue.toString());
                                                            chatMessage.setRead(true);
                                                            chatMessage.setVoiceTime(audioLength);
                                                            chatMessage.setMulti(true);
                                                            DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                                            EventBus.getDefault().post(chatMessage);
                                                        }
                                                    } catch (Exception e) {
                                                        LogUtils2.error(getClass(), "send message failure");
                                                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                            ChatMessage chatMessage = ChatDao.findMessage(message);
                                                            if (chatMessage != null) {
                                                                chatMessage.setSendOk(false);
                                                                chatMessage.setMsgStatus("3");
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                                                EventBus.getDefault().post(chatMessage);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    // The server Msg is shown as is. The "" + prefix turns a null
                                    // Msg into the text "null" instead of throwing.
                                    Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                                    if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                        ChatMessage chatMessage = ChatDao.findMessage(message);
                                        if (chatMessage != null) {
                                            chatMessage.setSendOk(false);
                                            chatMessage.setMsgStatus("3");
                                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                            EventBus.getDefault().post(chatMessage);
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                                if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                    ChatMessage chatMessage = ChatDao.findMessage(message);
                                    if (chatMessage != null) {
                                        chatMessage.setSendOk(false);
                                        chatMessage.setMsgStatus("3");
                                        DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                        EventBus.getDefault().post(chatMessage);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                ChatMessage chatMessage = ChatDao.findMessage(message);
                                if (chatMessage != null) {
                                    chatMessage.setSendOk(false);
                                    chatMessage.setMsgStatus("3");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                    EventBus.getDefault().post(chatMessage);
                                }
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            ChatMessage chatMessage = ChatDao.findMessage(message);
                            if (chatMessage != null) {
                                chatMessage.setSendOk(false);
                                chatMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                EventBus.getDefault().post(chatMessage);
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            ChatMessage chatMessage = ChatDao.findMessage(message);
                            if (chatMessage != null) {
                                chatMessage.setSendOk(false);
                                chatMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                EventBus.getDefault().post(chatMessage);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Uploads a picked document as a JSON body containing empNo, "android" and the "name,base64"
     * payload. On IsOK "1" it sends a file stanza whose body URL is the returned "ImgsCompress",
     * then inserts a sent file row carrying fileSize in its extras. Unlike the other requests, the
     * response is parsed without ResponseDecoder, and any failure leaves no row behind.
     */
    private void uploadBase64Image(String name, String images, final String mTime, String fileSize) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("empNo", AppPrefs.getEmpNo());
        params.put("type", "android");
        params.put("base64EncoderImg", images);

        JSONObject mObject = new JSONObject();
        // Copies each parameter into a JSONObject so the request can be posted as a raw body. A
        // failing put is logged and that key is skipped.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                mObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        RestClient.builder()
                .showLoading(false)
                .apiId("ffff-1660180846218-10195227226-1953")
                .body(mObject.toString())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.d("yyyyyy", "smack===UploadImgs======json====" + response);
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                            if (jsonObject != null) {
                                String isOk = jsonObject.getString("IsOK");
                                String downUrl = jsonObject.getString("ImgsCompress");
                                List<String> lists = new ArrayList<>();
                                lists.add(downUrl);
                                if ("1".equals(isOk)) {
                                    MoreValueBean moreValueBean = new MoreValueBean();
                                    moreValueBean.setFileSize(fileSize);
                                    // The stanza text and the stored content are both the
                                    // chat_file label followed by the file name. The URL travels
                                    // separately and is stored as fileBody.
                                    ChatSender.sendMessageFile(multiUserChat, getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + name, "1", moreMsg,
                                            lists.get(0), mTime, moreValueBean.toString());
                                    ChatMessage chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_FILE.value(), true);
                                    chatMessage.setFriendNickname(chatUser.getFriendNickname());
                                    chatMessage.setFriendUsername(chatUser.getFriendUsername());
                                    chatMessage.setMeUsername(chatUser.getMeUsername());
                                    chatMessage.setMeNickname(chatUser.getMeNickname());
                                    chatMessage.setmSendTime(mTime);
                                    chatMessage.setDatetime(DateUtils2.utcToLocal(mTime));
                                    chatMessage.setMoreMsg(moreMsg);
                                    chatMessage.setContent(getResources().getString(com.zentaria.dallas_core.R.string.chat_file) +name);
                                    chatMessage.setMulti(true);
                                    chatMessage.setJsonMsg(moreValueBean.toString());
                                    chatMessage.setFileBody(lists.get(0));
                                    chatMessage.setRead(true);
                                    chatMessage.setSendOk(true);
                                    DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                    EventBus.getDefault().post(chatMessage);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    /**
     * 发送图片、语音
     *
     * @param file
     */
    private void sendMediaMessage(File file, final int type, final String
            audioLength, boolean meSend, Uri uri) {
        // The same irecruit gate as in sendTextMessage. Status "9" first calls finishIrecruit and
        // continues; "11" and "0" stop here with a toast; other values pass.
        if (TextUtils.equals(irecruitStatus, "9")) {
            finishIrecruit();
        } else if (TextUtils.equals(irecruitStatus, "11")) {
            Toast.makeText(context, "已结束服务", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.equals(irecruitStatus, "0")) {
            Toast.makeText(context, "未开始服务", Toast.LENGTH_SHORT).show();
            return;
        }
        // Images appear at once: a row with placeholder content and status "1" is inserted and
        // posted, and the heavy work runs on a new thread.
        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            try {
                ChatMessage chatMessage = new ChatMessage(type, true);
                String mTime = DateUtils2.utcNowIso();
                chatMessage.setContent("1111");//非空
                chatMessage.setFriendNickname(chatUser.getFriendNickname());
                chatMessage.setFriendUsername(chatUser.getFriendUsername());
                chatMessage.setMeUsername(chatUser.getMeUsername());
                chatMessage.setMeNickname(chatUser.getMeNickname());
                chatMessage.setmSendTime(mTime);
                chatMessage.setDatetime(DateUtils2.utcToLocal(mTime));
                chatMessage.setMoreMsg(moreMsg);
                moreValue.setImageHeight("");
                moreValue.setImageWidth("");
                chatMessage.setJsonMsg(moreValue.toString());
                chatMessage.setRead(true);
                chatMessage.setVoiceTime(audioLength);
                chatMessage.setMulti(true);
                chatMessage.setSendOk(true);
                chatMessage.setMsgStatus("1");
                // picPath keeps the source path for resendImageMessage's fallback.
                // compressAndSendImage clears it once the saved copies exist.
                chatMessage.setPicPath(StoragePaths.getPathFromUri(context, uri));
                DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                EventBus.getDefault().post(chatMessage);
                // The stored copy is set to "3" straight away, while the posted object still says
                // "1". A row whose compression or upload never completes therefore reads as failed
                // after a reload; a successful upload later rewrites it to "2".
                ChatMessage chatMessage2 = ChatDao.findMessage(chatMessage);
                chatMessage2.setSendOk(false);
                chatMessage2.setMsgStatus("3");
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage2);
                //压缩图片，可能耗时
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            compressAndSendImage(uri, type, chatMessage, audioLength, mTime);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // compressAndSendImage is synchronized, so several picked images are compressed
                // one after another, each on its own thread. An IOException is only logged and
                // leaves the row at "3".
                thread.start();
            } catch (Exception e) {

            }
        } else {
            //录音
            File baseFile = StoragePaths.getTargetFile(file, type);
            // For voice, the recorded file is resolved, read as Base64 and saved locally before
            // upload. The ChatMessage built here is never inserted, because uploadFileAndSend
            // creates the voice row after a successful send.
            String baseImage = BitmapUtils.fileToBase64(baseFile.getAbsolutePath());
            //保存音频到本地
            StoragePaths.saveFile(baseFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
            String name = file.getName();
            ChatMessage chatMessage = new ChatMessage(type, true);
            String mTime = DateUtils2.utcNowIso();
            // The upload starts 1000 ms later on a Handler bound to the calling thread's looper,
            // so this branch needs a thread with a looper, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadFileAndSend(name + "," + baseImage, type, audioLength, chatMessage, mTime);
                }
            }, 1000);
        }

    }

    /**
     * Scales by the larger side: above 4000 px by 0.5, above 3000 by 0.7, above 2000 by 0.9,
     * otherwise by 1. Example: a 4032x3024 photo becomes 2016x1512, and a 1920x1080 one keeps its
     * size.
     */
    private Bitmap scaleBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scale = 1;
        if (width > 4000 || height > 4000) {
            scale = 0.5f;
        } else if (width > 3000 || height > 3000) {
            scale = 0.7f;
        } else if (width > 2000 || height > 2000) {
            scale = 0.9f;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * Fetches every group of the user into groupFriendsBean and hands it to applyGroupList, which
     * then triggers the setting, member and offline-message requests. It runs when no bundle
     * supplies the list, from refreshGroupList, and after recoverMuc succeeds.
     */
    private void loadGroupChatList() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Better-getGroupChatList");
        params.put("EmpNo", AppPrefs.getEmpNo());
        RestClient.builder()
                .params(params)
                .apiId("ffff-1663579580591-10195227226-0252")
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decodeJson = ResponseDecoder.decode(response);
                            groupFriendsBean = JSON.parseObject(decodeJson, GroupFriendsBean.class);
                            applyGroupList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Looks up the room id in groupList by name and leaves RoomId out of the request when no entry
     * matches. On IsOK "1" with a non-empty List, the first entry's AtAll becomes atAllFlag and
     * the outgoing at-all flag is reset to "0". An empty List keeps the previous values.
     */
    private void loadAtAllFlag() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getName().equals(chatUser.getFriendUsername())) {
                params.put("RoomId", groupList.get(i).getRoomid());
                break;
            }
        }
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("Func", "聊天业务-Muc-getAtAll");
        RestClient.builder()
                .params(params)
                .apiId("ffff-1609838899071-10195227226-1606")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decodeJson = ResponseDecoder.decode(response);
                            JSONObject jsonObject = new JSONObject(decodeJson);
                            String msg = jsonObject.getString("IsOK");
                            if ("1".equals(msg)) {
                                JSONArray jsonArray = jsonObject.getJSONArray("List");
                                if (jsonArray.length() != 0) {
                                    JSONObject obj = jsonArray.getJSONObject(0);
                                    atAllFlag = obj.getString("AtAll");
                                    moreValue.setAtAllFlag("0");
                                }
                            }
                        } catch (Exception e) {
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
     * Applies only to groups marked fromOut "1". It runs once, on the first call after messages
     * are present. The status is set to "0" (sending blocked) unless the first notice in
     * messages carries code 9, 10 or 11.
     */
    private void checkIrecruitStatus() {
        if (TextUtils.equals(fromOut, "1") && irecruitPending) {
            if (messages != null && messages.size() > 0) {
                irecruitStatus = "0";
                irecruitPending = false;
                ChatMessage chatMessage = null;
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).getMessageType() == MessageType.MESSAGE_TYPE_MULTI_NOTICE.value()) {
                        chatMessage = messages.get(i);
                        break;
                    }
                }
                // Only JSON notices are parsed: content starting with "{" becomes a
                // LanguageTypeBean whose ChineseName holds "code,name". Example: 10,"N" splits
                // into "10" and "N" with its quotes, which shows the over banner. A first notice
                // with any other code leaves the status at "0".
                if (chatMessage != null && chatMessage.getContent().startsWith("{")) {
                    LanguageTypeBean normals = JSON.parseObject(chatMessage.getContent(), LanguageTypeBean.class);
                    String[] strs = normals.getChineseName().split(",");
                    if (strs[0].equals("9") && strs.length >= 2) {//9:将开始 10:已结束 11:恢复服务
                        showIrecruitComing(strs[1]);
                        irecruitStatus = "9";
                        return;
                    } else if (strs[0].equals("10") && strs.length >= 2) {
                        irecruitComeLayout.setVisibility(View.VISIBLE);
                        irecruitNameText.setText(strs[1] + context.getResources().getString(com.zentaria.dallas_core.R.string.irecruit_status_03));
                        irecruitStatusText.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.irecruit_over));
                        irecruitStatus = "10";
                        return;
                    } else if (strs[0].equals("11") && strs.length >= 2) {
                        irecruitComeLayout.setVisibility(View.GONE);
                        irecruitNameText.setText("");
                        irecruitStatusText.setText("");
                        irecruitStatus = "11";
                        return;
                    }
                }

            }
        }
    }

    /**
     * Fills the {UserNo} placeholder of the stored head URL with the URL-encoded
     * ResponseDecoder.encode form of the account, then runs GroupAvatarTask on the UI thread. It
     * is called from createGroupAvatar's worker thread.
     */
    private void startGroupAvatarTask(List<GroupChatItemBean> mGroupImageDataBeanList, String account, String groupId) {
        String url = AppPrefs.getHeadUrl().replace("{UserNo}", URLEncoder.encode(ResponseDecoder.encode(account)));
        getActivity().runOnUiThread(new GroupAvatarTask(this, url, account, mGroupImageDataBeanList, groupId));
    }

    /**
     * Pulls group messages missed while offline, starting from a per-user, per-room timestamp kept
     * in HistoryMsgBean. The first time, the start is the latest chat record's time or now, and
     * that value is stored. After a non-empty batch, the start moves to the current local time.
     * Each stanza is parsed with Smack's PacketParserUtils and passed to
     * XmppManager.processMessage.
     */
    private void loadOfflineMessages() {
        //加载离线消息
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        HistoryMsgBean historyMsgBean = ChatDao.findHistoryMsg(AppPrefs.getEmpNo(), roomId);
        String from;
        if (historyMsgBean == null || TextUtils.isEmpty(historyMsgBean.getMultiTime())) {
            HistoryMsgBean historyMsgBean2 = new HistoryMsgBean();
            historyMsgBean2.setEmpNo(AppPrefs.getEmpNo());
            historyMsgBean2.setRoomid(roomId);
            ChatRecord lastMessageRecord = ChatDao.getLatestRecordFor(chatUser.getMeUsername(), chatUser.getFriendUsername());
            if (lastMessageRecord != null) {
                // Dashes become slashes and the first 19 characters are kept, so a time such as
                // "yyyy-MM-dd HH:mm:ss.SSS" becomes "yyyy/MM/dd HH:mm:ss". A chat time shorter
                // than 19 characters throws here.
                String offlineMsgDate = lastMessageRecord.getChatTime().replace("-", "/");
                from = offlineMsgDate.substring(0, 19);
            } else {
                // Uses the same 19-character pattern as the trimmed record time, so OffineDate has
                // one shape in every case.
                from = DateUtils2.formatNow("yyyy/MM/dd HH:mm:ss");
            }
            historyMsgBean2.setMultiTime(from);
            DatabaseManager.getInstance().getPrimaryHelper().insert(historyMsgBean2);
        } else {
            from = historyMsgBean.getMultiTime();
        }
        LogUtils2.debug("smack========MultiChatMessageListener====from========" + roomId + "---" + from);
        params.put("Roomid", roomId);
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("OffineDate", from);
        params.put("Func", "框架-Message-getGroupOfflineMsg");
        RestClient.builder()
                .params(params)
                .apiId("ffff-1634959912463-10195227226-1230")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decodeJson = ResponseDecoder.decode(response);
                            SingleOfflineMsg offlineMsg = JSON.parseObject(decodeJson, SingleOfflineMsg.class);
                            if (TextUtils.equals(offlineMsg.getIsOK(), "1") && offlineMsg.getList() != null && offlineMsg.getList().size() > 0) {

                                HistoryMsgBean historyMsgBean = ChatDao.findHistoryMsg(AppPrefs.getEmpNo(), roomId);
                                // Built the same way as the stored start time: current UTC
                                // converted to local time, slashes for dashes, first 19
                                // characters. The next request therefore starts from the moment
                                // this batch was processed.
                                String sendLocalTime = DateUtils2.utcToLocal(DateUtils2.utcNowIso()).replace("-", "/").substring(0, 19);
                                historyMsgBean.setMultiTime(sendLocalTime);
                                DatabaseManager.getInstance().getPrimaryHelper().update(historyMsgBean);
                                for (int i = 0; i < offlineMsg.getList().size(); i++) {
                                    // Stanzas are parsed and dispatched in list order. A stanza
                                    // that fails to parse throws into the catch and stops the rest
                                    // of the batch, after the start time has already moved
                                    // forward.
                                    Message message = PacketParserUtils.parseMessage(PacketParserUtils.getParserFor(offlineMsg.getList().get(i).getStanza()));
                                    XmppManager.getInstance().processMessage(message);
                                    //收到消息转码操作
                                    if ("16".equals(MessageExtras.getBodyType(message)) && !TextUtils.isEmpty(message.getBody())) {
                                        if (TextUtils.equals(MessageExtras.getEncodeFlag(message), "1")) {
                                            ResponseDecoder.decode(message.getBody());
                                        } else {
                                            message.getBody();
                                        }
                                    }
                                }
                                // Above 20 messages, the visible page is reloaded from the
                                // database and trimmed from the tail by as many entries as
                                // the offline batch holds.
                                if (offlineMsg.getList().size() > 20) {
                                    messages = ChatDao.getMessagesForUser(chatUser);
                                    // Example: a batch of 25 offline messages with 60 loaded rows
                                    // leaves 35 rows. With fewer loaded rows than the batch size,
                                    // nothing is trimmed.
                                    if (messages != null && messages.size() > 0 && messages.size() >= offlineMsg.getList().size()) {
                                        for (int i = 0; i < offlineMsg.getList().size(); i++) {
                                            messages.remove(messages.size() - 1);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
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
     * Reads only the image header, so decodeFile returns null in this mode and the sizes come from
     * options. An undecodable file leaves both sizes at -1. Width and height are stored as strings
     * on the given bean.
     */
    private void setImageSize(String imgPath, MoreValueBean moreValueBean) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 解析文件
        Bitmap bm = BitmapFactory.decodeFile(imgPath, options);
        if (bm == null) {
            Log.e(tag, "通过options获取到的bitmap为空 ===");
        }
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        moreValueBean.setImageWidth(String.valueOf(imageWidth)); //图片宽
        moreValueBean.setImageHeight(String.valueOf(imageHeight)); //图片高
    }

    /**
     * Requires groupFriendsBean to be set. With a valid list it stores groupList, requests the
     * at-all flag and scans for the group by name. A match sets roomId, roomName, the localized
     * title and "(count)", then requests the muc setting and member list. Reaching the last entry
     * without a match disables and hides the keyboard and shows the disband tip. Offline messages
     * are requested at the end.
     */
    private void applyGroupList() {
        if (TextUtils.equals(groupFriendsBean.getIsOK(), "1") && groupFriendsBean.getList() != null && groupFriendsBean.getList().size() > 0) {
            groupList = groupFriendsBean.getList();
            loadAtAllFlag();
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getName().equals(chatUser.getFriendUsername())) {
                    roomId = groupList.get(i).getRoomid();
                    roomName = groupList.get(i).getName();
                    titleText.setText(getGroupDisplayName(groupList.get(i).getName()));
                    // Example: a member count of "12" shows as "(12)".
                    totalNumText.setText("("+ groupList.get(i).getMemberCount()+")");
                    groupFound = true;
                    loadMucSetting();
                    loadRoomMembers(groupList.get(i).getRoomid());
                    break;
                } else if (i == groupList.size() - 1) {
                    //禁用
                    chatKeyboard.getmToolBoxView().getmButtonVoice().setClickable(false);
                    chatKeyboard.getmToolBoxView().getmButtonSendText().setClickable(false);
                    chatKeyboard.getmToolBoxView().getmInputEditText().setEnabled(false);
                    chatKeyboard.getmToolBoxView().getmButtonMoreFun().setClickable(false);
                    chatKeyboard.setVisibility(View.INVISIBLE);
                    lineView.setVisibility(View.INVISIBLE);
                    disbandTip.setVisibility(View.VISIBLE);
                    shareImage.setVisibility(View.INVISIBLE);
                    shareImage.setClickable(false);
                }
            }
        }
        // The fallback title when the server list lacks the group. The last cached GroupBean with
        // a matching name wins, and its Chinese name is passed through getGroupDisplayName.
        if (!groupFound) {
            String groupBeansStr = AppPrefs.getGroupData();
            if (!TextUtils.isEmpty(groupBeansStr)) {
                List<GroupBean> groupBeansObj = JSON.parseArray(groupBeansStr, GroupBean.class);
                // Drops null entries that the parsed array may contain before the loop reads
                // names.
                groupBeansObj.removeAll(Collections.singleton(null));

                if (groupBeansObj != null && groupBeansObj.size() != 0) {
                    for (int i = 0; i < groupBeansObj.size(); i++) {
                        if (groupBeansObj.get(i).getName().equals(chatUser.getFriendUsername())) {
                            titleText.setText(getGroupDisplayName(groupBeansObj.get(i).getChineseName()));
                        }
                    }

                }
            }
        }

        loadOfflineMessages();
    }

    /**
     * Inserts "A" after the first 19 characters and keeps the rest. Example: "yyyy-MM-dd
     * HH:mm:ss.SSS" becomes "yyyy-MM-dd HH:mm:ssA.SSS". A string shorter than 19 characters throws
     * StringIndexOutOfBoundsException.
     */
    private String insertMarkerAt(String str) {
        // 在第19个位置插入"A"
        String prefix = str.substring(0, 19) + "A";

        // 获取后面的字符串
        String suffix = str.substring(19);

        // 组合成最终的字符串
        return prefix + suffix;
    }

    /**
     * Maps a stored group name to the name for the chosen language, parsing and caching the
     * AppPrefs group data on first use. A match also sets fromOut and runs checkIrecruitStatus as
     * a side effect. English, TraditionalChinese and SimplifiedChinese pick their matching field,
     * and FollowSystem picks by device locale. Any other setting, or FollowSystem while detached,
     * returns the raw name. Without a match or cache, the input comes back unchanged.
     */
    private String getGroupDisplayName(String groupName) {
        if (groupBeans == null) {
            String groupBeansStr = AppPrefs.getGroupData();
            if (!TextUtils.isEmpty(groupBeansStr)) {
                List<GroupBean> groupBeansObj = JSON.parseArray(groupBeansStr, GroupBean.class);
                groupBeansObj.removeAll(Collections.singleton(null));
                if (groupBeansObj != null) {
                    groupBeans = groupBeansObj;
                }
            }
        }
        if (groupBeans != null && groupBeans.size() > 0) {

            for (int i = 0; i < groupBeans.size(); i++) {
                if (groupBeans.get(i).getName().equals(groupName)) {
                    fromOut = groupBeans.get(i).getIsFromOut();
                    checkIrecruitStatus();
                    if (AppPrefs.getLanguageType().equals("English")) {
                        return groupBeans.get(i).getNaturalname();
                    } else if (AppPrefs.getLanguageType().equals("TraditionalChinese")) {
                        return groupBeans.get(i).getTraditionalName();
                    } else if (AppPrefs.getLanguageType().equals("SimplifiedChinese")) {
                        return groupBeans.get(i).getChineseName();
                    } else if (AppPrefs.getLanguageType().equals("FollowSystem")) {
                        if (getContext() != null) {
                            // Language and country are concatenated, so Locale zh_TW gives "zhTW"
                            // and selects the traditional name. Unlisted locales fall back to the
                            // Chinese name.
                            String mc = getResources().getConfiguration().locale.getLanguage() + getResources().getConfiguration().locale.getCountry();
                            if (TextUtils.equals(mc, "zhCN")) {
                                return groupBeans.get(i).getChineseName();
                            } else if (TextUtils.equals(mc, "zhTW")) {
                                return groupBeans.get(i).getTraditionalName();
                            } else if (TextUtils.equals(mc, "enUS")) {
                                return groupBeans.get(i).getNaturalname();
                            } else {
                                return groupBeans.get(i).getChineseName();
                            }
                        }

                    }
                    return groupBeans.get(i).getName();
                } else if (i == groupBeans.size() - 1) {
                    // The input is returned once the last entry has failed to match.
                    return groupName;
                }
            }
        }
        return groupName;
    }

    /**
     * Asks the server to restore a disbanded group. On IsOK "1" with a non-empty list it
     * re-enables the input, hides the disband tip and reloads the group list. It also sends a type
     * "6" message with the room name to each returned jid that has a chat, re-creates the
     * MultiUserChat on the UI thread, and sends notice 17, whose receivers re-enable their input.
     * Otherwise the server message is toasted.
     */
    private void recoverMuc() {
        if (TextUtils.isEmpty(roomName)) {
            roomName = chatUser.getFriendUsername();
        }
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Muc-recoverMuc");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("RoomName", roomName);
        RestClient.builder()
                .params(params)
                .apiId("ffff-1689650753399-10195227232-0516")
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decodeJson = ResponseDecoder.decode(response);
                            LogUtils2.info("smack===multichat=====listener1===" + decodeJson);
                            KeepGroupBean keepGroupBean = JSON.parseObject(decodeJson, KeepGroupBean.class);
                            if (keepGroupBean != null) {
                                if (TextUtils.equals(keepGroupBean.getIsOK(), "1") && keepGroupBean.getList() != null && keepGroupBean.getList().size() > 0) {
                                    chatKeyboard.getmToolBoxView().getmButtonVoice().setClickable(true);
                                    chatKeyboard.getmToolBoxView().getmButtonSendText().setClickable(true);
                                    chatKeyboard.getmToolBoxView().getmInputEditText().setEnabled(true);
                                    chatKeyboard.getmToolBoxView().getmButtonMoreFun().setClickable(true);
                                    chatKeyboard.setVisibility(View.VISIBLE);
                                    lineView.setVisibility(View.VISIBLE);
                                    disbandTip.setVisibility(View.GONE);
                                    shareImage.setVisibility(View.VISIBLE);
                                    shareImage.setClickable(true);
                                    loadGroupChatList();
                                    for (int i = 0; i < keepGroupBean.getList().size(); i++) {
                                        sendVoiceInviteToJid(keepGroupBean.getList().get(i).getJid());
                                    }
                                    // The new MultiUserChat is created on the UI thread and
                                    // registered with MultiChatManager only when it is non-null.
                                    // The multiUserChat field is left unchanged.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MultiUserChat multiUserChat1 = XmppManager.getInstance().createMultiUserChat(chatUser.getFriendUsername(), AppPrefs.getEmpNo(), null, null);
                                            if (multiUserChat1 != null) {
                                                MultiChatManager.addMultiUserChat(multiUserChat1);
                                            }
                                        }
                                    });
                                    JSONArray array = new JSONArray();
                                    JSONObject obj = new JSONObject();
                                    obj.put("ChineseName", "17,"+"\"" + AppPrefs.getChineseName() + "\"");
                                    obj.put("EmpName", "17,"+"\"" + AppPrefs.getEmpName() + "\"");
                                    obj.put("EnName", "17,"+"\"" + AppPrefs.getEnName() + "\"");
                                    array.put(obj);
                                    String mTransName = array.toString().replace("[", "").replace("]", "");
                                    sendNoticeMessage(mTransName);

                                } else {
                                    Toast.makeText(context, keepGroupBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();

    }

    /**
     * Fetches the member tree of a room. On IsOK "1" it stores isAdmin, disables input for a
     * non-admin while mucMute is "1", and flattens every sub-list into groupMembers. A worker
     * thread then appends an entry for this group to the cached avatar data in AppPrefs and calls
     * loadGroupImages, which looks that entry up to build or announce the avatar.
     */
    private void loadRoomMembers(String roomId) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-AppRoomGroup-getRoomGroupMembe");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("RoomId", roomId);
        RestClient.builder()
                .params(params)
                .apiId("ffff-1625705359089-10195227226-0207")
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decodeJson = ResponseDecoder.decode(response);
                            groupChatBean = JSON.parseObject(decodeJson, GroupChatBean2.class);
                            // The list is cleared before the result is checked. A rejected or null
                            // response therefore leaves the member list empty, and the entry
                            // stored below has no members.
                            groupMembers.clear();
                            if (groupChatBean != null) {
                                if (groupChatBean.getIsOK() != null && groupChatBean.getIsOK().equals("1")) {
                                    isAdmin = groupChatBean.getIsAdmin();
                                    // mucMute holds whatever loadMucSetting has stored by now.
                                    // applyGroupList starts both requests back to back, so the
                                    // outcome depends on which response arrives first.
                                    if (groupChatBean.getIsAdmin().equals("0") && TextUtils.equals(mucMute, "1")) {
                                        chatKeyboard.getmToolBoxView().getmButtonVoice().setEnabled(false);
                                        chatKeyboard.getmToolBoxView().getmButtonSendText().setEnabled(false);
                                        chatKeyboard.getmToolBoxView().getmInputEditText().setEnabled(false);
                                        chatKeyboard.getmToolBoxView().getmButtonMoreFun().setEnabled(false);
                                        chatKeyboard.getmToolBoxView().getEmotionButton().setEnabled(false);
                                    }
                                    if (groupChatBean.getList() != null) {
                                        for (int g = 0; g < groupChatBean.getList().size(); g++) {
                                            if (groupChatBean.getList().get(g).getList() != null) {
                                                for (int s = 0; s < groupChatBean.getList().get(g).getList().size(); s++) {
                                                    groupMembers.add(groupChatBean.getList().get(g).getList().get(s));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    List<GroupImageDataBean> mGroupImageDataBeanList = new ArrayList<>();
                                    String groupData = AppPrefs.getGroupImageData();
                                    if (!TextUtils.isEmpty(groupData)) {
                                        mGroupImageDataBeanList = JSON.parseArray(groupData, GroupImageDataBean.class);
                                    }

                                    // An entry is appended on every success without removing older
                                    // ones, and loadGroupImages uses the first entry whose name
                                    // matches.
                                    mGroupImageDataBeanList.add(new GroupImageDataBean(chatUser.getFriendUsername(), groupMembers));
                                    AppPrefs.setGroupImageData(JSON.toJSON(mGroupImageDataBeanList).toString());
                                    loadGroupImages();
                                }
                            }).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Runs on the worker thread started by sendMediaMessage. It decodes and scales the picked
     * image, stamps a watermark of "empNo yyyyMMddHHmmss", and compresses a copy into the cache.
     * It then saves both files to storage, deletes the temporaries, writes the saved paths and
     * measured size into the stored row, and uploads both as "1.jpg,compressed|2.jpg,original".
     */
    private synchronized void compressAndSendImage(
            Uri uri,
            int type,
            ChatMessage message, String audioLength, String mTime) throws IOException {
        Bitmap bitmap = scaleBitmap(MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri));
        String formattedTimestamp = AppPrefs.getEmpNo() + " " + DateUtils2.formatNow("yyyyMMddHHmmss");
        File file = WatermarkUtils.addWatermarkAndSave(getContext(), bitmap, formattedTimestamp, StoragePaths.getPathFromUri(context, uri));
        if (file.getAbsolutePath() != null && getContext() != null) {
            // No separator is added, so the output path is the cache directory's path with the
            // current millisecond count appended.
            String outputPath = AppContextHolder.getContext().getCacheDir().getAbsolutePath() + DateUtils2.currentTimeMillis();
            // Size bands of the watermarked file decide the passes. Up to 2 MB, one pass at ratio
            // 60 writes outputPath. Above 2 and up to 5 MB, the original is rewritten in place at
            // 80 and the copy is made at 40. Above 5 and up to 10 MB the ratios are 70 then 30,
            // and larger files use 60 then 20. Example: a 3.4 MB file is rewritten at 80 and
            // copied at 40.
            double size = StoragePaths.getFileSizeMb(file.getAbsolutePath(), 3);
            if (size <= 2) {
                int ratio = 60;
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), outputPath, ratio);
            } else if (size <= 5 && size > 2) {
                int ratio = 80;
                int ratio2 = 40;
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), file.getAbsolutePath(), ratio);
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), outputPath, ratio2);
            } else if (size <= 10 && size > 5) {
                int ratio = 70;
                int ratio2 = 30;
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), file.getAbsolutePath(), ratio);
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), outputPath, ratio2);
            } else {
                int ratio = 60;
                int ratio2 = 20;
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), file.getAbsolutePath(), ratio);
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), outputPath, ratio2);
            }

            File compressFile = new File(outputPath);
            String name = file.getName();
            String baseImage = BitmapUtils.fileToBase64(file.getAbsolutePath());
            String baseImage2 = BitmapUtils.fileToBase64(compressFile.getAbsolutePath());
            MoreValueBean imgSize = new MoreValueBean();
            // Dimensions are measured on the compressed copy and stored in the row's extras below.
            setImageSize(compressFile.getAbsolutePath(), imgSize);//把图片大小传到接收方
            // Both files are copied into media storage before the two temporary files are deleted
            // below. The row keeps only these saved copies. resendImageMessage reads them back
            // relative to StoragePaths.getBasePath().
            String url = StoragePaths.saveFile(compressFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));//压缩图
            String url2 = StoragePaths.saveFile(file, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));//原图

            BitmapUtils.deleteImageFile(file.getAbsolutePath(), context);
            BitmapUtils.deleteImageFile(compressFile.getAbsolutePath(), context);

            // Re-reads the placeholder row inserted by sendMediaMessage. If that row was deleted
            // meanwhile, this is null and the update below throws.
            ChatMessage message2 = ChatDao.findMessage(message);

            // content, picCompress and picCompressBase all hold the saved compressed path. picBase
            // holds the saved original, filePath the watermarked file's name, and picPath is
            // cleared.
            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                message2.setContent(url);// 压缩文件的地址
                message2.setPicBase(url2);//压缩前原图
                message2.setPicCompress(url);
                message2.setPicCompressBase(url);
                message2.setFilePath(name);
                message2.setPicPath("");
                message2.setJsonMsg(imgSize.toString());
                DatabaseManager.getInstance().getPrimaryHelper().update(message2);
            }
            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                uploadImagesAndSend("1.jpg," + baseImage2 + "|2.jpg," + baseImage, type, audioLength, message2, mTime, imgSize);
            } else {
                uploadFileAndSend(name + "," + baseImage, type, audioLength, message2, mTime);
            }
        }
    }

    /**
     * The same pipeline as compressAndSendImage, but it starts from a file path, does not scale,
     * and does not write the measured size into the row's extras; the size still goes to the
     * upload. resendImageMessage uses it when the saved copies can no longer be read.
     */
    private synchronized void compressAndSendFile(
            String imagePath,
            int type,
            ChatMessage message, String audioLength, String mTime) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        String formattedTimestamp = AppPrefs.getEmpNo() + " " + DateUtils2.formatNow("yyyyMMddHHmmss");
        File file = WatermarkUtils.addWatermarkAndSave(getContext(), bitmap, formattedTimestamp, imagePath);
        if (file.getAbsolutePath() != null && getContext() != null) {
            String outputPath = AppContextHolder.getContext().getCacheDir().getAbsolutePath() + DateUtils2.currentTimeMillis();
            double size = StoragePaths.getFileSizeMb(file.getAbsolutePath(), 3);
            if (size <= 2) {
                int ratio = 60;
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), outputPath, ratio);
            } else if (size <= 5 && size > 2) {
                int ratio = 80;
                int ratio2 = 40;
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), file.getAbsolutePath(), ratio);
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), outputPath, ratio2);
            } else if (size <= 10 && size > 5) {
                int ratio = 70;
                int ratio2 = 30;
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), file.getAbsolutePath(), ratio);
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), outputPath, ratio2);
            } else {
                int ratio = 60;
                int ratio2 = 20;
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), file.getAbsolutePath(), ratio);
                JniCompressImg.nativeImageCompress(file.getAbsolutePath(), outputPath, ratio2);
            }

            File compressFile = new File(outputPath);
            String name = file.getName();
            String baseImage = BitmapUtils.fileToBase64(file.getAbsolutePath());
            String baseImage2 = BitmapUtils.fileToBase64(compressFile.getAbsolutePath());
            MoreValueBean imgSize = new MoreValueBean();
            setImageSize(compressFile.getAbsolutePath(), imgSize);//把图片大小传到接收方
            String url = StoragePaths.saveFile(compressFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));//压缩图
            String url2 = StoragePaths.saveFile(file, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));//原图

            BitmapUtils.deleteImageFile(file.getAbsolutePath(), context);
            BitmapUtils.deleteImageFile(compressFile.getAbsolutePath(), context);

            ChatMessage message2 = ChatDao.findMessage(message);

            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                message2.setContent(url);// 压缩文件的地址
                message2.setPicBase(url2);//压缩前原图
                message2.setPicCompress(url);
                message2.setPicCompressBase(url);
                message2.setFilePath(name);
                message2.setPicPath("");
                DatabaseManager.getInstance().getPrimaryHelper().update(message2);
            }
            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                uploadImagesAndSend("1.jpg," + baseImage2 + "|2.jpg," + baseImage, type, audioLength, message2, mTime, imgSize);
            } else {
                uploadFileAndSend(name + "," + baseImage, type, audioLength, message2, mTime);
            }
        }


    }

    /**
     * Opens the document picker for any type, narrowed by EXTRA_MIME_TYPES to PDF, Word,
     * PowerPoint and Excel formats. The result comes back in onActivityResult under request code
     * 996.
     */
    private void openFilePicker() {
        Intent intent2 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent2.addCategory(Intent.CATEGORY_OPENABLE);
        intent2.setType("*/*");
        intent2.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "application/pdf",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-exce",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"});

        startActivityForResult(intent2, 996);
    }

    /**
     * Ends the irecruit service from this side. It shows the banner, replaces the
     * irecruit_status_01 text in the name with irecruit_status_03, shows the "over" label, sends
     * notice code 10 and sets irecruitStatus to "10". Any exception is swallowed, and a throw
     * before the last step leaves the status unchanged.
     */
    private void finishIrecruit() {
        try {
            irecruitComeLayout.setVisibility(View.VISIBLE);
            irecruitNameText.setText(irecruitNameText.getText().toString().replace(context.getResources().getString(com.zentaria.dallas_core.R.string.irecruit_status_01), context.getResources().getString(com.zentaria.dallas_core.R.string.irecruit_status_03)));
            irecruitStatusText.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.irecruit_over));
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("ChineseName", "10,"+"\"" + AppPrefs.getChineseName() + "\"");
            obj.put("EmpName", "10,"+"\"" + AppPrefs.getEmpName() + "\"");
            obj.put("EnName", "10,"+"\"" + AppPrefs.getEnName() + "\"");
            array.put(obj);
            String mTransName = array.toString().replace("[", "").replace("]", "");
            sendNoticeMessageLogged(mTransName);
            irecruitStatus = "10";
        } catch (Exception e) {
        }
    }

    /**
     * Sends a one-to-one type "6" message whose body is roomName to the given jid on the io
     * thread, then closes that chat. It does nothing if XmppManager has no chat for the jid, and a
     * send failure is only logged.
     */
    private void sendVoiceInviteToJid(String sendTo) {
        Chat chat = XmppManager.getInstance().getChat(sendTo);
        if (chat != null) {
            Observable.just(sendTo)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String content) {
                            try {
                                String mTime = DateUtils2.utcNowIso();
                                MoreValueBean moreValueBean2 = new MoreValueBean();
                                ChatSender.sendMessageVoice(chat, roomName, "6", moreMsg, null, null, null, mTime, moreValueBean2.toString());
                                chat.close();
                            } catch (Exception e) {
                                LogUtils2.error(getClass(), "send message failure");
                            }
                        }
                    });
        }

    }

    /**
     * Sends a type "4" notice stanza through multiUserChat on the io thread, then stores and posts
     * a MULTI_NOTICE row already marked sent ("2"). Nothing happens while multiUserChat is null.
     * On failure the error is logged and no row is stored.
     */
    private void sendNoticeMessage(String word) {
        if (multiUserChat != null) {
            Observable.just(word)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String content) {
                            try {
                                String mTime = DateUtils2.utcNowIso();
                                MoreValueBean moreValueBean = new MoreValueBean();
                                // The stanza type "4" is paired with a MULTI_NOTICE row, and
                                // posting that row makes onReceiveChatMessageEvent refresh the
                                // group list.
                                ChatSender.sendMessage(multiUserChat, content, "4", moreMsg, null, null, null, mTime, moreValueBean.toString());
                                ChatMessage chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_MULTI_NOTICE.value(), true);
                                chatMessage.setFriendNickname(chatUser.getFriendNickname());
                                chatMessage.setFriendUsername(chatUser.getFriendUsername());
                                chatMessage.setMeUsername(chatUser.getMeUsername());
                                chatMessage.setMeNickname(chatUser.getMeNickname());
                                chatMessage.setMoreMsg(moreMsg);
                                chatMessage.setmSendTime(mTime);
                                chatMessage.setDatetime(DateUtils2.utcToLocal(mTime));
                                chatMessage.setMulti(true);
                                chatMessage.setContent(content);

                                chatMessage.setSendOk(true);
                                chatMessage.setMsgStatus("2");
                                DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                EventBus.getDefault().post(chatMessage);
                            } catch (Exception e) {
                                LogUtils2.error(getClass(), "send message failure");
                            }
                        }
                    });
        }

    }

    /**
     * Same as sendNoticeMessage, except that a failure also prints the stack trace.
     */
    private void sendNoticeMessageLogged(String word) {
        if (multiUserChat != null) {
            Observable.just(word)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String content) {
                            try {
                                String mTime = DateUtils2.utcNowIso();
                                MoreValueBean moreValueBean = new MoreValueBean();
                                ChatSender.sendMessage(multiUserChat, content, "4", moreMsg, null, null, null, mTime, moreValueBean.toString());
                                ChatMessage chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_MULTI_NOTICE.value(), true);
                                chatMessage.setFriendNickname(chatUser.getFriendNickname());
                                chatMessage.setFriendUsername(chatUser.getFriendUsername());
                                chatMessage.setMeUsername(chatUser.getMeUsername());
                                chatMessage.setMeNickname(chatUser.getMeNickname());
                                chatMessage.setMoreMsg(moreMsg);
                                chatMessage.setmSendTime(mTime);
                                chatMessage.setDatetime(DateUtils2.utcToLocal(mTime));
                                chatMessage.setMulti(true);
                                chatMessage.setContent(content);

                                chatMessage.setSendOk(true);
                                chatMessage.setMsgStatus("2");
                                DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                EventBus.getDefault().post(chatMessage);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils2.error(getClass(), "send message failure");
                            }
                        }
                    });
        }

    }

    /**
     * These setters only overwrite the fields. The next successful loadMucSetting replaces
     * mucMute, notifyAll and completeNotice again.
     */
    public void setCompleteNotice(String completeNotice) {
        this.completeNotice = completeNotice;
    }

    public void setFromOut(String fromOut) {
        this.fromOut = fromOut;
    }

    public void setMucMute(String mucMute) {
        this.mucMute = mucMute;
    }

    public void setNotifyAll(String notifyAll) {
        this.notifyAll = notifyAll;
    }

    /**
     * 更多功能回调
     *
     * @param funType
     */
    @Override
    public void onFunTypeChanged(KeyBoardMoreFunTypeXXT funType) {
        // Image and photo both go through requestCameraPermission and differ only in the static
        // imagePickerEnabled value set just before the call. The calendar entry opens
        // GroupCalendarFragment with chatUser, started from the parent fragment when there is one.
        switch (funType) {
            case FUN_TYPE_IMAGE:
                PermissionCheckFragment.imagePickerEnabled = false;
                requestCameraPermission();
                break;
            case FUN_TYPE_TAKE_PHOTO:
                PermissionCheckFragment.imagePickerEnabled = true;
                requestCameraPermission();
                break;
            case FUN_TYPE_RECORD:
                GroupCalendarFragment groupCalendarFragment = new GroupCalendarFragment();
                Bundle bd1 = new Bundle();
                bd1.putParcelable("ChatUser", chatUser);
                groupCalendarFragment.setArguments(bd1);
                if (getParentDallasFragment() != null) {
                    getParentDallasFragment().getSupportDelegate().start(groupCalendarFragment);
                } else {
                    getSupportDelegate().start(groupCalendarFragment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches the "notify all" mark on the given message. On IsOK "1", type "0" sets its
     * notifyStatus to "1" and sends notice 15; any other type sets "0" and sends notice 14.
     * resendPending is raised before the row is posted, so onReceiveChatMessageEvent re-adds the
     * next event as is instead of filtering it.
     */
    public void addMucNotifyAll(String type, ChatMessage chatMessage) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Muc-AddMucNotifyAll");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("RoomId", roomId);
        params.put("NotifyType", type);
        RestClient.builder()
                .params(params)
                .apiId("ffff-1679904033397-10195227226-1305")
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            CommonResult commonResult = JSON.parseObject(ResponseDecoder.decode(response), CommonResult.class);
                            if (commonResult != null) {
                                if (TextUtils.equals(commonResult.getIsOK(), "1")) {
                                    chatMessage.setNotifyStatus(TextUtils.equals(type, "0")?"1":"0");
                                    System.out.println("msgFail*******************addMucNotifyAll");
                                    resendPending = true;
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                    EventBus.getDefault().post(chatMessage);
                                    loadMucSetting();
                                    if (TextUtils.equals(type, "0")) {
                                        JSONArray array = new JSONArray();
                                        JSONObject obj = new JSONObject();
                                        obj.put("ChineseName", "15,"+"\"" + AppPrefs.getChineseName() + "\"");
                                        obj.put("EmpName", "15,"+"\"" + AppPrefs.getEmpName() + "\"");
                                        obj.put("EnName", "15,"+"\"" + AppPrefs.getEnName() + "\"");
                                        array.put(obj);
                                        String mTransName = array.toString().replace("[", "").replace("]", "");
                                        sendNoticeMessageLogged(mTransName);
                                    } else {
                                        JSONArray array = new JSONArray();
                                        JSONObject obj = new JSONObject();
                                        obj.put("ChineseName", "14,"+"\"" + AppPrefs.getChineseName() + "\"");
                                        obj.put("EmpName", "14,"+"\"" + AppPrefs.getEmpName() + "\"");
                                        obj.put("EnName", "14,"+"\"" + AppPrefs.getEnName() + "\"");
                                        array.put(obj);
                                        String mTransName = array.toString().replace("[", "").replace("]", "");
                                        sendNoticeMessageLogged(mTransName);
                                    }


                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Sets noticeInfo without a request. loadMucSetting overwrites it on its next success.
     */
    public void setFakeNotice(String noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    /**
     * Focuses the input, appends content, re-parses the whole text for emoji and links, moves the
     * cursor to the end and lays out the keyboard again.
     */
    public void appendInputText(String content) {
        chatKeyboard.getInputEditText().requestFocus();
        chatKeyboard.getInputEditText().setText(ChatEmojiHelper.parseWithLinks(context, chatKeyboard.getInputEditText().getText().toString() + content, selfFragment));
        chatKeyboard.getInputEditText().setSelection(chatKeyboard.getInputEditText().getText().toString().length());
        chatKeyboard.updateLayout();
    }

    /**
     * Resends a failed image. When picCompress is valid, the stored content and picCompress are
     * sent again with a new time, and the row is marked "2" or "3". Otherwise the saved files are
     * read back under StoragePaths.getBasePath(). If either is unreadable, the image is rebuilt
     * from picPath. If both exist they are uploaded again with the size from jsonMsg, and an empty
     * jsonMsg stops here without sending.
     */
    public void resendImageMessage(boolean resend, ChatMessage message) {
        if (AppUtil.isValidInput(message.getPicCompress())) {//已上传过的图片只重发消息，不再压缩上传
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            try {
                                String mTime = DateUtils2.utcNowIso();
                                MoreValueBean moreValueBean2 = new MoreValueBean();
                                ChatSender.sendMessage(multiUserChat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", moreMsg,
                                        message.getContent(), message.getPicCompress(), null, null, mTime, moreValueBean2.toString());
                                ChatMessage chatMessage = ChatDao.findMessage(message);
                                if (chatMessage != null) {
                                    chatMessage.setSendOk(true);
                                    chatMessage.setMsgStatus("2");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                    EventBus.getDefault().post(chatMessage);
                                }
                            } catch (Exception e) {
                                LogUtils2.error(getClass(), "send message failure");
                                ChatMessage chatMessage = ChatDao.findMessage(message);
                                if (chatMessage != null) {
                                    chatMessage.setSendOk(false);
                                    chatMessage.setMsgStatus("3");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                    EventBus.getDefault().post(chatMessage);
                                }
                            }
                        }
                    });
        } else {
            // content (compressed) is read first and picBase (original) second, giving the same
            // 1.jpg/2.jpg order as the first upload.
            String baseImage = BitmapUtils.fileToBase64(StoragePaths.getBasePath() + message.getContent());
            String baseImage2 = BitmapUtils.fileToBase64(StoragePaths.getBasePath() + message.getPicBase());
            //本地路径无效时重新压缩发送
            if (baseImage == null || baseImage2 == null) {
                try {
                    // Runs on the calling thread, because compressAndSendFile decodes and
                    // compresses synchronously.
                    compressAndSendFile(message.getPicPath(), message.getMessageType(), message, message.getVoiceTime(), message.getmSendTime());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            if (!TextUtils.isEmpty(message.getJsonMsg())) {
                MoreValueBean moreValueBean = JSON.parseObject(message.getJsonMsg(), MoreValueBean.class);
                // The upload goes through uploadImagesAndSend, which updates this same row to "2"
                // or "3".
                uploadImagesAndSend("1.jpg," + baseImage + "|2.jpg," + baseImage2, MessageType.MESSAGE_TYPE_IMAGE.value(), null, message, DateUtils2.utcNowIso(), moreValueBean);
            }


        }

    }

    /**
     * loadRoomMembers replaces this value on its next success.
     */
    public void setAdmin(String admin) {
        isAdmin = admin;
    }

    /**
     * Resends using the row's own type as the stanza type and its original send time. On success
     * the row is marked "2"; an exception is swallowed and leaves the row as it was.
     */
    public void resendImage(ChatMessage message) {
        try {
            ChatSender.sendMessage(multiUserChat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), Integer.toString(message.getMessageType()), moreMsg,
                    message.getContent(), message.getPicCompress(), null, null, message.getmSendTime(), moreValue.toString());
            ChatMessage chatMessage = ChatDao.findMessage(message);
            if (chatMessage != null) {
                chatMessage.setSendOk(true);
                chatMessage.setMsgStatus("2");
                chatMessage.setMessageType(message.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                EventBus.getDefault().post(chatMessage);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends a type "9" stanza with the chat_more label and the row's original send time but no
     * content or URLs, then marks the stored row sent. Failures are swallowed.
     */
    public void forwardMessage(ChatMessage message) {
        try {
            ChatSender.sendMessage(multiUserChat, getResources().getString(com.zentaria.dallas_mo.R.string.chat_more), "9", moreMsg,
                    null, null, null, message.getmSendTime(), moreValue.toString());
            ChatMessage chatMessage = ChatDao.findMessage(message);
            if (chatMessage != null) {
                chatMessage.setSendOk(true);
                chatMessage.setMsgStatus("2");
                chatMessage.setMessageType(message.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                EventBus.getDefault().post(chatMessage);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Resends with empty length and URL strings and the original send time. The row becomes "2" on
     * success or "3" on failure.
     */
    public void resendVoice(boolean resend, ChatMessage message) {
        try {
            ChatSender.sendMessage(multiUserChat, getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), Integer.toString(message.getMessageType()), moreMsg,
                    null, "", "", message.getmSendTime(), moreValue.toString());
            ChatMessage chatMessage = ChatDao.findMessage(message);
            if (chatMessage != null) {
                chatMessage.setSendOk(true);
                chatMessage.setMsgStatus("2");
                chatMessage.setMessageType(message.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                EventBus.getDefault().post(chatMessage);
            }
        } catch (Exception e) {
            LogUtils2.error(MultiChatXXTFragment.class, "send message failure");
            ChatMessage chatMessage2 = ChatDao.findMessage(message);
            if (chatMessage2 != null) {
                chatMessage2.setSendOk(false);
                chatMessage2.setMsgStatus("3");
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage2);
                EventBus.getDefault().post(chatMessage2);
            }
        }
    }

    /**
     * Same as forwardMessage, with type "13" and the chat_share label.
     */
    public void resendShare(ChatMessage message) {
        try {
            ChatSender.sendMessage(multiUserChat, getResources().getString(com.zentaria.dallas_core.R.string.chat_share), "13", moreMsg,
                    null, null, null, message.getmSendTime(), moreValue.toString());
            ChatMessage chatMessage = ChatDao.findMessage(message);
            if (chatMessage != null) {
                chatMessage.setSendOk(true);
                chatMessage.setMsgStatus("2");
                chatMessage.setMessageType(message.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                EventBus.getDefault().post(chatMessage);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the mute state for this room in NoDisturbing, keyed by roomName, and creates the
     * record with typeId "0" and the lowercased empNo when it is missing. Turning it on shows the
     * mute icon and calls updateInputEnabled(false), which leaves admins enabled; turning it off
     * reverses both.
     */
    public void setNoDisturbing(boolean on) {
        NoDisturbing noDisturbing = DatabaseManager.getInstance().getPrimaryHelper().queryById(NoDisturbing.class, roomName);
        if (on) {
            if (noDisturbing == null) {
                NoDisturbing noDisturbing2 = new NoDisturbing();
                noDisturbing2.setJidNode(AppPrefs.getEmpNo().toLowerCase());
                noDisturbing2.setShieldId(roomName);
                noDisturbing2.setTypeId("0");
                noDisturbing2.setIsMute("1");
                DatabaseManager.getInstance().getPrimaryHelper().insert(noDisturbing2);

            } else {
                noDisturbing.setIsMute("1");
                DatabaseManager.getInstance().getPrimaryHelper().update(noDisturbing);
            }
            muteIcon.setVisibility(View.VISIBLE);
            updateInputEnabled(false);
        } else {
            if (noDisturbing == null) {
                NoDisturbing noDisturbing2 = new NoDisturbing();
                noDisturbing2.setJidNode(AppPrefs.getEmpNo().toLowerCase());
                noDisturbing2.setShieldId(roomName);
                noDisturbing2.setTypeId("0");
                noDisturbing2.setIsMute("0");
                DatabaseManager.getInstance().getPrimaryHelper().insert(noDisturbing2);

            } else {
                noDisturbing.setIsMute("0");
                DatabaseManager.getInstance().getPrimaryHelper().update(noDisturbing);
            }
            muteIcon.setVisibility(View.GONE);
            updateInputEnabled(true);
        }
    }

    public GroupChatBean2 getGroupChatBean() {
        return groupChatBean;
    }


    /**
     * Checks the cached member lists for an entry named after chatUser's friend username. For the
     * first such entry, it posts the avatar event when a composite file for the group already
     * decodes, and otherwise builds one with createGroupAvatar. Without a matching entry or any
     * cache, it calls loadRoomMembers with the friend username as the room id.
     */
    public void loadGroupImages() {
        String groupData = AppPrefs.getGroupImageData();
        if (!TextUtils.isEmpty(groupData)) {
            groupImageData = JSON.parseArray(groupData, GroupImageDataBean.class);
        }
        if (groupImageData != null && groupImageData.size() != 0) {
            LogUtils2.debug("smack========mGroupImageDataBeanList===00=");
            for (int i = 0; i < groupImageData.size(); i++) {
                if (chatUser.getFriendUsername().equals(groupImageData.get(i).getName())) {
                    LogUtils2.debug("smack========mGroupImageDataBeanList===00=" + i);
                    if (BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + chatUser.getFriendUsername()) == null) {
                        createGroupAvatar(groupImageData.get(i).getList(), chatUser.getFriendUsername());
                    } else {
                        EventBus.getDefault().post("touxiangxxxx");
                    }
                    return;
                } else {
                    if (i == groupImageData.size() - 1) {
                        LogUtils2.debug("smack========mGroupImageDataBeanList===11=");
                        loadRoomMembers(chatUser.getFriendUsername());
                    }
                }
            }
        } else {
            LogUtils2.debug("smack========mGroupImageDataBeanList===22=");
            loadRoomMembers(chatUser.getFriendUsername());
        }


    }

    public String getCompleteNotice() {
        return completeNotice;
    }

    public String getFromOut() {
        return fromOut;
    }

    public String getMucMute() {
        return mucMute;
    }

    public String getNotifyAll() {
        return notifyAll;
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    /**
     * Receives every NoDisturbing posted on EventBus on the main thread and sets both icons from
     * it. A typeId other than "0" shows the disturb icon, and isMute "1" shows the mute icon.
     * Unlike onBindView, it does not compare shieldId with this chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNoDisturbing(NoDisturbing noDisturbing) {
        if (!TextUtils.equals(noDisturbing.getTypeId(), "0")) {
            disturbIcon.setVisibility(View.VISIBLE);
        } else {
            disturbIcon.setVisibility(View.GONE);
        }
        if (TextUtils.equals(noDisturbing.getIsMute(), "1")) {
            muteIcon.setVisibility(View.VISIBLE);
        } else {
            muteIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches this user's settings for the room. With IsOK "1" it stores noticeInfo and, when the
     * list is non-empty, compares the notice id with the latest ChatRecord: a new id is saved with
     * noticeIsShow "0" and the banner is shown, while the same id hides it. It then copies the
     * nickname, mute, notify-all and complete-notice values and decides whether to show the
     * keyboard notify bar.
     */
    public void loadMucSetting() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("RoomId", roomId);
        params.put("Func", "聊天业务-AppMessegeAddressBook-getUserMucSetting");
        RestClient.builder()
                .params(params)
                .apiId("ffff-1599184369674-10195227226-0228")
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // This runs on every successful settings response, before parsing, so
                            // the irecruit banner is set from the loaded messages even when IsOK
                            // is not "1".
                            checkIrecruitStatus();
                            GetGroupNickName getGroupNickname = JSON.parseObject(ResponseDecoder.decode(response), GetGroupNickName.class);
                            if (TextUtils.equals(getGroupNickname.getIsOK(), "1")) {
                                noticeInfo = getGroupNickname.getNoticeInfo();
                                if (getGroupNickname.getList() != null && getGroupNickname.getList().size() > 0) {
                                    ChatRecord chatRecord = ChatDao.getLatestRecordFor(chatUser.getMeUsername(), chatUser.getFriendUsername());
                                    // Both a notice id and notice text are needed to touch the
                                    // banner. A missing ChatRecord throws into the catch below and
                                    // skips the remaining updates.
                                    if (!TextUtils.isEmpty(getGroupNickname.getList().get(0).getNoticeId()) && !TextUtils.isEmpty(noticeInfo)) {//noticeId修改后要更新
                                        if (!TextUtils.isEmpty(chatRecord.getNoticeId()) && TextUtils.equals(chatRecord.getNoticeId(), getGroupNickname.getList().get(0).getNoticeId())) {
                                            if (TextUtils.equals(chatRecord.getNoticeId(), getGroupNickname.getList().get(0).getNoticeId())) {
                                                notifyContentLayout.setVisibility(View.GONE);
                                                mucNotifyContentText.setText("");
                                            }
                                        } else {
                                            chatRecord.setNoticeId(getGroupNickname.getList().get(0).getNoticeId());
                                            chatRecord.setNoticeIsShow("0");
                                            DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                            notifyContentLayout.setVisibility(View.VISIBLE);
                                            mucNotifyContentText.setText(noticeInfo);
                                        }
                                    }
                                    moreValue.setNickname(getGroupNickname.getList().get(0).getNickName());
                                    mucMute = getGroupNickname.getList().get(0).getIsMucMute();
                                    notifyAll = getGroupNickname.getList().get(0).getIsNotifyAll();
                                    completeNotice = getGroupNickname.getList().get(0).getIsCompleteNotice();
                                    LogUtils2.info("smack===multichat=====listener1===" + moreValue.toString());
                                    if (TextUtils.equals(notifyAll, "1") && TextUtils.equals(completeNotice, "0") && !TextUtils.isEmpty(noticeInfo)) {
                                        chatKeyboard.getmToolBoxView().getClayout_muc_notify().setVisibility(View.VISIBLE);
                                        // noticeIsShow "0" or "1" hides the status part of the
                                        // notify bar. "2", which is set when the user opens the
                                        // notice, shows it.
                                        if (TextUtils.equals(chatRecord.getNoticeIsShow(), "1") || TextUtils.equals(chatRecord.getNoticeIsShow(), "0")) {
                                            chatKeyboard.getmToolBoxView().getView_muc_1().setVisibility(View.GONE);
                                            chatKeyboard.getmToolBoxView().getTv_muc_title_status().setVisibility(View.GONE);
                                        } else if (TextUtils.equals(chatRecord.getNoticeIsShow(), "2")) {
                                            chatKeyboard.getmToolBoxView().getView_muc_1().setVisibility(View.VISIBLE);
                                            chatKeyboard.getmToolBoxView().getTv_muc_title_status().setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        chatKeyboard.getmToolBoxView().getClayout_muc_notify().setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    public String getAdmin() {
        return isAdmin;
    }

    /**
     * Both MessageEvent subscribers receive every MessageEvent and act only on their own string.
     * "forward_finish" clears every selection, leaves select mode and restores the title bar
     * buttons.
     */
    @Subscribe
    public void getForward(MessageEvent message) {
        if (message == null) {
            return;
        }
        if ("forward_finish".equals(message.str)) {
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                adapter.getDataList().get(i).setSelect(false);
            }
            backButton.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.GONE);
            shareImage.setVisibility(View.VISIBLE);
            moreSelectLayout.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * "selectMore" enters select mode, swapping the back and share buttons for the cancel label
     * and showing the multi-select actions.
     */
    @Subscribe
    public void getSelectMore(MessageEvent message) {
        if (message == null) {
            return;
        }
        if ("selectMore".equals(message.str)) {
            cancelText.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            shareImage.setVisibility(View.GONE);
            moreSelectLayout.setVisibility(View.VISIBLE);
            adapter.setSelectMode(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The name is followed by the irecruit_status_01 text. finishIrecruit and notice 10 later
     * replace that exact substring with irecruit_status_03, so the swap works only while the text
     * still contains it.
     */
    public void showIrecruitComing(String name) {
        irecruitComeLayout.setVisibility(View.VISIBLE);
        irecruitNameText.setText(name + context.getResources().getString(com.zentaria.dallas_core.R.string.irecruit_status_01));
        irecruitStatusText.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.irecruit_coming));
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        context = getContext();
        selfFragment = this;
        // Without chatUser nothing else can be keyed, so the screen closes before any view or
        // listener is bound.
        if (chatUser == null) {
            popFragment();
            return;
        }
        // When no role id is stored, a fixed default is used, so moreMsg keeps its four
        // comma-separated fields: empNo, empName, role id and "app".
        String abbr = TextUtils.isEmpty(AppPrefs.getRoleId()) ? "30567" : AppPrefs.getRoleId();
        moreMsg = AppPrefs.getEmpNo() + "," + AppPrefs.getEmpName() + "," + abbr + ",app";
        moreValue.setEnname(AppPrefs.getEnName());
        titleText = (TextView) findView(butterknife.R.id.title);
        voiceSwitchIcon = (ImageView) findView(R.id.iv_voiceswitching);
        earLayout = (LinearLayout) findView(R.id.ll_ear);
        earIcon = (ImageView) findView(R.id.iv_ear);
        earText = (TextView) findView(R.id.tv_ear);
        disturbIcon = (ImageView) findView(com.zentaria.dallas_mo.R.id.iv_disturb);
        muteIcon = (ImageView) findView(R.id.iv_mute_message);
        notifyContentLayout = (LinearLayout) findView(R.id.ly_notify_content);
        mucNotifyContentText = (TextView) findView(R.id.tv_muc_notify_content);
        irecruitComeLayout = (LinearLayout) findView(R.id.ly_irecruit_come);
        irecruitNameText = (TextView) findView(R.id.tv_irecruit_come_name);
        irecruitStatusText = (TextView) findView(R.id.tv_irecruit_come_status);
        backButton = (Button) findView(R.id.btn_back);
        cancelText = (TextView) findView(com.zentaria.dallas_core.R.id.tv_cancel);
        moreSelectLayout = (LinearLayout) findView(R.id.lin_more_select);
        oneByOneLayout = (LinearLayout) findView(R.id.img_onebyone);
        moreDeleteLayout = (LinearLayout) findView(R.id.tv_more_delete);
        moreMessageLayout = (LinearLayout) findView(R.id.img_more_message);
        shareImage = (ImageView) findView(R.id.img_share_content);
        maskingView = findView(com.zentaria.dallas_mo.R.id.v_masking);
        totalNumText = (TextView) findView(R.id.tx_total_num);
        totalNumText.setVisibility(View.VISIBLE);
        callStateLayout = (LinearLayout) findView(com.zentaria.dallas_mo.R.id.ll_call_state);
        callStateText = (TextView) findView(com.zentaria.dallas_mo.R.id.tv_call_state);
        callStateIcon = (ImageView) findView(com.zentaria.dallas_mo.R.id.iv_call_state);
        callFriendLayout = (LinearLayout) findView(R.id.ll_call_friend_state);
        callFriendGrid = (GridView) findView(R.id.gv_call_friend);
        callAddText = (TextView) findView(R.id.tv_call_add);
        callDialogCancelIcon = (ImageView) findView(R.id.iv_call_dialog_cancel);
        callStateLayout.setOnClickListener(this);
        callAddText.setOnClickListener(this);
        callDialogCancelIcon.setOnClickListener(this);
        multiChatKeyboard = (ChatKeyboardXXT) findView(R.id.ckb_chat_board);
        keepGroupText = (TextView) findView(R.id.tv_keep_group);
        Glide.with(this).load(R.mipmap.shareimg).into(shareImage);
        shareImage.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        oneByOneLayout.setOnClickListener(this);
        moreSelectLayout.setOnClickListener(this);
        moreDeleteLayout.setOnClickListener(this);
        moreMessageLayout.setOnClickListener(this);
        notifyContentLayout.setOnClickListener(this);
        irecruitStatusText.setOnClickListener(this);
        keepGroupText.setOnClickListener(this);
        LogUtils2.debug("smack=====MultiChatUser=====" + chatUser.getChatJid());
        LogUtils2.debug("smack=====mChatUser==getFriendNickname===" + chatUser.getFriendNickname());
        LogUtils2.debug("smack=====mChatUser==getFriendUsername===" + chatUser.getFriendUsername());
        LogUtils2.debug("smack=====mChatUser==getMeNickname===" + chatUser.getMeNickname());
        LogUtils2.debug("smack=====mChatUser==getMeUsername===" + chatUser.getMeUsername());
        // A null room only produces a toast here. Binding continues, and the send paths query
        // XmppManager again later.
        multiUserChat = XmppManager.getInstance().getMultiUserChat(chatUser.getChatJid());
        if (multiUserChat == null) {
            Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
        }
        // Cropped images arrive through this callback and are sent as image messages. The
        // registration is repeated on each bind.
        CallbackRegistry.getInstance().register(CallbackType.ON_CROP, new Callback2<Uri>() {
            @Override
            public void onResult(@NonNull Uri uri) {
                String path = StoragePaths.getPathFromUri(context, uri);
                sendFileMessage(new File(path), MessageType.MESSAGE_TYPE_IMAGE.value(), null, uri);
            }
        });
        initView(rootView);
        // The NoDisturbing row is read off the main thread and the icons are set on the UI thread.
        // The shield id must equal the friend username, ignoring case; otherwise both icons are
        // hidden.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NoDisturbing noDisturbing = DatabaseManager.getInstance().getPrimaryHelper()
                        .queryById(NoDisturbing.class, chatUser.getFriendUsername());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (noDisturbing != null
                                && chatUser.getFriendUsername().equalsIgnoreCase(noDisturbing.getShieldId())) {
                            if (!TextUtils.equals(noDisturbing.getTypeId(), "0")) {
                                disturbIcon.setVisibility(View.VISIBLE);
                            } else {
                                disturbIcon.setVisibility(View.GONE);
                            }
                            if (TextUtils.equals(noDisturbing.getIsMute(), "1")) {
                                muteIcon.setVisibility(View.VISIBLE);
                            } else {
                                muteIcon.setVisibility(View.GONE);
                            }
                        } else {
                            disturbIcon.setVisibility(View.GONE);
                            muteIcon.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
        // Empty trimmed text shows the more-functions button, and anything else shows the send
        // button. When the last character typed is "@" and members are loaded, the soft keyboard
        // is hidden.
        chatKeyboard.getmToolBoxView().getInputEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String text = sequence.toString().trim();
                if (StringUtils2.isEmptyString(text)) {
                    chatKeyboard.getmToolBoxView().getmButtonMoreFun().setVisibility(View.VISIBLE);
                    chatKeyboard.getmToolBoxView().getmButtonSendText().setVisibility(View.GONE);
                } else {
                    chatKeyboard.getmToolBoxView().getmButtonMoreFun().setVisibility(View.GONE);
                    chatKeyboard.getmToolBoxView().getmButtonSendText().setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(text)) {
                        // split("") yields one element per char, so the last element is the last
                        // character of the trimmed text.
                        String[] chars = text.split("");
                        if ("@".equals(chars[chars.length - 1]) && groupMembers != null
                                && groupMembers.size() > 0) {
                            KeyboardUtils.hideSoftInput(getActivity());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        // 删除键整体删除 "@成员 " 文本
        chatKeyboard.getmToolBoxView().getInputEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Pressing delete at the end of text that ends with a space removes a whole
                // "@member " mention. Example: "hi @Bob " finds "@" at index 3, scans "Bob" up to
                // the final space and leaves "hi", so the character before "@" goes too, and
                // returning true consumes the key. "hi @ " and "@a b " fall through to a normal
                // one-character delete.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String text = chatKeyboard.getmToolBoxView().getInputEditText().getText().toString();
                    int selectionStart = chatKeyboard.getmToolBoxView().getInputEditText().getSelectionStart();
                    if (!TextUtils.isEmpty(text) && text.length() == selectionStart) {
                        String[] chars = text.split("");
                        if (" ".equals(chars[chars.length - 1])) {
                            for (int i = chars.length - 1; i >= 0; i--) {
                                if ("@".equals(chars[i])) {
                                    for (int j = i + 1; j < chars.length - 1 && !" ".equals(chars[j]); j++) {
                                        if (j == chars.length - 2) {
                                            // end = i - 1 drops the character just before "@". An
                                            // "@" at position 0 gives -1, which is clamped to 0,
                                            // so the input is cleared.
                                            int end = i - 1;
                                            String remain = text.substring(0, end < 0 ? 0 : end);
                                            chatKeyboard.getmToolBoxView().getInputEditText().setText(remain);
                                            Selection.setSelection(chatKeyboard.getmToolBoxView().getInputEditText().getText(),
                                                    chatKeyboard.getmToolBoxView().getInputEditText().getText().length());
                                            return true;
                                        }
                                    }
                                    return false;
                                }
                            }
                            return false;
                        }
                    }
                }
                return false;
            }
        });
        inputListener = new StateCallback() {
            @Override
            public void onStateChanged(String text) {
                String current = chatKeyboard.getmToolBoxView().getInputEditText().getText().toString();
                inputBuffer.delete(0, inputBuffer.length());
                inputBuffer.append(current).append(text);
                chatKeyboard.getmToolBoxView().getInputEditText().setText(inputBuffer.toString());
                Selection.setSelection(chatKeyboard.getmToolBoxView().getInputEditText().getText(),
                        chatKeyboard.getmToolBoxView().getInputEditText().getText().length());
            }
        };
        // A GroupFriendsBean passed in the arguments skips the group-list request. getArguments()
        // must not be null here.
        groupFriendsBean = (GroupFriendsBean) getArguments().getSerializable("GroupFriendsBean");
        if (groupFriendsBean != null) {
            applyGroupList();
        } else {
            loadGroupChatList();
        }
        // Speaker mode true hides the earpiece switch icon and shows the speaker banner, but only
        // when coming from earpiece mode. Speaker mode false shows the earpiece banner and the
        // switch icon every time.
        earModeListener = new BaseMsgXXTFragment.EarModeListener() {
            @Override
            public void onEarLayoutHidden() {
                earLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSpeakerModeChanged(boolean speaker) {
                if (speaker) {
                    if (!speakerOn) {
                        earLayout.setVisibility(View.VISIBLE);
                        earIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_loud_blue));
                        earText.setText(context.getResources().getString(com.zentaria.dallas_core.R.string.chat_speaker_mode_on));
                        voiceSwitchIcon.setVisibility(View.GONE);
                        speakerOn = true;
                    }
                } else {
                    earLayout.setVisibility(View.VISIBLE);
                    earIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_ear_blue));
                    earText.setText(context.getResources().getString(com.zentaria.dallas_core.R.string.chat_speaker_mode_off));
                    voiceSwitchIcon.setVisibility(View.VISIBLE);
                    speakerOn = false;
                }
            }
        };
        // Closing the quote bar also clears the quote from moreValue, so the next message is sent
        // without it.
        chatKeyboard.getmToolBoxView().getImgOtherCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.GONE);
                chatKeyboard.getmToolBoxView().getTxOtherContent().setText("");
                moreValue.setQuoteContent("");
            }
        });
        // Tapping the status part of the notify bar marks the notice completed for this user.
        chatKeyboard.getmToolBoxView().getTv_muc_title_status().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMucCompleteNotice();
            }
        });
        // Marks the notice as opened (noticeIsShow "2") before reloading settings and opening the
        // editor. groupChatBean must already be loaded, because the admin flag is read from it.
        chatKeyboard.getmToolBoxView().getTv_muc_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyContentLayout.setVisibility(View.GONE);
                ChatRecord chatRecord = ChatDao.getLatestRecordFor(chatUser.getMeUsername(), chatUser.getFriendUsername());
                chatRecord.setNoticeIsShow("2");
                DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                loadMucSetting();
                EditMucNoticeFragment fragment = new EditMucNoticeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                bundle.putString("isAdmin", groupChatBean.getIsAdmin());
                fragment.setArguments(bundle);
                startFragment(fragment);
            }
        });
    }

    @Override
    public Object setLayout() {
        return R.layout.chat_xxt_fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 996 comes from openFilePicker, and only RESULT_OK is handled.
        if (requestCode == 996 && resultCode == Activity.RESULT_OK) {
            String path = StoragePaths.getPathFromUri(context, data.getData());
            // 文件上限 20MB
            String fileSize = FileSizeUtils.checkSize(path, 20971520L);
            // 20971520 bytes is 20 x 1024 x 1024. checkSize returns "limit" above that; otherwise
            // its returned string is passed on as fileSize.
            if ("limit".equals(fileSize)) {
                ToastUtil.showLong(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.chat_file_04));
            } else {
                // The name is everything after the last "/", so ".../docs/report.pdf" gives
                // "report.pdf". The whole file is Base64-encoded in memory before upload.
                String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                String base64 = BitmapUtils.fileToBase64(path);
                String mTime = DateUtils2.utcNowIso();
                uploadFileToServer(name, name + "," + base64, mTime, fileSize);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back saves the draft with saveDraft(false), hides the keyboard, pops this fragment and
        // finishes the hosting activity.
        if (id == R.id.btn_back) {
            saveDraft(false);
            KeyboardUtils.hideSoftInput(getActivity());
            popFragment();
            getActivity().finish();
        } else if (id == com.zentaria.dallas_mo.R.id.img_suspend) {
            // 无操作
        } else if (id == R.id.img_share_content) {
            KeyboardUtils.hideSoftInput(getActivity());
            // Group details open only once groupList is loaded. The bundle carries the name, id
            // and count of the matching entry plus groupChatBean and chatUser, and the fragment is
            // started from the parent fragment when one exists.
            if (groupList != null && groupList.size() > 0) {
                GroupChatFragment fragment = new GroupChatFragment(selfFragment);
                Bundle bundle = new Bundle();
                for (int i = 0; i < groupList.size(); i++) {
                    if (groupList.get(i).getName().equals(chatUser.getFriendUsername())) {
                        bundle.putString("roomName", groupList.get(i).getName());
                        bundle.putString("roomId", groupList.get(i).getRoomid());
                        bundle.putString("count", groupList.get(i).getMemberCount());
                        break;
                    }
                }
                bundle.putSerializable("groupChatBean", groupChatBean);
                bundle.putParcelable("ChatUser", chatUser);
                fragment.setArguments(bundle);
                if (getParentDallasFragment() == null) {
                    getSupportDelegate().start(fragment);
                    return;
                }
                getParentDallasFragment().getSupportDelegate().start(fragment);
            }
        } else if (id == com.zentaria.dallas_mo.R.id.ll_call_state) {
            // 无操作
        } else if (id == R.id.tv_call_add) {
            JSONObject object = new JSONObject();
            try {
                for (int i = 0; i < groupList.size(); i++) {
                    if (groupList.get(i).getName().equals(chatUser.getFriendUsername())) {
                        object.put("RoomId", groupList.get(i).getRoomid());
                        break;
                    }
                }
                object.put("RoomJid", chatUser.getChatJid());
                object.put("FriendsList", callFriends);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_call_dialog_cancel) {
            // Closing the call dialog hides both the mask and the friend grid.
            maskingView.setVisibility(View.GONE);
            callFriendLayout.setVisibility(View.GONE);
        } else if (id == com.zentaria.dallas_core.R.id.tv_cancel) {
            // Leaving select mode clears every selection and restores the title bar buttons.
            backButton.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.GONE);
            shareImage.setVisibility(View.VISIBLE);
            moreSelectLayout.setVisibility(View.GONE);
            List<ChatMessage> list = adapter.getDataList();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(false);
            }
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
        } else if (id == R.id.img_onebyone) {
            // One-by-one forward checks selected only for emptiness. The whole adapter list,
            // selection flags included, goes into the bundle.
            List<ChatMessage> list = adapter.getDataList();
            List<ChatMessage> selected = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    selected.add(list.get(i));
                }
            }
            if (selected.size() == 0) {
                ToastUtil.show(context, "请选择要转发消息！");
                return;
            }
            ForwardImageFragment fragment = new ForwardImageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Photos", (Serializable) list);
            bundle.putString("TYPE", "MORE");
            bundle.putString("MORE_TYPE", "逐条转发");
            fragment.setArguments(bundle);
            startFragment(fragment);
        } else if (id == R.id.img_more_message) {
            // Merge forward allows between 1 and 15 selected messages. Like the one-by-one path,
            // it passes the full list, and it also adds FORM "MultiChat".
            List<ChatMessage> list = adapter.getDataList();
            List<ChatMessage> selected = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    selected.add(list.get(i));
                }
            }
            if (selected.size() == 0) {
                ToastUtil.show(context, "请选择要转发消息！");
                return;
            }
            if (selected.size() > 15) {
                ToastUtil.show(context, "最多转发15条消息！");
                return;
            }
            ForwardImageFragment fragment = new ForwardImageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Photos", (Serializable) list);
            bundle.putString("TYPE", "MORE");
            bundle.putString("MORE_TYPE", "合并转发");
            bundle.putString("FORM", "MultiChat");
            fragment.setArguments(bundle);
            startFragment(fragment);
        } else if (id == R.id.tv_more_delete) {
            // After confirmation, the selected messages are removed from the adapter and the
            // database, and the chat's ChatRecord is updated to describe the new last message.
            DeleteChatMsgDialog dialog = new DeleteChatMsgDialog(context);
            dialog.setContent("确定删除已选消息");
            dialog.setListener(new DeleteChatMsgDialog.DeleteChatListener() {
                @Override
                public void onConfirm() {
                    backButton.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.GONE);
                    shareImage.setVisibility(View.VISIBLE);
                    moreSelectLayout.setVisibility(View.GONE);
                    List<ChatMessage> list = adapter.getDataList();
                    List<ChatMessage> selected = new ArrayList<>();
                    int count = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect()) {
                            count++;
                            selected.add(list.get(i));
                        }
                    }
                    if (count == selected.size()) {
                        list.removeAll(selected);
                        if (list.size() == 0) {
                            ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper()
                                    .queryFirst(ChatRecord.class, "friendUserName=?",
                                            new String[]{chatUser.getFriendUsername()}, null, null);
                            // With nothing left, the record keeps the first removed message's type
                            // with empty content.
                            chatRecord.setLastMessage(selected.get(0).getMessageType(), "");
                            chatRecord.setSendOk(true);
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                            EventBus.getDefault().post(chatRecord);
                        } else {
                            ChatMessage lastMessage = list.get(list.size() - 1);
                            ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper()
                                    .queryFirst(ChatRecord.class, "friendUserName=?",
                                            new String[]{chatUser.getFriendUsername()}, null, null);
                            chatRecord.setLastMessage(lastMessage.getMessageType(), lastMessage.getContent());
                            if (lastMessage.isMulti()) {
                                // A stored moreMsg of "empNo,name,role,app" yields "name". With
                                // two parts or fewer, the nickname is cleared.
                                String[] parts = lastMessage.getMoreMsg().split(",");
                                chatRecord.setFriendNickname(parts.length > 2 ? parts[1] : "");
                            }
                            chatRecord.setmMessageType(lastMessage.getMessageType());
                            chatRecord.setSendOk(lastMessage.isSendOk());
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                            EventBus.getDefault().post(chatRecord);
                        }
                        DatabaseManager.getInstance().getPrimaryHelper().deleteList(selected);
                        adapter.setSelectMode(false);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void cancel() {}
            });
            dialog.show();
        } else if (id == R.id.ly_notify_content) {
            // Same as tapping the notify title, except that settings are not reloaded.
            notifyContentLayout.setVisibility(View.GONE);
            ChatRecord chatRecord = ChatDao.getLatestRecordFor(chatUser.getMeUsername(), chatUser.getFriendUsername());
            chatRecord.setNoticeIsShow("2");
            DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
            EditMucNoticeFragment fragment = new EditMucNoticeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putString("isAdmin", groupChatBean.getIsAdmin());
            fragment.setArguments(bundle);
            startFragment(fragment);
        } else if (id == R.id.tv_irecruit_come_status) {
            try {
                // The label text decides the action. The "coming" text ends the service through
                // finishIrecruit. The "over" text hides the banner, sets the status to "11" and
                // sends notice 11.
                if (TextUtils.equals(irecruitStatusText.getText(), getString(com.zentaria.dallas_mo.R.string.irecruit_coming))) {
                    finishIrecruit();
                } else if (TextUtils.equals(irecruitStatusText.getText(), getString(com.zentaria.dallas_mo.R.string.irecruit_over))) {
                    irecruitComeLayout.setVisibility(View.GONE);
                    irecruitNameText.setText("");
                    irecruitStatusText.setText("");
                    JSONArray array = new JSONArray();
                    JSONObject obj = new JSONObject();
                    obj.put("ChineseName", "11,"+"\"" + AppPrefs.getChineseName() + "\"");
                    obj.put("EmpName", "11,"+"\"" + AppPrefs.getEmpName() + "\"");
                    obj.put("EnName", "11,"+"\"" + AppPrefs.getEnName() + "\"");
                    array.put(obj);
                    irecruitStatus = "11";
                    sendNoticeMessageLogged(array.toString().replace("[", "").replace("]", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_keep_group) {
            // Confirming the dialog starts recoverMuc.
            KeepGroupDialog dialog = new KeepGroupDialog(context);
            dialog.setListener(new KeepGroupDialog.KeepGroupListener() {
                @Override
                public void onConfirm() {
                    recoverMuc();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Receives every String posted on EventBus on the main thread, including the avatar event, and
     * rebuilds inputBuffer each time; only "sendMucNotice" acts. That path marks the chat read,
     * flags the newest text not yet marked "2", reloads settings and saves the draft. It then
     * sends "@", the chat_all text, a space and a newline with status "1", which goes out through
     * sendMessageForNotify.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMucNotice(String event) {
        inputBuffer.delete(0, inputBuffer.length());
        inputBuffer.append("@").append(context.getResources().getString(com.zentaria.dallas_mo.R.string.chat_all)).append(" ")
                .append("\n");
        String text = inputBuffer.toString();
        if (event.equals("sendMucNotice")) {
            ChatDao.markAllAsRead(chatUser.getMeUsername(), chatUser.getFriendUsername());
            if (adapter != null && adapter.getDataList().size() > 0) {
                System.out.println("msgFail*******************sendMucNotice--2");
                // Scans from the newest message and stops at the first text whose notifyStatus is
                // not "2", marking it "2" and re-adding it to the list.
                for (int i = adapter.getDataList().size() - 1; i >= 0; i--) {
                    if (adapter.getDataList().get(i).getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()
                            && !TextUtils.equals(adapter.getDataList().get(i).getNotifyStatus(), "2")) {
                        System.out.println("msgFail*******************sendMucNotice--3");
                        ChatMessage chatMessage = adapter.getDataList().get(i);
                        chatMessage.setNotifyStatus("2");
                        System.out.println("msgFail*******************sendMucNotice--1");
                        addMessageItem(chatMessage);
                        break;
                    }
                }
            }
            loadMucSetting();
            saveDraft(true);
            if (!TextUtils.isEmpty(text) && text.length() > 1000) {
                text = text.substring(0, 1000);
            }
            System.out.println("msgFail*******************sendMucNotice--4");
            if (multiUserChat != null) {
                sendTextMessage(text, false, null, "1");
            } else {
                multiUserChat = XmppManager.getInstance().getMultiUserChat(chatUser.getChatJid());
                if (multiUserChat != null) {
                    sendTextMessage(text, false, null, "1");
                } else {
                    Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Resets the call friend list only when the selection was started with "mediaCode". The
     * received contact list itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptManyPeopleListener(List<ContactEntityAddress> list) {
        if (callSelectCode.equals("mediaCode")) {
            callSelectCode = "";
            callFriends = new JSONArray();
        }
    }

    /**
     * The central handler for ChatMessage events, run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(ChatMessage message) {
        LogUtils2.debug("smack====Multi===mChatUser.getMeUsername()====" + chatUser.getMeUsername());
        LogUtils2.debug("smack====Multi===message.getMeUsername()====" + message.getMeUsername());
        LogUtils2.debug("smack====Multi===mChatUser.getFriendUsername()====" + chatUser.getFriendUsername());
        LogUtils2.debug("smack====Multi===message.getFriendUsername()====" + message.getFriendUsername());
        // && binds tighter than ||, so this matches an image with status "2" or "3" and an empty
        // line status. Such updates are applied whatever chat they belong to.
        if (message.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()
                && TextUtils.equals(message.getMsgStatus(), "2") && TextUtils.isEmpty(message.getMsgLineStatus())
                || message.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()
                && TextUtils.equals(message.getMsgStatus(), "3") && TextUtils.isEmpty(message.getMsgLineStatus())) {
            addMessageItem(message);
        } else if (!resendPending) {
            // While resendPending is false, only events for this chat are handled: same me and
            // friend usernames, and multi. Incoming text with notifyStatus "1" reloads the
            // settings and marks the newest unmarked text "2".
            if (chatUser.getMeUsername().equals(message.getMeUsername())
                    && chatUser.getFriendUsername().equals(message.getFriendUsername()) && message.isMulti()) {
                if (!message.isMeSend() && message.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()
                        && message.isMulti() && TextUtils.equals(message.getNotifyStatus(), "1")) {
                    loadMucSetting();
                    if (adapter != null && adapter.getDataList().size() > 0) {
                        for (int i = adapter.getDataList().size() - 1; i >= 0; i--) {
                            if (adapter.getDataList().get(i).getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()
                                    && !TextUtils.equals(adapter.getDataList().get(i).getNotifyStatus(), "2")) {
                                ChatMessage chatMessage = adapter.getDataList().get(i);
                                chatMessage.setNotifyStatus("2");
                                addMessageItem(chatMessage);
                                break;
                            }
                        }
                    }
                }
                // BACK messages replace their list item. Every other type except call state goes
                // through updateMessageList.
                if (message.getMessageType() == MessageType.MESSAGE_TYPE_BACK.value()) {
                    addMessageItem(message);
                    LogUtils2.debug("smack====Multi===message.getMessageType()====" + message.getMessageType());
                } else if (message.getMessageType() != MessageType.MESSAGE_TYPE_CALL_STATE.value()) {
                    updateMessageList(message);
                }
                // Incoming notices reload the member list, then act on the code before the first
                // comma of ChineseName. Example: a ChineseName of 12,"N" sets mucMute "1" and
                // mutes this user unless "N" contains one of the user's three names.
                if (!message.isMeSend() && message.getMessageType() == MessageType.MESSAGE_TYPE_MULTI_NOTICE.value()
                        && message.isMulti()) {
                    for (int i = 0; i < groupList.size(); i++) {
                        if (groupList.get(i).getName().equals(chatUser.getFriendUsername())) {
                            loadRoomMembers(groupList.get(i).getRoomid());
                            break;
                        }
                    }
                    if (message.getContent().startsWith("{")) {
                        String[] strs = JSON.parseObject(message.getContent(), LanguageTypeBean.class).getChineseName()
                                .split(",");
                        // Code 6 reloads all messages. Codes 9, 10 and 11 update the irecruit
                        // banner and status the same way checkIrecruitStatus does.
                        if (strs[0].equals("6") && strs.length >= 2) {
                            reloadMessages();
                        } else if (strs[0].equals("9") && strs.length >= 2) {
                            irecruitStatus = "9";
                            showIrecruitComing(strs[1]);
                        } else if (strs[0].equals("10") && strs.length >= 2) {
                            irecruitStatus = "10";
                            irecruitComeLayout.setVisibility(View.VISIBLE);
                            irecruitNameText.setText(irecruitNameText.getText().toString()
                                    .replace(context.getResources().getString(com.zentaria.dallas_core.R.string.irecruit_status_01),
                                            context.getResources().getString(com.zentaria.dallas_core.R.string.irecruit_status_03)));
                            irecruitStatusText.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.irecruit_over));
                        } else if (strs[0].equals("11") && strs.length >= 2) {
                            irecruitStatus = "11";
                            irecruitComeLayout.setVisibility(View.GONE);
                            irecruitNameText.setText("");
                            irecruitStatusText.setText("");
                        } else if (strs[0].equals("12") && strs.length >= 2) {
                            mucMute = "1";
                            if (!strs[1].contains(AppPrefs.getEmpName())
                                    && !strs[1].contains(AppPrefs.getEnName())
                                    && !strs[1].contains(AppPrefs.getChineseName())) {
                                setNoDisturbing(true);
                            }
                        } else if (strs[0].equals("13") && strs.length >= 2) {
                            mucMute = "0";
                            if (!strs[1].contains(AppPrefs.getEmpName())
                                    && !strs[1].contains(AppPrefs.getEnName())
                                    && !strs[1].contains(AppPrefs.getChineseName())) {
                                setNoDisturbing(false);
                            }
                        } else if (strs[0].equals("14") && strs.length >= 2) {
                            // Codes 14 and 15 from another user reach only admins. The newest text
                            // not marked "2" gets notifyStatus "0" or "1" and is redrawn.
                            if (!strs[1].contains(AppPrefs.getEmpName())
                                    && !strs[1].contains(AppPrefs.getEnName())
                                    && !strs[1].contains(AppPrefs.getChineseName())
                                    && !TextUtils.equals(isAdmin, "0")) {
                                if (adapter != null && adapter.getDataList().size() > 0) {
                                    for (int i = adapter.getDataList().size() - 1; i >= 0; i--) {
                                        if (adapter.getDataList().get(i).getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()
                                                && !TextUtils.equals(adapter.getDataList().get(i).getNotifyStatus(), "2")) {
                                            ChatMessage chatMessage = adapter.getDataList().get(i);
                                            chatMessage.setNotifyStatus("0");
                                            addMessageItem(chatMessage);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (strs[0].equals("15") && strs.length >= 2) {
                            if (!strs[1].contains(AppPrefs.getEmpName())
                                    && !strs[1].contains(AppPrefs.getEnName())
                                    && !strs[1].contains(AppPrefs.getChineseName())
                                    && !TextUtils.equals(isAdmin, "0")) {
                                if (adapter != null && adapter.getDataList().size() > 0) {
                                    for (int i = adapter.getDataList().size() - 1; i >= 0; i--) {
                                        if (adapter.getDataList().get(i).getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()
                                                && !TextUtils.equals(adapter.getDataList().get(i).getNotifyStatus(), "2")) {
                                            ChatMessage chatMessage = adapter.getDataList().get(i);
                                            chatMessage.setNotifyStatus("1");
                                            addMessageItem(chatMessage);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (strs[0].equals("16") && strs.length >= 2) {
                            // 完成通知无需处理
                        } else if (strs[0].equals("17") && strs.length >= 2) {
                            // Code 17 re-enables and shows the keyboard and share button, undoing
                            // the disbanded state that applyGroupList sets.
                            chatKeyboard.getmToolBoxView().getmButtonVoice().setClickable(true);
                            chatKeyboard.getmToolBoxView().getmButtonSendText().setClickable(true);
                            chatKeyboard.getmToolBoxView().getmInputEditText().setEnabled(true);
                            chatKeyboard.getmToolBoxView().getmButtonMoreFun().setClickable(true);
                            chatKeyboard.setVisibility(View.VISIBLE);
                            lineView.setVisibility(View.VISIBLE);
                            disbandTip.setVisibility(View.GONE);
                            shareImage.setVisibility(View.VISIBLE);
                            shareImage.setClickable(true);
                        }
                    }
                }
            }
        } else {
            // The resend path: the flag is cleared and this one event is re-added without the chat
            // filter.
            System.out.println("msgFail*******************UpdateCanceImgProgress");
            resendPending = false;
            addMessageItem(message);
        }
        // Any notice, sent or received, for any chat refreshes the unread count and reloads the
        // group list.
        if (message.getMessageType() == MessageType.MESSAGE_TYPE_MULTI_NOTICE.value()) {
            refreshGroupList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //刷新未读数
    public void refreshGroupList() {
        // The listener is static in BaseMsgXXTFragment and shared across screens.
        // loadGroupChatList then re-runs applyGroupList and every request chained from it,
        // including offline messages.
        BaseMsgFragment.UnreadCallback listener = BaseMsgXXTFragment.currentListener;
        if (listener != null) {
            listener.onUnreadCleared();
        }
        loadGroupChatList();
    }

    /**
     * Sends text to the room. After the irecruit gate it strips control characters and sends on
     * the io thread. A resend (chatMessage3 set) reuses the original type and time and updates its
     * row. A new message uses type "15" for emoji text or "0" otherwise, and inserts a row
     * carrying status as notifyStatus. A failure marks the existing row "3" or inserts a new row
     * with status "3".
     */
    public void sendTextMessage(String text, boolean aboolean, ChatMessage chatMessage3, String status) {
        if (StringUtils2.isEmptyString(text)) {
            return;
        }
        if (TextUtils.equals(irecruitStatus, "9")) {
            finishIrecruit();
        } else if (TextUtils.equals(irecruitStatus, "11")) {
            Toast.makeText(context, "已结束服务", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.equals(irecruitStatus, "0")) {
            Toast.makeText(context, "未开始服务", Toast.LENGTH_SHORT).show();
            return;
        }
        final boolean resend;
        if (aboolean) {
            resend = true;
        } else {
            resend = false;
        }
        //过滤特殊字符
        String newText = "";
        // Removes code points below 0x20 except tab, line feed and carriage return. Example: "a",
        // char 7, "b", newline becomes "ab" followed by the newline. Text made only of such
        // characters returns below without sending.
        for (int i = 0; i < text.length(); i++) {
            int unicode = Integer.valueOf(text.charAt(i));
            if (unicode < 0x20 && unicode != 0x09 && unicode != 0x0A && unicode != 0x0D) {
                //筛选掉控制字符
            } else {
                newText += text.charAt(i);
            }
        }
        if (StringUtils2.isEmptyString(newText)) {
            return;
        }
        String finalMsg = newText;
        Observable.just(finalMsg)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String content) {
                        boolean isEmotion = (ChatEmojiHelper.hasCatEmoji(context, content, selfFragment));
                        MessageType type = isEmotion ? MessageType.MESSAGE_TYPE_EMOTION : MessageType.MESSAGE_TYPE_TEXT;
                        try {
                            sendTime = DateUtils2.utcNowIso();
                            System.out.println("msgFail*******************send1");
                            // resendPending is set from the resend argument on the io thread, so
                            // it is already raised when the row event below reaches
                            // onReceiveChatMessageEvent.
                            resendPending = resend;
                            if (chatMessage3 != null) {
                                // For a resend, the at-all flag is set only when the original
                                // row's type is 0. A match needs the trailing space, so "@All hi"
                                // counts but "@Allen" does not.
                                if ((content.contains("@所有人 ") || content.contains("@All ")) && "1".equals(atAllFlag) && "0".equals(String.valueOf(chatMessage3.getMessageType()))) {
                                    moreValue.setAtAllFlag("1");
                                } else {
                                    moreValue.setAtAllFlag("0");
                                }
                                ChatSender.sendMessage(multiUserChat, content,
                                        Integer.toString(chatMessage3.getMessageType()), moreMsg, null, null,
                                        null, chatMessage3.getmSendTime(), moreValue.toString());
                            } else {
                                if ((content.contains("@所有人 ") || content.contains("@All ")) && "1".equals(atAllFlag)) {
                                    moreValue.setAtAllFlag("1");
                                } else {
                                    moreValue.setAtAllFlag("0");
                                }
                                if (ChatEmojiHelper.hasCatEmoji(context, content, selfFragment)) {
                                    ChatSender.sendMessage(multiUserChat, content,
                                            "15", moreMsg, null, null,
                                            null, sendTime, moreValue.toString());
                                } else {
                                    // The confidentiality level comes from the toolbox's encrypt
                                    // toggle and is cleared again after a successful send.
                                    moreValue.setConfidentialLevel(chatKeyboard.getmToolBoxView().getTextEncryptFlag());
                                    // Status "1", the notify-all text from onMucNotice, goes
                                    // through sendMessageForNotify. Status "2", used by send,
                                    // takes the normal path.
                                    if (status != null && TextUtils.equals(status, "1")) {
                                        ChatSender.sendMessageForNotify(multiUserChat, content,
                                                "0", moreMsg, null, null,
                                                null, sendTime, moreValue.toString(), status);
                                    } else {
                                        ChatSender.sendMessage(multiUserChat, content,
                                                "0", moreMsg, null, null,
                                                null, sendTime, moreValue.toString());
                                    }
                                }
                            }
                            if (resend) {
                                ChatMessage chatMessage2 = ChatDao.findMessage(chatMessage3);
                                if (chatMessage2 != null) {
                                    chatMessage2.setSendOk(true);
                                    chatMessage2.setMsgStatus("2");
                                    chatMessage2.setMessageType(chatMessage3.getMessageType());
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage2);
                                    EventBus.getDefault().post(chatMessage2);
                                }
                            } else {
                                // New rows take the EMOTION or TEXT type from the emoji check,
                                // matching the "15" or "0" stanza type sent above.
                                ChatMessage chatMessage = new ChatMessage(type.value(), true);
                                chatMessage.setFriendNickname(chatUser.getFriendNickname());
                                chatMessage.setFriendUsername(chatUser.getFriendUsername());
                                chatMessage.setMeUsername(chatUser.getMeUsername());
                                chatMessage.setMeNickname(chatUser.getMeNickname());
                                chatMessage.setmSendTime(sendTime);
                                chatMessage.setDatetime(DateUtils2.utcToLocal(sendTime));
                                chatMessage.setMoreMsg(moreMsg);
                                chatMessage.setJsonMsg(moreValue.toString());
                                chatMessage.setMulti(true);
                                chatMessage.setContent(content);
                                chatMessage.setSendOk(true);
                                chatMessage.setMsgStatus("2");
                                chatMessage.setNotifyStatus(status);
                                DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                EventBus.getDefault().post(chatMessage);
                            }

                            // The quote bar is hidden through a posted Runnable because this code
                            // runs on the io thread, and views must be changed on the UI thread.
                            chatKeyboard.getmToolBoxView().getRlOther().post(new Runnable() {
                                @Override
                                public void run() {
                                    chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.GONE);
                                    chatKeyboard.getmToolBoxView().getTxOtherContent().setText("");
                                }
                            });
                            moreValue.setQuoteContent("");
                            moreValue.setConfidentialLevel("");
                        } catch (Exception e) {
                            LogUtils2.error(getClass(), "send message failure");
                            // A failed resend marks the existing row "3". A failed new send still
                            // inserts a row marked "3", so the text stays in the list.
                            if (resend) {
                                ChatMessage chatMessage2 = ChatDao.findMessage(chatMessage3);
                                if (chatMessage2 != null) {
                                    chatMessage2.setSendOk(false);
                                    chatMessage2.setMsgStatus("3");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage2);
                                    EventBus.getDefault().post(chatMessage2);
                                    LogUtils2.debug("smack=ChatFragment====messages==message=flag==send message failure");

                                }
                            } else {
                                LogUtils2.debug("smack=ChatFragment====messages==message=flag3==send message failure");
                                ChatMessage chatMessage = new ChatMessage(type.value(), true);
                                chatMessage.setFriendNickname(chatUser.getFriendNickname());
                                chatMessage.setFriendUsername(chatUser.getFriendUsername());
                                chatMessage.setMeUsername(chatUser.getMeUsername());
                                chatMessage.setMeNickname(chatUser.getMeNickname());
                                chatMessage.setmSendTime(sendTime);
                                chatMessage.setDatetime(DateUtils2.utcToLocal(sendTime));
                                chatMessage.setMoreMsg(moreMsg);
                                chatMessage.setJsonMsg(moreValue.toString());
                                chatMessage.setMulti(true);
                                chatMessage.setContent(content);
                                chatMessage.setSendOk(false);
                                chatMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                EventBus.getDefault().post(chatMessage);
                            }
                        }
                    }
                });
    }

    /**
     * Saves the draft, cuts the text to its first 1000 characters and sends it with notify status
     * "2", fetching multiUserChat again when it is null. Example: 1500 characters go out as the
     * first 1000.
     */
    @Override
    public void send(String editTextContent) {
        saveDraft(true);
        if (!TextUtils.isEmpty(editTextContent) && editTextContent.length() > 1000) {
            editTextContent = editTextContent.substring(0, 1000);
        }
        if (multiUserChat != null) {
            sendTextMessage(editTextContent, false, null, "2");
        } else {
            multiUserChat = XmppManager.getInstance().getMultiUserChat(chatUser.getChatJid());
            if (multiUserChat != null) {
                sendTextMessage(editTextContent, false, null, "2");
            } else {
                Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Registers a callback that sends the voice file once the record-audio permission flow reports
     * back, then starts that flow. A null file is ignored, and time becomes the voice length
     * string.
     */
    @Override
    public void sendVoice(final File voiceFile, final int time) {
        CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new Callback2<CallbackType>() {
            @Override
            public void onResult(@NonNull CallbackType callbackType) {
                if (voiceFile == null) {
                    return;
                }
                sendFileMessage(voiceFile, MessageType.MESSAGE_TYPE_VOICE.value(), String.valueOf(time), null);
            }
        });
        requestRecordAudioPermission();
    }

    /**
     * Makes sure multiUserChat is available before calling sendMediaMessage. Otherwise it shows a
     * disconnect toast on the UI thread, because callers such as the crop callback may not be on
     * it.
     */
    public void sendFileMessage(File file, final int type, final String
            audioLength, Uri uri) {
        if (multiUserChat != null) {
            sendMediaMessage(file, type, audioLength, true, uri);
        } else {
            multiUserChat = XmppManager.getInstance().getMultiUserChat(chatUser.getChatJid());
            if (multiUserChat != null) {
                sendMediaMessage(file, type, audioLength, true, uri);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }

    /**
     * Runs the same availability check as sendFileMessage before uploading a picked document
     * through uploadBase64Image.
     */
    public void uploadFileToServer(String name, String images, final String mTime, String fileSize) {

        if (multiUserChat != null) {
            uploadBase64Image(name, images, mTime, fileSize);
        } else {
            multiUserChat = XmppManager.getInstance().getMultiUserChat(chatUser.getChatJid());
            if (multiUserChat != null) {
                uploadBase64Image(name, images, mTime, fileSize);
            } else {
                getActivity().runOnUiThread(() -> Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show());
            }
        }

    }

    @Override
    public void clearMessages() {
        super.clearMessages();
    }

    /**
     * Shows the quote bar and stores the quote in moreValue as "type,name,payload": text as
     * "0,name,content", image as "2,name,picCompress", emoji as "15,name,content". name is index 1
     * of the quoted message's moreMsg. Other types leave the quote empty while the bar is still
     * shown.
     */
    public void setQuoteMessage(ChatMessage chatMessage) {
        chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.VISIBLE);
        String name2 = "";
        String address2 = "";
        if (!TextUtils.isEmpty(chatMessage.getMoreMsg()) && chatMessage.getMoreMsg().split(",").length >= 2) {
            name2 = chatMessage.getMoreMsg().split(",")[1];
        }
        if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
            address2 = "0," + name2 + "," + chatMessage.getContent();
            String s = name2 + ":" + chatMessage.getContent();
            chatKeyboard.getmToolBoxView().getTxOtherContent().setText(ChatEmojiHelper.parseWithLinks(context, s, selfFragment));
        } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            address2 = "2," + name2 + "," + chatMessage.getPicCompress();
            String s = name2 + ":图片";
            chatKeyboard.getmToolBoxView().getTxOtherContent().setText(s);
        } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
            address2 = "15," + name2 + "," + chatMessage.getContent();
            // Emoji contents ending in "-图文]" or "-文字]" keep only the part before the first "-"
            // and close it with "]". Example: "[smile-文字]" shows as "name:[smile]".
            if (chatMessage.getContent().endsWith("-图文]") || chatMessage.getContent().endsWith("-文字]")) {
                String[] s1 = chatMessage.getContent().split("-");
                address2 = "15," + name2 + "," + chatMessage.getContent();
                String s = name2 + ":" + s1[0] + "]";
                chatKeyboard.getmToolBoxView().getTxOtherContent().setText(s);
            } else {
                String s = name2 + ":" + chatMessage.getContent();
                chatKeyboard.getmToolBoxView().getTxOtherContent().setText(s);
            }
        }
        moreValue.setQuoteContent(address2);
    }

    public void setGroupChatBean(GroupChatBean2 groupChatBean) {
        this.groupChatBean = groupChatBean;
    }

}
