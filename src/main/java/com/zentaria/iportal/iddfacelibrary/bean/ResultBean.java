/*
 * Holds one query result's name, post and division, all set at once by the constructor and
 * replaceable later through the setters.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * @description 查询结果
 **/
public class ResultBean implements Serializable {



    private String queryName;
    private String queryDivision;
    private String queryPost;

    /**
     * 查询结果的赋值方式
     * @param queryName  要赋予的姓名
     * @param queryPost 要赋予的工号
     * @param queryDivision 要赋予的部门
     */
    public ResultBean(String queryName, String queryPost, String queryDivision){
        // The parameters come in the order name, post, division, not the field order. new
        // ResultBean("a", "b", "c") gives queryName a, queryPost b and queryDivision c, and there
        // is no no-argument constructor.
        this.queryDivision = queryDivision;
        this.queryName = queryName;
        this.queryPost = queryPost;
    }

    public String getQueryDivision() {
        return queryDivision;
    }


    public String getQueryName() {
        return queryName;
    }

    public String getQueryPost() {
        return queryPost;
    }

    public void setQueryDivision(String queryDivision) {
        this.queryDivision = queryDivision;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public void setQueryPost(String queryPost) {
        this.queryPost = queryPost;
    }
}
