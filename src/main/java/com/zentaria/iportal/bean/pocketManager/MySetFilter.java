/*
 * Describes one filter through an id, IsMainFilter and IsMulti values, a value list, a text list
 * and a separator, each kept as a single string. Every getter returns an empty string in place of
 * null, so callers never get null from them.
 */
package com.zentaria.iportal.bean.pocketManager;

public class MySetFilter {

    private String IsMainFilter;
    private String FilterValList;
    private String IsMulti;
    private String FilterTxtList;
    /**
     * Nothing here reads Separator together with FilterValList or FilterTxtList; any use of it is
     * left to callers.
     */
    private String Separator;
    private String FilterId;

    public String getFilterId() {
        return FilterId == null ? "" : FilterId;
    }

    public String getFilterTxtList() {
        return FilterTxtList == null ? "" : FilterTxtList;
    }

    public String getFilterValList() {
        return FilterValList == null ? "" : FilterValList;
    }

    public String getIsMainFilter() {
        return IsMainFilter == null ? "" : IsMainFilter;
    }

    public String getIsMulti() {
        return IsMulti == null ? "" : IsMulti;
    }

    public String getSeparator() {
        return Separator == null ? "" : Separator;
    }

    public void setFilterId(String FilterId) {
        this.FilterId = FilterId;
    }

    public void setFilterTxtList(String FilterTxtList) {
        this.FilterTxtList = FilterTxtList;
    }

    public void setFilterValList(String FilterValList) {
        this.FilterValList = FilterValList;
    }

    public void setIsMainFilter(String IsMainFilter) {
        this.IsMainFilter = IsMainFilter;
    }

    public void setIsMulti(String IsMulti) {
        this.IsMulti = IsMulti;
    }

    public void setSeparator(String Separator) {
        this.Separator = Separator;
    }
}
