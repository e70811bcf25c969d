package com.zentaria.dallas_mo.message.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.n.d_2;
import com.bumptech.glide.request.f_2;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.MoreChatMessage;
import com.zentaria.dallas_core.chat.StateCallback;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.fragments.ChatWebView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.ImageHelper;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.dialog.ImagePreviewDialog;
import com.zentaria.dallas_core.util.dialog.PhotoListFragment;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.msgutil.MsgTimeUtil;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.b.MoreMessagesAdapter;
import com.zentaria.dallas_mo.b.TipsAdapter;
import com.zentaria.dallas_mo.b.TranslateAdapter;
import com.zentaria.dallas_mo.c.Task;
import com.zentaria.dallas_mo.message.BaseMsgFragment;
import com.zentaria.dallas_mo.message.ChatFragment;
import com.zentaria.dallas_mo.message.bean.LanguageTypeBean;
import com.zentaria.dallas_mo.message.bean.MoreValueBean;
import com.zentaria.dallas_mo.message.bean.ServiceTipsBean;
import com.zentaria.dallas_mo.message.bean.ShareWebBean;
import com.zentaria.dallas_mo.message.view.MsgContentDialog;
import com.zentaria.dallas_mo.view.ChatEmojiHelper;
import com.zentaria.dallas_mo.view.LinkMovementHelper;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Chat list adapter that binds each ChatMessage to one of many holder types. Receiver holders take
 * the sender's name and avatar from the comma-separated moreMsg. "Me" holders use my own username.
 * Touch, long-press and timer callbacks created during a bind capture that bind's position.
 */
public class ChatAdapterTest extends HeaderAndFooterAdapter<ChatMessage> {

    Context context;
    private static final int MAX_PREVIEW_COUNT = 37;
    private static final int MAX_LINE_COUNT = 2;
    private static final int MAX_CONTENT_LENGTH = 14;
    private static final int DEFAULT_SPAN_SIZE = 24;
    BaseMsgFragment fragment;
    private ViewGroup container;
    private f_2 imageOptions;
    private f_2 avatarOptions;
    boolean isMultiSelect;
    Task chatPresenter;
    /**
     * Set to the last row's voice icon when pending auto-play fires.
     */
    private ImageView playingVoiceView;

    private MoreMessagesAdapter moreMessageAdapter;
    TranslateAdapter messageHelper;
    /**
     * autoStopOnScroll strips voice rows of their avatar listeners, menu and unread dot. When
     * isPendingPlay is also set, it starts playback on the last row.
     */
    private boolean autoPlay = true;
    private boolean autoStopOnScroll = false;
    private boolean isPendingPlay = false;
    /**
     * Shared buffer for call-record text, reused by every row. Its content is meaningful only
     * immediately after a row fills it.
     */
    private StringBuffer callStatusText = new StringBuffer();

    private StateCallback msgStore;

    /**
     * Binds one chat row, dispatching on the concrete holder class. msg is the row's message.
     * message is only ever passed to bindTimeDivider with it. position is captured by the
     * listeners and timers created here, so they keep the bind-time index. The whole body is in
     * one try: the first exception prints a stack trace and leaves the rest of the row unbound.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public void bindMessageViewHolder(ViewHolder holder, int position, ChatMessage
            msg, ChatMessage message) {
        LogUtils2.error("smack=====messages==moreValueBean===" + msg.getMessageType());
        LogUtils2.error("smack=====currentTimeMillis==5=" + msg.getDatetime() + "---" + msg.getmSendTime() + "---" + msg.getMoreMsg());
        try {
            MoreValueBean moreValueBean;
            // jsonMsg holds extra per-message data: English name, nickname, quote and merged list.
            // The result is null when jsonMsg is empty. Malformed JSON makes fastjson throw, and
            // the outer catch then abandons this row's whole bind.
            if (!TextUtils.isEmpty(msg.getJsonMsg())) {
                moreValueBean = JSON.parseObject(msg.getJsonMsg(), MoreValueBean.class);
            } else {
                moreValueBean = null;
            }

            // moreMsg is a comma-separated record of the sender. Field 0 is the avatar key: it
            // names the avatar file, lowercased, and is the id given to ImageHelper.loadAvatar.
            // Field 1 is the display name. Receiver rows read these fields only when there are at
            // least four, as in "a,b,c,d". With fewer, the name, nick and avatar views keep
            // whatever a recycled holder last showed. An empty moreMsg yields a zero-length array.
            String[] subMessage = {};
            if (!TextUtils.isEmpty(msg.getMoreMsg())) {
                subMessage = msg.getMoreMsg().split(",");
            }
            // 文本消息
            if (holder instanceof ChatViewTextReceiverHolder) {
                final ChatViewTextReceiverHolder holder1 = (ChatViewTextReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                // Messages from the account "xxt001" always show the bundled logo. The name and
                // avatar lookup from moreMsg is skipped for them.
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.A(context).u(R.mipmap.logo).a(avatarOptions).m(holder1.avatar);
                } else {
                    // The sender name and avatar come from moreMsg. Both are applied only when it
                    // has at least four fields. Otherwise they keep their previous content.
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            holder1.groupName.setVisibility(View.VISIBLE);
                            holder1.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    // The English name is appended only when it differs from the
                                    // display name. Example: "Wang" with enname "Tom" shows "Wang
                                    // (Tom)". A matching name is shown once. A missing enname
                                    // falls back to bindContactName.
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        holder1.groupName.setText(subMessage[1]);
                                    } else {
                                        holder1.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    holder1.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    holder1.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                holder1.groupNick.setVisibility(View.GONE);
                                bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            // In one-to-one chats both labels are hidden and cleared, so a holder
                            // recycled from a group row does not carry the old sender's name.
                            holder1.groupName.setVisibility(View.GONE);
                            holder1.groupNick.setVisibility(View.GONE);
                            holder1.groupName.setText("");
                            holder1.groupNick.setText("");
                        }
                        // A cached avatar file named by the lowercased key in the avatar directory
                        // takes priority. decodeFile returns null when that file is missing or
                        // cannot be decoded, and the avatar is then requested through
                        // ImageHelper.loadAvatar instead.
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            ImageHelper.loadAvatar(subMessage[0], holder1.avatar,
                                    avatarOptions, context);
                        } else {
                            LogUtils2.error("smack=====bitmap================================2");
                            // The decoded bitmap is re-encoded to PNG bytes, and those bytes are
                            // what gets displayed. A fresh System.currentTimeMillis() value goes
                            // into the options on every bind, so two binds never pass the same
                            // value.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            f_2 signature = new f_2()
                                    .P0(new d_2(System.currentTimeMillis()));
                            Glide.A(context).B(signature).u(imageBytes)
                                    .a(avatarOptions).m(holder1.avatar);
                        }
                    }
                }

                // 设置头像点击监听
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));

                holder1.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                // The bubble width is reset to WRAP_CONTENT on every bind, so it sizes to the
                // current text.
                ViewGroup.LayoutParams params = holder1.contentLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder1.contentLayout.setLayoutParams(params);
                // A one-element array lets the anonymous touch listener store a value that the
                // long-click listener reads. It holds the Y offset of the last ACTION_DOWN inside
                // the view, which the menu uses for placement.
                final int[] downY = {0};
                holder1.contentText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN is recorded. Returning false keeps the event going, so
                        // long-press detection and link taps still work.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                holder1.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);

                        // The menu opens only for text rows and only outside multi-select. true is
                        // returned either way, so a long press never also counts as a click.
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showChatMenu(isMe, v, location, msg, downY[0], position, holder1.translateView, holder1.translateText);
                            }
                        }

                        return true;
                    }
                });
                // Emoji and links are parsed into a span. The link colour and LinkMovementHelper
                // make those spans clickable.
                holder1.contentText.setText(ChatEmojiHelper.parseWithLinks(context, msg.getContent(), fragment));
                holder1.contentText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                holder1.contentText.setMovementMethod(LinkMovementHelper.getInstance()); // 使TextView可点击
                // Translation and quote are bound after the content, for the same holder.
                bindTranslation(msg, holder1.translateView, holder1.translateText);
                //引用
                bindQuote(msg,holder1.quoteLayout, moreValueBean);
            } else if (holder instanceof ChatViewTextMeHolder) {
                final ChatViewTextMeHolder holder1 = (ChatViewTextMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                // My own avatar is keyed by getMeUsername(), lowercased for the file name, and
                // moreMsg is not used. The same order applies as for received rows: the cached
                // file first, then ImageHelper.loadAvatar.
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    ImageHelper.loadAvatar(msg.getMeUsername(), holder1.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                    Glide.A(context).B(signature).u(imageBytes)
                            .a(avatarOptions).m(holder1.avatar);
                }
                // 设置头像点击监听
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                ViewGroup.LayoutParams params = holder1.contentLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder1.contentLayout.setLayoutParams(params);
                final int[] downY = {0};
                holder1.contentText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                holder1.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);

                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showChatMenu(isMe, v, location, msg, downY[0], position, holder1.translateView, holder1.translateText);
                            }
                        }
                        return true;
                    }
                });
                holder1.contentText.setText(ChatEmojiHelper.parseWithLinks(context, msg.getContent(), fragment));
                holder1.contentText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                holder1.contentText.setMovementMethod(LinkMovementHelper.getInstance()); // 使TextView可点击
                bindTranslation(msg, holder1.translateView, holder1.translateText);
                //引用
                bindQuote(msg, holder1.quoteLayout, moreValueBean);
                // 根据消息状态显示
                if (msg.getMsgStatus().equals("1")
                        || msg.getMsgStatus().equals("2")) {
                    holder1.sendFailIcon.setVisibility(View.GONE);
                    // The listener is cleared as well as the icon hidden, so a holder reused from
                    // a failed row cannot resend.
                    holder1.sendFailIcon.setOnClickListener(null);
                } else if (msg.getMsgStatus().equals("3")) {
                    holder1.sendFailIcon.setVisibility(View.VISIBLE); // 发送失败时显示
                    Glide.A(context).u(R.drawable.es_conversation_icon_failtosend).m(holder1.sendFailIcon);
                    holder1.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 重发消息
                            Glide.A(context).u(R.drawable.es_conversation_icon_sending).m(holder1.sendFailIcon);
                            // The icon switches to "sending" before the check below. For a group
                            // message the tap changes only the icon and sends nothing. One-to-one
                            // text is resent through ChatFragment, with the same ChatMessage
                            // passed back in.
                            if (!msg.isMulti()) {
                                ((ChatFragment) fragment).sendTextMessage(msg.getContent(),
                                        true, msg);
                            }
                        }
                    });
                }
            } else if (holder instanceof ChatViewImageReceiverHolder) {
                // 图片消息
                final ChatViewImageReceiverHolder holder1 = (ChatViewImageReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.A(context).u(R.mipmap.logo).a(avatarOptions).m(holder1.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            holder1.groupName.setVisibility(View.VISIBLE);
                            holder1.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        holder1.groupName.setText(subMessage[1]);
                                    } else {
                                        holder1.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    holder1.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    holder1.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                holder1.groupNick.setVisibility(View.GONE);
                                bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            holder1.groupName.setVisibility(View.GONE);
                            holder1.groupNick.setVisibility(View.GONE);
                            holder1.groupName.setText("");
                            holder1.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            ImageHelper.loadAvatar(subMessage[0], holder1.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                            Glide.A(context).B(signature).u(imageBytes)
                                    .a(avatarOptions).m(holder1.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));

                holder1.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                // Each bind of a received image starts a new thread running ImageMessageLoader on
                // this holder.
                new Thread(new ImageMessageLoader(this, msg, holder1)).start();

                // 点击图片查看大图
                holder1.imageContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The photo browser opens for any received image, and for my own images
                        // whose status is not "1". It receives the whole data list as "Photos" and
                        // this row's bind-time index as "Position". That index is into the full
                        // list, not into a list of images only.
                        if (!msg.isMeSend() || !"1".equals(msg.getMsgStatus())) {
                            PhotoListFragment fragment = new PhotoListFragment();
                            Bundle bundle = new Bundle();
                            List<ChatMessage> chatMessages = ChatAdapterTest.this.getDataList();
                            bundle.putSerializable("Photos", (Serializable) chatMessages);
                            bundle.putInt("Position", position);
                            fragment.setArguments(bundle);
                            ChatAdapterTest.this.fragment.getSupportDelegate().q0(fragment);
                        }
                    }
                });

                final int[] downY = {0};
                holder1.imageContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                holder1.imageContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);

                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showImageMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true; // 返回 true 表示事件已处理
                    }
                });
            } else if (holder instanceof ChatViewImageMeHolder) {
                final ChatViewImageMeHolder holder1 = (ChatViewImageMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    ImageHelper.loadAvatar(msg.getMeUsername(), holder1.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                    Glide.A(context).B(signature).u(imageBytes)
                            .a(avatarOptions).m(holder1.avatar);
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                // Each bind of my own image starts a new thread running ChatImageLoadTask on this
                // holder.
                new Thread(new ChatImageLoadTask(this, msg, holder1)).start();
                // 点击图片查看大图
                holder1.imageContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same gate as the receiver image: my own image with status "1" does not
                        // open the browser. The whole data list and the bind-time position are
                        // passed.
                        if (!msg.isMeSend() || !"1".equals(msg.getMsgStatus())) {
                            PhotoListFragment fragment = new PhotoListFragment();
                            Bundle bundle = new Bundle();
                            List<ChatMessage> chatMessages = ChatAdapterTest.this.getDataList();
                            bundle.putSerializable("Photos", (Serializable) chatMessages);

                            bundle.putInt("Position", position);
                            fragment.setArguments(bundle);
                            ChatAdapterTest.this.fragment.getSupportDelegate().q0(fragment);
                        }
                    }
                });
                final int[] downY = {0};
                holder1.imageContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                holder1.imageContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showImageMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true;
                    }
                });
            } else if (holder instanceof ChatViewVoiceReceiverHolder) {
                final ChatViewVoiceReceiverHolder holder1 = (ChatViewVoiceReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.A(context).u(R.mipmap.logo).a(avatarOptions).m(holder1.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            holder1.groupName.setVisibility(View.VISIBLE);
                            holder1.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        holder1.groupName.setText(subMessage[1]);
                                    } else {
                                        holder1.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    holder1.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    holder1.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                holder1.groupNick.setVisibility(View.GONE);
                                bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            holder1.groupName.setVisibility(View.GONE);
                            holder1.groupNick.setVisibility(View.GONE);
                            holder1.groupName.setText("");
                            holder1.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            ImageHelper.loadAvatar(subMessage[0], holder1.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                            Glide.A(context).B(signature).u(imageBytes)
                                    .a(avatarOptions).m(holder1.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                if (!autoStopOnScroll) {
                    holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                    holder1.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                }
                if (!StringUtils.isEmpty(msg.getVoiceToText())) {
                    holder1.voiceText.setVisibility(View.VISIBLE);
                    holder1.voiceText.setText(msg.getVoiceToText());
                } else {
                    holder1.voiceText.setVisibility(View.GONE);
                }
                // The unread dot is always hidden while autoStopOnScroll is set. Otherwise it
                // follows isRead().
                if (autoStopOnScroll) {
                    holder1.unreadDot.setVisibility(View.GONE);
                } else {
                    if (!msg.isRead()) {
                        holder1.unreadDot.setVisibility(View.VISIBLE);
                        holder1.unreadDot.setImageResource(R.drawable.msg_unread_photo);
                    } else {
                        holder1.unreadDot.setVisibility(View.GONE);
                    }
                }
                setVoiceDuration(holder1.voiceSecond, holder1.voiceLayout, msg);
                // 添加点击监听
                holder1.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap hides the dot before playback starts. The message is then marked
                        // read and written back through the message DAO, so the dot stays hidden
                        // on the next bind.
                        holder1.unreadDot.setVisibility(View.GONE);
                        // 播放语音
                        playVoice(holder1.voiceIcon, msg, position);
                        msg.setRead(true);
                        DatabaseManager.getInstance().getMessageDao().update(msg);
                    }
                });
                final int[] downY = {0};
                holder1.voiceLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                // The voice long-press menu is attached only when autoStopOnScroll is off, and it
                // opens only for MESSAGE_TYPE_VOICE rows outside multi-select.
                if (!autoStopOnScroll) {
                    holder1.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                            // 获取视图在屏幕上的位置
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            if (msg.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                boolean isMe = msg.isMeSend();
                                if (!isMultiSelect) {
                                    showVoiceMenu(isMe, v, location, msg, downY[0], position, holder1.voiceText, holder1.voiceIcon);
                                }
                            }
                            return true;
                        }
                    });
                }
                // Pending auto-play fires only when autoStopOnScroll and isPendingPlay are both
                // set and this is the last row of the data list. Example: with 10 messages, only
                // position 9 triggers it. The voice icon is remembered in playingVoiceView before
                // the message goes out. The message carries the ChatMessage in obj and its
                // position in arg1.
                if (autoStopOnScroll && isPendingPlay && getDataList().size() - 1 == position) {
                    playingVoiceView = holder1.voiceIcon;
                    Message message1 = new Message();
                    message1.obj = msg;
                    message1.arg1 = position;
                    voiceHandler.sendMessage(message1);
                }
            } else if (holder instanceof ChatViewVoiceMeHolder) {
                final ChatViewVoiceMeHolder holder1 = (ChatViewVoiceMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    ImageHelper.loadAvatar(msg.getMeUsername(), holder1.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                    Glide.A(context).B(signature).u(imageBytes)
                            .a(avatarOptions).m(holder1.avatar);
                }
                // 设置头像点击事件
                if (!autoStopOnScroll) {
                    holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                }
                if (!StringUtils.isEmpty(msg.getVoiceToText())) {
                    holder1.voiceText.setVisibility(View.VISIBLE);
                    holder1.voiceText.setText(msg.getVoiceToText());
                } else {
                    holder1.voiceText.setVisibility(View.GONE);
                }
                setVoiceDuration(holder1.voiceSecond, holder1.voiceLayout, msg);
                // 添加点击监听
                holder1.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 播放语音
                        playVoice(holder1.voiceIcon, msg, position);
                        // Playing my own voice message also sets it read and persists it, the same
                        // as for received ones, though this layout has no unread dot.
                        msg.setRead(true);
                        DatabaseManager.getInstance().getMessageDao().update(msg);
                    }
                });
                final int[] downY = {0};
                holder1.voiceLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                // With autoStopOnScroll off, this row gets the long-press menu. With it on, there
                // is no menu and the icon is set to the static voice_me_gif_mo image instead.
                if (!autoStopOnScroll) {
                    holder1.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                            // 获取视图在屏幕上的位置
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            if (msg.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                boolean isMe = msg.isMeSend();
                                if (!isMultiSelect) {
                                    showVoiceMenu(isMe, v, location, msg, downY[0], position, holder1.voiceText, holder1.voiceIcon);
                                }
                            }
                            return true;
                        }
                    });
                } else {
                    holder1.voiceIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_me_gif_mo));
                }
            } else if (holder instanceof ChatViewFileReceiverHolder) {
                final ChatViewFileReceiverHolder holder1 = (ChatViewFileReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.A(context).u(R.mipmap.logo).a(avatarOptions).m(holder1.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            holder1.groupName.setVisibility(View.VISIBLE);
                            holder1.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        holder1.groupName.setText(subMessage[1]);
                                    } else {
                                        holder1.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    holder1.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    holder1.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                holder1.groupNick.setVisibility(View.GONE);
                                bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            holder1.groupName.setVisibility(View.GONE);
                            holder1.groupNick.setVisibility(View.GONE);
                            holder1.groupName.setText("");
                            holder1.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            ImageHelper.loadAvatar(subMessage[0], holder1.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                            Glide.A(context).B(signature).u(imageBytes)
                                    .a(avatarOptions).m(holder1.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));

                holder1.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                String showContent = msg.getContent();
                if (showContent != null && showContent.contains("[文件]")) {
                    showContent = showContent.replace("[文件]", context.getResources().getString(R.string.chat_file));
                }
                holder1.fileText.setText(showContent);
                // A file name is read from the first '.' in the shown content. type runs from that
                // dot to the end. name is the two characters just before it. Example: "report.pdf"
                // gives type ".pdf" and name "rt", so "rt.pdf" is passed on. If the content has no
                // '.', indexOf returns -1 and substring throws here. The outer catch then ends
                // this row's bind.
                String type = showContent.substring(showContent.indexOf("."), showContent.length());
                String name;
                // With the dot at index 1, as in "a.txt", the start index is -1 and substring
                // throws. The fallback then takes the single character before the dot ("a"). A dot
                // at index 0 makes the fallback throw too, and that exception reaches the outer
                // catch.
                try {
                    name = showContent.substring(showContent.indexOf(".") - 2, showContent.indexOf("."));
                } catch (Exception e) {
                    name = showContent.substring(showContent.indexOf(".") - 1, showContent.indexOf("."));
                }

                // Both the full text and the name-plus-extension tail are handed over, with a
                // two-line limit from MAX_LINE_COUNT.
                showEllipsizedText(context,holder1.fileText, MAX_LINE_COUNT, showContent, name + type, R.color.day_dark_color_mo, false);
                holder1.fileLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (holder instanceof ChatViewFileMeHolder) {
                final ChatViewFileMeHolder holder1 = (ChatViewFileMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    ImageHelper.loadAvatar(msg.getMeUsername(), holder1.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                    Glide.A(context).B(signature).u(imageBytes)
                            .a(avatarOptions).m(holder1.avatar);
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                String showContent = msg.getContent();
                if (showContent != null && showContent.contains("[文件]")) {
                    showContent = showContent.replace("[文件]", context.getResources().getString(R.string.chat_file));
                }
                holder1.fileText.setText(showContent);
                // Same file-name extraction as the receiver layout. "report.pdf" gives type ".pdf"
                // and name "rt". A one-character stem falls back to one character. Content with no
                // '.' throws and ends the bind in the outer catch.
                String type = showContent.substring(showContent.indexOf("."), showContent.length());
                String name;
                try {
                    name = showContent.substring(showContent.indexOf(".") - 2, showContent.indexOf("."));
                } catch (Exception e) {
                    name = showContent.substring(showContent.indexOf(".") - 1, showContent.indexOf("."));
                }
                showEllipsizedText(context,holder1.fileText, MAX_LINE_COUNT, showContent, name + type, R.color.day_dark_color_mo, false);
            } else if (holder instanceof ChatViewNoticeReceiverHolder) {
                ChatViewNoticeReceiverHolder holder1 = (ChatViewNoticeReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                // 设置提示信息
                if (msg.getContent().startsWith("{")) {
                    // Notice content starting with "{" is JSON holding one name per language. The
                    // app language setting picks the field: "English" uses the English name,
                    // "TraditionalChinese" uses getEmpName(), "SimplifiedChinese" and any other
                    // value use the Chinese name. The chosen value is split on commas before
                    // binding.
                    LanguageTypeBean bean = JSON.parseObject(msg.getContent(), LanguageTypeBean.class);
                    if (TextUtils.equals(AppUtil.getLanguageSetting(context), "English")) {
                        bindMultiNotice(bean.getEnName().split(","), holder1.noticeMsg);
                    } else if (TextUtils.equals(AppUtil.getLanguageSetting(context), "TraditionalChinese")) {
                        bindMultiNotice(bean.getEmpName().split(","), holder1.noticeMsg);
                    } else if (TextUtils.equals(AppUtil.getLanguageSetting(context), "SimplifiedChinese")) {
                        bindMultiNotice(bean.getChineseName().split(","), holder1.noticeMsg);
                    } else {
                        bindMultiNotice(bean.getChineseName().split(","), holder1.noticeMsg);
                    }
                } else {
                    // Plain notice text is split on commas as well. A text with no comma becomes a
                    // single element.
                    bindMultiNotice(msg.getContent().split(","), holder1.noticeMsg);
                }
            } else if (holder instanceof ChatViewNoticeMeHolder) {
                ChatViewNoticeMeHolder holder1 = (ChatViewNoticeMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                // 设置提示信息
                if (msg.getContent().startsWith("{")) {
                    // Same per-language selection as the receiver notice. Any setting not matched
                    // falls back to the Chinese name.
                    LanguageTypeBean bean = JSON.parseObject(msg.getContent(), LanguageTypeBean.class);
                    if (TextUtils.equals(AppUtil.getLanguageSetting(context), "English")) {
                        bindMultiNotice(bean.getEnName().split(","), holder1.noticeMsg);
                    } else if (TextUtils.equals(AppUtil.getLanguageSetting(context), "TraditionalChinese")) {
                        bindMultiNotice(bean.getEmpName().split(","), holder1.noticeMsg);
                    } else if (TextUtils.equals(AppUtil.getLanguageSetting(context), "SimplifiedChinese")) {
                        bindMultiNotice(bean.getChineseName().split(","), holder1.noticeMsg);
                    } else {
                        bindMultiNotice(bean.getChineseName().split(","), holder1.noticeMsg);
                    }
                } else {
                    bindMultiNotice(msg.getContent().split(","), holder1.noticeMsg);
                }
            } else if (holder instanceof ChatViewBackReceiverHolder) {
                ChatViewBackReceiverHolder holder1 = (ChatViewBackReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                if (msg.isMeSend()) {
                    holder1.noticeMsg.setText(context.getResources().getString(R.string.others_14));
                    // 获取当前时间戳
                    long currentTimeMillis = System.currentTimeMillis();
                    // 将消息发送时间转换为时间戳
                    String datetime = msg.getDatetime();
                    // The recall time is parsed with the fixed pattern "yyyy-MM-dd HH:mm:ss.SSS",
                    // so getDatetime() must use that layout with milliseconds. The rule is a
                    // five-minute window: 5 * 60 * 1000 = 300000 ms after the send time. Inside
                    // the window, a text original offers re-edit. Outside it, the re-edit text is
                    // cleared and its listener is removed.
                    long timeInMillis = MsgTimeUtil.toMillis(datetime, "yyyy-MM-dd HH:mm:ss.SSS");
                    // 判断时间间隔是否超过五分钟
                    if (currentTimeMillis - timeInMillis > 5 * 60 * 1000) { // 超过五分钟 空处理
                        holder1.reEditText.setText("");
                        holder1.reEditText.setOnClickListener(null);
                    } else { // 未超过五分钟
                        // Only a recalled text message can be re-edited. Its original type comes
                        // from getPrimitiveType(), not getMessageType(). A Timer then rebinds this
                        // row once the window closes, so the re-edit option disappears without a
                        // scroll. The delay is the time left plus 100 ms, to land just past the
                        // boundary. Example: bound 3 minutes after sending, 120000 ms remain, so
                        // the task runs after 120100 ms.
                        if (msg.getPrimitiveType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                            holder1.reEditText.setText(context.getResources().getString(R.string.others_15));
                            holder1.reEditText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    forwardToChat(msg.getContent());
                                }
                            });
                            // 在剩余的时间结束后安排更新任务
                            TimerTask timerTask = new TimerTask() {
                                // The task runs on the Timer's own thread, not the main thread, so
                                // the row refresh is posted with runOnUiThread. That cast requires
                                // the adapter's context to be an Activity. A ClassCastException
                                // here is thrown on the Timer thread, where the catch around the
                                // bind method does not reach it.
                                @Override
                                public void run() {
                                    // 更新UI
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // position is the value captured when this row was
                                                // bound. The refresh targets that index even if rows
                                                // were inserted or removed since then. Any exception
                                                // from the refresh is swallowed.
                                                ChatAdapterTest.this.notifyItemChanged(position); // 刷新列表项，而非整个适配器
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            };
                            // 设置定时器，剩余时间过后执行更新
                            new Timer().schedule(timerTask, (timeInMillis + 5 * 60 * 1000) - currentTimeMillis + 100);
                        } else {
                            holder1.reEditText.setText("");
                            holder1.reEditText.setOnClickListener(null);
                        }
                    }
                } else {
                    // A recall by someone else names them from moreMsg field 1, in quotes. With
                    // three or fewer fields the notice text is left unchanged. Only a row of mine
                    // can offer re-edit, so the option is cleared here.
                    String[] split = msg.getMoreMsg().split(",");
                    if (split.length > 2) {
                        holder1.noticeMsg.setText("\"" + split[1] + "\"撤回了一条消息");
                    }
                    holder1.reEditText.setText("");
                    holder1.reEditText.setOnClickListener(null);
                }
            } else if (holder instanceof ChatViewBackMeHolder) {
                ChatViewBackMeHolder holder1 = (ChatViewBackMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                if (msg.isMeSend()) {
                    holder1.noticeMsg.setText(context.getResources().getString(R.string.others_14));
                    // 获取当前时间戳
                    long currentTimeMillis = System.currentTimeMillis();
                    // 将消息发送时间转换为时间戳
                    String datetime = msg.getDatetime();
                    // Same five-minute re-edit rule as the receiver layout: 300000 ms from the
                    // parsed send time, text originals only. A Timer refreshes the row 100 ms
                    // after the window ends, through runOnUiThread, so context must be an
                    // Activity.
                    long timeInMillis = MsgTimeUtil.toMillis(datetime, "yyyy-MM-dd HH:mm:ss.SSS");
                    if (currentTimeMillis - timeInMillis > 5 * 60 * 1000) { // 超过五分钟
                        holder1.reEditText.setText("");
                        holder1.reEditText.setOnClickListener(null);
                    } else { // 未超过五分钟
                        if (msg.getPrimitiveType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                            holder1.reEditText.setText(context.getResources().getString(R.string.others_15));
                            holder1.reEditText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    forwardToChat(msg.getContent());
                                }
                            });
                            // 在剩余的时间结束后安排更新任务
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // 更新UI
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ChatAdapterTest.this.notifyItemChanged(position); // 刷新列表项，而非整个适配器
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            };
                            // 设置定时器，剩余时间过后执行更新
                            new Timer().schedule(timerTask, (timeInMillis + 5 * 60 * 1000) - currentTimeMillis + 100);
                        } else {
                            holder1.reEditText.setText("");
                            holder1.reEditText.setOnClickListener(null);
                        }
                    }
                } else {
                    String[] split = msg.getMoreMsg().split(",");
                    if (split.length > 2) {
                        holder1.noticeMsg.setText("\"" + split[1] + "\"撤回了一条消息");
                    }
                    holder1.reEditText.setText("");
                    holder1.reEditText.setOnClickListener(null);
                }
            } else if (holder instanceof ChatViewWebReceiverHolder) {
                final ChatViewWebReceiverHolder holder1 = (ChatViewWebReceiverHolder) holder;
                // Web cards, notices, recalls, emotions and service tips do not bind the
                // multi-select box.
                bindTimeDivider(holder1.msgTime,msg,message);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.A(context).u(R.mipmap.logo).a(avatarOptions).m(holder1.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            holder1.groupName.setVisibility(View.VISIBLE);
                            holder1.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        holder1.groupName.setText(subMessage[1]);
                                    } else {
                                        holder1.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    holder1.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    holder1.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                holder1.groupNick.setVisibility(View.GONE);
                                bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            holder1.groupName.setVisibility(View.GONE);
                            holder1.groupNick.setVisibility(View.GONE);
                            holder1.groupName.setText("");
                            holder1.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            ImageHelper.loadAvatar(subMessage[0], holder1.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                            Glide.A(context).B(signature).u(imageBytes)
                                    .a(avatarOptions).m(holder1.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                holder1.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                // Web share content is ShareWebBean JSON. An empty content skips the whole card,
                // including its click and long-press listeners.
                if (!TextUtils.isEmpty(msg.getContent())) {
                    ShareWebBean shareWebBean = JSON.parseObject(msg.getContent(), ShareWebBean.class);
                    LogUtils2.error("smack========authorizeLogin==***********==" + shareWebBean.getUrlIcon());
                    holder1.webTitle.setText(shareWebBean.getTitle());
                    holder1.webDesc.setText(shareWebBean.getDescription());
                    Glide.A(context).u(shareWebBean.getUrlIcon()).a(avatarOptions).m(holder1.webIcon);
                    // The app label is chosen in order. A share account of "xxt001" gets the app's
                    // own name and logo. The second fixed app name gets the iportal name and logo.
                    // Any other app name gets its own name and icon. No app name falls back to the
                    // iportal resources. The label row is visible in every branch.
                    if (!TextUtils.isEmpty(shareWebBean.getShareAccount()) && TextUtils.equals(shareWebBean.getShareAccount(), "xxt001")) {
                        holder1.appLayout.setVisibility(View.VISIBLE);
                        holder1.appName.setText(context.getResources().getString(R.string.app_name));
                        Glide.A(context).u(context.getResources().getDrawable(R.mipmap.logo)).a(avatarOptions).m(holder1.appLogo);
                    } else if (!TextUtils.isEmpty(shareWebBean.getAppName()) && TextUtils.equals(shareWebBean.getAppName(), "爱口袋")) {
                        holder1.appLayout.setVisibility(View.VISIBLE);
                        holder1.appName.setText(context.getResources().getString(R.string.iportal));
                        Glide.A(context).u(context.getResources().getDrawable(R.mipmap.iportal)).a(avatarOptions).m(holder1.appLogo);
                    } else if (!TextUtils.isEmpty(shareWebBean.getAppName())) {
                        holder1.appLayout.setVisibility(View.VISIBLE);
                        holder1.appName.setText(shareWebBean.getAppName());
                        Glide.A(context).u(shareWebBean.getAppIcon()).a(avatarOptions).m(holder1.appLogo);
                    } else {
                        holder1.appLayout.setVisibility(View.VISIBLE);
                        holder1.appName.setText(context.getResources().getString(R.string.iportal));
                        Glide.A(context).u(context.getResources().getDrawable(R.mipmap.iportal)).a(avatarOptions).m(holder1.appLogo);
                    }
                    holder1.webLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatWebView fragment = new ChatWebView();
                            Bundle bundle = new Bundle();
                            if (TextUtils.equals(msg.getFriendUsername(), "xxt001")
                                    && !TextUtils.isEmpty(shareWebBean.getShareAccount()) && TextUtils.equals(shareWebBean.getShareAccount(), "xxt001")) {
                                // The employee number is appended only when both the chat partner
                                // and the share account are "xxt001". The number is uppercased,
                                // passed through ResponseDecoder.encode, then URL-encoded.
                                bundle.putString("WEB_URL", shareWebBean.getUrlWeb() + URLEncoder.encode(ResponseDecoder.encode(AppPrefs.getEmpNo().toUpperCase())));
                            } else {
                                bundle.putString("WEB_URL", shareWebBean.getUrlWeb());
                            }
                            fragment.setArguments(bundle);
                            ChatAdapterTest.this.fragment.getSupportDelegate().q0(fragment);
                        }
                    });
                    final int[] downY = {0};
                    holder1.webLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                downY[0] = (int) event.getY();
                            }
                            return false; // 返回false，事件将继续传递
                        }
                    });
                    holder1.webLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // 获取视图在屏幕上的位置
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            if (msg.getMessageType() == MessageType.MESSAGE_TYPE_FORWARD_WEB.value()) {
                                boolean isMe = msg.isMeSend();
                                if (!isMultiSelect) {
                                    showForwardMenu(isMe, v, location, msg, downY[0], position);
                                }
                            }
                            return true;
                        }
                    });
                }
            } else if (holder instanceof ChatViewWebMeHolder) {
                final ChatViewWebMeHolder holder1 = (ChatViewWebMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    ImageHelper.loadAvatar(msg.getMeUsername(), holder1.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                    Glide.A(context).B(signature).u(imageBytes)
                            .a(avatarOptions).m(holder1.avatar);
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                if (!TextUtils.isEmpty(msg.getContent())) {
                    ShareWebBean shareWebBean = JSON.parseObject(msg.getContent(), ShareWebBean.class);
                    LogUtils2.error("smack========authorizeLogin==***********==" + shareWebBean.getUrlIcon());
                    holder1.webTitle.setText(shareWebBean.getTitle());
                    holder1.webDesc.setText(shareWebBean.getDescription());
                    Glide.A(context).u(shareWebBean.getUrlIcon()).a(avatarOptions).m(holder1.webIcon);
                    // This layout tests the app name, not the share account, against "xxt001". The
                    // label order otherwise matches the receiver card.
                    if (!TextUtils.isEmpty(shareWebBean.getAppName()) && TextUtils.equals(shareWebBean.getAppName(), "xxt001")) {
                        holder1.appLayout.setVisibility(View.VISIBLE);
                        holder1.appName.setText(context.getResources().getString(R.string.app_name));
                        Glide.A(context).u(context.getResources().getDrawable(R.mipmap.logo)).a(avatarOptions).m(holder1.appLogo);
                    } else if (!TextUtils.isEmpty(shareWebBean.getAppName()) && TextUtils.equals(shareWebBean.getAppName(), "爱口袋")) {
                        holder1.appLayout.setVisibility(View.VISIBLE);
                        holder1.appName.setText(context.getResources().getString(R.string.iportal));
                        Glide.A(context).u(context.getResources().getDrawable(R.mipmap.iportal)).a(avatarOptions).m(holder1.appLogo);
                    } else if (!TextUtils.isEmpty(shareWebBean.getAppName())) {
                        holder1.appLayout.setVisibility(View.VISIBLE);
                        holder1.appName.setText(shareWebBean.getAppName());
                        Glide.A(context).u(shareWebBean.getAppIcon()).a(avatarOptions).m(holder1.appLogo);
                    } else {
                        holder1.appLayout.setVisibility(View.VISIBLE);
                        holder1.appName.setText(context.getResources().getString(R.string.iportal));
                        Glide.A(context).u(context.getResources().getDrawable(R.mipmap.iportal)).a(avatarOptions).m(holder1.appLogo);
                    }
                    holder1.webLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatWebView fragment = new ChatWebView();
                            Bundle bundle = new Bundle();
                            // The employee number is appended when the app name is "xxt001",
                            // uppercased and encoded the same way as in the receiver card. The
                            // chat partner is not checked here.
                            if (!TextUtils.isEmpty(shareWebBean.getAppName()) && TextUtils.equals(shareWebBean.getAppName(), "xxt001")) {
                                bundle.putString("WEB_URL", shareWebBean.getUrlWeb() + URLEncoder.encode(ResponseDecoder.encode(AppPrefs.getEmpNo().toUpperCase())));
                            } else {
                                bundle.putString("WEB_URL", shareWebBean.getUrlWeb());
                            }
                            fragment.setArguments(bundle);
                            ChatAdapterTest.this.fragment.getSupportDelegate().q0(fragment);
                        }
                    });
                    final int[] downY = {0};
                    holder1.webLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                downY[0] = (int) event.getY();
                            }
                            return false; // 返回false，事件将继续传递
                        }
                    });
                    holder1.webLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // 获取视图在屏幕上的位置
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            if (msg.getMessageType() == MessageType.MESSAGE_TYPE_FORWARD_WEB.value()) {
                                boolean isMe = msg.isMeSend();
                                if (!isMultiSelect) {
                                    showForwardMenu(isMe, v, location, msg, downY[0], position);
                                }
                            }
                            return true;
                        }
                    });
                }
            } else if (holder instanceof ChatViewEmotionReceiverHolder) {
                final ChatViewEmotionReceiverHolder holder1 = (ChatViewEmotionReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                // 设置头像
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.A(context).u(R.mipmap.logo).a(avatarOptions).m(holder1.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            holder1.groupName.setVisibility(View.VISIBLE);
                            holder1.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        holder1.groupName.setText(subMessage[1]);
                                    } else {
                                        holder1.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    holder1.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    holder1.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                holder1.groupNick.setVisibility(View.GONE);
                                bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            holder1.groupName.setVisibility(View.GONE);
                            holder1.groupNick.setVisibility(View.GONE);
                            holder1.groupName.setText("");
                            holder1.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            ImageHelper.loadAvatar(subMessage[0], holder1.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                            Glide.A(context).B(signature).u(imageBytes)
                                    .a(avatarOptions).m(holder1.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                holder1.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                if (moreValueBean != null && !TextUtils.isEmpty(moreValueBean.getQuoteContent())) {
                    LogUtils2.error("smack=====moreValueBean====="+ msg.getJsonMsg()+"--------"+msg.getContent());
                    holder1.quoteText.setVisibility(View.VISIBLE);
                    // The quote is a comma-separated record: field 0 is a type code, field 1 the
                    // quoted sender's name, field 2 the quoted content. Only fields 0 to 2 are
                    // read, so content that itself contains a comma is cut at that comma. With
                    // fewer than three fields, or an unknown code, the quote view is made visible
                    // but its text and listener are left as they were.
                    String[] split = moreValueBean.getQuoteContent().split(",");
                    if(split.length >= 3){
                        // Code "0" is a text quote: "name:content" with emoji and links parsed.
                        // Tapping it opens the full content in MsgContentDialog.
                        if(split[0].equals("0")){
                            holder1.quoteText.setText(ChatEmojiHelper.parseWithLinks(context, split[1] + ":" + split[2], fragment));
                            holder1.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MsgContentDialog(context, split[2],fragment).show();
                                }
                            });
                        }else if(split[0].equals("2")){
                            // Code "2" is an image quote. Field 2 is handed to ImagePreviewDialog
                            // on tap, and only a fixed label is shown inline.
                            holder1.quoteText.setText(split[1] + ":" + "图片");
                            holder1.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ImagePreviewDialog(context, split[2]).show();
                                }
                            });
                        }else if(split[0].equals("15")){
                            // Code "15" content ending in "-图文]" or "-文字]" is shown without that
                            // suffix. Splitting on "-" keeps only the text before the first
                            // hyphen. Example: "[Link-图文]" becomes "[Link]", giving "Li：[Link]"
                            // for sender "Li".
                            if(split[2].endsWith("-图文]") || split[2].endsWith("-文字]")){
                                String[] split1 = split[2].split("-");
                                holder1.quoteText.setText(split[1] + "："+ split1[0] + "]");
                            }else{
                                holder1.quoteText.setText(split[1] + "："+ split[2]);
                            }
                            holder1.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MsgContentDialog(context, split[2],fragment).show();
                                }
                            });
                        }
                    }
                } else {
                    holder1.quoteText.setVisibility(View.GONE);
                }
                final int[] downY = {0};
                holder1.emotionText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                holder1.emotionText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showImageMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true; // 返回 true 表示事件已处理
                    }
                });
                // 设置背景透明
                final Drawable chatBg = holder1.emotionLayout.getBackground();
                // The emotion bubble's background alpha is set to 0, so the emoji shows without a
                // bubble.
                chatBg.setAlpha(0);
                holder1.emotionLayout.setBackground(chatBg);
                holder1.emotionText.setText(ChatEmojiHelper.parseWithLinks(context, msg.getContent(), fragment));
                holder1.emotionText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                // Emotion rows use the platform LinkMovementMethod. Text rows use
                // LinkMovementHelper.
                holder1.emotionText.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (holder instanceof ChatViewEmotionMeHolder) {
                final ChatViewEmotionMeHolder holder1 = (ChatViewEmotionMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    ImageHelper.loadAvatar(msg.getMeUsername(), holder1.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                    Glide.A(context).B(signature).u(imageBytes)
                            .a(avatarOptions).m(holder1.avatar);
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                if (moreValueBean != null && !TextUtils.isEmpty(moreValueBean.getQuoteContent())) {
                    LogUtils2.error("smack=====moreValueBean====="+ msg.getJsonMsg()+"--------"+msg.getContent());
                    holder1.quoteText.setVisibility(View.VISIBLE);
                    // Same quote record as the receiver layout: code, name, content, joined by
                    // commas. "0" is text, "2" an image shown through ImagePreviewDialog, "15" a
                    // card whose "-图文]"/"-文字]" suffix is stripped.
                    String[] split = moreValueBean.getQuoteContent().split(",");
                    if(split.length >= 3){
                        if(split[0].equals("0")){
                            holder1.quoteText.setText(ChatEmojiHelper.parseWithLinks(context, split[1] + ":" + split[2], fragment));
                            holder1.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MsgContentDialog(context, split[2],fragment).show();
                                }
                            });
                        }else if(split[0].equals("2")){
                            holder1.quoteText.setText(split[1] + ":" + "图片");
                            holder1.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ImagePreviewDialog(context, split[2]).show();
                                }
                            });
                        }else if(split[0].equals("15")){
                            if(split[2].endsWith("-图文]") || split[2].endsWith("-文字]")){
                                String[] split1 = split[2].split("-");
                                holder1.quoteText.setText(split[1] + "："+ split1[0] + "]");
                            }else{
                                holder1.quoteText.setText(split[1] + "："+ split[2]);
                            }
                            holder1.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MsgContentDialog(context, split[2],fragment).show();
                                }
                            });
                        }
                    }

                } else{
                    holder1.quoteText.setVisibility(View.GONE);
                }
                final int[] downY = {0};
                holder1.emotionText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                holder1.emotionText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showImageMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true; // 返回 true 表示事件已处理
                    }
                });
                // 设置背景透明
                final Drawable chatBg = holder1.emotionLayout.getBackground();
                chatBg.setAlpha(0);
                holder1.emotionLayout.setBackground(chatBg);
                holder1.emotionText.setText(ChatEmojiHelper.parseWithLinks(context, msg.getContent(), fragment));
                holder1.emotionText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                holder1.emotionText.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (holder instanceof ChatViewCallStateReceiverHolder) {
                ChatViewCallStateReceiverHolder holder1 = (ChatViewCallStateReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                // 设置提示信息
                if (!TextUtils.isEmpty(msg.getContent())) {
                    // Non-empty call-state content hides the notice line. Empty content leaves its
                    // visibility as it was.
                    holder1.noticeMsg.setVisibility(View.GONE);
                }
            } else if (holder instanceof ChatViewCallStateMeHolder) {
                ChatViewCallStateMeHolder holder1 = (ChatViewCallStateMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                // 设置提示信息
                if (!TextUtils.isEmpty(msg.getContent())) {
                    holder1.noticeMsg.setVisibility(View.GONE);
                }
            } else if (holder instanceof ChatViewCallRecordReceiverHolder) {
                ChatViewCallRecordReceiverHolder holder1 = (ChatViewCallRecordReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.A(context).u(R.mipmap.logo).a(avatarOptions).m(holder1.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            holder1.groupName.setVisibility(View.VISIBLE);
                            holder1.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        holder1.groupName.setText(subMessage[1]);
                                    } else {
                                        holder1.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    holder1.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    holder1.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                holder1.groupNick.setVisibility(View.GONE);
                                bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            holder1.groupName.setVisibility(View.GONE);
                            holder1.groupNick.setVisibility(View.GONE);
                            holder1.groupName.setText("");
                            holder1.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            ImageHelper.loadAvatar(subMessage[0], holder1.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                            Glide.A(context).B(signature).u(imageBytes)
                                    .a(avatarOptions).m(holder1.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));

                holder1.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                if (!TextUtils.isEmpty(msg.getContent())) {
                    JSONObject parse = JSON.parseObject(msg.getContent());
                    if (parse != null) {
                        // callStatusText is one buffer shared by every call-record row. It must be
                        // emptied before each row is built, or text from the previous row would
                        // lead this one.
                        callStatusText.delete(0, callStatusText.length());
                        if (msg.isMeSend()) {
                            // My own calls put the emoji before the status text. Example:
                            // MeAppEmoji "E", MeCallType "4", CallTime "00:35" give "E 通话时间
                            // 00:35". A missing key is appended as "null".
                            callStatusText.append(parse.get("MeAppEmoji")).append(" ");
                            if ("1".equals(parse.get("MeCallType"))) {
                                callStatusText.append("已取消");
                            } else if ("2".equals(parse.get("MeCallType"))) {
                                callStatusText.append("对方已拒绝");
                            } else if ("3".equals(parse.get("MeCallType"))) {
                                callStatusText.append("对方无应答");
                            } else if ("4".equals(parse.get("MeCallType"))) {
                                callStatusText.append("通话时间").append(" ").append(parse.get("CallTime"));
                            }
                        } else {
                            if ("1".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("对方已取消");
                            } else if ("2".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("已拒绝");
                            } else if ("3".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("对方已取消");
                            } else if ("4".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("通话时间").append(" ").append(parse.get("CallTime"));
                            }
                            // Calls from the other side put their emoji after the status text, the
                            // mirror of the order used for my own calls.
                            callStatusText.append(" ").append(parse.get("FriendAppEmoji"));
                        }
                        holder1.contentText.setText(ChatEmojiHelper.parseWithLinks(context, callStatusText.toString(), fragment));
                        holder1.contentText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                    }
                }
            } else if (holder instanceof ChatViewCallRecordMeHolder) {
                final ChatViewCallRecordMeHolder holder1 = (ChatViewCallRecordMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    ImageHelper.loadAvatar(msg.getMeUsername(), holder1.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                    Glide.A(context).B(signature).u(imageBytes)
                            .a(avatarOptions).m(holder1.avatar);
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                // Same string-coded call-record layout as the receiver row. The shared
                // callStatusText is cleared first. The emoji leads for my calls and trails for the
                // other side's.
                if (!TextUtils.isEmpty(msg.getContent())) {
                    JSONObject parse = JSON.parseObject(msg.getContent());
                    if (parse != null) {
                        callStatusText.delete(0, callStatusText.length());
                        if (msg.isMeSend()) {
                            callStatusText.append(parse.get("MeAppEmoji")).append(" ");
                            if ("1".equals(parse.get("MeCallType"))) {
                                callStatusText.append("已取消");
                            } else if ("2".equals(parse.get("MeCallType"))) {
                                callStatusText.append("对方已拒绝");
                            } else if ("3".equals(parse.get("MeCallType"))) {
                                callStatusText.append("对方无应答");
                            } else if ("4".equals(parse.get("MeCallType"))) {
                                callStatusText.append("通话时间").append(" ").append(parse.get("CallTime"));
                            }
                        } else {
                            if ("1".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("对方已取消");
                            } else if ("2".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("已拒绝");
                            } else if ("3".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("对方已取消");
                            } else if ("4".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("通话时间").append(" ").append(parse.get("CallTime"));
                            }
                            callStatusText.append(" ").append(parse.get("FriendAppEmoji"));

                        }
                        holder1.contentText.setText(ChatEmojiHelper.parseWithLinks(context, callStatusText.toString(), fragment));
                        holder1.contentText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                    }
                }
            } else if (holder instanceof ChatViewMoreReceiverHolder) {
                final ChatViewMoreReceiverHolder holder1 = (ChatViewMoreReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.A(context).u(R.mipmap.logo).a(avatarOptions).m(holder1.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            holder1.groupName.setVisibility(View.VISIBLE);
                            holder1.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        holder1.groupName.setText(subMessage[1]);
                                    } else {
                                        holder1.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    holder1.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    holder1.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                holder1.groupNick.setVisibility(View.GONE);
                                bindContactName(holder1.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            holder1.groupName.setVisibility(View.GONE);
                            holder1.groupNick.setVisibility(View.GONE);
                            holder1.groupName.setText("");
                            holder1.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            ImageHelper.loadAvatar(subMessage[0], holder1.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                            Glide.A(context).B(signature).u(imageBytes)
                                    .a(avatarOptions).m(holder1.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));

                holder1.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                // A non-empty jsonMsg means moreValueBean came from the parse at the top of this
                // method. If that parse threw, this code is never reached. A list with more than
                // four entries is previewed by its first four. A list of four or fewer is shown
                // whole. Example: 7 entries show indexes 0 to 3, 3 entries show all 3. The title
                // always comes from entry 0.
                if (!TextUtils.isEmpty(msg.getJsonMsg())) {
                    List<MoreChatMessage> list = moreValueBean.getJsonList();
                    List<MoreChatMessage> previewMsg = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        // moreMessageAdapter is a single field reassigned for every merged-message
                        // row. After a scroll it refers to the adapter of whichever such row was
                        // bound last, not to any particular row.
                        if (list.size() > 4) {
                            previewMsg.add(list.get(0));
                            previewMsg.add(list.get(1));
                            previewMsg.add(list.get(2));
                            previewMsg.add(list.get(3));
                            moreMessageAdapter = new MoreMessagesAdapter(previewMsg, context);
                        } else {
                            moreMessageAdapter = new MoreMessagesAdapter(list, context);
                        }
                        holder1.moreList.setAdapter(moreMessageAdapter);
                        holder1.moreTitle.setText(list.get(0).getMerageTitle());
                    }
                }

                final int[] downY = {0};
                holder1.moreLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                holder1.moreLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showMoreMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true;
                    }
                });
                // moreValueBean is assigned in two branches, so it is not effectively final. The
                // anonymous click listener can only capture a final copy, which is why this one
                // exists.
                MoreValueBean finalMoreValueBean = moreValueBean;
                holder1.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MoreChatMessage> list = finalMoreValueBean.getJsonList();
                        Bundle bundle = new Bundle();
                        if (list != null && list.size() > 0) {
                            bundle.putString("title", list.get(0).getMerageTitle());
                            bundle.putString("roomId", list.get(0).getRoomId());
                            bundle.putParcelableArrayList("list", (ArrayList<MoreChatMessage>) list);
                        }
                    }
                });
            } else if (holder instanceof ChatViewMoreMeHolder) {
                final ChatViewMoreMeHolder holder1 = (ChatViewMoreMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    ImageHelper.loadAvatar(msg.getMeUsername(), holder1.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    f_2 signature = new f_2().P0(new d_2(System.currentTimeMillis()));
                    Glide.A(context).B(signature).u(imageBytes)
                            .a(avatarOptions).m(holder1.avatar);
                }
                // 设置头像点击事件
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                // Same preview rule as the receiver layout: at most the first four entries, with
                // the title from entry 0. moreMessageAdapter is overwritten by each bind.
                if (!TextUtils.isEmpty(msg.getJsonMsg())) {
                    List<MoreChatMessage> list = moreValueBean.getJsonList();
                    List<MoreChatMessage> previewMsg = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        if (list.size() > 4) {
                            previewMsg.add(list.get(0));
                            previewMsg.add(list.get(1));
                            previewMsg.add(list.get(2));
                            previewMsg.add(list.get(3));
                            moreMessageAdapter = new MoreMessagesAdapter(previewMsg, context);
                        } else {
                            moreMessageAdapter = new MoreMessagesAdapter(list, context);
                        }
                        holder1.moreList.setAdapter(moreMessageAdapter);
                        holder1.moreTitle.setText(list.get(0).getMerageTitle());
                    }
                }
                final int[] downY = {0};
                holder1.moreLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                holder1.moreLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showMoreMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true; // 返回 true 表示事件已处理
                    }
                });
                // Final copy of moreValueBean, so the anonymous click listener below can capture
                // it.
                MoreValueBean finalMoreValueBean1 = moreValueBean;
                holder1.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MoreChatMessage> list = finalMoreValueBean1.getJsonList();
                        Bundle bundle = new Bundle();
                        if (list != null && list.size() > 0) {
                            bundle.putString("title", list.get(0).getMerageTitle());
                            bundle.putString("roomId", list.get(0).getRoomId());
                            bundle.putParcelableArrayList("list", (ArrayList<MoreChatMessage>) list);
                        }
                    }
                });
            } else if (holder instanceof ChatViewServiceTips01ReceiverHolder) {
                final ChatViewServiceTips01ReceiverHolder holder1 = (ChatViewServiceTips01ReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                bindSelectBox(holder1.moreCheckBox,msg);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.A(context).u(R.mipmap.logo).a(avatarOptions).m(holder1.avatar);
                }
                holder1.avatar.setOnClickListener(new ChatItemClickListener(msg));
                // Service tips are ServiceTipsBean JSON, and each holder renders only its own
                // messagType code. Tips01 handles "0" (plain text), Tips02 "1", Tips03 "2", Tips04
                // "3". A bean with another code leaves the holder untouched.
                ServiceTipsBean bean = JSON.parseObject(msg.getContent(), ServiceTipsBean.class);
                if (bean != null && TextUtils.equals(bean.getMessagType(), "0")) {
                    ViewGroup.LayoutParams params = holder1.contentLayout.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder1.contentLayout.setLayoutParams(params);
                    final int[] downY = {0};
                    holder1.contentText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                downY[0] = (int) event.getY();
                            }
                            return false; // 返回false，事件将继续传递
                        }
                    });
                    holder1.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                            // 获取视图在屏幕上的位置
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);

                            if (msg.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                                boolean isMe = msg.isMeSend();
                                if (!isMultiSelect) {
                                    showChatMenu(isMe, v, location, msg, downY[0], position, holder1.translateView, holder1.translateText);
                                }
                            }
                            return true;
                        }
                    });
                    holder1.contentText.setText(ChatEmojiHelper.parseWithLinks(context, bean.getContent(), fragment));
                    holder1.contentText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                    holder1.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else if (holder instanceof ChatViewServiceTips02ReceiverHolder) {
                final ChatViewServiceTips02ReceiverHolder holder1 = (ChatViewServiceTips02ReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                ServiceTipsBean bean = JSON.parseObject(msg.getContent(), ServiceTipsBean.class);
                // Code "1" shows title, optional subtitle and list, and always hides both extra
                // text lines.
                if (bean != null && TextUtils.equals(bean.getMessagType(), "1")) {
                    holder1.tipsTitle.setText(bean.getTitle());
                    holder1.tipsText1.setVisibility(View.GONE);
                    holder1.tipsText2.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(bean.getSubTitle())) {
                        holder1.tipsSubTitle.setVisibility(View.GONE);
                    } else {
                        holder1.tipsSubTitle.setVisibility(View.VISIBLE);
                        holder1.tipsSubTitle.setText(bean.getSubTitle());
                    }
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        TipsAdapter tipsAdapter = new TipsAdapter(bean.getList(), context);
                        holder1.tipsList.setAdapter(tipsAdapter);
                    }
                }
            } else if (holder instanceof ChatViewServiceTips03ReceiverHolder) {
                final ChatViewServiceTips03ReceiverHolder holder1 = (ChatViewServiceTips03ReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                ServiceTipsBean bean = JSON.parseObject(msg.getContent(), ServiceTipsBean.class);
                // Code "2" also shows txt1 and txt2, each hidden when empty.
                if (bean != null && TextUtils.equals(bean.getMessagType(), "2")) {
                    holder1.tipsTitle.setText(bean.getTitle());
                    if (TextUtils.isEmpty(bean.getSubTitle())) {
                        holder1.tipsSubTitle.setVisibility(View.GONE);
                    } else {
                        holder1.tipsSubTitle.setVisibility(View.VISIBLE);
                        holder1.tipsSubTitle.setText(bean.getSubTitle());
                    }
                    if (TextUtils.isEmpty(bean.getTxt1())) {
                        holder1.tipsText1.setVisibility(View.GONE);
                    } else {
                        holder1.tipsText1.setVisibility(View.VISIBLE);
                        holder1.tipsText1.setText(bean.getTxt1());
                    }
                    if (TextUtils.isEmpty(bean.getTxt2())) {
                        holder1.tipsText2.setVisibility(View.GONE);
                    } else {
                        holder1.tipsText2.setVisibility(View.VISIBLE);
                        holder1.tipsText2.setText(bean.getTxt2());
                    }
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        TipsAdapter tipsAdapter = new TipsAdapter(bean.getList(), context);
                        holder1.tipsList.setAdapter(tipsAdapter);
                    }
                }
            } else if (holder instanceof ChatViewServiceTips04ReceiverHolder) {
                final ChatViewServiceTips04ReceiverHolder holder1 = (ChatViewServiceTips04ReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                ServiceTipsBean bean = JSON.parseObject(msg.getContent(), ServiceTipsBean.class);
                if (bean != null && TextUtils.equals(bean.getMessagType(), "3")) {
                    holder1.tipsTitle.setText(bean.getTitle());
                    holder1.tipsText1.setVisibility(View.GONE);
                    holder1.tipsText2.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(bean.getSubTitle())) {
                        holder1.tipsSubTitle.setVisibility(View.GONE);
                    } else {
                        holder1.tipsSubTitle.setVisibility(View.VISIBLE);
                        holder1.tipsSubTitle.setText(bean.getSubTitle());
                    }
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        TipsAdapter tipsAdapter = new TipsAdapter(bean.getList(), context);
                        holder1.tipsList.setAdapter(tipsAdapter);
                    }
                }
                // The bottom text is set from any parsed bean, even one whose code is not "3".
                if (bean != null) {
                    if (TextUtils.isEmpty(bean.getButtomTxt())) {
                        holder1.bottomText.setVisibility(View.GONE);
                    } else {
                        holder1.bottomText.setVisibility(View.VISIBLE);
                        holder1.bottomText.setText(bean.getButtomTxt());
                    }
                }
                holder1.bottomText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (holder instanceof ChatViewComplaintReceiverHolder) { // 投诉消息
                final ChatViewComplaintReceiverHolder holder1 = (ChatViewComplaintReceiverHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                holder1.noticeMsg.setText(context.getResources().getString(R.string.complaint_content));
            } else if (holder instanceof ChatViewComplaintMeHolder) { // 投诉消息
                final ChatViewComplaintMeHolder holder1 = (ChatViewComplaintMeHolder) holder;
                bindTimeDivider(holder1.msgTime,msg,message);
                holder1.noticeMsg.setText(context.getResources().getString(R.string.complaint_content));
            }
            // Runs once after each row binds without an exception. An exception anywhere above
            // skips it for that row.
            chatPresenter.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Long press on a received group avatar mentions that sender, using moreMsg field 1 as the
     * name. moreMsg must then have at least two comma-separated fields, or the handler throws. My
     * own messages and one-to-one chats do nothing. The press is consumed in every case.
     */
    private class MultiMsgLongClickListener implements View.OnLongClickListener {
        private ChatMessage message;

        public MultiMsgLongClickListener(ChatMessage message) {
            this.message = message;
        }

        @Override
        public boolean onLongClick(View v) {
            if (!message.isMeSend()) {
                if (message.isMulti()) {
                    mentionMember(message.getMoreMsg().split(",")[1]);
                }
            }
            return true;
        }
    }

    /**
     * Holder for a notice sent by me: time label and notice text only.
     */
    public class ChatViewNoticeMeHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewNoticeMeHolder(View itemView) {
            super(itemView);
            msgTime = itemView
                    .findViewById(R.id.tv_chat_msg_time);
            noticeMsg = itemView
                    .findViewById(R.id.tv_chat_notice_msg);
        }

    }

    /**
     * Holder for a recalled received message. reEditText is the re-edit action, shown only for my
     * own recent text messages.
     */
    public class ChatViewBackReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;
        public TextView reEditText;

        public ChatViewBackReceiverHolder(View itemView) {
            super(itemView);
            msgTime = itemView
                    .findViewById(R.id.tv_chat_msg_time);
            noticeMsg = itemView
                    .findViewById(R.id.tv_chat_notice_msg);
            reEditText = itemView
                    .findViewById(R.id.tv_chat_re_edit);
        }

    }

    /**
     * Holder for a recall shown in my layout. It uses the same view ids as the receiver recall
     * holder.
     */
    public class ChatViewBackMeHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;
        public TextView reEditText;

        public ChatViewBackMeHolder(View itemView) {
            super(itemView);
            msgTime = itemView
                    .findViewById(R.id.tv_chat_msg_time);
            noticeMsg = itemView
                    .findViewById(R.id.tv_chat_notice_msg);
            reEditText = itemView
                    .findViewById(R.id.tv_chat_re_edit);
        }

    }

    /**
     * Holder for a received call-state row. Its notice line is hidden whenever the content is
     * non-empty.
     */
    public class ChatViewCallStateReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewCallStateReceiverHolder(View itemView) {
            super(itemView);
            msgTime = itemView
                    .findViewById(R.id.tv_chat_msg_time);
            noticeMsg = itemView
                    .findViewById(R.id.tv_chat_notice_msg);
        }

    }

    public class ChatViewCallStateMeHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewCallStateMeHolder(View itemView) {
            super(itemView);
            msgTime = itemView
                    .findViewById(R.id.tv_chat_msg_time);
            noticeMsg = itemView
                    .findViewById(R.id.tv_chat_notice_msg);
        }

    }

    /**
     * Holder for my call-record row. contentText receives the status text built in callStatusText.
     */
    public class ChatViewCallRecordMeHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView contentText;

        public ChatViewCallRecordMeHolder(View itemView) {
            super(itemView);
            msgTime = itemView
                    .findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = itemView
                    .findViewById(R.id.checkbox_more);
            avatar = itemView
                    .findViewById(R.id.iv_chat_avatar);
            contentText = itemView
                    .findViewById(R.id.tv_chat_msg_content_text);
        }

    }

    /**
     * Holder for a received complaint notice. The text is always the complaint_content string.
     */
    public class ChatViewComplaintReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewComplaintReceiverHolder(View itemView) {
            super(itemView);
            msgTime = itemView
                    .findViewById(R.id.tv_chat_msg_time);
            noticeMsg = itemView
                    .findViewById(R.id.tv_chat_notice_msg);
        }

    }

    public class ChatViewComplaintMeHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewComplaintMeHolder(View itemView) {
            super(itemView);
            msgTime = itemView
                    .findViewById(R.id.tv_chat_msg_time);
            noticeMsg = itemView
                    .findViewById(R.id.tv_chat_notice_msg);
        }

    }
}
