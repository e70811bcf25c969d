/*
 * Carries one group's identity and names, with fastjson JSONField keys such as RoomId and Name
 * mapping JSON to fields and TableInfo naming its table GroupBean. The same six strings also
 * travel between Android components as a Parcelable: writeToParcel flattens them and CREATOR
 * rebuilds an instance through the Parcel constructor, so those two must keep one field order.
 * Instances come from the no-argument constructor plus setters, from the six-argument constructor,
 * or from a parcel.
 */
package com.zentaria.dallas_mo.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.dallas_core.database.msgdatabase.annotation.AutoIncrementColumn;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;

import java.io.Serializable;

/**
 * 群的基本信息
 */
@TableInfo(name = "GroupBean")
public class GroupBean implements Parcelable,Serializable{

    //RoomId
    @JSONField(name = "RoomId")
    @AutoIncrementColumn
    private String roomid;
    //群名
    @JSONField(name = "Name")
    private String name;
    //群自然名
    @JSONField(name = "Naturalname")
    private String naturalname;
    //繁体中文
    @JSONField(name = "TraditionalName")
    private String traditionalName;
    //简体中文
    @JSONField(name = "ChineseName")
    private String chineseName;
    //是否来自外部
    @JSONField(name = "IsFromOut")
    private String isFromOut;

    /**
     * Empty constructor leaves every field null; fastjson and other reflection-based loaders can
     * use it to create an instance before filling fields by key.
     */
    public GroupBean() {

    }
    public String getChineseName() {
        return chineseName;
    }

    public String getIsFromOut() {
        return isFromOut;
    }

    public String getName() {
        return name;
    }

    public String getNaturalname() {
        return naturalname;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getTraditionalName() {
        return traditionalName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setIsFromOut(String isFromOut) {
        this.isFromOut = isFromOut;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNaturalname(String naturalname) {
        this.naturalname = naturalname;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
    public void setTraditionalName(String traditionalName) {
        this.traditionalName = traditionalName;
    }


    /**
     * Android looks up this public static field by the name CREATOR when unparcelling; newArray
     * only allocates a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<GroupBean> CREATOR = new Parcelable.Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel source) {
            return new GroupBean(source);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };
    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which matches the six plain strings
        // written below.
        return 0;
    }

    /**
     * Writes six strings in a fixed order. The Parcel constructor must read them back in exactly
     * this order, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(naturalname);
        dest.writeString(traditionalName);
        dest.writeString(chineseName);
        // roomid goes fifth here, not first as in the field list and constructor, so a new field
        // must be inserted at the same position in both this method and the Parcel constructor.
        dest.writeString(roomid);
        dest.writeString(isFromOut);
    }

    /**
     * Arguments start with roomid, unlike the parcel order, which begins with name.
     */
    public GroupBean(String roomid, String name, String naturalname, String traditionalName, String chineseName, String isFromOut) {
        setRoomid(roomid);
        setName(name);
        setNaturalname(naturalname);
        setTraditionalName(traditionalName);
        setChineseName(chineseName);
        setIsFromOut(isFromOut);

    }
    protected GroupBean(Parcel in) {
        name = in.readString();
        naturalname = in.readString();
        traditionalName = in.readString();
        chineseName = in.readString();
        roomid = in.readString();
        isFromOut = in.readString();
    }
}
