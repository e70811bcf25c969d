package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * Holds a user number and navigation details (class name, identity, jump type, menu id,
 * storyboard, extra value) as strings. Setters store whatever they receive, including null, but
 * every getter turns a null field into an empty string. Callers reading through the getters
 * therefore never see null.
 */
public class OtherAppB implements Serializable {
    private String UserNo;

    private String ClassName;

    private String Identity;

    private String JumpType;

    private String MenuId;

    private String StoryBoard;

    private String ExtraValue;

    public String getUserNo() {
        // For example, after setUserNo(null) the field is null but getUserNo() returns "". A
        // non-null value, even an empty one, is returned unchanged.
        return UserNo == null ? "": UserNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public String getClassName() {
        return ClassName == null ?"":ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getIdentity() {
        return Identity == null ? "":Identity;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }

    public String getJumpType() {
        return JumpType == null ? "" : JumpType;
    }

    public void setJumpType(String jumpType) {
        JumpType = jumpType;
    }

    public String getMenuId() {
        return MenuId == null ? "" : MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public String getStoryBoard() {
        return StoryBoard == null ? "" : StoryBoard;
    }

    public void setStoryBoard(String storyBoard) {
        StoryBoard = storyBoard;
    }

    public String getExtraValue() {
        return ExtraValue == null ? "" : ExtraValue;
    }

    public void setExtraValue(String extraValue) {
        ExtraValue = extraValue;
    }
}
