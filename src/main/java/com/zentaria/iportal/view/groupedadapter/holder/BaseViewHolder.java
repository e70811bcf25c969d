package com.zentaria.iportal.view.groupedadapter.holder;

/* SKEL-P2 */
public class BaseViewHolder {
}
