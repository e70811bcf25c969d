package com.zentaria.iportal.send.blessings.delegate;

/**
 * onClickNext uses these constant names as map keys, so renaming one changes its key.
 */
public enum SendToData {
    SEND_TO_DATA,
    SendToTel,//接收人手机号
    SendToName,//接收人称呼
    SendTiem,//发送时间
    SendName//发送人名称
}
