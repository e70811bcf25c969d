/*
 * Shows notifications page by page. loadPage starts a NotificationLoadTask with the current page
 * number as its only argument. refresh resets to page 1 and clears items first. The load-more
 * listener and the item click listener both receive this fragment and work on its shared page and
 * items.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.iportal.R;
import com.zentaria.iportal.bean.NotificationBean;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListView;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FrgNotification extends FrgBase {
	LoadMoreListView listView;
	List<NotificationBean> items = new ArrayList<NotificationBean>();
	NotificationAdapter adapter = null;
	/**
	 * The page the next loadPage call will request. refresh resets it to 1.
	 */
	int page = 1;
	private View rootView;
	private LoadMoreListener loadMoreListener = new NotificationLoadMoreListener(this);

	private void initViews() {
		listView = (LoadMoreListView)rootView.findViewById(R.id.aty_mybook_fragment_loadmorelistview);
		listView.setOnLoadMoreListener(loadMoreListener);
		listView.setOnItemClickListener(new NotificationItemClickListener(this));

	}

	/**
	 * The page number is passed in decimal text, so page 3 is sent as "3".
	 */
	final void loadPage() {
		new NotificationLoadTask(this)
				.execute(new String[] { (new StringBuilder(String
						.valueOf(page))).toString() });
	}

	/**
	 * Clearing items before the load means page 1 results never mix with rows from earlier pages.
	 */
	public void refresh() {
		page = 1;
		items.clear();
		loadPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, LayoutInflater ignores the layout params of the layout's root
		// element.
		rootView = inflater.inflate(R.layout.aty_mybook_fragment, null);
		initViews();
		return rootView;
	}
}
