package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class ListDataAdapter extends android.widget.BaseAdapter {
}
