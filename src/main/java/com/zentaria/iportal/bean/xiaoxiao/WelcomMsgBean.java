/*
 * Holds a welcome response: greeting texts, flags kept as strings, an IsOK and Msg status pair,
 * and two lists of nested entries. ListBean entries carry a label, content, a new-marker and a
 * picture URL. List2Bean entries carry an API id, description, URL and server type. Every field is
 * public and also wrapped by a getter and setter that only assign. Only the HasVoiceButton,
 * IsShowNew and NewPicUrl getters turn null into an empty string; the rest return null as stored.
 * The outer class and both nested classes implement Serializable.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;
import java.util.List;

public class WelcomMsgBean implements Serializable {

    /**
     * WelcomeMsg : 您好，欢迎您的使用！
     * IsShowWatermark : 1
     * HasVoiceButton : 1
     * WelcomeContent : 您好，我是您的智能助理小F，请问我应该怎么称呼您？
     * VoiceErrorTip :
     * AmplitudeThresholdAndroid : 10
     * IsOK : Y
     * Msg : 正确返回数据
     * List : [{"Item":"重设密码(文字模式)","Content":"...","IsShowNew":"1","NewPicUrl":"..."},{"Item":"自动回复","Content":"autoReply","IsShowNew":"0"}]
     * List2 : [{"ApiId":1,"ApiDesc":"选择机型与用户身份","ApiUrl":""}]
     */

    public String AiType;
    public String WelcomeMsg;
    public String IsShowWatermark;
    public String HasVoiceButton;
    public String WelcomeContent;
    public String VoiceErrorTip;
    /**
     * The threshold arrives as text (sample 10), so it must be parsed before any numeric use, and
     * a null or non-numeric value has to be handled first.
     */
    public String AmplitudeThresholdAndroid;
    public String IsOK;
    public String Msg;
    /**
     * The field is a variable named List. In type positions such as this declaration, the name
     * still resolves to java.util.List.
     */
    public List<ListBean> List;
    public List<List2Bean> List2;

    public String getAiType() {
        return AiType;
    }

    public void setAiType(String aiType) {
        AiType = aiType;
    }

    public String getWelcomeMsg() {
        return WelcomeMsg;
    }

    public void setWelcomeMsg(String welcomeMsg) {
        WelcomeMsg = welcomeMsg;
    }

    public String getIsShowWatermark() {
        return IsShowWatermark;
    }

    public void setIsShowWatermark(String isShowWatermark) {
        IsShowWatermark = isShowWatermark;
    }

    public String getHasVoiceButton() {
        // Returns an empty string instead of null, so callers can call equals on the result
        // without a null check; the sample value is 1.
        return HasVoiceButton == null ? "" : HasVoiceButton;
    }

    public void setHasVoiceButton(String hasVoiceButton) {
        HasVoiceButton = hasVoiceButton;
    }

    public String getWelcomeContent() {
        return WelcomeContent;
    }

    public void setWelcomeContent(String welcomeContent) {
        WelcomeContent = welcomeContent;
    }

    public String getVoiceErrorTip() {
        return VoiceErrorTip;
    }

    public void setVoiceErrorTip(String voiceErrorTip) {
        VoiceErrorTip = voiceErrorTip;
    }

    public String getAmplitudeThresholdAndroid() {
        return AmplitudeThresholdAndroid;
    }

    public void setAmplitudeThresholdAndroid(String amplitudeThresholdAndroid) {
        AmplitudeThresholdAndroid = amplitudeThresholdAndroid;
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

    /**
     * The fully qualified java.util.List here is the same type as the imported List used for the
     * field.
     */
    public java.util.List<ListBean> getList() {
        return List;
    }

    public void setList(java.util.List<ListBean> list) {
        List = list;
    }

    public java.util.List<List2Bean> getList2() {
        return List2;
    }

    public void setList2(java.util.List<List2Bean> list2) {
        List2 = list2;
    }

    /**
     * One entry of List. It is static, so it needs no outer instance when created.
     */
    public static class ListBean implements Serializable {
        /**
         * Item : 重设密码(文字模式)
         * Content : 1.重设密码一定要区分大小写，否则无法正确登陆
         2.密码需结合字母+数字+符号
         3.密码不能与最近4次的密码重复
         4.个人密码不能一次更新2次以上
         5.密码需大于8位、小于12位
         6.币街无需重设，产商设置密码已成为逻辑卡号

         * IsShowNew : 1
         */

        public String Item;
        public String Content;
        public String IsShowNew;
        /**
         * Absent from the second sample entry, so it can stay null; getNewPicUrl maps that to an
         * empty string.
         */
        public String NewPicUrl;

        public String getItem() {
            return Item;
        }

        public void setItem(String item) {
            Item = item;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getIsShowNew() {
            // A missing flag reads as an empty string here, not as 0, so a check for 0 does not
            // match it.
            return IsShowNew == null ? "" : IsShowNew;
        }

        public void setIsShowNew(String isShowNew) {
            IsShowNew = isShowNew;
        }

        public String getNewPicUrl() {
            return NewPicUrl == null ? "" : NewPicUrl;
        }

        public void setNewPicUrl(String newPicUrl) {
            NewPicUrl = newPicUrl;
        }
    }

    /**
     * One entry of List2. ApiId is kept as a String although the sample shows a bare number 1.
     * ServerType does not appear in the sample and may be null.
     */
    public static class List2Bean implements Serializable {
        /**
         * ApiId : 1
         * ApiDesc : 选择机型与用户身份
         * ApiUrl :
         */

        public String ApiId;
        public String ApiDesc;
        public String ApiUrl;
        public String ServerType;

        public String getApiId() {
            return ApiId;
        }

        public void setApiId(String apiId) {
            ApiId = apiId;
        }

        public String getApiDesc() {
            return ApiDesc;
        }

        public void setApiDesc(String apiDesc) {
            ApiDesc = apiDesc;
        }

        public String getApiUrl() {
            return ApiUrl;
        }

        public void setApiUrl(String apiUrl) {
            ApiUrl = apiUrl;
        }

        public String getServerType() {
            return ServerType;
        }

        public void setServerType(String serverType) {
            ServerType = serverType;
        }
    }
}
