/*
 * Holds one phase of a dialog list: its item and phase names, a phase number kept as text, a
 * boolean flag, and the nested MicroDialogListBean packages under it.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.List;

public class MicroDialogItemBean implements Serializable {
    private String  itemName;
    private String  phaseName;
    private String  phaseNo;
    /**
     * Starts false on each new instance and changes only through setPhaseFlag; nothing here keeps
     * it in step with the packageFlag values of the entries in list.
     */
    private boolean phaseFlag = false;
    private List<MicroDialogListBean> list;

    public String getItemName() {
        return itemName;
    }

    public List<MicroDialogListBean> getList() {
        return list;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public String getPhaseNo() {
        return phaseNo;
    }

    public boolean isPhaseFlag() {
        return phaseFlag;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setList(List<MicroDialogListBean> list) {
        this.list = list;
    }

    public void setPhaseFlag(boolean phaseFlag) {
        this.phaseFlag = phaseFlag;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public void setPhaseNo(String phaseNo) {
        this.phaseNo = phaseNo;
    }
}
