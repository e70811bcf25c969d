package com.zentaria.iportal.workinfo.bean;

import java.io.Serializable;

public class CertificationInfoResult implements Serializable {
}
