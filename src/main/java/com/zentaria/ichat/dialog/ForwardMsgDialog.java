/*
 * Confirmation dialog shown before an item is forwarded or shared: it shows the recipients, a
 * preview of what is sent, and a field for an optional note, then reports the user's choice
 * through ForwardMsgListener. onCreate loads the stored group list and then calls initViews.
 * initViews picks the recipient view by sendType (a grid of several chats for "1", otherwise the
 * single chatRecord). It picks the preview from shareBean, then message, then the title and count
 * summary, in that order. Avatars are read from the local avatar directory first and fall back to
 * a network load. combineHeads and downloadAvatar work as a pair: they fetch missing member images
 * one at a time and then tile them into one group avatar.
 */
package com.zentaria.ichat.dialog;

import com.zentaria.smack_im.VCardFields;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.ParamEncoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.dallas_mo.message.bean.ShareIportalBean;
import com.zentaria.dallas_mo.message.bean.ShareWebBean;
import com.zentaria.dallas_mo.message.multiHead.MultiHeadBuilder;
import com.zentaria.dallas_mo.view.ChatEmojiHelper;
import com.zentaria.ichat.bean.GroupChatItemBean;
import com.zentaria.ichat.bean.UrlsBean;
import com.zentaria.ichat.view.SpacesItemDecoration;
import com.zentaria.iportalandroid.R;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ForwardMsgDialog extends Dialog {
    private Button okButton, cancelButton;
    private ImageView avatarImage, iconImage, shareImage;
    private LinearLayout rootLayout;
    private TextView nameText, titleText, contentText, messageText, sendNameText;
    private EditText editText;
    private final Context context;
    private ForwardMsgListener listener;
    /**
     * Center-crops and then rounds corners with a 20-pixel radius. Most avatar and image loads in
     * this dialog and its adapter share these options.
     */
    RequestOptions requestOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(20));
    /**
     * "1" sends the item to each chat in records separately. Any other value uses the single
     * chatRecord.
     */
    private String sendType = "0";
    /**
     * The recipient chats shown in the grid when sendType is "1".
     */
    private List<ChatRecord> records;
    private RecyclerView recyclerView;
    private ShareIportalBean shareBean;
    private ChatRecord chatRecord;
    /**
     * Filled in onCreate from the stored group data and read by getDisplayName. It stays null when
     * no group data is stored.
     */
    private List<GroupBean> groupList;
    private LinearLayout shareWebLayout, oneUserLayout;
    private ChatMessage message;
    /**
     * messageCount and title are used only when both shareBean and message are null, to build the
     * summary line.
     */
    private String messageCount;
    private String title;

    /**
     * The arguments needed depend on the mode. chatRecord must be non-null unless sendType is "1".
     * The preview uses shareBean if present, else message, else title and messageCount.
     */
    public ForwardMsgDialog(@NonNull Context context, String sendType, List<ChatRecord> records, ShareIportalBean shareBean, ChatRecord chatRecord, ChatMessage message, String messageCount, String title) {
        super(context, R.style.dialog);
        this.context = context;
        this.sendType = sendType;
        this.records = records;
        this.shareBean = shareBean;
        this.chatRecord = chatRecord;
        this.message = message;
        this.messageCount = messageCount;
        this.title = title;
    }

    // Downloads and caches one member's avatar, then retries combining the group avatar
    private void downloadAvatar(List<GroupChatItemBean> list, String empNo, ImageView avatarImage, String key) {
        String imgHead = AppPrefs.getHeadUrl();
        // The stored head-URL template contains a {UserNo} placeholder. It is replaced by the
        // employee number, encoded by ParamEncoder and then URL-encoded.
        String url = imgHead.replace("{UserNo}", URLEncoder.encode(ParamEncoder.encodeParam(empNo)));
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The file is saved under the lowercased number, the same name combineHeads looks
                // for, so the next pass finds it and moves on to the next missing member. The
                // retry happens only when the load succeeds; a failed load leaves the group avatar
                // unbuilt.
                BitmapUtils.saveBitmap(resource,StoragePaths.getAvatarDir()+"/"+empNo.toLowerCase());
                combineHeads(list, avatarImage, key);
            }
        });
    }

    private void initViews() {
        sendNameText = findViewById(R.id.tv_send_name);
        oneUserLayout = findViewById(R.id.ly_one_user);
        editText = findViewById(R.id.edit_content);
        recyclerView = findViewById(R.id.recycler_head_list);
        rootLayout = findViewById(com.zentaria.dallas_mo.R.id.root_view);
        nameText = findViewById(com.zentaria.dallas_core.R.id.tv_name);
        avatarImage = findViewById(R.id.img_avatar);
        iconImage = findViewById(R.id.img_icon);
        titleText = findViewById(R.id.tv_content_title);
        contentText = findViewById(R.id.tv_content_text);
        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        shareImage = findViewById(R.id.img_share);
        shareWebLayout = findViewById(R.id.ly_share_web);
        messageText = findViewById(R.id.tv_msg_content);
        // With sendType "1", the recipients appear as a six-column avatar grid with 25 units of
        // bottom spacing per cell, and the single-recipient row is hidden.
        if (TextUtils.equals(sendType, "1")) {
            sendNameText.setText("分别发送给:");
            recyclerView.setVisibility(View.VISIBLE);
            oneUserLayout.setVisibility(View.GONE);
            HashMap<String, Integer> space = new HashMap<>();
            space.put("top_space", 0);
            space.put("bottom_space", 25);
            space.put("left_space", 0);
            space.put("right_space", 0);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new SpacesItemDecoration(6, space, false));
            GroupHeadAdapter groupHeadAdapter = new GroupHeadAdapter(context, records);
            recyclerView.setAdapter(groupHeadAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            oneUserLayout.setVisibility(View.VISIBLE);
            sendNameText.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.forward_send_to));
            // An empty username or a multi-user record is treated as a group. Its label comes from
            // getDisplayName, and its avatar file is looked up without lowercasing. The group
            // placeholder is shown when no file is cached.
            if (TextUtils.isEmpty(chatRecord.getFriendUsername()) || chatRecord.isMulti()) {
                nameText.setText(getDisplayName(chatRecord.getFriendUsername()));
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir()+"/"+chatRecord.getFriendUsername());
                if (bitmap == null) {
                    Glide.with(context).load(R.drawable.friends_group_list).into(avatarImage);
                } else {
                    Glide.with(context).load(bitmap).apply(requestOptions).into(avatarImage);
                }
            } else {
                // For a single user, cached avatar files are named by the lowercased username.
                // When no file exists, the image is fetched over the network instead.
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir()+"/"+chatRecord.getFriendUsername().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadNetworkImage(chatRecord.getFriendUsername(), avatarImage, requestOptions, context);
                } else {
                    Glide.with(context).load(bitmap).apply(requestOptions).into(avatarImage);
                }
                // The vCard is fetched on an io thread and the label is set on the main thread. If
                // the fetch returns null, nothing is emitted and the name label keeps its layout
                // text. With an English name the label reads e.g. "Nick (Eng)"; without one it
                // shows only the nickname.
                Observable.create(new Observable.OnSubscribe<VCard>() {
                    @Override
                    public void call(Subscriber<? super VCard> subscriber) {
                        VCard vCard = XmppManager.getInstance().getVCard(chatRecord.getFriendUsername());
                        if (vCard == null)
                            return;
                        subscriber.onNext(vCard);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<VCard>() {
                    @Override
                    public void call(VCard vCard) {
                        if (vCard == null || TextUtils.isEmpty(VCardFields.getEnname(vCard))) {
                            nameText.setText(chatRecord.getFriendNickname());
                        } else {
                            nameText.setText(chatRecord.getFriendNickname() + " (" + VCardFields.getEnname(vCard) + ")");
                        }
                    }
                });
            }
        }
        // A share bean takes precedence over a message, and the count summary is used only when
        // both are null. Share types other than img, web, file and wxImg leave the preview views
        // as the layout sets them.
        if (shareBean != null) {
            if (TextUtils.equals(shareBean.getShareType(), "img")) {
                LogUtils2.error("smack========authorizeLogin==888888888888==" + shareBean.getImgStr());
                shareImage.setVisibility(View.VISIBLE);
                shareWebLayout.setVisibility(View.GONE);
                Uri uri = Uri.parse(shareBean.getImgStr());
                Glide.with(context).load(uri).into(shareImage);
            } else if (TextUtils.equals(shareBean.getShareType(), "web")) {
                shareImage.setVisibility(View.GONE);
                shareWebLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(shareBean.getIcon()).into(iconImage);
                titleText.setText(shareBean.getTitle());
                contentText.setText(shareBean.getContent());
            } else if (TextUtils.equals(shareBean.getShareType(), "file")) {
                shareImage.setVisibility(View.GONE);
                shareWebLayout.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                // For shared files, only the file-name part of the path follows the file label.
                messageText.setText(context.getString(com.zentaria.dallas_core.R.string.chat_file) + StoragePaths.getFileName(shareBean.getFilePath()));
            } else if (TextUtils.equals(shareBean.getShareType(), "wxImg")) {
                shareImage.setVisibility(View.VISIBLE);
                shareWebLayout.setVisibility(View.GONE);
                Glide.with(context).load(shareBean.getFilePath()).into(shareImage);
            }

        } else if (message != null){
            // Text, emoji and file messages all show their content string through the emoji/link
            // parser, with no fragment given.
            if (message.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value() || message.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
                shareImage.setVisibility(View.GONE);
                shareWebLayout.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(ChatEmojiHelper.parseWithLinks(context, message.getContent(), null));
            } else if (message.getMessageType() == MessageType.MESSAGE_TYPE_FILE.value()) {
                shareImage.setVisibility(View.GONE);
                shareWebLayout.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(ChatEmojiHelper.parseWithLinks(context, message.getContent(), null));
            } else if (message.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                shareImage.setVisibility(View.VISIBLE);
                shareWebLayout.setVisibility(View.GONE);
                // Image messages preview the compressed picture using the shared rounded-corner
                // options.
                Glide.with(context).load(message.getPicCompress()).apply(requestOptions).into(shareImage);
            } else if (message.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                shareImage.setVisibility(View.GONE);
                shareWebLayout.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("[聊天记录]");
            } else if (message.getMessageType() == MessageType.MESSAGE_TYPE_FORWARD_WEB.value()) {
                shareImage.setVisibility(View.GONE);
                shareWebLayout.setVisibility(View.VISIBLE);
                // A forwarded web page stores a JSON-encoded ShareWebBean in its content. Empty
                // content leaves the web card visible but unfilled.
                if (!TextUtils.isEmpty(message.getContent())) {
                    ShareWebBean webBean = JSON.parseObject(message.getContent(), ShareWebBean.class);
                    Glide.with(context).load(webBean.getUrlIcon()).into(iconImage);
                    titleText.setText(webBean.getTitle());
                    contentText.setText(webBean.getDescription());
                }
            }
        } else if (message == null) {
            shareImage.setVisibility(View.GONE);
            shareWebLayout.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            // Summary used when several messages are forwarded at once. For example, title "Team"
            // and messageCount "3" give "[Team]", then the common label, then 3, then the count
            // suffix.
            messageText.setText("[" + title + "]" + context.getResources().getString(R.string.common) + messageCount + "条消息");
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons do nothing without a listener, not even close the dialog. The
                // dialog is not cancelable, so setListener must be called before show or the
                // dialog cannot be closed.
                if (listener != null) {
                    listener.cancel();
                    dismiss();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The button is disabled before onSend so a second tap during dismissal cannot
                    // send twice. The note is trimmed, so whitespace-only input arrives as an
                    // empty string.
                    okButton.setClickable(false);
                    listener.onSend(editText.getText().toString().trim());
                    dismiss();
                }
            }
        });

    }

    // Combines the cached avatars of up to nine members into one group avatar
    private void combineHeads(List<GroupChatItemBean> list, ImageView imgAvatar, String item) {
        // A list of nine or more members uses only the first nine; a shorter list uses all of
        // them. Either way, the scan stops at the first member with no cached file, starts that
        // download and returns, and the download callback calls this method again. For example,
        // with 12 members where members 3 and 7 have no file, the first pass fetches 3, the second
        // fetches 7, and the third builds the avatar.
        if (list.size() >= 9) {
            List<UrlsBean> bitmaps1 = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + list.get(i).getEmpNo().toLowerCase());
                if (bitmap == null) {
                    downloadAvatar(list, list.get(i).getEmpNo(), imgAvatar, item);
                    break;
                } else {
                    // Each UrlsBean keeps the member's index, so its bitmap lands in the matching
                    // slot of the array below.
                    bitmaps1.add(new UrlsBean(i, StoragePaths.getAvatarDir() + "/" + list.get(i).getEmpNo().toLowerCase()));
                }
            }
            // Only a complete set is combined. A shorter list means the scan stopped and a
            // download is pending.
            if (bitmaps1.size() == 9) {
                Bitmap[] bitmaps = new Bitmap[9];
                for (int i = 0; i < bitmaps1.size(); i++) {
                    bitmaps[bitmaps1.get(i).getNum()] = BitmapFactory.decodeFile(bitmaps1.get(i).getUrl());
                }
                // Tiles the bitmaps at size 45 with a gap of 2 on a grey background, and passes
                // the key along with the target view.
                MultiHeadBuilder.with(context)
                        .setLayoutManager(new WechatLayoutManager())
                        .setSize(45)
                        .setGap(2)
                        .setBackgroundColor(Color.parseColor("#C9C9C9"))
                        .setPlaceholder(R.drawable.friends_group_list)
                        .setBitmaps(bitmaps)
                        .setImageView(imgAvatar)
                        .setKey(item)
                        .build();
            }

        } else {
            List<UrlsBean> bitmaps1 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + list.get(i).getEmpNo().toLowerCase());
                if (bitmap == null) {
                    downloadAvatar(list, list.get(i).getEmpNo(), imgAvatar, item);
                    break;
                } else {
                    bitmaps1.add(new UrlsBean(i, StoragePaths.getAvatarDir() + "/" + list.get(i).getEmpNo().toLowerCase()));
                }
            }
            // The same all-or-nothing rule applies here. An empty list passes this check and
            // builds with an empty bitmap array.
            if (bitmaps1.size() == list.size()) {
                Bitmap[] bitmaps = new Bitmap[list.size()];
                for (int i = 0; i < bitmaps1.size(); i++) {
                    bitmaps[bitmaps1.get(i).getNum()] = BitmapFactory.decodeFile(bitmaps1.get(i).getUrl());
                }
                MultiHeadBuilder.with(context)
                        .setLayoutManager(new WechatLayoutManager())
                        .setSize(45)
                        .setGap(2)
                        .setBackgroundColor(Color.parseColor("#C9C9C9"))
                        .setPlaceholder(R.drawable.friends_group_list)
                        .setBitmaps(bitmaps)
                        .setImageView(imgAvatar)
                        .setKey(item)
                        .build();
            }
        }
    }

    // Returns the group's name in the configured language, or the given name if no group matches
    private String getDisplayName(String userID) {
        // Matches userID against each group's name, and the language preference picks which name
        // to return. English gives the natural name, TraditionalChinese the traditional name,
        // SimplifiedChinese the Chinese name, and FollowSystem decides by locale. Any other value
        // returns the raw group name.
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getName().equals(userID)) {
                    if (AppPrefs.getLanguageType().equals("English"))
                        return groupList.get(i).getNaturalname();
                    else if (AppPrefs.getLanguageType().equals("TraditionalChinese")) {
                        return groupList.get(i).getTraditionalName();
                    } else if (AppPrefs.getLanguageType().equals("SimplifiedChinese")) {
                        return groupList.get(i).getChineseName();
                    } else if (AppPrefs.getLanguageType().equals("FollowSystem")) {
                        // Language and country codes are joined with no separator, e.g. zh and TW
                        // give "zhTW". Locales other than zhCN, zhTW and enUS fall back to the
                        // Chinese name.
                        String language = context.getResources().getConfiguration().locale.getLanguage() +
                                context.getResources().getConfiguration().locale.getCountry();
                        if (TextUtils.equals(language, "zhCN")) {
                            return groupList.get(i).getChineseName();
                        } else if (TextUtils.equals(language, "zhTW")) {
                            return groupList.get(i).getTraditionalName();
                        } else if (TextUtils.equals(language, "enUS")) {
                            return groupList.get(i).getNaturalname();
                        } else {
                            return groupList.get(i).getChineseName();
                        }
                    } else {
                        return groupList.get(i).getName();
                    }
                } else {
                    // Reaching the last group without a match returns userID, the same result as
                    // the fallback below for a null or empty list.
                    if (i == groupList.size() - 1) {
                        return userID;
                    }
                }
            }
        }
        return userID;
    }

    public ForwardMsgListener getListener() {
        return listener;
    }

    public void setListener(ForwardMsgListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forward_msg_dialog);
        setCancelable(false);
        // The groups are parsed before initViews because getDisplayName needs groupList during
        // view setup. Null entries are removed so the name comparison never reads a null group.
        String groupData = AppPrefs.getGroupData();
        if (!TextUtils.isEmpty(groupData)) {
            groupList = JSON.parseArray(groupData, GroupBean.class);
            groupList.removeAll(Collections.singleton(null));
        }
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * onSend receives the trimmed note. Both callbacks run before the dialog is dismissed.
     */
    public interface ForwardMsgListener {
        void onSend(String leaveMsg);

        void cancel();
    }

    /**
     * Fills the recipient grid when sendType is "1". It uses the same group/single split and
     * avatar lookup as the single-recipient row.
     */
    private class GroupHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ChatRecord> records;
        private Context context;

        public GroupHeadAdapter(Context context, List<ChatRecord> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid.
            return records != null ? records.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AvatarViewHolder vh = (AvatarViewHolder) holder;
            // A group or multi record gets an avatar only when a cached file exists; no
            // placeholder is loaded otherwise.
            if (TextUtils.isEmpty(records.get(position).getFriendUsername()) || records.get(position).isMulti()) {
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir()+"/"+records.get(position).getFriendUsername());
                if (bitmap != null) {
                    Glide.with(context).load(bitmap).apply(requestOptions).into(vh.avatarImage);
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir()+"/"+records.get(position).getFriendUsername().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadNetworkImage(records.get(position).getFriendUsername(), vh.avatarImage, requestOptions, context);
                } else {
                    Glide.with(context).load(bitmap).apply(requestOptions).into(vh.avatarImage);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.forward_msg_item_dialog, parent, false);
            return new AvatarViewHolder(view);
        }

        private class AvatarViewHolder extends ViewHolder {
            private ImageView avatarImage;

            public AvatarViewHolder(View itemView) {
                super(itemView);
                // The avatar view id comes from the core library's resources, so
                // forward_msg_item_dialog must contain a view with that id.
                avatarImage = itemView.findViewById(com.zentaria.dallas_core.R.id.iv_chat_avatar);
            }
        }
    }
}
