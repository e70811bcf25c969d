/*
 * Serializable account data: username, password and nickname. LoginResult carries it on a
 * successful login. The two-argument constructor sets only the username and password, so the
 * nickname stays null until setNickname is called.
 */
package com.zentaria.dallas_core.bean.msgbean;

import java.io.Serializable;

public class User implements Serializable {

    private String mPassword;

    private String mUsername;

    private String mNickname;

    public User() {}

    public User(String username, String password) {
        this.mUsername = username;
        this.mPassword = password;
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
        mNickname = nickname;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setUsername(String username) {
        mUsername = username;
    }
}
