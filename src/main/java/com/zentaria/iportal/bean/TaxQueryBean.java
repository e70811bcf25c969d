/*
 * Extends CommonResult with a list of TaxQueryBeanList rows, exposed through a plain getter and
 * setter.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class TaxQueryBean extends CommonResult {

    private static final long serialVersionUID = 1L;
    /**
     * Null until setList runs.
     */
    private List<TaxQueryBeanList> list;

    public List<TaxQueryBeanList> getList() {
        return list;
    }

    public void setList(List<TaxQueryBeanList> list) {
        this.list = list;
    }

}
