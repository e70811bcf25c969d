/*
 * Holds a form-prompt response: prompt texts for a card-number input and a name input, an
 * instruction text, an IsOK and Msg status pair, and a list of entries naming a way type. Fields
 * are public and also reachable through getters and setters that neither default nor validate, so
 * any absent value reads as null. The outer class and ListBean both implement Serializable.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;
import java.util.List;

public class XXWaiverFormInfo implements Serializable {

    /**
     * WaiverFormCardText : 請輸入無卡記錄單號:
     * WaiverFormNameText : 您的姓名:
     * WaiverFormInfo : 小FO帮 您操作无卡记录单申请吧，如果你要取消操作，请输入取消,如果你要重新操作，请输入重新操作
     * IsOK : Y
     * Msg : 0
     * List : [{"WayType":"FORM_INPUT_CARD"}]
     * WaiverFormNameInfo : 您的姓名:
     * WaiverFormCardInfo : 請輸入無卡記錄單號:
     */

    public String WaiverFormCardText;
    public String WaiverFormNameText;
    public String WaiverFormInfo;
    /**
     * The status flag is text, and the sample uses Y. Msg beside it holds 0 in the sample rather
     * than a message sentence.
     */
    public String IsOK;
    public String Msg;
    /**
     * The sample shows the same text in the Info and Text variant of each prompt. They are
     * separate fields, and nothing here keeps them in sync.
     */
    public String WaiverFormNameInfo;
    public String WaiverFormCardInfo;
    public List<ListBean> List;

    public String getWaiverFormCardText() {
        return WaiverFormCardText;
    }

    public void setWaiverFormCardText(String waiverFormCardText) {
        WaiverFormCardText = waiverFormCardText;
    }

    public String getWaiverFormNameText() {
        return WaiverFormNameText;
    }

    public void setWaiverFormNameText(String waiverFormNameText) {
        WaiverFormNameText = waiverFormNameText;
    }

    public String getWaiverFormInfo() {
        return WaiverFormInfo;
    }

    public void setWaiverFormInfo(String waiverFormInfo) {
        WaiverFormInfo = waiverFormInfo;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getWaiverFormNameInfo() {
        return WaiverFormNameInfo;
    }

    public void setWaiverFormNameInfo(String waiverFormNameInfo) {
        WaiverFormNameInfo = waiverFormNameInfo;
    }

    public String getWaiverFormCardInfo() {
        return WaiverFormCardInfo;
    }

    public void setWaiverFormCardInfo(String waiverFormCardInfo) {
        WaiverFormCardInfo = waiverFormCardInfo;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    public static class ListBean implements Serializable {
        /**
         * WayType : FORM_INPUT_CARD
         */

        public String WayType;

        public String getWayType() {
            return WayType;
        }

        public void setWayType(String wayType) {
            WayType = wayType;
        }
    }
}
