/*
 * Line-level details: a Title plus the line type, floor name, manufacturing process, line name,
 * the line above it and whether there is a subsidy. All of them are Strings with no checks or
 * defaults. preLine is only text, so no link to another CheckMountGuardLineInfo object is formed
 * here; callers must match lines by name themselves.
 */
package com.zentaria.iportal.bean;

public class CheckMountGuardLineInfo {
    /**
     * Title
     */
    private String Title;
    /**
     * 线别类型
     */
    private String lineType;
    /**
     * 楼号
     */
    private String floorName;
    /**
     * 制造流程
     */
    private String mfgProcess;
    /**
     * 线别
     */
    private String lineName;
    /**
     * 上级线别
     */
    private String preLine;
    /**
     * 是否有补贴
     */
    private String haveMoney;

    public String getFloorName() {
        return floorName;
    }

    public String getHaveMoney() {
        return haveMoney;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineType() {
        return lineType;
    }

    public String getMfgProcess() {
        return mfgProcess;
    }

    public String getPreLine() {
        return preLine;
    }

    public String getTitle() {
        return Title;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setHaveMoney(String haveMoney) {
        this.haveMoney = haveMoney;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setMfgProcess(String mfgProcess) {
        this.mfgProcess = mfgProcess;
    }

    public void setPreLine(String preLine) {
        this.preLine = preLine;
    }

    /**
     * The parameter title differs from the field Title only in case, so the plain assignment
     * writes the field.
     */
    public void setTitle(String title) {
        Title = title;
    }
}
