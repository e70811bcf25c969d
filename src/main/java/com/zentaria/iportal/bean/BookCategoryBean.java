package com.zentaria.iportal.bean;

import java.io.Serializable;

public class BookCategoryBean implements Serializable {
}
