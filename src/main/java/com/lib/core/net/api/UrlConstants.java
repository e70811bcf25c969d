package com.lib.core.net.api;

/**
 * The app's URL table (com.zentaria.iportal.utils.UrlConstants) under the package the form
 * screens import.
 */
public class UrlConstants extends com.zentaria.iportal.utils.UrlConstants {
}
