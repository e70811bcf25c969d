/*
 * Holds five strings: a name, a phone number, a nickname, an account id and a status. Each has a
 * getter and a setter that store and return the value exactly as given, with no validation or
 * formatting. Status is free text, and every field stays null until its setter runs.
 */
package com.zentaria.iportal.circle.bean;

import java.io.Serializable;

/**
 * A contact of the phone book and, once uploaded, its circle account and friend status.
 */
public class PhoneContact implements Serializable {
    private String Name;
    private String PhoneNum;
    private String NickName;
    private String AccountId;
    private String Status;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.PhoneNum = phoneNum;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        this.AccountId = accountId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
