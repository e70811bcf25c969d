package com.zentaria.iportal.abnormal;

/* SKEL-P2 */
public interface TimeSetListener {
}
