package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class TotalItem implements Serializable {
}
