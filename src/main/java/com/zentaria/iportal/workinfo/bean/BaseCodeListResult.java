/*
 * A response whose payload is a list of DropDataBean entries; all other fields are inherited from
 * CommonResult.
 */
package com.zentaria.iportal.workinfo.bean;

import com.zentaria.iportal.bean.CommonResult;
import java.io.Serializable;
import java.util.List;

public class BaseCodeListResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<DropDataBean> dropDatas;

    public List<DropDataBean> getDropDatas() {
        return dropDatas;
    }

    public void setDropDatas(List<DropDataBean> dropDatas) {
        this.dropDatas = dropDatas;
    }
}
