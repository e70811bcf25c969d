package com.zentaria.iportal.form.bean;

import java.io.Serializable;

public class ListOptionItem implements Serializable {
}
