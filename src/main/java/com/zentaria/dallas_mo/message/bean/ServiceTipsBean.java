/*
 * Carries a service tip as plain strings plus a list of ServiceTipsItemBean rows; every member is
 * an unchecked getter and setter pair, so any field never set reads back as null.
 */
package com.zentaria.dallas_mo.message.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a service tip message (bodyType 10): a title, texts and key/value rows.
 */
public class ServiceTipsBean implements Serializable {
    private String MessagType;
    private String Title;
    private String SubTitle;
    private String Txt1;
    private String Txt2;
    private String ButtomTxt;
    private String Content;
    /**
     * The field is named List, like its type; Java keeps type and variable names apart, so
     * List<ServiceTipsItemBean> still means java.util.List here. Java-serializing the bean also
     * needs the list implementation stored here to be serializable.
     */
    private List<ServiceTipsItemBean> List;

    public String getMessagType() {
        return MessagType;
    }

    public void setMessagType(String messagType) {
        this.MessagType = messagType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        this.SubTitle = subTitle;
    }

    public String getTxt1() {
        return Txt1;
    }

    public void setTxt1(String txt1) {
        this.Txt1 = txt1;
    }

    public String getTxt2() {
        return Txt2;
    }

    public void setTxt2(String txt2) {
        this.Txt2 = txt2;
    }

    public String getButtomTxt() {
        return ButtomTxt;
    }

    public void setButtomTxt(String buttomTxt) {
        this.ButtomTxt = buttomTxt;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * bean.
     */
    public List<ServiceTipsItemBean> getList() {
        return List;
    }

    public void setList(List<ServiceTipsItemBean> list) {
        this.List = list;
    }
}
