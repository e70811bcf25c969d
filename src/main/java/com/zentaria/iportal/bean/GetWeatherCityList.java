/*
 * Extends CommonResult with one list of WeatherCity entries, null until setList is called.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetWeatherCityList extends CommonResult {
    private List<WeatherCity> list;

    public void setList(List<WeatherCity> list) {
        this.list = list;
    }

    public List<WeatherCity> getList() {
        return list;
    }
}
