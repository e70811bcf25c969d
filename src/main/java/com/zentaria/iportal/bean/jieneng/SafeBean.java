/*
 * Holds a response made of four string fields and a two-level tree of menu entries, where each
 * top-level entry can carry two child lists of different element types. Every class here only
 * stores values: setters assign, getters return what was stored, and nothing validates, converts
 * or orders the data. SafeBean owns a list of ListBeanX; each ListBeanX owns a list of List2Bean
 * and a separate list of ListBean, and no nested class links back to its parent. With no
 * constructors or initializers, every field starts at null or 0 until a setter runs.
 */
package com.zentaria.iportal.bean.jieneng;

import java.util.List;

/**
 * 作用: 安全
 */

public class SafeBean {


    /**
     * The status and message fields are plain strings, and the class puts no format or allowed set
     * of values on IsOK, DialogType or Msg.
     */
    private String ServerIP;
    private String IsOK;
    private String DialogType;
    private String Msg;
    /**
     * The field named List does not hide java.util.List where a type is expected, because Java
     * resolves type names separately from field names, so List<ListBeanX> still means the library
     * interface.
     */
    private List<ListBeanX> List;

    public String getServerIP() {
        return ServerIP;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getDialogType() {
        return DialogType;
    }

    public String getMsg() {
        return Msg;
    }

    /**
     * Returns the stored list reference itself, so adding or removing entries through the result
     * changes this bean. It is null when setList was never called, so callers that iterate it must
     * check for null first.
     */
    public List<ListBeanX> getList() {
        return List;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes the caller makes to that
     * list show up in this bean.
     */
    public void setList(List<ListBeanX> List) {
        this.List = List;
    }

    /**
     * One menu entry: nine descriptive fields shared with List2Bean, plus Child_TYPE, ParentId and
     * the two child lists. Only this level has the child lists, so the tree built from these
     * classes stops at two levels.
     */
    public static class ListBeanX {
        private String MenuName;
        private String MenuType;
        private String IOS_IDENTITY;
        private String ANDROID_CLASS;
        private String IOS_CLASS;
        private String MenuIcon;
        /**
         * Id, Child_TYPE and ParentId are primitive ints, so an entry whose setters were never
         * called reports 0 for each rather than null, and that 0 cannot be told apart from an
         * explicit zero.
         */
        private int Id;
        private String IOS_STORY_BOARD;
        private String MenuURL;
        /**
         * Nothing in this class ties Child_TYPE to which child list is filled; both lists can be
         * set, empty or null whatever its value.
         */
        private int Child_TYPE;
        private int ParentId;
        /**
         * List2 and List hold different element types, List2Bean and ListBean, and are
         * independent: setting one leaves the other unchanged.
         */
        private List<List2Bean> List2;
        private List<ListBean> List;

        public String getMenuName() {
            return MenuName;
        }

        public String getMenuType() {
            return MenuType;
        }

        public String getIOS_IDENTITY() {
            return IOS_IDENTITY;
        }

        public String getANDROID_CLASS() {
            return ANDROID_CLASS;
        }

        public String getIOS_CLASS() {
            return IOS_CLASS;
        }

        public String getMenuIcon() {
            return MenuIcon;
        }

        public int getId() {
            return Id;
        }

        public String getIOS_STORY_BOARD() {
            return IOS_STORY_BOARD;
        }

        public String getMenuURL() {
            return MenuURL;
        }

        public int getChild_TYPE() {
            return Child_TYPE;
        }

        public int getParentId() {
            return ParentId;
        }

        /**
         * Returns the live list reference, or null if setList2 was never called; getList below
         * behaves the same way.
         */
        public List<List2Bean> getList2() {
            return List2;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setMenuName(String MenuName) {
            this.MenuName = MenuName;
        }

        public void setMenuType(String MenuType) {
            this.MenuType = MenuType;
        }

        public void setIOS_IDENTITY(String IOS_IDENTITY) {
            this.IOS_IDENTITY = IOS_IDENTITY;
        }

        public void setANDROID_CLASS(String ANDROID_CLASS) {
            this.ANDROID_CLASS = ANDROID_CLASS;
        }

        public void setIOS_CLASS(String IOS_CLASS) {
            this.IOS_CLASS = IOS_CLASS;
        }

        public void setMenuIcon(String MenuIcon) {
            this.MenuIcon = MenuIcon;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setIOS_STORY_BOARD(String IOS_STORY_BOARD) {
            this.IOS_STORY_BOARD = IOS_STORY_BOARD;
        }

        public void setMenuURL(String MenuURL) {
            this.MenuURL = MenuURL;
        }

        public void setChild_TYPE(int Child_TYPE) {
            this.Child_TYPE = Child_TYPE;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public void setList2(List<List2Bean> List2) {
            this.List2 = List2;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        /**
         * A second-level menu entry with the same nine descriptive fields as ListBeanX but no
         * Child_TYPE, ParentId or child lists, so it is always a leaf. Its Id defaults to 0 when
         * unset, while its String fields default to null.
         */
        public static class List2Bean {
            private String MenuName;
            private String MenuType;
            private String IOS_IDENTITY;
            private String ANDROID_CLASS;
            private String IOS_CLASS;
            private String MenuIcon;
            private int Id;
            private String IOS_STORY_BOARD;
            private String MenuURL;

            public String getMenuName() {
                return MenuName;
            }

            public String getMenuType() {
                return MenuType;
            }

            public String getIOS_IDENTITY() {
                return IOS_IDENTITY;
            }

            public String getANDROID_CLASS() {
                return ANDROID_CLASS;
            }

            public String getIOS_CLASS() {
                return IOS_CLASS;
            }

            public String getMenuIcon() {
                return MenuIcon;
            }

            public int getId() {
                return Id;
            }

            public String getIOS_STORY_BOARD() {
                return IOS_STORY_BOARD;
            }

            public String getMenuURL() {
                return MenuURL;
            }

            public void setMenuName(String MenuName) {
                this.MenuName = MenuName;
            }

            public void setMenuType(String MenuType) {
                this.MenuType = MenuType;
            }

            public void setIOS_IDENTITY(String IOS_IDENTITY) {
                this.IOS_IDENTITY = IOS_IDENTITY;
            }

            public void setANDROID_CLASS(String ANDROID_CLASS) {
                this.ANDROID_CLASS = ANDROID_CLASS;
            }

            public void setIOS_CLASS(String IOS_CLASS) {
                this.IOS_CLASS = IOS_CLASS;
            }

            public void setMenuIcon(String MenuIcon) {
                this.MenuIcon = MenuIcon;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public void setIOS_STORY_BOARD(String IOS_STORY_BOARD) {
                this.IOS_STORY_BOARD = IOS_STORY_BOARD;
            }

            public void setMenuURL(String MenuURL) {
                this.MenuURL = MenuURL;
            }
        }

        /**
         * An item in a ListBeanX's List, unrelated to List2Bean, made of three int fields and ten
         * strings that are all stored as given.
         */
        public static class ListBean {
            private int Id;
            private String TYPE;
            /**
             * PUBLISH_DATE is a String, not a date type, so no parsing or range check happens
             * here; whatever text is set comes back unchanged.
             */
            private String PUBLISH_DATE;
            /**
             * READ_COUNT and PRAISE_COUNT are ints with no lower bound enforced, so a negative
             * value set by a caller is kept as is; when unset they read 0.
             */
            private int READ_COUNT;
            private int PRAISE_COUNT;
            private String IconUrl;
            private String DETAIL_URL;
            private String DESC;
            /**
             * IS_PRAISE and IsShare are strings rather than booleans, so any text is accepted and
             * callers must compare against the exact string they expect.
             */
            private String IS_PRAISE;
            private String IsShare;
            private String ShareIcon;
            private String ShareTitle;
            private String ShareDesc;

            public int getId() {
                return Id;
            }

            public String getTYPE() {
                return TYPE;
            }

            public String getPUBLISH_DATE() {
                return PUBLISH_DATE;
            }

            public int getREAD_COUNT() {
                return READ_COUNT;
            }

            public int getPRAISE_COUNT() {
                return PRAISE_COUNT;
            }

            public String getIconUrl() {
                return IconUrl;
            }

            public String getDETAIL_URL() {
                return DETAIL_URL;
            }

            public String getDESC() {
                return DESC;
            }

            public String getIS_PRAISE() {
                return IS_PRAISE;
            }

            public String getIsShare() {
                return IsShare;
            }

            public String getShareIcon() {
                return ShareIcon;
            }

            public String getShareTitle() {
                return ShareTitle;
            }

            public String getShareDesc() {
                return ShareDesc;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public void setPUBLISH_DATE(String PUBLISH_DATE) {
                this.PUBLISH_DATE = PUBLISH_DATE;
            }

            public void setREAD_COUNT(int READ_COUNT) {
                this.READ_COUNT = READ_COUNT;
            }

            public void setPRAISE_COUNT(int PRAISE_COUNT) {
                this.PRAISE_COUNT = PRAISE_COUNT;
            }

            public void setIconUrl(String IconUrl) {
                this.IconUrl = IconUrl;
            }

            public void setDETAIL_URL(String DETAIL_URL) {
                this.DETAIL_URL = DETAIL_URL;
            }

            public void setDESC(String DESC) {
                this.DESC = DESC;
            }

            public void setIS_PRAISE(String IS_PRAISE) {
                this.IS_PRAISE = IS_PRAISE;
            }

            public void setIsShare(String IsShare) {
                this.IsShare = IsShare;
            }

            public void setShareIcon(String ShareIcon) {
                this.ShareIcon = ShareIcon;
            }

            public void setShareTitle(String ShareTitle) {
                this.ShareTitle = ShareTitle;
            }

            public void setShareDesc(String ShareDesc) {
                this.ShareDesc = ShareDesc;
            }
        }
    }
}
