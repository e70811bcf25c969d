/*
 * Shows a list of privilege entries. initViews binds the list and its empty-state text.
 * loadPrivileges starts a PrivilegeInfoLoadTask with this fragment, and that task reaches the
 * privileges list and the adapter field through it. The task is kept so onDestroy can cancel it.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.R;
import com.zentaria.iportal.bean.PrivilegeInfoBean;

import java.util.ArrayList;
import java.util.List;

public class FrgPrivilegeInfo extends FrgBase {
	private PrivilegeInfoLoadTask loadTask;
	ListView listView;
	/**
	 * Filled through this fragment's fields. Nothing here clears it between loads.
	 */
	List<PrivilegeInfoBean> privileges = new ArrayList<PrivilegeInfoBean>();
	PrivilegeInfoAdapter adapter;

	TextView emptyView;

	private View rootView;

	private void initViews() {
		listView = (ListView)rootView.findViewById(R.id.aty_list_fragment_listView);// listview
																			 
		emptyView = (TextView)rootView.findViewById(R.id.listEmptyView);// empty 																						
		 
	}

	// loadPrivileges
	public void loadPrivileges() {
		// Only the latest task is held, so a second call replaces the reference that onDestroy
		// cancels.
		loadTask = new PrivilegeInfoLoadTask(this);
		loadTask.execute(new String[]{""});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.aty_list_fragment, container, false);
		
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) also interrupts the background work if it is still running.
		if (loadTask != null)
			loadTask.cancel(true);
	}
}
