/*
 * Holds one selectable option: a type name plus a selected flag. The name getter turns null into
 * an empty string, and the flag defaults to false.
 */
package com.zentaria.iportal.bean.xiaoxiao;

public class QingjiaStyleBean {

    /**
     * 请假类型名称
     */
    private String leixingName;

    /**
     * 是否选中
     */
    private boolean isSelect;

    public String getLeixingName() {
        return leixingName == null ? "" : leixingName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setLeixingName(String leixingName) {
        this.leixingName = leixingName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
