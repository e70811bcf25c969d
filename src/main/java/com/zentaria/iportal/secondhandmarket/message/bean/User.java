/*
 * Holds account credentials and a display nickname in a Serializable object; each field is null
 * until a setter or the two-argument constructor sets it.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import java.io.Serializable;

public class User implements Serializable {

    private String mUsername;
    private String mPassword;
    private String mNickname;

    /**
     * Leaves all three fields null; the other constructor fills the username and password but
     * never the nickname.
     */
    public User() {
    }

    public String getNickname() {
        return mNickname;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public User(String username, String password) {
        this.mUsername = username;
        this.mPassword = password;
    }
}
