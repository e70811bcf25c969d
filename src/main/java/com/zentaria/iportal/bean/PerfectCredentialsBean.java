package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * Has no state of its own; it only marks the type as Serializable.
 */
public class PerfectCredentialsBean implements Serializable {
}
