/*
 * Holds one page of chat history together with status strings. SumCount and SumPage give the
 * totals as text, and List carries the entries. Nothing here parses the totals or checks that the
 * list length agrees with them.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.util.List;

public class HistoryChatBean {

    private String IsOK;
    private String Msg;
    private String SumCount;
    private String SumPage;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public String getSumCount() {
        return SumCount;
    }

    public String getSumPage() {
        return SumPage;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setSumCount(String SumCount) {
        this.SumCount = SumCount;
    }

    public void setSumPage(String SumPage) {
        this.SumPage = SumPage;
    }

    /**
     * MsgType here is a plain String, separate from the ChatMsgBean.MsgType enum; converting one
     * to the other is left to the caller. CreateDt, ModuleId and ModuleSource match same-named
     * String fields on ChatMsgBean, so they can be copied across unchanged.
     */
    public static class ListBean {

        private String MsgType;
        private String CreateDt;
        private String MsgContent;
        private String ModuleId;
        private String ModuleSource;

        public String getMsgType() {
            return MsgType;
        }

        public String getCreateDt() {
            return CreateDt;
        }

        public String getModuleId() {
            return ModuleId;
        }

        public String getModuleSource() {
            return ModuleSource;
        }

        public String getMsgContent() {
            return MsgContent;
        }


        public void setMsgType(String MsgType) {
            this.MsgType = MsgType;
        }

        public void setCreateDt(String CreateDt) {
            this.CreateDt = CreateDt;
        }

        public void setModuleId(String moduleId) {
            ModuleId = moduleId;
        }

        public void setModuleSource(String moduleSource) {
            ModuleSource = moduleSource;
        }

        public void setMsgContent(String MsgContent) {
            this.MsgContent = MsgContent;
        }
    }
}
