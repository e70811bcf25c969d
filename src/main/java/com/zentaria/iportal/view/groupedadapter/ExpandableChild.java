/*
 * Pairs a form code with the form entry bean whose key/value list ExpandableAdapter renders as the
 * lines of one child row.
 */
package com.zentaria.iportal.view.groupedadapter;

import com.zentaria.iportal.bean.FormTrackFinishBean;

/**
 * description：可扩展的 ItemBean
 */
public class ExpandableChild {

    private String formCode;
    /**
     * Its getList entries supply each line's key, value, key type and colour settings.
     */
    private FormTrackFinishBean.ListBeanXX.ListBeanX bean;

    public ExpandableChild(String formCode,FormTrackFinishBean.ListBeanXX.ListBeanX bean){
        this.formCode = formCode;
        this.bean = bean;
    }

    public String getFormCode() {
        return formCode;
    }

    public FormTrackFinishBean.ListBeanXX.ListBeanX getBean() {
        return bean;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public void setBean(FormTrackFinishBean.ListBeanXX.ListBeanX bean) {
        this.bean = bean;
    }


}
