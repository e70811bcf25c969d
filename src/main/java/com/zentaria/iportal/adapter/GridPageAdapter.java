package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class GridPageAdapter extends android.widget.BaseAdapter {
}
