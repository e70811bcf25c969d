package com.zentaria.iportal.bean;

/**
 * One selectable user type of the profile screens: the common type fields (id, name, whether a company
 * or a certificate number is needed, selected flag).
 */
public class PerfectUserTypeBean extends PerfectCommonTypeBean {
    private static final long serialVersionUID = 1L;
}
