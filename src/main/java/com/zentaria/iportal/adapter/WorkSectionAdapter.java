package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class WorkSectionAdapter extends android.widget.BaseAdapter {
}
