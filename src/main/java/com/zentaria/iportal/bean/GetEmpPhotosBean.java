/*
 * Adds to CommonResult a dialog type, a server address, a threshold and a list of photo entries.
 * Each entry holds a data source and a photo string. Threshold is stored as text, so any numeric
 * use of it needs parsing, and every field is null until set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class GetEmpPhotosBean extends CommonResult {

    private String DialogType;
    private String ServerIP;

    public String getDialogType() {
        return DialogType;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public String getThreshold() {
        return Threshold;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public void setThreshold(String Threshold) {
        this.Threshold = Threshold;
    }

    private String Threshold;
    private List<ListBean> List;

    /**
     * The entries implement Serializable themselves. The outer class is Serializable only if
     * CommonResult is.
     */
    public static class ListBean implements Serializable {
        private String DataSource;
        private String EmpPhoto;

        public String getDataSource() {
            return DataSource;
        }

        public String getEmpPhoto() {
            return EmpPhoto;
        }

        public void setDataSource(String DataSource) {
            this.DataSource = DataSource;
        }

        public void setEmpPhoto(String EmpPhoto) {
            this.EmpPhoto = EmpPhoto;
        }
    }
}
