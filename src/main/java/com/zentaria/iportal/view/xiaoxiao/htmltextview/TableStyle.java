package com.zentaria.iportal.view.xiaoxiao.htmltextview;

/* SKEL-P2 */
public class TableStyle {
}
