/*
 * Holds one response of Antiepidemic data as a mutable bean. It has scalar strings (icon, url,
 * background, two refresh values, an IsOK flag and a message) plus two lists of nested rows:
 * ListBean link rows and List2Bean count tiles. Values go in through the setters and come out
 * through the getters, with no validation or cross-field logic. Six getters turn a null field into
 * an empty string: ScheduRefresh and TotalRefresh here, and MenuId, TypeId, TypeInfo and SelectId
 * in List2Bean. Every other object getter returns null for an unset field.
 */
package com.zentaria.iportal.bean;

public class FangyiMessageBean {

    /**
     * AntiepidemicIcon :
     * AntiepidemicUrl :
     * AntiepidemicBackground :
     * ScheduRefresh :
     * TotalRefresh :
     * IsOK :
     * Msg :
     */

    private String AntiepidemicIcon;
    private String AntiepidemicUrl;
    private String AntiepidemicBackground;
    private String ScheduRefresh;
    private String TotalRefresh;
    private String IsOK;
    private String Msg;
    /**
     * Holds the ListBean link rows and is null until set, so callers must check it before
     * iterating. The field name List is a variable name, and Java keeps it apart from the type
     * name java.util.List.
     */
    private java.util.List<ListBean> List;
    /**
     * Holds the List2Bean tiles. Like List, it is null until set and is never defaulted to an
     * empty list.
     */
    private java.util.List<List2Bean> List2;

    public String getAntiepidemicIcon() {
        return AntiepidemicIcon;
    }

    public void setAntiepidemicIcon(String AntiepidemicIcon) {
        this.AntiepidemicIcon = AntiepidemicIcon;
    }

    public String getAntiepidemicUrl() {
        return AntiepidemicUrl;
    }

    public void setAntiepidemicUrl(String AntiepidemicUrl) {
        this.AntiepidemicUrl = AntiepidemicUrl;
    }

    public String getAntiepidemicBackground() {
        return AntiepidemicBackground;
    }

    public void setAntiepidemicBackground(String AntiepidemicBackground) {
        this.AntiepidemicBackground = AntiepidemicBackground;
    }

    public String getScheduRefresh() {
        // Returns "" in place of null, so callers can compare or display the value without a null
        // check. For example, a response that never sets ScheduRefresh gives "" here, not null.
        return ScheduRefresh == null ? "" : ScheduRefresh;
    }

    public void setScheduRefresh(String ScheduRefresh) {
        this.ScheduRefresh = ScheduRefresh;
    }

    public String getTotalRefresh() {
        // Follows the same null-to-empty rule as getScheduRefresh. A value that has been set, even
        // an empty one, is returned unchanged.
        return TotalRefresh == null ? "" : TotalRefresh;
    }

    public void setTotalRefresh(String TotalRefresh) {
        this.TotalRefresh = TotalRefresh;
    }

    /**
     * IsOK is kept as a String, not a boolean, so any check against it is a string comparison, and
     * a missing value reads as null.
     */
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

    public java.util.List<ListBean> getList() {
        return List;
    }

    public void setList(java.util.List<ListBean> List) {
        this.List = List;
    }

    public java.util.List<List2Bean> getList2() {
        return List2;
    }

    public void setList2(java.util.List<List2Bean> List2) {
        this.List2 = List2;
    }

    /**
     * One link row: a numeric Id plus type, url and title strings.
     */
    public static class ListBean {
        /**
         * Id :
         * DealtType :
         * LinkUrl :
         * LinkTitle :
         */

        private int Id;
        private String DealtType;
        private String LinkUrl;
        private String LinkTitle;

        /**
         * Id is a primitive int, so an unset Id reads as 0, not null, and cannot be told apart
         * from a real 0.
         */
        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getDealtType() {
            return DealtType;
        }

        public void setDealtType(String DealtType) {
            this.DealtType = DealtType;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getLinkTitle() {
            return LinkTitle;
        }

        public void setLinkTitle(String LinkTitle) {
            this.LinkTitle = LinkTitle;
        }
    }

    /**
     * One count tile: a count and its color; a compared-to-yesterday count, color and text; a
     * title and a url; and menu, type and select ids. Counts are strings, so any arithmetic needs
     * parsing first.
     */
    public static class List2Bean {
        /**
         * NumberCount :
         * NumberColor :
         * CompareYesterdayCount :
         * CompareYesterdayColor :
         * CompareYesterdayInfo :
         * Title :
         * MenuId :
         * Url :
         * TypeId :
         * TypeInfo :
         * SelectId :
         */

        private String NumberCount;
        private String NumberColor;
        private String CompareYesterdayCount;
        private String CompareYesterdayColor;
        private String CompareYesterdayInfo;
        private String Title;
        private String MenuId;
        private String Url;
        private String TypeId;
        private String TypeInfo;
        private String SelectId;

        public String getNumberCount() {
            return NumberCount;
        }

        public void setNumberCount(String NumberCount) {
            this.NumberCount = NumberCount;
        }

        public String getNumberColor() {
            return NumberColor;
        }

        public void setNumberColor(String NumberColor) {
            this.NumberColor = NumberColor;
        }

        public String getCompareYesterdayCount() {
            return CompareYesterdayCount;
        }

        public void setCompareYesterdayCount(String CompareYesterdayCount) {
            this.CompareYesterdayCount = CompareYesterdayCount;
        }

        public String getCompareYesterdayColor() {
            return CompareYesterdayColor;
        }

        public void setCompareYesterdayColor(String CompareYesterdayColor) {
            this.CompareYesterdayColor = CompareYesterdayColor;
        }

        public String getCompareYesterdayInfo() {
            return CompareYesterdayInfo;
        }

        public void setCompareYesterdayInfo(String CompareYesterdayInfo) {
            this.CompareYesterdayInfo = CompareYesterdayInfo;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        /**
         * MenuId, TypeId, TypeInfo and SelectId are the only getters in List2Bean that replace
         * null with "". getUrl, getTitle and the count getters can still return null.
         */
        public String getMenuId() {
            return MenuId==null?"":MenuId;
        }

        public void setMenuId(String MenuId) {
            this.MenuId = MenuId;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getTypeId() {
            return TypeId==null?"":TypeId;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }

        public String getTypeInfo() {
            return TypeInfo==null?"":TypeInfo;
        }

        public void setTypeInfo(String TypeInfo) {
            this.TypeInfo = TypeInfo;
        }

        public String getSelectId() {
           return SelectId==null?"":SelectId;
        }

        public void setSelectId(String SelectId) {
            this.SelectId = SelectId;
        }
    }
}
