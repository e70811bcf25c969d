/*
 * Result type adding a list of ItemBean entries to CommonResult. Each entry holds custId, name,
 * status, descn and custTime as strings, so status values and times compare as text unless parsed.
 */
package com.zentaria.iportal.bean.pocketManager;

import com.zentaria.iportal.bean.CommonResult;
import java.io.Serializable;
import java.util.List;

public class CustListBean extends CommonResult {
    private static final long serialVersionUID = 1L;
    /**
     * The setter stores the caller's list, not a copy, so later changes to that list show through
     * getList().
     */
    private List<ItemBean> list;

    public List<ItemBean> getList() {
        return list;
    }

    public void setList(List<ItemBean> list) {
        this.list = list;
    }

    /**
     * Declares no serialVersionUID, so Java derives one from its fields, and adding or renaming a
     * field changes it.
     */
    public static class ItemBean implements Serializable {
        private String custId;
        private String name;
        private String status;
        private String descn;
        private String custTime;

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDescn() {
            return descn;
        }

        public void setDescn(String descn) {
            this.descn = descn;
        }

        public String getCustTime() {
            return custTime;
        }

        public void setCustTime(String custTime) {
            this.custTime = custTime;
        }
    }
}
