package com.zentaria.iportal.safe.bean;

import java.io.Serializable;

public class ProjectItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
