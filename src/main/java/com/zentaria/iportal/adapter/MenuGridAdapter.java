package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class MenuGridAdapter extends android.widget.BaseAdapter {
}
