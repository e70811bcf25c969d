/*
 * Holds a three-level response: the outer object carries DialogType, IsOK, Msg and ServerIP
 * strings and a list of ListBeanX groups, and each group carries a numeric Type, a TypeName, a
 * local isClick flag and its own list of ListBean entries. No method computes anything: every
 * getter returns the stored field unchanged, so a field that was never set reads back as null, or
 * as 0 and false for the primitives. Callers walk getList() on the outer object, then getList() on
 * each group, and must check each level for null before iterating.
 */
package com.zentaria.iportal.bean.pocketManager;

import java.util.List;

/**
 * 口袋表单市场内容获取结果
 */

public class PocketMakterBean {

    /**
     * The status fields are kept as strings rather than booleans, so callers compare text instead
     * of testing a flag.
     */
    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * getList hands back this same list object and setList stores the caller's list as given, so
     * changes made through either reference show up in both.
     */
    private List<ListBeanX> List;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBeanX> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBeanX> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public static class ListBeanX {

        private int Type;
        private String TypeName;
        /**
         * Starts false for every new group and is the only field here with a starting value, so an
         * untouched group reads false here while Type reads 0 and the text and list fields read
         * null.
         */
        private boolean isClick = false;
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }

        public int getType() {
            return Type;
        }

        public String getTypeName() {
            return TypeName;
        }

        /**
         * The boolean getter uses the is-prefix, so bean-style tools see the property as click,
         * matching setClick.
         */
        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }


        /**
         * One entry inside a group; its TypeName is stored apart from the enclosing group's
         * TypeName and nothing keeps the two in step.
         */
        public static class ListBean {

            private String Icon;
            /**
             * OnlineDt and OnlineDtText are set independently and nothing here derives the text
             * from the raw value, so each must be filled on its own.
             */
            private String OnlineDt;
            private String OnlineDtText;
            private int ProId;
            private String Title;
            private String TypeName;
            /**
             * UserCnt is an int while UserCntText is a separate string; setUserCnt(5) still leaves
             * UserCntText null until its own setter is called.
             */
            private int UserCnt;
            private String UserCntText;

            public String getIcon() {
                return Icon;
            }

            public String getOnlineDt() {
                return OnlineDt;
            }

            public String getOnlineDtText() {
                return OnlineDtText;
            }

            public int getProId() {
                return ProId;
            }

            public String getTitle() {
                return Title;
            }

            public String getTypeName() {
                return TypeName;
            }

            public int getUserCnt() {
                return UserCnt;
            }

            public String getUserCntText() {
                return UserCntText;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public void setOnlineDt(String OnlineDt) {
                this.OnlineDt = OnlineDt;
            }

            public void setOnlineDtText(String OnlineDtText) {
                this.OnlineDtText = OnlineDtText;
            }

            public void setProId(int ProId) {
                this.ProId = ProId;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setTypeName(String TypeName) {
                this.TypeName = TypeName;
            }

            public void setUserCnt(int UserCnt) {
                this.UserCnt = UserCnt;
            }

            public void setUserCntText(String UserCntText) {
                this.UserCntText = UserCntText;
            }
        }
    }
}
