package com.zentaria.iportal.bean;

/**
 * One selectable company of the profile screens: the common type fields (id, name, whether a company
 * or a certificate number is needed, selected flag).
 */
public class PerfectCompanyBean extends PerfectCommonTypeBean {
    private static final long serialVersionUID = 1L;
}
