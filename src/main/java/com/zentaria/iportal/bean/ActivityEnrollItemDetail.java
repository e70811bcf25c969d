package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ActivityEnrollItemDetail implements Serializable {
}
