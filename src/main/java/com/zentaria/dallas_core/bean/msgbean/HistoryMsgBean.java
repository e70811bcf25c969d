/*
 * Holds one history record (employee number, time and room id) that fastjson maps from the JSON
 * keys EmpNo, MultiTime and RoomId. It is stored as a row of the HistoryMsgBean table and can be
 * passed between components either as a Parcelable or through Java serialization.
 */
package com.zentaria.dallas_core.bean.msgbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.dallas_core.database.msgdatabase.annotation.AutoIncrementColumn;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;

import java.io.Serializable;
import java.util.UUID;

@TableInfo(name="HistoryMsgBean")
public class HistoryMsgBean implements Parcelable,Serializable {

    @AutoIncrementColumn
    private String uuid;
    @JSONField(name = "EmpNo")
    private String empNo;
    @JSONField(name = "MultiTime")
    private String multiTime;
    @JSONField(name = "RoomId")
    private String roomid;

    public HistoryMsgBean(){
        // Two beans built with this constructor get different uuid values even when every other
        // field matches; setUuid or the Parcel constructor replaces the value.
        uuid = UUID.randomUUID().toString();
    }
    public String getEmpNo() {
        return empNo;
    }

    public String getMultiTime() {
        return multiTime;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setMultiTime(String multiTime) {
        this.multiTime = multiTime;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order uuid, roomid, empNo, multiTime is the contract with the Parcel
        // constructor. Changing the order on only one side moves values into the wrong fields.
        parcel.writeString(uuid);
        parcel.writeString(roomid);
        parcel.writeString(empNo);
        parcel.writeString(multiTime);

    }

    public static final Creator<HistoryMsgBean> CREATOR = new Creator<HistoryMsgBean>() {
        //实现从source中创建出类的实例的功能
        @Override
        public HistoryMsgBean createFromParcel(Parcel parcel) {
            return new HistoryMsgBean(parcel);
        }

        //创建指定长度的原始类型数组
        @Override
        public HistoryMsgBean[] newArray(int size) {
            return new HistoryMsgBean[size];
        }
    };

    //读取数据的方法
    protected HistoryMsgBean(Parcel parcel) {
        // The uuid is restored from the parcel, so a bean that crosses a parcel keeps its key and
        // gets no new random UUID.
        uuid = parcel.readString();
        roomid = parcel.readString();
        empNo = parcel.readString();
        multiTime = parcel.readString();
    }
}
