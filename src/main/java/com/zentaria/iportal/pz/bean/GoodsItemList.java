package com.zentaria.iportal.pz.bean;

import java.io.Serializable;

public class GoodsItemList implements Serializable {

	private static final long serialVersionUID = 1L;
}
