/*
 * Serializable holder for the user's settings in groups. It carries a status, a message, a
 * top-level notice text and a list of ListBean entries. Each entry holds a nickname, flags for
 * notifying all and for muting, notice fields and an employee number. All fields are strings, and
 * each getter and setter only reads or writes its own field.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Group settings of the user (聊天业务-Muc-getUserMucSetting): nickname, @all, mute and notice.
 */
public class GetGroupNickName implements Serializable {
    private String IsOK;
    private String Msg;
    /**
     * Top-level notice text, apart from the NoticeInfo inside each ListBean; the class does not
     * link the two.
     */
    private String NoticeInfo;
    /**
     * The field List shares its spelling with the type, which Java allows because fields and types
     * are looked up separately.
     */
    private List<GetGroupNickName.ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        this.IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public String getNoticeInfo() {
        return NoticeInfo;
    }

    public void setNoticeInfo(String noticeInfo) {
        this.NoticeInfo = noticeInfo;
    }

    public List<GetGroupNickName.ListBean> getList() {
        return List;
    }

    public void setList(List<GetGroupNickName.ListBean> list) {
        this.List = list;
    }

    /**
     * Settings of one group.
     */
    public static class ListBean implements Serializable {
        private String NickName;
        /**
         * IsNotifyAll, IsMucMute and IsCompleteNotice are flag strings; the caller compares their
         * text, as no boolean is derived here.
         */
        private String IsNotifyAll;
        private String IsMucMute;
        private String IsCompleteNotice;
        private String NoticeId;
        private String NoticeInfo;
        /**
         * The employee number is kept as a string, so leading zeros are preserved.
         */
        private String EmpNo;

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            this.NickName = nickName;
        }

        public String getIsNotifyAll() {
            return IsNotifyAll;
        }

        public void setIsNotifyAll(String isNotifyAll) {
            this.IsNotifyAll = isNotifyAll;
        }

        public String getIsMucMute() {
            return IsMucMute;
        }

        public void setIsMucMute(String isMucMute) {
            this.IsMucMute = isMucMute;
        }

        public String getIsCompleteNotice() {
            return IsCompleteNotice;
        }

        public void setIsCompleteNotice(String isCompleteNotice) {
            this.IsCompleteNotice = isCompleteNotice;
        }

        public String getNoticeId() {
            return NoticeId;
        }

        public void setNoticeId(String noticeId) {
            this.NoticeId = noticeId;
        }

        public String getNoticeInfo() {
            return NoticeInfo;
        }

        public void setNoticeInfo(String noticeInfo) {
            this.NoticeInfo = noticeInfo;
        }

        public String getEmpNo() {
            return EmpNo;
        }

        public void setEmpNo(String empNo) {
            this.EmpNo = empNo;
        }
    }
}
