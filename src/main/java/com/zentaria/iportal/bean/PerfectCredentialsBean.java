package com.zentaria.iportal.bean;

/**
 * One selectable certificate type of the profile screens: the common type fields (id, name, whether a company
 * or a certificate number is needed, selected flag).
 */
public class PerfectCredentialsBean extends PerfectCommonTypeBean {
    private static final long serialVersionUID = 1L;
}
