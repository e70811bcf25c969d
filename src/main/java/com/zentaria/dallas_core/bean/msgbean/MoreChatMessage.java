/*
 * Holds one chat message entry (sender name, content, type, send time, room id and title) that
 * Android components can pass to each other as a Parcelable. Every getter turns a null field into
 * an empty string, so callers never receive null from a bean built with the no-arg constructor or
 * read from a parcel holding null strings. The setters store values unchanged, null included.
 */
package com.zentaria.dallas_core.bean.msgbean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreChatMessage implements Parcelable {
    private String name;//名称
    private String content;
    private String msgType;//消息类型
    private String sendTime;//接收和发送时间
    private String roomID;//房号
    private String merageTitle;//消息标题

    public MoreChatMessage() {
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getMerageTitle() {
        return merageTitle == null ? "" : merageTitle;
    }

    public String getMsgType() {
        return msgType == null ? "" : msgType;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * This accessor pair reads and writes the field roomID; only the letter case differs from the
     * method names.
     */
    public String getRoomId() {
        return roomID == null ? "" : roomID;
    }

    public String getSendTime() {
        return sendTime == null ? "" : sendTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMerageTitle(String merageTitle) {
        this.merageTitle = merageTitle;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(String roomId) {
        this.roomID = roomId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order name, content, msgType, sendTime, roomID, merageTitle must match the
        // read order in the Parcel constructor. A new field has to take the same position on both
        // sides.
        parcel.writeString(name);
        parcel.writeString(content);
        parcel.writeString(msgType);
        parcel.writeString(sendTime);
        parcel.writeString(roomID);
        parcel.writeString(merageTitle);

    }

    public static final Creator<MoreChatMessage> CREATOR = new Creator<MoreChatMessage>() {
        //实现从source中创建出类的实例的功能
        @Override
        public MoreChatMessage createFromParcel(Parcel parcel) {
            return new MoreChatMessage(parcel);
        }

        //创建指定长度的原始类型数组
        @Override
        public MoreChatMessage[] newArray(int size) {
            return new MoreChatMessage[size];
        }
    };

    //读取数据的方法
    public MoreChatMessage(Parcel parcel) {
        // Null strings written by writeToParcel come back as null here, and the getters then
        // report them as empty strings.
        name = parcel.readString();
        content = parcel.readString();
        msgType = parcel.readString();
        sendTime = parcel.readString();
        roomID = parcel.readString();
        merageTitle = parcel.readString();
    }
}
