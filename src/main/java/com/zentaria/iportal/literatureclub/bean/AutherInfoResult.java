/*
 * Extends CommonResult with three parts: a follow status string, a list of AutherInfoBean profiles
 * and a second list of HomeBeanSecondItem entries. None of the fields carries a key annotation.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class AutherInfoResult extends CommonResult
{
    /**
     * Kept as text rather than a boolean, so readers have to compare its string value.
     */
    private String followStatus;
    private List<AutherInfoBean> list;
    /**
     * list2 has a different element type from list; the two are filled and read independently.
     */
    private List<HomeBeanSecondItem> list2;

    public String getFollowStatus()
    {
        return followStatus;
    }

    public List<AutherInfoBean> getList()
    {
        return list;
    }

    public List<HomeBeanSecondItem> getList2()
    {
        return list2;
    }

    public void setFollowStatus(String followStatus)
    {
        this.followStatus = followStatus;
    }

    public void setList(List<AutherInfoBean> list)
    {
        this.list = list;
    }

    public void setList2(List<HomeBeanSecondItem> list2)
    {
        this.list2 = list2;
    }
}
