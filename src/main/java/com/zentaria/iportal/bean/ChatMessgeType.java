/*
 * Six distinct codes from 0 to 5; each _TO code is its _FROM code plus 3, for example TEXT 0 and
 * 3.
 */
package com.zentaria.iportal.bean;

public interface ChatMessgeType {

    //文本信息
    int TEXT_MSG_FROM = 0;
    int TEXT_MSG_TO = 3;

    //语音信息
    int VOICE_MSG_FROM = 1;
    int VOICE_MSG_TO = 4;

    //图片信息
    int PHOTO_MSG_FROM = 2;
    int PHOTO_MSG_TO = 5;
}
