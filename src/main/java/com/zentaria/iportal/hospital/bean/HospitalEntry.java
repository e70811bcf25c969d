package com.zentaria.iportal.hospital.bean;

/** One entry of the hospital icon list; the same fields as HospitalItemBean, which callers cast it to. */
public class HospitalEntry extends HospitalItemBean {
    private static final long serialVersionUID = 1L;

    /** The hospital page list (GetIconInfoResult) gives each page's link under "iconUrl"; the tabs load it as the url. */
    @Override
    public void setIconUrl(String iconUrl) {
        super.setIconUrl(iconUrl);
        setUrl(iconUrl);
    }
}
