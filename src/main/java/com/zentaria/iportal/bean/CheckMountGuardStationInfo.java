/*
 * Station-level details: a Title plus the station name, skill level, whether the post and work
 * match, the training cycle time, a training flag and whether the station is key. Every value,
 * including the time and both flags, is a String, so any number or yes or no answer must be parsed
 * by the caller. Nothing here checks or defaults a field, so unset fields read as null.
 */
package com.zentaria.iportal.bean;

public class CheckMountGuardStationInfo {
    /**
     * Title
     */
    private String Title;
    /**
     * 站位
     */
    private String stationName;
    /**
     * 技能等级
     */
    private String skillLevel;
    /**
     * 岗位工作情况匹配
     */
    private String workSiteMatching;
    /**
     * 培训周期时间
     */
    private String trainingCycleTime;
    /**
     * 是否有培训
     */
    private String rainingFlag;
    /**
     * 是否关键站位
     */
    private String keyStation;

    public String getKeyStation() {
        return keyStation;
    }

    /**
     * The accessor names follow the field spelling rainingFlag exactly; renaming the field means
     * renaming this getter and its setter together.
     */
    public String getRainingFlag() {
        return rainingFlag;
    }

    public String getSkillLevel() {
        return skillLevel;
    }

    public String getStationName() {
        return stationName;
    }

    public String getTitle() {
        return Title;
    }

    public String getTrainingCycleTime() {
        return trainingCycleTime;
    }

    public String getWorkSiteMatching() {
        return workSiteMatching;
    }

    public void setKeyStation(String keyStation) {
        this.keyStation = keyStation;
    }

    public void setRainingFlag(String rainingFlag) {
        this.rainingFlag = rainingFlag;
    }

    public void setSkillLevel(String skillLevel) {
        this.skillLevel = skillLevel;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * The parameter title differs from the field Title only in case, so no this is needed.
     */
    public void setTitle(String title) {
        Title = title;
    }

    public void setTrainingCycleTime(String trainingCycleTime) {
        this.trainingCycleTime = trainingCycleTime;
    }

    public void setWorkSiteMatching(String workSiteMatching) {
        this.workSiteMatching = workSiteMatching;
    }
}
