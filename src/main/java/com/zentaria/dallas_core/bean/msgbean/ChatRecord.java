/*
 * Represents one conversation row in a chat list, stored in the ChatRecord table. It adds a
 * last-message summary, times, unread count, pin, draft and notice state to ChatUser's participant
 * and jid fields. A record is built either from a ChatUser, which stamps the current time, or from
 * a ChatMessage. The ChatMessage path copies the sender details, derives the jid through
 * XmppManager, turns the content into a summary via contentType and counts incoming messages as
 * unread. Equality and hashing use the friend username alone, and sorting puts pinned records
 * first, then the newest chat time. Parcelling writes ChatUser's fields first and then this
 * class's, and the Parcel constructor must read them back in that same order.
 */
package com.zentaria.dallas_core.bean.msgbean;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.annotation.ColumnInfo;
import com.zentaria.dallas_core.database.msgdatabase.annotation.FieldFlag;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;

@TableInfo(name = "ChatRecord")
public class ChatRecord extends ChatUser implements Comparable<ChatRecord> {
    /**
     * Assigned from the static count in each constructor, so it numbers the instances created in
     * this process rather than holding a stored key.
     */
    @FieldFlag
    private Long id;
    @ColumnInfo(columnName = "chatTime")
    private String mChatTime;
    @ColumnInfo(columnName = "sendTime")
    private String mSendTime;
    @ColumnInfo(columnName = "friendAvatar")
    private String mFriendAvatar;
    @ColumnInfo(columnName = "lastMessage")
    private String mLastMessage;
    @ColumnInfo(columnName = "jsonMsg")
    private String jsonMsg;
    @ColumnInfo(columnName = "friendEmpNo")
    private String friendEmpNo;
    /**
     * Defaults to true, so a record built without a message counts as successfully sent.
     */
    @ColumnInfo(columnName = "sendOk")
    private boolean sendOk = true;
    @ColumnInfo(columnName = "aiTe")
    private boolean aiTe = false;
    @ColumnInfo(columnName = "messageType")
    private int mMessageType = 0;
    @ColumnInfo(columnName = "isTop")
    private boolean isTop = false;
    /**
     * Shared by every constructor, including the Parcel one. Each new instance takes the current
     * value and then increments it, starting at 0.
     */
    public static long count;
    @FieldFlag
    private boolean isNoDisturbing=false;
    @ColumnInfo(columnName = "walkieTalkie")
    private String walkieTalkie;

    @ColumnInfo(columnName = "isMeSend")
    private boolean mIsMeSend;
    @ColumnInfo(columnName = "unReadMessageCount")
    private int mUnReadMessageCount = 0;
    @ColumnInfo(columnName = "draft")
    private String draft = "";
    @ColumnInfo(columnName = "msgOrder")
    private int msgOrder = 0;
    @ColumnInfo(columnName = "noticeId")
    private String noticeId;

    @ColumnInfo(columnName = "noticeIsShow")
    private String noticeIsShow = "0";
    @ColumnInfo(columnName = "isMuteMessage")
    private boolean isMuteMessage = false;

    /**
     * Copies identity and jid fields from the user but not the English or Chinese names, and sets
     * the chat time to now. The username setters cut anything from the first '@', so the user's
     * usernames must be non-null.
     */
    public ChatRecord(ChatUser user) {
        this();
        setFriendUsername(user.getFriendUsername());
        setFriendNickname(user.getFriendNickname());
        setMeNickname(user.getMeNickname());
        setMeUsername(user.getMeUsername());
        setChatJid(user.getChatJid());
        setFileJid(user.getFileJid());
        setUuid(user.getUuid());
        setChatTime(DateUtils2.nowDateTimeMillis());
        setMulti(user.isMulti());
    }

    /**
     * Builds a record from a single message. Group chats take the nickname and employee number
     * from the comma-separated extra field. One-to-one chats use the message's nickname, clear the
     * file jid and keep the multi flag false.
     */
    public ChatRecord(ChatMessage message) {
        this();

        setFriendUsername(message.getFriendUsername());
        setMeUsername(message.getMeUsername());
        setMeNickname(message.getMeNickname());
        if (message.isMulti()) {
            // Both values need at least three comma parts. For "E01,Team,x" the employee number
            // becomes "E01" and the nickname "Team"; with two parts or fewer both become empty. A
            // null extra field throws here.
            String moreMsg[] = message.getMoreMsg().split(",");
            setFriendNickname(moreMsg.length>2?moreMsg[1]:"");
            setFriendEmpNo(moreMsg.length>2?moreMsg[0]:"");
            setChatJid(XmppManager.getInstance().buildChatJid(message.getFriendUsername(), true));
            setMulti(message.isMulti());
        } else {
            setFriendNickname(message.getFriendNickname());
            setChatJid(XmppManager.getInstance().buildChatJid(message.getFriendUsername(), false));
            setFileJid("");
        }
        setmMessageType(message.getMessageType());
        setWalkieTalkie(message.getWalkieTalkie());
        setmIsMeSend(message.isMeSend());
        setChatTime(message.getDatetime());
        // The summary is computed once here from the message's type. A later setmMessageType call
        // does not recompute it.
        setLastMessage(message.getMessageType(), message.getContent());
        setUuid(message.getUuid());
        setSendOk(message.isSendOk());
        // Only messages from the other side count as unread, so a record created from an incoming
        // message starts at 1 and one from an outgoing message starts at 0.
        if (!message.isMeSend()) {
            updateUnReadMessageCount();
        }
    }

    /**
     * The Parcel constructor repeats this step rather than chaining here, so every instance takes
     * a distinct id from count.
     */
    public ChatRecord() {
        this.id = count++;
    }

    /**
     * Matches a ChatRecord by exact friend username and a NoDisturbing entry by shield id,
     * ignoring case. The receiver's friend username must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ChatRecord) {
            return this.getFriendUsername().equals(((ChatRecord) obj).getFriendUsername());
        }

        if (obj instanceof NoDisturbing) {
            return this.getFriendUsername().equalsIgnoreCase(((NoDisturbing) obj).getShieldId());
        }

        return false;
    }

    /**
     * An unset chat time reads as the current moment, so such a record sorts as newest and its
     * value changes between calls.
     */
    public String getChatTime() {
        return mChatTime == null ? DateUtils2.nowDateTimeMillis() : mChatTime;
    }

    public String getDraft() {
        return draft;
    }

    public String getFriendAvatar() {
        return mFriendAvatar;
    }

    public String getFriendEmpNo() {
        return friendEmpNo;
    }

    public Long getId() {
        return id;
    }

    public String getJsonMsg() {
        return jsonMsg;
    }

    public String getLastMessage() {
        return mLastMessage;
    }

    public int getMsgOrder() {
        return msgOrder;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeIsShow() {
        return noticeIsShow;
    }

    public int getUnReadMessageCount() {
        return mUnReadMessageCount;
    }

    public String getWalkieTalkie() {
        return walkieTalkie;
    }

    public int getmMessageType() {
        return mMessageType;
    }

    public String getmSendTime() {
        return mSendTime;
    }

    /**
     * Uses only the friend username, matching equals for ChatRecord arguments, and returns 0 for a
     * null name.
     */
    @Override
    public int hashCode() {
        return this.getFriendUsername() != null ? this.getFriendUsername().hashCode() : 0;
    }

    public boolean isAiTe() {
        return aiTe;
    }

    public boolean isMuteMessage() {
        return isMuteMessage;
    }

    public boolean isNoDisturbing() {
        return isNoDisturbing;
    }

    public boolean isSendOk() {
        return sendOk;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean ismIsMeSend() {
        return mIsMeSend;
    }

    public void resetUnReadMessageCount() {
        this.mUnReadMessageCount = 0;
    }

    public void setAiTe(boolean aiTe) {
        this.aiTe = aiTe;
    }

    public void setChatTime(String mChatTime) {
        this.mChatTime = mChatTime;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setFriendAvatar(String mFriendAvatar) {
        this.mFriendAvatar = mFriendAvatar;
    }

    public void setFriendEmpNo(String friendEmpNo) {
        this.friendEmpNo = friendEmpNo;
    }

    public void setJsonMsg(String jsonMsg) {
        this.jsonMsg = jsonMsg;
    }

    /**
     * Stores a summary rather than the raw text: text-like types keep the content, media types get
     * a fixed label, and any other type stores an empty string.
     */
    public void setLastMessage(int messageType, String lastMessage) {
        this.mLastMessage = contentType(messageType, lastMessage);
    }

    public void setMsgOrder(int msgOrder) {
        this.msgOrder = msgOrder;
    }

    public void setMuteMessage(boolean muteMessage) {
        isMuteMessage = muteMessage;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        isNoDisturbing = noDisturbing;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeIsShow(String noticeIsShow) {
        this.noticeIsShow = noticeIsShow;
    }

    public void setSendOk(boolean sendOk) {
        this.sendOk = sendOk;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setWalkieTalkie(String walkieTalkie) {
        this.walkieTalkie = walkieTalkie;
    }

    public void setmIsMeSend(boolean mIsMeSend) {
        this.mIsMeSend = mIsMeSend;
    }

    public void setmMessageType(int mMessageType) {
        this.mMessageType = mMessageType;
    }

    public void setmSendTime(String mSendTime) {
        this.mSendTime = mSendTime;
    }

    public void updateUnReadMessageCount() {
        this.mUnReadMessageCount++;
    }

    /**
     * Adds a whole batch in one step; for example, 3 queued messages raise a count of 2 to 5. No
     * lower bound is checked.
     */
    public void updateUnReadMessageCount2SingleOffLine(int count) {
        this.mUnReadMessageCount += count;
    }

    /**
     * The write order here is the layout that ChatRecord(Parcel) reads back. id, walkieTalkie,
     * noticeId, noticeIsShow and the mute and no-disturb flags are not written, so a parcelled
     * copy gets a new id and default values for those fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mChatTime);
        dest.writeString(mSendTime);
        dest.writeString(mFriendAvatar);
        dest.writeString(mLastMessage);

        // Each boolean is written as a single byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte((byte) (isSendOk() ? 1 : 0));
        dest.writeByte((byte) (isAiTe() ? 1 : 0));
        dest.writeByte((byte) (isTop() ? 1 : 0));
        dest.writeByte((byte) (ismIsMeSend() ? 1 : 0));
        dest.writeString(jsonMsg);
        dest.writeString(friendEmpNo);
        dest.writeString(draft);
        dest.writeInt(mUnReadMessageCount);
        dest.writeInt(mMessageType);
        dest.writeInt(msgOrder);
    }

    /**
     * For the seven text-like types the content passes through unchanged, even if null. Image,
     * voice, file, forwarded-history and emotion types each map to a bracketed label, and any
     * other type yields an empty string rather than null.
     */
    private String contentType(int messageType, String lastMessage) {
        if (messageType == MessageType.MESSAGE_TYPE_TEXT.value() ||
                messageType == MessageType.MESSAGE_TYPE_MULTI_NOTICE.value() ||
                messageType == MessageType.MESSAGE_TYPE_FORWARD_WEB.value() ||
                messageType == MessageType.MESSAGE_TYPE_SERVICE_TIPS.value() ||
                messageType == MessageType.MESSAGE_TYPE_CALL_STATE.value() ||
                messageType == MessageType.MESSAGE_TYPE_CALL_RECORD.value() ||
                messageType == MessageType.MESSAGE_TYPE_COMPLAINT.value()
        ) {//文本类消息直接显示内容
            return lastMessage;
        } else if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            return "[图片]";
        } else if (messageType == MessageType.MESSAGE_TYPE_VOICE.value()) {
            return "[语音]";
        } else if (messageType == MessageType.MESSAGE_TYPE_FILE.value()) {
            return "[文件]";
        }
        else if(messageType == MessageType.MESSAGE_TYPE_MORE.value()){
            return"[聊天记录]";
        }
        else if(messageType == MessageType.MESSAGE_TYPE_EMOTION.value()){
            return"[表情]";
        }

        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A pinned record sorts ahead of an unpinned one. Otherwise chat times sort newest first by
     * plain string comparison, which is chronological only while every time uses the same
     * fixed-width format.
     */
    @Override
    public int compareTo(@NonNull ChatRecord o) {
        if(isTop != o.isTop){
            return isTop ? -1 : 1;
        }
        return o.getChatTime().compareTo(getChatTime());
    }

    /**
     * Reads ChatUser's fields through super, then this class's fields in writeToParcel order. A
     * change on either side must be mirrored on the other, or later fields are read from the wrong
     * positions.
     */
    protected ChatRecord(Parcel in) {
        super(in);
        // Takes a fresh id from count instead of keeping the sender's id.
        id = count++;
        mChatTime = in.readString();
        mSendTime = in.readString();
        mFriendAvatar = in.readString();
        mLastMessage = in.readString();
        sendOk = in.readByte() != 0;
        aiTe = in.readByte() != 0;
        isTop = in.readByte() != 0;
        mIsMeSend = in.readByte() != 0;
        jsonMsg = in.readString();
        friendEmpNo = in.readString();
        draft = in.readString();
        mUnReadMessageCount = in.readInt();
        mMessageType = in.readInt();
        msgOrder = in.readInt();
    }

    /**
     * Declared here so that unparcelling yields a ChatRecord rather than a plain ChatUser from the
     * inherited CREATOR.
     */
    public static final Creator<ChatRecord> CREATOR = new Creator<ChatRecord>() {
        @Override
        public ChatRecord createFromParcel(Parcel in) {
            return new ChatRecord(in);
        }

        @Override
        public ChatRecord[] newArray(int size) {
            return new ChatRecord[size];
        }
    };
}
