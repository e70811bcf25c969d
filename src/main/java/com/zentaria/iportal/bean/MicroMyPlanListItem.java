package com.zentaria.iportal.bean;

import java.io.Serializable;

public class MicroMyPlanListItem implements Serializable {
}
