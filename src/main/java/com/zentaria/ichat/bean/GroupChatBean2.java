/*
 * Serializable holder for a room's member reply. It carries a status and a message, an admin flag,
 * the administrator's name and English name, and two member lists, one of GroupChatFItemBean and
 * one of GroupChatItemBean.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Group info reply of 聊天业务-AppRoomGroup-getRoomGroupMembe: the members by department (List) and the flat member list (List2).
 */
public class GroupChatBean2 implements Serializable {
    private String IsOK;
    private String Msg;
    /**
     * The flag is kept as a string, so compare its text rather than expect a boolean.
     */
    private String IsAdmin;
    /**
     * Name pair for the administrator; AdministratorEnName holds the English form.
     */
    private String AdministratorName;
    private String AdministratorEnName;
    /**
     * List and List2 hold different bean types, so their entries are not interchangeable.
     */
    private List<GroupChatFItemBean> List;
    private List<GroupChatItemBean> List2;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        this.IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public String getIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.IsAdmin = isAdmin;
    }

    public String getAdministratorName() {
        return AdministratorName;
    }

    public void setAdministratorName(String administratorName) {
        this.AdministratorName = administratorName;
    }

    public String getAdministratorEnName() {
        return AdministratorEnName;
    }

    public void setAdministratorEnName(String administratorEnName) {
        this.AdministratorEnName = administratorEnName;
    }

    public List<GroupChatFItemBean> getList() {
        return List;
    }

    public void setList(List<GroupChatFItemBean> list) {
        this.List = list;
    }

    public List<GroupChatItemBean> getList2() {
        return List2;
    }

    public void setList2(List<GroupChatItemBean> list2) {
        this.List2 = list2;
    }
}
