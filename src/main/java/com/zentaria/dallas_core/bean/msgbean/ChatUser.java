/*
 * Holds both sides of a conversation for the ChatDialog table: friend and own usernames and
 * nicknames, the friend's English and Chinese names, the chat and file jids, a uuid and a group
 * flag. The two-argument constructor sets up a one-to-one chat with a jid from XmppManager and an
 * empty file jid. The three-argument constructor is only for group chats and throws unless isMulti
 * is true. Both constructors take the own names from MsgUtils.getCurrentUser and generate a random
 * uuid. Parcelable writes and reads the fields in one fixed order that subclasses extend.
 */
package com.zentaria.dallas_core.bean.msgbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.annotation.AutoIncrementColumn;
import com.zentaria.dallas_core.database.msgdatabase.annotation.ColumnInfo;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;
import com.zentaria.dallas_core.util.msgutil.MsgUtils;

import java.util.UUID;

@TableInfo(name = "ChatDialog")
public class ChatUser implements Parcelable {
    public static final String CLAZZ = "ChatUser";
    @AutoIncrementColumn
    private String uuid;
    @ColumnInfo(columnName = "friendUserName")
    private String mFriendUsername;
    @ColumnInfo(columnName = "friendNickName")
    private String mFriendNickname;
    @ColumnInfo(columnName = "FriendEnName")
    private String mFriendEnName;
    @ColumnInfo(columnName = "FriendChName")
    private String mFriendChName;

    @ColumnInfo(columnName = "meUserName")
    private String mMeUsername;
    @ColumnInfo(columnName = "meNickName")
    private String mMeNickname;
    @ColumnInfo(columnName = "chatJid")
    private String mChatJid;
    @ColumnInfo(columnName = "fileJid")
    private String mFileJid;
    @ColumnInfo(columnName = "isMulti")
    private boolean mIsMulti = false;

    public ChatUser() {
    }

    /**
     * Assigns the friend username as given, so unlike setFriendUsername it keeps any '@' suffix.
     */
    public ChatUser(String friend, String friendNick) {
        this();
        this.uuid = UUID.randomUUID().toString();
        this.mFriendUsername = friend;
        this.mFriendNickname = friendNick;
        this.mChatJid = XmppManager.getInstance().buildChatJid(this.mFriendUsername, false);
        this.mFileJid = "";
        // A current user must be available, because its username and nickname are read
        // immediately.
        User user = MsgUtils.getCurrentUser();
        this.mMeUsername = user.getUsername();
        this.mMeNickname = user.getNickname();
    }

    public ChatUser(String username, String friendNickName, boolean isMulti) {
        this();
        if (!isMulti) {
            throw new IllegalArgumentException("multi chat the argument isMulti must be true");
        }
        this.uuid = UUID.randomUUID().toString();
        this.mFriendUsername = username;
        this.mFriendNickname = friendNickName;
        this.mIsMulti = isMulti;
        // A group's chat jid is the username unchanged rather than one built by XmppManager, and
        // the file jid stays null.
        this.mChatJid = username;
        User user = MsgUtils.getCurrentUser();
        this.mMeUsername = user.getUsername();
        this.mMeNickname = user.getNickname();
    }

    /**
     * Creates plain ChatUser instances, so each subclass needs its own CREATOR to come back as
     * itself.
     */
    public static final Creator<ChatUser> CREATOR = new Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    public String getChatJid() {
        return mChatJid;
    }

    public String getFileJid() {
        return mFileJid;
    }

    public String getFriendChName() {
        return mFriendChName;
    }

    public String getFriendEnName() {
        return mFriendEnName;
    }

    public String getFriendNickname() {
        return mFriendNickname;
    }

    public String getFriendUsername() {
        return mFriendUsername;
    }

    public String getMeNickname() {
        return mMeNickname;
    }

    public String getMeUsername() {
        return mMeUsername;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isMulti() {
        return mIsMulti;
    }

    public void setChatJid(String mChatJid) {
        this.mChatJid = mChatJid;
    }

    public void setFileJid(String mFileJid) {
        this.mFileJid = mFileJid;
    }

    public void setFriendChName(String friend_ch_name) {
        this.mFriendChName = friend_ch_name;
    }

    public void setFriendEnName(String friend_en_name) {
        this.mFriendEnName = friend_en_name;
    }

    public void setFriendNickname(String mFriendNickname) {
        this.mFriendNickname = mFriendNickname;
    }

    /**
     * Keeps only the part before the first '@'; for example, "bob@host/phone" becomes "bob". A
     * null argument throws, so callers must pass a value.
     */
    public void setFriendUsername(String mFriendUsername) {
        if (mFriendUsername.contains("@")) {
            int index = mFriendUsername.indexOf("@");
            this.mFriendUsername = mFriendUsername.substring(0, index);
        } else {
            this.mFriendUsername = mFriendUsername;
        }

    }

    public void setMeNickname(String mMeNickname) {
        this.mMeNickname = mMeNickname;
    }

    /**
     * Applies the same '@' trimming as setFriendUsername to the own username.
     */
    public void setMeUsername(String mMeUsername) {
        if (mMeUsername.contains("@")) {
            int index = mMeUsername.indexOf("@");
            this.mMeUsername = mMeUsername.substring(0, index);
        } else {
            this.mMeUsername = mMeUsername;
        }

    }

    public void setMulti(boolean multi) {
        mIsMulti = multi;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order defines the parcel layout. ChatUser(Parcel) reads it back, and ChatRecord
     * appends its own fields after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(mFriendUsername);
        dest.writeString(mFriendNickname);
        dest.writeString(mFriendEnName);
        dest.writeString(mFriendChName);

        dest.writeString(mMeUsername);
        dest.writeString(mMeNickname);
        dest.writeString(mChatJid);
        dest.writeString(mFileJid);
        dest.writeByte((byte) (mIsMulti ? 1 : 0));
    }

    /**
     * Reads in writeToParcel order. ChatRecord calls this first and then reads its own fields from
     * the same parcel.
     */
    protected ChatUser(Parcel in) {
        uuid = in.readString();
        mFriendUsername = in.readString();
        mFriendNickname = in.readString();
        mFriendEnName = in.readString();
        mFriendChName = in.readString();

        mMeUsername = in.readString();
        mMeNickname = in.readString();
        mChatJid = in.readString();
        mFileJid = in.readString();
        mIsMulti = in.readByte() != 0;

    }


}
