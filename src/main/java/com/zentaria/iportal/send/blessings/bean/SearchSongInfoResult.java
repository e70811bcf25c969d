/*
 * Response holder that adds a list of SearchSongInfo results to CommonResult. The list stays null
 * until set.
 */
package com.zentaria.iportal.send.blessings.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SearchSongInfoResult extends CommonResult {
    /**
     * Public, so callers can read or replace the list directly, bypassing the getter and setter.
     */
    public List<SearchSongInfo> searchSongInfo;

    public List<SearchSongInfo> getSearchSongInfo() {
        return this.searchSongInfo;
    }

    public void setSearchSongInfo(final List<SearchSongInfo> searchSongInfo) {
        this.searchSongInfo = searchSongInfo;
    }
}
