package com.zentaria.iportal.life.bean;

import java.io.Serializable;

public class LifeMyQuestionItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
