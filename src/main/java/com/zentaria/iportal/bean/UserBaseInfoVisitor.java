/*
 * Holds a visitor account's details as six String properties, each null until set, with getters
 * and setters that store each value unchanged. Extending LitePal's DataSupport lets an instance be
 * saved as a row whose columns follow the field names. Serializable, with the ID fixed at 1, lets
 * the object be passed whole between components.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 访客用户基础信息
 */
public class UserBaseInfoVisitor extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accountNO;
    private String isOK;
    private String mail;
    private String msg;
    private String name;
    private String telephone;

    public String getAccountNO() {
        return accountNO;
    }

    public String getIsOK() {
        return isOK;
    }

    public String getMail() {
        return mail;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setAccountNO(String accountNO) {
        this.accountNO = accountNO;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
