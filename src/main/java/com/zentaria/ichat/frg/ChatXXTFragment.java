/*
 * Runs a one-to-one XMPP chat screen on top of BaseMsgXXTFragment: onInitView resolves the Smack
 * Chat for chatUser, fills the title and do-not-disturb icon off the main thread, and wires the
 * input box, multi-select toolbar and callbacks, returning early when chatUser is null. Text goes
 * send → sendTextMessage; images and voice go sendFileOrMedia → sendMedia → REST upload →
 * ChatSender; picked documents go onActivityResult → sendAttachment → sendBase64File. The send
 * paths store or update a ChatMessage row and post it on EventBus, where onReceiveChatMessageEvent
 * routes it into the list. The fields chat, moreMsg, moreValueBean, sendTime and resend carry
 * state between these calls.
 */
package com.zentaria.ichat.frg;

import com.zentaria.smack_im.VCardFields;
import com.zentaria.smack_im.ChatSender;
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
import com.zentaria.dallas_core.util.callback.Callback2;
import com.zentaria.dallas_core.util.callback.CallbackRegistry;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.dialog.CheckOutChatDialog;
import com.zentaria.dallas_core.util.dialog.DeleteChatMsgDialog;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.WatermarkUtils;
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
import com.zentaria.iportalandroid.R;
import com.lib.base.util.AppUtil;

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

/**
 * 聊天 页面
 */
public class ChatXXTFragment extends BaseMsgXXTFragment implements View.OnClickListener {

    /**
     * The same text also serves as the hard-coded log tag prefix in stripSubstring and
     * formatPhoneNumber.
     */
    private final String TAG = "全局状态监听";

    /**
     * Captured in onInitView and read later from network and Rx callbacks for toasts and
     * resources, so both stay null until onInitView has run.
     */
    private Activity activity;
    private Context context;

    private Button backBtn;

    private TextView titleTV;
    private TextView cancel;
    private LinearLayout lin_more;
    private ImageView share;
    /**
     * Smack chat for chatUser's JID, looked up in onInitView. It is null when the connection had
     * no chat; send, sendFileOrMedia and sendAttachment then look it up again before giving up
     * with a toast. Every ChatSender call in this class passes it.
     */
    private Chat chat;
    private LinearLayout ear;
    private ImageView earImg;
    private TextView earTv;

    /**
     * Filled asynchronously by loadEispAccountInfo with the peer's desk number reduced by
     * formatPhoneNumber. It is null until that response arrives and stays null if the server list
     * is empty.
     */
    private String deskTel;
    /**
     * Same as deskTel but taken from the ShortTelNo field of the same response.
     */
    private String shortTel;

    /**
     * Set to this in onInitView so anonymous classes and lambdas, where this means the inner
     * object, can hand the fragment to ChatEmojiHelper.
     */
    private ChatXXTFragment fragment;

    //时间
    private String sendTime;
    private String msgId;
    private String id;
    // 消息重发 只更新一条数据
    private boolean resend = false;

    //发送消息工时的 empNo,empName
    private String moreMsg = "";
    /**
     * Shown while this peer's NoDisturbing record has a typeId other than "0"; set from the
     * database at start and from changeNoDisturbing events afterwards.
     */
    private ImageView imgNoDisturb;
    /**
     * Visible only while playback is in earpiece mode; toggled together with isOpenSpeaker in
     * onVisibilityChanged.
     */
    private ImageView imgVoiceswitching;
    //   是否扬声器模式
    private boolean isOpenSpeaker = true;

    /**
     * Replaced by loadGroupChatList only when the server answers IsOK "1" with a non-empty list;
     * otherwise it keeps its earlier contents.
     */
    private List<GroupFriendsListBean> groupFriendsList = new ArrayList<>();
    /**
     * Shared extras for outgoing text. enname is set once in onInitView, showQuote adds quote
     * content and sendTextMessage adds the confidential level, and its toString goes out as the
     * last ChatSender argument. sendTextMessage clears quote and level after a successful send, so
     * they apply to one message only.
     */
    private MoreValueBean moreValueBean = new MoreValueBean();

    @Override
    public Object getLayoutId() {
        return R.layout.chat_xxt_fragment;
    }

    private boolean isCheck = false;

    /**
     * Reused by combineTexts, which empties it before each use so text from a previous call never
     * leaks into the next.
     */
    private StringBuffer sb = new StringBuffer();


    /**
     * Order matters here: activity, context and fragment are captured first, then a null chatUser
     * pops the page before super.initView runs. In that case none of the listeners, lookups or
     * network calls below are set up.
     */
    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        activity = getActivity();
        fragment = this;
        context = getContext();
        if (chatUser == null) {
            pop();
            return;
        }

        // Base view setup runs before the first chatKeyboard access on the next line.
        super.initView(rootView);
        //初始化小工具项
        chatKeyboard.getmKeyBoardMoreView().reloadItems(context);

        // Swaps the more-functions button for the send button as soon as the input holds a
        // non-blank character. Text made only of spaces, such as "   ", trims to empty and keeps
        // the more button.
        chatKeyboard.getmToolBoxView().getInputEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        // Falls back to the fixed role id when the stored one is null or empty; the value becomes
        // the third field of moreMsg.
        String roleId = TextUtils.isEmpty(AppPrefs.getRoleId()) ? "30567" : AppPrefs.getRoleId();
        // moreMsg is four comma-separated fields in this order: employee number, employee name,
        // role id and "app", for example "E1,Name,30567,app". The delete handler and showQuote
        // read field index 1 of a message's moreMsg as the sender's display name, so the field
        // order must not change.
        moreMsg = AppPrefs.getEmpNo() + "," + AppPrefs.getEmpName() + "," + roleId + "," + "app";
        moreValueBean.setEnname(AppPrefs.getEnName());
        titleTV = findView(butterknife.R.id.title);
        imgNoDisturb = findView(com.zentaria.dallas_mo.R.id.iv_disturb);
        imgVoiceswitching = findView(R.id.iv_voiceswitching);
        ear = findView(R.id.ll_ear);
        earImg = findView(R.id.iv_ear);
        earTv = findView(R.id.tv_ear);
        backBtn = (Button)findView(R.id.btn_back);
        // 多选
        cancel = findView(com.zentaria.dallas_core.R.id.tv_cancel);
        // Bottom bar holding the one-by-one forward, merged forward and delete actions; it is only
        // visible in multi-select mode.
        lin_more = findView(R.id.lin_more_select);

        LinearLayout onebyone = findView(R.id.img_onebyone);
        LinearLayout delete = findView(R.id.tv_more_delete);
        LinearLayout more_message = findView(R.id.img_more_message);

        // Profile button. The multi-select handlers hide it while selection is active and show it
        // again when selection ends.
        share = findView(R.id.img_share_content);
        share.setOnClickListener(this);
        // Peers whose username contains "xxtserve" get no profile button; the check is a
        // case-sensitive String.contains.
        if (chatUser.getFriendUsername().contains("xxtserve")) {
            share.setVisibility(View.GONE);
        } else {
            share.setVisibility(View.VISIBLE);
        }

        // Every click wired here is handled by onClick, which dispatches on the view id.
        backBtn.setOnClickListener(this);
        cancel.setOnClickListener(this);

        onebyone.setOnClickListener(this);
        lin_more.setOnClickListener(this);
        delete.setOnClickListener(this);
        more_message.setOnClickListener(this);

        // Logs the chat identity fields at error level for tracing; no behaviour depends on these
        // lines.
        LogUtils2.error("smack=====mChatUser=====" + chatUser.getChatJid());
        LogUtils2.error("smack=====mChatUser==getFriendNickname===" + chatUser.getFriendNickname());
        LogUtils2.error("smack=====mChatUser==getFriendUsername===" + chatUser.getFriendUsername());
        LogUtils2.error("smack=====mChatUser==getMeNickname===" + chatUser.getMeNickname());
        LogUtils2.error("smack=====mChatUser==getMeUsername===" + chatUser.getMeUsername());

        // A null chat only raises a toast. Setup continues so the screen still loads, and later
        // sends can retry the lookup.
        chat = XmppManager.getInstance().getChat(chatUser.getChatJid());
        if (chat == null) {
            Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
        }
        // The vCard is fetched on an io thread with the lowercased username and applied on the
        // main thread, because it is a network call and titleTV must be touched from the UI
        // thread.
        Observable.create(e -> {
            VCard vCard = XmppManager.getInstance().getVCard(chatUser.getFriendUsername().toLowerCase());
            e.onNext(vCard);
            e.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vCard -> {
                    // The English name is appended only when present and different from the
                    // nickname. Nickname "Nick" with enname "Eng" gives "Nick (Eng)"; a null
                    // vCard, an empty enname or an enname equal to "Nick" leaves just "Nick".
                    if (vCard != null && !TextUtils.isEmpty(VCardFields.getEnname((VCard) vCard)) && !TextUtils.equals(VCardFields.getEnname((VCard) vCard), chatUser.getFriendNickname())) {
                        titleTV.setText(chatUser.getFriendNickname() + " (" + VCardFields.getEnname((VCard) vCard) + ")");
                    } else {
                        titleTV.setText(chatUser.getFriendNickname());
                    }
                });


        // Reads this peer's do-not-disturb record by username on an io thread, then sets the icon
        // on the main thread.
        rx.Observable.create(new rx.Observable.OnSubscribe<NoDisturbing>() {
            @Override
            public void call(rx.Subscriber<? super NoDisturbing> subscriber) {
                NoDisturbing chatMessage = DatabaseManager.getInstance().getPrimaryHelper().queryOne(NoDisturbing.class,
                        chatUser.getFriendUsername());
                subscriber.onNext(chatMessage);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoDisturbing>() {
                    @Override
                    public void call(NoDisturbing noDisturbing) {
                        // No record and typeId "0" both hide the icon; any other typeId, including
                        // null, shows it.
                        if (noDisturbing == null) {
                            imgNoDisturb.setVisibility(View.GONE);
                        } else if (TextUtils.equals(noDisturbing.getTypeId(), "0")) {
                            imgNoDisturb.setVisibility(View.GONE);
                        } else {
                            imgNoDisturb.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // Each cropped image URI arrives here and is sent as an image. sendMedia's image branch
        // reads the picture through the URI, so the uri argument carries the real input and must
        // not be null.
        CallbackRegistry.getInstance().register(CallbackType.ON_CROP, new Callback2<Uri>() {

            @Override
            public void onResult(Uri args) {
                // Resolves the URI to a file path, used for logging and for the File argument.
                String path = StoragePaths.getPathFromUri(context, args);

                LogUtils2.error("smack=====mChatUser==CallbackManager===" + path);

                sendFileOrMedia(new File(path), MessageType.MESSAGE_TYPE_IMAGE.value(), null, args);
            }
        });



        // Callbacks from the base fragment: loading older messages hides the earpiece banner, and
        // visibility changes switch between speaker and earpiece.
        msgFragmentListener = new BaseMsgXXTFragment.MsgFragmentListener() {
            @Override
            public void onLoadMore() {
                ear.setVisibility(View.GONE);
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onVisibilityChanged(boolean show) {
                // true switches back to speaker only when currently in earpiece mode, so repeated
                // true calls do nothing. false always selects earpiece and shows the banner again,
                // even when already in earpiece mode.
                if (show) {
                    if (!isOpenSpeaker) {
                        ear.setVisibility(View.VISIBLE);
                        earImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_loud_blue));
                        earTv.setText(context.getResources().getString(com.zentaria.dallas_core.R.string.chat_speaker_mode_on));
                        imgVoiceswitching.setVisibility(View.GONE);
                        isOpenSpeaker = true;
                    }
                } else {
                    ear.setVisibility(View.VISIBLE);
                    earImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_ear_blue));
                    earTv.setText(context.getResources().getString(com.zentaria.dallas_core.R.string.chat_speaker_mode_off));
                    imgVoiceswitching.setVisibility(View.VISIBLE);
                    isOpenSpeaker = false;
                }
            }
        };

        // Cancelling a quote also clears moreValueBean's quote content; without that the next text
        // would still carry the dropped quote.
        chatKeyboard.getmToolBoxView().getImgOtherCancel().setOnClickListener(v -> {
            chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.GONE);
            chatKeyboard.getmToolBoxView().getTxOtherContent().setText("");
            moreValueBean.setQuoteContent("");
        });
        // The peer account lookup starts last, once chatUser is known to be non-null.
        loadEispAccountInfo();
    }


    /**
     * Dispatches the toolbar and multi-select clicks by view id; an id matching no branch is
     * ignored.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onClick(View v) {
        // The draft is saved before leaving. The page is popped and its host activity finished as
        // well, so back closes the whole chat activity rather than just this fragment.
        if(v.getId()==R.id.btn_back){//点击返回，
            saveDraft(false);//保存草稿
            KeyboardUtils.hideSoftInput(getActivity());
            pop();
            activity.finish();
        } else if (v.getId() == R.id.img_share_content) {//点击个人信息
            KeyboardUtils.hideSoftInput(getActivity());
            // Opens the profile with the peer's username, nickname and ChatFlag "1". It is started
            // through the parent fragment's delegate when one exists, so it stacks on the parent;
            // otherwise through this fragment's own.
            MsgPerInfoFragmentOrganizational fragment = new MsgPerInfoFragmentOrganizational();
            Bundle bundle = new Bundle();
            bundle.putString("empNo", chatUser.getFriendUsername());
            bundle.putString("name", chatUser.getFriendNickname());
            bundle.putString("ChatFlag", "1");
            fragment.setArguments(bundle);
            if (getParentDallasFragment() != null)
                getParentDallasFragment().getSupportDelegate().start(fragment);
            else
                getSupportDelegate().start(fragment);
        } else if (v.getId() == com.zentaria.dallas_core.R.id.tv_cancel) {
            // Leaving multi-select restores the title bar buttons and clears every item's select
            // flag before the adapter leaves selection mode, so a later selection starts empty.
            backBtn.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
            lin_more.setVisibility(View.GONE);
            List<ChatMessage> msgs = adapter.getItems();
            for (int i = 0; i < msgs.size(); i++) {
                msgs.get(i).setSelect(false);
            }
            adapter.setSelectMore(false);
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.img_onebyone) {
            // A forward with nothing selected is refused with a toast before any fragment is
            // built.
            List<ChatMessage> messages = adapter.getItems();
            List<ChatMessage> msgList = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).isSelect()) {
                    msgList.add(messages.get(i));
                }
            }
            if (msgList.size() == 0) {
                ToastUtil.showLong(context, "请选择要转发消息！");
                return;
            }

            ForwardImageFragment fra = new ForwardImageFragment();
            Bundle bundle = new Bundle();
            // The bundle carries the adapter's whole item list, select flags included, under
            // "Photos", with TYPE "MORE" and MORE_TYPE set to the one-by-one mode.
            bundle.putSerializable("Photos", ((Serializable) messages));
            bundle.putString("TYPE","MORE");
            bundle.putString("MORE_TYPE","逐条转发");
            fra.setArguments(bundle);

            startFragment(fra);


        } else if (v.getId() == R.id.img_more_message) {
            // Merged forwarding accepts between 1 and 15 selected messages; 0, or 16 and more, are
            // refused with a toast.
            List<ChatMessage> messages = adapter.getItems();
            List<ChatMessage> msgList = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).isSelect()) {
                    msgList.add(messages.get(i));
                }
            }

            if (msgList.size() == 0) {
                ToastUtil.showLong(context, "请选择要转发消息！");
                return;
            } else if (msgList.size() > 15) {
                ToastUtil.showLong(context, "最多转发15条消息！");
                return;
            }
            ForwardImageFragment fra = new ForwardImageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Photos", ((Serializable) messages));
            bundle.putString("TYPE","MORE");
            bundle.putString("MORE_TYPE","合并转发");
            // Unlike the one-by-one branch, the merged bundle also sets FORM to "Chat".
            bundle.putString("FORM","Chat");

            fra.setArguments(bundle);
            startFragment(fra);

        } else if (v.getId() == R.id.tv_more_delete) {
            // Deletion happens only after the dialog's confirm; cancel leaves the selection and
            // the data unchanged.
            DeleteChatMsgDialog deleteChatMsgDialog = new DeleteChatMsgDialog(context);
            deleteChatMsgDialog.setContent("确定删除已选消息");
            deleteChatMsgDialog.setListener(new DeleteChatMsgDialog.DeleteChatListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onConfirm() {
                    // Exits multi-select first, then removes the selected items from the adapter's
                    // list, updates the session record and finally deletes the rows from the
                    // database.
                    backBtn.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.GONE);
                    share.setVisibility(View.VISIBLE);
                    lin_more.setVisibility(View.GONE);
                    List<ChatMessage> msgs = adapter.getItems();
                    List<ChatMessage> msgList = new ArrayList<>();
                    int count = 0;
                    for (int i = 0; i < msgs.size(); i++) {
                        if (msgs.get(i).isSelect()) {
                            count++;
                            msgList.add(msgs.get(i));
                        }
                    }
                    if (count == msgList.size()) {
                        // After the selection is removed from the in-memory list, the session
                        // record's last-message preview is rebuilt from what remains.
                        msgs.removeAll(msgList);
                        if (msgs.size() == 0) {
                            // With nothing left, the preview becomes empty text typed as the first
                            // deleted message, marked sent, and the record is posted on EventBus
                            // for ChatRecord subscribers.
                            ChatRecord record = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{chatUser.getFriendUsername()}, null, null);
                            record.setLastMessage(msgList.get(0).getMessageType(), "");
                            record.setSendOk(true);
                            DatabaseManager.getInstance().getPrimaryHelper().update(record);
                            EventBus.getDefault().post(record);
                        } else {
                            // Otherwise the item at the end of the remaining list becomes the
                            // preview, which copies its type, content and send state.
                            ChatMessage chatMessage = msgs.get(msgs.size() - 1);

                            ChatRecord record = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{chatUser.getFriendUsername()}, null, null);
                            record.setLastMessage(chatMessage.getMessageType(), chatMessage.getContent());
                            if (chatMessage.isMulti()) {
                                String nickname = "";
                                // For multi messages the nickname is field 1 of moreMsg only when
                                // there are more than two fields: "E1,Name,30567,app" gives
                                // "Name", while "E1,Name" gives an empty nickname.
                                if (chatMessage.getMoreMsg().split(",").length > 2) {
                                    nickname = chatMessage.getMoreMsg().split(",")[1];
                                }
                                record.setFriendNickname(nickname);
                            }

                            record.setmMessageType(chatMessage.getMessageType());
                            record.setSendOk(chatMessage.isSendOk());
                            DatabaseManager.getInstance().getPrimaryHelper().update(record);

                            EventBus.getDefault().post(record);
                        }
                        // Rows are deleted after the record update, using the same message objects
                        // that were removed from the list.
                        DatabaseManager.getInstance().getPrimaryHelper().deleteList(msgList);
                        adapter.setSelectMore(false);
                        adapter.notifyDataSetChanged();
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
     * 接受聊天消息，添加到adapter
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(ChatMessage chatMsg) {
        // Delivered on the main thread. Image events with msgStatus "2" or "3" and an empty
        // msgLineStatus skip every other check, including the peer match, and go to
        // addMessageItem; the image upload and resend paths set those two statuses. A new image
        // row from sendMedia has status "1", so it reaches the peer check below instead.
        if ((chatMsg.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value() && TextUtils.equals(chatMsg.getMsgStatus(), "2") && TextUtils.isEmpty(chatMsg.getMsgLineStatus())) ||
                (chatMsg.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value() && TextUtils.equals(chatMsg.getMsgStatus(), "3") && TextUtils.isEmpty(chatMsg.getMsgLineStatus()))) {
            addMessageItem(chatMsg);
            LogUtils2.error("smack=ChatXXTFragment===mChatUser.getMeUsername()====1");
        } else {
            // Service tips containing that marker text are dropped.
            if (chatMsg.getMessageType() == MessageType.MESSAGE_TYPE_SERVICE_TIPS.value() &&
                    !TextUtils.isEmpty(chatMsg.getContent()) && chatMsg.getContent().contains("##123456789")) {
                // 温馨提示不添加到列表中
            } else {
                // When resend is false, only events for this exact me/friend pair that are not
                // multi messages are shown. Back messages go to addMessageItem, person and
                // delete-group messages are ignored, and everything else goes to
                // addChatMessageView.
                if (!resend) {
                    LogUtils2.error("smack=ChatXXTFragment===mChatUser.getMeUsername()====2");
                    if (chatUser.getMeUsername().equals(chatMsg.getMeUsername()) && chatUser.getFriendUsername().equals(chatMsg.getFriendUsername())) {
                        if(!chatMsg.isMulti()){
                            if (chatMsg.getMessageType() == MessageType.MESSAGE_TYPE_BACK.value()) {
                                addMessageItem(chatMsg);
                            } else if (chatMsg.getMessageType() == MessageType.MESSAGE_TYPE_PERSON.value()) {
                                //个人消息不添加到列表
                            }else if (chatMsg.getMessageType() == MessageType.MESSAGE_TYPE_DELETE_MUC.value()) {
                                // 不处理
                            } else {
                                addChatMessageView(chatMsg);
                            }
                        }
                    }
                } else {
                    LogUtils2.error("smack=ChatXXTFragment===mChatUser.getMeUsername()====3");
                    // A true resend flag, set by sendTextMessage or markSendOk before their post,
                    // sends the next event to addMessageItem without the peer check. It is cleared
                    // here, so later events take the normal path.
                    resend = false;
                    addMessageItem(chatMsg);
                }
            }
        }
    }

    /**
     * Runs on the background thread started by sendMedia; being synchronized on the fragment, it
     * never overlaps sendImageFromPath or another call of itself. Steps: decode from the URI,
     * scale, watermark, compress into two files, base64 and copy both, delete the temporaries,
     * update the stored row, then upload. Any exception is only logged, which leaves the row at
     * the failed status sendMedia already stored.
     */
    private synchronized void sendImageFromUri(Uri imgUri, int msgType, ChatMessage originMsg, String recordTime, String sendTime) throws IOException {
        try {
            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imgUri);
            // Large photos are shrunk by scaleBitmap before the watermark is drawn.
            Bitmap processedBitmap = scaleBitmap(originalBitmap);
            // The watermark text is the employee number, a space and the current time as
            // yyyyMMddHHmmss.
            String timeStamp = AppPrefs.getEmpNo() + " " + DateUtils2.formatNow("yyyyMMddHHmmss");

            File watermarkedFile = WatermarkUtils.addWatermarkAndSave(getContext(), processedBitmap, timeStamp, StoragePaths.getPathFromUri(context, imgUri));

            String fullPath = watermarkedFile.getAbsolutePath();
            // If the fragment has been detached, nothing is compressed or uploaded, so the row
            // keeps its failed status.
            if (getContext() != null) {
                // This is a file path, not a directory: the current millisecond count is appended
                // to the cache directory path with no separator. The result is a sibling file of
                // the cache directory, unique per millisecond.
                String compressedDir = AppContextHolder.get().getCacheDir().getAbsolutePath() + DateUtils2.currentTimeMillis();
                // Size in megabytes, as returned by getFileSizeMb, chooses the compression tier
                // below.
                double fileSize = StoragePaths.getFileSizeMb(watermarkedFile.getAbsolutePath(), 3);

                // 压缩图片
                if (fileSize <= 2) {
                    // Tiers: up to 2 MB the watermarked file is left as is and one compressed copy
                    // is made with 60. Up to 5 MB the file is first recompressed in place with 80
                    // and the copy made with 40; up to 10 MB 70 and 30; above that 60 and 20. A
                    // 4.2 MB photo takes the 80/40 pair, and the copy is made from the already
                    // recompressed file.
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), compressedDir, 60);
                } else if (fileSize <= 5) {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 80);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), compressedDir, 40);
                } else if (fileSize <= 10) {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 70);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), compressedDir, 30);
                } else {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 60);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), compressedDir, 20);
                }

                File compressedFile = new File(compressedDir);
                String fileName = watermarkedFile.getName();
                // Both files are read into base64 here because they are deleted a few lines below;
                // reading them after deleteImageFile would find no file.
                String originalBase64 = BitmapUtils.fileToBase64(watermarkedFile.getAbsolutePath());
                String compressedBase64 = BitmapUtils.fileToBase64(compressedFile.getAbsolutePath());
                MoreValueBean jsonBean = new MoreValueBean();
                // Width and height come from the compressed file; they later travel in jsonMsg and
                // in the image stanza.
                fillImageSize(compressedFile.getAbsolutePath(), jsonBean);
                // Keeps local copies of both images under the peer's username. The returned values
                // are stored on the row as content and picBase, which resendMessage later prefixes
                // with StoragePaths.getBasePath to find the files again.
                String compressedUrl = StoragePaths.saveFile(compressedFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                String originalUrl = StoragePaths.saveFile(watermarkedFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                BitmapUtils.deleteImageFile(watermarkedFile.getAbsolutePath(), context);
                BitmapUtils.deleteImageFile(compressedFile.getAbsolutePath(), context);

                // 更新消息记录
                ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                // The row saved by sendMedia is looked up again from the message object passed in.
                // It takes the local paths and the compressed image size, and picPath is emptied
                // now that the copies exist.
                if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                    chatMessage.setContent(compressedUrl);
                    chatMessage.setPicBase(originalUrl);
                    chatMessage.setPicCompress(compressedUrl);
                    chatMessage.setPicCompressBase(compressedUrl);
                    chatMessage.setFilePath(fileName);
                    chatMessage.setPicPath("");
                    chatMessage.setJsonMsg(jsonBean.toString());
                    DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                }

                // 发送
                if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                    // The upload body is two name,base64 pairs joined by "|": the compressed image
                    // as "1.jpg" first, the full image as "2.jpg" second.
                    String body = "1.jpg," + compressedBase64 + "|" + "2.jpg," + originalBase64;
                    uploadImagesAndSend(body, msgType, recordTime, chatMessage, sendTime, jsonBean);
                } else {
                    // Other types use the single-pair body "name,base64" and the plain upload
                    // endpoint.
                    String body = fileName + "," + originalBase64;
                    uploadFileAndSend(body, msgType, recordTime, chatMessage, sendTime);
                }
            }
        } catch (Exception ex) {
            LogUtils2.error(ex.getMessage());
        }
    }

    /**
     * Same pipeline as sendImageFromUri but starting from a file path; resendMessage reaches it
     * when the saved copies cannot be read. It skips scaleBitmap and does not rewrite jsonMsg on
     * the row, though jsonBean still carries the new size into the upload. It shares the instance
     * lock with sendImageFromUri.
     */
    private synchronized void sendImageFromPath(String filePath, int msgType, ChatMessage originMsg, String recordTime, String sendTime) throws IOException {
        try {
            // decodeFile gives the full-size bitmap, and no scaling step follows.
            Bitmap originalBitmap = BitmapFactory.decodeFile(filePath);
            String timeStamp = AppPrefs.getEmpNo() + " " + DateUtils2.formatNow("yyyyMMddHHmmss");

            File watermarkedFile = WatermarkUtils.addWatermarkAndSave(getContext(), originalBitmap, timeStamp, filePath);

            String fullPath = watermarkedFile.getAbsolutePath();
            // A detached fragment ends the resend here without changing the row.
            if (getContext() != null) {
                String compressedDir = AppContextHolder.get().getCacheDir().getAbsolutePath() + DateUtils2.currentTimeMillis();
                double fileSize = StoragePaths.getFileSizeMb(watermarkedFile.getAbsolutePath(), 3);

                // 压缩
                if (fileSize <= 2) {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), compressedDir, 60);
                } else if (fileSize <= 5) {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 80);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), compressedDir, 40);
                } else if (fileSize <= 10) {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 70);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), compressedDir, 30);
                } else {
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), watermarkedFile.getAbsolutePath(), 60);
                    JniCompressImg.nativeImageCompress(watermarkedFile.getAbsolutePath(), compressedDir, 20);
                }

                File compressedFile = new File(compressedDir);
                String fileName = watermarkedFile.getName();
                String originalBase64 = BitmapUtils.fileToBase64(watermarkedFile.getAbsolutePath());
                String compressedBase64 = BitmapUtils.fileToBase64(compressedFile.getAbsolutePath());
                MoreValueBean jsonBean = new MoreValueBean();
                fillImageSize(compressedFile.getAbsolutePath(), jsonBean);
                String compressedUrl = StoragePaths.saveFile(compressedFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                String originalUrl = StoragePaths.saveFile(watermarkedFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
                BitmapUtils.deleteImageFile(watermarkedFile.getAbsolutePath(), context);
                BitmapUtils.deleteImageFile(compressedFile.getAbsolutePath(), context);

                ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                    chatMessage.setContent(compressedUrl);
                    chatMessage.setPicBase(originalUrl);
                    chatMessage.setPicCompress(compressedUrl);
                    chatMessage.setPicCompressBase(compressedUrl);
                    chatMessage.setFilePath(fileName);
                    chatMessage.setPicPath("");
                    DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                }

                // 发送
                if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                    String body = "1.jpg," + compressedBase64 + "|" + "2.jpg," + originalBase64;
                    uploadImagesAndSend(body, msgType, recordTime, chatMessage, sendTime, jsonBean);
                } else {
                    String body = fileName + "," + originalBase64;
                    uploadFileAndSend(body, msgType, recordTime, chatMessage, sendTime);
                }
            }
        } catch (Exception ex) {
            LogUtils2.error(ex.getMessage());
        }
    }

    /**
     * Removes every occurrence of delimiter from sourceText and logs the result under "全局状态监听:"
     * plus functionName, but only when something was removed. replaceAll takes a regex, so "+",
     * "." and "*" are escaped by hand; any other delimiter is used as a regex as given. "12-34"
     * with "-" gives "1234", while "1234" comes back untouched with no log line.
     */
    private String stripSubstring(String employeeNo, String functionName, String omitted, String sourceText, String delimiter) {
        if (sourceText.contains(delimiter)) {
            switch (delimiter) {
                case "+":
                    sourceText = sourceText.replaceAll("\\+", "");
                    break;
                case ".":
                    sourceText = sourceText.replaceAll("\\.", "");
                    break;
                case "*":
                    sourceText = sourceText.replaceAll("\\*", "");
                    break;
                default:
                    sourceText = sourceText.replaceAll(delimiter, "");
                    break;
            }
            Log.e("全局状态监听" + ":" + functionName, employeeNo + ":" + omitted + ":" + sourceText);
        }
        return sourceText;
    }


    /**
     * 打开文件
     */
    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        String[] mimetypes = {"application/pdf",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        startActivityForResult(intent, 996);//请求打开任意文件请求码996
    }

    /**
     * Call kinds for sendCallInvite: 1 picks the voice invitation text and 2 the video one, and
     * the number itself goes out as the CallType JSON value.
     */
    private static final int CALL_TYPE_VOICE = 1;
    private static final int CALL_TYPE_VIDEO = 2;


    @Override
    public void onFunTypeChanged(KeyBoardMoreFunTypeXXT funType) {
        // Album and camera both go through requestCameraPermission and differ only in the static
        // PermissionCheckFragment.imagePickerEnabled flag set just before. Because the flag is
        // static, it keeps its value for other users of that class until it is changed again.
        switch (funType) {
            //相册
            case FUN_TYPE_IMAGE:
                PermissionCheckFragment.imagePickerEnabled = false;
                requestCameraPermission();
                break;
            // 打开相机
            case FUN_TYPE_TAKE_PHOTO:
                PermissionCheckFragment.imagePickerEnabled = true;
                requestCameraPermission();
                break;
            case FUN_TYPE_RECORD:
                // Opens the group calendar page with the ChatUser as a parcelable, through the
                // parent fragment's delegate when there is one.
                GroupCalendarFragment groupCalendarFragment = new GroupCalendarFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("ChatUser", chatUser);
                groupCalendarFragment.setArguments(bundle);
                if (getParentDallasFragment() != null)
                    getParentDallasFragment().getSupportDelegate().start(groupCalendarFragment);
                else
                    getSupportDelegate().start(groupCalendarFragment);
                break;
            // A complaint first asks for confirmation; showComplaintDialog does the rest.
            case FUN_TYPE_COMPLAINT:
                showComplaintDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sends two stanzas in order on an io thread: the readable invitation as type "12", then
     * {"CallType":"n"} as type "16". sendTime is refreshed before each, so they carry separate
     * timestamps. For CALL_TYPE_VIDEO the text is the employee name plus the video phrase and the
     * JSON value is "2"; any other number sends empty text. No local ChatMessage is saved, and
     * failures are only logged.
     */
    private void sendCallInvite(int CallType) {
        JSONObject jsonobject = new JSONObject();
        String msgStr = CallType == CALL_TYPE_VOICE ? AppPrefs.getEmpName() + "邀请你进行语音通话"
                : CallType == CALL_TYPE_VIDEO ? AppPrefs.getEmpName() + "邀请你进行视频通话" : "";
        jsonobject.put("CallType", CallType + "");

        // observeOn on a just() moves the sends themselves onto Schedulers.io, keeping the network
        // write off the caller's thread.
        rx.Observable.just(msgStr).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(final String t) {
                try {
                    sendTime = DateUtils2.utcNowIso();
                    ChatSender.sendMessageText(chat, t, "12", moreMsg, null, null, null, sendTime, moreValueBean.toString());

                    sendTime = DateUtils2.utcNowIso();
                    ChatSender.sendMessageText(chat, jsonobject.toJSONString(), "16", moreMsg, null, null, null, sendTime, moreValueBean.toString());
                } catch (Exception exception) {
                    LogUtils2.error(getClass(), "send message failure");
                }

            }


        });

    }

    /**
     * Appends textView2's text to textView1's: "ab" and "cd" leave "abcd" in textView1, while
     * textView2 is unchanged.
     */
    private void combineTexts(TextView textView1, TextView textView2) {
        String string = textView1.getText().toString();
        String string2 = textView2.getText().toString();
        sb.delete(0, sb.length());
        sb.append(string).append(string2);
        textView1.setText(sb.toString());
    }


    /**
     * 语音-视频通话日志
     */
    private void logVoiceVideoCall(String types) {
        // Logs the call start for this peer. CallObj is the username uppercased, SingleOrGroup and
        // StartOrEnd are both "1", and VoiceOrVideo is "2" for "Video", "1" for "Audio" and left
        // out for any other string. The reply is only logged; nothing on screen depends on it.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Voice-addVoiceVideoLog");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("CallObj", chatUser.getFriendUsername().toUpperCase());
        params.put("SingleOrGroup", "1");
        params.put("StartOrEnd", "1");
        if (types.equals("Video")) {
            params.put("VoiceOrVideo", "2");
        } else if (types.equals("Audio")) {
            params.put("VoiceOrVideo", "1");
        }
        RestClient.builder()
                .params(params)
                .apiId("ffff-1641374751551-10195227226-5423")
                .showLoading(true)
                .success((response) -> {
                    try {
                        LogUtils2.error("Voice-addVoiceVideoLog", "success：" + ResponseDecoder.decode(response));
                    } catch (Exception exception) {
                        LogUtils2.error(exception.getMessage());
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

    /**
     * Posts the two-image body. When the server returns IsOK "1", it sends the image stanza with
     * the returned full URL (Imgs) and compressed URL (ImgsCompress) and marks the stored row sent
     * with status "2". IsOK other than "1", a null parse result, a thrown exception, and the
     * failure and error callbacks each mark an image row failed with status "3" and post it.
     */
    private void uploadImagesAndSend(String body, int msgType, String recordTime, ChatMessage originMsg, String sendTime, MoreValueBean jsonBean) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-AppMessegeAddressBook-UpImgs3");
        params.put("UserId", AppPrefs.getEmpNo());
        //压缩，压缩图
        RestClient.builder()
                .params(params)
                .body(body)
                .apiId("ffff-1626168573371-10195227226-0544")
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The response is decoded by ResponseDecoder before parsing; a null
                            // parse result takes the network-error branch.
                            JSONObject jsonObj = JSON.parseObject(ResponseDecoder.decode(response));
                            if (jsonObj != null) {
                                String sucStatus = jsonObj.getString("IsOK");
                                String msg = jsonObj.getString("Msg");
                                String imgUrl = jsonObj.getString("Imgs");
                                String compressUrl = jsonObj.getString("ImgsCompress");

                                // url(0) is the full image and url(1) the compressed one. The
                                // stanza, the row's content and its picCompress all use this
                                // order.
                                List<String> url = new ArrayList<>();
                                url.add(imgUrl);
                                url.add(compressUrl);

                                if ("1".equals(sucStatus)) {
                                    // Emits a single null only to hop onto the main thread, where
                                    // the stanza is sent and the row updated.
                                    Observable.create(e -> {
                                        e.onNext(null);
                                        e.onCompleted();
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Object>() {
                                                @Override
                                                public void call(Object o) {
                                                    try {
                                                        // jsonBean carries the image size into the stanza
                                                        // and is stored again as the row's jsonMsg.
                                                        if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                            //图片
                                                            ChatSender.sendMessageImage(chat, context.getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", moreMsg, url.get(0), url.get(1), null, null, sendTime, jsonBean.toString());
                                                            if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                                ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                                                                chatMessage.setContent(url.get(0));
                                                                chatMessage.setPicCompress(url.get(1));
                                                                chatMessage.setSendOk(true);
                                                                chatMessage.setMsgStatus("2");
                                                                chatMessage.setJsonMsg(jsonBean.toString());
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                                                EventBus.getDefault().post(chatMessage);
                                                            } else {
                                                                ChatMessage chatMsg = new ChatMessage(msgType, true);
                                                                chatMsg.setFriendNickname(chatUser.getFriendNickname());
                                                                chatMsg.setFriendUsername(chatUser.getFriendUsername());
                                                                chatMsg.setMeUsername(chatUser.getMeUsername());
                                                                chatMsg.setMeNickname(chatUser.getMeNickname());
                                                                chatMsg.setmSendTime(sendTime);
                                                                chatMsg.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                chatMsg.setMoreMsg(moreMsg);
                                                                chatMsg.setContent(url.get(0));
                                                                chatMsg.setRead(true);
                                                                chatMsg.setSendOk(true);
                                                                chatMsg.setVoiceTime(recordTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().save(chatMsg);
                                                                EventBus.getDefault().post(chatMsg);
                                                            }
                                                        } else if (msgType == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                                            // Voice saves a new row with the returned URL as
                                                            // content and recordTime as voiceTime, rather than
                                                            // updating an existing one.
                                                            ChatSender.sendMessageVoice(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), "3", moreMsg, null, recordTime, url.get(0), sendTime, new MoreValueBean().toString());
                                                            ChatMessage chatMsg = new ChatMessage(msgType, true);
                                                            chatMsg.setFriendNickname(chatUser.getFriendNickname());
                                                            chatMsg.setFriendUsername(chatUser.getFriendUsername());
                                                            chatMsg.setMeUsername(chatUser.getMeUsername());
                                                            chatMsg.setMeNickname(chatUser.getMeNickname());
                                                            chatMsg.setmSendTime(sendTime);
                                                            chatMsg.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                            chatMsg.setMoreMsg(moreMsg);
                                                            chatMsg.setContent(url.get(0));
                                                            chatMsg.setRead(true);
                                                            chatMsg.setSendOk(true);
                                                            chatMsg.setVoiceTime(recordTime);
                                                            DatabaseManager.getInstance().getPrimaryHelper().save(chatMsg);
                                                            EventBus.getDefault().post(chatMsg);
                                                        }
                                                    } catch (Exception exception) {
                                                        // A send failure marks an image row "3"; for voice a
                                                        // new row is saved with sendOk false, so the failure
                                                        // is still recorded.
                                                        LogUtils2.error(getClass(), "send message failure");
                                                        if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                            ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                                                            if (chatMessage != null) {
                                                                chatMessage.setSendOk(false);
                                                                chatMessage.setMsgStatus("3");
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                                                EventBus.getDefault().post(chatMessage);
                                                            }
                                                        } else {
                                                            ChatMessage chatMsg = new ChatMessage(msgType, true);
                                                            chatMsg.setFriendNickname(chatUser.getFriendNickname());
                                                            chatMsg.setFriendUsername(chatUser.getFriendUsername());
                                                            chatMsg.setMeUsername(chatUser.getMeUsername());
                                                            chatMsg.setMeNickname(chatUser.getMeNickname());
                                                            chatMsg.setmSendTime(sendTime);
                                                            chatMsg.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                            chatMsg.setMoreMsg(moreMsg);
                                                            chatMsg.setContent(url.get(0));
                                                            chatMsg.setRead(true);
                                                            chatMsg.setSendOk(false);
                                                            chatMsg.setVoiceTime(recordTime);
                                                            DatabaseManager.getInstance().getPrimaryHelper().save(chatMsg);
                                                            EventBus.getDefault().post(chatMsg);
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                        ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                                        if (chatMessage != null) {
                                            chatMessage.setSendOk(false);
                                            chatMessage.setMsgStatus("3");
                                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                            EventBus.getDefault().post(chatMessage);
                                        }
                                    }
                                }
                            } else {
                                // A null parse result shows a toast and marks the image row
                                // failed.
                                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                                if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                    ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                                    if (chatMessage != null) {
                                        chatMessage.setSendOk(false);
                                        chatMessage.setMsgStatus("3");
                                        DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                        EventBus.getDefault().post(chatMessage);
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            LogUtils2.error(exception.getMessage());
                            Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                            if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                ChatMessage chatMessage = ChatDao.findMessage(originMsg);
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
                .failure(() -> {
                    if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                        ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                        if (chatMessage != null) {
                            chatMessage.setSendOk(false);
                            chatMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                            EventBus.getDefault().post(chatMessage);
                        }
                    }
                })
                .error((code, msg) -> {
                    if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                        ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                        if (chatMessage != null) {
                            chatMessage.setSendOk(false);
                            chatMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                            EventBus.getDefault().post(chatMessage);
                        }
                    }
                })
                .build()
                .post();


    }

    /**
     * Posts a single-file body with IsCompress "Y" for images and "N" otherwise. On IsOK "1" it
     * first probes the returned ImgsCompress URL on an io thread, then on the main thread sends
     * the stanza and updates or saves the row. A server or transport failure marks an image row
     * "3". Unlike uploadImagesAndSend, the image stanza here carries an empty MoreValueBean, so no
     * size travels with it.
     */
    private void uploadFileAndSend(String body, int msgType, String recordTime, ChatMessage originMsg, String sendTime) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("UserId", AppPrefs.getEmpNo());
        params.put("IsCompress", msgType == MessageType.MESSAGE_TYPE_IMAGE.value() ? "Y" : "N");
        params.put("Func", "聊天业务-AppMessegeAddressBook-UploadImgs");
        //压缩，压缩图
        RestClient.builder()
                .params(params)
                .apiId("ffff-1599184856709-10195227226-0237")
                .body(body)
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObj = JSON.parseObject(ResponseDecoder.decode(response));
                            if (jsonObj != null) {
                                String sucStatus = jsonObj.getString("IsOK");
                                String msg = jsonObj.getString("Msg");
                                String imgUrl = jsonObj.getString("Imgs");
                                String compressUrl = jsonObj.getString("ImgsCompress");

                                List<String> url = new ArrayList<>();
                                url.add(imgUrl);
                                url.add(compressUrl);

                                if ("1".equals(sucStatus)) {

                                    Observable.create(e -> {
                                        // 验证图片是否能获取到，解码为空时重试，出现异常即停止
                                        Bitmap bitmap = null;
                                        // Up to 10 attempts. A non-null bitmap ends the loop at
                                        // once, and an exception such as a bad URL or network
                                        // error also ends it with bitmap still null. A URL that
                                        // decodes on the third try costs three requests; one that
                                        // keeps decoding to null uses all ten.
                                        for (int i = 0; i < 10; i++) {
                                            try {
                                                LogUtils2.error("smack===UploadImgs=====2----" + i);
                                                URL newurl = new URL(compressUrl);
                                                try (InputStream in = newurl.openStream()) {
                                                    bitmap = BitmapFactory.decodeStream(in);
                                                }
                                                if (bitmap != null) {
                                                    break;
                                                }
                                            } catch (Exception exception) {
                                                LogUtils2.error(exception.getMessage());
                                                break;
                                            }
                                        }
                                        e.onNext(bitmap);
                                        e.onCompleted();
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Object>() {
                                                @Override
                                                public void call(Object o) {
                                                    // A null probe fails only images: the row still gets
                                                    // the server URLs but status "3", and resendMessage
                                                    // checks picCompress before deciding whether to
                                                    // upload again. Voice ignores the probe result and
                                                    // is sent either way.
                                                    if (o == null && msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                        ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                                                        if (chatMessage != null) {
                                                            chatMessage.setContent(url.get(0));
                                                            chatMessage.setPicCompress(url.get(1));
                                                            chatMessage.setSendOk(false);
                                                            chatMessage.setMsgStatus("3");
                                                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                                            EventBus.getDefault().post(chatMessage);
                                                        }
                                                    } else {
                                                        try {
                                                            if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                                //图片
                                                                ChatSender.sendMessageImage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", moreMsg, url.get(0), url.get(1), null, null, sendTime, new MoreValueBean().toString());
                                                                if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                                    ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                                                                    if (chatMessage != null) {
                                                                        chatMessage.setContent(url.get(0));
                                                                        chatMessage.setPicCompress(url.get(1));
                                                                        chatMessage.setSendOk(true);
                                                                        chatMessage.setMsgStatus("2");
                                                                        DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                                                        EventBus.getDefault().post(chatMessage);
                                                                    }
                                                                } else {
                                                                    ChatMessage chatMsg = new ChatMessage(msgType, true);
                                                                    chatMsg.setFriendNickname(chatUser.getFriendNickname());
                                                                    chatMsg.setFriendUsername(chatUser.getFriendUsername());
                                                                    chatMsg.setMeUsername(chatUser.getMeUsername());
                                                                    chatMsg.setMeNickname(chatUser.getMeNickname());
                                                                    chatMsg.setmSendTime(sendTime);
                                                                    chatMsg.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                    chatMsg.setMoreMsg(moreMsg);
                                                                    chatMsg.setContent(url.get(0));
                                                                    chatMsg.setRead(true);
                                                                    chatMsg.setSendOk(true);
                                                                    chatMsg.setVoiceTime(recordTime);
                                                                    DatabaseManager.getInstance().getPrimaryHelper().save(chatMsg);
                                                                    EventBus.getDefault().post(chatMsg);
                                                                }
                                                            } else if (msgType == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                                                // The voice stanza carries recordTime as its
                                                                // duration and the full URL. A new row is saved for
                                                                // it because sendMedia's non-image branch stores
                                                                // none.
                                                                ChatSender.sendMessageVoice(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), "3",
                                                                        moreMsg, null, recordTime, url.get(0), sendTime, new MoreValueBean().toString());
                                                                ChatMessage chatMsg = new ChatMessage(msgType, true);
                                                                chatMsg.setFriendNickname(chatUser.getFriendNickname());
                                                                chatMsg.setFriendUsername(chatUser.getFriendUsername());
                                                                chatMsg.setMeUsername(chatUser.getMeUsername());
                                                                chatMsg.setMeNickname(chatUser.getMeNickname());
                                                                chatMsg.setmSendTime(sendTime);
                                                                chatMsg.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                chatMsg.setMoreMsg(moreMsg);
                                                                chatMsg.setContent(url.get(0));
                                                                chatMsg.setRead(true);
                                                                chatMsg.setSendOk(true);
                                                                chatMsg.setVoiceTime(recordTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().save(chatMsg);
                                                                EventBus.getDefault().post(chatMsg);
                                                            }
                                                        } catch (Exception exception) {
                                                            LogUtils2.error(getClass(), "send message failure");
                                                            if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                                ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                                                                if (chatMessage != null) {
                                                                    chatMessage.setSendOk(false);
                                                                    chatMessage.setMsgStatus("3");
                                                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                                                    EventBus.getDefault().post(chatMessage);
                                                                }
                                                            } else {
                                                                ChatMessage chatMsg = new ChatMessage(msgType, true);
                                                                chatMsg.setFriendNickname(chatUser.getFriendNickname());
                                                                chatMsg.setFriendUsername(chatUser.getFriendUsername());
                                                                chatMsg.setMeUsername(chatUser.getMeUsername());
                                                                chatMsg.setMeNickname(chatUser.getMeNickname());
                                                                chatMsg.setmSendTime(sendTime);
                                                                chatMsg.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                chatMsg.setMoreMsg(moreMsg);
                                                                chatMsg.setContent(url.get(0));
                                                                chatMsg.setRead(true);
                                                                chatMsg.setSendOk(false);
                                                                chatMsg.setVoiceTime(recordTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().save(chatMsg);
                                                                EventBus.getDefault().post(chatMsg);
                                                            }
                                                        }
                                                    }
                                                }
                                            });

                                } else {
                                    // A server refusal shows the server's Msg text, then marks an
                                    // image row failed.
                                    Toast.makeText(activity, "" + msg, Toast.LENGTH_SHORT).show();
                                    if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                        ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                                        if (chatMessage != null) {
                                            chatMessage.setSendOk(false);
                                            chatMessage.setMsgStatus("3");
                                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                            EventBus.getDefault().post(chatMessage);
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                                if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                    ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                                    if (chatMessage != null) {
                                        chatMessage.setSendOk(false);
                                        chatMessage.setMsgStatus("3");
                                        DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                        EventBus.getDefault().post(chatMessage);
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            LogUtils2.error(exception.getMessage());
                            Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                            if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                ChatMessage chatMessage = ChatDao.findMessage(originMsg);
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
                .failure(() -> {
                    if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                        ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                        if (chatMessage != null) {
                            chatMessage.setSendOk(false);
                            chatMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                            EventBus.getDefault().post(chatMessage);
                        }
                    }
                })
                .error((code, msg) -> {
                    if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                        ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                        if (chatMessage != null) {
                            chatMessage.setSendOk(false);
                            chatMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                            EventBus.getDefault().post(chatMessage);
                        }
                    }
                })
                .build()
                .post();


    }

    // 发送文件
    private void sendBase64File(String fileName, final String base, String sendTime, String fileSize) {
        // Uploads a picked document as JSON with empNo, type "android" and base64EncoderImg, where
        // base is already "fileName,base64" from onActivityResult. No row exists before the
        // upload. Only on IsOK "1" is the file stanza sent, as type "1" with ImgsCompress as the
        // link and fileSize in the extras, and a FILE row saved and posted. Every failure only
        // toasts "error", so a failed document leaves no row in the chat.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("empNo", AppPrefs.getEmpNo());
        params.put("type", "android");
        params.put("base64EncoderImg", base);
        org.json.JSONObject jsonParams = new org.json.JSONObject();
        // Copies each map entry into an org.json object; a put that throws is logged and that key
        // is left out.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            //将params参数 遍历添加到jsonObject中
            try {
                jsonParams.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                LogUtils2.error(e.getMessage());
            }
        }
        RestClient.builder()
                .showLoading(false)
                .apiId("ffff-1660180846218-10195227226-1953")
                .body(jsonParams.toString())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Unlike the other upload paths, this response is parsed directly,
                            // without ResponseDecoder.
                            JSONObject jsonObj = JSON.parseObject(response);
                            if (jsonObj != null) {
                                String sucStatus = jsonObj.getString("IsOK");
                                String imgUrl = jsonObj.getString("ImgsCompress");

                                List<String> url = new ArrayList<>();
                                url.add(imgUrl);

                                if ("1".equals(sucStatus)) {
                                    MoreValueBean moreValue = new MoreValueBean();
                                    moreValue.setFileSize(fileSize);
                                    ChatSender.sendMessageFile(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + fileName, "1", moreMsg, url.get(0), sendTime, moreValue.toString());
                                    ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_FILE.value(), true);
                                    message.setFriendNickname(chatUser.getFriendNickname());
                                    message.setFriendUsername(chatUser.getFriendUsername());
                                    message.setMeUsername(chatUser.getMeUsername());
                                    message.setMeNickname(chatUser.getMeNickname());
                                    message.setmSendTime(sendTime);
                                    message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                    message.setMoreMsg(moreMsg);
                                    // The row's content is the file label plus the name, the same
                                    // text sent in the stanza, while fileBody keeps the download
                                    // link.
                                    message.setContent(getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + fileName);
                                    message.setJsonMsg(moreValue.toString());

                                    message.setFileBody(url.get(0));
                                    message.setRead(true);
                                    message.setSendOk(true);

                                    DatabaseManager.getInstance().getPrimaryHelper().save(message);
                                    EventBus.getDefault().post(message);
                                } else {
                                    Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception exception) {
                            LogUtils2.error(exception.getMessage());
                            Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .failure(() -> {
                    Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                })
                .error((code, msg) -> {
                    Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                })
                .build()
                .post();


    }


    /**
     * 发送图片、语音等文件
     * 图片先保存到本地记录，再在子线程中压缩、添加水印并上传；其他类型延时一秒后上传
     *
     * @param file 要发送的文件
     * @param msgType 表示消息类型的整数
     * @param recordTime 语音时长
     * @param flag 未使用
     * @param uri 图片的 Uri
     */
    private void sendMedia(File file, int msgType, String recordTime,boolean flag,Uri uri) {
        // Images: a row is saved with placeholder content, status "1" and the local picPath, and
        // posted so it appears at once. It is then rewritten in the database as failed ("3",
        // sendOk false) without a post, so if the background work stops early the stored row reads
        // as failed. sendImageFromUri on a new thread later replaces it with the uploaded version.
        if (msgType == MessageType.MESSAGE_TYPE_IMAGE.value()) {

            try {

                ChatMessage message = new ChatMessage(msgType, true);

                String currentTime = DateUtils2.utcNowIso();//获取当前时间
                // Placeholder until sendImageFromUri stores the compressed copy's path as content.
                message.setContent("1111");
                message.setFriendNickname(chatUser.getFriendNickname());
                message.setFriendUsername(chatUser.getFriendUsername());
                message.setMeUsername(chatUser.getMeUsername());
                message.setMeNickname(chatUser.getMeNickname());
                message.setmSendTime(currentTime);
                message.setDatetime(DateUtils2.utcToLocalMillis(currentTime));//设置创建时间
                message.setMoreMsg(moreMsg);
                message.setRead(true);
                message.setSendOk(true);
                message.setMsgStatus("1");
                message.setVoiceTime(recordTime);
                message.setPicPath(StoragePaths.getPathFromUri(context, uri));
                MoreValueBean jsonBean = new MoreValueBean();
                // The size is read from the original local file here; sendImageFromUri later
                // replaces it with the compressed file's size.
                fillImageSize(StoragePaths.getPathFromUri(context, uri), jsonBean);
                message.setJsonMsg(jsonBean.toString());

                DatabaseManager.getInstance().getPrimaryHelper().save(message);
                EventBus.getDefault().post(message);

                ChatMessage chatMessage = ChatDao.findMessage(message);
                chatMessage.setSendOk(false);
                chatMessage.setMsgStatus("3");
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);

                // Compression and upload run on a plain new thread. The synchronized send methods
                // make several picked images queue one after another.
                new Thread(() -> {

                    try {
                        sendImageFromUri(uri,msgType,message,recordTime,currentTime);
                    } catch (IOException e) {
                        LogUtils2.error(e.getMessage());
                    }

                }).start();

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // Other types: the target file is read to base64 and saved via StoragePaths.saveFile
            // under the peer's username, then the upload starts 1000 ms later through a Handler.
            // new Handler() binds to the calling thread's Looper, so this branch must be called on
            // a thread that has one. The ChatMessage passed along is new and unsaved, and
            // uploadFileAndSend saves the voice row itself.
            File mediaFile = StoragePaths.getTargetFile(file,msgType);
            String name = file.getName();
            String body = BitmapUtils.fileToBase64(mediaFile.getAbsolutePath());

            String picUrl = StoragePaths.saveFile(mediaFile, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
            ChatMessage message = new ChatMessage(msgType, true);
            String sendTime = DateUtils2.utcNowIso();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // name is the original file's name, while body is read from the target file.
                    uploadFileAndSend(name + "," + body, msgType, recordTime, message, sendTime);
                }
            }, 1000);
        }

    }

    // 举报
    private void showComplaintDialog() {
        // Sets the stored flag, then on confirm submits the complaint to the server and sends a
        // text ending in "投诉tousu*". sendTextMessage uses that suffix to pick the complaint type
        // and stanza type "18".
        AppPrefs.setShowClearAllUnreadDialog(true);
        CheckOutChatDialog outChatDialog = new CheckOutChatDialog(context);
        outChatDialog.setListener(new CheckOutChatDialog.CheckOutListener() {
            @Override
            public void onConfirm() {
                submitComplaint();
                send(context.getResources().getString(com.zentaria.dallas_core.R.string.complaint_content) + "投诉tousu*");
            }

            @Override
            public void cancel() {

            }
        });
        outChatDialog.show();
        // The tip text is set after show().
        outChatDialog.setContentText(activity.getString(com.zentaria.dallas_mo.R.string.complaint_dialog_tip));
    }

    /**
     * Scales both sides by one factor chosen from the larger side: over 4000 px 0.5, over 3000 px
     * 0.7, over 2000 px 0.9, else 1. A 4032x3024 photo becomes about 2016x1512, and a 2500x1800
     * one about 2250x1620.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 根据图片的大小计算缩放比例
        float scaleFactor;
        if (width > 4000 || height > 4000) {
            scaleFactor = 0.5f;
        } else if (width > 3000 || height > 3000) {
            scaleFactor = 0.7f;
        } else if (width > 2000 || height > 2000) {
            scaleFactor = 0.9f;
        } else {
            scaleFactor = 1f;
        }

        // 缩放图片
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        // createBitmap applies the matrix with filtering; a factor of 1 gives an image of the same
        // size.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return scaledBitmap;
    }

    /**
     * Fetches the user's group chats and keeps them only when IsOK is "1" and the list is
     * non-empty; failures and errors change nothing.
     */
    private void loadGroupChatList() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-AppMessegeAddressBook-getGroupChatList");
        params.put("EmpNo", AppPrefs.getEmpNo());
        RestClient.builder()
                .params(params)
                .apiId("ffff-1599182788831-10195227226-0198")
                .showLoading(true)
                .success((response) -> {
                    try {
                        GroupFriendsBean mMessageBooks = JSON.parseObject(ResponseDecoder.decode(response), GroupFriendsBean.class);
                        if (TextUtils.equals(mMessageBooks.getIsOK(), "1") && mMessageBooks.getList() != null && mMessageBooks.getList().size() > 0) {
                            groupFriendsList = mMessageBooks.getList();
                        }
                    } catch (Exception exception) {
                        LogUtils2.error(exception.getMessage());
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
     * With inJustDecodeBounds set, decodeFile returns null even for a readable file and only fills
     * outWidth and outHeight. Those two sizes are stored as strings, and BitmapFactory sets them
     * to -1 when the file cannot be decoded, giving "-1".
     */
    private void fillImageSize(String imgPath, MoreValueBean messageJsonBean) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        if (bitmap == null) {
            Log.e("全局状态监听", "通过options获取到的bitmap为空 ===");
        }
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        messageJsonBean.setImageWidth(String.valueOf(imageWidth));
        messageJsonBean.setImageHeight(String.valueOf(imageHeight));
    }

    /**
     * Looks up the peer's account by uppercased username with TypeId "1" and takes only the first
     * list entry. Its Telphone and ShortTelNo go through formatPhoneNumber into deskTel and
     * shortTel. An IsOK other than "1" or an empty list changes nothing, and a missing field
     * throws and is only logged.
     */
    private void loadEispAccountInfo() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", chatUser.getFriendUsername().toUpperCase());
        params.put("TypeId", "1");
        params.put("Func", "框架-Account-getEispAccountInfo");
        RestClient.builder()
                .params(params)
                .apiId("ffff-1610350249255-10195227226-2015")
                .success((response) -> {
                    try {
                        String result = ResponseDecoder.decode(response);
                        org.json.JSONObject json = new org.json.JSONObject(result);
                        String flag = json.getString("IsOK");
                        if ("1".equals(flag)) {
                            JSONArray jsonArray = json.getJSONArray("List");
                            if (jsonArray.length() != 0) {
                                org.json.JSONObject empJson = jsonArray.getJSONObject(0);
                                deskTel = formatPhoneNumber(empJson.getString("EmpName"), "座机", empJson.getString("Telphone"));
                                shortTel = formatPhoneNumber(empJson.getString("EmpName"), "短号", empJson.getString("ShortTelNo"));
                            }
                        }
                    } catch (Exception exception) {
                        LogUtils2.error(exception.getMessage());
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .post();
    }

    /**
     * 格式化电话号码
     */
    private String formatPhoneNumber(String employeeNo, String functionName, String originalNumber) {
        // null, "" and "null" in any letter case become "". Anything else has spaces, slashes,
        // plus signs, hyphens, dots, underscores, asterisks and ellipsis characters stripped, in
        // that order: "+1 23-45" gives "12345". employeeNo receives the EmpName value from
        // loadEispAccountInfo and only appears in log lines.
        if (originalNumber != null && !originalNumber.equals("") && !originalNumber.equalsIgnoreCase("null")) {
            Log.d("全局状态监听:" + functionName, employeeNo + ":原始数据:" + originalNumber);

            originalNumber = stripSubstring(employeeNo, functionName, "去空格", originalNumber, " ");
            originalNumber = stripSubstring(employeeNo, functionName, "去斜杠", originalNumber, "/");
            originalNumber = stripSubstring(employeeNo, functionName, "去加号", originalNumber, "+");
            originalNumber = stripSubstring(employeeNo, functionName, "去中划线", originalNumber, "-");
            originalNumber = stripSubstring(employeeNo, functionName, "去小数点", originalNumber, ".");
            originalNumber = stripSubstring(employeeNo, functionName, "去下划线", originalNumber, "_");
            originalNumber = stripSubstring(employeeNo, functionName, "去星号", originalNumber, "*");
            originalNumber = stripSubstring(employeeNo, functionName, "去省略号", originalNumber, "…");

        } else {
            Log.e("全局状态监听:" + functionName, employeeNo + ":原始数据为空");
            originalNumber = "";
        }
        return originalNumber;
    }

    /**
     * 举报接口
     */
    private void submitComplaint() {
        // Files a complaint about this peer. An error shows the server's message and a failure
        // shows a network error text, while the success reply is parsed into CommonResult with no
        // further action.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("OtherSide", chatUser.getFriendUsername());
        params.put("DeviceType", "Android");
        params.put("Func", "框架-Feedback-insComplaintInfo");
        RestClient.builder()
                .params(params)
                .apiId("ffff-1648002585815-10195227226-0195")
                .success((response) -> {
                    CommonResult result = JSON.parseObject(ResponseDecoder.decode(response), CommonResult.class);
                })
                .error((code, msg) -> {

                    ToastUtil.show(context.getApplicationContext(), msg);
                })
                .failure(() -> {

                    ToastUtil.show(context, getResources().getString(R.string.network_connection_abnormal));
                })
                .build()
                .post();
    }


    /**
     * Resends an image with the URLs already on the message (content as the full image,
     * picCompress as the compressed one), its own type and its original send time. The stored row
     * is then marked "2", or "3" if sending throws. Nothing is uploaded again.
     */
    public void resendImage(ChatMessage originMsg) {
        try {
            ChatSender.sendMessageImage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), Integer.toString(originMsg.getMessageType()), moreMsg, originMsg.getContent(), originMsg.getPicCompress(), null, null,
                    originMsg.getmSendTime(), new MoreValueBean().toString());
            ChatMessage chatMessage = ChatDao.findMessage(originMsg);
            if (chatMessage != null) {
                chatMessage.setSendOk(true);
                chatMessage.setMsgStatus("2");
                chatMessage.setMessageType(originMsg.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                EventBus.getDefault().post(chatMessage);
            }
        } catch (Exception exception) {
            LogUtils2.error(ChatXXTFragment.class, "send message failure");
            ChatMessage chatMessage = ChatDao.findMessage(originMsg);
            if (chatMessage != null) {
                chatMessage.setSendOk(false);
                chatMessage.setMsgStatus("3");
                chatMessage.setMessageType(originMsg.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                EventBus.getDefault().post(chatMessage);
            }
        }
    }


    /**
     * Chooses how to resend a failed image. With a valid picCompress only the stanza is sent
     * again, with a fresh timestamp and the stored URLs; otherwise the local copies are read back
     * and uploaded again.
     */
    public void resendMessage(boolean needRefreshAll, ChatMessage originMsg) {

        if (AppUtil.isValidInput(originMsg.getPicCompress())) {
            // Emits null only to move onto the main thread before sending.
            rx.Observable.create(new rx.Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(rx.Subscriber<? super Bitmap> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap t) {
                            try {
                                String now = DateUtils2.utcNowIso();
                                ChatSender.sendMessageImage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", moreMsg, originMsg.getContent(), originMsg.getPicCompress(), null, null, now, new MoreValueBean().toString());
                                ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                                if (chatMessage != null) {
                                    chatMessage.setSendOk(true);
                                    chatMessage.setMsgStatus("2");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                    EventBus.getDefault().post(chatMessage);
                                }
                            } catch (Exception exception) {
                                LogUtils2.error(getClass(), "send message failure");
                                ChatMessage chatMessage = ChatDao.findMessage(originMsg);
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
            // content and picBase are prefixed with getBasePath to reach the saved copies. content
            // points at the compressed copy and picBase at the full one, matching the
            // "1.jpg"/"2.jpg" order of the body.
            String head = StoragePaths.getBasePath();
            String header = head + originMsg.getContent();
            String body = head + originMsg.getPicBase();
            String headerStr = BitmapUtils.fileToBase64(header);
            String bodyStr = BitmapUtils.fileToBase64(body);
            if (headerStr != null && bodyStr != null) {
                // The stored jsonMsg supplies the image size for the upload; with an empty jsonMsg
                // nothing is sent and the row keeps its status.
                if (!TextUtils.isEmpty(originMsg.getJsonMsg())) {

                    MoreValueBean jsonBean = JSON.parseObject(originMsg.getJsonMsg(), MoreValueBean.class);
                    uploadImagesAndSend("1.jpg," + headerStr + "|2.jpg," + bodyStr, MessageType.MESSAGE_TYPE_IMAGE.value(), null, originMsg, DateUtils2.utcNowIso(), jsonBean);
                }
            } else {
                try {
                    // If either copy cannot be read, the image is rebuilt from picPath with its
                    // own type, voice time and send time. sendImageFromPath then runs on the
                    // calling thread, compression included.
                    sendImageFromPath(originMsg.getPicPath(), originMsg.getMessageType(), originMsg, originMsg.getVoiceTime(), originMsg.getmSendTime());
                } catch (IOException e) {
                    LogUtils2.error(e.getMessage());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNoDisturbing(NoDisturbing noDisturbing) {
        // Any typeId other than "0" shows the icon, the same rule onInitView applies to the stored
        // record.
        if (!TextUtils.equals(noDisturbing.getTypeId(), "0")) {
            imgNoDisturb.setVisibility(View.VISIBLE);
        } else {
            imgNoDisturb.setVisibility(View.GONE);
        }
    }

    /**
     * Declared without a threadMode, so EventBus calls it on the posting thread; since it touches
     * views, this event must be posted from the main thread.
     */
    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void getForward(MessageEvent event) {
        if (event == null) {
            return;
        }
        // On "forward_finish" it leaves multi-select: each item's select flag is cleared and the
        // title bar buttons are restored.
        if ("forward_finish".equals(event.str)) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                adapter.getItems().get(i).setSelect(false);
            }
            backBtn.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
            lin_more.setVisibility(View.GONE);
            adapter.setSelectMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both MessageEvent subscribers receive every such event and act only on their own str value,
     * so "selectMore" here and "forward_finish" in getForward never interfere.
     */
    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void getSelectMore(MessageEvent event) {
        if (event == null) {
            return;
        }
        // Enters multi-select: cancel and the action bar appear, the back and profile buttons
        // hide, and the adapter redraws in selection mode.
        if ("selectMore".equals(event.str)) {
            cancel.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            lin_more.setVisibility(View.VISIBLE);
            adapter.setSelectMore(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resends a voice stanza with the message's type and original send time, passing empty strings
     * where the upload path passes the duration and the voice URL. The stored row is then marked
     * "2", or "3" when sending throws.
     */
    public void resendVoice(boolean needRefreshAll, ChatMessage originMsg) {

        try {

            ChatSender.sendMessageVoice(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), Integer.toString(originMsg.getMessageType()), moreMsg,
                    null, "", "", originMsg.getmSendTime(), new MoreValueBean().toString());
            ChatMessage chatMessage = ChatDao.findMessage(originMsg);
            if (chatMessage != null) {
                chatMessage.setSendOk(true);
                chatMessage.setMsgStatus("2");
                chatMessage.setMessageType(originMsg.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                EventBus.getDefault().post(chatMessage);
            }
        } catch (Exception exception) {
            LogUtils2.error(ChatXXTFragment.class, "send message failure");
            ChatMessage chatMessage = ChatDao.findMessage(originMsg);
            if (chatMessage != null) {
                chatMessage.setSendOk(false);
                chatMessage.setMsgStatus("3");
                chatMessage.setMessageType(originMsg.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                EventBus.getDefault().post(chatMessage);
            }
        }
    }

    /**
     * Sends the share text as stanza type "13" with the original message's send time and the
     * shared extras, then marks the original row "2", or "3" on failure. The row keeps its own
     * message type.
     */
    public void shareMessage(ChatMessage originMsg) {
        try {

            ChatSender.sendMessageText(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_share), "13", moreMsg, null, null, null, originMsg.getmSendTime(),
                    moreValueBean.toString());
            ChatMessage chatMessage = ChatDao.findMessage(originMsg);
            if (chatMessage != null) {
                chatMessage.setSendOk(true);
                chatMessage.setMsgStatus("2");
                chatMessage.setMessageType(originMsg.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update((chatMessage));
                EventBus.getDefault().post(chatMessage);
            }
        } catch (Exception e) {
            LogUtils2.error(ChatXXTFragment.class, "send message failure");
            ChatMessage chatMessage = ChatDao.findMessage(originMsg);
            if (chatMessage != null) {
                chatMessage.setSendOk(false);
                chatMessage.setMsgStatus("3");
                chatMessage.setMessageType(originMsg.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                EventBus.getDefault().post(chatMessage);
            }
        }
    }

    /**
     * Same pattern as shareMessage, with stanza type "9" and the merged-forward text.
     */
    public void forwardMerged(ChatMessage originMsg) {
        try {

            ChatSender.sendMessageText(chat, "合并转发", "9", moreMsg, null, null, null, originMsg.getmSendTime(),
                    moreValueBean.toString());
            ChatMessage chatMessage = ChatDao.findMessage(originMsg);
            if (chatMessage != null) {
                chatMessage.setSendOk(true);
                chatMessage.setMsgStatus("2");
                chatMessage.setMessageType(originMsg.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update((chatMessage));
                EventBus.getDefault().post(chatMessage);
            }
        } catch (Exception e) {
            LogUtils2.error(ChatXXTFragment.class, "send message failure");
            ChatMessage chatMessage = ChatDao.findMessage(originMsg);
            if (chatMessage != null) {
                chatMessage.setSendOk(false);
                chatMessage.setMsgStatus("3");
                chatMessage.setMessageType(originMsg.getMessageType());
                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                EventBus.getDefault().post(chatMessage);
            }
        }
    }

    /**
     * On an io thread it stores needRefreshAll in resend before touching the row, so when the
     * updated row is posted, onReceiveChatMessageEvent routes it to addMessageItem and clears the
     * flag. With needRefreshAll true the row is marked sent and its datetime set to now; with
     * false only the flag is cleared.
     */
    public void markSendOk(boolean needRefreshAll, ChatMessage originMsg) {
        rx.Observable.just("").observeOn(Schedulers.io()).subscribe(new Action1<String>() {

            @Override
            public void call(final String t) {
                try {
                    resend = needRefreshAll;
                    if (needRefreshAll) {
                        ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                        if (chatMessage != null) {
                            chatMessage.setSendOk(true);
                            chatMessage.setDatetime(DateUtils2.formatDateTimeMillis(new Date()));
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);

                            EventBus.getDefault().post(chatMessage);
                        }
                    }
                } catch (Exception exception) {
                    LogUtils2.error(getClass(), "send message failure");
                }
            }
        });
    }

    /**
     * Returns without sending for text that StringUtils2 treats as empty, and also when filtering
     * leaves nothing.
     */
    public void sendTextMessage(String text, boolean isResend, ChatMessage originMsg) {
        if (StringUtils2.isEmptyString(text)) {
            return;
        }
        // 过滤控制字符，保留制表符、换行与回车
        StringBuilder builder = new StringBuilder();
        // Keeps every char from 32 up plus tab (9), line feed (10) and carriage return (13). The
        // chars a, BEL (7), b, line feed become a, b, line feed, and text made only of control
        // chars ends up empty and is not sent.
        for (int i = 0; i < text.length(); i++) {
            int code = text.charAt(i);
            if (code >= 32 || code == 9 || code == 10 || code == 13) {
                builder.append(text.charAt(i));
            }
        }
        if (!StringUtils2.isEmptyString(builder.toString())) {
            rx.Observable.just(builder.toString()).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
                @Override
                public void call(String content) {
                    // The kind for the saved row: cat-emoji text becomes EMOTION, text ending in
                    // "投诉tousu*" becomes COMPLAINT, and anything else TEXT. The emoji check wins
                    // when both apply.
                    MessageType type = MessageType.MESSAGE_TYPE_TEXT;
                    if (ChatEmojiHelper.hasCatEmoji(context, content, fragment)) {
                        type = MessageType.MESSAGE_TYPE_EMOTION;
                    } else if (content.endsWith("投诉tousu*")) {
                        type = MessageType.MESSAGE_TYPE_COMPLAINT;
                    }
                    try {
                        sendTime = DateUtils2.utcNowIso();
                        // resend is set before the stanza goes out, so the post below is routed by
                        // onReceiveChatMessageEvent according to it.
                        resend = isResend;
                        // Stanza type: a given originMsg reuses its own type and original send
                        // time. Otherwise emoji sends "15", complaint "18", and plain text "0"
                        // with the toolbox's current encryption flag as confidential level.
                        if (originMsg != null) {
                            ChatSender.sendMessageText(chat, content, Integer.toString(originMsg.getMessageType()), moreMsg, null, null, null,
                                    originMsg.getmSendTime(), moreValueBean.toString());
                        } else if (ChatEmojiHelper.hasCatEmoji(context, content, fragment)) {
                            ChatSender.sendMessageText(chat, content, "15", moreMsg, null, null, null, sendTime, moreValueBean.toString());
                        } else if (content.endsWith("投诉tousu*")) {
                            ChatSender.sendMessageText(chat, content, "18", moreMsg, null, null, null, sendTime, moreValueBean.toString());
                        } else {
                            moreValueBean.setConfidentialLevel(chatKeyboard.getmToolBoxView().getTextEncryptFlag());
                            ChatSender.sendMessageText(chat, content, "0", moreMsg, null, null, null, sendTime, moreValueBean.toString());
                        }
                        // A resend updates the original row to "2"; any other send saves a new row
                        // whose jsonMsg keeps the quote and level in effect.
                        if (isResend && originMsg != null) {
                            ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                            if (chatMessage != null) {
                                chatMessage.setSendOk(true);
                                chatMessage.setMsgStatus("2");
                                chatMessage.setMessageType(originMsg.getMessageType());
                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                EventBus.getDefault().post(chatMessage);
                            }
                        } else {
                            ChatMessage chatMsg = new ChatMessage(type.value(), true);
                            chatMsg.setFriendNickname(chatUser.getFriendNickname());
                            chatMsg.setFriendUsername(chatUser.getFriendUsername());
                            chatMsg.setMeUsername(chatUser.getMeUsername());
                            chatMsg.setMeNickname(chatUser.getMeNickname());
                            chatMsg.setMoreMsg(moreMsg);
                            chatMsg.setmSendTime(sendTime);
                            chatMsg.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                            chatMsg.setJsonMsg(moreValueBean.toString());
                            chatMsg.setContent(content);
                            chatMsg.setSendOk(true);
                            chatMsg.setMsgStatus("2");
                            DatabaseManager.getInstance().getPrimaryHelper().save(chatMsg);
                            EventBus.getDefault().post(chatMsg);
                        }
                        // The quote box is view state, so it is cleared on the UI thread, while
                        // moreValueBean is cleared right here on the io thread. These resets are
                        // skipped when sending throws, so a quote stays in place after a failed
                        // send.
                        activity.runOnUiThread(() -> {
                            chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.GONE);
                            chatKeyboard.getmToolBoxView().getTxOtherContent().setText("");
                        });
                        moreValueBean.setQuoteContent("");
                        moreValueBean.setConfidentialLevel("");
                    } catch (Exception exception) {
                        LogUtils2.error(getClass(), "send message failure");
                        // On failure a resend marks the original row "3", while a first send saves
                        // a new row with status "3" and the same content.
                        if (isResend) {
                            ChatMessage chatMessage = ChatDao.findMessage(originMsg);
                            if (chatMessage != null) {
                                chatMessage.setSendOk(false);
                                chatMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                EventBus.getDefault().post(chatMessage);
                                LogUtils2.error("smack=ChatXXTFragment====messages==message=flag==send message failure");
                            }
                        } else {
                            LogUtils2.error("smack=ChatXXTFragment====messages==message=flag3==send message failure");
                            ChatMessage chatMsg = new ChatMessage(type.value(), true);
                            chatMsg.setFriendNickname(chatUser.getFriendNickname());
                            chatMsg.setFriendUsername(chatUser.getFriendUsername());
                            chatMsg.setMeUsername(chatUser.getMeUsername());
                            chatMsg.setMeNickname(chatUser.getMeNickname());
                            chatMsg.setmSendTime(sendTime);
                            chatMsg.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                            chatMsg.setMoreMsg(moreMsg);
                            chatMsg.setJsonMsg(moreValueBean.toString());
                            chatMsg.setContent(content);
                            chatMsg.setSendOk(false);
                            chatMsg.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().save(chatMsg);
                            EventBus.getDefault().post(chatMsg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Retries the chat lookup once when chat is null and keeps the result in the field. If it is
     * still null, the toast goes through runOnUiThread so it works from any calling thread.
     */
    public void sendFileOrMedia(File file, int msgType, String recordTime, Uri uri) {
        if (chat != null) {
            sendMedia(file, msgType, recordTime,true, uri);
        } else {
            chat = XmppManager.getInstance().getChat(chatUser.getChatJid());
            if (chat != null) {
                sendMedia(file, msgType, recordTime,true, uri);
            } else {
                getActivity().runOnUiThread(() -> {
                    Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
                });
            }
        }
    }

    /**
     * Same lookup-and-retry as sendFileOrMedia, for documents.
     */
    public void sendAttachment(String fileName, String fileNameAndBody, String sendTime, String fileSize) {
        if (chat != null) {
            sendBase64File(fileName, fileNameAndBody, sendTime, fileSize);
        } else {
            chat = XmppManager.getInstance().getChat(chatUser.getChatJid());
            if (chat != null) {
                sendBase64File(fileName, fileNameAndBody, sendTime, fileSize);
            } else {
                getActivity().runOnUiThread(() -> {
                    Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
                });
            }
        }
    }

    /**
     * Builds the quote for the next text as "type,sender,payload" and shows a readable form in the
     * quote box. Sender is field 1 of the quoted message's moreMsg, or "" when moreMsg is empty or
     * has fewer than two fields. A text with moreMsg "E1,Name,30567,app" and content "hi" gives
     * "0,Name,hi" and shows "Name:hi"; an image uses its picCompress URL and shows "Name:" plus
     * the picture word.
     */
    public void showQuote(ChatMessage msg) {
        chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.VISIBLE);
        String moreMsgQuote = TextUtils.isEmpty(msg.getMoreMsg()) || msg.getMoreMsg().split(",").length < 2 ? "" : msg.getMoreMsg().split(",")[1];
        String quoteContent = "";
        String quoteContentCN = "";
        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
            //文本
            quoteContent = "0," + moreMsgQuote + "," + msg.getContent();
            quoteContentCN = moreMsgQuote + ":" + msg.getContent();
            chatKeyboard.getmToolBoxView().getTxOtherContent().setText(ChatEmojiHelper.parseWithLinks(context, quoteContentCN,fragment));
        } else if (msg.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            //图片
            quoteContent = "2," + moreMsgQuote + "," + msg.getPicCompress();
            quoteContentCN = moreMsgQuote + ":图片";
            chatKeyboard.getmToolBoxView().getTxOtherContent().setText(quoteContentCN);
        } else if (msg.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
            quoteContent = "15," + moreMsgQuote + "," + msg.getContent();
            //图文或文字表情
            if (msg.getContent().endsWith("-图文]") || msg.getContent().endsWith("-文字]")) {
                // Image-text and word stickers drop everything from the first "-": "[smile-图文]"
                // shows as "[smile]".
                quoteContentCN = moreMsgQuote + ":" + msg.getContent().split("-")[0] + "]";
                chatKeyboard.getmToolBoxView().getTxOtherContent().setText(quoteContentCN);
            } else {
                //基础表情
                quoteContentCN = moreMsgQuote + ":" + msg.getContent();
                chatKeyboard.getmToolBoxView().getTxOtherContent().setText(quoteContentCN);
            }
        }
        // Any other message type still shows the box but sets an empty quote, so nothing is
        // attached.
        moreValueBean.setQuoteContent(quoteContent);
    }

    /**
     * Appends the emoji code to the current text and re-parses the whole text into spans, so codes
     * already present stay rendered. The cursor moves to the end and the keyboard layout is
     * refreshed.
     */
    public void insertEmoji(String emojiStr) {
        chatKeyboard.getInputEditText().requestFocus();
        chatKeyboard.getInputEditText().setText(ChatEmojiHelper.parseWithLinks(context, chatKeyboard.getInputEditText().getText().toString() + emojiStr,fragment));
        chatKeyboard.getInputEditText().setSelection(chatKeyboard.getInputEditText().getText().toString().length());
        chatKeyboard.updateLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 996 from openFilePicker are handled, and only when the picker
        // returned RESULT_OK.
        if (requestCode == 996 && resultCode == Activity.RESULT_OK) {
            String path = StoragePaths.getPathFromUri(context, data.getData());
            // 超过 20MB 时返回 "limit"，否则返回文件大小
            String fileSize = FileSizeUtils.checkSize(path, 20971520L);
            if ("limit".equals(fileSize)) {
                ToastUtil.show(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.chat_file_04));
            } else {
                // The file name is the part after the last "/" of the resolved path, so
                // ".../docs/plan.pdf" gives "plan.pdf"; the same name prefixes the base64 payload.
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                String base64 = BitmapUtils.fileToBase64(path);
                String now = DateUtils2.utcNowIso();
                sendAttachment(fileName, fileName + "," + base64, now, fileSize);
            }
        }
    }

    @Override
    public void send(String content) {
        // The draft is saved before the text is trimmed and sent.
        saveDraft(true);
        // Text longer than 1000 chars keeps only its first 1000: 1200 chars in, 1000 out.
        if (!TextUtils.isEmpty(content) && content.length() > 1000) {
            content = content.substring(0, 1000);
        }
        if (chat != null) {
            sendTextMessage(content, false, null);
        } else if ((chat = XmppManager.getInstance().getChat(chatUser.getChatJid())) != null) {
            // Reached only when the lookup inside the condition found a chat, which is now stored
            // in the field for later sends.
            sendTextMessage(content, false, null);
        } else {
            Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void sendVoice(File file, int duration) {
        // The send waits in the RECORD_AUDIO callback, which is registered before
        // requestRecordAudioPermission runs. A null file is ignored.
        CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, (Callback2<CallbackType>) type -> {
            if (file == null) {
                return;
            }
            // duration becomes the recordTime string, 7 giving "7", which the voice upload path
            // stores as the saved row's voiceTime. uri is null, so sendMedia takes its non-image
            // branch.
            sendFileOrMedia(file, MessageType.MESSAGE_TYPE_VOICE.value(), String.valueOf(duration), null);
        });
        requestRecordAudioPermission();
    }
}
