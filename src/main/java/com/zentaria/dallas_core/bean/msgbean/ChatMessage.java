package com.zentaria.dallas_core.bean.msgbean;

import com.zentaria.dallas_core.database.msgdatabase.annotation.ColumnInfo;
import com.zentaria.dallas_core.database.msgdatabase.annotation.FieldFlag;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;

import java.io.Serializable;
import java.util.UUID;

/**
 * One chat message stored in the ChatMessage table. It extends ChatUser, so the dialog fields
 * (uuid, friend and own names, jids, multi flag) are the ones of the dialog the message belongs to.
 * Serializable because screens pass lists of messages in a Bundle ("Photos").
 */
@TableInfo(name = "ChatMessage")
public class ChatMessage extends ChatUser implements Serializable {
    private static final long serialVersionUID = 1L;

    /** kind, a MessageType value */
    @ColumnInfo(columnName = "messageType")
    private int mMessageType;
    /** text, or the URL of an image/voice/file */
    @ColumnInfo(columnName = "message")
    private String mContent;
    /** local time the message was sent or received */
    @ColumnInfo(columnName = "mDatetime")
    private String mDatetime;
    /** UTC send time of the XMPP message; the key of a recall */
    @ColumnInfo(columnName = "sendTime")
    private String mSendTime;
    /** sent by this user */
    @ColumnInfo(columnName = "isMeSend")
    private boolean mIsMeSend;
    /** read (a voice message counts as read once played) */
    @ColumnInfo(columnName = "isRead")
    private boolean mIsRead;
    /** reached the server */
    @ColumnInfo(columnName = "sendOk")
    private boolean sendOk = true;
    /** "0" sending, "1" sent, "2" received, "3" failed */
    @ColumnInfo(columnName = "msgStatus")
    private String msgStatus;
    /** "1" when it came over the live connection */
    @ColumnInfo(columnName = "msgLineStatus")
    private String msgLineStatus;
    /** "empNo,name,role,client" of the sender */
    @ColumnInfo(columnName = "moreMsg")
    private String moreMsg;
    /** MoreValueBean JSON (quote, label …) */
    @ColumnInfo(columnName = "jsonMsg")
    private String jsonMsg;
    /** the XMPP stanza as received */
    @ColumnInfo(columnName = "msgContent")
    private String msgContent;
    /** voice length in seconds */
    @ColumnInfo(columnName = "voiceTime")
    private String voiceTime;
    /** local path of the full image */
    @ColumnInfo(columnName = "picPath")
    private String picPath;
    /** URL of the image thumbnail */
    @ColumnInfo(columnName = "picCompress")
    private String picCompress;
    /** local path or Base64 of the full image */
    @ColumnInfo(columnName = "picBase")
    private String picBase;
    /** local path or Base64 of the thumbnail */
    @ColumnInfo(columnName = "picCompressBase")
    private String picCompressBase;
    /** "Y" once the image is downloaded, "N" when it failed */
    @ColumnInfo(columnName = "imgDownState")
    private String imgDownState;
    /** local path of a file or voice message */
    @ColumnInfo(columnName = "filePath")
    private String filePath;
    /** "name,size" of a file message */
    @ColumnInfo(columnName = "fileBody")
    private String fileBody;
    /** state of a group notice */
    @ColumnInfo(columnName = "notifyStatus")
    private String notifyStatus;
    /** walkie-talkie flag of a voice message */
    @ColumnInfo(columnName = "walkieTalkie")
    private String walkieTalkie;
    /** translation shown under the text */
    @ColumnInfo(columnName = "transResult")
    private String transResult;
    /** text recognised from a voice message */
    @ColumnInfo(columnName = "voiceToText")
    private String voiceToText;
    /** Kind of a recalled message before the recall (a MessageType value). */
    @ColumnInfo(columnName = "primitiveType")
    private int primitiveType;
    /** Selected in multi-select mode; not stored. */
    @FieldFlag
    private boolean select;
    /** Welcome line shown as a header; not stored. */
    @FieldFlag
    private boolean welcome;

    public ChatMessage() {
    }

    /**
     * New message of the given kind, with its own uuid (the row key); msgStatus starts at "0" (sending) for an own message and "2"
     * (received) for another's.
     */
    public ChatMessage(int messageType, boolean isMeSend) {
        this();
        setUuid(UUID.randomUUID().toString());
        this.mMessageType = messageType;
        this.mIsMeSend = isMeSend;
        this.msgStatus = isMeSend ? "0" : "2";
    }

    public int getMessageType() {
        return mMessageType;
    }

    public void setMessageType(int mMessageType) {
        this.mMessageType = mMessageType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public String getDatetime() {
        return mDatetime;
    }

    public void setDatetime(String mDatetime) {
        this.mDatetime = mDatetime;
    }

    public String getmSendTime() {
        return mSendTime;
    }

    public void setmSendTime(String mSendTime) {
        this.mSendTime = mSendTime;
    }

    public boolean isMeSend() {
        return mIsMeSend;
    }

    public void setMeSend(boolean mIsMeSend) {
        this.mIsMeSend = mIsMeSend;
    }

    public boolean isRead() {
        return mIsRead;
    }

    public void setRead(boolean mIsRead) {
        this.mIsRead = mIsRead;
    }

    public boolean isSendOk() {
        return sendOk;
    }

    public void setSendOk(boolean sendOk) {
        this.sendOk = sendOk;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getMsgLineStatus() {
        return msgLineStatus;
    }

    public void setMsgLineStatus(String msgLineStatus) {
        this.msgLineStatus = msgLineStatus;
    }

    public String getMoreMsg() {
        return moreMsg;
    }

    public void setMoreMsg(String moreMsg) {
        this.moreMsg = moreMsg;
    }

    public String getJsonMsg() {
        return jsonMsg;
    }

    public void setJsonMsg(String jsonMsg) {
        this.jsonMsg = jsonMsg;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicCompress() {
        return picCompress;
    }

    public void setPicCompress(String picCompress) {
        this.picCompress = picCompress;
    }

    public String getPicBase() {
        return picBase;
    }

    public void setPicBase(String picBase) {
        this.picBase = picBase;
    }

    public String getPicCompressBase() {
        return picCompressBase;
    }

    public void setPicCompressBase(String picCompressBase) {
        this.picCompressBase = picCompressBase;
    }

    public String getImgDownState() {
        return imgDownState;
    }

    public void setImgDownState(String imgDownState) {
        this.imgDownState = imgDownState;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileBody() {
        return fileBody;
    }

    public void setFileBody(String fileBody) {
        this.fileBody = fileBody;
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public String getWalkieTalkie() {
        return walkieTalkie;
    }

    public void setWalkieTalkie(String walkieTalkie) {
        this.walkieTalkie = walkieTalkie;
    }

    public String getTransResult() {
        return transResult;
    }

    public void setTransResult(String transResult) {
        this.transResult = transResult;
    }

    public String getVoiceToText() {
        return voiceToText;
    }

    public void setVoiceToText(String voiceToText) {
        this.voiceToText = voiceToText;
    }

    public int getPrimitiveType() {
        return primitiveType;
    }

    public void setPrimitiveType(int primitiveType) {
        this.primitiveType = primitiveType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isWelcome() {
        return welcome;
    }

    public void setWelcome(boolean welcome) {
        this.welcome = welcome;
    }
}
