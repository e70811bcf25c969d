/*
 * Holds a form-tracking response in which top-level DialogType, IsOK, Msg and ServerIP strings sit
 * beside a list of ListBeanX forms. Each ListBeanX describes one form by name, id, code, a
 * SignEngineFlag, an integer IsCancle and a TipText. It also holds two row lists: ListBean
 * key/value lines and List2Bean route steps. Both row types carry an isItmeColor flag that starts
 * at "0", while every other field is null or zero until set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class FormTrackOngoingBean {

    /**
     * DialogType :
     * IsOK :
     * Msg :
     * List :
     * ServerIP :
     */

    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * The forms of the response, null until set. The field name List and the type java.util.List
     * live in separate name spaces, so both can be used here.
     */
    private List<ListBeanX> List;

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public List<ListBeanX> getList() {
        return List;
    }

    public void setList(List<ListBeanX> List) {
        this.List = List;
    }

    /**
     * One form with its descriptive fields, its key/value lines and its route steps.
     */
    public static class ListBeanX {
        /**
         * FormName :
         * FormId :
         * FormCode :
         * SignEngineFlag :
         * IsCancle :
         * List :
         * List2 :
         * TipText :
         */

        private String FormName;
        private String FormId;
        private String FormCode;
        private String SignEngineFlag;
        /**
         * IsCancle is an int, unlike the string fields around it. An absent value therefore reads
         * as 0, and callers compare numbers, not text.
         */
        private int IsCancle;
        /**
         * TipText is stored as given and may be null.
         */
        private String TipText;
        /**
         * The key/value lines and route steps of this form; either list may be null.
         */
        private List<ListBean> List;
        private List<List2Bean> List2;

        public String getFormName() {
            return FormName;
        }

        public void setFormName(String FormName) {
            this.FormName = FormName;
        }

        public String getFormId() {
            return FormId;
        }

        public void setFormId(String FormId) {
            this.FormId = FormId;
        }

        public String getFormCode() {
            return FormCode;
        }

        public void setFormCode(String FormCode) {
            this.FormCode = FormCode;
        }

        public String getSignEngineFlag() {
            return SignEngineFlag;
        }

        public void setSignEngineFlag(String SignEngineFlag) {
            this.SignEngineFlag = SignEngineFlag;
        }

        public int getIsCancle() {
            return IsCancle;
        }

        public void setIsCancle(int IsCancle) {
            this.IsCancle = IsCancle;
        }

        public String getTipText() {
            return TipText;
        }

        public void setTipText(String TipText) {
            this.TipText = TipText;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public List<List2Bean> getList2() {
            return List2;
        }

        public void setList2(List<List2Bean> List2) {
            this.List2 = List2;
        }

        /**
         * One key/value line, with an optional color for the value.
         */
        public static class ListBean {
            /**
             * Key :
             * Val :
             * ValColor :
             */

            private String Key;
            private String Val;
            private String ValColor;
            /**
             * Starts as "0", so an unset flag is never null.
             */
            private String isItmeColor="0";

            public String getIsItmeColor() {
                return isItmeColor;
            }

            public void setIsItmeColor(String isItmeColor) {
                this.isItmeColor = isItmeColor;
            }

            public String getKey() {
                return Key;
            }

            public void setKey(String Key) {
                this.Key = Key;
            }

            public String getVal() {
                return Val;
            }

            public void setVal(String Val) {
                this.Val = Val;
            }

            public String getValColor() {
                return ValColor;
            }

            public void setValColor(String ValColor) {
                this.ValColor = ValColor;
            }

            /** "Text" a plain line, "LineFeed" a line with the value under the key. */
            private String KeyType;

            /**
             * Returns KeyType as stored. This class does not turn the text values into any
             * behavior.
             */
            public String getKeyType() {
                return KeyType;
            }

            public void setKeyType(String KeyType) {
                this.KeyType = KeyType;
            }
        }

        /**
         * One route step: RouteFlag, a description, its font color and OptTime, each held as a
         * string.
         */
        public static class List2Bean {
            /**
             * RouteFlag :
             * RouteDesc :
             * FontColor :
             * OptTime :
             */

            private String RouteFlag;
            private String RouteDesc;
            private String FontColor;
            /**
             * OptTime is a plain string; no date parsing happens here.
             */
            private String OptTime;
            /**
             * Has the same "0" default as the flag on ListBean, but the two flags are separate
             * fields on separate classes.
             */
            private String isItmeColor="0";

            public String getIsItmeColor() {
                return isItmeColor;
            }

            public void setIsItmeColor(String isItmeColor) {
                this.isItmeColor = isItmeColor;
            }
            public String getRouteFlag() {
                return RouteFlag;
            }

            public void setRouteFlag(String RouteFlag) {
                this.RouteFlag = RouteFlag;
            }

            public String getRouteDesc() {
                return RouteDesc;
            }

            public void setRouteDesc(String RouteDesc) {
                this.RouteDesc = RouteDesc;
            }

            public String getFontColor() {
                return FontColor;
            }

            public void setFontColor(String FontColor) {
                this.FontColor = FontColor;
            }

            public String getOptTime() {
                return OptTime;
            }

            public void setOptTime(String OptTime) {
                this.OptTime = OptTime;
            }
        }
    }
}
