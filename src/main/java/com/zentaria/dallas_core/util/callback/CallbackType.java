package com.zentaria.dallas_core.util.callback;

/**
 * Each constant tags one kind of callback; the trailing comments name its use.
 */
public enum CallbackType {

    ON_CROP,//裁剪图片

    CHECK_STORAGE,//手机内存检查

    TAG_OPEN_PUSH,//打开推送

    TAG_STOP_PUSH,//关闭推送

    ON_SCAN, //扫一扫

    PHONE_STATE, //电话

    RECORD_AUDIO, //录制声音

    ACCESS_FINE_LOCATION, //地理位置

    STATE_ALLOW, //允许

    STATE_REFUSE,//拒绝

    CHECK_CAMREA, //相机检查

    ;




}
