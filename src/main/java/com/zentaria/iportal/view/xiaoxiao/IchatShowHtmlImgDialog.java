package com.zentaria.iportal.view.xiaoxiao;

/* SKEL-P2 */
public abstract class IchatShowHtmlImgDialog extends android.app.Dialog {
}
