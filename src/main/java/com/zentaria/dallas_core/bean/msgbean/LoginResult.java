/*
 * Carries the outcome of a login: a success flag plus either the logged-in User or an error
 * message.
 */
package com.zentaria.dallas_core.bean.msgbean;

public class LoginResult {

    private User mUser;

    private String mErrorMsg;

    private boolean mSuccess;

    /**
     * Leaves the user null.
     */
    public LoginResult(boolean success, String errorMsg) {
        mSuccess = success;
        mErrorMsg = errorMsg;
    }

    /**
     * Leaves the error message null.
     */
    public LoginResult(User user, boolean success) {
        mUser = user;
        mSuccess = success;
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
