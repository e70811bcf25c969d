package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class PocketTitlePaixuAdapter extends android.widget.BaseAdapter {
}
