/*
 * Search result with two independent lists, list of SearchUserBean and list2 of SearchArticleBean.
 * Either one stays null until its setter runs, so readers check both.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SearchBeanResult extends CommonResult {

    private List<SearchUserBean> list;
    private List<SearchArticleBean> list2;

    public List<SearchUserBean> getList() {
        return list;
    }

    public List<SearchArticleBean> getList2() {
        return list2;
    }

    public void setList(List<SearchUserBean> list) {
        this.list = list;
    }

    public void setList2(List<SearchArticleBean> list2) {
        this.list2 = list2;
    }
}
