package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class DragAdapter extends android.widget.BaseAdapter {
}
