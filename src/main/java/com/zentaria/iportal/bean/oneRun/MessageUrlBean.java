/*
 * Holds seven strings: a status, a message, a dialog type, a server address, a show flag, a
 * message link and a LetterUndertaking text. It implements neither Parcelable nor Serializable, so
 * it cannot be put into an Intent or Bundle as is. Only getLetterUndertaking replaces null, with
 * "".
 */
package com.zentaria.iportal.bean.oneRun;

public class MessageUrlBean {
    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    /**
     * The show flag is a String, not a boolean, so callers must compare its text.
     */
    private String IsShow;
    private String MessageUrl;
    private String LetterUndertaking;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getLetterUndertaking() {
        // Returns "" when the value was never set; all other getters here may return null.
        return LetterUndertaking==null?"":LetterUndertaking;
    }

    public String getMessageUrl() {
        return MessageUrl;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setIsShow(String IsShow) {
        this.IsShow = IsShow;
    }

    public void setLetterUndertaking(String LetterUndertaking) {
        this.LetterUndertaking = LetterUndertaking;
    }

    public void setMessageUrl(String MessageUrl) {
        this.MessageUrl = MessageUrl;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }
}
