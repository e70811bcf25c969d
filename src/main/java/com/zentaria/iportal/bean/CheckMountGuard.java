/*
 * Groups three detail objects (station, line and department information) under one result that
 * also carries the CommonResult status and message. The getters return the stored references as
 * they are, and nothing here creates the parts, so each one stays null until its setter is called.
 * A caller reading a part must therefore check it for null first. The getters and setters are
 * sorted by name rather than by field order.
 */
package com.zentaria.iportal.bean;

public class CheckMountGuard extends CommonResult {
    /**
     * checkMountGuardStationInfo
     */
    private CheckMountGuardStationInfo checkMountGuardStationInfo;
    /**
     * checkMountGuardLineInfo
     */
    private CheckMountGuardLineInfo checkMountGuardLineInfo;
    /**
     * checkMountGuardDeptInfo
     */
    private CheckMountGuardDeptInfo checkMountGuardDeptInfo;

    public CheckMountGuardDeptInfo getCheckMountGuardDeptInfo() {
        return checkMountGuardDeptInfo;
    }

    public CheckMountGuardLineInfo getCheckMountGuardLineInfo() {
        return checkMountGuardLineInfo;
    }

    public CheckMountGuardStationInfo getCheckMountGuardStationInfo() {
        return checkMountGuardStationInfo;
    }

    public void setCheckMountGuardDeptInfo(CheckMountGuardDeptInfo checkMountGuardDeptInfo) {
        this.checkMountGuardDeptInfo = checkMountGuardDeptInfo;
    }

    public void setCheckMountGuardLineInfo(CheckMountGuardLineInfo checkMountGuardLineInfo) {
        this.checkMountGuardLineInfo = checkMountGuardLineInfo;
    }

    public void setCheckMountGuardStationInfo(CheckMountGuardStationInfo checkMountGuardStationInfo) {
        this.checkMountGuardStationInfo = checkMountGuardStationInfo;
    }
}
