/*
 * Holds one department entry of a group: an int id, two name strings and the member list. Each
 * setter stores its argument unchecked, so a field keeps its Java default (0 or null) until set.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One department of a group with its members.
 */
public class GroupChatFItemBean implements Serializable {
    private int GroupId;
    private String ChuDeptName;
    private String NatureName;
    /**
     * Shares its name with the imported java.util.List type; Java keeps field and type names
     * apart, so the declarations still compile.
     */
    private List<GroupChatItemBean> List;

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        this.GroupId = groupId;
    }

    public String getChuDeptName() {
        return ChuDeptName;
    }

    public void setChuDeptName(String chuDeptName) {
        this.ChuDeptName = chuDeptName;
    }

    public String getNatureName() {
        return NatureName;
    }

    public void setNatureName(String natureName) {
        this.NatureName = natureName;
    }

    public List<GroupChatItemBean> getList() {
        return List;
    }

    public void setList(List<GroupChatItemBean> list) {
        this.List = list;
    }
}
