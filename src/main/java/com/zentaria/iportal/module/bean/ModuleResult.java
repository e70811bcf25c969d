package com.zentaria.iportal.module.bean;

import java.io.Serializable;

public class ModuleResult implements Serializable {
}
