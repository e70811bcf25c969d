package com.zentaria.iportal.hospital.bean;

import java.io.Serializable;

public class HospitalEntry implements Serializable {
}
