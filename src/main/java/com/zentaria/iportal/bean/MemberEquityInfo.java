/*
 * Holds one content string, which is null until set and returned exactly as stored.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class MemberEquityInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
