package com.zentaria.iportal.view;

/* SKEL-P2 */
public abstract class PhoneVerifyDialog extends android.app.Dialog {
}
