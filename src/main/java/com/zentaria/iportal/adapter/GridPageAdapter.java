package com.zentaria.iportal.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter type that FrgHome declares for a field it never fills; no member beyond BaseAdapter's
 * is used.
 */
public abstract class GridPageAdapter extends BaseAdapter {
}
