package com.zentaria.iportal.frg;

/**
 * 当前天气
 */
public class FrgNowWeather extends FrgBase {

}
