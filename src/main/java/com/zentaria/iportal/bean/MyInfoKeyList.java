package com.zentaria.iportal.bean;

import java.io.Serializable;

public class MyInfoKeyList implements Serializable {
}
