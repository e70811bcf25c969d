/*
 * Extends CommonResult with physicalType, physicalRes, docAdvices and three lists of
 * HealthInfoItem named listOne, listTwo and listThree. Each list is stored and returned as the
 * same reference, is null until set, and is not tied to the others in size or order.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HealthInfo extends CommonResult {

    /**
     * When Java serialization is used, a fixed serialVersionUID keeps the stream identifier stable
     * across compatible field changes, so earlier serialized objects can still be read; the number
     * itself has no meaning.
     */
    private static final long serialVersionUID = -5883526863590931012L;
    private String docAdvices;
    private List<HealthInfoItem> listOne;
    private List<HealthInfoItem> listThree;
    private List<HealthInfoItem> listTwo;
    private String physicalRes;
    private String physicalType;

    public String getDocAdvices() {
        return docAdvices;
    }

    public List<HealthInfoItem> getListOne() {
        return listOne;
    }

    public List<HealthInfoItem> getListThree() {
        return listThree;
    }

    public List<HealthInfoItem> getListTwo() {
        return listTwo;
    }

    public String getPhysicalRes() {
        return physicalRes;
    }

    public String getPhysicalType() {
        return physicalType;
    }

    public void setDocAdvices(String docAdvices) {
        this.docAdvices = docAdvices;
    }

    public void setListOne(List<HealthInfoItem> listOne) {
        this.listOne = listOne;
    }

    public void setListThree(List<HealthInfoItem> listThree) {
        this.listThree = listThree;
    }

    public void setListTwo(List<HealthInfoItem> listTwo) {
        this.listTwo = listTwo;
    }

    public void setPhysicalRes(String physicalRes) {
        this.physicalRes = physicalRes;
    }

    public void setPhysicalType(String physicalType) {
        this.physicalType = physicalType;
    }
}
