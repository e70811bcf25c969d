/*
 * A response carrying a url string and a list of CertificationInfoBean rows, on top of the fields
 * of CommonResult.
 */
package com.zentaria.iportal.workinfo.bean;

import com.zentaria.iportal.bean.CommonResult;
import java.io.Serializable;
import java.util.List;

public class CertificationInfoResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String url;
    /**
     * Stays null until set; the class creates no empty list.
     */
    private List<CertificationInfoBean> infoBeans;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<CertificationInfoBean> getInfoBeans() {
        return infoBeans;
    }

    public void setInfoBeans(List<CertificationInfoBean> infoBeans) {
        this.infoBeans = infoBeans;
    }
}
