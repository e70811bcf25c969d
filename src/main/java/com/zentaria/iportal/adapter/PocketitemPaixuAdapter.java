package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class PocketitemPaixuAdapter extends android.widget.BaseAdapter {
}
