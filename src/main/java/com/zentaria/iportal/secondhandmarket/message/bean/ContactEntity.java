/*
 * Wraps a Smack RosterEntry as an address-book item, exposing the entry's name as the value the
 * index is built on, plus a sub string that is set separately.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.IndexableEntity;

import org.jivesoftware.smack.roster.RosterEntry;

/**
 * @desc 通讯录成员
 */
public class ContactEntity implements IndexableEntity {

    /**
     * Stays null until setSub is called, because the constructor only stores the roster entry.
     */
    private String sub;

    private RosterEntry mRosterEntry;

    public ContactEntity(RosterEntry rosterEntry) {
        this.mRosterEntry = rosterEntry;
    }

    @Override
    public String getIndexField() {
        return mRosterEntry.getName();
    }

    public RosterEntry getRosterEntry() {
        return mRosterEntry;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
