/*
 * Reuses the base footer's states and sizing; false gives top gravity and the load-more hints, and
 * its layout must hold the base footer's hint view.
 */
package com.zentaria.lib.charon.pulltorefreshlistview;

import android.content.Context;

import com.zentaria.iportalandroid.R;

/** The pull-up footer of MyEntranceListView (content R.id.entrance_footer_content). */
public class MyListViewFooterEntrance extends MyListViewFooter {

	public MyListViewFooterEntrance(Context context) {
		super(context, R.layout.entrance_listview_footer, false);
	}
}
