package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class DayDetailTotalItem implements Serializable {
}
