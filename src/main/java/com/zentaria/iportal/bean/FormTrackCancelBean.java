/*
 * Holds a form-tracking response: DialogType, an IsOK string, a message, a server IP and a list of
 * ListBeanXX groups. The data nests three levels deep. Each ListBeanXX has a FormName and its
 * ListBeanX forms. Each ListBeanX has a Title, a FormCode and ListBean rows. Each ListBean is one
 * line of KeyType, Key, Val and FontColor.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class FormTrackCancelBean {

    /**
     * DialogType :
     * IsOK :
     * Msg :
     * List :
     */

    private String DialogType;
    /**
     * IsOK is a String, so callers compare text, and an absent value stays null.
     */
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * Top-level groups, null until set. The field named List does not clash with java.util.List,
     * because Java resolves type names and variable names separately.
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
     * One group of forms under a FormName, with its ListBeanX forms.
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
         * One form in a group, identified by FormCode and shown under Title.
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
             * One key/value line. These nested ListBean, ListBeanX and ListBeanXX classes are
             * separate types from the similarly named ones in other beans of this package, so
             * their instances cannot be passed between those beans.
             */
            public static class ListBean {
                /**
                 * KeyType :
                 * Key :
                 * Val :
                 * FontColor :
                 */

                private String KeyType;
                /**
                 * KeyType, Key, Val and FontColor are held as given, with no defaults, and each is
                 * null when unset.
                 */
                private String Key;
                private String Val;
                private String FontColor;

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
