package com.zentaria.iportal.utils;

/**
 * The screens' other name for CommonUtils: every helper of CommonUtils is reachable as
 * AppUtils.x as well.
 */
public class AppUtils extends CommonUtils {
}
