/*
 * Holds a personal form list response: the outer object has the same DialogType, IsOK, Msg and
 * ServerIP strings as the other pocket beans and a list of ListBeanX form records. Each form
 * record carries FormCode and FormId, display text, the values FornKdgj, IsCancle and
 * SignEngineFlag, and two child lists: List of ListBean key/value rows and List2 of List2Bean
 * route entries. All methods are plain accessors with no checks or defaults, so unset strings and
 * lists read back as null and unset ints as 0. Callers need a null check before iterating either
 * child list.
 */
package com.zentaria.iportal.bean.pocketManager;

import java.util.List;

/**
 * 口袋表单个人表单类型及内容对象
 */

public class PocketMyFormBean {

    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * Shared by reference: getList returns the very list object that setList stored.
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

        private String FormCode;
        /**
         * FormId is an int and FormCode a string; they are stored separately and nothing here ties
         * one to the other.
         */
        private int FormId;
        private String FormName;
        /**
         * FornKdgj and IsCancle are free strings with no allowed values enforced here; any text
         * passed to their setters is kept exactly as given.
         */
        private String FornKdgj;
        private String IsCancle;
        /**
         * Unlike the neighbouring string fields this one is an int, so an unset value reads as 0
         * rather than null.
         */
        private int SignEngineFlag;
        private String TipText;
        /**
         * List and List2 are independent; filling one does not touch the other, and either may be
         * null while the other is present.
         */
        private List<ListBean> List;
        private List<List2Bean> List2;

        public String getFormCode() {
            return FormCode;
        }

        public int getFormId() {
            return FormId;
        }

        public String getFormName() {
            return FormName;
        }

        public String getFornKdgj() {
            return FornKdgj;
        }

        public String getIsCancle() {
            return IsCancle;
        }

        public List<ListBean> getList() {
            return List;
        }

        public List<List2Bean> getList2() {
            return List2;
        }

        public int getSignEngineFlag() {
            return SignEngineFlag;
        }

        public String getTipText() {
            return TipText;
        }

        public void setFormCode(String FormCode) {
            this.FormCode = FormCode;
        }

        public void setFormId(int FormId) {
            this.FormId = FormId;
        }

        public void setFormName(String FormName) {
            this.FormName = FormName;
        }

        public void setFornKdgj(String FornKdgj) {
            this.FornKdgj = FornKdgj;
        }

        public void setIsCancle(String IsCancle) {
            this.IsCancle = IsCancle;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public void setList2(List<List2Bean> List2) {
            this.List2 = List2;
        }

        public void setSignEngineFlag(int SignEngineFlag) {
            this.SignEngineFlag = SignEngineFlag;
        }

        public void setTipText(String TipText) {
            this.TipText = TipText;
        }

        /**
         * A single row made of Key, KeyType, Val and ValColor, all plain strings stored and
         * returned unchanged.
         */
        public static class ListBean {

            private String Key;
            private String KeyType;
            private String Val;
            private String ValColor;

            public String getKey() {
                return Key;
            }

            public String getKeyType() {
                return KeyType;
            }

            public String getVal() {
                return Val;
            }

            public String getValColor() {
                return ValColor;
            }

            public void setKey(String Key) {
                this.Key = Key;
            }

            public void setKeyType(String KeyType) {
                this.KeyType = KeyType;
            }

            public void setVal(String Val) {
                this.Val = Val;
            }

            public void setValColor(String ValColor) {
                this.ValColor = ValColor;
            }
        }

        /**
         * A single route entry of OptTime, RouteDesc, RouteFlag and FontColor; none are parsed, so
         * a time or color is kept exactly as the text given.
         */
        public static class List2Bean {

            private String FontColor;
            private String OptTime;
            private String RouteDesc;
            private String RouteFlag;

            public String getFontColor() {
                return FontColor;
            }

            public String getOptTime() {
                return OptTime;
            }

            public String getRouteDesc() {
                return RouteDesc;
            }

            public String getRouteFlag() {
                return RouteFlag;
            }

            public void setFontColor(String FontColor) {
                this.FontColor = FontColor;
            }

            public void setOptTime(String OptTime) {
                this.OptTime = OptTime;
            }

            public void setRouteDesc(String RouteDesc) {
                this.RouteDesc = RouteDesc;
            }

            public void setRouteFlag(String RouteFlag) {
                this.RouteFlag = RouteFlag;
            }
        }
    }
}
