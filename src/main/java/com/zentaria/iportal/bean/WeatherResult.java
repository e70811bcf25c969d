/*
 * Serializable wrapper whose single list holds WeatherBean records under the heWeather5 name; if
 * never set, getHeWeather5() returns null rather than an empty list.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class WeatherResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<WeatherBean> heWeather5;

    public List<WeatherBean> getHeWeather5() {
        return heWeather5;
    }

    public void setHeWeather5(List<WeatherBean> heWeather5) {
        this.heWeather5 = heWeather5;
    }
}
