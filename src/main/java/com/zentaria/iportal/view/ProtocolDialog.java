package com.zentaria.iportal.view;

/* SKEL-P2 */
public abstract class ProtocolDialog extends android.app.Dialog {
}
