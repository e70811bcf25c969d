/*
 * Holds status text (IsOK, Msg, DialogType, ServerIP), two text fields and a two-level list. Each
 * ListBeanX has a Type, a TypeName and a list of ListBean items holding ids, names and icons. The
 * outer class and both nested classes implement Serializable, so the whole tree can be serialized
 * as one object, provided every List placed in it is itself serializable, as ArrayList is. Only
 * getAltIcon replaces null with ""; every other getter returns the field as stored.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class PocketSetNewGetType implements Serializable {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private String FavBtn;
    private String CustomeBtn;

    private List<ListBeanX> List;


    public String getCustomeBtn() {
        return CustomeBtn;
    }

    public void setCustomeBtn(String customeBtn) {
        CustomeBtn = customeBtn;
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

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public String getFavBtn() {
        return FavBtn;
    }

    public void setFavBtn(String FavBtn) {
        this.FavBtn = FavBtn;
    }

    public List<ListBeanX> getList() {
        return List;
    }

    public void setList(List<ListBeanX> List) {
        this.List = List;
    }

    /**
     * A static nested class holds no reference to an enclosing instance, so serializing it does
     * not pull in a PocketSetNewGetType.
     */
    public static class ListBeanX implements Serializable {
        private String Type;
        private String TypeName;

        private List<ListBean> List;

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        /**
         * Each item's four text fields are serialized with it. Any of them may be null unless set.
         */
        public static class ListBean implements Serializable {
            private String SubTypeId;
            private String SubTypeName;
            private String Icon;

            /**
             * The only null-safe getter in this file: a missing AltIcon reads as "", whereas
             * getIcon can return null.
             */
            public String getAltIcon() {
                return AltIcon==null?"":AltIcon;
            }

            public void setAltIcon(String altIcon) {
                AltIcon = altIcon;
            }

            private String AltIcon;

            public String getSubTypeId() {
                return SubTypeId;
            }

            public void setSubTypeId(String SubTypeId) {
                this.SubTypeId = SubTypeId;
            }

            public String getSubTypeName() {
                return SubTypeName;
            }

            public void setSubTypeName(String SubTypeName) {
                this.SubTypeName = SubTypeName;
            }

            public String getIcon() {
                return Icon;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }
        }
    }
}
