package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetModule54ItemPic implements Serializable {
}
