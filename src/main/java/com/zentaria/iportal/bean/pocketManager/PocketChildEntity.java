/*
 * Pairs a child string with a PocketMyFormBean.ListBeanX reference in one object.
 */
package com.zentaria.iportal.bean.pocketManager;

public class PocketChildEntity {

    private String child;
    private PocketMyFormBean.ListBeanX listBeanX;

    /**
     * Stores both arguments as given with no null check, so either getter may return null.
     */
    public PocketChildEntity(String child, PocketMyFormBean.ListBeanX listBeanX) {
        this.child = child;
        this.listBeanX = listBeanX;
    }

    public String getChild() {
        return child;
    }

    public PocketMyFormBean.ListBeanX getListBeanX() {
        return listBeanX;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public void setListBeanX(PocketMyFormBean.ListBeanX listBeanX) {
        this.listBeanX = listBeanX;
    }
}
