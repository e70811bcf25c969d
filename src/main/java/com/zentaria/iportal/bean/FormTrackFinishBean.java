/*
 * Holds a form-tracking response with top-level DialogType, IsOK, Msg and ServerIP strings and a
 * list of ListBeanXX groups. Each group is a FormName with ListBeanX forms, and each form is a
 * Title, a FormCode and ListBean rows. Every row is a KeyType, Key, Val and FontColor line plus an
 * isItmeColor flag that defaults to "0". The class only stores values and does no checks or
 * conversions.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class FormTrackFinishBean {

    /**
     * DialogType :
     * IsOK :
     * Msg :
     * List :
     */

    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * Null until set, with no empty-list default, so iterate only after a null check.
     */
    private List<ListBeanXX> List;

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

    /**
     * The parameter is spelled serverIP, so the plain assignment reaches the field ServerIP
     * without needing this.
     */
    public void setServerIP(String serverIP) {
        ServerIP = serverIP;
    }

    public List<ListBeanXX> getList() {
        return List;
    }

    public void setList(List<ListBeanXX> List) {
        this.List = List;
    }

    /**
     * One group under a FormName, holding its ListBeanX forms.
     */
    public static class ListBeanXX {
        /**
         * FormName :
         * List :
         */
        private String FormName;
        private List<ListBeanX> List;

        public String getFormName() {
            return FormName;
        }

        public void setFormName(String FormName) {
            this.FormName = FormName;
        }

        public List<ListBeanX> getList() {
            return List;
        }

        public void setList(List<ListBeanX> List) {
            this.List = List;
        }

        /**
         * One form, keyed by FormCode and shown under Title.
         */
        public static class ListBeanX {
            /**
             * Title :
             * FormCode :
             * List :
             */
            private String Title;
            private String FormCode;
            private List<ListBean> List;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getFormCode() {
                return FormCode;
            }

            public void setFormCode(String FormCode) {
                this.FormCode = FormCode;
            }

            public List<ListBean> getList() {
                return List;
            }

            public void setList(List<ListBean> List) {
                this.List = List;
            }

            /**
             * One key/value row. These nested types are distinct from the similarly named ones in
             * other beans of this package, so their instances are not interchangeable.
             */
            public static class ListBean {
                /**
                 * KeyType :
                 * Key :
                 * Val :
                 * FontColor :
                 */

                private String KeyType;
                private String Key;
                private String Val;
                private String FontColor;
                /**
                 * Defaults to "0", so a row built without this value still has a non-null flag.
                 * The getter returns it unchanged.
                 */
                private String isItmeColor="0";

                public String getIsItmeColor() {
                    return isItmeColor;
                }

                public void setIsItmeColor(String isItmeColor) {
                    this.isItmeColor = isItmeColor;
                }

                public String getKeyType() {
                    return KeyType;
                }

                public void setKeyType(String KeyType) {
                    this.KeyType = KeyType;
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

                public String getFontColor() {
                    return FontColor;
                }

                public void setFontColor(String FontColor) {
                    this.FontColor = FontColor;
                }
            }
        }
    }
}
