/*
 * Extends CommonResult with a list of ConcernUserBean entries, a second list of HomeBeanSecondItem
 * entries and an update count kept as a string.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class ConcernBeanResult extends CommonResult
{
    private List<ConcernUserBean> list;
    private List<HomeBeanSecondItem> list2;
    /**
     * This field name starts with a capital letter, unlike its siblings; the setter takes
     * updateCnt and assigns it to the field without a this qualifier.
     */
    private String UpdateCnt;

    public List<ConcernUserBean> getList()
    {
        return list;
    }

    public List<HomeBeanSecondItem> getList2()
    {
        return list2;
    }

    public String getUpdateCnt()
    {
        return UpdateCnt;
    }

    public void setList(List<ConcernUserBean> list)
    {
        this.list = list;
    }

    public void setList2(List<HomeBeanSecondItem> list2)
    {
        this.list2 = list2;
    }

    public void setUpdateCnt(String updateCnt)
    {
        UpdateCnt = updateCnt;
    }
}
