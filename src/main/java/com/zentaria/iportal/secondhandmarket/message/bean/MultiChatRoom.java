/*
 * Persists a chat room's JID as a row in the MultiChatRoom table through the project's table, key
 * and column annotations, and compares rooms by that JID.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.annotation.ColumnInfo;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.annotation.PrimaryKey;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.annotation.TableName;

import java.util.Objects;

import org.jivesoftware.smackx.disco.packet.DiscoverItems;

@TableName(name = "MultiChatRoom")
public class MultiChatRoom {

    @PrimaryKey(isAutoGenerate = true)
    private long mId;

    @ColumnInfo(columnName = "roomJid")
    private String mRoomJid;

    public MultiChatRoom() {
    }

    public MultiChatRoom(String roomJid) {
        this.mRoomJid = roomJid;
    }

    public String getRoomJid() {
        return mRoomJid;
    }

    public void setRoomJid(String roomJid) {
        this.mRoomJid = roomJid;
    }

    /**
     * A DiscoverItems.Item counts as equal when its entity ID's equals accepts mRoomJid, and
     * another MultiChatRoom counts as equal when its JID string matches; anything else, including
     * null, is unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof DiscoverItems.Item) {
            return ((DiscoverItems.Item) object).getEntityID().equals(mRoomJid);
        }

        if (object instanceof MultiChatRoom) {
            return ((MultiChatRoom) object).mRoomJid.equals(mRoomJid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRoomJid);
    }
}
