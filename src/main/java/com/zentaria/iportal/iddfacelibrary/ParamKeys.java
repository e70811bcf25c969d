/*
 * Shared string constants: an app code and the parameter keys place, needKnwon and factory.
 */
package com.zentaria.iportal.iddfacelibrary;

public class ParamKeys {

    public static final String APP_CODE = "7368";
    public static final String KEY_PLACE = "place";
    public static final String KEY_NEED_KNOWN = "needKnwon";

    public static final String KEY_FACTORY = "factory";
}
