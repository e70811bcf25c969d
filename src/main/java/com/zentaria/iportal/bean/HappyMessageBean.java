/*
 * Holds one response in three nested levels: the outer bean carries IsOK, Msg, ModelHeight and a
 * list of ListBeanX entries, and each ListBeanX carries layout and text fields plus its own list
 * of ListBean entries. Every value is kept as a String exactly as set, and nothing here parses
 * numbers or checks flags. Setters store the given reference and getters hand back that same
 * reference, so lists are shared with callers, not copied. A few getters on the nested types turn
 * a null field into an empty string, and the rest pass null through.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes the ListBeanX and ListBean objects it reaches, and Java
 * serialization needs each reached object to be serializable, which is why both nested classes
 * implement Serializable too.
 */
public class HappyMessageBean implements Serializable {

    private String IsOK;
    /**
     * The field named List does not hide java.util.List: where a type is expected, as in
     * List<ListBeanX>, Java reads the name as the type, and in an expression such as this.List it
     * reads the field.
     */
    private List<ListBeanX> List;
    private String ModelHeight;
    private String Msg;

    public String getIsOK() {
        return IsOK;
    }

    /**
     * Returns the stored reference, or null if setList was never called; no empty list is put in
     * its place, unlike the string fallbacks in the nested classes.
     */
    public List<ListBeanX> getList() {
        return List;
    }

    public String getModelHeight() {
        return ModelHeight;
    }

    public String getMsg() {
        return Msg;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBeanX> List) {
        this.List = List;
    }

    public void setModelHeight(String ModelHeight) {
        this.ModelHeight = ModelHeight;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * One entry of the outer list; its location and ratio values stay as strings, so any
     * arithmetic on them needs parsing by the caller, who may get null or "" depending on the
     * getter.
     */
    public static class ListBeanX implements Serializable {

        private String AllUrl;
        private String AnimationEntireRegion;
        private String LocationH;
        private String LocationW;
        private String LocationX;
        private String LocationY;
        private String RatioH;
        private String RatioW;
        private String RatioWh;
        private String Roll;
        private String SubTitle;
        private String Title;
        private String Type;
        private String TypeId;
        private List<ListBean> List;

        /**
         * Never returns null: an unset or null AllUrl comes back as "", so after setAllUrl(null) a
         * call to getAllUrl().isEmpty() is true instead of throwing NullPointerException.
         */
        public String getAllUrl() {
            if (AllUrl == null) {
                return "";
            }
            return AllUrl;
        }

        public String getAnimationEntireRegion() {
            if (AnimationEntireRegion == null) {
                return "";
            }
            return AnimationEntireRegion;
        }

        /**
         * May be null when no inner list was set, so a caller looping over it must check first.
         */
        public List<ListBean> getList() {
            return List;
        }

        /**
         * Unlike getRatioH and getRatioW, none of the Location getters has a fallback, so each
         * returns null when unset.
         */
        public String getLocationH() {
            return LocationH;
        }

        public String getLocationW() {
            return LocationW;
        }

        public String getLocationX() {
            return LocationX;
        }

        public String getLocationY() {
            return LocationY;
        }

        /**
         * Same null-to-"" rule as getAllUrl, while getRatioWh has none, so on a fresh object
         * getRatioH() gives "" but getRatioWh() gives null.
         */
        public String getRatioH() {
            if (RatioH == null)
                return "";
            else
                return RatioH;
        }


        public String getRatioW() {
            if (RatioW == null) {
                return "";
            } else
                return RatioW;
        }

        public String getRatioWh() {
            return RatioWh;
        }

        public String getRoll() {
            return Roll;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public String getTitle() {
            return Title;
        }

        public String getType() {
            return Type;
        }

        public String getTypeId() {
            return TypeId;
        }

        public void setAllUrl(String AllUrl) {
            this.AllUrl = AllUrl;
        }

        public void setAnimationEntireRegion(String AnimationEntireRegion) {
            this.AnimationEntireRegion = AnimationEntireRegion;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public void setLocationH(String LocationH) {
            this.LocationH = LocationH;
        }

        public void setLocationW(String LocationW) {
            this.LocationW = LocationW;
        }

        public void setLocationX(String LocationX) {
            this.LocationX = LocationX;
        }

        public void setLocationY(String LocationY) {
            this.LocationY = LocationY;
        }

        public void setRatioH(String RatioH) {
            this.RatioH = RatioH;
        }

        public void setRatioW(String RatioW) {
            this.RatioW = RatioW;
        }

        public void setRatioWh(String RatioWh) {
            this.RatioWh = RatioWh;
        }

        public void setRoll(String Roll) {
            this.Roll = Roll;
        }

        public void setSubTitle(String SubTitle) {
            this.SubTitle = SubTitle;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }

        /**
         * Innermost level, one item within a ListBeanX list; only its two Module title getters
         * guard against null.
         */
        public static class ListBean implements Serializable {

            private String Icon;
            private String Id;
            private String LinkType;
            private String MenuId;
            private String ModuleSubTitle;
            private String ModuleTitle;
            private String ShowTitle;
            private String Title;
            private String Url;

            public String getIcon() {
                return Icon;
            }

            public String getId() {
                return Id;
            }

            public String getLinkType() {
                return LinkType;
            }

            public String getMenuId() {
                return MenuId;
            }

            /**
             * Returns "" when ModuleSubTitle is null, so a fresh ListBean gives "" here but null
             * from getTitle and getShowTitle.
             */
            public String getModuleSubTitle() {
                if (ModuleSubTitle == null) {
                    return "";
                }
                return ModuleSubTitle;
            }

            public String getModuleTitle() {
                if (ModuleTitle == null) {
                    return "";
                }
                return ModuleTitle;
            }

            public String getShowTitle() {
                return ShowTitle;
            }

            public String getTitle() {
                return Title;
            }

            public String getUrl() {
                return Url;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setLinkType(String LinkType) {
                this.LinkType = LinkType;
            }

            public void setMenuId(String MenuId) {
                this.MenuId = MenuId;
            }

            public void setModuleSubTitle(String ModuleSubTitle) {
                this.ModuleSubTitle = ModuleSubTitle;
            }

            public void setModuleTitle(String ModuleTitle) {
                this.ModuleTitle = ModuleTitle;
            }

            public void setShowTitle(String ShowTitle) {
                this.ShowTitle = ShowTitle;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }
        }
    }
}
