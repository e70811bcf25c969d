package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class FunctionListAdapter extends android.widget.BaseAdapter {
}
