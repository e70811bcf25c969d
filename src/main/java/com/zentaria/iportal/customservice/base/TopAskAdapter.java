package com.zentaria.iportal.customservice.base;

/* SKEL-P2 */
public abstract class TopAskAdapter extends android.widget.BaseAdapter {
}
