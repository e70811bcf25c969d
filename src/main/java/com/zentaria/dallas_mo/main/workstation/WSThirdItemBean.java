/*
 * Menu entry for the workstation's third level that adds a parent id and an Android Bundle to the
 * MenuBean fields, exposed through plain getters and setters with no checks.
 */
package com.zentaria.dallas_mo.main.workstation;

import android.os.Bundle;

import com.zentaria.dallas_core.bean.MenuBean;

/**
 * 工作站的第3层条目的描述(带父Id和Bundle)
 */
public class WSThirdItemBean extends MenuBean {

    private String parentId;
    private Bundle mBundle;

    public Bundle getBundle() {
        return mBundle;
    }

    public String getParentId() {
        return parentId;
    }

    public void setBundle(Bundle b) {
        mBundle = b;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
