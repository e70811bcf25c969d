/*
 * Models a personal page response: the CommonResult base plus an author id, nickname, icon, a
 * pSignature string and two lists. The first list holds MineCount counters and list2 holds
 * MineArticleInfo entries. No field is annotated, so keys bind by the names as declared.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class MineInfoResult extends CommonResult {
    private List<MineCount> list;
    private List<MineArticleInfo> list2;
    private String autherId;
    private String nickName;
    private String icon;
    /**
     * Under JavaBeans rules the accessor name getpSignature yields the property pSignature, the
     * same as the field name, so field-based and accessor-based binding see the same key.
     */
    private String pSignature;

    public List<MineCount> getList() {
        return list;
    }

    public void setList(List<MineCount> list) {
        this.list = list;
    }

    public List<MineArticleInfo> getList2() {
        return list2;
    }

    public void setList2(List<MineArticleInfo> list2) {
        this.list2 = list2;
    }

    public String getAutherId() {
        return autherId;
    }

    public void setAutherId(String autherId) {
        this.autherId = autherId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getpSignature() {
        return pSignature;
    }

    public void setpSignature(String pSignature) {
        this.pSignature = pSignature;
    }
}
