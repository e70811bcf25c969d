package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class HomeGridAdapter extends android.widget.BaseAdapter {
}
