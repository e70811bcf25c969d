package com.zentaria.iportal.bean;

import java.io.Serializable;

public class BookBean implements Serializable {
}
