/*
 * Extends CommonResult with a list of CertificateInfo entries; the setter keeps the caller's list,
 * so later changes to that list show through the getter.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class CertificateInfoResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until it is assigned.
     */
    private List<CertificateInfo> certificateInfoList;

    public List<CertificateInfo> getCertificateInfoList() {
        return certificateInfoList;
    }

    public void setCertificateInfoList(List<CertificateInfo> certificateInfoList) {
        this.certificateInfoList = certificateInfoList;
    }
}
