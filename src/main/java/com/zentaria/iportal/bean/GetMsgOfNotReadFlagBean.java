/*
 * Holds a single read-flag string; because it is text rather than a boolean, callers must compare
 * it with equals.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetMsgOfNotReadFlagBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String readFlag;

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
