package com.zentaria.iportal.view;

/* SKEL-P2 */
public abstract class ConfirmDialog extends android.app.Dialog {
}
