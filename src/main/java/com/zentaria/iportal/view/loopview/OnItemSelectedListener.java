package com.zentaria.iportal.view.loopview;

/* SKEL-P2 */
public interface OnItemSelectedListener {
}
