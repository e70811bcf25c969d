/*
 * Response holder that adds a list of HomeBeanSecondItem entries to the CommonResult fields,
 * through a plain getter and setter.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class ArticleListResuilt extends CommonResult
{
    List<HomeBeanSecondItem> list;

    public List<HomeBeanSecondItem> getList()
    {
        return list;
    }

    public void setList(List<HomeBeanSecondItem> list)
    {
        this.list = list;
    }
}
