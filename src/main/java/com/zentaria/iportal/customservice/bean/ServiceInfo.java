package com.zentaria.iportal.customservice.bean;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
}
