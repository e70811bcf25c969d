package com.zentaria.iportal.view;

/* SKEL-P2 */
public abstract class ActivityEnrollDialog extends android.app.Dialog {
}
