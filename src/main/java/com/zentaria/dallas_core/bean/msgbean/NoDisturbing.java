/*
 * Stores one mute setting, keyed by shieldId, with a type id, a mute flag kept as a string and a
 * jid node, as a row of the NoDisturbing table. equals matches another NoDisturbing by shieldId,
 * or a ChatRecord whose friend username equals the shieldId. Both comparisons ignore case, so a
 * list of mute settings can be searched with a chat record.
 */
package com.zentaria.dallas_core.bean.msgbean;

import com.zentaria.dallas_core.database.msgdatabase.annotation.AutoIncrementColumn;
import com.zentaria.dallas_core.database.msgdatabase.annotation.ColumnInfo;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;

@TableInfo(name = "NoDisturbing")
public class NoDisturbing {
    @AutoIncrementColumn
    @ColumnInfo(columnName = "shieldId")
    private String shieldId;

    @ColumnInfo(columnName = "typeId")
    private String typeId;

    /**
     * Instances built with the no-arg constructor start with "0"; the three-argument constructor
     * overwrites it with whatever value is passed.
     */
    @ColumnInfo(columnName = "isMute")
    private String isMute = "0";

    public String getJidNode() {
        return jidNode;
    }

    public void setJidNode(String jidNode) {
        this.jidNode = jidNode;
    }

    /**
     * Neither constructor assigns this column, so it stays null until setJidNode is called.
     */
    @ColumnInfo(columnName = "jidNode")
    private String jidNode;

    public NoDisturbing(String shieldId, String typeId, String isMute) {
        this.shieldId = shieldId;
        this.typeId = typeId;
        this.isMute = isMute;
    }

    public NoDisturbing() {
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NoDisturbing) {
            NoDisturbing chatRecord = (NoDisturbing) o;
            // The comparison calls methods on this bean's shieldId and the other's, so both need a
            // shieldId set.
            return chatRecord.getShieldId().equalsIgnoreCase(getShieldId());
        } else if (o instanceof ChatRecord) {
            ChatRecord chatRecords = (ChatRecord) o;
            return getShieldId().equalsIgnoreCase(chatRecords.getFriendUsername());
        } else {
            return false;
        }
    }

    public String getIsMute() {
        return isMute;
    }

    public String getShieldId() {
        return shieldId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setIsMute(String isMute) {
        this.isMute = isMute;
    }

    public void setShieldId(String shieldId) {
        this.shieldId = shieldId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
