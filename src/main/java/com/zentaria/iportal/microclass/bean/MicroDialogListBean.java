/*
 * Holds one package entry under a dialog phase: the package name, a package number kept as text,
 * the item name and a boolean flag.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class MicroDialogListBean implements Serializable {
    private String packageName;
    private String packageNo;
    private String itemName;
    /**
     * Defaults to false, so a new entry reads as unflagged until setPackageFlag(true) is called.
     * It is independent of the parent's phaseFlag.
     */
    private boolean packageFlag = false;

    public String getItemName() {
        return itemName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public boolean isPackageFlag() {
        return packageFlag;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setPackageFlag(boolean packageFlag) {
        this.packageFlag = packageFlag;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }
}
