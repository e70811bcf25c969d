package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * Declares no fields or methods; serializing it writes only its class information.
 */
public class PerfectCompanyBean implements Serializable {
}
