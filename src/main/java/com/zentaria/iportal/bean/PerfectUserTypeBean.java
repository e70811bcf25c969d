package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * An empty Serializable type with nothing to set or read.
 */
public class PerfectUserTypeBean implements Serializable {
}
