package com.zentaria.iportal.view.groupedadapter.adapter;

/* SKEL-P2 */
public abstract class GroupedRecyclerViewAdapter extends android.widget.BaseAdapter {
}
