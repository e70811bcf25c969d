package com.zentaria.iportal.view;

/* SKEL-P2 */
public abstract class FullGifDialog extends android.app.Dialog {
}
