/*
 * Named constants used as callback keys; CallbackRegistry.removeAll takes a list of them and
 * removes each one as a map key.
 */
package com.zentaria.iportal.utils.callback;

public enum CallbackType {
    //裁剪
    ON_CROP,
    //检测存储权限
    CHECK_STORAGE,
    //检测相机权限
    CHECK_CAMREA,
    TAG_OPEN_PUSH,
    TAG_STOP_PUSH,
    //扫一扫返回结果
    ON_SCAN,
    //电话
    PHONE_STATE,
    //录音
    RECORD_AUDIO,
    //定位
    ACCESS_FINE_LOCATION,
    STATE_ALLOW,
    STATE_REFUSE,
    SUCCESS,
    LOAD_WORK_PLACE,
    RELOAD,
}
