/*
 * Wraps a list of SingleStatu records; getList passes the field through, so it may be null.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class GetSingleStatu extends CommonResult {
   private List<SingleStatu> list;

    public List<SingleStatu> getList() {
        return list;
    }

    public void setList(List<SingleStatu> list) {
        this.list = list;
    }

}
