package com.zentaria.iportal.view.popup;

/* SKEL-P2 */
public interface MessageListener {
}
