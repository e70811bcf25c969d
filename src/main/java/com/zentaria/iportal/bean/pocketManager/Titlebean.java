package com.zentaria.iportal.bean.pocketManager;

import java.io.Serializable;

public class Titlebean implements Serializable {
}
