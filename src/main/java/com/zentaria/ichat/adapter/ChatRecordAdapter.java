/*
 * Drives the chat list through HeaderAndFooterAdapter. Rows are ChatRecord items in the inherited
 * mItems, and the add, update and refresh helpers edit that list in place and notify the matching
 * position. The constructor copies two JSON lists out of AppPrefs into memory, and every bind
 * reads only those copies, so a change in prefs shows only after loadGroupBeanCache or
 * loadGroupImageCache runs again. A full bind fills the name, text, time, unread badge and avatar.
 * A bind with any payload touches only the name, through bindName, which getGroupName backs for
 * group rows.
 */
package com.zentaria.ichat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.ichat.bean.GroupImageDataBean;
import com.zentaria.iportal.frg.msg.FrgMsgXXT;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息适配器: the chat-records list of the XXT message tab (FrgMsgXXT). Each row shows the avatar,
 * the display name, the last message (or the draft), the time and the unread count of one chat.
 * Group rows take their name from the stored group list and their avatar from the cached group
 * image; person rows load the employee avatar.
 */
public class ChatRecordAdapter extends HeaderAndFooterAdapter<ChatRecord> {

    private FrgMsgXXT fragment;
    private Context context;
    private Activity activity;
    /**
     * Starts empty and is replaced by loadGroupBeanCache; getGroupName scans it by group name.
     */
    private List<GroupBean> groupBeans = new ArrayList<>();
    /**
     * Names of rooms whose avatar file is looked for in StoragePaths.getAvatarDir(); a group row
     * whose username is not listed keeps the default group icon.
     */
    private List<GroupImageDataBean> groupImages = new ArrayList<>();
    /** "1" once the contact names are loaded; rows then rebind their names. */
    private String recordType = "0";
    /**
     * Shared transform that rounds corners with a radius of 10 pixels (Glide's RoundedCorners
     * takes pixels); it is passed to both the group bitmap load and BitmapUtils.loadAvatar.
     */
    private RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));

    public ChatRecordAdapter(FrgMsgXXT fragment, Context context, List<ChatRecord> records, Activity activity) {
        super(records);
        this.fragment = fragment;
        this.context = context;
        this.activity = activity;
        // Both caches are filled before the first bind, so group names and avatars are ready for
        // the initial rows.
        loadGroupBeanCache();
        loadGroupImageCache();
    }

    /** Re-reads the stored group list (names by language). */
    public void loadGroupBeanCache() {
        String json = AppPrefs.getGroupData();
        // An empty or null string yields a fresh empty list; otherwise fastjson maps each array
        // element to a GroupBean.
        groupBeans = TextUtils.isEmpty(json) ? new ArrayList<GroupBean>() : JSON.parseArray(json, GroupBean.class);
    }

    /** Re-reads the stored list of groups that have a cached avatar. */
    public void loadGroupImageCache() {
        String json = AppPrefs.getGroupImageData();
        groupImages = TextUtils.isEmpty(json) ? new ArrayList<GroupImageDataBean>() : JSON.parseArray(json, GroupImageDataBean.class);
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void replaceData(List<ChatRecord> records) {
        // Hands the whole list to the base class's setItems.
        setItems(records);
    }

    public void addData(ChatRecord record, int position) {
        // position indexes mItems directly and must lie in 0..size; a larger value makes List.add
        // throw IndexOutOfBoundsException. Example: with 3 records, position 3 appends at the end.
        mItems.add(position, record);
        notifyItemInserted(position);
    }

    public void insertData(ChatRecord record, int position) {
        // Same insertion as addData, with the same position range.
        mItems.add(position, record);
        notifyItemInserted(position);
    }

    public void updateItem(ChatRecord record, int position) {
        // Replaces the record in place; position must be below size, and only that row is redrawn.
        mItems.set(position, record);
        notifyItemChanged(position);
    }

    public void refreshItem(ChatRecord record) {
        // Located with indexOf, so by ChatRecord.equals; a record not in the list gives -1 and
        // nothing changes.
        int position = mItems.indexOf(record);
        if (position >= 0) {
            mItems.set(position, record);
            notifyItemChanged(position);
        }
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the row gets the parent's layout params while
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(
                com.zentaria.iportalandroid.R.layout.item_chat_record, parent, false);
        return new RecordViewHolder(view);
    }

    /**
     * A payload (the nickname id, or "refreshGroupName") rebinds only the name of the row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without a payload, or for a holder this adapter did not create, the base class does the
        // full bind.
        if (payloads.isEmpty() || !(holder instanceof RecordViewHolder)) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Any non-empty payload, whatever its value, ends here; only the name is rebound, and the
        // avatar and badge are left as they are, so no image is reloaded.
        bindName((RecordViewHolder) holder, getItem(position));
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, ChatRecord item, ChatRecord previous) {
        // Only rows built by onCreateItemViewHolder are filled; other holders are left alone.
        if (!(holder instanceof RecordViewHolder)) {
            return;
        }
        RecordViewHolder itemHolder = (RecordViewHolder) holder;
        bindName(itemHolder, item);
        // A non-empty draft takes the place of the last message.
        if (!TextUtils.isEmpty(item.getDraft())) {
            itemHolder.message.setText(item.getDraft());
        } else {
            itemHolder.message.setText(item.getLastMessage());
        }
        itemHolder.time.setText(item.getChatTime());
        // Counts of zero or less hide the badge. Counts from 1 to 99 show the number, and anything
        // higher is capped, so 7 shows "7" and 150 shows "99+".
        if (item.getUnReadMessageCount() > 0) {
            itemHolder.unread.setVisibility(View.VISIBLE);
            itemHolder.unread.setText(item.getUnReadMessageCount() > 99 ? "99+" : String.valueOf(item.getUnReadMessageCount()));
        } else {
            itemHolder.unread.setVisibility(View.GONE);
        }
        if (item.isMulti()) {
            // The default group icon is set first, so a recycled row never keeps another chat's
            // avatar; it is replaced only when a cached file is found and decodes.
            Glide.with(context).load(com.zentaria.iportalandroid.R.drawable.friends_group_list).into(itemHolder.avatar);
            for (int i = 0; i < groupImages.size(); i++) {
                // getFriendUsername is dereferenced here, so group records need a non-null
                // username; the scan stops at the first match.
                if (item.getFriendUsername().equals(groupImages.get(i).getName())) {
                    // Decoded on the main thread during bind, from the avatar dir plus the
                    // username; a missing or unreadable file gives null, and the default icon
                    // stays.
                    Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + item.getFriendUsername());
                    if (bitmap != null) {
                        Glide.with(context).load(bitmap).apply(options).into(itemHolder.avatar);
                    }
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(item.getFriendUsername())) {
            // Person rows with an empty username start no avatar load.
            BitmapUtils.loadAvatar(item.getFriendUsername(), itemHolder.avatar, options, context);
        }
    }

    private void bindName(RecordViewHolder holder, ChatRecord item) {
        // Group rows get the stored group name. Person rows whose two names are both present and
        // differ get "ChName (EnName)", so A and B become "A (B)"; any other person row gets the
        // nickname.
        if (item.isMulti()) {
            holder.name.setText(getGroupName(item.getFriendUsername()));
        } else if (!TextUtils.isEmpty(item.getFriendChName()) && !TextUtils.isEmpty(item.getFriendEnName())
                && !TextUtils.equals(item.getFriendChName(), item.getFriendEnName())) {
            holder.name.setText(item.getFriendChName() + " (" + item.getFriendEnName() + ")");
        } else {
            holder.name.setText(item.getFriendNickname());
        }
    }

    /** The group's name in the chosen language; the room name when the group is not stored. */
    private String getGroupName(String name) {
        // With no list, the room name itself is shown.
        if (groupBeans == null) {
            return name;
        }
        for (int i = 0; i < groupBeans.size(); i++) {
            GroupBean bean = groupBeans.get(i);
            if (bean != null && TextUtils.equals(bean.getName(), name)) {
                // Read on each match, so a language change in prefs shows on the next bind.
                // "English" gives the natural name, "TraditionalChinese" the traditional name, and
                // any other value the Chinese name.
                String language = AppPrefs.getLanguageType();
                if (TextUtils.equals(language, "English")) {
                    return bean.getNaturalname();
                }
                if (TextUtils.equals(language, "TraditionalChinese")) {
                    return bean.getTraditionalName();
                }
                return bean.getChineseName();
            }
        }
        // No stored group has this name, so the raw room name is shown.
        return name;
    }

    /**
     * Holds the five row views. The ids come from two R classes, and an id missing from
     * item_chat_record leaves that field null.
     */
    private static class RecordViewHolder extends ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView message;
        private TextView time;
        private TextView unread;

        RecordViewHolder(View root) {
            super(root);
            avatar = (ImageView) root.findViewById(com.zentaria.dallas_mo.R.id.chat_friend_avatar);
            name = (TextView) root.findViewById(com.zentaria.dallas_mo.R.id.chat_friend_nickname);
            message = (TextView) root.findViewById(com.zentaria.iportalandroid.R.id.chat_message);
            time = (TextView) root.findViewById(com.zentaria.iportalandroid.R.id.chat_time);
            unread = (TextView) root.findViewById(com.zentaria.iportalandroid.R.id.tv_unread_count);
        }
    }
}
