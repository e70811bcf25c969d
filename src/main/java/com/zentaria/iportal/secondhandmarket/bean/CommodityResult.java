/*
 * Paged list response holding one page of Commodity entries plus pageCount, on top of
 * CommonResult's status fields.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/*
"Code": ,
"Content":"",
"pageCount":0,
"list":
*/
public class CommodityResult extends CommonResult {

    /**
     * An int, so it reads 0 when absent; list has package access and stays null until set.
     */
    private int pageCount;
    List<Commodity> list;

    public List<Commodity> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setList(List<Commodity> list) {
        this.list = list;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

}
