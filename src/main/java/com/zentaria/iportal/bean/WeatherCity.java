/*
 * Serializable city entry with an English name, a Chinese name and a city id, all plain strings.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class WeatherCity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String englishName;
    private String chineseName;
    /**
     * The id is a String, so leading zeros survive and no numeric check is made.
     */
    private String cityId;

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
