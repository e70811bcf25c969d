/*
 * Extends CommonResult with a list of DeclareList entries.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BankDeclare extends CommonResult {

    private List<DeclareList> declareLists;

    @JSONField(name = "List")
    public List<DeclareList> getDeclareLists() {
        return declareLists;
    }

    @JSONField(name = "List")
    public void setDeclareLists(List<DeclareList> declareLists) {
        this.declareLists = declareLists;
    }
}
