package com.zentaria.iportal.bean;

import java.io.Serializable;

public class YearHealthCheckBean implements Serializable {
}
