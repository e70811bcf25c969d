/*
 * Base result bean shared by many replies: a status string isOk, a message, a next action, three
 * general slots pro1 to pro3, an image string and a sign count. The login, channel, card-limit,
 * mount-guard, consumer-list and contract results shown here extend it, so they inherit these
 * fields and the Serializable marker and add their own data. The nested TAG class gathers the key
 * strings for the common fields and the names of many per-operation result elements. Only the sign
 * count has a null-safe getter; every other getter returns null until it is set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 存放基本参数的JavaBean
 *
 */

public class CommonResult implements Serializable {

    /**
     * A fixed serial id, so adding or removing a field does not by itself change the id the JVM
     * checks when reading back a stored instance.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 返回结果状态
     */
    private String isOk;
    /**
     * SignCnt starts with a capital letter, and its setter therefore assigns it without this.
     */
    private String SignCnt;
    private String imgs;



    /**
     * Service returns the action performed by the client, as defined by the calling service
     */
    private String nextAction;

    private String msg;
    /**
     * 这几个属性的含义取决于业务定义
     */
    private String pro1;
    private String pro2;
    private String pro3;

    public String getImgs() {
        return imgs;
    }

    public String getIsOk() {
        return isOk;
    }

    public String getMsg() {
        return msg;
    }

    public String getNextAction() {
        return nextAction;
    }

    public String getPro1() {
        return pro1;
    }

    public String getPro2() {
        return pro2;
    }

    public String getPro3() {
        return pro3;
    }

    /**
     * Returns "" for a null count: a reply without a sign count yields "" rather than null. The
     * count stays a String, so callers must convert it to a number themselves.
     */
    public String getSignCnt() {
        return SignCnt == null ? "" : SignCnt;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNextAction(String nextAction) {
        this.nextAction = nextAction;
    }

    public void setPro1(String pro1) {
        this.pro1 = pro1;
    }

    public void setPro2(String pro2) {
        this.pro2 = pro2;
    }

    public void setPro3(String pro3) {
        this.pro3 = pro3;
    }

    public void setSignCnt(String signCnt) {
        SignCnt = signCnt;
    }

    /**
     * Includes isOk, msg, nextAction, pro1 to pro3 and imgs; SignCnt is not printed.
     */
    @Override
    public String toString() {
        return "CommonResult{" +
                "isOk='" + isOk + '\'' +
                ", msg='" + msg + '\'' +
                ", nextAction='" + nextAction + '\'' +
                ", pro1='" + pro1 + '\'' +
                ", pro2='" + pro2 + '\'' +
                ", pro3='" + pro3 + '\'' +
                ", imgs='" + imgs + '\'' +
                '}';
    }

    /**
     * 返回结果json标签
     */
    public static class TAG {
        /**
         * 公共返回值
         */
        public static final String IS_OK = "IsOK";
        /**
         * This constant shares its name with the outer field, but it lives in the static TAG
         * class, so the two do not clash; its value is that same name.
         */
        public static final String SignCnt = "SignCnt";
        /**
         * Keys must be matched exactly as written: IS_OK is IsOK with a capital K, while the outer
         * field is isOk.
         */
        public static final String MSG = "Msg";
        public static final String NEXT_ACTION = "NextAction";
        /**
         * 公共返回值标签
         */
        public static final String COMMON_RESULT = "CommonResult";
        /**
         * 观察是不是新用户
         */
        public static final String IS_USER_FIST_LOSGIN = "CheckIsFirstLoginResult";
        /**
         * 观察登录状态
         */
        public static final String VISITOR_LOGIN_RESULT = "VisitorLoginResult";
        /**
         * 观察观察登录账号密码状态
         */
        public static final String SALARY_PWD_LOGIN_RESULT = "LoginForAndroidResult";

        /**
         * 发起流程表单处理结果
         */
        public static final String FORM_SIGN = "OptFormSignResult";

        /**
         * 意见反馈结果
         */
        public static final String FEED_BACK_RESULT = "InsertMessageResult";

        /**
         * The remaining constants name result elements for single operations. Several of them,
         * such as SET_NEW_PWD_RESULT and UPDATE_PSW_STATUS_RESULT, repeat strings that
         * CheckLoginResult also declares.
         */
        public static final String POST_CHECKINGRESULT = "PostCheckInResult";
        public static final String LIMITED_SPIKE = "GetLimitedSpikeResult";
        public static final String RESIGNATION_ATTENDANCE_CONFIRM = "ConfirmDimiAttendDataResult";
        public static final String SUBMIT_CHECKINRESULT = "SubmitCheckInResult";
        public static final String SALARY_CONFIRM_BY_PWD = "ConfirmSalaryByMonthResult";
        public static final String CONFIRM_SALARY_LIST_RESULT = "ConfirmSalaryList2Result";
        public static final String ACTION_SECKILL = "ActionSeckillResult";
        public static final String GET_APPLY_TX_HOURS_RESULT = "GetApplyTXHoursResult";
        public static final String VISITOR_REGISTER_CHECK = "CheckAccountValidResult";
        public static final String VISITOR_REGISTER = "RegisterAccountNewResult";
        public static final String GET_BOOK_AGENDA_RESULT = "GetBookAgendaResult";
        public static final String GET_REWARD_INFO_RESULT = "GetRewardInfoResult";
        public static final String CONNECT_PUSH_SERVER_RESULT = "ConnectPushServerResult";
        public static final String SUBMIT_DIMISSIONNEWRESULT = "SubmitDimissionNewResult";
        public static final String SET_NEW_PWD_RESULT = "SetNewPWDResult";
        public static final String SUBMIT_EXPERIENCERESULT = "SubmitExperienceResult";
        public static final String GIFT_RESULT = "GetActivityGiftResult";
        public static final String NEED_REFRESH_MENU = "GetMenuRefreshFlagResult";
        public static final String PUSH_LIST_RESULT = "GetPushListResult";
        public static final String SUBMIT_TIAOXIU_FORM_RESULT = "SubmitTiaoXiuFormResult";
        public static final String ACTIVITY_SCANRESULT = "ActivityScanResult";
        public static final String UPDATE_PSW_STATUS_RESULT = "UpdatePSWStatusResult";



    }

}
