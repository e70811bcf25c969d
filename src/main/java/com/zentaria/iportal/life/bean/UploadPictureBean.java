package com.zentaria.iportal.life.bean;

import java.io.Serializable;

public class UploadPictureBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
