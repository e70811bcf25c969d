package com.zentaria.iportal.send.blessings.delegate;

/**
 * 发贺卡祝福语
 * SEND_MESSAGE_DATA names the data map entry; SendBlessingsType and SendBlessingsMessage are the
 * keys of the message map, so renaming one changes its key.
 */
public enum SendMessageData {
    SEND_MESSAGE_DATA,
    SendBlessingsType,//祝福语类型
    SendBlessingsMessage;//祝福语内容

    /**
     * Where the blessing text came from; the value is what is sent as the type.
     */
    public enum MessageType {
        TemplateMessage("0"),//模板祝福语
        InputMessage("1");//自己输入的祝福语

        private final String value;

        MessageType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
