/*
 * Holds a hospital status with an id, a status text, a list of AffirmativelyChosen entries and an
 * isup flag; the id, status and list have plain getters and setters.
 */
package com.zentaria.iportal.bean;

public class HospitalStatusClass{
    private   String        id;
    private   String        hospitalStatus;
    private   java.util.List<AffirmativelyChosen> List;
    private   boolean       isup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospitalStatus() {
        return hospitalStatus;
    }

    public void setHospitalStatus(String hospitalStatus) {
        this.hospitalStatus = hospitalStatus;
    }

    public java.util.List<AffirmativelyChosen> getList() {
        return List;
    }

    public void setList(java.util.List<AffirmativelyChosen> list) {
        List = list;
    }

}
