/*
 * Pairs a name with a member list. The two-argument constructor fills both, and the no-argument
 * one leaves both null for the setters to fill.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a group, cached for its merged avatar (AppPrefs group image data).
 */
public class GroupImageDataBean implements Serializable {
    private String Name;
    private List<GroupChatItemBean> List;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public List<GroupChatItemBean> getList() {
        return List;
    }

    public void setList(List<GroupChatItemBean> list) {
        this.List = list;
    }

    public GroupImageDataBean() {
    }

    public GroupImageDataBean(String name, List<GroupChatItemBean> list) {
        this.Name = name;
        // Stores the caller's list reference itself, so later changes to that list show through
        // this object.
        this.List = list;
    }
}
