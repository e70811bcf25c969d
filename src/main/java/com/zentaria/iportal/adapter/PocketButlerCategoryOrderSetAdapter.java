package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public abstract class PocketButlerCategoryOrderSetAdapter extends android.widget.BaseAdapter {
}
