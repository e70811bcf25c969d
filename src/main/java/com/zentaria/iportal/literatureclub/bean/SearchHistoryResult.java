/*
 * Result type wrapping a list of SearchHistoryItem entries, each pairing an id with a searchWord
 * string.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryResult extends CommonResult {

    private List<SearchHistoryItem> list;

    public List<SearchHistoryItem> getList() {
        return list;
    }

    public void setList(List<SearchHistoryItem> list) {
        this.list = list;
    }

    /**
     * Static and Serializable, so one entry can be serialized without the enclosing result; both
     * fields stay null until set.
     */
    public static class SearchHistoryItem implements Serializable{

        private String id;
        private String searchWord;

        public String getId() {
            return id;
        }

        public String getSearchWord() {
            return searchWord;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSearchWord(String searchWord) {
            this.searchWord = searchWord;
        }
    }
}
