/*
 * Holds a message type and a message URL on top of CommonResult, with TAG naming the string keys
 * that belong to this result.
 */
package com.zentaria.iportal.bean;

public class MessageTypeResult extends CommonResult {

    private static final long serialVersionUID = 1L;
    private String mType;
    private String messageURL;

    public String getMessageURL() {
        return messageURL;
    }

    public String getmType() {
        return mType;
    }

    public void setMessageURL(String messageURL) {
        this.messageURL = messageURL;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }


    @Override
    public String toString() {
        return "MessageTypeResult [mType=" + mType + ", messageURL=" + messageURL + "]";
    }

    /**
     * Constants only: FLAG is the result name, and M_TYPE and MESSAGE_URL are the key spellings
     * matching the mType and messageURL fields.
     */
    public static class TAG {
        public static final String FLAG = "GetMessageTypeResult";
        public static final String M_TYPE = "MType";
        public static final String MESSAGE_URL = "MessageURL";
    }
}
