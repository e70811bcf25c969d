/*
 * Result type adding one token string to CommonResult's members; the token is stored exactly as
 * given.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class TokenBean extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
