package com.zentaria.iportal.hospital.bean;

/** One entry of the hospital icon list; the same fields as HospitalItemBean, which callers cast it to. */
public class HospitalEntry extends HospitalItemBean {
    private static final long serialVersionUID = 1L;
}
