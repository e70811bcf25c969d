/*
 * Maps one address-book contact to a database table through field annotations, each column named
 * after its field, and supplies its display name as the index key for A-Z lists. A contact is
 * built either empty and filled by setters, or with the five roster values at once; the other name
 * columns and the group are then set separately.
 */
package com.zentaria.iportal.secondhandmarket.message.addressbook.entity;

import com.zentaria.dallas_core.database.msgdatabase.annotation.AutoIncrementColumn;
import com.zentaria.dallas_core.database.msgdatabase.annotation.ColumnInfo;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;

import java.io.Serializable;

/**
 * One contact of the chat address book, stored in the ContactEntityAddress table (searched by
 * name, enName and chineseName). user is the contact's JID, sub the roster subscription type as
 * its ordinal text ("3" both ways), available whether the contact is online.
 */
@TableInfo(name = "ContactEntityAddress")
public class ContactEntityAddress implements IndexableEntity, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The row id is left to the database's auto-increment; neither constructor sets it.
     */
    @AutoIncrementColumn
    private String id;
    @ColumnInfo(columnName = "user")
    private String user;
    @ColumnInfo(columnName = "name")
    private String name;
    @ColumnInfo(columnName = "enName")
    private String enName;
    @ColumnInfo(columnName = "chineseName")
    private String chineseName;
    @ColumnInfo(columnName = "sub")
    private String sub;
    /**
     * A boolean column, false until set; it is the only field that is not text.
     */
    @ColumnInfo(columnName = "available")
    private boolean available;
    @ColumnInfo(columnName = "photoPath")
    private String photoPath;
    @ColumnInfo(columnName = "groupName")
    private String groupName;

    /**
     * Empty constructor for a row that is then filled field by field through setters.
     */
    public ContactEntityAddress() {
    }

    /**
     * Fills only the roster-side fields; enName, chineseName and groupName stay null until their
     * setters run.
     */
    public ContactEntityAddress(String user, String name, String sub, boolean available, String photoPath) {
        this.user = user;
        this.name = name;
        this.sub = sub;
        this.available = available;
        this.photoPath = photoPath;
    }

    /** Sorted and grouped by display name. */
    @Override
    public String getIndexField() {
        // Indexing and sorting use name alone, so a contact with a null or empty name has no first
        // letter to group by.
        return name;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
