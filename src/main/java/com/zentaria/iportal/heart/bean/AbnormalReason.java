package com.zentaria.iportal.heart.bean;

import java.io.Serializable;

public class AbnormalReason implements Serializable {

	private static final long serialVersionUID = 1L;
}
