/*
 * Records a multi-user chat room by its JID, together with a last-date string, as a row of the
 * MultiChatRoom table. equals can match a room against another MultiChatRoom or directly against a
 * Smack DiscoverItems.Item by its entity id, so a list of stored rooms can be checked against
 * discovery results.
 */
package com.zentaria.dallas_core.bean.msgbean;

import android.text.TextUtils;

import com.zentaria.dallas_core.database.msgdatabase.annotation.AutoIncrementColumn;
import com.zentaria.dallas_core.database.msgdatabase.annotation.ColumnInfo;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;

import java.util.Date;

import org.jivesoftware.smackx.disco.packet.DiscoverItems;

@TableInfo(name = "MultiChatRoom")
public class MultiChatRoom {

    @AutoIncrementColumn
    @ColumnInfo(columnName = "roomJid")
    private String mRoomJid;
    @ColumnInfo(columnName = "lastDate")
    private String mLastDate;

    public MultiChatRoom(String roomJid) {
        mRoomJid = roomJid;
        // The creation moment, formatted by DateUtils2.formatDateTimeMillis, becomes the initial
        // last date.
        mLastDate = DateUtils2.formatDateTimeMillis(new Date());
    }

    public MultiChatRoom() {
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DiscoverItems.Item) {
            DiscoverItems.Item item = (DiscoverItems.Item) o;
            // Both this branch and the MultiChatRoom branch compare the JIDs with String.equals,
            // so the match is case-sensitive.
            return item.getEntityID().equals(mRoomJid);
        } else if (o instanceof MultiChatRoom) {
            MultiChatRoom chatRoom = (MultiChatRoom) o;
            return chatRoom.mRoomJid.equals(getRoomJid());
        } else {
            return false;
        }
    }

    public String getLastDate() {
        // A null or empty stored date is never returned; the current time is formatted instead, so
        // the result changes on every call until setLastDate stores a value.
        if (!TextUtils.isEmpty(mLastDate)) {
            return mLastDate;
        } else {
            return DateUtils2.formatDateTimeMillis(new Date());
        }
    }

    public String getRoomJid() {
        return mRoomJid;
    }

    public void setLastDate(String lastDate) {
        mLastDate = lastDate;
    }

    public void setRoomJid(String roomJid) {
        mRoomJid = roomJid;
    }
}
