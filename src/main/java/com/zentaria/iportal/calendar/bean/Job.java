package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class Job implements Serializable {
}
