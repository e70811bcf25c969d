/*
 * Holds type, message and code strings for one reply; RobotAnswerBean keeps a list of these as
 * related questions. Every field is null until its setter runs.
 */
package com.zentaria.iportal.custom.bean;

public class ReplyBean {
    private String type;
    private String message;
    private String code;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public void setMessage(String value) {
        message = value;
    }

    public void setCode(String value) {
        code = value;
    }

    public void setType(String value) {
        type = value;
    }

}
