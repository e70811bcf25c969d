package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class BookTypeAdapter extends android.widget.BaseAdapter {
}
