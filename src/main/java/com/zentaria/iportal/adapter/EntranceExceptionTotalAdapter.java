package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class EntranceExceptionTotalAdapter extends android.widget.BaseAdapter {
}
