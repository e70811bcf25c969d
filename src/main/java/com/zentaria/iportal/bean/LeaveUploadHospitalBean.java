/*
 * Pairs a hospital name with its id; both are strings stored as given, with null as the default.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class LeaveUploadHospitalBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String hospitalName;
    /**
     * Nothing ties this id to the name, since the two are set separately.
     */
    private String hospitalId;

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }
}
