/*
 * Runs a one-to-one chat about a single market goods item and keeps a goods card with trade-status
 * buttons above the messages. onCreate reads the peer and goods ids from the intent, loads or
 * creates the local chat user and chat record, posts the record over EventBus, and opens an XMPP
 * chat with the peer's JID in initView. onResume calls loadData, whose response fills the card and
 * decides which status buttons show. Tapping a button sends a status change to the server, and on
 * success a status message goes into the chat. Text, image and status sends all read the shared
 * mChat and mChatUser, run the network send on the io scheduler, then store a ChatMessage and post
 * it to EventBus.
 */
package com.zentaria.iportal.secondhandmarket.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.CommodityDetailAty;
import com.zentaria.iportal.secondhandmarket.EvaluateActivity;
import com.zentaria.iportal.secondhandmarket.EvaluateDetailInfoActivity;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatBean;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatItemBean;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.ChatDataQuery;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.DatabaseManager;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util.ContentUtils;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;
import com.zentaria.iportal.secondhandmarket.message.manager.MarketChatSender;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunType;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.roster.RosterEntry;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatAty extends ChatBaseAty {

    public static String CAMERA_TYPE = "CAMERA";

    /**
     * Conversation summary row, loaded or created in onCreate and rewritten by
     * onReceiveChatMessageEvent on each message event.
     */
    private ChatRecord chatRecord;
    /**
     * Set by initView; send and sendFile do nothing while it is still null.
     */
    private Chat mChat;
    private Context context;
    private String goodsId;
    private String otherAccountId;
    private String otherEmpNo;
    private String otherEmpRole;
    private String nickName;
    /**
     * Holds "0" or "1" from the first goods entry of the last successful loadData, and is null
     * before that; updateStatus uses it to pick the buyer or seller cancel text, and sends no
     * cancel message for any other value.
     */
    private String isSeller;
    private List<ImageInfo> photosList;
    /**
     * Passed to PhotoPicker as the preselected list; the ArrayList cast in functionClick relies on
     * onCreate creating it as an ArrayList.
     */
    private List<String> selectedPhotos;

    /**
     * Center-crops each image and then rounds its corners with a radius of 10; both goods-card
     * images use it.
     */
    RequestOptions requestOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(10));

    @BindView(R.id.fragment_goods)
    FrameLayout fragment_goods;

    @BindView(R.id.btn_back)
    Button btn_back;

    @BindView(R.id.img_pic)
    ImageView img_pic;

    @BindView(R.id.tv_goods_title)
    TextView tv_goods_title;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_sub)
    TextView tv_sub;

    @BindView(R.id.img_sub)
    ImageView img_sub;

    @BindView(R.id.tv_status_01)
    TextView tv_status_01;

    @BindView(R.id.tv_status_02)
    TextView tv_status_02;

    /**
     * Bound through ButterKnife's own R class, not the app's R like the other views.
     */
    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the inflated hierarchy.
        setContentView(R.layout.chat_aty);
        ButterKnife.bind(this);
        app.registerActivity(this);
        context = this;
        // Any extra that is absent is read as null; goodsId and otherAccountId are later sent to
        // the server and the database as they are.
        goodsId = getIntent().getStringExtra("GoodsId");
        otherAccountId = getIntent().getStringExtra("OtherAccountId");
        otherEmpNo = getIntent().getStringExtra("OtherEmpNo");
        otherEmpRole = getIntent().getStringExtra("OtherEmpRole");
        nickName = getIntent().getStringExtra("NickName");
        selectedPhotos = new ArrayList<>();
        photosList = new ArrayList<>();
        //注册裁剪后回调通知当前的类同时产生回调结果
        CallbackRegistry.getInstance().register(CallbackType.ON_CROP, new ValueCallback2<Uri>() {
            @Override
            public void onResult(@NonNull Uri uri) {
                String cameraPath = FileStorageUtils.getFilePathFromUri(context, uri);
                sendFile(new File(cameraPath), MessageType.MESSAGE_TYPE_IMAGE.value(), null);
            }
        });

        // The peer account id is passed as both query arguments.
        mChatUser = ChatDataQuery.queryChatUser(otherAccountId, otherAccountId);
        if (mChatUser != null) {
            AppLog.debug("smack===mChatUser===getUuid---------------=" + mChatUser.getUuid());
            AppLog.debug("smack===mChatUser===getChatJid------------=" + mChatUser.getChatJid());
            AppLog.debug("smack===mChatUser===getFriendUsername-----=" + mChatUser.getFriendUsername());
            AppLog.debug("smack===mChatUser===getMeUsername---------=" + mChatUser.getMeUsername());
        }
        // Needs a non-null mChatUser, because the chat record is keyed by the user's uuid.
        chatRecord = ChatDataQuery.queryChatRecord(mChatUser.getUuid());
        // On a first conversation the record is created and inserted here, so the update() calls
        // in onReceiveChatMessageEvent always have a stored row to change.
        if (chatRecord == null) {
            AppLog.debug("smack======444=");
            chatRecord = new ChatRecord(mChatUser);
            DatabaseManager.getInstance().getDatabase().insert(chatRecord);
        }
        // Posts the record and then the Integer 0 to any EventBus subscribers of those types.
        EventBus.getDefault().post(chatRecord);
        EventBus.getDefault().post(0);
        // Must run after mChatUser is set, since initView reads its chat JID to open the XMPP
        // chat.
        initView();

    }

    private void addFriend(String username, String nick) {
        XmppManager.getInstance().addFriend(username, nick, null);
    }

    private void openMessage() {
        Observable.create(new Observable.OnSubscribe<RosterEntry>() {
            @Override
            public void call(Subscriber<? super RosterEntry> subscriber) {
                try {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    AppLog.debug("smack======222=");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RosterEntry>() {
            @Override
            public void call(RosterEntry itemModel) {
                if (null != itemModel) {
                    mChatUser = ChatDataQuery.createChatUser(itemModel, otherAccountId);
                    if (mChatUser != null) {
                        AppLog.debug("smack===mChatUser===getUuid---------------=" + mChatUser.getUuid());
                        AppLog.debug("smack===mChatUser===getChatJid------------=" + mChatUser.getChatJid());
                        AppLog.debug("smack===mChatUser===getFriendUsername-----=" + mChatUser.getFriendUsername());
                        AppLog.debug("smack===mChatUser===getMeUsername---------=" + mChatUser.getMeUsername());
                    }
                    chatRecord = ChatDataQuery.queryChatRecord(mChatUser.getUuid());
                    if (chatRecord == null) {
                        AppLog.debug("smack======444=");
                        chatRecord = new ChatRecord(mChatUser);
                        DatabaseManager.getInstance().getDatabase().insert(chatRecord);
                    }
                    EventBus.getDefault().post(chatRecord);
                    EventBus.getDefault().post(0);
                    ChatAty.super.init(goodsId, otherEmpNo, otherEmpRole);
                    initView();
                }
            }
        });
    }

    /**
     * Shows the peer's nickname and the close icon, opens the XMPP chat for the peer's JID, then
     * hands the goods id, peer account id and role to the base class.
     */
    private void initView() {
        title.setText(nickName);
        iv_attendance_rules.setVisibility(View.VISIBLE);
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));
        mChat = XmppManager.getInstance().createChat2(mChatUser.getChatJid());
        AppLog.debug("smack======mChatUser.getChatJid()===" + mChatUser.getChatJid());
        super.init(goodsId, otherAccountId, otherEmpRole);
    }

    /**
     * Shows a loading dialog and requests Market-getChatGoodsInfo for the current user and this
     * goods id; the success, failure and error callbacks each dismiss the dialog. It runs on every
     * onResume and again after any status message of type 5 or 6.
     */
    private void loadData() {
        LoadingDialogUtils.show(context);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Market-getChatGoodsInfo");
        params.put("AccountId", App.getUserUid());
        params.put("GoodsId", goodsId);

        RestCall.builder().params(params).success(success).failure(failure).error(error).build().execute();
    }

    /**
     * 成功返回数据
     */
    SuccessCallback success = new SuccessCallback() {
        @Override
        public void onSuccess(String data) {
            LoadingDialogUtils.dismiss();
            String json = CommonUtils.decodeResponse(data);
            AppLog.errorWithTag("loadData", json);
            AppLog.debug("smack======mChatUser.getChatJid()===" + json);
            ChatBean bean = JSON.parseObject(json, ChatBean.class);
            if(TextUtils.equals(bean.getIsOk(), "1")) {
                if (bean.getList() != null && bean.getList().size() > 0) {
                    // Only the first list entry is read; isSeller is taken from it before the
                    // views are filled.
                    isSeller = bean.getList().get(0).getIsSeller();
                    Glide.with(context).load(bean.getList().get(0).getGoodsShowPic())
                            .apply(requestOptions)
                            .into(img_pic);
                    Glide.with(context).load(bean.getList().get(0).getSubPic())
                            .apply(requestOptions)
                            .into(img_sub);
                    tv_goods_title.setText(bean.getList().get(0).getGoodsTitle());
                    tv_price.setText(bean.getList().get(0).getPrice());
                    tv_sub.setText(bean.getList().get(0).getSubTitle());
                    // IsShowButton chooses the buttons: "1" shows both, cancel and trade success;
                    // "2" shows only evaluate; "3" only view reviews; "4" only face-to-face; "5"
                    // only cancel; any other value hides both. For example "4" hides tv_status_01
                    // and shows tv_status_02 on the solid background with white text.
                    if (TextUtils.equals(bean.getList().get(0).getIsShowButton(), "1")) {
                        tv_status_01.setVisibility(View.VISIBLE);
                        tv_status_02.setVisibility(View.VISIBLE);

                        tv_status_01.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_stroke_bg));
                        tv_status_01.setTextColor(getResources().getColor(R.color.tx_mould_title));
                        tv_status_02.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_solid_bg));
                        tv_status_02.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                        tv_status_01.setText(getResources().getString(R.string.cancel_transaction));
                        tv_status_02.setText(getResources().getString(R.string.successful_trade));
                    } else if(TextUtils.equals(bean.getList().get(0).getIsShowButton(), "2")) {
                        tv_status_01.setVisibility(View.GONE);
                        tv_status_02.setVisibility(View.VISIBLE);
                        tv_status_02.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_stroke_bg));
                        tv_status_02.setTextColor(getResources().getColor(R.color.tx_mould_title));
                        tv_status_02.setText(getResources().getString(R.string.evaluate));
                    } else if(TextUtils.equals(bean.getList().get(0).getIsShowButton(), "3")) {
                        tv_status_01.setVisibility(View.GONE);
                        tv_status_02.setVisibility(View.VISIBLE);
                        tv_status_02.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_stroke_bg));
                        tv_status_02.setTextColor(getResources().getColor(R.color.tx_mould_title));
                        tv_status_02.setText(getResources().getString(R.string.view_reviews));
                    }  else if(TextUtils.equals(bean.getList().get(0).getIsShowButton(), "4")) {
                        tv_status_01.setVisibility(View.GONE);
                        tv_status_02.setVisibility(View.VISIBLE);
                        tv_status_02.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_solid_bg));
                        tv_status_02.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                        tv_status_02.setText(getResources().getString(R.string.face_to_face_transaction));
                    } else if(TextUtils.equals(bean.getList().get(0).getIsShowButton(), "5")) {
                        tv_status_01.setVisibility(View.GONE);
                        tv_status_02.setVisibility(View.VISIBLE);
                        tv_status_02.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_stroke_bg));
                        tv_status_02.setTextColor(getResources().getColor(R.color.tx_mould_title));
                        tv_status_02.setText(getResources().getString(R.string.cancel_transaction));
                    } else {
                        tv_status_01.setVisibility(View.GONE);
                        tv_status_02.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtils2.showShortTextToast(context, bean.getMsg());
            }
        }
    };

    /**
     * Failure and error handling are the same: dismiss the dialog and show the network-error
     * toast; the error code and message are not used.
     */
    FailureCallback failure = new FailureCallback() {
        @Override
        public void onFailure() {
            LoadingDialogUtils.dismiss();
            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
        }
    };
    ErrorCallback error = new ErrorCallback() {
        @Override
        public void onError(int code, String msg) {
            LoadingDialogUtils.dismiss();
            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
        }
    };

    /**
     * Runs on the main thread. The chat record is updated before the conversation check, so every
     * ChatMessage event, including one for another peer, sets this record's time and last message,
     * clears its unread count and is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(final ChatMessage message) {
        AppLog.debug("smack======message===" + message.getMeUsername());
        AppLog.debug("smack======message===" + message.getFriendUsername());
        AppLog.debug("smack======message===" + mChatUser.getMeUsername());
        AppLog.debug("smack======message===" + mChatUser.getFriendUsername());
        chatRecord.setChatTime(message.getDatetime());
        chatRecord.setLastMessage(message.getMessageType(), message.getContent());
        chatRecord.resetUnReadMessageCount();
        DatabaseManager.getInstance().getDatabase().update(chatRecord);
        // A message is added to the list only when both usernames match this chat and it is not a
        // multi message; the equals calls need mChatUser's usernames to be non-null.
        if (mChatUser.getMeUsername().equals(message.getMeUsername()) && mChatUser.getFriendUsername().equals(message.getFriendUsername())) {
            if (!message.isMulti()) {
                AppLog.debug("smack======onReceiveChatMessageEvent22=");
                addChatMessageView(message);
            }
        }
        // Types 5 and 6 are the typeIds that sendStatus uses. Tapping trade success, for example,
        // sends a type 6 message, and once it is posted here loadData fetches the new button state
        // from the server.
        if (message.getMessageType() == 5 || message.getMessageType() == 6) {
            loadData();
        }
    }

    @Override
    @OnClick({R.id.btn_back, R.id.fragment_goods, R.id.iv_attendance_rules, R.id.tv_status_02, R.id.tv_status_01})
    public void onClick(View v) {
        switch (v.getId()) {
            // onBackPressed is followed by an explicit finish().
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.iv_attendance_rules:
                // Passes the market package name to app.finishActivitiesByName; the screen itself
                // does nothing more.
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");

                break;
            case R.id.fragment_goods:
                Intent intent = new Intent(context, CommodityDetailAty.class);
                intent.putExtra("GoodsId", goodsId);
                startActivity(intent);
                break;
            case R.id.tv_status_01:
                // Acts only when the button's displayed text equals the literal "取消交易", so the
                // label set in loadData must match it; this sends TypeId "6" with statusType "1".
                if (!TextUtils.isEmpty(tv_status_01.getText().toString()) && TextUtils.equals(tv_status_01.getText().toString(), "取消交易")) {
                    updateStatus(goodsId, "6", "1");
                }

                break;
            case R.id.tv_status_02:
                // Dispatch goes by tv_status_02's displayed text against literals. "交易成功" sends
                // TypeId 5 with statusType 2; "评价" opens EvaluateActivity; "查看评价" opens
                // EvaluateDetailInfoActivity; "见面交易" sends TypeId 4 with statusType 3; "取消交易"
                // sends TypeId 6 with statusType 4. Text that matches none of them does nothing.
                if (!TextUtils.isEmpty(tv_status_02.getText().toString()) && TextUtils.equals(tv_status_02.getText().toString(), "交易成功")) {
                    updateStatus(goodsId, "5", "2");
                    break;
                } else if (!TextUtils.isEmpty(tv_status_02.getText().toString()) && TextUtils.equals(tv_status_02.getText().toString(), "评价")) {
                    Intent intent1 = new Intent(context, EvaluateActivity.class);
                    intent1.putExtra("GoodsId", goodsId);
                    intent1.putExtra("OtherAccountId", otherAccountId);
                    startActivity(intent1);
                    break;
                } else if (!TextUtils.isEmpty(tv_status_02.getText().toString()) && TextUtils.equals(tv_status_02.getText().toString(), "查看评价")) {
                    Intent intent1 = new Intent(context, EvaluateDetailInfoActivity.class);
                    intent1.putExtra("GoodsId", goodsId);
                    startActivity(intent1);
                    break;
                } else if (!TextUtils.isEmpty(tv_status_02.getText().toString()) && TextUtils.equals(tv_status_02.getText().toString(), "见面交易")) {
                    updateStatus(goodsId, "4", "3");
                    break;
                } else if (!TextUtils.isEmpty(tv_status_02.getText().toString()) && TextUtils.equals(tv_status_02.getText().toString(), "取消交易")) {
                    updateStatus(goodsId, "6", "4");
                    break;
                }
        }
    }

    /**
     * Only typeId reaches the server; statusType stays local and picks the chat message sent on
     * success. The card is not refreshed here, because the sent message's type 5 or 6 event
     * triggers loadData.
     */
    private void updateStatus(String goodsId, String typeId, final String statusType) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Market-updateGoodsStatus");
        params.put("AccountId", App.getUserUid());
        params.put("GoodsId", goodsId);
        params.put("TypeId", typeId);

        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                String json = CommonUtils.decodeResponse(data);
                AppLog.errorWithTag("updateStatus", json);
                CommonResult bean = JSON.parseObject(json, CommonResult.class);
                // When isOk is not "1" nothing happens, with no toast. Worked case: statusType "4"
                // with isSeller "1" sends the seller cancel text with label "2.1" and type "5";
                // with isSeller still null, nothing is sent.
                if(TextUtils.equals(bean.getIsOk(), "1")) {
                    if(TextUtils.equals(statusType, "1")) {
                        if (TextUtils.equals(isSeller, "0")) {
                            sendStatus("[取消交易]买家取消交易", "3.1", "5", goodsId);
                        } else if (TextUtils.equals(isSeller, "1")) {
                            sendStatus("[取消交易]卖家取消交易", "2.1", "5", goodsId);
                        }
                    } else if (TextUtils.equals(statusType, "2")) {
                        sendStatus("[交易成功]", "4.1", "6", goodsId);
                    } else if (TextUtils.equals(statusType, "3")) {
                        sendStatus("[见面交易]", "1.1", "5", goodsId);
                    } else if (TextUtils.equals(statusType, "4")) {
                        if (TextUtils.equals(isSeller, "0")) {
                            sendStatus("[取消交易]买家取消交易", "3.1", "5", goodsId);
                        } else if (TextUtils.equals(isSeller, "1")) {
                            sendStatus("[取消交易]卖家取消交易", "2.1", "5", goodsId);
                        }
                    }
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // Failure and error both show only the network-error toast; there is no loading
                // dialog on this path to dismiss.
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    //发送消息
    private void sendStatus(final String str, final String labelBody, final String typeId, final String goodsId) {
        // observeOn(io) moves the body onto the io scheduler, so the XMPP send and the database
        // insert run off the main thread; the captured str is used, not the emitted s.
        Observable.just(str).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    // The message is stored and posted only after sendMessage returns; any
                    // exception here or later is swallowed, so a failed send leaves no local
                    // record and no event.
                    MarketChatSender.sendMessage(mChat, str, typeId, labelBody, goodsId, null, null, null);
                    ChatMessage message = new ChatMessage(Integer.parseInt(typeId), true);
                    message.setFriendNickname(mChatUser.getFriendNickname());
                    message.setFriendUsername(mChatUser.getFriendUsername());
                    message.setMeUsername(mChatUser.getMeUsername());
                    message.setMeNickname(mChatUser.getMeNickname());
                    message.setmLableBody(labelBody);
                    message.setmGoodsId(goodsId);
                    message.setContent(str);
                    DatabaseManager.getInstance().getDatabase().insert(message);
                    EventBus.getDefault().post(message);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void functionClick(KeyBoardMoreFunType type) {
        AppLog.debug("smack======message===" + "image");
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(true).setGridColumnCount(4).setSelected((ArrayList<String>) selectedPhotos).start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled pickers send nothing.
        if (resultCode == -1) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_CODE:
                    if (data != null) {
                        ArrayList<String> photos =
                                data.getStringArrayListExtra("SELECTED_PHOTOS");
                        // Only the first selected path is sent; the picker is limited to one
                        // photo, and an empty list would fail here.
                        Uri uri = Uri.parse(photos.get(0));
                        String cameraPath = FileStorageUtils.getFilePathFromUri(context, uri);
                        sendFile(new File(cameraPath), MessageType.MESSAGE_TYPE_IMAGE.value(), null);

                    }
                    break;
            }
        }
    }

    @Override
    public void send(String message) {
        if (mChat != null) {
            send1(message);
        }
    }

    //发送消息
    private void send1(final String msg) {
        // Blank input, as ContentUtils decides it, is dropped before any thread switch.
        if (ContentUtils.isBlank(msg)) {
            return;
        }

        Observable.just(msg).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    // Plain text goes out with type "0" and no label, goods id, image or voice
                    // data; the local copy uses MESSAGE_TYPE_TEXT and is stored only if the send
                    // returns normally.
                    MarketChatSender.sendMessage(mChat, msg, "0", null, null, null, null, null);
                    ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                    message.setFriendNickname(mChatUser.getFriendNickname());
                    message.setFriendUsername(mChatUser.getFriendUsername());
                    message.setMeUsername(mChatUser.getMeUsername());
                    message.setMeNickname(mChatUser.getMeNickname());
                    message.setContent(msg);
                    DatabaseManager.getInstance().getDatabase().insert(message);
                    EventBus.getDefault().post(message);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void sendVoice(File voiceFile, int voiceTime) {

    }

    /**
     * Does nothing until initView has created mChat; every call from this screen marks the message
     * as sent by this user.
     */
    public void sendFile(final File file, final int messageType, final String voiceTime) {
        if (mChat != null) {
            checkTransferStatus(file, messageType, voiceTime, true);

        }
    }

    /**
     * Compression and Base64 encoding happen on the calling thread, because Observable.just
     * evaluates its argument right away; only the XMPP send, the insert and the post run on io.
     * For the picker and crop paths that thread is the main thread.
     */
    private void checkTransferStatus(final File file, final int messageType, final String voiceTime, final boolean isSender) {
        File newFile = FileStorageUtils.compressForMessage(file, messageType);
        String path = newFile.getAbsolutePath();
        Observable.just(BitmapUtils.fileToBase64(path)).observeOn(Schedulers
                .io()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    // Images go out as "[image]" with type "2" and the Base64 in the image slot;
                    // voice goes out as "[voice]" with type "3", the voice time and the Base64 in
                    // the last slot. Any other type returns before anything is stored.
                    if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                        MarketChatSender.sendMessage(mChat, "[image]", "2", null, null, s, null, null);
                    } else if (messageType == MessageType.MESSAGE_TYPE_VOICE.value()) {
                        MarketChatSender.sendMessage(mChat, "[voice]", "3", null, null, null, voiceTime, s);
                    } else {
                        // only image and voice files are sent
                        return;
                    }
                    ChatMessage message = new ChatMessage(messageType, isSender);
                    message.setFriendNickname(mChatUser.getFriendNickname());
                    message.setFriendUsername(mChatUser.getFriendUsername());
                    message.setMeUsername(mChatUser.getMeUsername());
                    message.setMeNickname(mChatUser.getMeNickname());
                    // The stored content is the Base64 payload itself, not a file path, and the
                    // message is marked read because it was sent from here.
                    message.setContent(s);
                    message.setRead(true);
                    message.setVoiceTime(voiceTime);
                    DatabaseManager.getInstance().getDatabase().insert(message);
                    EventBus.getDefault().post(message);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads the goods card on every resume, so the button state is current again after
        // returning from the evaluate or detail screens.
        super.onResume();
        loadData();
    }
}
