package com.zentaria.dallas_core.util.msgutil;

/**
 * Kind of a chat message as stored in ChatMessage.messageType and ChatRecord.messageType. The
 * value is the XMPP bodyType the listeners map to each kind ("0" text, "2" image, …), so a stored
 * type and the wire type agree.
 */
public enum MessageType {
    MESSAGE_TYPE_TEXT(0),//文本
    MESSAGE_TYPE_FILE(1),//文件
    MESSAGE_TYPE_IMAGE(2),//图片
    MESSAGE_TYPE_VOICE(3),//语音
    MESSAGE_TYPE_MULTI_NOTICE(4),//群组通知
    MESSAGE_TYPE_PERSON(6),//个人名片
    MESSAGE_TYPE_DELETE_MUC(7),//删除群组
    MESSAGE_TYPE_AGREE_ADD(8),//申请已通过
    MESSAGE_TYPE_BACK(9),//撤回
    MESSAGE_TYPE_SERVICE_TIPS(10),//服务消息
    MESSAGE_TYPE_CALL_OFFLINE(12),//未接来电
    MESSAGE_TYPE_FORWARD_WEB(13),//URL转发
    MESSAGE_TYPE_MORE(14),//合并转发
    MESSAGE_TYPE_EMOTION(15),//表情
    MESSAGE_TYPE_CALL_STATE(16),//通话状态
    MESSAGE_TYPE_CALL_RECORD(17),//通话记录
    MESSAGE_TYPE_COMPLAINT(18),//意见建议
    MESSAGE_TYPE_IPORTAL(20);//门户消息

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
