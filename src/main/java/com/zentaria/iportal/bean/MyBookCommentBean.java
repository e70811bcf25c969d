/*
 * Adds a list of MyBookCommentItemBean entries to CommonResult; the list is stored and returned by
 * reference.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 我的书籍评价Bean
 */
public class MyBookCommentBean extends CommonResult {
    private List<MyBookCommentItemBean> list;

    public List<MyBookCommentItemBean> getList() {
        return list;
    }

    public void setList(List<MyBookCommentItemBean> list) {
        this.list = list;
    }
}
