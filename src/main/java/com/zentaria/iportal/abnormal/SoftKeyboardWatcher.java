package com.zentaria.iportal.abnormal;

/* SKEL-P2 */
public class SoftKeyboardWatcher {
}
