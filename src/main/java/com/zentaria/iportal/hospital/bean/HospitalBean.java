/*
 * Carries a list of HospitalEntry objects on top of CommonResult, with a plain getter and setter
 * for the list.
 */
package com.zentaria.iportal.hospital.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class HospitalBean extends CommonResult {

    private List<HospitalEntry> list;

    public List<HospitalEntry> getList() {
        return list;
    }

    public void setList(List<HospitalEntry> list) {
        this.list = list;
    }

}
