package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class CalendarBaseDayType implements Serializable {
}
