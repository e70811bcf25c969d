/*
 * Reuses the base footer's states and sizing; true makes the content grow from the bottom and
 * switches the hints to refreshing.
 */
package com.zentaria.lib.charon.pulltorefreshlistview;

import android.content.Context;

import com.zentaria.iportalandroid.R;

/** The pull-down header of MyEntranceListView (content R.id.entrance_header_content). */
public class MyListViewHeaderEntrance extends MyListViewFooter {

	public MyListViewHeaderEntrance(Context context) {
		super(context, R.layout.entrance_listview_header, true);
	}
}
