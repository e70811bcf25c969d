package com.zentaria.iportal.view.transformerstip;

/* SKEL-P2 */
public abstract class MoreFuncPopup extends android.widget.PopupWindow {
}
