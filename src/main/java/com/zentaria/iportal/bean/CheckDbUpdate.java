/*
 * Pairs one LitePal DataSupport record with an int executeType. The bean only stores both and
 * leaves the meaning of the int to its callers; executeType is 0 until it is set.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

//数据库批量提交
public class CheckDbUpdate {

    private DataSupport dataSupport;
    private int executeType;

    public DataSupport getDataSupport() {
        return dataSupport;
    }

    public int getExecuteType() {
        return executeType;
    }

    public void setDataSupport(DataSupport dataSupport) {
        this.dataSupport = dataSupport;
    }

    public void setExecuteType(int executeType) {
        this.executeType = executeType;
    }
}
