package com.zentaria.iportal.abnormal;

/* SKEL-P2 */
public abstract class SignLogPopup extends android.widget.PopupWindow {
}
