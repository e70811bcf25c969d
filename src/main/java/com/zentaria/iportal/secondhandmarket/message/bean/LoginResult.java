/*
 * Carries the outcome of a login: one constructor records a flag with an error message, the other
 * records a user with a flag.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import java.io.Serializable;

/**
 * @desc 登录返回实体
 */
public class LoginResult implements Serializable {

    private User mUser;
    private boolean mSuccess;
    private String mErrorMsg;

    /**
     * Leaves mUser null, so getUser on such a result returns null.
     */
    public LoginResult(boolean success, String errorMsg) {
        this.mSuccess = success;
        this.mErrorMsg = errorMsg;
    }

    public LoginResult(User user, boolean success) {
        this.mUser = user;
        this.mSuccess = success;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public User getUser() {
        return mUser;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
