package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class WorkGridAdapter extends android.widget.BaseAdapter {
}
